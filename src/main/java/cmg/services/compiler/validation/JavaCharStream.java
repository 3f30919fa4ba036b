package cmg.services.compiler.validation;

import java.io.IOException;
import java.io.Reader;

/**
 * The characters of a Java source, read one by one with their line and column; a character can be
 * looked at before it is read. Unicode escapes are left as written.
 */
public class JavaCharStream {

	private final Reader in;

	/**
	 * -2 means nothing has been peeked yet, since -1 already means the end of the input.
	 */
	private int next = -2;

	private int line = 1;

	private int column = 0;

	private boolean afterCr = false;

	public JavaCharStream(Reader in) {
		this.in = in;
	}

	/**
	 * @return the next character without reading it, or -1 at the end.
	 */
	public int peek() throws IOException {
		if (next == -2)
			next = in.read();
		return next;
	}

	/**
	 * @return the next character, or -1 at the end.
	 */
	public int read() throws IOException {
		int c = peek();
		next = -2;
		if (c == -1)
			return c;
		if (c == '\n') {
			// A line feed right after a carriage return ends the same line, so CRLF counts as one
			// line.
			if (!afterCr) {
				line++;
			}
			column = 0;
			afterCr = false;
		} else if (c == '\r') {
			line++;
			column = 0;
			afterCr = true;
		} else {
			column++;
			afterCr = false;
		}
		return c;
	}

	/**
	 * @return the line (1-based) of the last character read.
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @return the column (1-based) of the last character read; 0 after a line break.
	 */
	public int getColumn() {
		return column;
	}
}
