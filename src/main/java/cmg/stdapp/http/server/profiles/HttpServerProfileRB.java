/*
 * Supplies the display names and help texts for the HTTP server profile's settings as a list
 * resource bundle. Its keys are the profile field names followed by .name or .help.
 */
package cmg.stdapp.http.server.profiles;

import java.util.ListResourceBundle;

public class HttpServerProfileRB extends ListResourceBundle {

	
	/**
	 * Each key prefix must match a field name in HttpServerProfile exactly, or
	 * ResourceBundle.getString fails with MissingResourceException for that key. The lone key
	 * "name" has no field prefix.
	 */
	private static final Object [][] contents = {
       {"name","General"},

	   {"tomcatPort.name","HTTP server port"},
	   {"tomcatPort.help", "The port for the HTTP server"},
	   {"connectorMaxKeepAliveRequests.name","Max keep alive requests"},
	   {"connectorMaxKeepAliveRequests.help", "The maximum number of requests on the same connection before the connection is renegotiated. -1 is equal to unlimited, 1 disables keep-alive."},
	   {"connectorMaxThreads.name","Max number of threads"},
	   {"connectorMaxThreads.help", "The maximum number of threads used to handle connections in the connector used in this activity."},
	   {"myprotocol.name","Parser"},
	   {"myprotocol.help", "Specify how to put the HTTP request in MapEvent. HTTP - One key value pair for every parameter."
	   					   + " Example: \'?msisdn=123&session=1\'. Plain text - Just one parameter."},
	   {"https.name","Use HTTPS"},
	   {"https.help", "Specifies if HTTP over SSL should be used."},
	   {"httpsKeystorePassword.name","Certificate password"},
	   {"httpsKeystorePassword.help", "Specifies password for HTTPS certificate."},
	   {"httpsKeystoreFile.name","Certificate location"},
	   {"httpsKeystoreFile.help", "Specifies path and filename of HTTPS certificate for web server (when using HTTPS).\n"
		   			+ " Note: If an SSL server is used in same JVM, this property must match same certificate directory as the server."},
	   {"sendHttpHeader.name", "HTTP header in event"},
	   {"sendHttpHeader.help", "Enable to put HTTP header information to MapEvent"},
	   

        };
	
	@Override
	public Object[][] getContents() {
		// Returns the array as is; ListResourceBundle reads it to build its lookup table.
		return contents;
	}

}
