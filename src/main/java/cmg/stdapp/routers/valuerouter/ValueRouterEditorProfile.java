package cmg.stdapp.routers.valuerouter;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

/**
 *  Editor profile holding the routing code of the Value Router.
 *
 */
public class ValueRouterEditorProfile extends TextEditorProfile {

    private static final long serialVersionUID = -6732321598710112171L;
    /**
     * template used as the content of a new file
     */
    public static final String NEW_FILE_TEMPLATE = "cmg/stdapp/routers/valuerouter/templates/NewFunction.txt";

    /**
     * Constructor
     * @param baseSystem the base system to add to this profile
     */
    public ValueRouterEditorProfile(BaseSystem baseSystem) {
        // The superclass must be set up before textEditorString is assigned.
        super(baseSystem);
        
        // Load a default template as the content of a new file
        try {
            // The template is read on every construction. If reading fails, the editor starts with
            // empty text instead of the constructor failing.
            String content = EditorUtils.loadFile(NEW_FILE_TEMPLATE);
            this.textEditorString = new TextEditorProperty(this, content);            
        } catch (LoadFileFailedExcpetion e) {
            // fall back to an empty file
            this.textEditorString = new TextEditorProperty(this, "");
        }
    }

    /**
     * the editor class name
     * @return gui class name 
     */
    public String getUIComponentClass() {
        // Given as text, so it must match the editor class name exactly.
        return "cmg.gui.editor.valuerouter.ValueRouterEditor";
    }

}
