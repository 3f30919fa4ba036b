package cmg.stdapp.radius;

import cmg.services.config.Profile;
import cmg.services.config.property.MatrixProperty;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * A RadiusHostListProperty keeps track on a list with Radius-hosts.
 */
public class RadiusHostListProperty extends MatrixProperty {

	/**
	 * Fixed serialization id; changing it breaks reading of stored instances of this property.
	 */
	private static final long serialVersionUID = 3584193939744990854L;

	private static final String[] HEADERS = {"Host", "Secret"};

	private static final int[] COLUMN_SIZES = {60, 40};
	
	private static final boolean[] PASSWORD = {false, true};
	
	/**
	 * Creates the RadiusHostListProperty.
	 *
	 * @param	profile					The parent profile holding this property.
	 * @param	index				The index of this property, unique for a profile.
	 */
	public RadiusHostListProperty(Profile profile, int index) {
		// Two columns, host then secret; the secret column is flagged as a password by the third
		// array.
		super(profile, index, 2, HEADERS, COLUMN_SIZES, PASSWORD);
	}
	
	/**
	 * Checks the host list value for syntax and additional other syntax errors. If no errors are found, no action is taken, otherwise an
	 * exception is thrown.
	 *
	 * @exception	IllegalStateException	If errors are found.
	 */
	public void check() throws IllegalStateException {
		// The matrix values are read only when the property type is 9; any other type is rejected
		// before they are read.
		if (getType() != 9) 
			throw new IllegalStateException("Not valid values");
		Object[][] values = getMatrixValue();
		for (int row = 0; row < values.length; row++) {
			String hostaddress = (String) values[row][0];
			String secret = (String) values[row][1];		
			// Rows with both cells null count as empty and are skipped; a row with only a secret
			// passes this check, since HostProfile reports a missing host.
			if (hostaddress != null || secret != null) {
				if (hostaddress != null) {
					// The character scan runs first, so a name lookup only ever gets a dotted
					// numeric string, never a host name.
					checkHostAddress(row, hostaddress);					
					try {
						InetAddress.getByName(hostaddress);
					} catch (UnknownHostException uhe) {
						throw new IllegalStateException("Not a valid ip-address on row " + (row + 1));
					}
				}
			}
		}
	}
	
	private void checkHostAddress(int row, String hostaddress) {		
		int points = 0;
		for (int i = 0; i < hostaddress.length(); i++) {
			char c = hostaddress.charAt(i);
			if (c == '.') {
				points++;
			} else if (c < '0' || c > '9') {
				throw new IllegalStateException("Not a valid ip-address on row " + (row + 1));
			}
		}
		if (points != 3) throw new IllegalStateException("Not a valid ip-address on row " + (row + 1));
	}
	
	/**
	 * Maps each host cell to its secret. A repeated host keeps the last row's secret, and empty
	 * rows put a null key into the map.
	 */
	public HashMap<String, String> getSecretTable() throws IllegalStateException {
		HashMap<String, String> table = new HashMap<String, String>();
		if (getType() != 9) 
			throw new IllegalStateException("Not valid values");
		Object[][] values = getMatrixValue();
		for (int row = 0; row < values.length; row++) {
			String host = (String) values[row][0];
			String secret = (String) values[row][1];
			table.put(host, secret);
		}
		return table;
	}
}
