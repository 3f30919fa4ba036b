package cmg.services.config.configupdate.v5v5.b400;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Migrator needed due to change of Diameter F-E Activity to Online Mediation
 * FD3
 * 
 */
public class DiameterFEConfigurationMigrator extends AbstractJobMigration {

	private IniFile iniFile = null;
	private static String diameterActivityType = "Diameter Charging F-E";

	/**
	 * Constructor that tells the migrator from which item it is migrating
	 * and the build status it has to reach in order to mark the migration as
	 * successful.
	 */
	public DiameterFEConfigurationMigrator() {
		super("CXC_132_9680_P3A", 323);
	}

	/**
	 * This method migrates the Diameter F-E activities of the Config.ini file
	 * to MM 5.0 FD3
	 * 
	 * @param iniFile
	 *            - The Config.ini resource file as a parsed IniFile
	 * @return true if the method resulted in changes being made to the Config
	 *         file, and false otherwise
	 */
	@Override
	public boolean migrateConfig(IniFile iniFile) {
		this.iniFile = iniFile;
		boolean migrated = false;
		String[] subject = this.iniFile.getSubjects();
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("ConfigurationMigrator called upon  : " + "This migrator attempts to migrate "
					+ "the Diameter F-E Activity to Online Mediation FD3 release.");

		for (String element : subject) {
			String type = iniFile.getValue(element, "type");
			if ((type != null) && diameterActivityType.equals(type)) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Found a Diameter Activity attached in the Config " + "which needs migration : "
							+ element);
				}
				// Only activities without an ownNodeDescriptionTable are migrated, so running this
				// twice changes nothing the second time.
				if (isMigrationNeeded(element)) {
					if (MigrateDiameterFE(element)) {
						migrated = true;
					}
				} else {
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Diameter Activity [" + element
								+ "] is already migrated to the new Diameter Activity profile " + "in MM 5.0 FD3 version.");
					}
				}
			}
		}
		return migrated;
	}

	/**
	 * Method creating the OwnNodeDescriptionTable parameter and initialize with
	 * application required properties.
	 * 
	 * @param elementName
	 *            string indicating the Diameter Activity which needs migration
	 * 
	 */
	private boolean MigrateDiameterFE(String elementName) {

		iniFile.setValue(elementName, "DiameterProfile.firmwareRevision", "");
		iniFile.setValue(elementName, "DiameterProfile.connectToPeers", "false");

		changePropertyName("DiameterProfile.dccEnabled", "DiameterSessionProfile.dccEnabled", iniFile, elementName);
		changePropertyName("DiameterProfile.Stateless_Diameter", "DiameterSessionProfile.statelessModeEnabled",
				iniFile, elementName);
		changePropertyName("DiameterProfile.duplicateRequestDetection",
				"DiameterSessionProfile.duplicateRequestDetection", iniFile, elementName);
		changePropertyName("DiameterProfile.sessionTimeout", "DiameterSessionProfile.sessionTimeout", iniFile,
				elementName);
		// Order matters: the routing table update reads ownURI, which updateOwnNodeDescription
		// then deletes.
		updateRoutingTableValues(elementName);
		updateOwnNodeDescription(elementName);
		return true;
	}

	/**
	 * Method used to update the values of Routing Table with new form that
	 * includes roles.
	 * 
	 * @param elementName
	 *            string containing the Diameter Activity which needs to be
	 *            migrated
	 */
	private void updateRoutingTableValues(String elementName) {
		String routingTableValues = iniFile.getValue(elementName, "DiameterProfile.routingTable");
		if ((routingTableValues != null) && (!"".equals(routingTableValues))) {
			// Reads ownURI here, so this must run before updateOwnNodeDescription deletes that
			// property.
			String endPoint = "# LOCAL/PROXY# " + iniFile.getValue(elementName, "DiameterProfile.ownURI");
			StringTokenizer sPipe = new StringTokenizer(routingTableValues, "|", false);
			String returnValue = "";
			if (sPipe.countTokens() > 0) {
				while (sPipe.hasMoreTokens()) {
					String row = sPipe.nextToken();
					StringTokenizer sPound = new StringTokenizer(row, "#", false);
					// a row with six fields already has the new form
					if (sPound.countTokens() == 6) {
						return;
					} else {
						// Each old row gets the role and own URI appended, e.g. "a#b#c" becomes
						// "a#b#c# LOCAL/PROXY# uri|" before the trailing pipe is cut.
						returnValue += row + endPoint + "|";
					}
				}
				// Removes the single trailing pipe added after the last row.
				returnValue = returnValue.substring(0, returnValue.length() - 1);
			} else {
				returnValue = routingTableValues + endPoint;
			}
			iniFile.setValue(elementName, "DiameterProfile.routingTable", returnValue);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Diameter FE -> Routing Table Value being migrated from [" + routingTableValues
						+ "] to [" + returnValue + "]");
			}
		} else {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Nothing specified in Routing Table therefore no need to migrate its values.");
		}
	}
	
	/**
	 * Method used for adding the OwnNodeDescriptionTable and initialize it with
	 * old properties from OwnRealm, OwnURI, appVendorID, ownAuthApplicationID,
	 * ownAcctApplicationID, ownVendorID.
	 * 
	 * The old properties will be removed as they were migrated.
	 * 
	 * @param elementName
	 *            string containing the Diameter Activity which needs to be
	 *            migrated
	 */
	private void updateOwnNodeDescription(String elementName) {

		String SEPARATOR = "# ";
		String ownRealm = iniFile.getValue(elementName, "DiameterProfile.ownRealm");
		String ownURI = iniFile.getValue(elementName, "DiameterProfile.ownURI");
		String ownAuthApplicationID = iniFile.getValue(elementName, "DiameterProfile.ownAuthApplicationId");
		String ownAcctApplicationID = iniFile.getValue(elementName, "DiameterProfile.ownAcctApplication");
		String ownVendorID = iniFile.getValue(elementName, "DiameterProfile.ownVendorID");
		String appVendorID = iniFile.getValue(elementName, "DiameterProfile.appVendorId");

		// An empty or missing application vendor id falls back to the own vendor id; when both are
		// set and differ, the application one wins.
		if ((appVendorID == null) || (appVendorID.compareTo("") == 0)) {
			appVendorID = ownVendorID;
		} else {
			if ((ownVendorID != null) && (ownVendorID.compareTo("") != 0)) {
				if (appVendorID.compareTo(ownVendorID) != 0) {
					myLogger.warning("Own Vendor Id [" + ownVendorID + "] is different than Application Vendor Id ["
							+ appVendorID + "]. Therefore using Application Vendor Id.");
				}
			}
		}

		// Fields are joined with "# "; a missing property is appended as the text "null".
		String ownNodeDescription = ownRealm + SEPARATOR
				+ ownAuthApplicationID + SEPARATOR
				+ ownAcctApplicationID + SEPARATOR
				+ appVendorID +SEPARATOR
				+ "LOCAL" + SEPARATOR + ownURI;

		iniFile.setValue(elementName, "DiameterProfile.ownNodeDescriptionTable", ownNodeDescription);

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Added the OwnNodeDescriptionTable property with value [" + ownNodeDescription + "]");

		// OwnNodeDescription Property was migrated, therefore we delete the old
		// properties.
		iniFile.deleteValue(elementName, "DiameterProfile.ownRealm");
		iniFile.deleteValue(elementName, "DiameterProfile.ownURI");
		iniFile.deleteValue(elementName, "DiameterProfile.ownVendorID");
		iniFile.deleteValue(elementName, "DiameterProfile.appVendorId");
		iniFile.deleteValue(elementName, "DiameterProfile.ownAuthApplicationId");
		iniFile.deleteValue(elementName, "DiameterProfile.ownAcctApplication");

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Removed the old properties migrated to ownNodeDescriptionTable.");
	}

	/**
	 * Checking if the migration is needed on this object. If the object has been
	 * initialized in a previous session then there is no need for the migration
	 * to be done.
	 * 
	 * @param elementName
	 *            string containing the Diameter Activity which needs to be
	 *            migrated
	 */
	private boolean isMigrationNeeded(String elementName) {
		// The presence of the description table, even with an empty value, marks the activity as
		// already migrated, which keeps reruns from migrating twice.
		if (iniFile.getValue(elementName, "DiameterProfile.ownNodeDescriptionTable") != null) {
			return false;
		}
		return true;
	}
}
