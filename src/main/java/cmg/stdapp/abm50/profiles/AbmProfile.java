package cmg.stdapp.abm50.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.MatrixPropertyValidator;
import cmg.util.propertyvalidation.MatrixValidationException;

import java.util.ArrayList;
import java.util.List;

public class AbmProfile extends ActivityProfile {

	private static final long serialVersionUID = -2256712177805164770L;

	/** Amount of rows in generic table parameters */
    public static final int TABLE_ROWS = 5;

    /** Amount of columns in generic table parameters */
    public static final int TABLE_COLS = 5;

    /** Primary role for the master controller */
    public static final String ROLE_PRIM = "Primary";

    /** Failover backup role for the master controller */
    public static final String ROLE_FAIL = "Failover / Loadbalance";

    /** Index of the column containing ABM Master roles for properties checking use */
    public static final int COLUMN_ROLE = 0;

    /** Index of the column containing ABM Master hostname for properties checking use */
    public static final int COLUMN_HOST = 1;

    /** Index of the column containing ABM Master port for properties checking use */
    public static final int COLUMN_PORT = 2;

    /** Index of the column containing ABM Master clients for properties checking use */
    public static final int COLUMN_CLIENTS = 3;

    /** Index of the column containing ABM Master timeouts for properties checking use */
    public static final int COLUMN_TIMEOUTS = 4;

	private String[] tableHeadings =
		new String[] { "Role", "Hostname", "Port", "Clients", "Response Timeout"};
	
	private String[] columnTooltips = new String[] {
		"If this ABM master should be used as a failover master (only used when the masters above it have become disconnected) or a load balancing master (traffic is distributed evenly between all masters in the list)",
		"The hostname of the master",
		"The portnumber the master receives connections on",
		"The amount of simultaneous connections to the master",
		"Specifies the maximum time to wait for a response from the ABM. This is a mandatory parameter.",
                };

	int[] routingTableSizes = new int[] { 50, 150, 50, 50, 50 };

	String[] roles = new String[] {"Primary", "Failover / Loadbalance"};

	private Object[] routingTableColumnOptions =
		new Object[] { roles, null, null, null, null };

	/** The list of addresses of the ABM masters.*/
	public Property serverTable =
        new Property(
                this,
                TABLE_ROWS,
                TABLE_COLS,
                tableHeadings,
                routingTableSizes,
                routingTableColumnOptions,columnTooltips);

	/** Check if load balancing must be used.*/
	public Property loadBalancing = new Property(this, false);
	
