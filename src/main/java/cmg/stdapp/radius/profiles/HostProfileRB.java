/*
 * English resource bundle with the display names and help texts for the host profile, looked up by
 * key through ListResourceBundle.
 */
package cmg.stdapp.radius.profiles;

import java.util.ListResourceBundle;

public class HostProfileRB extends ListResourceBundle {

	public HostProfileRB() {
	}

	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys are a HostProfile field name plus ".name" or ".help"; the plain "name" key labels the
	 * profile itself.
	 */
	static final Object contents[][] = { 
	    
		{ "name", "Host Info" }, 
		{ "hostlist.name", "List of hosts" }, 
		{ "hostlist.help", 
		    "List of hosts to respond on radius packets. The syntax is: \"ip-address secret-key\". See Help for additional information." }, 
		{ "raValidation.name", "RA validation" }, 
		{ "raValidation.help", 
		    "Request authentication validation. Validates if the client uses the same shared secret for the calculation of the request authenticator as specified in the list of hosts above." } };
}
