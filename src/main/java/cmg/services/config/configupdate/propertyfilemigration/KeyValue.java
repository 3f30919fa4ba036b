package cmg.services.config.configupdate.propertyfilemigration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Class representing
 * - key=value pairs.
 *
 * The class is responsible of parsing, validating and implementing key(),value() accordingly
 */
public class KeyValue extends AbstractPropertyEntry implements PairedProperty {

	/**
	 * The key may be empty, so "=x" parses with key "". Any other character in the key makes the
	 * line fail this pattern.
	 */
	private static final String myFullRegExp = "^(([# \t]*)([A-Za-z0-9_:;-]*)=(.*))$";
	/**
	 * A bare key without '=' gets a null value.
	 */
	private static final String myKeyRegExp = "^(([# \t]*)([A-Za-z0-9_:;-]*))$";
	public static final Pattern myFullPattern = Pattern.compile(myFullRegExp);
	public static final Pattern myKeyPattern = Pattern.compile(myKeyRegExp);

	protected String myOption;
	protected String myValue;
	protected boolean isDisabled = false;

	public KeyValue(String text, int lineNumber) {
		super(text, lineNumber);
		init(text);
	}

	private void init(String text) {
		init(text, false);
	}

	/**
	 * Parses the given text. When useExternalText is set, the entry is enabled
	 * and its text is rebuilt from key and value.
	 **/
	private void init(String text, boolean useExternalText) {
		Matcher matcher = myFullPattern.matcher(text);
		boolean fullFormat = true;
		// Falls back to the key-only pattern when there is no '=' after a valid key.
		if (!matcher.matches()) {
			fullFormat = false;
			matcher = myKeyPattern.matcher(text);
		}
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Argument text doesn't match the pattern " + myFullRegExp + " or " + myKeyRegExp);
		}
		isDisabled = false;
		if (matcher.group(2).contains("#")) {
			isDisabled = true;
		}
		myOption = matcher.group(3);
		myValue = fullFormat ? matcher.group(4) : null;
		if (useExternalText) {
			isDisabled = false;
			// A key-only entry gets the bare key as its text.
			myText = myOption + (myValue == null ? "" : "=" + myValue);
		} else {
			myText = text;
		}
	}

	public void setValue(String value) {
		// Replaces only the trailing value; the key and prefix are kept. A null myValue throws here.
		init(myText.substring(0, myText.length() - myValue.length()) + value);
	}

	public String key() {
		return myOption;
	}

	public String value() {
		return myValue;
	}

	public Pattern getPattern() {
		return myFullPattern;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
		if (this.isDisabled) {
			// Stacks another '#' on the stored text each time the entry is disabled again.
			init("#" + myText);
		} else {
			// Enabling strips every leading '#' and space by rebuilding the text as key=value.
			init(getText(), true);
		}
	}

	@Override
	public String toString() {
		// A key-only entry prints as the bare key.
		return (isDisabled ? "#" : "") + myOption + (myValue == null ? "" : "=" + myValue);
	}

	public boolean equals(PairedProperty property) {
		if (property == null || !(property instanceof KeyValue)) {
			return false;
		}
		if (!property.key().equals(myOption)) {
			return false;
		}
		if (property.value() == null || myValue == null) {
			if (property.value() == null && myValue == null) {
				return true;
			}
			return false;
		}
		return property.value().equals(myValue);
	}

	public PairedProperty clone() {
		// Reparsed from toString(), so the clone has normalised text and no leading whitespace.
		return new KeyValue(toString(), myLine);
	}

}// KeyValue
