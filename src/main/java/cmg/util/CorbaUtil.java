/*
 * Static helpers that set up a CORBA ORB, build POAs and locate naming contexts and the objects
 * bound in them. An ORB is created first, in one of two ways: through agent address and port
 * properties, or through an -ORBInitRef argument that points the "NameService" initial reference
 * at a corbaloc URL. Both ways start from the same default properties. With the ORB, a caller can
 * get the root POA and create child POAs, or obtain a naming context. The context can come from a
 * stringified IOR, an initial-reference name, or IOR text read from a socket. Objects are then
 * resolved by a single name component, and bindings can be logged.
 */
package cmg.util;

import cmg.logging.LoggerFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManager;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.ThreadPolicyValue;

public final class CorbaUtil {

    /**
     * Every method in this class logs through the one logger created under this namespace.
     */
    private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
    private static Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

    public static final String DEFAULT_NAME_SERVICE_NAME = "NameService";

    /**
     * Any name-service argument that begins with this prefix is treated as a stringified object
     * reference; any other argument is treated as an initial-reference name.
     */
    public static final String IOR_PREFIX = "IOR:";
    
    private CorbaUtil() {
    }

    /**
     * Locates services through an agent rather than a naming URL: the address and port are passed
     * only as ORB properties, and nameRoot is passed both as a property and as a
     * command-line-style argument.
     */
    public static ORB orbInitUsingOSAgent(final String addr, final String port, final String nameRoot) {
        
        final Properties properties = getOrbProperties();
        properties.put("vbroker.agent.addr", addr);
        properties.put("vbroker.agent.port", port);
        properties.put("SVCnameroot", nameRoot);
        
        final ORB orb = ORB.init(new String[] { "-SVCnameroot", nameRoot }, properties);
        
        // A null ORB is logged as severe and still returned, so callers must check for null.
        if (null == orb) {
            myLogger.severe("Failed to initialize ORB with , " );
        } else if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("ORB initialized, {vbroker.agent.addr=" + addr + "} {vbroker.agent.port=" + port
                    + "} " + nameRoot);
        }
        return orb;
    }
    
    /**
     * Builds a corbaloc URL from host and port. For host "ns1" and port "2809" it passes
     * "-ORBInitRef NameService=corbaloc::ns1:2809/NameService". A later
     * resolve_initial_references("NameService") on this ORB therefore reaches that server.
     */
    public static ORB orbInitUsingNameserv(final String host, final String port) {

        final String nsIor = "corbaloc::" + host + ":" + port + "/" + DEFAULT_NAME_SERVICE_NAME;
        final String nsReference = "-ORBInitRef";

        final ORB orb = ORB.init(new String[] { nsReference, DEFAULT_NAME_SERVICE_NAME + "=" + nsIor }, getOrbProperties());
        
        if (null == orb) {
            myLogger.severe("Failed to initialize ORB with , " + DEFAULT_NAME_SERVICE_NAME + "=" + nsIor);
        } else if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("ORB initialized, " + DEFAULT_NAME_SERVICE_NAME + "=" + nsIor);
        }
        return orb;
    }

    /**
     * Builds a fresh Properties object on each call. Both the ORB class and the singleton class
     * are set to the same implementation class. Each connection limit is added only when no system
     * property of that name is set, so an externally supplied value is not overwritten here.
     */
    private static Properties getOrbProperties() {
        
        final Properties properties = new Properties();
        properties.put("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.ORB");
        properties.put("org.omg.CORBA.ORBSingletonClass", "com.inprise.vbroker.orb.ORB");
        
        if (System.getProperty("ORBconnectionMax") == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Visibroker option ORBconnectionMax not set. Setting it to 200");
            }
            properties.put("ORBconnectionMax", "200");
        }
        if (System.getProperty("ORBconnectionMaxIdle") == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Visibroker option ORBconnectionMaxIdle not set. Setting it to 10");
            }
            properties.put("ORBconnectionMaxIdle", "10");
        }
        return properties;
    }
    
    /**
     * Returns the ORB's "RootPOA" narrowed to POA. An ORB that does not know that name throws
     * InvalidName.
     */
    public static POA getRootPOA(final ORB orb) throws InvalidName {
        return POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
    }
    
    /**
     * Fills exactly three policies: one thread policy, then a lifespan policy and an id-assignment
     * policy as a pair. Persistent mode pairs PERSISTENT with USER_ID, so servants need
     * application-chosen ids. Transient mode pairs TRANSIENT with SYSTEM_ID.
     */
    public static POA createBasicPOA(final POA parent, final POAManager manager, final String poaName,
            final boolean multithreaded, final boolean persistent) throws InvalidPolicy, AdapterAlreadyExists {
        
        // Create the minimum set of POA Policies to make a useful POA.
        final Policy[] policies = new Policy[3];
        // Ends at 3 on every path, which matches the array length, so create_POA never receives a
        // null entry.
        int idx = 0;
        if (multithreaded) {
            // Allow more than one thread to service requests at a time.
            policies[idx++] = parent.create_thread_policy(ThreadPolicyValue.ORB_CTRL_MODEL);
        } else {
            // Only use one thread to service requests sequentially.
            policies[idx++] = parent.create_thread_policy(ThreadPolicyValue.SINGLE_THREAD_MODEL);
        }
        if (persistent) {
            policies[idx++] = parent.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);
            policies[idx++] = parent.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID);
        } else {
            policies[idx++] = parent.create_lifespan_policy(LifespanPolicyValue.TRANSIENT);
            policies[idx++] = parent.create_id_assignment_policy(IdAssignmentPolicyValue.SYSTEM_ID);
        }
        // Create the child POA under the given parent
        return parent.create_POA(poaName, manager, policies);
    }
    
    /**
     * An "IOR:" string is converted with string_to_object; if narrowing it gives null, InvalidName
     * is thrown. Any other string is looked up as an initial reference, where an unknown name
     * makes resolve_initial_references throw InvalidName.
     */
    public static NamingContext getNameServerContext(final ORB orb, final String nameServiceName) throws InvalidName {
        if (nameServiceName.startsWith(IOR_PREFIX)) {
            final NamingContext nameService = NamingContextHelper.narrow(orb.string_to_object(nameServiceName));
            if (null == nameService) {
                throw new InvalidName("Unable to resolve IOR.");
            }
            return nameService;
        }
        return NamingContextHelper.narrow(orb.resolve_initial_references(nameServiceName));
    }
    
    /**
     * Same lookup rules as getNameServerContext, but narrows to NamingContextExt, which adds
     * string-name operations.
     */
    public static NamingContextExt getNameServiceContextRef(final ORB orb, final String nameServiceName)
            throws InvalidName {
        
        if (nameServiceName.startsWith(IOR_PREFIX)) {
            final NamingContextExt nameService = NamingContextExtHelper.narrow(orb.string_to_object(nameServiceName));
            if (null == nameService) {
                throw new InvalidName("Unable to resolve IOR.");
            }
            return nameService;
        }
        return NamingContextExtHelper.narrow(orb.resolve_initial_references(nameServiceName));
    }

    /**
     * Opens a TCP connection to host:port and reads the text it sends as a stringified reference
     * to the naming context. The reply is read in 1000-byte chunks, and the loop stops at the
     * first read that returns fewer than 1000 bytes, including -1 at end of stream. A 1500-byte
     * reply delivered as 1000 bytes then 500 bytes takes two reads.
     */
    public static NamingContext getSocketNameService(final ORB orb, final String host, final String port)
            throws IOException {

        String iorAsString = "";
        DataInputStream dataInputStream = null;
        
        try {
            final int BUFFER_SIZE = 1000;
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesReadLast = BUFFER_SIZE;

            // A non-numeric port makes parseInt throw NumberFormatException, which is not an
            // IOException.
            final Socket socket = new Socket(host, Integer.parseInt(port));
            dataInputStream = new DataInputStream(socket.getInputStream());
            
            while (bytesReadLast >= BUFFER_SIZE) {
                bytesReadLast = dataInputStream.read(buffer);
                // Each chunk is kept whole; a read returning -1 or 0 adds nothing.
                if (bytesReadLast > 0) {
                    // Bytes are decoded with the platform default charset.
                    iorAsString += new String(buffer, 0, bytesReadLast);
                }
            }
            // Trailing terminators are stripped once from the whole reply.
            iorAsString = iorAsString.trim();
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("NameService " + iorAsString);
            }
        } finally {
            // Only the data stream is closed here.
            if (null != dataInputStream) {
                dataInputStream.close();
            }
        }
        return NamingContextHelper.narrow(orb.string_to_object(iorAsString));
    }

    /**
     * Resolves a one-component name, using objectName as the id and objectType as the kind. Any
     * exception, such as NotFound, is logged as a warning and null is returned, so callers must
     * check for null.
     */
    public static org.omg.CORBA.Object getObjectFromNamingContext(final String objectName, final String objectType,
            final NamingContext context) {
        
        try {
            return context.resolve(new NameComponent[] {
                new NameComponent(objectName, objectType)
            });
        } catch (Exception e) {
            myLogger.log(Level.WARNING, String.format("Exception %s caught when resolving %s of kind %s.", e.toString(),
                    objectName, objectType), e);
        }
        return null;
    }

    public static void listBindings(final ORB orb, final NamingContext context) {
        final BindingListHolder listHolder = new BindingListHolder();
        final BindingIteratorHolder iteratorHolder = new BindingIteratorHolder();

        // At most 1000 bindings are returned in listHolder; any beyond that stay in the iterator,
        // which this method never reads.
        context.list(1000, listHolder, iteratorHolder);

        final Binding[] bindings = listHolder.value;
        final StringBuilder stringBuilder = new StringBuilder();
        
        // An empty context is always logged as a warning; a non-empty one is described only at
        // FINER level.
        if (bindings.length == 0) {
            myLogger.warning("No NameService binding was found.");
        } else if (myLogger.isLoggable(Level.FINER)) {
            
            for (final Binding binding : bindings) {
                try {
                    // Only the last component of each binding name is shown. An empty binding_name
                    // makes the index -1, and the resulting exception is caught and logged as
                    // severe without stopping the loop.
                    final int length = binding.binding_name.length - 1;
                    // Sub-contexts are marked "(context)", so "a b (context)" means two bindings,
                    // the second of which is a naming context.
                    if (binding.binding_type == BindingType.ncontext) {
                        stringBuilder.append(" ").append(binding.binding_name[length].id).append(" (context)");
                    } else {
                        stringBuilder.append(" ").append(binding.binding_name[length].id);
                    }
                } catch (Exception e) {
                    myLogger.log(Level.SEVERE, "Error resolving (" + binding + "): "
                            + Arrays.toString(binding.binding_name) + "\n" + e.getMessage(), e);
                }
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Found " + bindings.length + " NameService binding(s):" + stringBuilder.toString());
            }
        }
    }
}
