package cmg.protocols.parlay;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Static final variables and associated functions for an easier access and use
 * within the framework, especially for constants used in parlay server
 * registration, like supported currencies, units, address plans, accessible
 * operations and so forth.
 */
public class FrameworkConstants {

	// Compilation Target Switch
	public static final boolean COMPILE_TARGET_IS_JSCS = false;

	// Default remote name server IP address
	public static final String NAME_SERVER_IP_ADDRESS = "203.0.113.10";

	// Default remote name server port
	public static final int NAME_SERVER_PORT = 5000;

	// will trigger trace logs with the operations that occurs on the Parlay API level
	public static final boolean TRACE_ACTIVE = true;

	// this is linked to the indexes of the AdressPlan enum (in same order)
	private static final String[] ADDRESS_PLAN_SHORT_NAMES_ORDER = { 
		"NOT PRESENT", 
		"UNDEFINED", 
		"IP", 
		"MULTICAST", 
		"UNICAST", 
		"E164", 
		"AESA", 
		"URL", 
		"NSAP", 
		"SMTP", 
		"MSMAIL", 
		"X400",
		"ANY"
	};

	// this is linked to the indexes of the Units enum (in same order)
	private static final String[] CHARGING_UNITS_SHORT_NAMES_ORDER = { 
		"UNDEFINED", 
		"NUMBER", 
		"OCTETS", 
		"SECONDS", 
		"MINUTES", 
		"HOURS", 
		"DAYS" 
	};

	// Accessible Operation by the server is listed here and compared with the service properties in the profiles at the creation
	public static final String[] ACCESSIBLE_OPERATIONS =
		new String[] { "IpChargingManager.createChargingSession",
			"IpChargingManager.createSplitChargingSession",
			"IpChargingSession.creditAmountReq",
			"IpChargingSession.creditUnitReq",
			"IpChargingSession.debitAmountReq",
			"IpChargingSession.debitUnitReq",
			"IpChargingSession.directCreditAmountReq",
			"IpChargingSession.directCreditUnitReq",
			"IpChargingSession.directDebitAmountReq",
			"IpChargingSession.directDebitUnitReq",
			"IpChargingSession.extendLifeTimeReq",
			"IpChargingSession.getAmountLeft",
			"IpChargingSession.getLifeTimeLeft",
			"IpChargingSession.getUnitLeft",
			"IpChargingSession.rateReq",
			"IpChargingSession.release",
			"IpChargingSession.reserveAmountReq",
			"IpChargingSession.reserveUnitReq"
		};

	/** Challenge string for the authentication */
	public static final String CHALLENGE = new BigInteger(128, new SecureRandom()).toString(16);

	/**
	 * Only P_OSA_AUTHENTICATION, P_OSA_ACCESS and P_CHARGING are used by FrameworkClient.
	 */
	public static final String AUTH_CAPABILITIES = "P_DES_56";
	public static final String AUTH_METHOD = "P_DES_56";
	public static final String P_OSA_ACCESS = "P_OSA_ACCESS";
	public static final String P_DISCOVERY = "P_DISCOVERY";
	public static final String P_OSA_AUTHENTICATION = "P_OSA_AUTHENTICATION";
	public static final String P_AUTHENTICATION = "P_AUTHENTICATION";
	public static final String P_CHARGING = "P_CHARGING";

	/**
	 * Return an array containing Parlay TpAddressPlans, but rather than having the String names,
	 * they will be integers with the same value as their index
	 * 
	 * @param shortNames array of TpAdress plans to convert to integers
	 * @return array containing the integer values rather than strings
	 */
	public static String[] getTpAddressAsIntegers(final String[] shortNames) {
		// The result holds each name's index in the table as a decimal string, for example "IP"
		// becomes "2".
		return getStringArrayAsIntegerArray(shortNames, ADDRESS_PLAN_SHORT_NAMES_ORDER);
	}

