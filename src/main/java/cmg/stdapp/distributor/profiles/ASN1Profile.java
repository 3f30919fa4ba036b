package cmg.stdapp.distributor.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.TextEditorProperty;
import cmg.stdapp.distributor.ASNTreeModel;
import cmg.stdapp.distributor.util.TreeUtil;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * <font size=+2><b>ASN1Profile Documentation </b></font> <BR>
 * 
 * <BR>
 * <b>Description</b><BR>
 * The class ASN1Profile is used to represent the propoerties which are
 * ASN1Profile related, this ASN1Profile (Abstract Syntax Notation One) is used
 * in encoding and this ASN1Profile extends the Profile class. <BR>
 */

public class ASN1Profile extends Profile {

	/**
	 * this value is automatically generated and used for serialization
	 * (non-Javadoc)
	 */
	private static final long serialVersionUID = 6369677973518580264L;
	// SEPARATOR used to separate
	private static final String SEPARATOR = "/";

	// The location of template resources declared by a constant string TEMPLATES_RESOURCES_PATH
	private static final String TEMPLATES_RESOURCES_PATH = "cmg"
			+ SEPARATOR + "gui" + SEPARATOR + "editor" + SEPARATOR + "templates/";

	/**
	 * The location of ASN1 templates.
	 */
	public static final String ASN1_RESOURCES_PATH = TEMPLATES_RESOURCES_PATH
			+ "Distributor" + SEPARATOR;

	/**
	 * path of general.xml spec file declared by a constant string
	 * XML_GENERAL_SPEC_PATH
	 */
	public static final String XML_GENERAL_SPEC_PATH = ASN1_RESOURCES_PATH
			+ "general.xml";

	// boolean value to check whether the validation is required or not
	private boolean isValidationRequired = true;

	// property used to create tree editor
	public Property tree;

	/**
	 * @return the isValidationRequired
	 */
	public boolean isValidationRequired() {
		return isValidationRequired;
	}

	/**
	 * @param isValidationRequired
	 *            the isValidationRequired to set
	 */
	public void setValidationRequired(boolean isValidationRequired) {
		this.isValidationRequired = isValidationRequired;
	}

	/**
	 * This constructor is used to specify the basic information of a property
	 * using the 'TextEditorProperty'
	 * 
	 * @param baseSystem
	 *            - baseSystem of this object, typically passed while creating a
	 *            class which extends from Profile.
	 */
	public ASN1Profile(BaseSystem baseSystem) {

		super(baseSystem);

		// If the spec file cannot be loaded, the property still gets built, holding the failure
		// message as its text, so tree is never null after construction.
		try {
			tree = new TextEditorProperty(this, EditorUtils
					.loadFile(XML_GENERAL_SPEC_PATH));
		} catch (LoadFileFailedExcpetion e) {
			tree = new TextEditorProperty(this, e.getMessage());
		}
		// Shown in the editor regardless of which branch built it.
		tree.setHidden(false);
	}

	/**
	 * This method is used to check the validity of property.
	 * 
	 * @throws SetPropertyValueException
	 * 
	 */
	@Override
	public void check() throws SetPropertyValueException {
		super.check();

		// Check is made whether the ASN file is assigned or not when the
		// validation is required.
		if (isValidationRequired()) {
			// An empty or missing tree counts as valid; only a parsed tree with no assigned ASN.1
			// file fails.
			String xml = tree.getValueAsText();
			// if property value is null or not found
			if (xml == null || xml.equals("")) {
				return;
			}
			try {
				// the exceptions are handled through SetPropertyValue
				// Exception.
				ASNTreeModel treeModel = new ASNTreeModel(TreeUtil.createTreeFromXml(xml));
				DirectoryElement rootDirectoryElement = (DirectoryElement) treeModel.getRoot();
				// if the ASN1 file is not assigned then
				// SetPropertyValueException is thrown
				if (TreeUtil.getAssignedFileInDirectory(
						FileElement.FileTypeEnum.asn1, rootDirectoryElement) == null) {
					throw new SetPropertyValueException(
							"No ASN1 file is assigned for Encoding.");
				}
				
			} catch (UnsupportedEncodingException e) {
				throw new SetPropertyValueException(
						"No ASN1 file is assigned for Encoding.");
			} catch (JAXBException e) {
				throw new SetPropertyValueException(
						"No ASN1 file is assigned for Encoding.");
			} catch (SAXException e) {
				throw new SetPropertyValueException(
						"No ASN1 file is assigned for Encoding.");
			}

		}
	}

	/**
	 * The method getUIComponentClass() is used to get the name of the class required
	 * for configuring the used interface
	 */
	@Override
	public String getUIComponentClass() {
		// Fully qualified class name, resolved by name elsewhere; a rename of that class breaks
		// this silently at compile time.
		return "cmg.gui.dialog.distributor.TreePanel";
	}

}
