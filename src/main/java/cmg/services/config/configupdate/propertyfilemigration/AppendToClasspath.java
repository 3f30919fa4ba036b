/*
 * Models one append_classpath line: the constructor parses it into a disabled flag and a value,
 * setDisabled reparses or rebuilds the text, and toString writes a normalized line. Pairing
 * methods compare and clone entries by value alone.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>AppendToClasspath</code>
 *
 * Represents an append_classpath property.
 */
class AppendToClasspath extends AbstractPropertyEntry implements PairedProperty {

	public static final String APPENDFLAG = "append_classpath";
	/**
	 * Group 2 is the leading run of '#', spaces and tabs, and group 4 is the value; for "#
	 * append_classpath=/opt/lib" that gives "# " and "/opt/lib".
	 */
	private static final String myRegExp = "^(([# \t]*)(" + APPENDFLAG + ")=(.*))$";
	public static final Pattern myPattern = Pattern.compile(myRegExp);
	private boolean isDisabled = false;
	private String myValue = "";


	public AppendToClasspath(String text, int lineNumber) {
		super(text, lineNumber);
		init(text);
	}

	private void init(String text) {
		Matcher matcher = myPattern.matcher(text);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Argument text doesn't match the pattern " + myRegExp);
		}
		// Any '#' in the prefix disables the entry; spaces or tabs alone do not.
		if (matcher.group(2).contains("#")) {
			isDisabled = true;
		}
		myValue = matcher.group(4);
	}

	public Pattern getPattern() {
		return myPattern;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
		if (this.isDisabled) {
			init("#" + myText);
		} else {
			Matcher matcher = myPattern.matcher(getText());
			if (!matcher.matches()) {
				throw new IllegalArgumentException("Argument text doesn't match the pattern " + myRegExp);
			}
			myValue = matcher.group(4);
			// Drops the prefix, so "#append_classpath=a" becomes "append_classpath=a".
			myText = "" + APPENDFLAG + "=" + myValue;
		}
	}

	/**
	 * Returns the value, so two append entries pair up only when their values are equal.
	 */
	public String key() {
		return value();
	}

	public String value() {
		return myValue;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(isDisabled ? "#" : "").append(APPENDFLAG).append("=").append(myValue).toString();
	}

	public boolean equals(PairedProperty property) {
		if (property == null || !(property instanceof AppendToClasspath)) {
			return false;
		}
		return myValue.equals(property.value());
	}

	public void setValue(String value) {
		myValue = value;
	}

	public PairedProperty clone() {
		return new AppendToClasspath(toString(), myLine);
	}
}// AppendToClasspath
