package cmg.protocols.http;

import cmg.logging.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TomcatController 
{
	/**
	 * Provides access to the named outcomes of a WAR deployment
	 */
	public enum DeploymentResult
	{
		/** WAR deployed without issue */
		SUCCESS,
		
		/** WAR already deployed at the given context path */
		FAILURE_DUPLICATE_CONTEXT,
		
		/** Deployment failed for some reason other than a duplicate context path */
		FAILURE_OTHER,
		
	}
	private static EmbeddedTomcat theTomcat;
	private static Logger myLogger;
    private static final String namespace = "module.Communication.HTTP";

	private static TomcatController theController;
	
	/**
	 * Creating the controller also creates the shared embedded server, which reads the
	 * configuration path and can fail.
	 */
	private TomcatController() throws TomcatControllerException
	{
		try {
			theTomcat = EmbeddedTomcat.getInstance();
			myLogger = LoggerFactory.createLogger(namespace);
		} catch (Exception e) 
		{
			throw new TomcatControllerException("Unble to instantiate the embedded Tomcat server", e);
		}
	}
	
	/**
	 * Returns an instance (object) of the TomcatController.
	 * 
	 * @return The single instance of the TomcatController.
	 * @throws TomcatControllerException 
	 */
	public synchronized static TomcatController getInstance() throws TomcatControllerException
	{
		if (theController == null)
		{
			theController = new TomcatController();
		}
		return theController;
	}

	/**
	 * Simple helper method used to start the tomcat server (embedded)
	 * If the server cant start for some reason it is left it's current
	 * state and an error level log message is logged and "false" is returned
	 * Method checks first to see if the server is already running and if so returns true
	 * @return true if start succeeds
	 */
	public boolean startTomcat()
	{
		if(!theTomcat.isRunning())
		{
			try
			{
				theTomcat.startTomcat();
			} 
			catch (Exception e) 
			{				
				myLogger.log(Level.SEVERE, "Exception while starting EmbeddedTomcat", e);
				return false;
			}
			
		}
		return true;
	}
	
	/**
	 * Helper method used to add an un-secured connector.
	 * @param port
	 * @param activityName
	 * @throws TomcatControllerException
	 */
	public void addConnector(int port, String activityName, int maxKeepAliveRequests, int maxThreads) throws TomcatControllerException
	{
		try 
		{
			if(!theTomcat.isRunning())
			{
				throw new TomcatControllerException("Failed to add connector, EmbeddedTomcat not started,"
				+" port = "+port
				+" : activityName = "+activityName);
			}
			
			theTomcat.addConnector(activityName, port, maxKeepAliveRequests, maxThreads);
		} 
		catch (Exception e) 
		{
			throw new TomcatControllerException("Failed to add connector,"
					+" port = "+port
					+" : activityName = "+activityName, e);
		}
	}
	
	/**
	 * Simple helper method used to add a secure (connector uses SSL)
	 * @param port
	 * @param certificatePath
	 * @param certificatePassword
	 * @param activityName
	 * @throws TomcatControllerException
	 */
	public void addConnector(int port, String certificatePath, String certificatePassword, String activityName, int maxKeepAliveRequests, int maxThreads) throws TomcatControllerException
	{
		// Certificate path and password must be non-empty and the file must exist before any
		// connector work starts; null inputs throw instead.
		if(certificatePath.length() < 1) 
			throw new TomcatControllerException("Web Services: No certificate specified. Create certificate and add path to configuration. Start aborted.");
		
		if(!doesFileExist(certificatePath)) 
			throw new TomcatControllerException("HTTPS certificate file does not exist in path " + certificatePath + ". Start aborted.");

		if(certificatePassword.length() < 1) 
			throw new TomcatControllerException("Web Services: No password specified for HTTPS certificate. Start aborted.");
		
		try 
		{	
			if(!theTomcat.isRunning())
			{
				throw new TomcatControllerException("Failed to add secure connector, EmbeddedTomcat not started,"
						+" port = "+port
						+" : activityName = "+activityName);
			}				
			theTomcat.addConnector(activityName, port, certificatePath, certificatePassword, maxKeepAliveRequests, maxThreads);
		}
		catch (Exception e) 
		{
			// Every failure here, including the server not running, is reported with this same
			// message.
			throw new TomcatControllerException("Failed to start tomcat server",e);
		}
		
	}
	
	/**
	 * Simple helper method used to remove a connector
	 * @param activityName
	 * @return true if the remove succeeds
	 */
	public boolean removeConnector(String activityName)
	{
		try 
		{
			theTomcat.stopService(activityName);
			return true;
		} 
		catch (Exception e) 
		{
			myLogger.log(Level.WARNING, "Exception while removing connector for "+activityName, e);
		}
		return false;
	}
	
	/** The WAR file context paths currently deployed, with their deployment counts */
	private static final Map<String, AtomicInteger> myDeployedContexts = new HashMap<String, AtomicInteger>(); 
	
	/**
	 * Simple helper method used to deploy a War into tomcat
	 * @param contextPath
	 * @param absolutePath
	 * @return the outcome of the deployment
	 */
	public DeploymentResult deployWar(String contextPath, String absolutePath)
	{
		// A duplicate request is counted but not deployed again, and the caller gets a failure
		// result.
		if (myDeployedContexts.containsKey(contextPath))
		{
			myDeployedContexts.get(contextPath).incrementAndGet();
			myLogger.log(Level.WARNING, "Unable to deploy WAR, duplicate context \"" + contextPath + "\" not permitted.");
			return DeploymentResult.FAILURE_DUPLICATE_CONTEXT;
		}
		else
		{
			// The path is recorded before deployment and dropped again if the deployment fails.
			myDeployedContexts.put(contextPath, new AtomicInteger(1));
		}
		
		try 
		{
			if(!theTomcat.isRunning())
			{
				throw new TomcatControllerException("Failed to deploy WAR, EmbeddedTomcat not started,"
						+" contextPath = "+contextPath
						+" : absolutePath = "+absolutePath);
			}				
				theTomcat.registerWAR(contextPath, absolutePath);
		} 
		catch (Exception e) 
		{
			myLogger.log(Level.WARNING, "Exception while deploying WAR, contextPath = "+contextPath+" : absolutePath = "+absolutePath, e);
			myDeployedContexts.remove(contextPath);
			return DeploymentResult.FAILURE_OTHER;
		}
		return DeploymentResult.SUCCESS;
	}
	
	/**
	 * Simple helper method used to undeploy a War from tomcat
	 * @param contextPath
	 * @return true if the undeploy succeeds, false if it fails
	 */
	public boolean undeployWar(String contextPath)
	{
		// The map entry is dropped before unloading, so a failed unload still forgets the context.
		if (myDeployedContexts.containsKey(contextPath) 
			&& (myDeployedContexts.get(contextPath).intValue() == 1))
		{
			myDeployedContexts.remove(contextPath);
			try 
			{
				// When the server is not running the WAR is left registered, but the call still
				// reports success.
				if(theTomcat.isRunning())
				{
					theTomcat.unregisterWAR(contextPath);
				}
				else
				{
					myLogger.log(Level.WARNING, "Failed to undeploy WAR, EmbeddedTomcat not started,"
							+" contextPath = "+contextPath);
				}
			} 
			catch (Exception e) 
			{
				myLogger.log(Level.WARNING, "Exception while undeploying WAR, contextPath = "+contextPath, e);
				return false;
			}
			return true;
		}
		else
		{
			AtomicInteger deployCount = myDeployedContexts.get(contextPath);
			if (deployCount == null)
			{
				myLogger.log(Level.WARNING, "Unable to undeploy WAR, context \"" + contextPath + "\" is not deployed.");
				return false;
			}
			// With several requests outstanding only the count is lowered and the WAR stays
			// loaded.
			deployCount.decrementAndGet();
			myLogger.log(Level.FINEST, "Successfully undeployed duplicate WAR with context \"" + contextPath + "\".");
			return true;
		}
	}
	
	private boolean doesFileExist(String path)
	{
		File f = new File(path);
		if(!f.exists()) return false; 
		
		return true;
	}
}
