package cmg.stdapp.http.backend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.PoolProfile;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.http.backend.connection.Connection;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfileRB.HttpColumnNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Connection pool profile whose main setting is a matrix of HTTP connections, one row per
 * connection, with columns in HttpColumnNames order.
 */
public class HttpConnectionPoolProfile extends PoolProfile {
	/**
	 * Headings, tool tips, options, sizes and the default row are parallel arrays indexed by
	 * column ordinal, so each must keep the same order as HttpColumnNames.
	 */
	private static final String[] myColumnHeadings = 
		{HttpColumnNames.Identifier.getText(), 
		HttpColumnNames.DestinationHost.getText(), 
		HttpColumnNames.ServiceLocation.getText(),
		HttpColumnNames.Port.getText(),
		HttpColumnNames.HTTPS.getText(), 
		HttpColumnNames.Format.getText(), 
		HttpColumnNames.NumberOfConnections.getText(), 
		HttpColumnNames.ConnectionTimeout.getText(), 
		HttpColumnNames.ResponseTimeout.getText(), 
		HttpColumnNames.SpecifyStringTag.getText()};
	private static final String[] myColumnToolTips = 
		{HttpColumnNames.Identifier.getToolTip(),
		HttpColumnNames.DestinationHost.getToolTip(), 
		HttpColumnNames.ServiceLocation.getToolTip(),
		HttpColumnNames.Port.getToolTip(),
		HttpColumnNames.HTTPS.getToolTip(),
		HttpColumnNames.Format.getToolTip(),
		HttpColumnNames.NumberOfConnections.getToolTip(), 
		HttpColumnNames.ConnectionTimeout.getToolTip(),
		HttpColumnNames.ResponseTimeout.getToolTip(),
		HttpColumnNames.SpecifyStringTag.getToolTip()};
	
	private String[] myHTTPSOptions = {Connection.UseHTTPSEnum.HTTP.name(), Connection.UseHTTPSEnum.HTTPS.name()};
	private String[] myConnectionTypeOptions = Connection.ConnectionEnum.getNames();
	private String[] trueFalseOptions = {"true" ,"false"};
	/**
	 * Only the HTTPS, Format and SpecifyStringTag columns offer a fixed choice list; null leaves a
	 * column free text.
	 */
	private String[][] myColumnOptions = {null, null, null, null, myHTTPSOptions, myConnectionTypeOptions, null, null, null, trueFalseOptions};
	private int[] myColumnSizes = {80, 80, 80, 40, 60, 60, 80, 80, 80, 80};
	/**
	 * The default row holds one value per column in enum order, for example port "1090", 40
	 * connections and timeouts of 2.
	 */
	private static final Object[] HttpColumnDefaultRow =  {"default_id", "127.0.0.1", "", "1090", Connection.UseHTTPSEnum.HTTP.name(), Connection.ConnectionEnum.HTTPBase.getName(), "40", "2", "2", "false"};
	private Object[][] myDefaultValues = {HttpColumnDefaultRow};
	/**
	 * This matrix contains the HTTP Connections
	 */
	public Property	myConnectionProperty		= new Property(this, 6, 10,	myColumnHeadings, myColumnSizes, myColumnOptions, myColumnToolTips, myDefaultValues);
	public RelativeFileNameProperty	truststore	= new RelativeFileNameProperty(this);
	public Property	password					= new Property(this, "", false, true);
	
	/**
	 * Keeps the current (original) matrix value.
	 */
	private Object[][] myOriginalMatrix = new Object[0][0];
	
	/**
	 * String buffer containing any errors detected in the connection matrix 
	 */
	private StringBuilder errorMessage = null;
	private StringBuilder migrationError;

	private static final long serialVersionUID = -5731436775960192372L;
	
	/**
	 * @param baseSystem the system instance that the profile belongs to
	 */
	public HttpConnectionPoolProfile(BaseSystem baseSystem) {
		super(baseSystem);
	}
	
	@Override
	public void migrateActivity(ActivityProfile activity) {
		Object[][] matrixValue = myConnectionProperty.getMatrixValue();
		int firstFreeRowNumber = getFirstFreeRowNumber(matrixValue);
		Object[][] matrix = null;
		if (firstFreeRowNumber == matrixValue.length) {
			matrix = addOneRow(matrixValue);
		} else {
			matrix = matrixValue;
		}
		HttpBackendProfile http = (HttpBackendProfile) activity;
		// createRow splits the activity's '#'-separated migration string into as many cells as the
		// matrix has columns.
		matrix[firstFreeRowNumber] = createRow(http.migration, matrix[0].length);
		// The identifier is made unique before it is copied back to the activity, so the activity
		// refers to the row that was actually stored.
		String conId = getAndCorrectIdentifier(matrix, firstFreeRowNumber);
		http.myConnectionIdentifier.setTextValue(conId);
		try {
			myConnectionProperty.setMatrixValue(matrix);
		} catch (SetPropertyValueException e) { 
			// ignored
		}
		// TLS migration runs after the row is stored, and the flags are cleared last so the
		// activity is not migrated again.
		migrateTLSSettings(activity);
		http.needConnectionPoolMigration.setBooleanValue(false);
		http.migration.setValue(null);
	}	
	
