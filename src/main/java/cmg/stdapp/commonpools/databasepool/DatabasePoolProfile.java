/*
 * Keeps the table of database connection pools, one row per pool with nine columns, and moves the
 * database settings of lookup, distributor and persistent-container activities into that table.
 * needsMigrate(activity, name) must run first: it sets activityName and remembers a matching row's
 * id in connectionIdToUpdate. When it returns true, migrateActivity appends a new row under an id
 * built from activityName and writes that id into the activity's poolId; when it returns false,
 * updateActivityProfile writes the remembered id instead. check() enforces that each row is either
 * wholly empty or wholly filled, with unique ids and numeric ranges.
 */
package cmg.stdapp.commonpools.databasepool;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.MatrixUtil;
import cmg.services.config.PoolProfile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.container.profiles.PersistentContainerProfile;
import cmg.stdapp.database.profiles.DatabaseDistributorProfile;
import cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupProfile;

public class DatabasePoolProfile extends PoolProfile
{

	private static final long serialVersionUID = -9046994598896177111L;
	
	// Size of the matrix
	static final int ROWS = 8;
	/**
	 * Column count used both for the Property and for deserializing a persistent container's
	 * stored settings; every per-column array and the COLUMN_INDEX constants must cover exactly
	 * these 9 positions.
	 */
	static final int COLS = 9; // Change this, whenever modify the configuration details 
	
	/* Special Value for Password and User name */
	static final int USERNAMESIZE = 70;
	static final int PASSWORDSIZE = 120;

	// Column headings
	private static final String[] headings = {
		DatabasePoolProfileRB.DatabaseColumnNames.ConnectionId.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.DatabaseDriver.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.ServerName.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.PortNumber.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.DatabaseName.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.DatabaseUser.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.DatabasePasword.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.URL.getText(),
		DatabasePoolProfileRB.DatabaseColumnNames.ActiveConnections.getText()
	};

	/**
	 * Parallel to headings: entry n is the tooltip for column n, in the same order as the
	 * COLUMN_INDEX constants.
	 */
	private static final String[] toolTips = {
	    DatabasePoolProfileRB.DatabaseColumnNames.ConnectionId.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.DatabaseDriver.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.ServerName.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.PortNumber.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.DatabaseName.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.DatabaseUser.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.DatabasePasword.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.URL.getToolTip(),
	    DatabasePoolProfileRB.DatabaseColumnNames.ActiveConnections.getToolTip()
	};
    // Default values
	private static final Object defaultValues[][] = { { "default_id", "com.mysql.jdbc.Driver","127.0.0.1","3306", "default", "root", "root", "jdbc:mysql://<host>:<port>/<name>","10"} };

	// Column indexes ( This value also should be changed whenever change the columnns )
	public static final int COLUMN_INDEX_CONNECTION_ID = 0;
	/**
	 * Each index must match the position of the same column in headings, toolTips, sizes,
	 * passwords and defaultValues, since rows are read positionally.
	 */
	public static final int COLUMN_INDEX_DB_DRIVER = 1;
	public static final int COLUMN_INDEX_DB_IP = 2;
	public static final int COLUMN_INDEX_DB_PORT = 3;
	public static final int COLUMN_INDEX_DB_NAME = 4;
	public static final int COLUMN_INDEX_DB_USER = 5;
	public static final int COLUMN_INDEX_DB_PASSWORD = 6;
	public static final int COLUMN_INDEX_DB_URL = 7;
	public static final int COLUMN_INDEX_ACTIVE_CONN = 8;
	
	// password hidden for these columns
	private static final boolean[] passwords = {false, false, false, false,
	     false, false,true, false, false};
	
	// Column widths
	private static final int[] sizes = { 100, 130, 100, 80, 100, 60, 60, 150, 50 };
	
	// The parameter
	public Property parameterList = new Property(this, ROWS, COLS, headings, sizes,
			passwords, toolTips, defaultValues);	
	
	 /**
	  * Id of the existing row whose settings equal the activity's, set by needsMigrate and read by
	  * updateActivityProfile; null or empty means no match.
	  */
	 private String connectionIdToUpdate = null;
	 /**
	  * Base for new connection ids; set by needsMigrate for lookup and distributor profiles, and
	  * from the stored first cell for persistent containers.
	  */
	 private String activityName = null;
	
	public DatabasePoolProfile(BaseSystem aBaseSystem) 
	{
		super(aBaseSystem);
	}

