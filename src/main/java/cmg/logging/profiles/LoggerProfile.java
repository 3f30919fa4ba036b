/*
 * A profile holding three text editor properties, each starting as an empty string, that names by
 * string the GUI panel class which edits it.
 */
package cmg.logging.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.TextEditorProperty;

public class LoggerProfile extends Profile {

    private static final long serialVersionUID = -3048932242917280341L;
    public TextEditorProperty changedString = new TextEditorProperty(this, "");
    public TextEditorProperty savedString = new TextEditorProperty(this, "");
    public TextEditorProperty treeString = new TextEditorProperty(this, "");

    public LoggerProfile(BaseSystem component) {
        super(component);
    }

    @Override
    public String getUIComponentClass() {
        // Returned as a class name string rather than a class reference, so this package needs no
        // compile-time dependency on the GUI editor.
        return "cmg.gui.editor.loggereditor.LoggerEditorPanel";
    }
}
