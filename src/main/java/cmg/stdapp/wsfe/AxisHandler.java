/*
 * Deploys and undeploys Axis web services by passing a deployment descriptor file and a server URL
 * to Axis's AdminClient, reporting the outcome as a boolean rather than an exception. The URL is
 * built from the shared static protocol, the local host address (or "localhost" if the lookup
 * fails), a port and a path, and always ends in servlet/AxisServlet. setLogger must be called
 * before deploy, undeploy or URL building, since those use the static logger directly.
 */
package cmg.stdapp.wsfe;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis.client.AdminClient;

public class AxisHandler{
	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static AxisHandler myAxisHandlerSelf = null;
	private static String protocol = "http";
	private String password = "";
	private String certPath = "";
	/**
	 * Static, yet assigned through the instance method setLogger, so one logger serves every
	 * static method.
	 */
	private static Logger myLogger = null;

	public static AxisHandler getInstance(){
		if(myAxisHandlerSelf == null){
			myAxisHandlerSelf = new AxisHandler();
		}
		return myAxisHandlerSelf;
	}

	public static void setProtocol(String prot_in){
		protocol = prot_in;
	}

	public void setLogger(Logger myLogger_in){
		myLogger = myLogger_in;
	}

	public void setHttpsConfig(String certPath_in, String password_in){
		password = password_in;
		certPath = certPath_in;
		// These are JVM-wide system properties, so they affect every SSL connection in the
		// process; the same file serves as both key store and trust store.
		System.getProperties().setProperty("javax.net.ssl.keyStorePassword", password);
		System.getProperties().setProperty("javax.net.ssl.keyStore", certPath);
		System.getProperties().setProperty("javax.net.ssl.trustStore", certPath);
	}


	public static void processAxis(String filename, String server_location) throws Exception {
		AdminClient ac = new AdminClient();
		// Mirrors the AdminClient command line: "-l" followed by the server URL, then the
		// descriptor file to process.
		String[] arr = new String[3];
		arr[0] = "-l";
		arr[1] = server_location;
		arr[2] = filename;	

		try {
			ac.process(arr);	
		} catch(Exception ex){
			throw ex;
		}
	}

	private static String getAxisLocation(String axis_location, int port){

		String retval;

		try {
			InetAddress localhost = java.net.InetAddress.getLocalHost();

			if (axis_location.startsWith("/")) {
				retval = protocol+"://" + localhost.getHostAddress() + ":"+port+axis_location;
			} else {
				retval = protocol+"://" + localhost.getHostAddress() + ":"+port+"/"+axis_location;
			}
		} catch (Exception ex){
			// If we encounter any error, use localhost
			myLogger.warning("Failed to find IP from java, using 'localhost': " + ex);

			if (axis_location.startsWith("/")) {
				retval = protocol+"://localhost:"+port+axis_location;
			} else {
				retval = protocol+"://localhost:"+port+"/"+axis_location;
			}
		}

		// Only this check trims, so "/axis/" yields .../axis/servlet/AxisServlet without a doubled
		// slash, while "axis" gains a "/" first.
		if(axis_location.trim().endsWith("/")){
			retval += "servlet/AxisServlet";
		} else {
			retval += "/servlet/AxisServlet";
		}

		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("AxisHandler: Soap address calls routed to : "+retval);
		}

		return retval;


	}

	/**
	 * Any failure is logged as a warning and turned into false.
	 */
	public static boolean deploy(String axis_location, int port, String deployment_file){

		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("Deploying "+deployment_file+" to axis.");
		}
		try {			
			processAxis(deployment_file, getAxisLocation(axis_location, port));
		} catch (Exception e){
			myLogger.warning("Failed to deploy Web Service: " + e);
			return false;
		}
		return true;

	}

	public static boolean undeploy(String axis_location, int port, String undeploy_file){
		try {			
			processAxis(undeploy_file, getAxisLocation(axis_location, port));
		} catch (Exception e){
			myLogger.warning("Failed to undeploy service: " + e);
			return false;
		}
		return true;

	}
}
