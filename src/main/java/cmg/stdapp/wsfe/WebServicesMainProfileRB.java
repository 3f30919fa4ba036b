/*
 * Supplies the display labels and help texts for the web services profile settings as a list
 * resource bundle. Each key joins a WebServicesMainProfile field name with ".name" for its label
 * or ".help" for its help text, so renaming a profile field means renaming its keys here too. The
 * bare "name" key labels the profile page itself.
 */
package cmg.stdapp.wsfe;

import java.util.ListResourceBundle;

public class WebServicesMainProfileRB extends ListResourceBundle {

	/**
	 * Each inner array is one key and its String value. The help for connectorMaxKeepAliveRequests
	 * explains the -1 and 1 limits, which the profile's range of -1 to 3600 allows.
	 */
	static final Object[][] contents = { { "name", "General" },                                                        /*lang.String  */
		{ "https.name", "Use HTTPS" },                                                                                  /*lang.String  */
		{ "https.help", "Specifies if HTTP over SSL should be used." },                                                 /*lang.String  */
		{ "httpsKeystoreFile.name", "Certificate location" },                                                           /*lang.String  */
		{ "httpsKeystoreFile.help", "Specifies path and filename of HTTPS certificate for web server (when using HTTPS).\n" + 
                                    " Note: If an SSL server is used in same JVM, this property must match same certificate directory as the server." },    /*lang.String  */
		{ "httpsKeystorePassword.name", "Certificate password" },                                                       /*lang.String  */
		{ "httpsKeystorePassword.help", "Specifies password for HTTPS certificate." },                                  /*lang.String  */		
		{ "timeoutTime.name", "Request timeout" },                                                                      /*lang.String  */
		{ "timeoutTime.help", "Specifies the timeout before answering client." },                                       /*lang.String  */
		{ "connectorMaxKeepAliveRequests.name", "Max keep alive requests" },                                            /*lang.String  */
		{ "connectorMaxKeepAliveRequests.help", "The maximum number of requests on the same connection before the connection is renegotiated." +
			                                    " -1 is equal to unlimited, 1 disables keep-alive." },                  /*lang.String  */
		{ "connectorMaxThreads.name", "Max number of threads" },                                                        /*lang.String  */
		{ "connectorMaxThreads.help", "The maximum number of threads used to handle connections in the connector used in this activity." }, /*lang.String  */
		{ "deploymentFiles.name", "Deployment descriptors" },                                                           /*lang.String  */
		{ "deploymentFiles.help", "Specifies the Web Service protocols and deployment file descriptors" },              /*lang.String  */
		{ "undeploymentFiles.name", "Undeployment descriptors" },                                                       /*lang.String  */
		{ "undeploymentFiles.help", "Specifies the Web Service protocols and undeployment file descriptors" },          /*lang.String  */
		{ "axisPort.name", "Server port" },                                                                             /*lang.String  */
		{ "axisPort.help", "Tomcat Axis server port" },                                                                 /*lang.String  */
		{ "loggingTomcat.name", "Web server log" },                                                                     /*lang.String  */
		{ "loggingTomcat.help", "Specifies if web server should be logged or not. Should only be logged for tracing." } /*lang.String  */
	};

	/**
	 * Returns the shared static array itself, which ListResourceBundle reads to build its key
	 * lookup.
	 */
	public Object[][] getContents() { return contents; }
}
