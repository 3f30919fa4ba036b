/*
 * Models one bracketed section of a property file: a header line such as "[name]", commented out
 * when a '#' precedes the bracket, plus the entries parsed from the lines under it. A Section is
 * built from its header line, then read feeds the following lines through parseLine until the next
 * header, turning each line into an entry of the first kind whose pattern matches. toString sorts
 * the entries by line number and renders the header followed by the entries, and copy rebuilds a
 * fresh Section by re-parsing that text. Key lookups let the migrator compare old, customized and
 * new sections, while setName and setDisabled rewrite the header through the same pattern-checked
 * init.
 */
package cmg.services.config.configupdate.propertyfilemigration;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Section extends AbstractPropertyEntry {

    // any set of word chars, preceded by any amount of [#\t /], any amount of
    // /t/spaces [ and ], captures section name. These section names capture
    // the (presumably) unique name of a section
    private final static String myRegExp = "^(([# \t]*)\\[[ \t]*([A-Za-z0-9_-]*)[ \t]*\\])$";

    /**
     * Public so parseLine can tell where the next section starts; getPattern returns it as well.
     */
    public final static Pattern myPattern = Pattern.compile(myRegExp);

    // This is also the initial type
    private String name;

    /**
     * Set only from the header text: a '#' anywhere in the characters before '[' marks the section
     * disabled.
     */
    private boolean isDisabled = false;

    /**
     * Kept in parse order until sort runs; toString, toStringWithLines and copy all sort it in
     * place by line number.
     */
    private List<PropertyEntry> myEntries = new LinkedList<PropertyEntry>();

    // derived from the name or a type= entry
    private String type = null;

    public Section(String line, int lineNumber)
    {
        super(line, lineNumber);
        // init must run first because it sets name, which becomes the starting type; a header that
        // does not match the pattern throws IllegalArgumentException.
        init(line);
        this.type = this.getName();
    }

    private void init(String text)
    {
        init(text, false);
    }

    // The pattern makes sure only legal input is accepted. If that's too
    // restrictive then it needs expanding.
    private void init(String text, boolean expand)
    {
        Matcher m = myPattern.matcher(text);

        // Example: "# [ net_1 ]" matches with group 2 "# " and group 3 "net_1", giving a disabled
        // section named net_1, while "x=[a]" does not match and throws.
        if (!m.matches()) {
            throw new IllegalArgumentException("Argument text doesn't match the pattern "
                                               + myRegExp);
        }

        // possible to check the begin-whitespace(s), too - not done.
        if (m.group(2).contains("#")) {
            this.isDisabled = true;
        }

        this.name = m.group(3);

        // With expand the header is normalized to "[name]" and re-enabled, dropping any leading
        // '#' or whitespace; setDisabled(false) depends on this.
        if (expand) {
            this.isDisabled = false;
            super.myText = "[" + this.name + "]";
        } else {
            super.myText = text;
        }
    }

    public Section copy()
    {
        // Copies by going through text, so the copy gets fresh entry objects; as a side effect
        // toString sorts this section's entries.
        List<String> lst = PropertyMigrator.textToList(this.toString());
        Section copy = new Section(lst.get(0), this.getLineNumber());
        // read uses the list index as the line number, so the copy's entries are renumbered 1, 2,
        // ... in sorted order, and a type= entry re-derives the type through add.
        copy.read(lst, 1);
        return copy;
    }

    public String getName()
    {
        return this.name;
    }

    public String getType()
    {
        return this.type;
    }

    public boolean isDisabled()
    {
        return isDisabled;
    }

    public Pattern getPattern()
    {
        return myPattern;
    }

    // assumes the first section line is represented in lines.get(startPos)
    public int read(List<String> lines, int startPos) {
        int ret = 0;
        // Stops at the list end or at a section header, which is left for the caller; for lines
        // ["a=1", "# c", "[next]"] from 0 it consumes two and returns 2.
        while (startPos < lines.size()
               && parseLine(lines.get(startPos), startPos)) {
            startPos++;
            ret++;
        }
        return ret;
    }

    public void add(PropertyEntry pe) {

        // a type= entry overrides the section type
        if (pe instanceof KeyValue && "type".equals(((KeyValue)pe).key())) {
            this.type = ((KeyValue)pe).value();
        }

        myEntries.add(pe);
    }

    public void removeKeyValue(String key) {
        List<PropertyEntry> le = this.getEntries();
        for (PropertyEntry p : le) {
            if (p instanceof KeyValue && key.equals(((KeyValue)p).key())) {
                le.remove(p);
                // Returning right after remove matters, since continuing the for-each over the
                // modified list would throw ConcurrentModificationException; only the first
                // KeyValue with the key is removed.
                return;
            }
        }
        return;
    }

    public List<PropertyEntry> getEntries() {
        return myEntries;
    }

    // returns false when the line starts the next section
    public boolean parseLine(String line, int lineNumber) {
        // The order of the tests decides the kind, so a line matching several patterns becomes the
        // earliest one; lines matching none are only reported in debug mode and are dropped from
        // output and copies.
        if (myPattern.matcher(line).matches()) {
            return false;
        } else if (JavaOpt.myPattern.matcher(line).matches()) {
            // One line can yield several JavaOpt entries, all sharing the same line number.
            List<JavaOpt> opts = JavaOpt.createOpts(line, lineNumber);
            for (JavaOpt jo : opts) {
                add(jo);
            }
        } else if (AppendToClasspath.myPattern.matcher(line).matches()) {
            add(new AppendToClasspath(line, lineNumber));
        } else if (KeyValue.myFullPattern.matcher(line).matches()) {
            add(new KeyValue(line, lineNumber));
        } else if (Comment.myPattern.matcher(line).matches()) {
            add(new Comment(line, lineNumber));
        } else if (EmptyLine.myPattern.matcher(line).matches()) {
            add(new EmptyLine(line, lineNumber));
        } else {
            if (Migrator.debug) {
                System.out.println("Line \"" + line + "\" was not matched.");
            }
        }
        return true;
    }

    Map<String, JavaOpt> getEnabledJavaOptEntries() {
        Map<String, JavaOpt> ret = new HashMap<String, JavaOpt>();
        // Keyed by the full entry text, so only identical enabled options collapse into one map
        // entry; disabled ones are skipped.
        for (PropertyEntry pe : getEntries()) {
            if (pe instanceof JavaOpt) {
                final JavaOpt kv = (JavaOpt) pe;
                if (!kv.isDisabled()) {
                    ret.put(pe.getText(), kv);
                }
            }
        }
        return ret;
    }

    Map<String, KeyValue> getEnabledKeyValues() {
        Map<String, KeyValue> ret = new HashMap<String, KeyValue>();
        for (PropertyEntry pe : getEntries()) {
            if (pe instanceof KeyValue) {
                final KeyValue kv = (KeyValue) pe;
                if (!kv.isDisabled()) {
                    // Keyed by key, so when several enabled KeyValues share a key the last one in
                    // list order wins.
                    ret.put(kv.key(), kv);
                }
            }
        }
        return ret;
    }

    protected final Map<String, AppendToClasspath> getEnabledAppendToClasspathEntries() {
        Map<String, AppendToClasspath> ret = new HashMap<String, AppendToClasspath>();
        for (PropertyEntry pe : getEntries()) {
            if (pe instanceof AppendToClasspath) {
                if (!pe.isDisabled()) {
                    ret.put(pe.getText(), (AppendToClasspath)pe);
                }
            }
        }
        return ret;
    }

    public String toString()
    {
        StringBuilder ret = new StringBuilder();
        // Collections.sort is stable, so entries with equal line numbers keep their insertion
        // order.
        sort();
        ret.append(super.toString()); ret.append('\n');
        for (PropertyEntry pe : getEntries()) {
            ret.append(pe); ret.append('\n');
        }
        return ret.toString();
    }

    public String toStringWithLines()
    {
        StringBuilder ret = new StringBuilder();
        sort(); ret.append(super.toString()); ret.append('\n');
        for (PropertyEntry pe : getEntries()) {
            ret.append(pe.getLineNumber());
            ret.append(". ");
            ret.append(pe); ret.append('\n');
        }
        return ret.toString();
    }

    public void setName(String name)
    {
        // Replaces the old name in the header text and re-parses it, keeping any '#' prefix:
        // "#[OLD]" becomes "#[NEW]" and stays disabled. The type is left unchanged, and a name
        // with characters outside the pattern makes init throw.
        init(this.myText.replace(this.name, name));
    }

    private class PropertyComparator implements Comparator<PropertyEntry> {
        public int compare(PropertyEntry p1, PropertyEntry p2)
        {
            return new Integer(p1.getLineNumber()).compareTo(p2.getLineNumber());
        }
    }

    public void sort()
    {
        Collections.sort(this.myEntries, new PropertyComparator());
    }

    protected KeyValue findKeyValue(String groupPrefix) {
        KeyValue ret = null;
        for (PropertyEntry pe : getEntries()) {
            // Returns the first KeyValue with this key, disabled or not, or null if there is none.
            if (pe instanceof KeyValue && groupPrefix.equals(((KeyValue)pe).key())) {
                ret = (KeyValue) pe;
                break;
            }
        }
        return ret;
    }

    protected JavaOpt findJavaOpt(String groupPrefix) {
        JavaOpt ret = null;
        for (PropertyEntry pe : getEntries()) {
            if (pe instanceof JavaOpt && groupPrefix.equals(((JavaOpt)pe).key())) {
                ret = (JavaOpt) pe;
                break;
            }
        }
        return ret;
    }

    protected PairedProperty findProperty(String key) {
        // Example: disabled a=1 then disabled a=2 gives a=2; disabled a=1, enabled a=3, enabled
        // a=4 gives a=3.
        PairedProperty ret = null;
        for (PropertyEntry pe : getEntries()) {
            if (pe instanceof PairedProperty && key.equals(((PairedProperty)pe).key())) {
                ret = (PairedProperty) pe;
                if (!pe.isDisabled()) {
                    // one enabled/disabled per section
                    break;
                }

                // Keep the last found disabled entry, that way the
                // non-disabled entries continue to overwrite the disabled.
            }
        }
        return ret;
    }

    public boolean updateFrom(KeyValue group) {
        boolean ret = false;
        KeyValue cur = findKeyValue(group.key());
        // Only updates an existing KeyValue, the first with the key; it returns false and adds
        // nothing when none exists.
        if (cur != null) {
            cur.setValue(group.value());
            ret = true;
        }
        return ret;
    }

    public void insertOrUpdate(PairedProperty group) {
        // findProperty makes the enabled entry the one updated; when no entry has the key, a clone
        // of group is appended to the end instead of group itself.
        PairedProperty cur = findProperty(group.key());
        if (cur != null) {
            cur.setValue(group.value());
        } else {
            this.getEntries().add(group.clone());
        }
    }

    public void disableWithComment(String key, String comment) {
        KeyValue kv = findKeyValue(key);

        if (kv != null) {
            // Only the first KeyValue with the key is affected, and nothing happens when there is
            // none.
            kv.setDisabled(true);
            // inefficient
            int index = -1;
            if ( (index = getEntries().indexOf(kv)) > -1) {
                int pos = --index;

                if (comment.startsWith("#") == false) {
                    comment = "#" + comment;
                }
                // pos is the index minus one, clamped to 0 when kv is the first entry.
                if (pos < 0) {
                    pos = 0;
                }
                // The comment gets kv's line number minus one, so after sorting it comes before
                // kv; a '#' is prefixed when the comment lacks one.
                getEntries().add(pos,
                                 new Comment(comment, kv.getLineNumber()-1));
            }
        }
    }

    public void setDisabled(boolean disabled) {
        // Each call puts another '#' in front of the text when disabling; enabling rewrites the
        // header as a plain "[name]".
        init((disabled ? "#" : "") + this.getText(), !disabled);
        // substitute every child so they too will produce their comment
        for (PropertyEntry pe : getEntries()) {
            // Every child gets the same state, so the whole section renders as commented out or
            // restored.
            pe.setDisabled(disabled);
        }
    }
}
