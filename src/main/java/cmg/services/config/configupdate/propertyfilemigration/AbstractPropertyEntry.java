package cmg.services.config.configupdate.propertyfilemigration;

import java.util.regex.Pattern;

/**
 Abstract property entry class.
 *
 This class a partial implementation of the PropertyEntry interface.
 All responsibilities and descriptions should be found in the PropertyEntry interface.
 *
 */
abstract class AbstractPropertyEntry implements PropertyEntry, Match {

	protected String myText;
	protected int myLine;

	public AbstractPropertyEntry(String text, int lineNumber) {
		this.myText = text;
		this.myLine = lineNumber;
	}

	public int getLineNumber() {
		return myLine;
	}

	public void setLineNumber(int lineNumber) {
		myLine = lineNumber;
	}

	public String getText() {
		return myText;
	}

	/**
	 * Uses matches(), so the whole line must fit the pattern, not just a prefix.
	 */
	public boolean match(String text) {
		return getPattern().matcher(text).matches();
	}

	/**
	 * Each subclass supplies the pattern that decides whether a raw line is one of its kind.
	 */
	public abstract Pattern getPattern();

	public abstract boolean isDisabled();

	public abstract void setDisabled(boolean isDisabled);

	@Override
	public String toString() {
		return getText();
	}
}
