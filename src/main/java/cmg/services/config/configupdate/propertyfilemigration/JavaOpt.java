/*
 * Models one option taken from a javaopt line. createOpts matches the whole line, splits its value
 * on whitespace and makes one entry per word; each entry splits its word at the first '=' into key
 * and value, and toString puts the javaopt= prefix back. All options from one line share its
 * disabled flag.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>JavaOpt</code>
 *
 * Represents javaopt property.
 */
class JavaOpt extends AbstractPropertyEntry implements PairedProperty {

    private static final String myRegExp = "^(([# \t]*)javaopt=(.*))$";
    public static Pattern myPattern = Pattern.compile(myRegExp);
    private boolean isDisabled = false;

    private String myOption;
    private String myValue = null;

    public JavaOpt(String text, int lineNumber, boolean isDisabled) {
        super(text, lineNumber);
        this.isDisabled = isDisabled;

        // Limit 2 keeps later '=' signs in the value: "-Dfoo=a=b" gives key "-Dfoo" and value
        // "a=b", while "-Xmx512m" gives a null value.
        String[] parts = text.split("=", 2);

        myOption = parts[0];
        if (parts.length > 1) {
            myValue = parts[1];
        }

    }

    public String key() {
        return myOption;
    }

    public String value() {
        return myValue;
    }


    public void setValue(String value) {
        myValue = value;
    }


    public Pattern getPattern() {
        return myPattern;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public String toString() {
        String text = (isDisabled ? "#" : "") + "javaopt=" + myOption;
        if (myValue != null) {
            text += "=" + myValue;
        }
        return text;
    }

    public boolean equals(PairedProperty property) {
        if (property == null || !(property instanceof JavaOpt)) {
            return false;
        }
        // Keys must match exactly; values count as equal when both are null or both are equal
        // strings.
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
        // Rebuilds from the stored word, not from toString, so the copy keeps the same key, value
        // and flag.
        return new JavaOpt(myText, myLine, isDisabled);
    }

    public static List<JavaOpt> createOpts(String text, int lineNumber) {
        Matcher matcher = myPattern.matcher(text);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Argument text doesn't match the pattern " + myRegExp);
        }
        boolean isDisabled = false;
        if (matcher.group(1).contains("#")) {
            isDisabled = true;
        }
        List<JavaOpt> opts = new LinkedList<JavaOpt>();
        for (String word : matcher.group(3).split("\\s")) {
            // Splitting on single whitespace characters yields empty strings for runs of blanks,
            // such as between "-a" and "-b" in "-a  -b"; these are skipped.
            if (!"".equals(word)) {
                opts.add(new JavaOpt(word, lineNumber, isDisabled));
            }
        }
        return opts;
    }
}// JavaOpt