	/**
	 * The {@link HttpBackendProfile} ID field can contain any value. Therefore, we need to make
	 * sure there are no duplicates when migrating older http connections, 
	 * as the connections are required to have unique IDs.
	 * @param matrix connection matrix that contains the ID
	 * @param row first free row number
	 * @return new unique ID
	 */
	private String getAndCorrectIdentifier(Object[][] matrix, int row) {
		// The row's identifier is compared only with the rows above it, restarting the scan after
		// each rename. For example, with "a" and "a0" already taken, "a" becomes "a0" and then
		// "a1".
		String id = (String)matrix[row][0];
		String use = id; 
		boolean continueChecking = true;
		int counter = 0;
		while (continueChecking) {
			continueChecking = false;
			for (int i = 0; i < row; i++) {
				// Rows above the free row are expected to have a non-null identifier, otherwise
				// this comparison throws.
				if (matrix[i][0].equals(use)) {
					use = id + counter++;
					continueChecking = true;
					break;
				}
			}
		}
		matrix[row][0] = use;
		return use;
	}
	
	/**
	 * Returns the index of the first row whose identifier is null or empty, or the matrix length
	 * when every row is used. A null or empty first row yields 0.
	 */
	private int getFirstFreeRowNumber(Object[][] matrix) {
		// A zero-length matrix is not covered here; matrix[0] throws before the null test.
		if (null == matrix || null == matrix[0]) {
			return 0;
		}
		String empty = "";
		for (int i = 0; i < matrix.length; i++) {
			if (null == matrix[i][0] || empty.equals(matrix[i][0])) {
				return i;
			}
		}
		return matrix.length;
	}
	
	private Object[] createRow(Property migration, int length) {
		Object[] row = new Object[length];
		String value = migration.getValueAsString();
		int divider = '#';
		int index = 0;
		int ix2 = value.indexOf(divider);
		for (int i = 0; i < length; i++) {
			// A value with fewer separators than columns leaves the remaining cells empty. For
			// "a#b" with three columns the row is a, b and an empty string, because index moves to
			// the end once no further '#' exists.
			row[i] = (ix2 == -1)? value.substring(index) : value.substring(index, ix2);
			index = (ix2 == -1)? value.length() : ix2 + 1;
			ix2 = value.indexOf(divider, index);
		}
		return row;
	}
	
	private Object[][] addOneRow(Object[][] matrix) {
		Object[][] origin = matrix;
		// The new row is left null so the caller can fill it. Existing rows are shared, not
		// copied.
		matrix = new Object[origin.length + 1][origin[0].length];
		int ix = 0;
		for (Object[] objects : origin) {
			matrix[ix++] = objects;
		}
		return matrix;
	}
	
	@Override
    public void setModified(boolean modified) {
       super.setModified(modified);
    }

	@Override
	public boolean needsMigrate(ActivityProfile activity) {
		boolean result = false;
		if (activity instanceof HttpBackendProfile) {
			HttpBackendProfile http = (HttpBackendProfile) activity;
			result = http.needConnectionPoolMigration.getBooleanValue();
			if (result) {
				// Reading the migration flag resets the modified state, so pending migration work
				// starts from an unmodified profile.
				setModified(false);
			}
		}
		return result;
	}

	/** 
	 * Overriding the {@link PoolProfile#check()} method to extend it. Invokes the super impl and then check the {@link HttpConnectionPoolProfile}.
	 */
	@Override
	public void check() throws SetPropertyValueException {
		super.check();
		checkConnectionTable();
	}
	