	/** Time to wait before reconnecting (seconds).*/
	public Property reconnectTextBox = new Property(this, Integer.valueOf(30), "Seconds", Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE));
	
    /** Names of the custom parameters to include in the ABM message */
    public Property customParameters = new Property(this, TABLE_ROWS, 1 , new String[]{"Name"}, new int[]{50}); 	

	public AbmProfile(BaseSystem system) {
		super(system);
	}

    /**
     * Checks the properties of this profile.
     *
     * @throws SetPropertyValueException if there is a problem with this profile. The detail message will explain
     */
    @Override
    public void check() throws SetPropertyValueException {
		super.check();

        if ( null == serverTable)
        {
            throw new SetPropertyValueException("No server(s) defined");
        }
        else
        {
                // The matrix always has TABLE_ROWS rows, including rows the user left empty; those
                // are dropped below before any other check runs.
                Object[][] origMatrix = serverTable.getMatrixValue();

                /** Checking whether there is content for all values that need to be defined */
            List<Integer> rowsToRemove = checkForNullvaluesAndRowsToRemove(origMatrix);
                // Must run before the role, host and range checks, which assume every remaining
                // cell is non-null.
                Object[][] validatedMatrix = cleanOutNullRows(rowsToRemove,origMatrix);

            /** Checking for one primary ABM master (only when not loadbalancing) */
            checkPrimaryFlag(validatedMatrix,this.loadBalancing.getBooleanValue());

            /** Checks for valid Hosts */
            checkHosts(validatedMatrix);

            /** Check if Portnumber is valid */
            checkIntegerRangeForColumn(validatedMatrix,COLUMN_PORT,0,65535,"Port value");

            /** Check if the number of clients is valid */
            checkIntegerRangeForColumn(validatedMatrix,COLUMN_CLIENTS,1,Integer.MAX_VALUE,"Number of clients");

            /** Check if the timeout is valid */
            checkIntegerRangeForColumn(validatedMatrix,COLUMN_TIMEOUTS,1,Integer.MAX_VALUE,"Timeout value");

            // Writes back the matrix without empty rows, so after a successful check the stored
            // table may have fewer than TABLE_ROWS rows.
            serverTable.setMatrixValue(validatedMatrix);

        }

    }

    /**
     * Uses MatrixPropertyValidator for checking the contents of a certain column in a Matrix for a range.
     *
     * @param validateMatrix Matrix to validate content of
     * @param numberColumn Column to validate
     * @param min Smallest value that is allowed
     * @param max Biggest value that is allowed
     * @param fieldName Name of the field, which will be shown in exception message
     *
     */
        private void checkIntegerRangeForColumn(Object[][] validateMatrix,
			int numberColumn, int min, int max, String fieldName) throws SetPropertyValueException {
		try {
			MatrixPropertyValidator.checkIntegerValues(validateMatrix, numberColumn, min, max);
		} catch (MatrixValidationException e) {
			throwOutofRangeException(e, fieldName, min, max);
		}
	}
	
    /**
     * Rethrows validation exception to the Property as a SetPropertyValueException
     *
     * @param e The exception received from the validation utility,
     * @param fieldName Name of the field, which will be shown in exception message
     * @param min Smallest value that is allowed
     * @param max Biggest value that is allowed
     */
        private void throwOutofRangeException(MatrixValidationException e, String fieldName, int min, int max) throws SetPropertyValueException {
		// getLineNr is zero-based; adding one gives the row number the user sees, e.g. index 2 is
		// reported as row 3.
		throw new SetPropertyValueException("In row " + (e.getLineNr()+1) + ", value falls out of range for property " + fieldName + ". Valid range is " + min + " - " + max);
	}

    /**
     * Uses MatrixPropertyValidator for checking the validity of the domainnames or ipadresses in the host column of a Matrix.
     *
     * @param validateMatrix Matrix to validate content of
     *
     */
        private void checkHosts(Object[][] validateMatrix) throws SetPropertyValueException {
		try {
			MatrixPropertyValidator.checkHostnameOrIpadressValues(validateMatrix,COLUMN_HOST);
		} catch (MatrixValidationException e) {
			throw new SetPropertyValueException("Hostname in row " + (e.getLineNr() + 1) + " is not a properly formatted domain name or IP adress");
		}
	}

    /**
     * Checks whether one, and only one Rows contains the ROLE_PRIM, if not loadbalancing.
     * When Load balancing, it is checked whether no rows contain a primary role.
     *
     * @param connectionTable Table to check content for
     * @param loadBalancing Whether the system is balancing 
     */
        private void checkPrimaryFlag(Object[][] connectionTable, boolean loadBalancing) throws SetPropertyValueException {
            if (loadBalancing) {
                for (int i=0; i<connectionTable.length; i++) {
                    // Cells are non-null here because fully empty rows were removed and partly
                    // empty rows already threw.
                    if (connectionTable[i][COLUMN_ROLE].equals(ROLE_PRIM)) {
                        throw new SetPropertyValueException("No primary ABM master must be defined when load balancing");
                    }
                }
            } else {
                int roleCounter = 0;
                for (int i=0; i<connectionTable.length; i++) {
                    if (connectionTable[i][COLUMN_ROLE].equals(ROLE_PRIM)) {
                        roleCounter++;
                    }
                }
                // With load balancing off, exactly one Primary row is required; e.g. roles
                // Primary, Failover gives a count of 1 and passes.
                if (roleCounter > 1) throw new SetPropertyValueException("There can be only one primary ABM master");
                if (roleCounter < 1) throw new SetPropertyValueException("No primary ABM master defined");
            }
        }

     /**
       * Checks if all fields in a certain row of the provided matrix are filled in.
       *
       * @param connectionTable Table to check content for
       * @throws SetPropertyValueException if not all fields per row of the matrix are filled in, with an indication of the row and value
       */
        private List<Integer> checkForNullvaluesAndRowsToRemove(Object[][] connectionTable) throws SetPropertyValueException {
           /** variable to indicate which column still is null so the user can be told which value needs to be filled in */
            int nullValue = -1;
            /** variable to keep track if all values in the row are null */
            boolean isnulleverywhere;
            List<Integer> rowsToRemove = new ArrayList<>();
           /** loop to check all table rows filled in */
            int amountOfColumns = TABLE_COLS;
            // A row is removed only when all TABLE_COLS cells are null; a row with some cells
            // filled must have all of them filled.
            for (int i=0; i<connectionTable.length; i++){

                nullValue = -1;
                isnulleverywhere=true;

                for (int filledIn=0; filledIn < amountOfColumns; filledIn++) {
                    if(connectionTable[i][filledIn] == null) {
                        // Keeps only the last null column seen, so with both Port and Clients
                        // empty the message names Clients.
                        nullValue = filledIn;
                    } else {
                        isnulleverywhere = false;
                    }
                }

                // if value still null, throw Setpropertyvalueexception, requesting to fill in value in row i.
                if(isnulleverywhere) {
                    rowsToRemove.add(i);
                } else {
                    if (nullValue != -1) {
                        // Throws on the first partly filled row, so later rows are not checked in
                        // the same call.
                        throw new SetPropertyValueException("No " + tableHeadings[nullValue]
							+ " value defined for server " + (i+1));
                    }
                }
            }
            return rowsToRemove;
        }

    /**
     * Cleans out rows that have been marked as not valid by checkForNullValuesAndRowsToRemove
     *
     * @param rowsToRemove points to rows in the list that need to be removed
     * @param origMatrix matrix as specified in the properties form
     * @return returns a matrix free of rows that are to be cleaned out
     */
    private Object[][] cleanOutNullRows(List<Integer> rowsToRemove, Object[][] origMatrix) throws SetPropertyValueException {
        // No empty rows means the original array is returned as is, not a copy.
        if (rowsToRemove.size() < 1) {
            return origMatrix;
        }
        List<List<Object>> newMatrixList = new ArrayList<>();
        boolean rowOK = true;
        for (int row=0; row<origMatrix.length; row++) {
            rowOK = true;
            pointerloop:
            for (Integer pointer : rowsToRemove) {
                // Integer.equals with an int row autoboxes the row, so the comparison is by value,
                // not by reference.
                if (pointer.equals(row)) {
                    rowOK = false;
                    break pointerloop;
                }
            }
            if (rowOK) {
                List<Object> newRow = new ArrayList<>();
                for (int column=0; column<TABLE_COLS; column++) {
                    newRow.add(origMatrix[row][column]);
                }
                newMatrixList.add(newRow);
            }
        }
        // Every row was empty, so no server is configured; this is reported with the same message
        // as a missing table.
        if (newMatrixList.size() > 0) {
            //rewrite to array
            Object[][] newMatrix = new Object[newMatrixList.size()][TABLE_COLS];
            for (int row=0; row<newMatrix.length; row++) {
                List<Object> parseRow = newMatrixList.get(row);
                for (int column=0; column<parseRow.size(); column++) {
                    newMatrix[row][column] = parseRow.get(column);
                }
            }
            return newMatrix;
        } else {
            throw new SetPropertyValueException("No server(s) defined");
        }
    }

}
