/*
 * Holds the settings of a database distributor activity: a connection pool ID, target table,
 * action, date format and a four-column parameter matrix, plus connection settings that the
 * constructor hides. check() runs the inherited checks first and then checkMatrix(). checkMatrix()
 * validates each matrix row and, only for the Update and Insert/Update actions, hands off to
 * checkUpdate() for the Identifier column. Every cell is read through getValue(), so null and
 * empty cells both count as blank. Failures surface as SetPropertyValueException, with 1-based row
 * numbers in the message.
 */
package cmg.stdapp.database.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.PasswordProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

public class DatabaseDistributorProfile extends ActivityProfile {

	private static final long serialVersionUID = -556214530015506939L;

	/**
	 * Column headings, also used by name in the validation messages, e.g. "No Database Column is
	 * specified on row = 2".
	 */
	public static final String COLUMN_1 = "Parameter Name";
	public static final String COLUMN_2 = "Database Column";
	public static final String COLUMN_3 = "Type";
	public static final String COLUMN_4 = "Identifier";
	
	/**
	 * Allowed values of the Type column; checkMatrix() also uses TYPE_EMPTY as the blank marker
	 * when testing the Parameter Name and Database Column cells.
	 */
	public static final String TYPE_EMPTY = "";
	public static final String TYPE_STRING = "String";
	public static final String TYPE_NUMBER = "Number";
	public static final String TYPE_DATE = "Date";
	public static final String TYPE_TIME = "Time";
	public static final String TYPE_TIMESTAMP = "Timestamp";

	/**
	 * Allowed values of the Identifier column; checkUpdate() needs at least one Yes row and at
	 * least one No row.
	 */
	public static final String IDENTIFIER_EMPTY = "";	
	public static final String IDENTIFIER_YES = "Yes";
	public static final String IDENTIFIER_NO = "No";
	
	/**
	 * Zero-based indexes into each matrix row, in the same order as headings.
	 */
	public static final short PARAMETER_COLUMN = 0;
	public static final short DATABASE_COLUMN = 1;
	public static final short TYPE_COLUMN = 2;
	public static final short IDENTIFIER_COLUMN = 3;
	
	private static final String[] headings = { COLUMN_1, COLUMN_2, COLUMN_3,
			COLUMN_4 };

	public StringProperty poolId = new StringProperty(this, "0", true,
			new Validator[0]);

	public StringProperty tableName = new StringProperty(this, "", true,
			new Validator[0]);

	/**
	 * The default action Insert/Update makes checkMatrix() also run checkUpdate().
	 */
	public ChoiceProperty commandList = new ChoiceProperty(this, "Insert/Update",
			"Delete,Insert,Insert/Update,Update", false);

	private int[] sizes = new int[] { 100, 100, 50, 50 };

	private String column_3_Types[] = {TYPE_EMPTY, TYPE_STRING, TYPE_NUMBER, TYPE_DATE, TYPE_TIME, TYPE_TIMESTAMP};

	private String column_4_Identifier[] = {IDENTIFIER_EMPTY, IDENTIFIER_YES, IDENTIFIER_NO};
	
	/**
	 * Lines up with headings index by index: the two free-text columns get null, and the Type and
	 * Identifier columns get their value lists.
	 */
	private Object columnOptions[] = { null, null, column_3_Types, column_4_Identifier };

	public MatrixProperty parameterList = new MatrixProperty(this, 8, 4,
			headings, sizes, columnOptions);

	public StringProperty dateFormat = new StringProperty(this, "yyyyMMddHHmmss",
			true, new Validator[0]);

	public StringProperty databaseAddress = new StringProperty(this, "",
			false, new Validator[0]);

	public IntegerProperty databasePort = new IntegerProperty(this, 0, "", 0,
			65535);

	public StringProperty databaseName = new StringProperty(this, "", false,
			new Validator[0]);

	public StringProperty databaseUser = new StringProperty(this, "", false,
			new Validator[0]);

	public PasswordProperty databasePassword = new PasswordProperty(this,
			"", false);

	public StringProperty databaseDriver = new StringProperty(this, "", false,
			new Validator[0]);

	public StringProperty databaseURL = new StringProperty(this, "", false,
			new Validator[0]);

	public BooleanProperty isMigrated = new BooleanProperty(this, true);

	public IntegerProperty maxActive = new IntegerProperty(this, 4, "", 1, 20);

	/**
	 * Hides the connection-related properties, leaving pool ID, table, action, parameter matrix
	 * and date format unhidden.
	 */
	public DatabaseDistributorProfile(BaseSystem system) {
		super(system);
		databaseAddress.setHidden(true);
		databasePort.setHidden(true);
		databaseName.setHidden(true);
		databaseUser.setHidden(true);
		databasePassword.setHidden(true);
		databaseDriver.setHidden(true);
		databaseURL.setHidden(true);
		maxActive.setHidden(true);
		isMigrated.setHidden(true);
	}

