package cmg.util.propertyvalidation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.net.util.IPAddressUtil;

/**
 * Validates hostnames and ip adresses.
 */
public class HostValidator {
	/**
	 * A label is one alphanumeric character, or alphanumerics at both ends with hyphens allowed
	 * inside, so "a-b" passes and "-ab" or "ab-" fail.
	 */
	static String domainIdentifier = "((\\p{Alnum})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
	
	static String domainNameRule = "(" + domainIdentifier+ ")((\\.)(" + domainIdentifier+"))*";
	
	static String oneAlpha = "(.)*((\\p{Alpha})|[-])(.)*";
	static String ipIdentifier = "^([\\d]{1,3})\\.([\\d]{1,3})\\.([\\d]{1,3})\\.([\\d]{1,3})$";
	
	/**
	 * Validates a hostname.
	 */
	public static boolean validateHostName( String hostname ) {
		// The whole name is capped at 63 characters, not just each label; a null name is rejected
		// without matching.
		if ( hostname != null && ( hostname.length() <= 63 ) ) {
			return hostname.matches(domainNameRule) && hostname.matches(oneAlpha);
		}
		else
			return false;
	}
	
	/**
	 * Validates a given IP address.
	 * @param input
	 * @return <code>true</code> if the "input" is detected to be a valid IPadress.
	 */
	public static boolean validateIpAdress( String input ) {
		if( input == null || "".equals( input ) )
			return false;
		
		Pattern p = Pattern.compile(ipIdentifier);
		Matcher m = p.matcher(input);
		boolean result = true;
		if( m.matches() ) {
			// The pattern has exactly four groups, so this check always holds once the match
			// succeeds.
			if( m.groupCount() == 4 ) {
				for( int i = 1; i <= m.groupCount(); i++ ) {
					// A group that fails to parse keeps 999, which is above 255, so the address is
					// rejected.
					int res = 999;
					try {
						String group = m.group(i);
						res = Integer.parseInt(group);
					} catch( Exception e ) {
						// an unparsable group keeps 999 and is rejected below
					}
					if( res > 255 ) {
						result = false;
						break;
					}
				}
			}
		} else {
			result = false;
		}
		// An IPv6 literal wrapped in brackets is checked without them; a literal that passes
		// overrides any IPv4 result.
		String ipV6 = getIPv6Address( input );
		if( IPAddressUtil.isIPv6LiteralAddress( ipV6 != null ? ipV6 : input ) )
			result = true;
		return result;
	}
	
	/**
	 * Gets an IPv6Address out of the brackets.
	 */
	public static String getIPv6Address( String input ) {
		String result = null;
		// The input must start with '[' and end with ']' and hold at least one character between
		// them; otherwise null is returned.
		if ( ( input.length() > 2 ) && ( input.indexOf('[') == 0 ) && ( input.lastIndexOf(']') == input.length() - 1 ) ) {
			result = input.substring(1, input.length() - 1);
		}
		
		return result;
	}
	
	/**
	 * Validates a host, or ip-address.
	 * @param input
	 * @return <code>true</code> if the given argument is a valid "host" name, or IP-address
	 */
	public static boolean validateAsHostnameOrIpadress( String input ) {
		// The IP check runs first, so digit-only addresses never reach the hostname rule, which
		// would reject them.
		return validateIpAdress(input)||validateHostName(input);
	}

	/**
	 * Returns the IPV6 host address, it will be inside "[" "]"
	 *
	 */
	public static String getIPV6HostAddressFromURI(String uri)
	{
		String hostAddress = null;
		uri=uri.trim();
		if(uri.contains("["))
		{
			int start = uri.indexOf("[");
			if(start!=-1)
				start = start +1;
			int end = uri.indexOf("]");
			// An empty "[]" or a ']' before the '[' yields null.
			if(end!=-1 && end>start)
				hostAddress = uri.substring(start,end);
		}
		return hostAddress;
	}
	
	/**
	 * Returns the IPV6 port number
	 *
	 */
	public static int getIPV6PortFromURI(String uri)
	{
		int portNumber =-1;
		uri=uri.trim();
		if(uri.contains("[") && uri.contains("]"))
		{
			int end = uri.indexOf("]");
			// The port is read from two characters past ']' to the end, skipping the ':' in
			// "[::1]:8080" to give 8080. Text there that is not a number throws
			// NumberFormatException.
			if(end!=-1 && uri.length() > (end+2))
			{
				portNumber =  Integer.parseInt(uri.substring(end+2, uri.length()));
			}
		}
		return portNumber;
	}
	
}
