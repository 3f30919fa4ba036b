package cmg.services.compiler.validation;

import java.io.IOException;

/**
 * Splits a Java source into tokens whose images joined give the source back with each comment
 * replaced by blanks: every character of a comment becomes a space, except line breaks, which
 * stay, so the lines of the code do not move. String and character literals are kept as they
 * are, comment markers inside them included.
 */
public class CommentStripperTokenManager {

	private final JavaCharStream input;

	public CommentStripperTokenManager(JavaCharStream input) {
		this.input = input;
	}

	/**
	 * @return the next token; a token of kind 0 (Token.EOF) at the end of the input.
	 * @throws TokenMgrError when a comment or literal is not closed, or the source cannot be read.
	 */
	public Token getNextToken() {
		try {
			return next();
		} catch (IOException e) {
			throw new TokenMgrError("Cannot read the source: " + e.getMessage(), input.getLine(), input.getColumn());
		}
	}

	private Token next() throws IOException {
		// A token starts at a quote, a slash or anything else. Code text stops before these, so
		// each call checks them again.
		int c = input.peek();
		Token t = new Token();
		if (c == -1) {
			t.kind = Token.EOF;
			t.image = "";
			return t;
		}
		StringBuilder image = new StringBuilder();
		if (c == '"' || c == '\'') {
			t.kind = c == '"' ? Token.STRING_LITERAL : Token.CHARACTER_LITERAL;
			readLiteral(image);
		} else if (c == '/') {
			input.read();
			int d = input.peek();
			if (d == '/') {
				t.kind = Token.COMMENT;
				input.read();
				// Two spaces stand for the two slashes. The line break is left for the next token,
				// so it stays in the output.
				image.append("  ");
				while (input.peek() != -1 && input.peek() != '\n' && input.peek() != '\r') {
					input.read();
					image.append(' ');
				}
			} else if (d == '*') {
				t.kind = Token.COMMENT;
				// Position of the opening slash, reported if the comment is never closed.
				int line = input.getLine();
				int column = input.getColumn();
				input.read();
				image.append("  ");
				readBlockComment(image, line, column);
			} else {
				// A lone slash, such as a division, is a one-character code token.
				t.kind = Token.CODE;
				image.append('/');
			}
		} else {
			t.kind = Token.CODE;
			while ((c = input.peek()) != -1 && c != '"' && c != '\'' && c != '/') {
				image.append((char) input.read());
			}
		}
		t.image = image.toString();
		return t;
	}

	private void readLiteral(StringBuilder image) throws IOException {
		int quote = input.read();
		// Position of the opening quote, used in the error.
		int line = input.getLine();
		int column = input.getColumn();
		image.append((char) quote);
		while (true) {
			int c = input.read();
			if (c == -1 || c == '\n' || c == '\r') {
				throw new TokenMgrError((quote == '"' ? "String" : "Character") + " literal is not closed.", line, column);
			}
			image.append((char) c);
			// The character after a backslash is taken as it is, so an escaped quote does not end
			// the literal.
			if (c == '\\') {
				int e = input.read();
				if (e == -1 || e == '\n' || e == '\r') {
					throw new TokenMgrError((quote == '"' ? "String" : "Character") + " literal is not closed.", line,
							column);
				}
				image.append((char) e);
			} else if (c == quote) {
				return;
			}
		}
	}

	private void readBlockComment(StringBuilder image, int line, int column) throws IOException {
		int previous = 0;
		while (true) {
			int c = input.read();
			if (c == -1) {
				throw new TokenMgrError("Comment is not closed.", line, column);
			}
			image.append(c == '\n' || c == '\r' ? (char) c : ' ');
			if (previous == '*' && c == '/') {
				return;
			}
			previous = c;
		}
	}
}
