/*
 * Configures a Tomcat connector from its constructor arguments. It applies keep-alive and thread
 * limits when they are in range, HTTPS with TLS keystore settings when a keystore file is given,
 * then the local host address and the port. A usage count starts at one and is raised and lowered
 * by callers that share the connector's port.
 */
package cmg.protocols.http;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.catalina.connector.Connector;
import org.apache.tomcat.util.IntrospectionUtils;

/**
 * Extends the tomcat connector with keep-alive and thread settings, optional HTTPS
 * and a count of how many users share the connector.
 */
public class HTTPConnector extends Connector
{
	private String keyStoreFile;
	private String keyStorePassword;
	/**
	 * Starts at one because constructing the connector counts as its first use.
	 */
	private int count = 1; // counter of how many times this connector has been added (if services use the same port they
	                       // will use the same connector)
	private final Logger myLogger;
	
	public HTTPConnector(int port, int maxKeepAliveRequests, int maxThreads, Logger logger) throws Exception 
	{
		this(port, null, null, maxKeepAliveRequests, maxThreads, logger);
	}
	
	public HTTPConnector(int port, String keyStoreFile, String keyStorePassword, int maxKeepAliveRequests, int maxThreads, Logger logger) throws Exception
	{		
		myLogger = logger;
		this.keyStoreFile = keyStoreFile;
		this.keyStorePassword = keyStorePassword;
		// Only 0 and values below -1 are skipped, so -1 and positive counts are passed on; for
		// example, 100 sets the property to "100".
		if((maxKeepAliveRequests != 0) && (maxKeepAliveRequests >= -1)) {IntrospectionUtils.setProperty(this, "maxKeepAliveRequests", String.valueOf(maxKeepAliveRequests));}
		// Zero or negative thread counts leave the connector's own default in place.
		if(maxThreads > 0) {IntrospectionUtils.setProperty(this, "maxThreads", String.valueOf(maxThreads));}
		try
		{
			if(keyStoreFile != null)
			{
				setSecure(true);
				if(this.myLogger.isLoggable(Level.FINER)) this.myLogger.finer("EmbeddedTomcat using HTTPS");
				setScheme("https");
				try {
					IntrospectionUtils.setProperty(this, "sslProtocol", "TLS");
					IntrospectionUtils.setProperty(this, "keystore", this.keyStoreFile);
					IntrospectionUtils.setProperty(this, "keypass", this.keyStorePassword);
					IntrospectionUtils.setProperty(this, "SSLEnabled", "true");
				} 
				catch (Exception e) 
				{
					// This exception is thrown inside the outer try, so the outer handler catches
					// it and replaces it with its generic connector message.
					this.myLogger.severe("Could not load SSL server socket factory.");
					throw new Exception("Could not load SSL server socket factory.");
				}
			}
			else
				setSecure(false);

			InetAddress addr = InetAddress.getLocalHost();

			// The address property is set from the string form of the local host address.
			if (addr != null)
				IntrospectionUtils.setProperty(this, "address", ""+addr);

			IntrospectionUtils.setProperty(this, "port", "" + port);
		} 
		catch (Exception e) 
		{
			// The original exception is not attached; callers only see this fixed message.
			this.myLogger.severe("Exception occurred while making HTTP Connector. ");
			throw new Exception("Exception occurred while making HTTP Connector. ");
		}
		try {
			setEnableLookups(false);
		} catch (Exception e)
		{
			this.myLogger.severe("Exception occurred while enabling lookups. ");
			throw new Exception("Exception occurred while enabling lookups. ");
		}
	}
	public void decUsage()
	{
		count--;
	}
	public int getUsage()
	{
		return count;
	}
	public void incUsage()
	{
		count++;
	}
	public boolean isSecure()
	{
		// Security is judged by whether a keystore file is stored, not by the secure flag set in
		// the constructor, so setHttpsConfig changes the answer.
		return (this.keyStoreFile != null);
	}
	// Replaces the stored keystore settings
	public void setHttpsConfig(String keyStoreFile, String keyStorePassword)
	{
		this.keyStoreFile = keyStoreFile;
		this.keyStorePassword = keyStorePassword;
	}
	@Override
	public String toString()
	{
		return "cmg.protocols.http.HTTPConnector";
	}	
}
