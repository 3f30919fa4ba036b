/*
 * Supplies the English display names and help texts for the host profile, keyed by property field
 * name plus ".name" or ".help", with "name" as the profile title.
 */
package cmg.stdapp.scapr.profiles;

import java.util.ListResourceBundle;

public class HostProfileRB extends ListResourceBundle {
	static final Object[][] contents = {
			{"name","Host Info"},
			{"hostlist.name", "List of hosts"},
			{"hostlist.help", "List of hosts to respond on radius packets. " +
						"The syntax is: \"ip-address secret-key\". See Help for additional information."},
			{"raValidation.name", "RA validation"},
			{"raValidation.help", "Request authentication validation. Validates if the client uses " +
						"the same shared secret for the calculation of the request authenticator " +
						"as specified in the list of hosts above."},
	};

	/**
	 * Returns the shared static array itself.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