	private void checkConnectionTable() throws SetPropertyValueException {
		// Errors are gathered across the whole table, then reported together in one exception.
		errorMessage = null;
		Object[][] matrix = myConnectionProperty.getMatrixValue();
		
		if (matrix.length > 0) {
			// First remove the null entries from the matrix, those are not checked
			Object[][] shadowMatrix = removeNullRows(matrix);
			if (shadowMatrix.length > 0) {
				// Then check the matrix for correct values
				List<String> ids = new ArrayList<String>(shadowMatrix.length);
				for (int i = 0; i < shadowMatrix.length; i++) {
					Object[] row = shadowMatrix[i];
					if (row.length != HttpColumnNames.values().length) {
						StringBuilder sb = new StringBuilder("Invalid number of columns in row. Expected ");
						sb.append(HttpColumnNames.values().length).append(" got ").append(row.length).append(".");
						addErrorMessage(sb.toString());
					}
					for (int j = 0; j < row.length; j++) {
						// Service Location is the only optional column; a null value is normalised
						// to an empty string in the shadow matrix.
						if (j == HttpColumnNames.ServiceLocation.ordinal()) {
							if (row[j] == null) {
								row[j] = ""; // Set the value from null to empty string
							}
						} else if (null == row[j] || "".equals(row[j])) {
							StringBuilder sb = new StringBuilder("Not possible to have an empty value in the '");
							sb.append(myColumnHeadings[j]).append("' column on row ").append(i + 1).append(".");
							addErrorMessage(sb.toString());
							continue;
						}
						if (j == HttpColumnNames.Identifier.ordinal()) {
							// "Undefined" is rejected in any letter case. A rejected identifier is
							// not added to the list used for the duplicate check.
							if ("Undefined".toLowerCase().equals(((String) row[HttpColumnNames.Identifier.ordinal()]).toLowerCase())) {
								StringBuilder sb = new StringBuilder("Illegal identifier value on row ");
								sb.append(i + 1).append(" ('").append(row[HttpColumnNames.Identifier.ordinal()]);
								sb.append("' is forbidden).");
								addErrorMessage(sb.toString());
								continue;
							}
							String id = row[j].toString();
							if (ids.contains(id)) {
								StringBuilder sb = new StringBuilder("Not possible to have two identifiers with the same name. \"");
								// Row numbers are 1-based, and the first row is found from the id
								// list. It can be off when earlier rows were skipped.
								sb.append(id).append("\" on row ").append(ids.indexOf(id) + 1).append(" is the same as on row ").append(i + 1).append(".");
								addErrorMessage(sb.toString());
							}
							ids.add(id);
						}
						if (j == HttpColumnNames.ConnectionTimeout.ordinal() || j == HttpColumnNames.NumberOfConnections.ordinal() || j == HttpColumnNames.ResponseTimeout.ordinal() || j == HttpColumnNames.Port.ordinal()) {
							if (null == row[j] || "".equals(row[j])) {
								continue;
							}
							String parameter = row[j].toString();
							try {
								long longValue = Long.parseLong(parameter);
								if (j != HttpColumnNames.Port.ordinal()) {
									// The timeout and connection-count columns accept 1 to 60,
									// while Port accepts 1 to 65535.
									if (longValue < 1 || longValue > 60) {
										StringBuilder sb = new StringBuilder("Illegal ");
										sb.append(HttpColumnNames.values()[j].getText()).append(" value on row ").append(i + 1);
										sb.append(" . Values 1 - 60 are allowed ('").append(longValue).append("' is not valid).");
										addErrorMessage(sb.toString());
									}
								} else {
									if (longValue < 1 || longValue > 65535) {
										StringBuilder sb = new StringBuilder("Illegal Port value on row ").append(i + 1).append(". Values 1 - 65535 are allowed ('");
										sb.append(longValue).append("' is not valid).");
										addErrorMessage(sb.toString());
									}
								}
							} catch (NumberFormatException nfe) {
								StringBuilder sb = new StringBuilder("Illegal ");
								sb.append(HttpColumnNames.values()[j].getText()).append(" value on row ").append(i + 1);
								sb.append(". Only numeric values are allowed ('").append(parameter).append("' is not valid).");
								addErrorMessage(sb.toString());
							}
						}
						if (j == HttpColumnNames.SpecifyStringTag.ordinal()) {
							String value = row[j].toString();
							try {
								parseBoolean(value);
							} catch (Exception ex) {
								StringBuilder sb =  new StringBuilder();
								sb.append("Illegal ").append(HttpColumnNames.values()[j].getText()).append(" value on row ").append(i + 1).append(". ");
								sb.append("Only boolean values are allowed ('").append(value).append("' is not valid).");
								addErrorMessage(sb.toString());
							}
						}
					}
				}
				// When any error was found the stored matrix is left unchanged; otherwise the
				// pre-cleanup matrix is kept as the original value.
				if (errorExists()) {
					throw new SetPropertyValueException(errorMessage.toString());
				} else {
					myOriginalMatrix = matrix;
				}
				try {
					myConnectionProperty.setMatrixValue(shadowMatrix);
				} catch (SetPropertyValueException se) {
					// This should never happen
					StringBuilder sb = new StringBuilder();
					sb.append("Fatal internal error. Number of column in matrix changed.\n");
					sb.append(se.getMessage());
					throw new SetPropertyValueException(sb.toString());
				}
			} 
		}
	}
	
	/**
	 * Accepts only "true" or "false" ignoring case; anything else throws, unlike
	 * Boolean.parseBoolean.
	 */
	private boolean parseBoolean(String param) throws Exception {
		if ("true".equals(param.toLowerCase())) {
			return true;
		} else if ("false".equals(param.toLowerCase())) {
			return false;
		} else {
			throw new Exception("Parameter is not a valid boolean. Should be a string like, true or false (independent of case).");
		}
	}
	
