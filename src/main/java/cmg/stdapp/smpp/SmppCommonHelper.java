package cmg.stdapp.smpp;

/**
 * Maps configuration display names back to numeric TON and NPI values.
 */
public class SmppCommonHelper {

	/**
	 * Gets the enumerated numbering plan indicator type for a given string name
	 *
	 * @param npi The name of the numbering plan indicator
	 *
	 * @return Returns the NPI type that the given string name maps to
	 */
	public static int getNpi(String npi) {
		// A null name throws a NullPointerException; matching is exact and case sensitive, so the
		// full display text is needed.
		if (npi.equals(KeyDeclarations.GSM_NPI_E164_NAME)) {
			return KeyDeclarations.GSM_NPI_E164;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_ERMES_NAME)) {
			return KeyDeclarations.GSM_NPI_ERMES;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_INTERNET_NAME)) {
			return KeyDeclarations.GSM_NPI_INTERNET;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_LAND_MOBILE_NAME)) {
			return KeyDeclarations.GSM_NPI_LAND_MOBILE;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_NATIONAL_NAME)) {
			return KeyDeclarations.GSM_NPI_NATIONAL;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_PRIVATE_NAME)) {
			return KeyDeclarations.GSM_NPI_PRIVATE;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_TELEX_NAME)) {
			return KeyDeclarations.GSM_NPI_TELEX;
		} else if (npi.equals(KeyDeclarations.GSM_NPI_X121_NAME)) {
			return KeyDeclarations.GSM_NPI_X121;
		} else if (npi.equals(KeyDeclarations.GSM_TON_NPI_UNKNOWN_NAME)) {
			return KeyDeclarations.GSM_TON_NPI_UNKNOWN;
		} else {
			// Unknown names give -1 instead of an exception, so callers must check for
			// GSM_TON_NPI_NOTVALID.
			return KeyDeclarations.GSM_TON_NPI_NOTVALID;
		}
	}

	/**
	 * Gets the enumerated type of number value that matches a given name
	 *
	 * @param ton The name of the type of number configuration element
	 *
	 * @return Returns the type of number value that matches that name
	 */
	public static int getTon(String ton) {
		// Same exact-match rules as getNpi; "0 - Unknown" is shared between TON and NPI.
		if (ton.equals(KeyDeclarations.GSM_TON_ABBREVIATED_NAME)) {
			return KeyDeclarations.GSM_TON_ABBREVIATED;
		} else if (ton.equals(KeyDeclarations.GSM_TON_ALPHANUMERIC_NAME)) {
			return KeyDeclarations.GSM_TON_ALPHANUMERIC;
		} else if (ton.equals(KeyDeclarations.GSM_TON_INTERNATIONAL_NAME)) {
			return KeyDeclarations.GSM_TON_INTERNATIONAL;
		} else if (ton.equals(KeyDeclarations.GSM_TON_NATIONAL_NAME)) {
			return KeyDeclarations.GSM_TON_NATIONAL;
		} else if (ton.equals(KeyDeclarations.GSM_TON_NETWORK_NAME)) {
			return KeyDeclarations.GSM_TON_NETWORK;
		} else if (ton.equals(KeyDeclarations.GSM_TON_SUBSCRIBER_NAME)) {
			return KeyDeclarations.GSM_TON_SUBSCRIBER;
		} else if (ton.equals(KeyDeclarations.GSM_TON_NPI_UNKNOWN_NAME)) {
			return KeyDeclarations.GSM_TON_NPI_UNKNOWN;
		} else {
			// -1 marks an unmatched name and must be checked before the value is put into a PDU.
			return KeyDeclarations.GSM_TON_NPI_NOTVALID;
		}
	}
}
