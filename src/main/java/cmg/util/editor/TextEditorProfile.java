/*
 * Activity profile for the text editor panel, holding the editor text, which starts empty, and the
 * last visited directory; each property is built with this profile passed in.
 */
package cmg.util.editor;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.TextEditorProperty;

public class TextEditorProfile extends ActivityProfile {

	private static final long serialVersionUID = 5700814997840021814L;

	public TextEditorProfile(BaseSystem baseSystem) {
	    super(baseSystem);
    }

	@Override
    public String getUIComponentClass()
    {
	    return "cmg.gui.editor.texteditor.TextEditorPanel";
    }
	
    public TextEditorProperty textEditorString = new TextEditorProperty(this, "");
    public RelativeFileNameProperty lastVisitedDirectory = new RelativeFileNameProperty(this);
}