	public Object[][] getOrigianlValue() {
		return myOriginalMatrix;
	}
	
	/*
	 * Method removes all rows where all columns in each row contains null values
	 */
	private Object[][] removeNullRows(Object[][] matrix) {
		Vector<Object[]> deleteNullRows = new Vector<Object[]>();
		for (int i = 0; i < matrix.length; i++) {
			Object[] row = matrix[i];
			if (!allRowsNull(row)) { deleteNullRows.add(row); }
		}
		// Find out of there are any rows to copy
		if (deleteNullRows.size() > 0) {
			// Copies use the enum column count, so a row longer than that count makes the copy
			// loop throw ArrayIndexOutOfBoundsException.
			Object[][] copy = new Object[deleteNullRows.size()][HttpColumnNames.values().length];
			for (int i = 0; i < copy.length; i++) {
				Object[] rows = deleteNullRows.get(i);
				for (int j = 0; j < rows.length; j++) {
					copy[i][j] = rows[j];
				}
			}
			return copy;
		} 
		return new Object[0][0];
	}
	
	/*
	 * Method returns false as soon as a row cell containing NOT null value is spotted.
	 */
	private boolean allRowsNull(Object[] row) {
		for (int i = 0; i < row.length; i++) {
			if (row[i] != null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Migrates any previously stored TLS settings from the activity profile to this
	 * connection pool object. Removes the settings from the activity profile.
	 * @param activity activity profile from which TLS settings are migrated
	 */
	private void migrateTLSSettings(ActivityProfile activity) {
		// TLS settings move from the activity only when the pool has no truststore of its own;
		// otherwise a message is recorded and the activity's settings are left in place.
		if (truststore == null || "".equals(truststore.getValueAsString())) {
			String certificateFilePath = "";
			String storePassword = "";
			if (activity instanceof HttpBackendProfile) {
				HttpBackendProfile profile = (HttpBackendProfile) activity;
				if (null != profile.truststore && profile.truststore.getValueAsString().length() > 0) {
					// There is a certificate file path set
					certificateFilePath = profile.truststore.getValueAsString();
					try {
						profile.truststore.setValueAsString("");
					} catch (SetPropertyValueException e) {
						addMigrationErrorMessage(e.getMessage());
					}
				}
				if (null != profile.password && profile.password.getValueAsString().length() > 0) {
					storePassword = profile.password.getValueAsString();
					try {
						profile.password.setValueAsString("");
					} catch (SetPropertyValueException e) {
						addMigrationErrorMessage(e.getMessage());
					}
				}
				profile.needTlsSSLMigration.setBooleanValue(false);
			}
			try {
				truststore.setValueAsString(certificateFilePath);
				password.setValueAsString(storePassword);
				
				// The profile is marked modified only when a truststore path was actually moved,
				// not for a password alone.
				if (certificateFilePath.length() > 0) {
					setModified(true);
				}
			} catch (SetPropertyValueException spve) {
				addMigrationErrorMessage(spve.getMessage());
			}
		} else {
			// Migration messages are joined with no separator, so the pieces form one sentence.
			addMigrationErrorMessage("The ");
			addMigrationErrorMessage(getName());
			addMigrationErrorMessage(" Connection Pool already contains TLS settings. Can not migrate the activity ");
			addMigrationErrorMessage(activity.getName());
			addMigrationErrorMessage(" TLS settings.");
		}
	}

	/**
	 * @return true if error message exists.
	 */
	private boolean errorExists() {
		return errorMessage != null;
	}
	
	/**
	 * Method adds an error message to the collection of error messages that is shown to the user when a check is performed.
	 * @param error error message text
	 */
	private void addErrorMessage(String error) {
		if (errorMessage == null) {
			errorMessage = new StringBuilder(error);
		} else {
			errorMessage.append("\n").append(error);
		}
	}
	
	/**
	 * Flag is set to true if any errors have been added to the collection of error messages.
	 * @return true if migration errors exist.
	 */
	public boolean hasMigrationErrors() {
		return migrationError != null;
	}
	
	/**
	 * Adds an error message to the collection of error messages that is shown to the user when a
	 * migration has failed.
	 * @param error error message text
	 */
	public void addMigrationErrorMessage(String error) {
		// Unlike check errors, migration messages are appended without newlines.
		if (null == migrationError) {
			migrationError = new StringBuilder(error);
		} else {
			migrationError.append(error);
		}
	}
	
	/**
	 * Returns the composite migration error message text.
	 * @return string buffer contents
	 */
	public String getMigrationErrorMessage() {
		// Throws NullPointerException when no migration error was added; check hasMigrationErrors
		// first.
		return migrationError.toString();
	}
	
	

}
