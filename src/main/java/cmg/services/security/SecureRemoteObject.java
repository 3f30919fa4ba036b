/*
 * Exports remote objects with SecureUnicastServerRef in place of the default server reference, and
 * exposes the identity a client sent with the current call. Exporting looks up the ref class by
 * name in this package and builds it for a port through reflection. It then exports through the
 * JDK's internal UnicastServerRef. The no-port form retries over ports supplied by PortHandler.
 * The client accessors create a fresh SecureUnicastServerRef and read the per-thread values it
 * holds, so they describe the call being served on the current thread.
 */
package cmg.services.security;

import cmg.logging.LoggerFactory;
import cmg.services.PortHandler;

import java.lang.reflect.Constructor;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ExportException;
import java.rmi.server.RemoteStub;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.ServerRef;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.rmi.transport.ObjectTable;

public abstract class SecureRemoteObject {
	
	protected static final Logger myLogger = LoggerFactory.createLogger("module.Online Module");
	private static final String PACKAGE_PREFIX =
        SecureRemoteObject.class.getPackage().getName();
	private static final String SECURE_SUFFIX = ".SecureUnicastServerRef";

	/**
	 * Selects the ref class's single int constructor, which takes the port.
	 */
	private static Class[] portParamTypes = new Class[] {int.class};

	public static RemoteStub exportObject(Remote remote) {
		

		// Makes getPortRangeEnd() attempts, taking a port from PortHandler each time. Any
		// RemoteException, including an ExportException for a port already bound, moves on to the
		// next attempt; after the last one, null is returned.
		int nbrOfInterval= PortHandler.getPortRangeEnd();
		for (int i=0; i<nbrOfInterval; i++) {
			int port = PortHandler.getPortRange();

			try {
				final RemoteStub stub = (RemoteStub) exportObject(remote, port);
				return stub;
			} catch (RemoteException e) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Port " +port + " already in use, try with another one instead.");
				}
			}
		}
		myLogger.severe("Unable to get a free port in range. Check properties server.port.range and server.port.range.end");
		return null;
	}


	public static Remote exportObject(Remote remote, int port) throws RemoteException
	{
		final Object[] args = {Integer.valueOf(port)};
		return exportObject(remote,"SecureUnicastServerRef",portParamTypes,args);
	}

	public static boolean unexportObject(Remote remote, boolean force) throws NoSuchObjectException {
		return ObjectTable.unexportObject(remote, force);
	}

	/**
	 * Lookup of the ref class happens outside the try, so its ExportException propagates as is.
	 * Failures in constructor lookup, instantiation or export are rewrapped as ExportException
	 * naming the ref class.
	 */
	private static Remote exportObject(Remote remote, String refType, Class[] paramTypes, Object[] args) throws RemoteException
	{
		Class refClass = createReferenceClass(refType);
		try
		{
			Constructor c = refClass.getConstructor(paramTypes);
			ServerRef ref = (ServerRef) c.newInstance(args);
			// Exports with no extra data and permanent set to false, returning the stub built for
			// the object.
			return ((sun.rmi.server.UnicastServerRef) ref).exportObject(remote, null, false);
		}
		catch (Exception e)
		{
			throw new ExportException(
				"Exception creating instance of server ref class: " +
				refClass.getName(), e);
		}
	}

	private static Class createReferenceClass(String refType)
        throws ExportException
    {
	    try {
            // Resolves to cmg.services.security.SecureUnicastServerRef for the refType used here.
            // The class must implement ServerRef, or an ExportException is thrown.
            Class refClass = Class.forName(PACKAGE_PREFIX + "." + refType);
	        if (!ServerRef.class.isAssignableFrom(refClass)) {
		        throw new ExportException(
		          "Server ref class not instance of " +
		          ServerRef.class.getName() + ": " +
		          refClass.getName());
		    }
            return refClass;
	    } catch (ClassNotFoundException e) {
		    throw new ExportException("No class found for server ref type: " + refType);
		}
	}
	
	public static String getClientVMId() throws ServerNotActiveException
	{
		try
		{
			// The instance only acts as a handle. vmId, host and port live in static ThreadLocals
			// filled by unmarshalCustomCallData, so a fresh object reads what the current thread's
			// incoming call carried.
			SecureUnicastServerRef ref = (SecureUnicastServerRef)
			Class.forName(PACKAGE_PREFIX + SECURE_SUFFIX).newInstance();
			ref.getClientRef();
			return ref.getClientVMId();
		}
		catch (Exception e)
		{
			// Any failure is reported only as ServerNotActiveException, without the cause
			// attached.
			throw new ServerNotActiveException("Client VM id unobtainable");
		}    
	}

	public static String getClientHost()
	throws ServerNotActiveException
	{
		try
		{
			SecureUnicastServerRef ref = (SecureUnicastServerRef)
			Class.forName(PACKAGE_PREFIX + SECURE_SUFFIX).newInstance();
			ref.getClientRef();
			// Joins host and port with a colon, so host hostA and port 1234 give hostA:1234.
			return ref.getClientHostAdress() + ":" + ref.getClientPort();
		}
		catch (Exception e)
		{
			throw new ServerNotActiveException("Client host address unobtainable");
		}
	}

	public static String getClientPort()
    throws ServerNotActiveException
    {
	    try
	    {
            SecureUnicastServerRef ref = (SecureUnicastServerRef)
                Class.forName(PACKAGE_PREFIX + SECURE_SUFFIX).newInstance();
            ref.getClientRef();
            return ref.getClientPort();
        }
        catch (Exception e)
        {
	        throw new ServerNotActiveException("Client port unobtainable");
	    }
	}    


}
