/*
 * Wraps any throwable in a runtime exception that carries a context string, which grows as each
 * wrap call adds a message. When the cause is already one of these exceptions, the wrap methods
 * append a space and the new message to its context and return that same object instead of nesting
 * another layer. The original throwable is reached through getParent. The class also holds static
 * values that belong to no exception instance.
 */
package unnamed;

import java.applet.Applet;

import net.runelite.rs.api.RSRunException;

public class WrappedRuntimeException extends RuntimeException implements RSRunException {
	String context;
	Throwable parent;

	/**
	 * No cause is passed to the superclass, so getCause returns null and the wrapped throwable is
	 * kept only in parent.
	 */
	WrappedRuntimeException(Throwable cause, String message) {
		this.context = message;
		this.parent = cause;
	}

	/**
	 * Example: wrapping an IOException with "a" and then wrapping that result with "b" returns one
	 * object whose context is "a b".
	 */
	public static WrappedRuntimeException wrap(Throwable cause, String message) {
		 WrappedRuntimeException exception;
		 if(cause instanceof WrappedRuntimeException) {
			 exception = (WrappedRuntimeException)cause;
			 exception.context += ' ';
			 exception.context += message;
		 } else {
			 exception = new WrappedRuntimeException(cause, message);
		 }

		 return exception;
	}

	/**
	 * Gives the same result as wrap, mutating and returning an existing wrapper.
	 */
	public static WrappedRuntimeException wrapWithContext(Throwable cause, String message) {
		 WrappedRuntimeException exception;
        if (cause instanceof WrappedRuntimeException) {
           exception = (WrappedRuntimeException)cause;
           exception.context += ' ';
           exception.context += message;
        } else {
           exception = new WrappedRuntimeException(cause, message);
        }

        return exception;
	}

	public static WrappedRuntimeException wrapOrAppend(Throwable cause, String message) {
		WrappedRuntimeException exception;
		if(cause instanceof WrappedRuntimeException) {
			exception = (WrappedRuntimeException)cause;
			exception.context += ' ';
			exception.context += message;
		} else {
			exception = new WrappedRuntimeException(cause, message);
		}

		return exception;
	}

	public static WrappedRuntimeException wrapAndAnnotate(Throwable cause, String message) {
		WrappedRuntimeException exception;
		if(cause instanceof WrappedRuntimeException) {
			exception = (WrappedRuntimeException)cause;
			exception.context += ' ';
			exception.context += message;
		} else {
			exception = new WrappedRuntimeException(cause, message);
		}

		return exception;
	}

	@Override
	public Throwable getParent() {
		return this.parent;
	}
	
	
	/**
	 * These statics are shared by the whole program and are never set by any exception here.
	 */
	public static String clientVersion;
	
	public static Applet hostApplet;
	
	public static int canvasWidth;

	public static int canvasHeight;

	public static int canvasDepth;
}
