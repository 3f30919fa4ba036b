/*
 * Defines the lookup pool configuration table: one row per connection with id, service, URL,
 * maximum active connections, initial timeout and retries, held as an 8-row, 6-column Property
 * with two default rows. check validates every row, and LookupPool.readProfile reads the rows at
 * run time. It also migrates LookUpProfile activities that carry their own service and URL.
 * needsMigrate(profile, activityName) looks for a matching row and remembers its id and the
 * activity name, migrateActivity appends a new row named after the activity, and
 * updateActivityProfile points the activity at the matched id. These calls share
 * connectionIdToUpdate and activityName, so needsMigrate must run first.
 */
package cmg.stdapp.commonpools.lookuppool;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.PoolProfile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.commonpools.lookuppool.LookupPoolProfileRB.LookupColumnNames;
import cmg.stdapp.lookups.lookup.LookUpProfile;

public class LookupPoolProfile extends PoolProfile {

	private static final long serialVersionUID = -5358441875537785791L;
	
	static final int ROWS = 8;
	static final int COLS = 6;
	/**
	 * Column positions, in the same order as headings, columnTips, sizes and each default row;
	 * LookupPool reads cells through them.
	 */
	public static final int COLUMN_INDEX_CONNECTION_ID = 0;
	public static final int COLUMN_INDEX_SERVICE = 1;
	public static final int COLUMN_INDEX_URL = 2;
	public static final int COLUMN_INDEX_ACTIVE_CONN = 3;
	public static final int COLUMN_INDEX_TIMEOUT_INITIAL = 4;
	public static final int COLUMN_INDEX_TIMEOUT_RETRIES = 5;
	
	/**
	 * Default maximum active connections; it lies inside the 1..10 range checkMatrix accepts.
	 */
	static final String COLUMN_VALUE_ACTIVE_CONN = "10";


	private static final String headings[];
	private static final String columnTips[];
	private static final Object[][] defaultValues = new Object[][] {
			{"default_id_ldap", "ldap", "ldap://127.0.0.1", COLUMN_VALUE_ACTIVE_CONN, "", ""},
			{"default_id_dns", "dns", "dns://127.0.0.1", COLUMN_VALUE_ACTIVE_CONN, "", ""}
	};

	private final String[] columnOption = new String[] { "dns" , "ldap" };
	/**
	 * Only column 1 (service) offers a choice list, dns or ldap; the other columns are free text.
	 */
	private final String[][] columnOptions = new String[][] { null , columnOption, null, null, null, null }; 

	private final int[] sizes = { 100, 130, 150, 100, 100,100};

	public Property		parameterList;
	
	static {
		headings = new String[]{	
				LookupColumnNames.ConnectionId.getText(),
				LookupColumnNames.Service.getText(),
				LookupColumnNames.URL.getText(),
				LookupColumnNames.ActiveConnections.getText(),
				LookupColumnNames.TimeoutInitial.getText(),
				LookupColumnNames.TimeoutRetries.getText()
		};
		columnTips = new String[]{	
				LookupColumnNames.ConnectionId.getToolTip(),
				LookupColumnNames.Service.getToolTip(),
				LookupColumnNames.URL.getToolTip(),
				LookupColumnNames.ActiveConnections.getToolTip(),
				LookupColumnNames.TimeoutInitial.getToolTip(),
				LookupColumnNames.TimeoutRetries.getToolTip()
		};		
	}

	// Working state used during migration.
	private String connectionIdToUpdate = null;
	private String activityName = null;
	
	public LookupPoolProfile(BaseSystem parent) {
		super(parent);
		parameterList = new Property(this, ROWS, COLS, headings, sizes,
						columnOptions, columnTips, defaultValues);
	}	
	
	public void migrateActivity(ActivityProfile profile) {
		if (profile instanceof LookUpProfile) {
			LookUpProfile lookupProf = (LookUpProfile)profile;
			// The service name is trimmed and lowercased, while the URL is only trimmed.
			String serviceName = lookupProf.list.getValueAsString().trim().toLowerCase();
			String serviceUrl = lookupProf.url.getValueAsString().trim();
			try {
				// Migrated rows get the default active count and empty timeout cells, so their
				// contexts get no timeout entries.
				appendNewConfiguration(lookupProf, serviceName, serviceUrl, COLUMN_VALUE_ACTIVE_CONN, "", "");
			} catch (SetPropertyValueException e) {
				
			}
		}
	}


	public boolean needsMigrate(ActivityProfile profile) {
		// Superseded by the overload taking the activity name.
		return false;
	}
	
