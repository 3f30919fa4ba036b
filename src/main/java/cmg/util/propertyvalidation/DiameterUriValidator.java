/*
 * Checks that a string is a Diameter URI: an aaa or aaas scheme, a host that can be found, a port
 * in range, and at most two path parameters named transport or protocol. A message goes into the
 * error list for each rule broken. Table properties go to the TableColumnValidator superclass, and
 * validateColumn applies the string check to a cell value. createURI and getURI share the parsing,
 * including an IPv6 route through HostValidator and a retry that inserts '/' before the first ';'
 * when the host comes out null.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.StringTokenizer;

public class DiameterUriValidator extends TableColumnValidator {

    private static final long serialVersionUID = 3649733501338515205L;

    public DiameterUriValidator(int column) {
	super(column);
    }

    @Override
    public boolean validate(final Property p, List<CharSequence> errors)
	    throws PropertyOutOfBoundsException, SetPropertyValueException {
	// 9 is the table property type
	if (p.getType() == 9) {
	    return super.validate(p, errors);
	} else {
	    return validate(p.getValueAsString(), errors);
	}
    }

    public static boolean validate(String uriString, List<CharSequence> errors) {
        // A null or empty string is rejected without adding any message.
        if ((uriString == null) || uriString.equals("")) {
            return false;
        }

        // matches must cover the whole string, so text lacking "://" after a leading run of scheme
        // characters is reported as having no scheme.
        if (!uriString.matches("^[a-zA-Z0-0]*://.*")) {
            errors.add("No scheme specified. Use aaa:// or aaas:// as prefix.");
            return false;
        }


        boolean retVal = true;

        try {
            URI uri = null;
            try {
                uri = createURI(uriString);
            } catch (URISyntaxException e) {
                // Rethrown so the outer catch turns it into an "Incorrect URI syntax" message.
                throw e;
            }

            if (uri.getHost() == null) {
                int paramPos = uriString.indexOf(";");
                // If a parameter starts like ';protocol=xxxx' the
                // hostaddress in URI will be null and path will
                // be uncorrectly parsed.
                if (paramPos > 0) {
                    String str = uriString.substring(0, paramPos);
                    str += "/";
                    str += uriString.substring(paramPos);
                    try {
                        uri = createURI(str);
                    } catch (URISyntaxException e) {
                        throw e;
                    }
                }

                // If there is still no host, for example because there is no ';', the method
                // returns at once, so the scheme, port and parameter checks do not run.
                if (uri.getHost() == null) {
                    errors.add("The hostname could not be resolved from the provided URI string");
                    return false;
                }
            }

            String scheme = uri.getScheme();
            // The comparison is case-sensitive, so "AAA" is rejected. From here on, each failed
            // check adds a message and continues, so one call can report several errors.
            if (!scheme.equals("aaa") && !scheme.equals("aaas")) {
                errors.add("The Scheme '" + scheme + "' is not of diameter standard.");
                retVal = false;
            }

            int port = uri.getPort();
            // getPort gives -1 when the string has no port, and that value passes.
            if ((port < -1) || (port > 65535)) {
                errors.add("The port is out of bounds");
                retVal = false;
            }

            String uriPath = uri.getPath();
            // Both ';' and '/' split tokens, so "/;transport=tcp;protocol=diameter" yields two
            // tokens and passes the count.
            StringTokenizer tokenizer = new StringTokenizer(uriPath, ";/");

            if (tokenizer.countTokens() > 2) {
                errors.add("Too many parameters. Only transport and protocol allowed.");
                retVal = false;
            } else {
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    String[] params = token.split("=");
                    // Only the name before '=' is checked; the value, or a missing '=', is not.
                    if (!"transport".equals(params[0]) && !"protocol".equals(params[0])) {
                        errors.add("Undefined parameter. Only transport and protocol allowed.");
                        retVal = false;
                    }
                }
            }
        } catch (URISyntaxException e) {
            errors.add("Incorrect URI syntax:\n" + e.getMessage());
            retVal = false;
        }
        return retVal;
    }

    

    @Override
    public boolean validateColumn(Object o, List<CharSequence> errors) {
	// Each cell value is cast to String; a null cell fails the empty check and adds no message.
	return validate((String) o, errors);
    }

    /**
     * Applies the same host recovery as validate but none of the checks, so the returned URI can
     * still have a null host.
     */
    public static URI getURI(String uriString) throws URISyntaxException {
	URI uri = null;
	try {
	    uri = createURI(uriString);
	} catch (URISyntaxException e) {
	    throw e;
	}

	if (uri.getHost() == null) {
	    int paramPos = uriString.indexOf(";");

	    // If a parameter starts like ';protocol=xxxx' the
	    // hostaddress in URI will be null and path will
	    // be uncorrectly parsed.
	    if (paramPos > 0) {
		String str = uriString.substring(0, paramPos);
		str += "/";
		str += uriString.substring(paramPos);
		try {
		    uri = createURI(str);
		} catch (URISyntaxException e) {
		    throw e;
		}
	    }
	}

	return uri;
    }

    private static URI createURI(String uriString) throws URISyntaxException {
	URI uri = null;
	String ipv6HostAddress = HostValidator.getIPV6HostAddressFromURI(uriString);
	// With an IPv6 host, the URI is built from parts: the scheme before "://", the host, and the
	// port, where a negative port becomes 0. Path, query and fragment are passed as null, so
	// nothing after the port is kept.
	if (null != ipv6HostAddress) {
	    int sep = uriString.indexOf("://");
	    String scheme = null;
	    if (sep != -1) {
		scheme = uriString.substring(0, sep);
	    }
	    int port = HostValidator.getIPV6PortFromURI(uriString);
	    if (port < 0) {
		port = 0;
	    }
	    uri = new URI(scheme, null, ipv6HostAddress, port, null, null,
		    null);
	} else {
	    uri = new URI(uriString);
	}
	return uri;
    }
}
