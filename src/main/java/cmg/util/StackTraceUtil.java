package cmg.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Gives the stack trace of a throwable as text.
 */
public class StackTraceUtil {

	private StackTraceUtil() {
	}

	/**
	 * @return the stack trace as printStackTrace prints it, causes included.
	 */
	public static String getStackTrace(Throwable aThrowable) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// A null throwable throws NullPointerException.
		aThrowable.printStackTrace(printWriter);
		// Flushed so that everything the PrintWriter buffered reaches the StringWriter before it
		// is read.
		printWriter.flush();
		return result.toString();
	}
}
