/*
 * Configuration profile holding one text-editor property for console output, initially empty, and
 * naming by string the UI component class that displays it.
 */
package cmg.stdapp.webservices.common.profile;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.TextEditorProperty;

public class WebServicesFEConsoleProfile extends Profile {

	private static final long serialVersionUID = 6121313906169340756L;

	public TextEditorProperty myConsoleString  = new TextEditorProperty(
			this, ""); 
	
	
	public WebServicesFEConsoleProfile(BaseSystem parent) {
		super(parent);
	}
	
	/**
	 * The class is named only as a string, so renaming or moving that panel is not caught at
	 * compile time.
	 */
	public String getUIComponentClass() {
		return "cmg.gui.dialog.webservices.common.ConsolePanel";
	}
}
