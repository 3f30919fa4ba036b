package cmg.services.config.configupdate.v6v7.b274;

import cmg.services.confidentiality.CipherException;
import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfileRB;
import cmg.util.IniFile;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

/**
 * If an entry in the "Locally Supported Application" table has a non-zero vendorId
 * and there is no entry for the same realm and application with vendorId=0,
 * then create the vendorId=0 entry using the information from the original record.
 */
public class LocallySupportedApplicationsTable extends AbstractJobMigration {
	public LocallySupportedApplicationsTable() {
		super("CXC_172_8170_R1A145", 361);
	}

	/**
	 *  For each "Diameter Charging F-E" profile, 
	 *  if a "Locally Supported Application" entry has a non-zero vendorId
	 *  and there is no entry for the same realm and application with vendorId=0, 
	 *  then create the vendorId=0 entry using the information from the original record.
	 */
	@Override
	public boolean migrateConfig(IniFile iniFile) {
		// The vendor id column index is taken from the column enum, so the stored column order
		// must match that enum's declaration order.
		final int vendorIdIdx = DiameterProfileRB.LocallySupportedColumnNames.VENDOR_ID.ordinal();
		boolean isChanged = false;
		
		String[] subjects = iniFile.getSubjects();
		for (String subject : subjects) {

			if ("Diameter Charging F-E".equals(iniFile.getValue(subject, "type"))) {
				Object[][] localAppTable = MatrixUtil.matrixDeserialize(iniFile.getValue(subject, "DiameterProfile.localAppTable"), -1);
				
				// Keys of the rows as they were loaded; added vendorId=0 rows are not put here, so
				// two rows that differ only in a non-zero vendorId each get their own copy.
				List orgKeysList		= new LinkedList();
				
				for (Object[] atom : localAppTable) {
					orgKeysList.add(row2str(atom));					
				}

				ArrayList rows = new ArrayList();
				for (Object[] atom : localAppTable) {
					rows.add(atom);
					// A row is checked against the key it would have with vendorId 0, so a row
					// that already has vendorId 0 finds itself and is never copied.
					if (!orgKeysList.contains(row2str0vendorId(atom))) {
						// The vendor id cell is parsed as a decimal string; a non-numeric value
						// throws NumberFormatException and stops the whole migration.
						if (0 != Integer.valueOf((String)atom[vendorIdIdx]).intValue()) {
							// A shallow clone keeps the realm and application cells and changes
							// only the vendor id, and the copy goes right after its source row.
							Object[] row = atom.clone();
							row[vendorIdIdx]	= "0";
							rows.add(row);
						}
					}
				}
		
				Object[][] newLocalAppTable = new Object[rows.size()][];
				for (int i = 0; i < rows.size(); i++) {
					newLocalAppTable[i] = (Object[]) rows.get(i);
				}

				try {
					String newState = MatrixUtil.matrixSerialize(newLocalAppTable, null);
					iniFile.deleteValue(subject, "DiameterProfile.localAppTable");
					// The result reflects only the last profile written, so an earlier change can
					// be reported as false.
					isChanged = iniFile.setValue(subject, "DiameterProfile.localAppTable", newState);
				} catch (CipherException ce) {
					if (myLogger.isLoggable(Level.FINE))
					myLogger.log(Level.FINE, "Error migrating Locally Supported Applications table", ce);
				}
			}
		}
		
		return isChanged;
	}
	
	/**
	 * Builds the key "realm-vendorId-appIdType-appIdValue"; for example "r.example-10415-1-4".
	 */
	private String row2str(Object[] r) {
		return 	String.valueOf(r[DiameterProfileRB.LocallySupportedColumnNames.REALM.ordinal()]) + "-" +
		r[DiameterProfileRB.LocallySupportedColumnNames.VENDOR_ID.ordinal()] + "-" +
		r[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_TYPE.ordinal()] + "-" +
		r[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_VALUE.ordinal()];
	}
	/**
	 * Same key as row2str but with vendor id fixed to 0; for example "r.example-0-1-4".
	 */
	private String row2str0vendorId(Object[] r) {
		return 	String.valueOf(r[DiameterProfileRB.LocallySupportedColumnNames.REALM.ordinal()]) + "-" +
		0 + "-" +
		r[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_TYPE.ordinal()] + "-" +
		r[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_VALUE.ordinal()];
	}

}
