/*
 * Wraps a line of zero length; the constructor rejects anything else, so a line holding only
 * spaces or a tab throws here.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import java.util.regex.Pattern;

/**
 * <code>EmptyLine</code>
 * <p/>
 * A representation of a empty line in a property file.
 */
public class EmptyLine extends AbstractPropertyEntry {

    private static final String myRegExp = "^$";
    public static final Pattern myPattern = Pattern.compile(myRegExp);


    public EmptyLine(String text, int lineNumber) {
        super(text, lineNumber);
        if (!myPattern.matcher(text).matches()) {
            throw new IllegalArgumentException("Argument text doesn't match the pattern " + myRegExp);
        }
    }

    public Pattern getPattern() {
        return myPattern;
    }

    /**
     * Always disabled, and setDisabled ignores its flag, so an empty line has no enabled form.
     */
    public boolean isDisabled() {
        return true;
    }

    public void setDisabled(boolean isDisabled) {
        // Do nothing;
    }
}// EmptyLine