	/**
	 * Return an array containing Parlay ChargingUnits, but rather than having the String names,
	 * they will be integers with the same value as their index
	 * 
	 * @param shortNames array of TpChargingUnits to convert to integers
	 * @return array containing the integer values rather than strings
	 */
	public static String[] getChargingUnitsAsIntegers(final String[] shortNames) {
		return getStringArrayAsIntegerArray(shortNames, CHARGING_UNITS_SHORT_NAMES_ORDER);
	}

	/**
	 * Convert a String array of Parlay option names (in any order) that need to be
	 * changed to integer constants (for service registration)
	 */
	private static String[] getStringArrayAsIntegerArray(final String[] shortNames, final String[] all) {
		// Names missing from the table leave a null at their position instead of being skipped, so
		// the output length always equals the input length. A null input name throws
		// NullPointerException.
		String[] integers = new String[shortNames.length];
		for (int i = 0; i < shortNames.length; i++) {
			for (int j = 0; j < all.length; j++) {
				if (shortNames[i].equals(all[j])) {
					integers[i] = Integer.toString(j);
					break;
				}
			}
		}
		return integers;
	}

	/**
	 * Return all the Parlay address plans (Short names only, no values) (in the collated order)
	 * 
	 * @return String containing all the parlay TpAddressPlan short names, comma separated, in the index order
	 */
	public static String getTpAdressPlansAsString() {
		// Index order matters, because the integer codes sent at registration are these positions.
		return combineArray(ADDRESS_PLAN_SHORT_NAMES_ORDER);
	}

	/**
	 * Return all the Parlay Charging Units (Short names only, no values) (in the collated order)
	 *
	 * @return a String containing all the parlay ChargingUnits short names, comma separated, in the index order
	 */
	public static String getChargingUnitsAsString() {
		return combineArray(CHARGING_UNITS_SHORT_NAMES_ORDER);
	}

	/**
	 * Parlay service supported interfaces
	 * 
	 * @return a String containing all the interfaces supported by this parlay service
	 */
	public static String getSupportedInterfaces() {
		// This returns the operation names, not the interface names, and it feeds the choices of
		// FrameworkProfile.supportedOperations.
		return combineArray(ACCESSIBLE_OPERATIONS);
	}

	/**
	 * Combine a String array into a comma separated String  
	 */
	private static String combineArray(final String[] strings) {
		StringBuilder combined = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			if (i > 0) {
				combined.append(",");
			}
			combined.append(strings[i]);
		}
		return combined.toString();
	}

	/**
	 * Translates the boolean into a String set for the service properties
	 */
	public static String[] getBooleanStringSet(final boolean value) {
		// Returns a single-element set. The registered P_DEBITING and P_CREDITING use both values
		// instead.
		if (value) {
			return new String[] { "TRUE" };
		}
		return new String[] { "FALSE" };
	}

	/**
	 * Combine the value of a float number with the string names of an
	 * array of currencies. i.e. { "5.0 CAD", "5.0 USD" }
	 */
	public static String[] getValueCurrencyPairs(final float value, final Object[][] currencies) {

		String[] composed;
		String[] currencyNames = getCurrencyList(currencies);
		ArrayList<String> list = new ArrayList<String>();

		String floatValue = Float.toString(value);
		for (int i = 0; i < currencyNames.length; i++) {
			list.add(floatValue + " " + currencyNames[i]);
		}

		// If no currency is set, the value alone is returned
		if (list.size() == 0) {
			composed = new String[] { floatValue };
		}
		else {
			composed = list.toArray(new String[0]);
		}

		return composed;

	}

	/**
	 * Get just an array of currencies (for the supported currencies)
	 */
	public static String[] getCurrencyList(final Object[][] currencies) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < currencies.length; i++) {
			// Only the first column of each row is read, and rows with a null first cell are
			// dropped, so an all-null matrix gives an empty array.
			if (currencies[i][0] != null) {
				list.add(currencies[i][0].toString());
			}
		}
		return list.toArray(new String[0]);
	}

}
