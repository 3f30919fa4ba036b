package cmg.stdapp.diameter.common.profiles;

import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.HostValidator;

import java.net.URI;
import java.net.URISyntaxException;

import sun.net.util.IPAddressUtil;

/**
 * Static checks for Diameter configuration values; every failure is reported as a
 * SetPropertyValueException whose message includes the caller's context text.
 */
public class DiameterValidationHelper {
	
	  /**
     * Checks if the realm is set.
     * 
     * @param realm
     *            the name of the realm that is to be set
     * @param errorMsg
     *            this is text that is to be attached to the error message
     * 
     * @throws SetPropertyValueException
     *             if realm is not set
     */
	
    public static void checkRealm(Object realm, String errorMsg)
            throws SetPropertyValueException {

        // Blank or whitespace-only realms count as unset.
        if (null == realm || realm.toString().trim().isEmpty()) {
            throw new SetPropertyValueException(
                    String.format("Realm must have a value in %s.", errorMsg));
        }
    }
    
    /**
     * Checks if the Vendor-Id parameter is set.
     * 
     * @param vendorId
     *            the vendorId to be checked
     * @param errorMsg
     *            this is text that is to be attached to the error message
     * 
     * @throws SetPropertyValueException
     *            if vendorId is not set
     */

    public static void checkVendor(Object vendorId, String errorMsg)
            throws SetPropertyValueException {

        // Non-numeric input and numbers outside int range are reported with the same message as
        // negative ones.
        try {
            if (null == vendorId
                    || Integer.parseInt(vendorId.toString()) < 0) {
                throw new SetPropertyValueException(String.format(
                        "Vendor-Id (%s) must be zero or a positive value in %s",
                        vendorId, errorMsg));
            }
        } catch (NumberFormatException e) {
            throw new SetPropertyValueException(String.format(
                    "Vendor-Id (%s) must be zero or a positive value in %s",
                    vendorId, errorMsg));
        }

    }
    
    /** 
     * Checks if the Application Id is set in the given table.
     * 
     * @param applicationId
     *            the applicationId
     * @param errorMsg
     *            this is text that is to be attached to the error message            
     * 
     * @throws SetPropertyValueException
     *             if not set
     */

    public static void checkApplicationValue(Object applicationId, String errorMsg)
            throws SetPropertyValueException {

        try {
            // Parsing comes first, so a null id fails here with a NullPointerException and is
            // reported as a missing column; the null test below never fires.
            int id = Integer.parseInt(applicationId.toString());

            if (null == applicationId) {
                throw new SetPropertyValueException(String.format(
                        "Application-Id must be set to zero or a positive value in %s.",
                        errorMsg));
            }

            if (id < 0) {
                throw new SetPropertyValueException(
                        String.format(
                                "Application-Id must be set to a positive value in %s.",
                                errorMsg));
            }
        } catch (NumberFormatException e) {
            throw new SetPropertyValueException(String.format(
                    "Application-Id must be set to a positive value in %s.",
                    errorMsg));
        } catch (NullPointerException e) {
            throw new SetPropertyValueException(String.format(
                    "All columns must have values in %s.", errorMsg));
        }

    }
    
    /**
     * Checks if the FQDN is set and is a valid URI or IPv6 literal.
     * 
     * @param FQDN
     *            the server identifier to be checked
     * @param errorMsg
     *            this is text that is to be attached to the error message
     * 
     * @throws SetPropertyValueException
     *             if FQDN is not set or is not valid
     */

    public static void checkFQDN(Object FQDN, String errorMsg)
            throws SetPropertyValueException {

        // An empty string is rejected, but whitespace-only text reaches the URI check.
        if (null == FQDN || FQDN.toString().length() == 0) {
            throw new SetPropertyValueException(String.format(
                    "Server Identifier not defined in %s.",
                    errorMsg));
        }
        
        boolean err = false;
        String reason = "";
        try {
        	//we need to validate FQDNs in DNS name format
            String uriAddress = FQDN.toString();
            // A value that is an IPv6 address, plain or extracted by HostValidator, skips URI
            // parsing, since a bare IPv6 literal is not URI syntax.
            String ipv6Address = HostValidator.getIPv6Address(uriAddress);
            if (ipv6Address == null)
            {
            	ipv6Address = uriAddress;
            }
        	if (!IPAddressUtil.isIPv6LiteralAddress(ipv6Address))
        	{
        		// Only parsed for syntax; the resulting URI is discarded.
        		new URI(uriAddress);
        	}
        }
        
        catch (URISyntaxException e) {
            err = true;
            reason = "URI Syntax Error : " + e.getMessage();
        }
        
        if (err) {
             throw new SetPropertyValueException(
                     String.format(
                             "Specified %s is incorrect in %s. Reason: %s",
                             FQDN, errorMsg, reason));        
        }

    }
    
