/*
 * Publishes a charging manager servant over CORBA and manages its lifetime. The constructor
 * activates the servant in a POA created from the root POA, then optionally binds the narrowed
 * reference under a string name in a naming service, and optionally serves its stringified IOR
 * through an IORBySocketServer. The naming context and parsed name stay in fields so that stop()
 * can unbind that name before shutting the ORB down. They also let checkNameServer() and
 * reRegisterInNameServer() resolve the context again and rebind.
 */
package cmg.protocols.parlay;

import cmg.logging.LoggerFactory;
import cmg.protocols.parlay.cs.IpChargingManagerImpl;
import cmg.util.CorbaUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.cs.IpChargingManager;
import org.csapi.cs.IpChargingManagerHelper;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.PortableServer.POA;

public class ChargingManager
{
    /**
     * String form of the binding name; to_name parses it into path, and it also appears in every
     * log message.
     */
    private final String initialContactName;

    private ORB orb;

    /**
     * Stays null unless the constructor got a port above 1024; stop() checks for null before
     * stopping it.
     */
    private IORBySocketServer ibss;

    /**
     * Null until a name service is contacted; while it is null, stop() skips the unbind.
     */
    private NamingContextExt ncRef;

    private NameComponent[] path;

    /**
     * The one reference for the activated servant, fixed for this object's life and narrowed again
     * at each rebind.
     */
    private final org.omg.CORBA.Object ref;

    private final String nameService;
    
    private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";

    private final Logger myLogger = LoggerFactory.createLogger( LOGGER_NAMESPACE );
    
    /**
     * Activates the charging manager, binds it in the name service if one is given and
     * serves its IOR on the socket port if the port is above 1024.
     */
    public ChargingManager( ORB inORB, final String initialContactName, final IpChargingManagerImpl impl,
        final String nameService, final int socketPort )
            throws Exception
    {
        orb = inORB;
        this.nameService = nameService;
        this.initialContactName = initialContactName;

        final POA rootPOA = CorbaUtil.getRootPOA( orb );

        final POA poa = CorbaUtil.createBasicPOA( rootPOA, rootPOA.the_POAManager(), "icmi_session_poa", true, false );

        // The object id returned here is turned into the reference that gets published both in the
        // naming service and as an IOR.
        final byte[] refId = poa.activate_object( impl );
        ref = poa.id_to_reference( refId );

        // start poa
        rootPOA.the_POAManager().activate();

        // Stringified before the branches because the socket server needs the IOR even when no
        // name service is configured.
        final String iorString = orb.object_to_string( ref );
        // A null or empty name service disables naming, so ncRef and path remain null.
        if ( nameService != null && nameService.length() > 0 )
        {
            ncRef = CorbaUtil.getNameServiceContextRef( orb, nameService );

            path = ncRef.to_name( initialContactName );

            final IpChargingManager ilc = IpChargingManagerHelper.narrow( ref );
            // rebind overwrites any existing binding of the same name instead of failing with
            // AlreadyBound, so a name that is already taken does not stop start-up.
            ncRef.rebind( path, ilc );

            if ( myLogger.isLoggable( Level.FINER ) )
            {
                myLogger.finer( "Bound \"" + initialContactName + "\" successfully to NameService!" );
            }
        }
        // Ports of 1024 or below disable the socket server; for example 0 or 1024 leaves ibss
        // null, while 1025 starts it.
        if ( socketPort > 1024 )
        {
            ibss = new IORBySocketServer( socketPort, iorString );
            ibss.start();
        }
    }

    /**
     * stops and ibss server object and unnames and shuts down the CORBA object
     */
    public void stop()
    {
        if ( ibss != null )
        {
            ibss.stopServer();
        }

        if ( ncRef != null )
        {
            try
            {
                // Any failure here is caught and logged only at FINER, so the ORB is still shut
                // down below.
                ncRef.unbind( path );
                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Unbound \"" + initialContactName + "\" successfully from NameService!" );
                }
            }
            catch ( final Exception e )
            {
                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Unable to unbind \"" + initialContactName + "\" from NameService!" );
                }
            }
        }
        // The false argument makes shutdown return without waiting for requests that are still
        // being processed.
        orb.shutdown( false );
    }

    /**
     * checks if the object can be connected to the nameserver
     * 
     * @return true, if it works
     */
    public boolean checkNameServer()
    {
        // Besides testing the connection, this rebinds the name, and it replaces ncRef and path,
        // so a later stop() unbinds from the context resolved here.
        if ( nameService != null && nameService.length() > 0 )
        {
            try
            {
                ncRef = CorbaUtil.getNameServiceContextRef( orb, nameService );
                path = ncRef.to_name( initialContactName );

                final IpChargingManager ilc = IpChargingManagerHelper.narrow( ref );
                ncRef.rebind( path, ilc );

                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Pinging NameService was successfull" );
                }
                return true;
            }
            catch ( final Exception e )
            {
                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Failed to ping the NameService: " + e );
                }
                return false;
            }
        }
        // With no name service configured there is nothing to reach, so this counts as success.
        return true;
    }

    /**
     * reregisters the object in the nameserver
     * 
     * @return true, if it works
     */
    public boolean reRegisterInNameServer()
    {
        // Runs the same steps as checkNameServer and differs only in its log text; true again
        // means the name is bound or no name service is set.
        if ( nameService != null && nameService.length() > 0 )
        {
            try
            {
                ncRef = CorbaUtil.getNameServiceContextRef( orb, nameService );
                path = ncRef.to_name( initialContactName );

                final IpChargingManager ilc = IpChargingManagerHelper.narrow( ref );
                ncRef.rebind( path, ilc );

                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Bound \"" + initialContactName + "\" successfully to NameService again" );
                }
                return true;
            }
            catch ( final Exception e )
            {
                if ( myLogger.isLoggable( Level.FINER ) )
                {
                    myLogger.finer( "Failed to re-bind \"" + initialContactName + "\" to NameService again: " + e );
                }
                return false;
            }
        }
        return true;
    }
}
