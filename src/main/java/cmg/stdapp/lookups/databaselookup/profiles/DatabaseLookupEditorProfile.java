package cmg.stdapp.lookups.databaselookup.profiles;

import cmg.services.config.BaseSystem;
import cmg.util.editor.TextEditorProfile;

/**
 * This class is the editor profile for the SQL query of the database lookup.
 * 
 */
public class DatabaseLookupEditorProfile extends TextEditorProfile {
	
	private static final long serialVersionUID = -1103565099908229024L;

    /**
     * The system handle is passed straight to TextEditorProfile.
     */
    public DatabaseLookupEditorProfile(BaseSystem system) {
    	super(system);
	}

    /**
     * The editor class is named as a string, so renaming it breaks lookup silently until runtime.
     */
    public String getUIComponentClass() {
		return "cmg.gui.editor.lookup.DatabaseLookupEditor";
	}

}
