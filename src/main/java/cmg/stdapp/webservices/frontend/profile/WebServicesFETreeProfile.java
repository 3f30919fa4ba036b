/*
 * Builds the frontend's tree profile. Its hidden tree property is seeded with the general.xml
 * editor template, and the profile names the panel class that displays it.
 */
package cmg.stdapp.webservices.frontend.profile;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.stdapp.webservices.common.profile.WebServicesAbstractTreeProfile;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;

public class WebServicesFETreeProfile extends WebServicesAbstractTreeProfile {
	
	private static final long serialVersionUID = 6369677973518580264L;
	private static final String SEPARATOR = "/";
	private static final String TEMPLATES_RESOURCES_PATH = "cmg/gui/editor/templates/";
	/**
	 * Paths are joined by plain concatenation, and each prefix ends in a slash;
	 * XML_GENERAL_SPEC_PATH, for example, becomes
	 * cmg/gui/editor/templates/webservices/frontend/general.xml.
	 */
	public static final String WEBSERVICES_RESOURCES_PATH = TEMPLATES_RESOURCES_PATH + "webservices/frontend/";
	public static final String SHARED_JAVA_RESOURCES_PATH = TEMPLATES_RESOURCES_PATH + "javaShared/";
	public static final String SHARED_XML_RESOURCES_PATH = TEMPLATES_RESOURCES_PATH + "xmlShared/";
	public static final String SHARED_XSD_RESOURCES_PATH = TEMPLATES_RESOURCES_PATH + "xsdShared/";
	public static final String XML_GENERAL_SPEC_PATH = WEBSERVICES_RESOURCES_PATH + "general.xml";
	public static final String XML_PARLAYX_PAYMENT_SPEC_PATH = WEBSERVICES_RESOURCES_PATH + "ParlayX_Payment.xml";
	public static final String XML_EMPTY_SPEC_PATH = WEBSERVICES_RESOURCES_PATH + "empty.xml";

    public WebServicesFETreeProfile(BaseSystem node) {
        super(node);
    	try {
            // This replaces the tree set by the superclass constructor. If loading fails, the
            // exception message becomes the tree text, so construction still completes.
            tree = new TextEditorProperty(this, EditorUtils.loadFile(XML_GENERAL_SPEC_PATH));
    	} catch (LoadFileFailedExcpetion e) {
            tree = new TextEditorProperty(this, e.getMessage());
    	}
		tree.setHidden(true);
    }
    
    @Override
    public String getUIComponentClass() {
        // The class is named as a string, so the compiler does not catch a rename of that panel.
        return "cmg.gui.dialog.webservices.frontend.tree.WSFETreePanel";
    }
}
