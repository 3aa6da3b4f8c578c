package unnamed;

/**
 * The machine-information block sent with the login: operating system, Java version, memory,
 * processors and the graphics details (empty or zero where the client does not know them).
 */
public class PlatformInfo {

	final int osType;
	final boolean is64Bit;
	final int osVersion;
	final int javaVendor;
	final int javaMajor;
	final int javaMinor;
	final int javaPatch;
	final boolean applet;
	final int maxMemoryMb;
	final int processorCount;
	final int cpuFrequency;
	final int cpuPhysicalCount;
	final String gpuName;
	final String gpuDriver;
	final String gpuVendor;
	final String gpuVersion;
	final int gpuMemory;
	final int gpuDriverMonth;
	final int gpuDriverYear;
	final int cpuType;
	final String cpuVendor;
	final String cpuName;
	final int[] cpuFeatures;
	final int cpuSignature;
	final String cpuModel;
	final String deviceName;
	final String deviceModel;

	PlatformInfo(int osType, boolean is64Bit, int osVersion, int javaVendor, int javaMajor, int javaMinor, int javaPatch, boolean applet,
			int maxMemoryMb, int processorCount, int cpuFrequency, int cpuPhysicalCount, String gpuName, String gpuDriver, String gpuVendor,
			String gpuVersion, int gpuMemory, int gpuDriverMonth, int gpuDriverYear, int cpuType, String cpuVendor, String cpuName,
			int[] cpuFeatures, int cpuSignature, String cpuModel, String deviceName, String deviceModel) {
		this.osType = osType;
		this.is64Bit = is64Bit;
		this.osVersion = osVersion;
		this.javaVendor = javaVendor;
		this.javaMajor = javaMajor;
		this.javaMinor = javaMinor;
		this.javaPatch = javaPatch;
		this.applet = applet;
		this.maxMemoryMb = maxMemoryMb;
		this.processorCount = processorCount;
		this.cpuFrequency = cpuFrequency;
		this.cpuPhysicalCount = cpuPhysicalCount;
		this.gpuName = gpuName;
		this.gpuDriver = gpuDriver;
		this.gpuVendor = gpuVendor;
		this.gpuVersion = gpuVersion;
		this.gpuMemory = gpuMemory;
		this.gpuDriverMonth = gpuDriverMonth;
		this.gpuDriverYear = gpuDriverYear;
		this.cpuType = cpuType;
		this.cpuVendor = cpuVendor;
		this.cpuName = cpuName;
		this.cpuFeatures = cpuFeatures;
		this.cpuSignature = cpuSignature;
		this.cpuModel = cpuModel;
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
	}

	/**
	 * Writes the block as the login sends it: a format byte (1), then the fields in declaration
	 * order: os type, 64-bit flag, os version (short), java vendor, major, minor and patch (bytes),
	 * applet flag, memory in MB (short), processors (byte), cpu frequency (short), physical cpus
	 * (byte), the four gpu strings, gpu memory (short), driver month and year (byte, short), cpu
	 * type (byte), cpu vendor and name (strings), the cpu feature count (byte) and features
	 * (ints), cpu signature (int), cpu model, device name and device model (strings). Strings
	 * may be empty, never null.
	 */
	void write(Buffer3 buffer) {
		// Format byte first; the fields after it must stay in exactly this order and width for the
		// reader.
		buffer.writeByte(1, 0);
		buffer.writeByte(osType, 0);
		buffer.writeBoolean(is64Bit, 0);
		buffer.writeShort(osVersion, 0);
		buffer.writeByte(javaVendor, 0);
		buffer.writeByte(javaMajor, 0);
		buffer.writeByte(javaMinor, 0);
		buffer.writeByte(javaPatch, 0);
		buffer.writeBoolean(applet, 0);
		buffer.writeShort(maxMemoryMb, 0);
		buffer.writeByte(processorCount, 0);
		buffer.writeShort(cpuFrequency, 0);
		buffer.writeByte(cpuPhysicalCount, 0);
		buffer.writeString(text(gpuName), 0);
		buffer.writeString(text(gpuDriver), 0);
		buffer.writeString(text(gpuVendor), 0);
		buffer.writeString(text(gpuVersion), 0);
		buffer.writeShort(gpuMemory, 0);
		buffer.writeByte(gpuDriverMonth, 0);
		// The year goes out as a short and the month as a byte.
		buffer.writeShort(gpuDriverYear, 0);
		buffer.writeByte(cpuType, 0);
		buffer.writeString(text(cpuVendor), 0);
		buffer.writeString(text(cpuName), 0);
		// A null feature list is sent as a count of 0 with no entries.
		int[] features = cpuFeatures == null ? new int[0] : cpuFeatures;
		buffer.writeByte(features.length, 0);
		for (int feature : features) {
			buffer.writeInt(feature, 0);
		}
		buffer.writeInt(cpuSignature, 0);
		buffer.writeString(text(cpuModel), 0);
		buffer.writeString(text(deviceName), 0);
		buffer.writeString(text(deviceModel), 0);
	}

	/** The text, "" for null, cut to 80 characters. */
	static String text(String value) {
		// Null becomes empty, so writeString never receives null.
		if (value == null) {
			return "";
		}
		// Example: a 100-character name is sent as its first 80 characters.
		return value.length() > 80 ? value.substring(0, 80) : value;
	}
}
