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
}
