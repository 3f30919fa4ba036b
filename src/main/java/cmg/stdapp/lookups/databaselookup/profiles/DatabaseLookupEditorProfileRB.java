package cmg.stdapp.lookups.databaselookup.profiles;

import java.util.ListResourceBundle;

/**
 * This class is the resource bundle containing resources used on the GUI.
 * 
 */
public class DatabaseLookupEditorProfileRB extends ListResourceBundle {

    public DatabaseLookupEditorProfileRB() {
    }

    /**
     * The "name" key labels the editor on the GUI; changing the key loses the label.
     */
    public static final Object[][] contents = {
            { "name", "SQL query" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
