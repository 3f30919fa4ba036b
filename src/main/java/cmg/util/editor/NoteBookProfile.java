/*
 * Activity profile for the notebook panel that keeps its text in one TextEditorProperty, marked
 * editable at run time and reached through setContents and getContents.
 */
package cmg.util.editor;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;

public class NoteBookProfile extends ActivityProfile
{

    private static final long serialVersionUID = -6747781863829072926L;

    public NoteBookProfile(BaseSystem baseSystem)
    {
        super(baseSystem);
        // The initializer for noteBookString has already run here, because Java runs instance
        // initializers right after super returns.
        noteBookString.setRunTimeEditable(true);
    }

    @Override
    public String getUIComponentClass()
    {
        return "cmg.gui.editor.notebook.NoteBookPanel";
    }


    public TextEditorProperty noteBookString = new TextEditorProperty(this, "");

    public void setContents(String contents) {
    	noteBookString.setTextValue(contents);
    }
    public String getContents() {
    	return noteBookString.getValueAsText();
    }
}
