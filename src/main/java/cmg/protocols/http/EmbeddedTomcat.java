package cmg.protocols.http;

import cmg.logging.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.realm.MemoryRealm;
import org.apache.catalina.startup.Embedded;

/**
    This class is a shell around Tomcat, to make it managable.
    
    In fact, from the outside view, you might call this class
    the Tomcat connection. The Tomcat object itself is private
    to this class, preventing anyone else from actually funding up
    Tomcat manually.
    
    The class handles the following operations with/on the webserver:
    - Starting the webserver
    - Adding connectors to the server
    - Removing connectors from the server (when a service stops)
    - Registering Web Applications with tomcat
    
    It is possible to remove web applications using unregisterWAR().
**/
public final class EmbeddedTomcat
{
	private String dirchar = System.getProperty("file.separator");
	private String path = null;
	private Embedded embedded = null;
	private static EmbeddedTomcat instance = null;
	private Host host = null;
	private Context rootcontext;
	
	private HashMap<String, HTTPConnector> connectors; //activity name - HTTPConnector
	
	private Context appCtx = null;
	
	private boolean isRunning = false;
	private static Logger myLogger;
    private static final String namespace = "module.Communication.HTTP";
	
	private EmbeddedTomcat() throws Exception
	{
		myLogger = LoggerFactory.createLogger(EmbeddedTomcat.namespace);
		connectors = new HashMap<String,HTTPConnector>();
		
		path = (System.getProperty("cmg.path.etc").trim())
            + File.separator + "tomcat" + File.separator + "webapps";
        
        int webappsIndex;
        
		// Catalina home is the configured path with the trailing webapps segment removed, checking
		// forward then back slash separators; any other path aborts construction.
		if( (webappsIndex = getPath().lastIndexOf("/webapps")) != -1 )
			System.setProperty("catalina.home", getPath().substring(0,webappsIndex) );
		else if( ( webappsIndex = getPath().lastIndexOf("\\webapps")) != -1)
			System.setProperty("catalina.home", getPath().substring(0,webappsIndex) );
		else
        {
            myLogger.severe("Tomcat main webapps directory is faulty configured. (" + getPath() + ")");
            throw new Exception("Tomcat main webapps directory is faulty configured. (" + getPath() + ")");
        }
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Tomcat home set to " + System.getProperty("catalina.home"));
		
	    initializeLogging();
		
		embedded = new Embedded();
		embedded.setCatalinaHome(getPath());
		MemoryRealm realm = new MemoryRealm();
		embedded.setRealm(realm);
		
		Engine engine = embedded.createEngine();
		engine.setDefaultHost("localhost");
		
		host = embedded.createHost("localhost", getPath());
		engine.addChild(host);
		
		rootcontext = embedded.createContext("", getPath() + "/ROOT");
		rootcontext.setReloadable(false);
		
		host.addChild(rootcontext);
		
		// Second context mounted at "M" over the same ROOT directory as the root context, with
		// privileged access.
		appCtx = embedded.createContext("M", getPath() + dirchar + "ROOT");
		
		appCtx.setPrivileged(true);
		try
		{
			host.addChild(appCtx);
		}
		catch( Exception e )
		{
			myLogger.severe("Failed to add child '" + getPath() + dirchar + "ROOT'" + " to Tomcat");
			throw new Exception("Failed to add child '" + getPath() + dirchar + "ROOT'" + " to Tomcat");
		}
		embedded.addEngine(engine);

	}
	
	/**
	 * Add connector to tomcat
	 * @param activityName
	 * @param port
	 * @param maxKeepAliveRequests
	 * @param maxThreads
	 * @throws Exception
	 */
	public void addConnector(String activityName, int port, int maxKeepAliveRequests, int maxThreads) throws Exception
	{
		addConnector(activityName, port, null, null, maxKeepAliveRequests, maxThreads);
	}
	
	
	/**
	 * Add connector to tomcat
	 * @param activityName
	 * @param port
	 * @param keyStoreFile
	 * @param keyStorePassword
	 * @param maxKeepAliveRequests
	 * @param maxThreads
	 * @throws Exception
	 */
	public void addConnector(String activityName, int port, String keyStoreFile, String keyStorePassword, int maxKeepAliveRequests, int maxThreads) throws Exception
	{
		// One connector per activity name; this check runs outside the lock on connectors.
		if(connectors.get(activityName) != null)
		{
			myLogger.severe("Activity " + activityName + " already has one connector.");
			throw new Exception("Activity " + activityName + " already has one connector.");
		}
		
		boolean exist = false;
		HTTPConnector con = null;
		synchronized(connectors)
		{
			 if(!connectors.isEmpty())
				 for(HTTPConnector c : connectors.values())
				 {
				   // A connector on the same port has its usage count raised, yet the call still
				   // throws "already busy" below, so that count stays raised with no matching
				   // owner.
				   if(c.getPort() == port)
				   {
					   con = c;
					   con.incUsage();
					   exist = true;
				   }
				   	
				 }
				 
			if(exist)
				 throw new Exception("Port " + port + " already busy");
				 
			if(keyStoreFile == null)
				 con = new HTTPConnector(port, maxKeepAliveRequests, maxThreads, myLogger);
			else
				con = new HTTPConnector(port, keyStoreFile, keyStorePassword, maxKeepAliveRequests, maxThreads, myLogger);
			 
			 // The connector is registered with the server and started before being recorded, so a
			 // failure in either leaves nothing in the map.
			 embedded.addConnector(con);
			
			 con.start();
			 
			 connectors.put(activityName, con);
		}
		
	}
	
