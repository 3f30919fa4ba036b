/*
 * Serves as the CORBA servant the framework calls to authenticate itself with this client during
 * API-level authentication. authenticate and challenge answer by returning the received challenge
 * array unchanged, logging its bytes only at FINER. abortAuthentication only logs a warning, while
 * authenticationSucceeded passes the outcome to the FrameworkClient given at construction.
 */
package cmg.protocols.parlay.fw;

import cmg.logging.LoggerFactory;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Base class for Java subclasses of the OMG IDL equivalent. Implements
 * all the authenticate()/challenge() methods required for the framework to
 * authenticate itself with this client application.
 */
public class IpClientAPILevelAuthenticationClientImpl extends org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationPOA
{
	private org.omg.PortableServer.POA poa = null;   
	private cmg.protocols.parlay.FrameworkClient fwClient = null;
	
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	private Logger myLogger;
    
	public IpClientAPILevelAuthenticationClientImpl(org.omg.PortableServer.POA poa, cmg.protocols.parlay.FrameworkClient fwClient)
	{
		this.poa = poa;
		this.fwClient = fwClient;
		this.myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	}
    
	/**
	 * Returns the POA given at construction, so the ORB activates and dispatches this servant
	 * there.
	 */
	public org.omg.PortableServer.POA _default_POA()
	{
        return poa;
	}
    
	/**
	 * The response is the same array that arrived; no digest or transformation is applied before
	 * it goes back to the framework.
	 */
	public byte[] authenticate(byte[] challenge)
	{
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Framework requires authentication (" + Arrays.toString(challenge) + ")");
        }
		return challenge;
	}
    
	public byte[] challenge(byte[] challenge)
	{
    	if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Framework requires authentication (" + Arrays.toString(challenge) + ")");
        }
        
		return challenge;
	}
    
	public void abortAuthentication()
	{
	    myLogger.warning("Authentication was aborted by Framework!");
	}
    
	public void authenticationSucceeded()
	{
        // The FrameworkClient from the constructor is always notified, whatever the log level; a
        // null fwClient would make this call throw.
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Authentication to the Framework succeeded.");
        }
		// notify parent that authentication succeeded
        fwClient.authenticationSucceeded();
    }
}
