/*
 * Keeps a byte array in a direct ByteBuffer. Each of the three write methods replaces the buffer
 * with a new one sized to the input and copies the input in. Each of the four read methods copies
 * the whole buffer into a new array. A write must come before any read, because buffer starts out
 * null. Two static helpers return a client field and a fixed list of ImageSize values.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectByteArrayCopier extends AbstractByteCopier implements RSDirectByteArrayCopier
{
	public static final int DEFAULT_OFFSET = 0;
	ByteBuffer buffer;

	@Override
	public void fillBytes(byte[] bytes, int guard)
	{
		try
		{
			this.buffer = ByteBuffer.allocateDirect(bytes.length);
			this.buffer.position(0);
			this.buffer.put(bytes);
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nh.al(" + ')');
		}
	}

	@Override
	byte[] getBytesInternal()
	{
		byte[] bytes = new byte[this.buffer.capacity()];
		// put leaves the position at the end, so it is reset to 0 before get, which then fills an
		// array exactly as long as the capacity.
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] readBytes(int guard)
	{
		try
		{
			byte[] bytes = new byte[this.buffer.capacity()];
			this.buffer.position(0);
			this.buffer.get(bytes);
			return bytes;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nh.aw(" + ')');
		}
	}

	@Override
	byte[] getBytesCached()
	{
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	public static NodeDeque2 getClientField(int guard)
	{
		try
		{
			return client.nodeDeque;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nh.jz(" + ')');
		}
	}

	@Override
	public void writeBytes(byte[] bytes)
	{
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	@Override
	public void setBytes(byte[] bytes)
	{
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	static ImageSize[] getTypeOrder(int guard)
	{
		try
		{
			// The sizes are listed in ascending order, and a new array is made on each call.
			return new ImageSize[]{ImageSize.SIZE_8, ImageSize.SIZE_16, ImageSize.SIZE_32, ImageSize.SIZE_48, ImageSize.SIZE_64, ImageSize.SIZE_96, ImageSize.SIZE_128};
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nh.aq(" + ')');
		}
	}

	@Override
	byte[] getBytesRaw()
	{
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}
}
