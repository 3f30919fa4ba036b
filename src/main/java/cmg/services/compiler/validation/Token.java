package cmg.services.compiler.validation;

/**
 * A piece of the source as read by the CommentStripperTokenManager: its kind and its text.
 */
public class Token {

	/** End of the input. */
	public static final int EOF = 0;
	/** Source text that is neither a comment nor a literal. */
	public static final int CODE = 1;
	/** A string literal, quotes included. */
	public static final int STRING_LITERAL = 2;
	/** A character literal, quotes included. */
	public static final int CHARACTER_LITERAL = 3;
	/** A comment, its text replaced by blanks (line breaks kept). */
	public static final int COMMENT = 4;

	/** The kind of the token, one of the constants above. */
	public int kind;

	/** The text of the token. */
	public String image;
}