    /**
     * Checks if the Application Id and Vendor id is set correctly in other
     * words checks the following conditions: - values are numerical - values
     * are zero or positive
     * 
     * @param auth_ApplicationId
     *            the authentication application Id
     * @param acct_ApplicationId
     *            the accounting application Id
     * @param errorMsg
     *            this is text that is to be attached to the error message
     * 
     * @throws SetPropertyValueException
     *             if not set
     */

    public static void checkApplication(Object auth_ApplicationId,
                                        Object acct_ApplicationId, String errorMsg)
            throws SetPropertyValueException {

        // Either id being null gives a NullPointerException, reported below as a missing column.
        try {

            int auth_AppId = Integer.parseInt(auth_ApplicationId.toString());
            int acct_AppId = Integer.parseInt(acct_ApplicationId.toString());


            // negative check
            if (auth_AppId < 0 || acct_AppId < 0) {
                throw new SetPropertyValueException(
                        String.format(
                                "Auth-AppId, Acct-AppId and VendorId "
                                + "must be zero or positive number in %s.", errorMsg));
            }

            // Exactly one of the two ids must be positive: for example auth 4 and acct 0 passes,
            // while 0 and 0 or 4 and 3 fail.
            if (acct_AppId == 0 && auth_AppId == 0) {
                throw new SetPropertyValueException(
                        String.format(
                                "Authentication Application Id (Auth-AppId) "
                                + "& Accounting Application Id (Acct-AppId) can not be both "
                                + "Zeros in %s.", errorMsg));
            }

            if (acct_AppId > 0 && auth_AppId > 0) {
                throw new SetPropertyValueException(
                        String.format(
                                "Authentication Application Id (Auth-AppId) "
                                + "& Accounting Application Id (Acct-AppId) can not be both "
                                + "non zero in %s.", errorMsg));
            }

        } catch (NumberFormatException e) {
            throw new SetPropertyValueException(
                    String.format("Auth-AppId, Acct-AppId and VendorId "
                            + "has to be zero or positive integer "
                            + "values in %s.", errorMsg));

        } catch (NullPointerException e) {
            throw new SetPropertyValueException(String.format(
                    "All columns must have a value in %s.", errorMsg));
        }
    }
    
    
    /**
     * Accepts min and max themselves. A null value throws NullPointerException before any check,
     * blank allowed or not.
     */
    public static void checkInteger(String value, String fieldName, int min,
            int max, boolean allowBlank) throws SetPropertyValueException {

        // Only whitespace counts as blank here; untrimmed text such as " 80" still fails parsing
        // below.
        if ((allowBlank) && (value.trim().length() <= 0)) {
            return;
        }

        try {
            int iValue = Integer.parseInt(value);
            if ((iValue < min) || (iValue > max)) {
                throw new SetPropertyValueException(fieldName
                        + " should be Numeric value in the range of "
                        + min + " and " + max);
            }
        } catch (NumberFormatException e) {
            throw new SetPropertyValueException(fieldName
                    + " should be Numeric value in the range of " + min
                    + " and " + max);
        }
    }

    public static void checkPort(String port, String portName,
            boolean allowBlank) throws SetPropertyValueException {
        checkInteger(port, portName, 0, 65535,
                allowBlank);
    }

    // only allowed to have one assigned, and at least one assigned
    public static void checkPorts(String tcp, String sctp)
            throws SetPropertyValueException {

        // Either argument being null throws NullPointerException here, so the null tests that
        // follow never see null.
        if (tcp.length() > 0 && sctp.length() > 0) {
            throw new SetPropertyValueException(
                    "Kindly specify only one of the two Ports : " + "SCTP Port or TCP Port.");
        }
        // Whitespace-only text counts as unassigned, so "  " with an empty other port fails here.
        if (null == tcp || tcp.trim().isEmpty()) {
            if (null == sctp || sctp.trim().isEmpty()) {
                throw new SetPropertyValueException(
                        "One of TCP Port and SCTP Port must be assigned a "
                        + "positive integer value.");
            }
        }
        // Blank is allowed for each port because the checks above already ensure one of them is
        // set.
        checkPort(tcp, "TCP Port", true);
        checkPort(sctp, "SCTP Port", true);

    }

    public static void checkListenerPort(String tcp)
            throws SetPropertyValueException {
        // Blank is rejected here already; the range check then allows 0 to 65535.
        if (null == tcp || tcp.trim().isEmpty()) {
            throw new SetPropertyValueException(
                    "The Listener Port must be assigned a"
                    + " positive integer value.");
        }
        checkPort(tcp, "Listener Port", false);

    }
    
    
    /** 
     * Checks that a given value is not null.
     * 
     * @param value
     *            the field to be checked
     * @param errorMsg
     *            this is text that is to be attached to the error message
     * 
     * @throws SetPropertyValueException
     *             if value is null
     */
    
    public static void checkNotNull(Object value, String errorMsg) throws SetPropertyValueException {
        if(null == value) {
            throw new SetPropertyValueException(
                    String.format("Null is not a valid value for %s. Please enter a value.", errorMsg));
        }
    }

	
}
