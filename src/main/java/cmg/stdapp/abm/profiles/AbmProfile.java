package cmg.stdapp.abm.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.MatrixPropertyValidator;
import cmg.util.propertyvalidation.MatrixValidationException;

import java.util.ArrayList;
import java.util.List;

/**
 * This Profile class represents the configuration settings for Abm channel.
 * The Abm channel requires the ABM host server name or IP address to connect to a ABM master.
 * The connection can be established to multiple ABM masters primary and backup.
 * Format of each servers should be "ABM master roll,ABM hostname,ABM port".The Abm channel creates connectors for all servers mentioned in {@link #serverTable} 
 * When a message comes on its input port an Abm Connector is picked from the list of connectors and the message sent to ABM master.
 * Properties like, {@link #loadBalancing},{@link #retryLimit},{@link #retryAttemptInterval},{@link #timeout},{@link #reconnectTextBox},{@link #customParameters}have to be set for each Abm channel. 
 * @see Abm
 * @see AbmConnection
 */

public class AbmProfile extends ActivityProfile {

	private static final long serialVersionUID = 860347302975216111L;
	/**
	 * Fixed 5x3 server table: up to five masters, each with role, hostname and port.
	 */
	public static final int TABLE_ROWS = 5, TABLE_COLS = 3;
	public static final String ROLL_PRIM="Primary", ROLL_FAIL="Failover / Loadbalance";
	private String[] tableHeadings = {"Role", "Hostname", "Port"},
						columnTooltips = {"If this ABM master should be used as a failover master (only used when the masters above it have become disconnected) or a load balancing master (traffic is distributed evenly between all masters in the list)",
											"The hostname of the master",
											"The portnumber the master receives connections on"};
	int[] routingTableSizes = {50, 150, 50};
	private String[] roles = {ROLL_PRIM, ROLL_FAIL};
	/**
	 * Only the role column offers a fixed choice list; hostname and port are free text.
	 */
	private Object[] routingTableColumnOptions = {roles, null, null};

	/**
	 Matrix property generalizing replicated information on how to choose the next ABM master to try to connect to. The ABM master roll must also be set. 
	 @see Property#getMatrixValue() */
	public Property serverTable = new Property(this, TABLE_ROWS, TABLE_COLS, tableHeadings, routingTableSizes, routingTableColumnOptions, columnTooltips);

	/**Determines whether the routing is in load balancing mode or backup mode.
	 * <ul><li>In load balancing mode, ABM master roll must be set to "Failover / Loadbalance" for all ABM masters in the list. It is not allowed to load balance over ABM master and use a Primary ABM master at the same time..</li>
	 * <li>In backup mode a fixed ABM master must be defined as the primary ABM master. Backup servers must be set to "Failover / Loadbalance".
	 * */
	public Property loadBalancing = new Property(this, false);

	/**
	 *Sets the time allowed to communication with ABM master (in seconds). 
	 * @see Property#getIntValue()
	 *  */
	public Property timeout = new Property(this, 5, "seconds", 1, 65600);

	/**
	 * Sets the reconnection attempt interval (in seconds) 
	 */
	public Property reconnectTextBox = new Property(this, 30, "seconds", 1, Integer.MAX_VALUE);

	/**Leaves room for defining custom parameters to be added to messages */
	public Property customParameters = new Property(this, 5, 1, new String[]{"Name"}, new int[]{50});

	/**
	 *Sets the maximum number of retry attempts allowed for a message to be sent to the Application Backend (ABM).
	 * For example, the message needs to be resent if the available buffer size does not permit the message to be sent.
	 * @see Property#getIntValue() */
	public Property retryLimit = new Property(this, 5, "", 0, 100);

	/**
	 *Sets the time interval (in seconds) between each re-transmission  attempts. 
	 * @see Property#getIntValue()
	 * */
	public Property retryAttemptInterval = new Property(this, 60, "s", 1, 65000);
	
	/** Creates the profile for the given system */
	public AbmProfile(BaseSystem owner) {
		super(owner);
	}

	@Override
	public void check() throws SetPropertyValueException {
		super.check();
		// serverTable is assigned at construction, so this branch only fails if the field is
		// cleared later.
		if(null != serverTable) {
			Object[][] temp = serverTable.getMatrixValue();
			// Fully empty rows are collected for removal, while a row with only some cells empty
			// fails here before any other check runs.
			List<Integer> emptyrows = checkForNullvaluesAndRowsToRemove(temp);
			// Empty rows must be removed before the role, host and port checks, which would
			// otherwise hit null cells.
			Object[][] ret = cleanOutNullRows(emptyrows, temp);
			checkPrimaryFlag(ret, loadBalancing.getBooleanValue());
			checkHosts(ret);
			checkPorts(ret);
			// The cleaned table replaces the stored one, so saved configurations keep only the
			// non-empty rows in their original order.
			this.serverTable.setMatrixValue(ret);
		} else {
			throw new SetPropertyValueException("No server(s) defined");
		}
	}

