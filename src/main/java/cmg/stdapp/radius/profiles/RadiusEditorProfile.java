package cmg.stdapp.radius.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

/**
 * The configuration profile for the Radius protocol editor. 
 */
public class RadiusEditorProfile extends TextEditorProfile{

	private static final long serialVersionUID = -7418202040373102590L;


	/**
	 * Creates the profile.
	 *
	 * @param	setup	The parent configuration.
	 */
	public RadiusEditorProfile(BaseSystem setup) {
		// The superclass is constructed first, then its editor property is replaced below.
		super(setup);
		
		//set default value from a template file:
		try{
			
			// Starts from a template; if the template cannot be loaded the editor starts empty
			// instead of failing construction.
			textEditorString = new TextEditorProperty(this, EditorUtils.loadFile("cmg/gui/editor/templates/RadiusFE/NewProtocol.xml"));
			
		} catch(LoadFileFailedExcpetion lfe){
			//the load fails, init to an empty editor:
			textEditorString = new TextEditorProperty(this, "");
		}
		
	}

    /**
     * Gets the (fully qualified) class name for the UI component representing this profile 
     * in the tree.
     *
     * @return	The class name of the user interface component.
     */
	public String getUIComponentClass() {
		// Resolved by name, so renaming that class requires changing this string.
		return "cmg.gui.editor.radius.RadiusEditor";
	}
}