	/**
	 * The base checks run first, so the matrix rules are only checked once those pass.
	 */
	@Override
	public void check() throws SetPropertyValueException {
        super.check();
        checkMatrix();
	}

	/**
	 * Rows are checked in order and the first failing rule throws, so only one problem is reported
	 * at a time. For example, a row holding only port "3306" fails with "row number 1" if it is
	 * the first row.
	 */
	protected void checkMatrix() throws SetPropertyValueException {

		 Object[][] matrixValue = parameterList.getMatrixValue(); 		 

		   for(int i=0; i < matrixValue.length; i++) 
           {
				// Each flag becomes 1 when its cell is non-empty after null is mapped to "" by
				// getValue; blank rows leave all flags 0.
				int id=0, dbDriver=0,dbIP=0,dbPort=0,dbDBName=0,dbDBUser=0,dbDBPassword=0,dbDBURL=0,activeConn=0;
				
				if (!getValue( matrixValue[i][COLUMN_INDEX_CONNECTION_ID]).equals(""))
				      id = 1;
				
				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_DRIVER]).equals("")) 
					dbDriver = 1;
				
				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_IP]).equals(""))
					dbIP = 1;

				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_PORT]).equals(""))
					dbPort = 1;
				
				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_NAME]).equals(""))
					dbDBName = 1;

				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_USER]).equals(""))
					dbDBUser = 1;
     
				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_PASSWORD]).equals(""))
					dbDBPassword = 1;
      
				if (!getValue(matrixValue[i][COLUMN_INDEX_DB_URL]).equals(""))
					dbDBURL = 1;
      
				if (!getValue(matrixValue[i][COLUMN_INDEX_ACTIVE_CONN]).equals(""))
					activeConn = 1;

				
				// A row with every cell empty is skipped entirely, so unused rows of the table
				// never fail validation.
				if( id !=0 || dbDriver != 0  || dbIP != 0  || dbPort != 0 ||
						dbDBName != 0  || dbDBUser != 0  || dbDBPassword != 0 ||dbDBURL != 0 ||
						activeConn != 0)
				{
					// Any partly filled row fails here, before the per-value checks run.
					if( id == 0  || dbDriver == 0 || dbIP == 0  || dbPort == 0 ||
							dbDBName == 0  || dbDBUser == 0  || dbDBPassword == 0 || dbDBURL == 0 ||
							activeConn == 0	)
					{
						throw new SetPropertyValueException("Provide values for all the columns for row number " + (i+1));
					}
					else 
					{
						
                        // Checks run in this order: unique id, integer port, port range, integer
                        // connection count, connection count range; a later check is only reached
                        // when all earlier ones pass.
                        if(isConnectionIdDuplicate(getValue( matrixValue[i][COLUMN_INDEX_CONNECTION_ID])))
						{
						    // check for a unique connection id
   						    throw new SetPropertyValueException("Invalid Connection id, only unique connection id values are valid");
						}
						else if(!isInteger(getValue( matrixValue[i][COLUMN_INDEX_DB_PORT])))
						{
                            // check for the port value
   						    throw new SetPropertyValueException("Port value should be Integer " );					    
						}
						// check for the port range
						else if(Integer.parseInt(getValue( matrixValue[i][COLUMN_INDEX_DB_PORT])) < 0 ||
							   Integer.parseInt(getValue( matrixValue[i][COLUMN_INDEX_DB_PORT])) > 65535) 
						{
						  // parseInt is only reached after isInteger succeeded, so it cannot throw
						  // here; a port of "70000" lands in this branch.
						  throw new SetPropertyValueException("Port value should be between 0 to 65535");
						}						
						// check for the active connections value
						else if(!isInteger(getValue( matrixValue[i][COLUMN_INDEX_ACTIVE_CONN])))
						{
   						  throw new SetPropertyValueException("Active Connection value should be Integer");
						}
						// check for the active connections range
						else if(Integer.parseInt(getValue( matrixValue[i][COLUMN_INDEX_ACTIVE_CONN])) < 1|| 
								Integer.parseInt(getValue( matrixValue[i][COLUMN_INDEX_ACTIVE_CONN])) > 1000) 
						{
   						// Connection counts must be integers from 1 to 1000; "0" or "1001" both
   						// throw here.
   						throw new SetPropertyValueException("Active Connection value should be between 1 to 1000");
						}
					}
				}
           }   
	}

	/**
	 * Gathers the activity's settings, trimmed, and appends them as a new row. Lookup and
	 * distributor profiles supply separate properties; a persistent container supplies a
	 * serialized matrix whose first row is used.
	 */
	@Override
	public void migrateActivity(ActivityProfile activity) {
		
		String databaseDriver = null;
		String databaseIP = null;
		String databasePort = null;
		String databaseName  = null;
		String databaseUser  = null;
		String databasePassword  = null;
		String databaseURL  = null;
		String maxActive  = null;
		
		if (activity instanceof DatabaseLookupProfile) {
			
			DatabaseLookupProfile profile = (DatabaseLookupProfile) activity;
			databaseDriver = profile.databaseDriver.getValueAsString().trim();
			databaseIP= profile.databaseAddress.getValueAsString().trim();
			databasePort = profile.databasePort.getValueAsString().trim();
			databaseName  = profile.databaseName.getValueAsString().trim();
			databaseUser  = profile.databaseUser.getValueAsString().trim();
			databasePassword  = profile.databasePassword.getValueAsString().trim();
			databaseURL  = profile.databaseURL.getValueAsString().trim();
			maxActive = profile.maxActive.getValueAsString().trim();
			
			
		}  else if (activity instanceof DatabaseDistributorProfile) {
			
			DatabaseDistributorProfile profile = (DatabaseDistributorProfile) activity;
			databaseDriver = profile.databaseDriver.getValueAsString().trim();
			databaseIP= profile.databaseAddress.getValueAsString().trim();
			databasePort = profile.databasePort.getValueAsString().trim();
			databaseName  = profile.databaseName.getValueAsString().trim();
			databaseUser  = profile.databaseUser.getValueAsString().trim();
			databasePassword  = profile.databasePassword.getValueAsString().trim();
			databaseURL  = profile.databaseURL.getValueAsString().trim();
			maxActive = profile.maxActive.getValueAsString().trim();
			
		} else if (activity instanceof PersistentContainerProfile) {
			
			PersistentContainerProfile profile = (PersistentContainerProfile) activity;
			// Property which is of type matrix
			Property dbSettings = profile.dbSettings;

			 // Null means the container has no stored settings; the method returns without adding
			 // a row or touching poolId.
			 Object[][] values = MatrixUtil.matrixDeserialize(dbSettings.getValueAsString(), COLS);
			 if(values == null)
			 {
				 return; // when persistant config is not set, skip this
			 }
			 
			 // The stored first cell replaces activityName, so the new row's id is derived from it
			 // rather than from any name passed to needsMigrate.
			 activityName = 
				 (values[0][0] != null ? (String) values[0][0] : "").trim();
				 
			 databaseDriver = 
					 (values[0][1] != null ? (String) values[0][1] : "").trim();
			
			   databaseIP = 
				(values[0][2] != null ? (String)values[0][2] : "").trim();
			   
			   databasePort = 
				(values[0][3] != null ? (String)values[0][3] : "").trim();
			   
			   databaseName = 
					(values[0][4] != null ? (String)values[0][4] : "").trim();
			   
		       databaseUser = 
					(values[0][5] != null ? (String)values[0][5] : "").trim();
		       
		       databasePassword = 
					(values[0][6] != null ? (String)values[0][6] : "").trim();
		       
		       databaseURL = 
					(values[0][7] != null ? (String)values[0][7] : "").trim();
		       
		       maxActive = 
					 (values[0][8] != null ? (String)values[0][8] : "").trim();
		       
			 // Password is stored as an encrypted string; read it back
			 // through a temporary property to get the decrypted text.
			try
			{
			 // If decryption throws, the catch is empty and databasePassword keeps the stored
			 // encrypted text.
			 Property tempProp = new Property(profile, "", false, true);
			 tempProp.setValueAsEncryptedString(databasePassword);
			 databasePassword = tempProp.getValueAsString();
			}
			catch(SetPropertyValueException e)
			{
				
			}
		}
		try
		{
			// A failure while storing the new table is only printed; the activity's poolId may
			// already have been set by then.
			appendNewConfiguration(activity, databaseDriver,databaseIP,databasePort,databaseName,databaseUser,
					databasePassword,databaseURL,maxActive);
		}
		catch(SetPropertyValueException e)
		{
           e.printStackTrace();
		}
	}

	/**
	 * Builds a table with one extra slot, copies the id-bearing rows to its front, fills the last
	 * slot and replaces the whole matrix. For example, old ids "A", "", "B" give a count of 2, so
	 * the new table has 3 rows: A, B, then the new row at index 2.
	 */
	private void appendNewConfiguration(ActivityProfile activity,
			String databaseDriver, String databaseIP, String databasePort,
			String databaseName, String databaseUser, String databasePassword,
			String databaseURL, String activeConnections) throws SetPropertyValueException {
		
		// Just add 1 row to the end of the existing configuration
		// get the existing config and set 1 row extra to the configuration
    	int matrixRows = getMatrixDataRowCount(parameterList.getMatrixValue());

		// Sized from the id-bearing rows only, so blank rows in the old table are dropped from the
		// result.
		Object[][] values = new Object[matrixRows + 1][];
		
		// Copy the old configuration
		copyOldConfig(values);
		
        try 
        {           
            // The key is computed against the table before the new row is added, so it cannot
            // clash with any existing id.
            String key = getNextConnectionId();
	        values[matrixRows] = new Object[] { key, 
	        		databaseDriver ,
	        		databaseIP,
	        		databasePort,
	        		databaseName,
	        		databaseUser,
	        		databasePassword,
	        		databaseURL,
	        		activeConnections
	        } ;
            // The activity points at the new row through poolId; other activity types get the row
            // but no poolId.
            if (activity instanceof DatabaseLookupProfile) {
                ((DatabaseLookupProfile) activity).poolId.setValueAsString(key);       
            } else if (activity instanceof DatabaseDistributorProfile) {
                ((DatabaseDistributorProfile) activity).poolId.setValueAsString(key);     
            } else if (activity instanceof PersistentContainerProfile) {
                ((PersistentContainerProfile) activity).poolId.setValueAsString(key);
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        // Runs even if the try block failed, so the new table is stored in every case that reaches
        // this line.
        parameterList.setMatrixValue(values);
	}
	

	/**
	 * Only acts after needsMigrate found an identical row; getValue maps a null id to "", so that
	 * case also returns early.
	 */
	@Override
	public void updateActivityProfile(ActivityProfile activity) {
		
		// Covers both null and an empty id.
		if ("".equals(getValue(connectionIdToUpdate))) 
		{
			return;
		}
		try 
		{           
		      if (activity instanceof DatabaseLookupProfile) 
		      {
		          ((DatabaseLookupProfile) activity).poolId.setValueAsString(connectionIdToUpdate);       
		      } 
		      else if (activity instanceof DatabaseDistributorProfile) 
		      {
		          ((DatabaseDistributorProfile) activity).poolId.setValueAsString(connectionIdToUpdate);     
		      } 
		      else if (activity instanceof PersistentContainerProfile) 
		      {
		          ((PersistentContainerProfile) activity).poolId.setValueAsString(connectionIdToUpdate);
		      }
		} 
		catch (SetPropertyValueException e) 
		{
		    e.printStackTrace();
		}
		
	}
	
	// Always returns false; the check is done by the overload taking the activity name.
	@Override
	public boolean needsMigrate(ActivityProfile activity) {
        return false;
	}
	
	// This method checks the the values of the activity configuration against
	// the configured pool rows.
	//    1) If same configuration exists then it remembers the id of that connection
	//    2) If configuration does not exist, then it reports that a migration is needed
	@Override
	public boolean needsMigrate(ActivityProfile activity,String activityProfileName) {
	    // matrixRowFound starts true and becomes false once any row with an id is compared;
	    // needsupdate holds whether the row just compared differs from the activity.
	    boolean needsupdate=false, matrixRowFound = true;

		Object[][] matrixValues = parameterList.getMatrixValue();
		
		String databaseDriver = null;
		String databaseIP = null;
		String databasePort = null;
		String databaseName  = null;
		String databaseUser  = null;
		String databasePassword  = null;
		String databaseURL  = null;
		String maxActive  = null;
		
		// Cleared on every call so that a match from an earlier activity is never applied to this
		// one.
		connectionIdToUpdate = null;
		
		if (activity instanceof DatabaseLookupProfile) {
			
			DatabaseLookupProfile profile = (DatabaseLookupProfile) activity;

            // Saved before the migrated check so that a later migrateActivity or
            // getNextConnectionId starts from this name.
            activityName = activityProfileName;
            
			if (profile.isMigrated.getBooleanValue()) {
				return false;
			}
			
			databaseDriver = profile.databaseDriver.getValueAsString().trim();
			databaseIP= profile.databaseAddress.getValueAsString().trim();
			databasePort = profile.databasePort.getValueAsString().trim();
			databaseName  = profile.databaseName.getValueAsString().trim();
			databaseUser  = profile.databaseUser.getValueAsString().trim();
			databasePassword  = profile.databasePassword.getValueAsString().trim();
			databaseURL  = profile.databaseURL.getValueAsString().trim();
			maxActive = profile.maxActive.getValueAsString().trim();
			
			
		}  else if (activity instanceof DatabaseDistributorProfile) {
			
			DatabaseDistributorProfile profile = (DatabaseDistributorProfile) activity;

            activityName = activityProfileName;
			if (profile.isMigrated.getBooleanValue()) {
				return false;
			}
			
			databaseDriver = profile.databaseDriver.getValueAsString().trim();
			databaseIP= profile.databaseAddress.getValueAsString().trim();
			databasePort = profile.databasePort.getValueAsString().trim();
			databaseName  = profile.databaseName.getValueAsString().trim();
			databaseUser  = profile.databaseUser.getValueAsString().trim();
			databasePassword  = profile.databasePassword.getValueAsString().trim();
			databaseURL  = profile.databaseURL.getValueAsString().trim();
			maxActive = profile.maxActive.getValueAsString().trim();
			
		} else if (activity instanceof PersistentContainerProfile) {
			
			PersistentContainerProfile profile = (PersistentContainerProfile) activity;

			if (profile.isMigrated.getBooleanValue()) {
				return false;
			}

			
			// Property which is of type matrix
			Property dbSettings = profile.dbSettings;

			 // Same first-row decoding as migrateActivity, so both methods compare and store the
			 // same trimmed values.
			 Object[][] values = MatrixUtil.matrixDeserialize(dbSettings.getValueAsString(), COLS);
			 if(values == null)
			 {
				 return false; // when persistant config is not set, skip this
			 }
			
			 // Unlike the other two types, the id base comes from the stored settings, not from
			 // activityProfileName.
			 activityName = 
				 (values[0][0] != null ? (String) values[0][0] : "").trim();
				 
			 databaseDriver = 
					 (values[0][1] != null ? (String) values[0][1] : "").trim();
			
			   databaseIP = 
				(values[0][2] != null ? (String)values[0][2] : "").trim();
			   
			   databasePort = 
				(values[0][3] != null ? (String)values[0][3] : "").trim();
			   
			   databaseName = 
					(values[0][4] != null ? (String)values[0][4] : "").trim();
			   
		       databaseUser = 
					(values[0][5] != null ? (String)values[0][5] : "").trim();
		       
		       databasePassword = 
					(values[0][6] != null ? (String)values[0][6] : "").trim();
		       
		       databaseURL = 
					(values[0][7] != null ? (String)values[0][7] : "").trim();
		       
		       maxActive = 
					 (values[0][8] != null ? (String)values[0][8] : "").trim();
		 
			 // Password is stored as an encrypted string; read it back
			 // through a temporary property to get the decrypted text.
			try
			{
			 Property tempProp = new Property(profile, "", false, true);
			 tempProp.setValueAsEncryptedString(databasePassword);
			 databasePassword = tempProp.getValueAsString();
			}
			catch(SetPropertyValueException e)
			{
				
			}
		} else {
			// Activities of any other type are never migrated.
			return false;
		}

		// Scans the rows in table order and stops at the first whose eight settings all match.
		for (int i = 0; i < matrixValues.length; i++) {

			// To check the activity exist in the pool configuration or not

			if ("".equals(getValue(matrixValues[i][COLUMN_INDEX_CONNECTION_ID])))
			{
				continue;
			}
			// Set once any row with an id is compared, so a table with only blank rows still
			// counts as having no pools.
			matrixRowFound = false;
			// Each cell goes through String.valueOf and trim, and is compared ignoring case,
			// including the password; a null cell becomes "null" and only matches that text.
			needsupdate = !(String.valueOf(matrixValues[i][COLUMN_INDEX_DB_DRIVER]).trim().
					equalsIgnoreCase(databaseDriver) &&
							
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_IP]).trim().equalsIgnoreCase(databaseIP) &&
					
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_PORT]).trim().equalsIgnoreCase(databasePort) &&
					
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_NAME]).trim().equalsIgnoreCase(databaseName) &&
					
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_USER]).trim().equalsIgnoreCase(databaseUser) &&
					
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_PASSWORD]).trim().equalsIgnoreCase(databasePassword) &&
					
					String.valueOf(matrixValues[i][COLUMN_INDEX_DB_URL]).trim().equalsIgnoreCase(databaseURL) &&
					String.valueOf(matrixValues[i][COLUMN_INDEX_ACTIVE_CONN]).trim().equalsIgnoreCase(maxActive));
					
			// The first matching row wins; its trimmed id is what updateActivityProfile will write
			// into poolId.
			if (!needsupdate) {
				connectionIdToUpdate = matrixValues[i][COLUMN_INDEX_CONNECTION_ID].toString().trim();
				break;
			}
		}
		
		// No configured pool rows at all: a migration is needed
		if(matrixRowFound == true )
		{
          return true;
		}
		// With rows present, this is the result of the last comparison: false after a break on a
		// match, true when no row matched.
		return needsupdate;
	}
	
	/**
	 * Copies the rows with an id, in order, to the front of the new table; rows without an id are
	 * skipped.
	 */
	private void copyOldConfig(Object[][] values) {
		
    	// The caller must size values to at least this count, since j advances once per id-bearing
    	// row.
    	int matrixRows = getMatrixDataRowCount(parameterList.getMatrixValue());
		if (matrixRows > 0) {

			Object[][] matrixValuesOld = parameterList.getMatrixValue();
			int j = 0;
			for (int i = 0; i < matrixValuesOld.length; i++) {
				if ("".equals(getValue(matrixValuesOld[i][0])))
				{
					continue;
				}
				// Rows are stored by reference into the new table, not cloned.
				values[j++] = matrixValuesOld[i];
			}
		}
	}
		
	/**
	 * Null becomes "", and any other object becomes its String.valueOf text, so a cell holding
	 * 8080 as a number yields "8080".
	 */
	protected static String getValue(Object cell)
	{
		return (cell == null ? "" : String.valueOf(cell));
	}
	
	// Whether the connection id is used by more than one row
	private boolean isConnectionIdDuplicate(String connectionId) {
		
            Object[][] matrixValue = parameterList.getMatrixValue();		
			int count = 0;
            // A row with an empty id is skipped, so several blank rows are never counted as
            // duplicates.
            for (int j = 0; j < matrixValue.length; j++) 
            {
    	       if("".equals(getValue(matrixValue[j][COLUMN_INDEX_CONNECTION_ID])))
    	       {
    	    	 continue; // Skip if that row is empty 
    	       }
               // Exact, case-sensitive match, while needsMigrate compares settings ignoring case;
               // "db" and "DB" count as different ids.
               if (matrixValue[j][COLUMN_INDEX_CONNECTION_ID].toString().equals(connectionId)) 
            	   count++;
               
               // The row being checked matches itself once, so only a second match means a
               // duplicate.
               if(count > 1)
            	   return true;
            }        
		return false;
	}
	
	// Check whether the string is number or not
	private boolean isInteger( String input ) 
	{  
	    // parseInt does not trim, so " 80" is rejected, as is any value outside the int range such
	    // as "99999999999".
	    try{  
	        Integer.parseInt(input);  
	        return true;  
	    }  
	    catch( Exception e )
	    {  
	        return false;    
	    }  
	}


    /**
     * Returns activityName itself if no row uses it, otherwise the first free name with suffix _1,
     * _2 and so on. For example, with rows "db" and "db_1" the result is "db_2".
     */
    private String getNextConnectionId()
    {
        if (!connectionIdExists(activityName)) 
        {
            return activityName;
        } 
        int ctr = 1;
        // The underscore is appended to the field itself, so after this call activityName stays
        // "db_" until it is set again.
        activityName += "_";
        while (true) {
            String newStr = activityName + String.valueOf(ctr);
            if (!connectionIdExists(newStr)) {
                return newStr;
            }
            
            ctr++;
        }

    }

    /*
     * This method checks for existence of new connection id of parameterList
     * property.
     */
    private boolean connectionIdExists(String str) {

        // Compares the first column exactly, in row order, including rows whose id is empty.
        Object[][] matrixValues = parameterList.getMatrixValue();
            for (int i = 0; i < matrixValues.length; i++) {
                if (getValue(matrixValues[i][0]).equals(str))
                    return true;
            }         
        return false;
    }
    
	/**
	 * Counts rows whose first column is non-empty; a null or "" id makes the row count as blank.
	 */
	private int getMatrixDataRowCount(Object[][] values) {

		int ctr=0;
		for(Object[] value : values)
		{
			if(!"".equals(getValue(value[0])))
				ctr++;
		}
		return ctr;
	}
}
