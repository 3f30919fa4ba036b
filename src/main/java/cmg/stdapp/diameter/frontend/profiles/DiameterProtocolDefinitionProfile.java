/*
 * Configuration profile that stores protocol definitions as a table of name and XML data rows. It
 * is seeded with one "Default" row whose XML is read from a bundled template, and a property
 * naming the selected document starts as "Default" to match that row.
 */
package cmg.stdapp.diameter.frontend.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;

public class DiameterProtocolDefinitionProfile extends Profile {

	private static final long serialVersionUID = -7570177026375741221L;

	public static final int NAME_COL = 0;
	public static final int DATA_COL = 1;

	public final Property definitions;
	public final Property selectedDocument;

	public DiameterProtocolDefinitionProfile(BaseSystem baseSystem) {
		super(baseSystem);

		selectedDocument = new Property(this, "Default", false, false);

		// If loading fails, the exception is ignored, so the Default row holds an empty string as
		// its data.
		String xml = "";
		try {
			xml = EditorUtils.loadFile("cmg/gui/editor/templates/DiameterFE/newprotocol.xml");
		} catch (LoadFileFailedExcpetion e) {
			// ignore
		}

		final String[] NAMES = {"Name", "Data"};
		final int[] TYPES = {0, 0};
		final Object[] VALUES = {null,null};
		final String[] HELP_MESSAGES = {"", ""};
		final Object[][] DATA = {{"Default", xml}};
		definitions = new Property(this, 1, 2, NAMES, TYPES, VALUES, HELP_MESSAGES, DATA);
	}

	@Override
	public String getUIComponentClass() {
		return "cmg.gui.editor.diameter.DiameterEditor";
	}
}
