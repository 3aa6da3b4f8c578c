/*
 * Declares an abstract byte-stream API that subclasses implement for reading, writing, readiness
 * checks and closing. Its public wrappers forward to the guarded abstract methods with fixed guard
 * values and rethrow checked exceptions unchanged. It also holds a static helper that opens a url
 * through the Windows shell or through the applet's browser context and JavaScript.
 */
package unnamed;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;

import net.runelite.rs.api.RSAbstractSocket;

import netscape.javascript.JSObject;

public abstract class SocketStream implements RSAbstractSocket {
	public static int[] scratchInts;

	public abstract void sendBytes(byte[] data, int offset, int length) throws IOException;

	public abstract int getAvailable() throws IOException;

	public abstract int readUnsignedByte(int guard) throws IOException;

	static Cache[] handlers;

	public abstract int readByteValue(int guard) throws IOException;

	public abstract int readBuffer(byte[] data, int offset, int length, short guard) throws IOException;

	public abstract void writeBuffer(byte[] data, int offset, int length, int guard) throws IOException;

	public abstract void close(byte guard);

	public abstract boolean isReady(int guard) throws IOException;

	public abstract int getPending() throws IOException;

	public abstract boolean isReadyFor(int count, int guard) throws IOException;

	public abstract int getState() throws IOException;

	public abstract void reset();

	public abstract int readHeader() throws IOException;

	public abstract void sendChunk(byte[] data, int offset, int length) throws IOException;

	public abstract int receiveChunk(byte[] data, int offset, int length) throws IOException;

	public abstract int peekBytes(byte[] data, int offset, int length) throws IOException;

	public abstract void flushBytes(byte[] data, int offset, int length) throws IOException;

	public abstract void queueBytes(byte[] data, int offset, int length) throws IOException;

	SocketStream() {
	}

	public abstract int readLength() throws IOException;

	public abstract void clearBuffers();

	public abstract void shutdownInput();

	public abstract boolean hasPendingFor(int count) throws IOException;

	public abstract void closeQuietly();

	public abstract void abort();

	// Opens the url by mode: 0 Windows shell, 1 JavaScript call, 2 new browser window, 3 top window after logout.
	static boolean openUrl(String url, int mode, String jsFunction, byte guard) {
		// Guard checks outside the inner try blocks throw IllegalStateException into the outer
		// catch and come back wrapped. Those inside an inner try are caught there, and the method
		// returns false.
		try {
			if (mode == 0) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				try {
					if (!BrowserUtils.osName.startsWith("win")) {
						throw new Exception();
					}

					if (!url.startsWith("http://")) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						if (!url.startsWith("https://")) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}

							throw new Exception();
						}
					}

					String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					for (int index = 0; index < url.length(); ++index) {
						if (allowedChars.indexOf(url.charAt(index)) == -1) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}

							throw new Exception();
						}
					}

					// start takes its first quoted argument as a window title, so "j" fills that
					// slot and the quoted url is taken as the target.
					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				} catch (Throwable exception) {
					return false;
				}
			} else if (mode == 1) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				try {
					Applet applet = BrowserUtils.applet;
					// The url is resolved against the applet code base, so a relative "page"
					// becomes a sibling of the code base. The result is the only argument passed
					// to the JavaScript function named by jsFunction.
					Object[] args = new Object[]{new URL(BrowserUtils.applet.getCodeBase(), url).toString()};
					boolean result;
					// Success means the call returned a non-null value; a null result or any
					// thrown error gives false.
					if (null != JsBridge.getWindow(applet).call(jsFunction, args)) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						result = true;
					} else {
						result = false;
					}

					return result;
				} catch (Throwable exception) {
					return false;
				}
			} else if (mode == 2) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				try {
					BrowserUtils.applet.getAppletContext().showDocument(new URL(BrowserUtils.applet.getCodeBase(), url), "_blank");
					return true;
				} catch (Exception exception) {
					return false;
				}
			} else if (mode == 3) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				try {
					// A failure to call loggedout is ignored, so the page is still shown in the
					// top window.
					JsBridge.getWindow(BrowserUtils.applet).call("loggedout", (Object[]) null);
				} catch (Throwable exception) {
				}

				try {
					BrowserUtils.applet.getAppletContext().showDocument(new URL(BrowserUtils.applet.getCodeBase(), url), "_top");
					return true;
				} catch (Exception exception) {
					return false;
				}
			} else {
				// Any other mode, negative values included, throws IllegalArgumentException, which
				// the outer catch rethrows wrapped.
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rr.al(" + ')');
		}
	}

	/**
	 * The public wrappers pass fixed guard values to the abstract methods and rethrow any
	 * exception, IOException included, unchanged through sneakyThrow.
	 */
	public boolean isAvailable(int count) {
		try {
			return this.isReadyFor(count, 854871960);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public int read(byte[] data, int offset, int length) {
		try {
			return this.readBuffer(data, offset, length, (short) 230);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void write(byte[] data, int offset, int length) {
		try {
			this.writeBuffer(data, offset, length, 437315408);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Forwards to the abstract close with a fixed guard value; subclasses decide what closing
	 * does.
	 */
	public void close() {
		this.close((byte) 33);
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable is thrown as it is and
		// the method never returns. The RuntimeException return type lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
}