	/**
	 * Turns a matrix cell into text for comparison: null becomes "" and anything else its
	 * String.valueOf form, so a null cell and an empty cell are treated alike.
	 */
	protected static String getValue(Object obj) {
		if (obj == null) {
			return "";
		} else {
			return String.valueOf(obj);
		}
	}

	/**
	 * Validate the profile properties. If one is
	 * incorrect an exception is thrown.
	 * 
	 * @throws SetPropertyValueException
	 *             if validation fails.
	 */
	public void check() throws SetPropertyValueException {
		super.check();
		checkMatrix();
	}

	/**
	 * Scans every row and skips rows whose four cells are all blank. A row is complete only when
	 * Parameter Name, Database Column and Type are all set, and at least one complete row is
	 * required. A row holding only a Type passes without error but does not count as complete.
	 */
	protected void checkMatrix() throws SetPropertyValueException {
        boolean row_exist = false; // check at least one row in the matrix
		Object [][] matrix = parameterList.getMatrixValue();

		for (int idx_row = 0; idx_row < matrix.length; idx_row++) {
			boolean parameterName = false; 
			boolean databaseColumn = false;
			boolean type = false;
			boolean identifier = false;

			if (!getValue(matrix[idx_row][PARAMETER_COLUMN]).equals(TYPE_EMPTY)) 
				parameterName = true;

			if (!getValue(matrix[idx_row][DATABASE_COLUMN]).equals(TYPE_EMPTY)) 
				databaseColumn = true;

			if (!getValue(matrix[idx_row][TYPE_COLUMN]).equals(TYPE_EMPTY)) 
				type = true;

			if (!getValue(matrix[idx_row][IDENTIFIER_COLUMN]).equals(IDENTIFIER_EMPTY)) 
				identifier = true;

			if (parameterName || databaseColumn || type || identifier) {

				// The checks run in this order and the first failure throws. A row with only a
				// Parameter Name therefore reports the missing Database Column before the missing
				// Type. Row numbers are 1-based, so matrix index 2 is reported as row = 3.
				if (parameterName == true && databaseColumn == false) {
					throw new SetPropertyValueException("No " + COLUMN_2
							+ " is specified on row = " + (idx_row + 1));
				}				
				if (parameterName == true && type == false) {
					throw new SetPropertyValueException("No " + COLUMN_3
							+ " is specified on row = " + (idx_row + 1));
				}				
				if (databaseColumn == true && parameterName == false) {
					throw new SetPropertyValueException("No " + COLUMN_1
							+ " is specified on row = " + (idx_row + 1));
				}
				if (identifier == true && parameterName == false) {
					throw new SetPropertyValueException("No " + COLUMN_1
							+ " is specified on row = " + (idx_row + 1));
				}
				if (parameterName == true && databaseColumn == true && type == true) {
					row_exist = true; // at least one row is specified
				}
			}
		}
		
		// Reached only when every row is consistent; an all-blank matrix fails here.
		if (row_exist == false) {
			throw new SetPropertyValueException("No data in the Parameter List.");
		}
		
		// Delete and Insert skip the Identifier checks entirely.
		String commandList_value = commandList.getValueAsString();
		
		if (commandList_value.equals("Update") || commandList_value.equals("Insert/Update")) {
			checkUpdate();
		}
	}

	/**
	 * Each row must have Identifier Yes or No unless its Parameter Name is blank. Example: rows
	 * (a, Yes) and (b, No) pass; adding a row (c, blank) fails with row = 3; Yes rows alone fail
	 * the final check.
	 */
	protected void checkUpdate() throws SetPropertyValueException {
		
		boolean yes = false;
		boolean no = false;
		
        Object [][] matrix = parameterList.getMatrixValue();
        
		for (int idx_row = 0; idx_row < matrix.length; idx_row++) {
			String identifier = getValue(matrix[idx_row][IDENTIFIER_COLUMN]);			
			if (identifier.equals(IDENTIFIER_YES)) {
				yes = true;
			} else if (identifier.equals(IDENTIFIER_NO)) {
				no = true;
			} else { 
				String columnValue = getValue(matrix[idx_row][PARAMETER_COLUMN]);
				boolean identifierCheck = columnValue.equals("");
				if (identifierCheck == false) {
					throw new SetPropertyValueException("Identifier not specified on row = " + (idx_row + 1));
				}
			}
		}
		
		// Both flags false means there was no Yes and no No at all; this gets one combined
		// message, checked before the single-flag cases.
		if (yes == false && no == false) { 
			throw new SetPropertyValueException("No identifier and no data to update was found in the Parameter List. At least one identifier and one new data is needed when Update or Insert/Update is selected.");
		}
	    	
		if (yes == false) {
			throw new SetPropertyValueException("No identifier was found in the Parameter List. At least one identifier is needed when Update or Insert/Update is selected.");			
		}
		
		if (no == false) {
			throw new SetPropertyValueException("No data to update was found in the Parameter List. At least one new data is needed when Update or Insert/Update is selected.");			
		}
	}

}