	public boolean needsMigrate(ActivityProfile profile, String activityName) {
		boolean rc;

		Object[][] poolTable = parameterList.getMatrixValue();
		int rows = poolTable.length;

		if (profile instanceof LookUpProfile) {
			LookUpProfile lookupProf = (LookUpProfile)profile;
			this.activityName = activityName; // Save activity name for later use.
			// An activity already flagged as migrated needs nothing.
			if (lookupProf.isMigrated.getBooleanValue()==true)
				return false;
			String serviceUrl = lookupProf.url.getValueAsString().trim();
			String serviceName = lookupProf.list.getValueAsString().trim().toLowerCase();

			for(int i = 0; i < rows; i++) {
				if(getValue(poolTable[i][COLUMN_INDEX_CONNECTION_ID]) == "")
					continue;
				
				rc = true;
				if(poolTable[i][COLUMN_INDEX_SERVICE].toString().trim().equalsIgnoreCase(serviceName) &&
						poolTable[i][COLUMN_INDEX_URL].toString().trim().equalsIgnoreCase(serviceUrl))
					rc = false;

				if (rc == false) {
					connectionIdToUpdate = poolTable[i][COLUMN_INDEX_CONNECTION_ID].toString().trim();
					return rc;
				}
			}
		}

		// Reached when no row matches, and also for a profile that is not a LookUpProfile.
		return true;
	}
	
	public void updateActivityProfile(ActivityProfile profile) {
		if (profile instanceof LookUpProfile) {
			LookUpProfile lookupProf = (LookUpProfile)profile;
			try {
				// Skips when needsMigrate stored no matching id, since connectionIdToUpdate is
				// then still null.
				if (getValue(connectionIdToUpdate) != "")
					lookupProf.poolId.setValueAsString(connectionIdToUpdate);
			} catch (SetPropertyValueException e) {
			}
		}
	}
	
	private void appendNewConfiguration(LookUpProfile lookupProf, String serviceName, String serviceUrl, String defaultNoOfActiveConn, 
			String defaultTimeoutInitial, String defaultTimeoutRetries) throws SetPropertyValueException {
		// len counts rows with an id; the new table holds those rows at the front plus one new
		// row, e.g. 2 filled rows among 8 give a 3-row table with the new row at index 2.
		int len = getMatrixDataRowCount(parameterList.getMatrixValue());
		Object[] row = null;
		Object[][] inBoundTable = new Object[len+1][];

		// copy old config
		copyOldConfig(inBoundTable);
		
		try {
			// The new id is built from the activity name saved by needsMigrate, and the activity's
			// poolId is then set to it.
			String newId = getNextConnectionId();

			row = new Object[] { newId, 
					serviceName, serviceUrl, 
					defaultNoOfActiveConn, 
					defaultTimeoutInitial, 
					defaultTimeoutRetries};
			inBoundTable[len] = row;
			lookupProf.poolId.setValueAsString(newId);
			
		} catch(Exception e) {
		}

		parameterList.setMatrixValue(inBoundTable);
	}
	
	/**
	 * Copies the filled rows from the old table, in order, to the front of the new table; empty
	 * rows are skipped.
	 */
	private void copyOldConfig(Object[][] inBoundTable) {
		// copy old config
		int rows = getMatrixDataRowCount(parameterList.getMatrixValue());
		if(rows > 0) {
			Object[][] oldInBoundTable = parameterList.getMatrixValue();
			int j = 0;
			for(int i=0; i<oldInBoundTable.length ; i++) {
				if(getValue(oldInBoundTable[i][0]) != "")
					inBoundTable[j++] = oldInBoundTable[i];
			}
		}
	}
	
	
	public void check() throws SetPropertyValueException {
		super.check();
		checkMatrix();
	}
	
