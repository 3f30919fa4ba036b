/*
 * Wraps a property-file line that begins with '#' in its first column; the constructor rejects any
 * other text, and the entry always reports itself disabled.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import java.util.regex.Pattern;

/**
 *
 * Class representing a comment in a property file.
 */
class Comment extends AbstractPropertyEntry {

	private static final String myRegExp = "^#.*$";
	public static final Pattern myPattern = Pattern.compile(myRegExp);

	public Comment(String text, int lineNumber) {
		super(text, lineNumber);
		if (!myPattern.matcher(text).matches()) {
			throw new IllegalArgumentException("Argument text doesn't match the pattern " + myRegExp);
		}
	}

	public Pattern getPattern() {
		return myPattern;
	}

	public boolean isDisabled() {
		return true;
	}

	/**
	 * Ignored, so a comment stays disabled whatever is asked.
	 */
	public void setDisabled(boolean isDisabled) {
		// Do nothing.
	}
}// Comment
