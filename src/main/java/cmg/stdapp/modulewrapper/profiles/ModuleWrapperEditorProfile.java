/*
 * Builds a text editor profile whose text starts from an XML template loaded by resource path, and
 * names the UI class that shows it.
 */
package cmg.stdapp.modulewrapper.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

public class ModuleWrapperEditorProfile extends TextEditorProfile{


    private static final long serialVersionUID = -4742546361255175149L;

    public ModuleWrapperEditorProfile(BaseSystem parent) {
        super(parent);

        try {
          String templatePath="cmg/gui/editor/templates/ModuleWrapper/new.xml";
          String initalXMLTemplate=EditorUtils.loadFile(templatePath);
          textEditorString=new TextEditorProperty(this, initalXMLTemplate);
        } 
        catch ( LoadFileFailedExcpetion exception ) {
          // If the template fails to load, the editor starts with empty text, and building the
          // profile still succeeds.
          textEditorString=new TextEditorProperty(this, "");
        }
      }

    @Override
    public String getUIComponentClass() {
        return "cmg.gui.editor.modulewrapper.Editor";
    }
}