	/**
	 * Returns an instance (object) of the managed webserver
	 * @return The single instance of the managed webserver
	 * @throws Exception
	 */
	public synchronized static EmbeddedTomcat getInstance() throws Exception
	{
		if (instance == null)
		{
			instance = new EmbeddedTomcat();
		}
		return instance;
	}
	
	private void initializeLogging() 
	{
        if(myLogger.isLoggable(Level.FINER))
            myLogger.finer("Redirecting tomcat logs to system log.");
        
        // Tomcat's own loggers write through the "module" handlers only, at INFO and above,
        // instead of their parent handlers.
        Logger tomcatLogger = LoggerFactory.createLogger("org.apache");
        Handler[] handlers = LoggerFactory.createLogger("module").getHandlers();
   
        //Make sure the logs are forwarded properly.
        for(Handler h : handlers)
        	tomcatLogger.addHandler(h);
        
        tomcatLogger.setUseParentHandlers(false);
        
        tomcatLogger.setLevel(Level.INFO);
    }
    	
	/**
	 * This method is called by the system with the name of the service
	 * It is the job of this method to make sure that the service will
	 * be running after the finish up.
	 * @param activityName The name of the activity.
	 */
	public synchronized void startService(String activityName) throws Exception
	{
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Starting service: " + activityName);
		
		// Only the first start call launches the server; later calls just log. Synchronized, as the
		// node activates its activities in parallel.
		if(isRunning == false)
			startTomcat();
	}
	
	/**
	 * This method is called by the system with the name of the service
	 * It is the job of this method to make sure that the service will
	 * disappear from the publicly available list of services. This is
	 * effectively done by stopping and removing the connector, but 
	 * leaving the webapp running.
	 * @param activityName The name of the activity.
	 */
	public void stopService(String activityName) throws Exception
	{
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Stopping service: " + activityName);

		HTTPConnector connector = connectors.get(activityName);
		
		if(connector  != null)
		{
			// Shared connectors are stopped and removed only when their last user stops.
			connector.decUsage();
			
			if(connector.getUsage() == 0)
			{
				connector.stop();
				embedded.removeConnector(connector);
			}
		}
		// The activity entry is removed even when no connector was found.
		connectors.remove(activityName);
	}
	
	/**
	 * Adds a WAR to the name space and activates it.
	 * @param name The name of the mountpoint. Specify it as a relative url.
	 * @param path The *full* path to the .war file.
	 * @throws Exception
	 */
	public void registerWAR(String name, String path) throws Exception
	{
		Context context = embedded.createContext(name,path);
		
		((StandardContext)context).setUnpackWAR(false);
		context.setReloadable(false);
		
		//Map the context at run time.
		host.addChild(context);
	}
	
	/**
	 * Removes (unloads and unmaps) the .war file in the specified path
	 * @param path
	 * @throws Exception
	 */
	public void unregisterWAR(String path) throws Exception
	{
		Context ctx = host.map(path);
		
		// The mapped context must match the path exactly, since mapping may return a parent
		// context for a longer path.
		if(ctx != null && ctx.getPath().equals(path))
			embedded.removeContext(ctx);
		else
		{
			myLogger.severe("Context does not exist for named path: " + path);
			throw new Exception("Context does not exist for named path: " + path);
		}
	}
    
	/**
	 * Returns the root context of the webserver
	 * @return The context mapped at the empty path
	 */
	public Context getRootContext()
	{
		return rootcontext;
	}
	
	private String getPath()
	{
		return path;
	}
	public void startTomcat() throws Exception
	{
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Starting tomcat ... ");
		
		try
		{
			embedded.start();
		}
		catch(Exception e)
		{
			// A failed start is undone by stopping before the exception is rethrown, and isRunning
			// stays false.
			embedded.stop();
			throw e;
		}
		
		isRunning = true;
		if(myLogger.isLoggable(Level.FINER))
		myLogger.finer("Successfully started the Tomcat");
	}
	
	/**
	 * Returns true if the tomcat instance is running. False if not.
	 * @return
	 */
	public boolean isRunning()
	{
		return isRunning;
	}
}
