package cmg.services.compiler.validation;

/**
 * Lexical error in the source, such as a comment or literal that is not closed.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = -6480914286829113312L;

	/** The line (1-based) where the error was found. */
	public int errorLine;

	public TokenMgrError(String message, int errorLine, int errorColumn) {
		super("Lexical error at line " + errorLine + ", column " + errorColumn + ". " + message);
		this.errorLine = errorLine;
	}
}