	private void checkHosts(Object[][] indata) throws SetPropertyValueException {
		try {
			MatrixPropertyValidator.checkHostnameOrIpadressValues(indata,1);
		} catch (MatrixValidationException e) {
			// Reported row numbers are one-based and refer to the cleaned table, so they can
			// differ from the row shown to the user when empty rows preceded it.
			throw new SetPropertyValueException("Hostname in row " + (e.getLineNr()+1) + " is not a properly formatted domain name or IP adress");
		}
	}

	private void checkPorts(Object[][] indata) throws SetPropertyValueException {
		try {
			// Column 2 holds the port; the accepted range 0 to 65535 includes port 0.
			MatrixPropertyValidator.checkIntegerValues(indata, 2, 0, 65535);
		} catch (MatrixValidationException e) {
			// Throws SetPropertyValueException, the exception declared by check, for port and
			// host errors alike.
			throw new SetPropertyValueException("In row " + (e.getLineNr()+1) + ", value falls out of range for property Port. Valid range is 0 - 65535");
		}
	}

	/**
	 * Checks whether the Primary flags in the server table is set correctly.
	 * <ul>
	 * <li>when load balancing, no Primary flag is allowed.
	 * <li>when not load balancing, one Primary flag is allowed
	 * @param indata the server table
	 * @param balancing a flag indicating load balancing if true
	 * @throws SetPropertyValueException on validation errors
	 */
	private void checkPrimaryFlag(Object[][] indata, boolean balancing) throws SetPropertyValueException {
		if(balancing) {
			for (int i = 0; i < indata.length; i++) {
				// Comparison is by exact string, so a role must equal ROLL_PRIM to count as
				// primary; any other value counts as failover or load balancing.
				if (indata[i][0].equals(ROLL_PRIM)) {
					throw new SetPropertyValueException("No primary ABM master must be defined when load balancing");
				}
			}
		} else {
			// Without load balancing exactly one primary is required, e.g. Primary, Failover,
			// Failover passes while Primary, Primary fails.
			int primary = 0;
			for (int i = 0; i < indata.length; i++) {
				if (indata[i][0].equals(ROLL_PRIM)) {
					++primary;
				}
			}
			if (primary > 1) {
				throw new SetPropertyValueException("There can be only one primary ABM master");
			} else if (primary < 1) {
				throw new SetPropertyValueException("No primary ABM master defined");
			}
		}
	}

	/**
	 * Checks that there is no empty cells the server table
	 * and adds the rows with only null values to the return list
	 * @param indata the table
	 * @return list of row indexes not containing any values, i.e. removable
	 * @throws SetPropertyValueException various validation errors
	 */
	private List<Integer> checkForNullvaluesAndRowsToRemove(Object[][] indata) throws SetPropertyValueException {
		List<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < indata.length; i++) {
			// Keeps the last empty column found, so with several empty cells the error names the
			// rightmost one.
			int nullfound = -1;
			boolean emptyrow = true;
			// Assumes each row has at least TABLE_COLS cells; a shorter row throws
			// ArrayIndexOutOfBoundsException.
			for (int j = 0; j < TABLE_COLS; j++) {
				if (null == indata[i][j]) {
					nullfound = j;
				} else {
					emptyrow = false;
				}
			}
			if (emptyrow) {
				ret.add(i);
			} else if (nullfound != -1) {
				throw new SetPropertyValueException("No " + tableHeadings[nullfound] +  " value defined for server " + (i+1));
			}
		}
		return ret;
	}

	/**
	 * Copies the original table to a new matrix with empty rows removed
	 * @param emptyrows list of row indexes not containing any values
	 * @param indata the original table
	 * @throws SetPropertyValueException if no server values are left after cleanup
	 * @return a cleaned up version of the original table
	 */
	private Object[][] cleanOutNullRows(List<Integer> emptyrows, Object[][] indata) throws SetPropertyValueException {
		// With no empty rows the same array is returned, not a copy.
		if (emptyrows.size() < 1) {
			return indata;
		}
		List<List<Object>> cleanTable = new ArrayList<List<Object>>();
		for (int i = 0; i < indata.length; i++) {
			boolean emptyrow = false;
			// Linear scan per row; fine for the five-row table.
			for( Integer j: emptyrows) {
				if (j.equals(i)) {
					emptyrow = true;
				}
			}
			if (!emptyrow) {
				List<Object> tmpRow = new ArrayList<Object>();
				for (int j = 0; j < TABLE_COLS; j++) {
					tmpRow.add(indata[i][j]);
				}
				cleanTable.add(tmpRow);
			}
		}
		// A table made entirely of empty rows is rejected, so at least one server is always
		// present after check.
		if(cleanTable.size() > 0 ) {
			Object[][] ret = new Object[cleanTable.size()][TABLE_COLS];
			for (int i = 0; i < ret.length; i++) {
				List<Object> tmpAb = cleanTable.get(i);
				for (int j = 0; j < tmpAb.size(); j++) {
					ret[i][j] = tmpAb.get(j);
				}
			}
			return ret;
		} else {
			throw new SetPropertyValueException("No server(s) defined");
		}
	}
}
