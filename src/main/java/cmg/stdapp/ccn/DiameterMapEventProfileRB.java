/*
 * Supplies display names and help text for the profile's visible properties. Keys are the property
 * field name plus .name or .help, and the bare name key holds the section label.
 */
package cmg.stdapp.ccn;

import java.util.ListResourceBundle;

public class DiameterMapEventProfileRB extends ListResourceBundle {
	
	public static final Object contents[][] = {
		{"name", "General"},

		{"serverURI.name", "Server URI"}, 
		{"serverURI.help","The server URI address. Should be entered in the given format : aaa://<hostname>:<port>;<protocol>"},

		{"serverRealm.name", "Server Realm"}, 
		{"serverRealm.help","Realm for the server."},
		
		{	"parameterInfo.name",
			"Service Parameters to Send"},
			{	"parameterInfo.help",
				"Sets which service parameter info's to try to extract from the event."},
				
	};
	protected Object [][] getContents() {
		return contents;
	}

}
