/*
 * Display strings for LoggerProfile: the title Logger Editor, plus empty name and help text under
 * the textEditorString keys.
 */
package cmg.logging.profiles;

import java.util.ListResourceBundle;

public class LoggerProfileRB extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = { //	LOCALIZE THIS
    { "name", "Logger Editor" }, { "textEditorString.name", "" }, { "textEditorString.help", "" } };
}// end class