	protected void checkMatrix() throws SetPropertyValueException {
		Object[][] poolTable = parameterList.getMatrixValue();
		for(int i = 0; i < poolTable.length; i++) {
			boolean hasConnectionId = false;
			boolean hasService = false;
			boolean hasUrl = false;
			boolean hasActiveConn = false;
			if(!getValue(poolTable[i][COLUMN_INDEX_CONNECTION_ID]).equals(""))
				hasConnectionId = true;
			if(!getValue(poolTable[i][COLUMN_INDEX_SERVICE]).equals(""))
				hasService = true;
			if(!getValue(poolTable[i][COLUMN_INDEX_URL]).equals(""))
				hasUrl = true;
			if(!getValue(poolTable[i][COLUMN_INDEX_ACTIVE_CONN]).equals(""))
				hasActiveConn = true;
			if (hasService && hasUrl) {
				if (!getValue(poolTable[i][COLUMN_INDEX_URL]).toLowerCase().startsWith(getValue(poolTable[i][COLUMN_INDEX_SERVICE]).toLowerCase())) {
					throw new SetPropertyValueException(
							"Provide correct URL. Service name and URL starting name does not match.");
				}
			}
			// A partly filled row is rejected; a fully empty row is ignored.
			if((hasConnectionId || hasService || hasUrl || hasActiveConn) &&
					(hasConnectionId == false || hasService == false || hasUrl == false || hasActiveConn == false) ){
				// Row numbers in the message start at 1.
				throw new SetPropertyValueException("Provide all column values for row number "+(i+1));
			}
			
			
			// Only complete rows get the id, count and range checks; timeout cells are optional
			// and checked only when non-empty.
			if(hasConnectionId == true && hasService && hasUrl &&
					hasActiveConn) {
				// Counts exact, case-sensitive matches over the whole table, including this row.
				if(isConnectionIdDuplicate(getValue(poolTable[i][COLUMN_INDEX_CONNECTION_ID])))
					throw new SetPropertyValueException("Invalid Connection id, only unique connection id values are valid");
				
				// Check active connection value.
				if ( ! isInteger(getValue(poolTable[i][COLUMN_INDEX_ACTIVE_CONN])))
					throw new SetPropertyValueException("Active Connection value should be Integer");
				
				// Accepts 1 through 10 inclusive.
				if (Integer.parseInt(getValue(poolTable[i][COLUMN_INDEX_ACTIVE_CONN])) < 1 || Integer.parseInt(getValue(poolTable[i][COLUMN_INDEX_ACTIVE_CONN])) > 10 )
					throw new SetPropertyValueException("Active Connection value should be between 1 to 10");
				
				// Check Initial Timeout value.
				String timeoutInitialValue = getValue(poolTable[i][COLUMN_INDEX_TIMEOUT_INITIAL]);
				if (timeoutInitialValue.length() > 0 ) {
					if ( ! isInteger(timeoutInitialValue) )
						throw new SetPropertyValueException("Timeout Initial value should be Integer");

					// Accepts 1 through 60 inclusive.
					if (Integer.parseInt(timeoutInitialValue) < 1 || Integer.parseInt(timeoutInitialValue) > 60 )
						throw new SetPropertyValueException("Timeout Initial value should be between 1 to 60");
				}

				// Check Timeout Retries value.
				String timeoutRetriesValue = getValue(poolTable[i][COLUMN_INDEX_TIMEOUT_RETRIES]);
				if (timeoutRetriesValue.length() > 0 ) {
					if ( ! isInteger(timeoutRetriesValue) )
						throw new SetPropertyValueException("Timeout Retries value should be Integer");

					// Accepts 1 through 30 inclusive.
					if (Integer.parseInt(timeoutRetriesValue) < 1 || Integer.parseInt(timeoutRetriesValue) > 30 )
						throw new SetPropertyValueException("Timeout Retries value should be between 1 to 30");
				}

			}
		}
	}
	
	/**
	 * Maps a null cell to the empty string; any other cell goes through String.valueOf.
	 */
	protected static String getValue(Object obj) {
		if (obj == null)
			return "";
		else
			return String.valueOf(obj);
	}
	
	private boolean isConnectionIdDuplicate(String connectionId) {
		int nConnectionIds = 0;
		Object[][] poolTable = parameterList.getMatrixValue();
		for(int i = 0; i < poolTable.length; i++) {
			if(getValue(poolTable[i][COLUMN_INDEX_CONNECTION_ID]) == "")
				continue;
			if (poolTable[i][COLUMN_INDEX_CONNECTION_ID].toString().equals(connectionId)) {
				nConnectionIds++;
				// True as soon as a second row with the same id is seen, so one occurrence, the
				// row being checked, is not a duplicate.
				if (nConnectionIds > 1)
					return true;
			}
		}
		return false;
	}
	
	// validate if String is an Integer.
	private boolean isInteger(String str) {
		int i = 0;
		try {
			i = Integer.parseInt(str);
		} catch(Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Appends an underscore to the saved activity name and counts up from 1 until
	 * connectionIdExists finds no row with that id; e.g. with Lookup_1 taken, activity Lookup gets
	 * Lookup_2.
	 */
	private String getNextConnectionId() {
		int n = 1;
		activityName = activityName + "_";
		String baseConnId = activityName;
		while (true) {
			if (connectionIdExists(baseConnId + String.valueOf(n)) == true) {
				n++;
			} else {
				break;
			}
		}

		return baseConnId + String.valueOf(n);
	}
	
	private boolean connectionIdExists(String connId) {
		boolean rc = false;
		Object[][] poolTable = parameterList.getMatrixValue();
		for(int i = 0; i < poolTable.length; i++) {
			// Compares exactly and case-sensitively against every row's id cell.
			if(getValue(poolTable[i][COLUMN_INDEX_CONNECTION_ID]).equals(connId)) {
				rc = true;
				break;
			}
		}
		return rc;
	}

	/**
	 * Counts rows whose id cell is set, wherever they sit in the table.
	 */
	private int getMatrixDataRowCount(Object[][] inBoundDataTable) {
		int dataRows = 0;
		for (Object[] rows: inBoundDataTable) {
			if (getValue(rows[0])!= "")
				dataRows++;
		}
		return dataRows;
	}

}
