/*
 * Keeps a map of entities and mirrors each change to a single peer node over TCP. Local puts and
 * deletes lock the affected keys, replicate through the ConnectionWorker pool and then update the
 * map. The ConnectionListener passes each message from the peer to executeReplicationCommand,
 * which applies it locally with replication turned off, so changes never bounce back. Every
 * request starts with an int command id and a command byte, and every reply starts with a status
 * byte and the echoed id. When the pool connects, a PEER_INFO exchange judged by UpdateMonitor
 * decides which node is primary, and the primary pushes its whole map as PUT_MANY batches.
 */
package cmg.stdapp.container.replication;

import cmg.component.jmx.Agent;
import cmg.mgmt.notification.NotificationHandler;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapSerializer;
import cmg.stdapp.container.ContainerIntf;
import cmg.stdapp.container.Entity;
import cmg.stdapp.container.EntityException;
import cmg.stdapp.container.EntityListener;
import cmg.util.propertyvalidation.HostValidator;
import cmg.util.socket.TcpConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Serves callers through ContainerIntf, receives connection events from its own pool as
 * ConnectionWorkerListener, and lets that pool probe the peer through performCheck as
 * ConnectionChecker.
 */
public class ReplicatingContainer implements ContainerIntf, ConnectionWorkerListener, ConnectionChecker {

    /**
     * The entity store. A child entity is held under its own key here and also inside its parent,
     * so getEntity finds it directly.
     */
    private final ConcurrentHashMap<String, Entity> map;
    /**
     * Lock table keyed by entity key. A key counts as locked while it is present; lock() takes it
     * with putIfAbsent and unlock() removes it. Nothing ever waits on it: a conflicting put fails
     * and a conflicting delete retries.
     */
    private final ConcurrentHashMap<String, Entity> locks;
    /**
     * Holds only host and port, taken from the constructor argument. The listener binds to it, and
     * it also names the JMX inspector.
     */
    private final URI ownUri;
    /**
     * The pool's SocketConnectionFactory connects to this host and port.
     */
    private final URI peerUri;
    private final ConnectionWorker pool;
    private final Logger logger;
    private final UpdateMonitor updateMonitor;
    private final ConnectionListener listener;
    AtomicLong versionGenerator = new AtomicLong(1L);


    /**
     * Starts true, matching the raise in the constructor. It is cleared only when a peer-info
     * handshake reaches PRIMARY or SECONDARY, and set again when the channel breaks or a handshake
     * step fails.
     */
    private volatile Boolean syncNeeded = true;

    private final NotificationHandler syncNeededNotifier;


    private final NotificationHandler clockOutOfSyncNotifier;

    /**
     * Number of consecutive GET_TIME checks in which the estimated clock difference exceeded 1000
     * ms. It only decides whether a cease is due when the clocks agree again.
     */
    private int clockOutOfSync = 0;

    private final NotificationHandler connectionFailureNotifier;
    private final NotificationHandler parallelReplicationNotifier;
    private final NotificationHandler roleSwitchNotifier;
    private final EventFactory eventFactory;


    AtomicInteger idGenerator = new AtomicInteger((int) System.currentTimeMillis());

    /**
     * Bits of the flag byte that serializeEntity writes. Bit 0 marks a parent, bit 1 a child, and
     * bit 7 says that full child entities follow. CHILD_ID is zero, so "ids only" simply means bit
     * 7 is clear.
     */
    private static final byte IS_PARENT =    0b00000001;
    private static final byte IS_CHILD  =    0b00000010;
    private static final byte CHILD_DATA =   (byte) 0b10000000;
    private static final byte CHILD_ID =     0b00000000;

    private void registerWithJmxAgent() {

        // ObjectName property values may not contain an unquoted ':', so "//host:5000" is
        // registered as "//host/5000". unregisterWithJmxAgent must build exactly the same name.
        Agent.registerComponentMonitoring("Activities:type=ReplicatingContainerInspector,name=" + ownUri.toString().replace(":","/"), new ReplicatingContainerInspector(this));
    }

    private void unregisterWithJmxAgent() {

        Agent.unregisterComponentMonitoring("Activities:type=ReplicatingContainerInspector,name=" + ownUri.toString().replace(":","/"));
    }



    /**
     * Constructs a ReplicatingContainer. 
     * @param ownUrl The url of the container sans path element
     */
    public ReplicatingContainer(String ownUrl, String peerUrl, NotificationHandler syncNeededNotifier, NotificationHandler clockOutOfSyncNotifier,
                                NotificationHandler connectionFailureNotifier, NotificationHandler parallelReplicationNotifier, NotificationHandler roleSwitchNotifier, Logger logger,
                                EventFactory eventFactory) throws ActivitySetupException {

        this.syncNeededNotifier = syncNeededNotifier;
        this.clockOutOfSyncNotifier = clockOutOfSyncNotifier;
        this.connectionFailureNotifier = connectionFailureNotifier;
        this.parallelReplicationNotifier = parallelReplicationNotifier;
        this.roleSwitchNotifier = roleSwitchNotifier;
        this.eventFactory = eventFactory;

        // An IPv6 literal is rebuilt from separate host and port parts. Any other text gets a
        // leading "//" so that "host:5000" parses as an authority with host "host" and port 5000;
        // without it java.net.URI would read "host" as a scheme and getHost would be null.
        try {
            String addr = HostValidator.getIPV6HostAddressFromURI(ownUrl);
            int port = -1;
            if (addr != null) {
                port = HostValidator.getIPV6PortFromURI(ownUrl);
                ownUri = new URI(null,null,addr,port,null,null,null);
            } else {
                ownUri = new URI(ownUrl.startsWith("//")? ownUrl: "//" + ownUrl);
            }


        } catch (URISyntaxException ex) {
            throw new ActivitySetupException("Syntax error in own url '" + ownUrl + "'", ex);
        }

        // The peer URL goes through the same parsing as the own URL, with a separate error
        // message.
        try {
            String addr = HostValidator.getIPV6HostAddressFromURI(peerUrl);
            int port = -1;
            if (addr != null) {
                port = HostValidator.getIPV6PortFromURI(peerUrl);
                peerUri = new URI(null,null,addr,port,null,null,null);
            } else {
                peerUri = new URI(peerUrl.startsWith("//")? peerUrl: "//" + peerUrl);
            }

        } catch (URISyntaxException ex) {
            throw new ActivitySetupException("Syntax error in peer url '" + peerUrl + "'", ex);
        }

        // Equal ports trigger a same-instance check. Loopback hosts are replaced by the local
        // canonical name, so "localhost:5000" and "myhost:5000" compare equal. Any resolved
        // address the two hosts share is rejected.
        if (ownUri.getPort() == peerUri.getPort()) {
            try {
                String myHost = InetAddress.getByName(ownUri.getHost()).isLoopbackAddress()? 
                                        InetAddress.getLocalHost().getCanonicalHostName() :
                                        ownUri.getHost();
                String peerHost = InetAddress.getByName(peerUri.getHost()).isLoopbackAddress()? 
                                        InetAddress.getLocalHost().getCanonicalHostName() :
                                        peerUri.getHost();

                InetAddress[] ownAdrs = InetAddress.getAllByName(myHost);
                InetAddress[] peerAdrs = InetAddress.getAllByName(peerHost);

                for (InetAddress ownAdr : ownAdrs) {
                    for (InetAddress peerAdr : peerAdrs) {
                        if (ownAdr.equals(peerAdr)) {
                            throw new ActivitySetupException("" + ownUri + " and " + peerUri + " refer to the same container instance");
                        }
                    }
                }

            } catch (UnknownHostException ex) {
                throw new ActivitySetupException("Unknown host '" + ex.getMessage() + "'", ex);
            }

        }

        // A null logger falls back to an anonymous one. Every later component receives
        // this.logger, not the argument.
        this.logger = logger == null ? Logger.getAnonymousLogger(): logger;
                
        map = new ConcurrentHashMap<>();

        locks = new ConcurrentHashMap<>();

        // Used both as the listener's connection limit and as the pool size.
        int maxTCP = 10;

        // No synchronization has happened yet, so the sync-needed condition is raised at once.
        // notifyReplicationInitialization ceases it after a conclusive handshake.
        this.syncNeededNotifier.raise("");


        // Created before the listener and the pool, because incoming PUT and PEER_INFO handling
        // and the pool's initialization callback both use it. Its first sample comes after 2 s,
        // then every 2 s.
        updateMonitor = new UpdateMonitor(ownUrl, peerUrl, 2, 2 , this.logger);


        try {
            // Every received message goes to executeReplicationCommand, and the buffer it returns
            // is the reply. Connect and disconnect events are ignored here.
            listener = new ConnectionListener( ownUri.getPort(), ownUri.getHost(), maxTCP,
                    new ConnectionListener.MessageHandler() {

                        @Override
                        public ByteBuffer handleMessage(ByteBuffer msg) {
                            return executeReplicationCommand(msg);
                        }

                        @Override
                        public void notifyDisconnect(int id) {

                        }

                        @Override
                        public void notifyConnection(int id, TcpConnection conn) {

                        }

                    }, this.logger);


        } catch (Exception e) {
            throw new ActivitySetupException("Failed to create connection listener '" + ownUri + "'. " + e.getMessage(), e);
        }

        // The container is passed both as the listener for connection events and as the checker.
        // startup() runs last, once all fields that those callbacks touch are set.
        pool = new ConnectionWorkerImpl(new SocketConnectionFactory(peerUri), maxTCP, this, this, this.logger);
        pool.startup();

        registerWithJmxAgent();
    }


    // Master <-> Slave commands.
    enum Command {
        /**
         * These codes are the command byte on the wire, so both nodes must use the same numbering.
         */
        UNKNOWN(0),
        CLEAR(1),
        PUT(2),
        PUT_MANY(3),
        GET(4),
        REMOVE(5),
        REMOVE_INCL_SUBS(6),
        REMOVE_MANY(7),
        SYNCH(8),
        PEER_INFO(9),
        GET_TIME(10),

        /**
         * Casting Integer.MAX_VALUE to byte keeps only the low byte, 0xFF, so the code is -1. No
         * handler exists for it, and a receiver answers it through noSuchCommand.
         */
        UNSUPPORTED_TEST(Integer.MAX_VALUE);

        public final byte code;

        Command(int id) {
            this.code = (byte) id;
        }

        /**
         * A linear scan over the constants. Any byte that matches no code becomes UNKNOWN. This
         * overloads, rather than replaces, the enum's valueOf(String).
         */
        public static Command valueOf(byte idx) {
            Command[] entries = values();
            for (Command cmd : entries) {
                if (cmd.code == idx) {
                    return cmd;
                }
            }
            return UNKNOWN;
        }
    }


    /**
     * Sends one command and returns the peer's status byte. It returns 10 when no connection could
     * be obtained, and the initial 1 if something fails before a reply is read. Only PUT, GET,
     * REMOVE and REMOVE_INCL_SUBS carry a payload; CLEAR and the rest send just the id and the
     * code.
     */
    protected final byte callRemote(Command cmd, String[] args, Object data) throws IOException {

        byte reply = 0x01;

        Connection conn = null;

        try {

            try {
                conn = pool.getConnection();
            } catch (ConnectException ce) {
                // The early return still runs the finally block, which hands a null connection
                // back to the pool.
                return 10;
            }
                
            MapSerializer ms = new MapSerializer(Services.getDefaultCharsetName());

            ByteBuffer buf = conn.getReplyBuffer();

            int id = conn.getNextCommandId();

            ByteBuffer os = conn.getMessageBuffer();
            // The message buffer belongs to the connection and is reused, so it is cleared before
            // writing.
            os.clear();
            os.putInt(id);
            os.put(cmd.code);



            switch (cmd) {
                case PUT:
                    Entity e = (Entity) data;
                    ms.encodeValue(e.getKey(), os);
                    serializeEntity(e, os, true);
                    break;
                case GET:
                     // GET and both REMOVE commands encode the whole args array as one value.
                     ms.encodeValue(args, os);
                     break;
                case REMOVE:
                    ms.encodeValue(args, os);
                    break; 
                case REMOVE_INCL_SUBS:
                    ms.encodeValue(args, os);
                    break;  
            }

            os.flip();

            buf = conn.callRemote(os);

            // The reply is flipped before reading, as every reply in this class is. Its layout is
            // status byte, then int id, then any payload.
            buf.flip();
            reply = buf.get();

            int rid = buf.getInt();

            // A mismatched id is only logged; the status byte just read is still returned.
            if (rid != id) {
                String msg = "Command and reply id mismatch (" + id + " != " + rid + ")";
                logger.log(Level.SEVERE, msg);
            }

            // Status 10 is what executeReplicationCommand sends when handling failed on the peer,
            // followed by an encoded error string. A missing or undecodable string leaves the
            // error text empty.
            if (reply == 10) {
                String error = "";
                try{
                    error = (String) new MapSerializer(Services.getDefaultCharsetName()).decodeValue(buf) ;
                }
                catch(Exception e){
                    //Empty error messages is acceptable.
                }
                logger.log(Level.SEVERE,"Our replicating peer failed to execute command '" + cmd + "' with argument(s) " + Arrays.asList(args) + ": \"" + error + "\"");
            }

            // Status 1 is logged and returned at once, so the check for status 8 is skipped.
            if (reply == 1) {                
                String errorMsg = "No reply to id '" + id + "'";
                logger.log(Level.SEVERE, errorMsg);
                return reply;
            }

            // Status 8 is what the peer's put handlers and executeRemove return when putEntity or
            // delete threw EntityException.
            if (reply == 8) {
                String errorMsg = "Wrong version of id '" + id + "', expected " + 0L + " got ";
                logger.log(Level.SEVERE, errorMsg);
            }


        } catch (Exception e) {
            // Any failure is logged with the command and keys. The method then returns whatever
            // status was last read, which is 1 if none was.
            String errMsg = "Failed to execute remote " + cmd + " command. Key(s): " + Arrays.asList(args);
            logger.log(Level.SEVERE, errMsg, e);

        } finally {
            pool.returnConnection(conn);
        }

        return reply;
    }

    /**
     * Payload is an int count followed by that many (encoded key, serialized entity) pairs, as
     * remotePutAll writes them. Reading stops when the count runs out or the buffer is empty.
     */
    protected final ByteBuffer executePutMany(ByteBuffer msg, int id) {

        int rc = 0;

        int counter = msg.getInt();

        MapSerializer ms = null;
        try {
            ms = new MapSerializer(Services.getDefaultCharsetName());
        } catch(UnsupportedEncodingException e) {}

        while (counter > 0 && msg.remaining() > 0) {
            counter--;
            Entity e = deserializeEntity((String) ms.decodeValue(msg), msg);
            try {
                // Replication is off, so entities taken from the peer are not sent back. A failure
                // sets status 8 but the remaining entities are still applied.
                putEntity(e, false);
            } catch (EntityException e1) {
                rc = 8;
                logger.log(Level.SEVERE,"Failed to put entity " + e, e1);
            }
        }

        try {
            // The request buffer is reused for the reply, so all decoding must be finished before
            // clear(). The reply is status 0 or 8, then the id.
            msg.clear();
            msg.put((byte) rc);
            msg.putInt(id);
            msg.flip();
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE,"Failed to create reply for PUT command id:" + id, rte);
            throw rte;
        }


        return msg;

    }

    /**
     * Payload is the key followed by the entity as serializeEntity wrote it, children included.
     * The reply carries status 0, or 8 when putEntity threw.
     */
    protected ByteBuffer executePut(ByteBuffer command, int id) {

        int rc = 0;

        String key = null;
        try {
            key = (String) new MapSerializer(Services.getDefaultCharsetName()).decodeValue(command);
        } catch (UnsupportedEncodingException e) {}
                
        Entity e = deserializeEntity(key, command);

        try {
            putEntity(e, false);
        } catch (EntityException e1) {
            rc = 8;
            logger.log(Level.SEVERE,"Failed to put entity " + e, e1);
        }

        try {
            command.clear();
            command.put((byte) rc);
            command.putInt(id);
            command.flip();
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE,"Failed to create reply for PUT command id:" + id, rte);
            throw rte;
        }

        return command;
    }


    /**
     * Decodes a single key. The reply is status 0, the id and the entity with its children, or
     * status 2 and the id when the key is absent.
     */
    protected ByteBuffer executeGet(ByteBuffer command, int id) {

        MapSerializer ms = null;
        try {
            ms = new MapSerializer(Services.getDefaultCharsetName());
        } catch(UnsupportedEncodingException e) {}

        String key = null;
        try {
            key = (String) ms.decodeValue(command);
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE, "Failed to decode GET command arguments.\n", rte);
            throw rte;
        }

        Entity e = map.get(key);
                

        try {
            command.clear();
            if (e != null) {
                command.put((byte) 0);
                command.putInt(id);
                serializeEntity(e, command, true);
            } else {
                command.put((byte) 2);
                command.putInt(id);
            }

            command.flip();
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE,"Failed to create reply for GET command id:" + id, rte);
            throw rte;
        }

        return command;
    }

    protected void mkReply(ByteBuffer msg, int id, byte rc, byte[] replyData) {




    }


    /**
     * Entry point for every message the listener receives. The message must hold at least 5 bytes:
     * the int id and the command byte. Any exception becomes a status-10 reply carrying "Error: "
     * and the message; the id is -1 if it had not been read yet.
     */
    protected final ByteBuffer executeReplicationCommand(ByteBuffer command) {

        int id = -1;
        byte rc = -128;

        try {

            if (command.remaining() < 5) {
                throw new IllegalArgumentException("Command message too short");
            }

            id = command.getInt();
            byte cmd = command.get();

            switch (Command.valueOf(cmd)) {
                // SYNCH is dispatched to executeSynch, which returns null in this class.
                case SYNCH:
                    // return null since don't want
                    // reply to command.
                    return executeSynch(command, id);
                case PEER_INFO:
                    return executePeerInfo(command, id);
                case CLEAR:
                    return executeClear(command, id);
                case PUT:
                    return executePut(command, id);
                case GET:
                    return executeGet(command, id);
                case REMOVE:
                    return executeRemove(command, id, false);
                case REMOVE_INCL_SUBS:
                    return executeRemove(command, id, true);
                case PUT_MANY:
                    return executePutMany(command, id);
                case GET_TIME:
                    return executeGetTime(command, id);
            }

            // Commands without a handler, UNKNOWN and UNSUPPORTED_TEST among them, fall through to
            // here.
            return noSuchCommand(command, id);

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to execute received command", e);
            command.clear();
            command.put((byte) 10);
            command.putInt(id);
            try {
                MapSerializer ms = new MapSerializer(Services.getDefaultCharsetName());
                ms.encodeValue("Error: " + e.getMessage(), command);
            } catch (UnsupportedEncodingException ex) {}
            command.flip();
            return command;
        }
    }

    /**
     * The reply is status 0, the id and the current wall-clock millis. timeSyncWatcherCheck reads
     * that value to estimate clock skew.
     */
    private ByteBuffer executeGetTime(ByteBuffer command, int id) {
        try {
            command.clear();
            command.put((byte) 0);
            command.putInt(id);
            command.putLong(System.currentTimeMillis());
            command.flip();
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE,"Failed to create reply for PEER INFO command id:" + id, rte);
            throw rte;
        }

        return command;
    }

    protected ByteBuffer executeSynch(ByteBuffer msg, int id) {
        // Defined in subclass if needed.
        return null;
    }

    /**
     * Status 9 tells the sender that the command byte was not recognised.
     */
    protected ByteBuffer noSuchCommand(ByteBuffer msg, int id) {

        msg.clear();
        msg.put((byte) 9);
        msg.putInt(id);
        msg.flip();

        return msg;
    }


    /**
     * Payload is a String[] of keys. They are deleted with replication off. Status 2 means delete
     * reported that not every key was removed, and status 8 means it threw EntityException.
     */
    protected ByteBuffer executeRemove(ByteBuffer msg, int id, boolean includeChildren) {

        MapSerializer ms = null;
        try {
            ms = new MapSerializer(Services.getDefaultCharsetName());
        } catch(UnsupportedEncodingException e) {}

        String args[] = (String[]) ms.decodeValue(msg);

        int rc = 0;
        try {

            if (!delete(false, args, includeChildren)) {
                rc = 2;
            }

        } catch (EntityException ce) {
            rc = 8;
            logger.log(Level.SEVERE,"Failed to remove '" + args + "'. Remote call id: '" + id + "'", ce);
        }

        msg.clear();
        msg.put((byte) rc);
        msg.putInt(id);

        msg.flip();

        return msg;

    }


    /**
     * Empties only the local map, without taking locks. The sender clears its own map after this
     * reply.
     */
    protected ByteBuffer executeClear(ByteBuffer msg, int id) {

        map.clear();

        msg.clear();
        msg.put((byte) 0);
        msg.putInt(id);
        msg.flip();

        return msg;

    }


    /**
     * A caller's put is always replicated to the peer.
     */
    @Override
    public void putEntity(Entity e) throws EntityException {
        putEntity(e, true);
    }



    /** Puts an entity and its children to the map. If the
     *  entity is a sub-entity its parent is locked as well,
     *  gets the new child added and is what gets replicated.
     *
     * @param e
     * @param direction true means replicate to peer
     */
    protected final void putEntity(Entity e, boolean direction) throws EntityException {

        List<Entity> entities = new LinkedList<>();
        entities.add(e);

        Entity parent = null;

        String parentString = e.getParentId();
        // A null, empty or "*" parent id marks a top-level entity or a parent, and its children
        // are locked and stored with it. Any other value names a parent that must already be in
        // the map, otherwise EntityException code 2 is thrown.
        if (parentString != null && ! (("").equals(parentString)) && ! ("*").equals(parentString)) {
            parent = getEntity(e.getParentId());

            if (parent == null) {
                throw new EntityException("Failed to add sub-entity. Parent '" + e.getParentId() + "' does not exist.", 2);
            }
            // For a new child the parent is locked too, gets the child and is what gets
            // replicated. Example: child "c1" of "p" locks [c1, p] and sends p, whose
            // serialization carries c1. If p already holds c1, only c1 is locked and sent.
            if (parent.getChild(e.getKey()) == null) {
                entities.add(parent);
            } else {
                parent = null;
            }

        } else {
            Entity[] children = e.getChildren();
            for (Entity child : children) {
                entities.add(child);

            }
        }

        List<Entity> locked = null;

        try {
            
            // Locking is all-or-nothing, and an empty result means another put or delete holds one
            // of the keys. The put then fails with code 8 at once, without retrying.
            locked = lock( entities );

            if (locked.isEmpty()) {
                throw new EntityException("Failed to lock '" + e.getKey() + "' for put.", 8);
            }

            if (locked.size() > 0) { // If =0 we failed to get lock

                logger.log(Level.FINER,(direction? "Local":"Remote") + " put of [" + locked + "]" );

                Entity replicated = e;
                if (parent != null) {
                    parent.addChild(e);
                    replicated = parent;
                }

                // A local put is replicated before it is stored and counts toward local TPS. A put
                // received from the peer counts toward remote TPS, and both rates feed the role
                // decision.
                if (direction) {
                    putRemote(replicated);
                    updateMonitor.updateLocalMeter();
                } else {
                    updateMonitor.updateRemoteMeter();
                    // Entities received from the peer, and their children, get 1000 ms added to
                    // their expire time. The copy therefore expires on this node one second after
                    // the time it arrived with.
                    e.setExpireTime(e.getExpireTime() + 1000L);
                }


                // When e is a child, the parent is already in the map and was updated in place by
                // addChild. Each child of e is also stored under its own key.
                map.put(e.getKey(), e);

                for (Entity child : e.getChildren()) {
                        if (!direction) {
                            child.setExpireTime(child.getExpireTime() + 1000L);
                        }

                        map.put(child.getKey(), child);
                }

            }

        } finally {
            if (locked != null) {
                // Releases only the keys this call acquired, even when replication or storing
                // threw.
                unlock(locked);
            }
        }

    }


    /**
     * Borrows a connection from the pool for a full push. IOExceptions propagate, and the
     * connection is handed back in every case.
     */
    protected final void remotePutAll() throws IOException {

        Connection conn = null;

        try{
            conn = pool.getConnection();
            remotePutAll(conn);
        } finally {
            pool.returnConnection(conn);
        }
    }


    /**
     * Sends the whole map as PUT_MANY messages, packing as many entities into each as the
     * connection's message buffer holds. Each batch waits for its reply before the next one is
     * built.
     */
    protected final void remotePutAll(Connection conn) throws IOException {

        MapSerializer ms = new MapSerializer(Services.getDefaultCharsetName());

        ByteBuffer os = conn.getMessageBuffer();

        Set<String> keys = map.keySet();
        if (keys != null) {

            // Works from a snapshot of the keys. Keys removed in the meantime come back null from
            // map.get and are skipped.
            String[] keyArray = keys.toArray(new String[0]);

            // kc is advanced by the inner loop; an entity that didn't fit is retried in the next message
            for (int kc = 0; kc < keyArray.length; ) {

                 boolean overflow = false;
                 int oldPos = os.position();
                 os.clear();

                int id = conn.getNextCommandId();
                os.putInt(id);
                os.put(Command.PUT_MANY.code);

                // The count is reserved as a placeholder int and patched afterwards with an
                // absolute put, once the number of entities in the batch is known.
                int countPos = os.position();
                os.putInt(0); // Write dummy count, filled in later.
                int counter = 0;

                Entity e;
                // Continues while the free space exceeds the size of the entity just written.
                // Example: with 1192 bytes left after a 600-byte entity it continues; with 500
                // bytes left it sends the batch.
                while (kc < keyArray.length && os.remaining() > os.position()-oldPos && !overflow) {

                    String key = keyArray[kc];
                    e = map.get(key);

                    if (e != null) {
                        oldPos = os.position();
                        try {
                            ms.encodeValue(e.getKey(), os);
                            serializeEntity(e, os, true);
                            counter++;
                            overflow = false;
                        } catch (Exception ee) {
                            overflow = true;
                            kc--;
                            os.position(oldPos);
                            os.limit(oldPos);
                        }

                    }
                    kc++;

                }
                os.putInt(countPos, counter); // Write correct count at reserved position

                os.flip();



                // Each batch is a blocking round trip. The reply is used only to check the id, and
                // a mismatch goes to standard error.
                ByteBuffer buf = conn.callRemote(os);

                buf.flip();
                byte reply = buf.get();

                int rid = buf.getInt();

                if (rid != id) {
                    String msg = "Command and reply id mismatch (" + id + " != " + rid + ")";
                    System.err.println(msg);
                }


            }

        }

    }





    /**
     * Sends one PUT holding the entity and its children. All failures are logged or ignored and
     * never reach the caller, so a local put still succeeds when the peer cannot be reached or
     * rejects it.
     */
    protected final void putRemote(Entity e) {

            Connection conn = null;

            int id = -1;

            try {

                conn = pool.getConnection();

                ByteBuffer os;

                try {

                    id = conn.getNextCommandId();

                    os = conn.getMessageBuffer();

                    os.clear();
                    os.putInt(id);
                    os.put(Command.PUT.code);

                    MapSerializer ms = new MapSerializer(Services.getDefaultCharsetName());
                    ms.encodeValue(e.getKey(), os);
                    serializeEntity(e, os, true);

                } catch (Exception ee) {
                    logger.log(Level.SEVERE, "Failed to compile replication message: " + ee.getMessage(), ee);
                    // A message that could not be built is not sent; the finally block still
                    // returns the connection.
                    return;
                }

                try {
                    os.flip();
                    ByteBuffer buf = conn.callRemote(os);

                    buf.flip();
                    byte reply = buf.get();

                    int rid = buf.getInt();

                    if (rid != id) {
                        String msg = "Command and reply id mismatch (" + id + " != " + rid + ")";
                        logger.log(Level.SEVERE, msg);
                    }
                } catch (Exception ee) {
                    logger.log(Level.SEVERE, "Communication error when replicating.", ee);
                }

            } catch (ConnectException ex) {
                // Do nothing
            } finally {
                pool.returnConnection(conn);
            }
    }


    /**
     * Removes by key. Callers pass only lists that lock() returned, so they release only keys they
     * hold.
     */
    protected final void unlock(List<Entity> entities) {

        for (Entity e : entities) {
            locks.remove(e.getKey());
        }
    }


    /**
     * Takes every key or none. On the first key already held, it releases the keys taken in this
     * call and returns an empty list. Example: [c1, p] with p held elsewhere takes c1, fails on p,
     * frees c1 and returns []. A key that appears twice in the list also makes the whole lock
     * fail.
     */
    protected final List<Entity> lock(List<Entity> entities) {

        List<Entity> locked = new LinkedList<>();

        for (Entity e : entities) {

            if (locks.putIfAbsent(e.getKey(),e) == null) {
                locked.add(e);
            } else {
                // Failed to lock, release all gained locks
                for (Entity lockedEntity : locked) {
                    locks.remove(lockedEntity.getKey());
                }
                locked.clear();
                break;
            }

        }

        return locked;

    }


    /**
     * Reads back exactly what serializeEntity wrote: expire time, data map, flag byte, then a
     * parent key for a child or a child-key array for a parent. The data map is wrapped in a fresh
     * MapEvent from eventFactory.
     */
    protected final Entity deserializeEntity(String key, ByteBuffer msg) {

        MapSerializer ms = null;
        try {
            ms = new MapSerializer(Services.getDefaultCharsetName());
        } catch(UnsupportedEncodingException e) {}

        long expTime = (Long) ms.decodeValue(msg);
        Map data = (Map) ms.decodeValue(msg);

        Entity e = new Entity(key, expTime);
        MapEvent ev = eventFactory.createEvent();
        ev.setParameterContainer(data);
        e.setData(ev);



        byte flags = (Byte) ms.decodeValue(msg);
        // The child bit is tested first. For a parent, the parent key becomes "*". When bit 7 is
        // set, one full entity is decoded for each child id, in array order, by recursion.
        if ((flags & IS_CHILD) == IS_CHILD) {
            String parentKey = (String) ms.decodeValue(msg);
            e.setParentKey(parentKey);
        } else if ((flags & IS_PARENT) == IS_PARENT) {
            e.setParentKey("*");
            if ((flags & CHILD_DATA) == CHILD_DATA) {
                String[] childIds = (String[]) ms.decodeValue(msg);

                for (String childId : childIds) {
                    e.addChild(deserializeEntity(childId, msg));
                }
            }
        }

        return e;
    }


    private byte[] entityToBytes(Entity e) {
         ByteBuffer msg = ByteBuffer.allocate(4096);
         serializeEntity(e, msg, false);
         msg.flip();
         return Arrays.copyOf(msg.array(), msg.limit());
    }


    /**
     * Layout is expire time, data, flag byte, then either the parent id or the child-key array,
     * and finally the full children when includeChildren is true. Each child is written with
     * includeChildren false, so it carries no grandchildren.
     */
    void serializeEntity(Entity e, ByteBuffer msg, boolean includeChildren) {

        MapSerializer ms = null;
        try {
            ms = new MapSerializer(Services.getDefaultCharsetName());
        } catch (UnsupportedEncodingException ex) {
            //TODO: Log
        }

        ms.encodeValue(e.getExpireTime(), msg);
        ms.encodeValue(e.getData(), msg);

        byte flags = 0;
        if (e.getParentId() != null) {
            if ("*".equals(e.getParentId())) {
                // Example: a parent written with children gets IS_PARENT | CHILD_DATA = 0x81,
                // which is -127 as a byte, followed by its child keys and then each child's own
                // encoding.
                ms.encodeValue((byte) (flags | IS_PARENT | (includeChildren? CHILD_DATA: CHILD_ID)), msg);
                Set<String> childKeys = e.getChildIds();
                if (includeChildren || childKeys.size() > 0) {
                    ms.encodeValue(childKeys.toArray(new String[0]), msg);
                }
            } else {
                ms.encodeValue((byte) (flags | IS_CHILD), msg);
                ms.encodeValue(e.getParentId(), msg);
            }
        } else {
            // An entity with no parent id gets a zero flag byte, and nothing else follows it.
            ms.encodeValue(flags, msg);
        }

        if (includeChildren) {

            Entity[] children = e.getChildren();
            for (Entity child : children) {
                serializeEntity(child, msg, false);
            }
        }
    }

    /**
     * Failures to clear the peer are ignored; the local map is cleared regardless.
     */
    @Override
    public void clear() {
        try {
            // The peer is cleared first, through executeClear on its side. The local map is
            // cleared afterwards whatever the outcome.
            callRemote(Command.CLEAR, null, null);
        } catch (Exception e) {
            // Do nothing
        }
        map.clear();
    }

    @Override
    public boolean delete(String... keys) throws EntityException {
        // Each key is deleted, and replicated, on its own. A failed key does not stop the rest.
        // The result is true only if every key was removed, and true for an empty argument list.
        boolean removed = true;
        for (String k : keys) {
            if (!delete(k)) {
                removed = false;
            }
        }
        return removed;
    }
    /**
     * This methods handles deleting of an entity. If the entity
     * is in fact a parent, then the children will not be
     * removed. Use delete(String,boolean) to specify that children
     * are to be removed.
     *
     */
    @Override
    public boolean delete(String key) throws EntityException {
        return delete(true, key, false);
    }

    protected final boolean delete(boolean direction, String key, boolean includeChildren) throws EntityException {
        return delete(direction, new String[] {key}, includeChildren);
    }

    /**
     * Collects the existing entities for the keys, the parent of each child (locked but not
     * deleted) and, when requested, their children. A local delete is sent to the peer under the
     * lock, and local removal follows after unlocking. Retries run only while direction is true,
     * there was no peer status 0, and fewer than 5 attempts have failed.
     */
    protected final boolean delete(boolean direction, String[] keys, boolean includeChildren) throws EntityException {
        boolean removed = false;
        int repCount = 5;
        boolean replicationSucceeded = false;

        do {
            List<Entity> entities = new LinkedList<>();
            Entity e;
            Set<String> candidateKeys = new HashSet<String>();
            try {

                for (String key : keys) {
                    e = map.get(key);
                    if (e != null) {
                        entities.add(e);
                        candidateKeys.add(e.getKey());

                        // The parent of a child is locked, so a concurrent put that adds a child
                        // to the same parent cannot run while this child is detached.
                        if (e.getParentId() != null && ! ("*").equals(e.getParentId())) {
                            Entity parent = map.get(e.getParentId());
                            if (parent != null) {
                                entities.add(parent);
                            }
                        }
                        if (includeChildren) {
                            Entity[] children = e.getChildren();
                            for (Entity child : children) {
                                entities.add(child);
                                candidateKeys.add(child.getKey());
                            }
                        }
                    }
                }

                // When none of the keys exist, nothing is removed and the method returns false. On
                // a retry pass this also ends the loop once a previous pass has already removed
                // the keys locally.
                if (entities.isEmpty()) {
                    break;
                }

                List<Entity> locked = null;

                locked = lock(entities);
                try {
                    // continue jumps straight to the loop condition and skips the removal below. A
                    // lock conflict therefore removes nothing. A local delete retries it, and a
                    // remote delete stops after this single pass.
                    if (locked.isEmpty()) {
                        repCount--;
                        continue;
                    }
                    logger.log(Level.FINER,(direction? "Local":"Remote") + " remove of [" + locked + "]" );

                    if (direction) {

                        // The full key array is sent, not only the keys found here. Only peer
                        // status 0 counts as success. Example: a peer without the key answers 2,
                        // this pass still removes locally, and the next pass finds nothing and
                        // breaks.
                        replicationSucceeded = callRemote(includeChildren? Command.REMOVE_INCL_SUBS : Command.REMOVE, keys, null) == 0;
                    }

                } finally {
                        unlock(locked);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                repCount--;
            }

            // Removal happens outside the lock. Each removed child is also detached from its
            // parent if that parent is still in the map.
            int keysDeleted = 0;
            for (String k : candidateKeys) {
                e = map.remove(k);
                if (e != null) {
                    keysDeleted++;
                }
                if (e != null && e.getParentId() != null) {
                    Entity parent = map.get(e.getParentId());
                    if (parent != null) {
                        parent.removeChild(e.getKey());
                    }
                }
            }

            // The result is true only when this pass had candidates and every one of them was
            // still present to remove.
            if (candidateKeys != null && candidateKeys.size() > 0 && keysDeleted == candidateKeys.size()) {
                removed = true;
            }

        } while (direction && !replicationSucceeded && repCount > 0);

        // Reached after the attempts ran out or a pass found nothing left to remove, whenever no
        // peer reply had status 0 on a local delete.
        if (!replicationSucceeded && direction) {
            raiseReplicationFailed("Failed to replicate '" + keys + "'");
        }

        return removed;
    }

    private void raiseReplicationFailed(String msg) {
        //TODO: We must revert the local deletion or move it to a delete set so
        // that the system can retry the deletion at a later time.
    }

    @Override
    public boolean delete(String key, boolean inclSubs) throws EntityException {
        return delete(true, key, inclSubs);
    }

    @Override
    public void getEntities(EntityListener listener) throws EntityException {
        // A null listener is a no-op.
        if (listener == null) {
            return;
        }
        Set<String> keys = map.keySet();
        if (keys != null) {
            // Iterates a snapshot of the keys and skips entries removed in the meantime.
            // Exceptions from the listener propagate.
            String[] keyArray = keys.toArray(new String[0]);
            for (String k : keyArray) {
                Entity e = map.get(k);
                if (e!=null) {
                    listener.consume(e);
                }
            }
        }
    }

    @Override
    public Entity getEntity(String key) throws EntityException {
        return map.get(key);
    }

    @Override
    public Set<String> getKeySet() throws EntityException {
        // A read-only view over the live key set, so it reflects later puts and removals.
        return Collections.unmodifiableSet(map.keySet());
    }

    @Override
    public int getNumberOfEntities() throws EntityException {
        return getSize();
    }

    @Override
    public Byte getOwnerId() {
        return null;
    }

    @Override
    public int getSize() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Selects entities whose expiry falls before now plus updateWindow ms, including ones already
     * expired. Example: at now=10,000 with a window of 500, an expiry of 10,400 is included and
     * 10,600 is not.
     */
    @Override
    public List<Entity> readAhead(int updateWindow) {
        List<Entity> updateList = new LinkedList<>();
        for (Entity e : map.values()) {
            if (e.getExpireTime() < System.currentTimeMillis() + updateWindow) {
                updateList.add(e);
            }
        }
        return updateList;
    }

    @Override
    public void removeFromConfig(String obeid) {

    }

    @Override
    public int removeFromHost(String configName) throws EntityException {

        // A null configName returns 0 without touching the map.
        int removed = 0;
        if (configName != null) {

            List<String> keys = new LinkedList<>();
            // Matches entities whose origin host equals configName and deletes them as one
            // replicated delete, without children. The count returned is the number matched, not
            // the number actually deleted.
            Map.Entry<String,Entity>[] entries = map.entrySet().toArray(new Map.Entry[0]);
            for (Map.Entry<String,Entity> entry : entries) {
                Entity v = entry.getValue();
                if (configName.equals(v.getOriginHost())) {
                    keys.add(v.getKey());
                    removed++;
                }
            }
            delete(true, keys.toArray(new String[0]), false);
        }

        return removed;
    }

    /**
     * Removes expired entities from this node only, with no locks and no replication.
     */
    @Override
    public int removeOldEntity() {
        int removedCount = 0;

        Entity[] entities = map.values().toArray(new Entity[0]);
        long now = System.currentTimeMillis();
        // One element is added per expired entity seen, so the returned size is that count, even
        // if another thread removed an entry first and map.remove returned null.
        Vector<Entity> deletedEntities = new Vector();
        for (Entity e : entities) {
            if (now > e.getExpireTime()) {
                if (logger != null || logger.isLoggable(Level.FINER)) {
                    logger.finer("An entity with key " + e.getKey().toString() + " has been removed from container since expired time has been reached.");
                }
                deletedEntities.add(map.remove(e.getKey()));
                removedCount++;
            }
        }
        return deletedEntities.size();
    }

    @Override
    public void updateEntity(Entity e) throws EntityException {
        // An update is handled exactly like a local put, so it is replicated as well.
        putEntity(e);
    }

    protected final Map internalMap() {
        // Read-only view given to UpdateMonitor, which uses it for the data size.
        return Collections.unmodifiableMap(map);
    }


    /**
     * Blocks until connection can be made or timeout is reached. The timeout is not guaranteed to be exact.
     * @param timeoutMs The time to wait for a connection to be established.
     */
    public void waitForConnection(long timeoutMs) {

        Connection conn = null;

        long start = System.currentTimeMillis();

        try {

            // Polls the pool every 200 ms until it yields a connection or the time runs out. An
            // interrupted sleep is ignored and polling continues.
            while (conn == null && ((System.currentTimeMillis() - start) < timeoutMs)) {
                try {
                    conn = pool.getConnection();
                } catch (IOException e) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        // Do nothing
                    }
                }
            }

        } finally {
            // The connection obtained is handed straight back; a null from a timed-out wait is
            // passed too. The caller cannot tell whether a connection was made.
            pool.returnConnection(conn);
        }
    }








    @Override
    public void notifyConnectionFailed(ConnectionWorker w) {
        // Raised on every reported failure; notifyConnectionSucceeded and a completed handshake
        // round cease it.
        connectionFailureNotifier.raise("");
    }

    @Override
    public void notifyReplicationBroken(ConnectionWorker w) {
        // Raise if we didn't have sync need
        if (!syncNeeded) {
            syncNeededNotifier.raise("Replication channel severed");
        }
        // The raise happens only when moving from synced to unsynced, so repeated breaks do not
        // raise again.
        syncNeeded = true;
    }

    @Override
    public void notifyReplicationInitialization(ConnectionWorker w, Connection connection) {

        // This is where we'll handle synchronization with the peer

        ReplicationRole initConclusion = ReplicationRole.INCONCLUSIVE;

        // Each round sends this node's PeerInfo and reads the peer's from the reply, then lets
        // UpdateMonitor decide the role. PRIMARY pushes the whole map over this connection,
        // SECONDARY leaves the push to the peer, and INCONCLUSIVE sleeps for a second and tries
        // again on the same connection.
        while (initConclusion == ReplicationRole.INCONCLUSIVE) {


            byte rc = -1;
            int rid = -1;
            int id = -1;

            int receivedPutCount = 0;
            int receivedPutCountPos = -1;
            Entity receivedEntity = null;
            int receivedPos = -1;

            PeerInfo peerInfo = null;

            try {
                logger.log(Level.INFO, "Synchronization may be needed, requesting peer info for '" + peerUri + "'");


                ByteBuffer buf = connection.getMessageBuffer();

                buf.clear();
                id = connection.getNextCommandId();
                peerInfoMessage(buf, id);

                buf.flip();

                buf = connection.callRemote(buf);

                buf.flip();
                rc = buf.get();

                rid = buf.getInt();

                peerInfo = new PeerInfo(buf);

            } catch (Exception e) {

                // When the peer info cannot be fetched, the connection is closed and the handshake
                // is abandoned, with syncNeeded left true.
                logger.log(Level.SEVERE, "Failed to fetch peer info for '" + peerUri + "'" + e.getMessage(), e);

                syncNeeded = true;
                // Close connection 
                connection.close();
                return;
            }

            try {

                // A mismatched id or a non-zero status leaves the role INCONCLUSIVE, so the round
                // is repeated.
                if (id == rid && 0 == rc) {

                    // Is the peer already master?

                    initConclusion = updateMonitor.amItheReplicationMaster(peerInfo);
                    switch (initConclusion) {
                        case SECONDARY: {

                            logger.log(Level.INFO, "'" + peerUri + "' is older than this replication node '" + ownUri + "' and will handle synchronization");

                            syncNeeded = false;
                            break;
                        }
                        case PRIMARY: {

                            logger.log(Level.INFO, "This replication node '" + ownUri + "' is older than the peer replication node '" + peerUri + "'. Initiating synchronization ...");

                            // Runs on the handshake connection itself rather than one taken from
                            // the pool. An IOException here is handled by the catch below.
                            remotePutAll(connection);

                            syncNeeded = false;

                            break;
                        }
                    }

                }
                // Runs after every successful exchange, including inconclusive ones.
                connectionFailureNotifier.cease("Connection established");

            } catch (Exception e) {
                logger.log(Level.SEVERE, "Failed to replicate data to peer '" + peerUri + "'" + e.getMessage(), e);
                connection.close();
                syncNeeded = true;
            } finally {
                // Each round ends by re-raising or ceasing the sync-needed condition, according to
                // the current syncNeeded value.
                if (syncNeeded) {
                    syncNeededNotifier.raise("Replication channel severed");
                } else {
                    syncNeededNotifier.cease("Connection established and synchronization performed");
                }
            }
            if (initConclusion == ReplicationRole.INCONCLUSIVE) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {}
            }
        }
    }


    @Override
    public void notifyConnectionSucceeded(ConnectionWorker w, Connection connection) {
        connectionFailureNotifier.cease("Connection established");
    }


    /**
     * Appends the id, the PEER_INFO code and this node's state. The caller clears the buffer first
     * and flips it afterwards.
     */
    protected final void peerInfoMessage(ByteBuffer buf, int id) {

        buf.putInt(id);
        buf.put(Command.PEER_INFO.code);
        PeerInfo.write(buf, updateMonitor);
    }

    /**
     * Reads the sender's state and runs the role decision with logging off. The result is not
     * kept, so this node's role is not changed here. The reply is status 0, the id and this node's
     * own PeerInfo.
     */
    protected final ByteBuffer executePeerInfo(ByteBuffer msg, int id) {

        try {
            PeerInfo peerInfo = new PeerInfo(msg);
            updateMonitor.amItheReplicationMaster(peerInfo, false);


            msg.clear();
            msg.put((byte) 0);
            msg.putInt(id);
            PeerInfo.write(msg, updateMonitor);
            msg.flip();
        } catch (RuntimeException rte) {
            logger.log(Level.SEVERE,"Failed to create reply for PEER INFO command id:" + id, rte);
            throw rte;
        }

        return msg;
    }

    @Override
    public void shutdown() {
        logger.log(Level.WARNING, "Shutting down '" + ownUri + "'");
        pool.shutdown();
        listener.shutdown();
        updateMonitor.shutdown();

        unregisterWithJmxAgent();
    }

    /**
     * Checks the peer's clock and whether it answers peer info requests.
     */
    @Override
    public boolean performCheck(Connection conn) throws IOException {
        // The clock check runs first. Only the peer-info probe decides the result, and
        // IOExceptions from either reach the pool.
        timeSyncWatcherCheck(conn);
        return peerInfoCheck(conn);
    }

    /**
     * Estimated skew is |t0 − (peerTime + rtt/2)| in ms, where rtt is measured in ns and divided
     * by 2 and by 1,000,000. Example: t0=100,000, peer 98,500 and rtt 40 ms give 98,520 and a skew
     * of 1,480, which is over 1000 and raises the notifier.
     */
    protected final void timeSyncWatcherCheck(Connection conn) throws IOException {

        ByteBuffer buf = null;
        buf = conn.getMessageBuffer();
        buf.clear();
        int id = conn.getNextCommandId();
        buf.putInt(id);
        buf.put(Command.GET_TIME.code);
        buf.flip();

        long t0 = System.currentTimeMillis();
        long tn0 = System.nanoTime();
        ByteBuffer ret = conn.callRemote(buf);
        long tn1 = System.nanoTime() - tn0;

        ret.flip();
        byte rc = ret.get();
        int rid = ret.getInt();

        // A reply with a non-zero status or a different id is ignored, and the counter is not
        // touched.
        if (rc == 0 && rid == id) {
            long tDiffMs;
            if ((tDiffMs=Math.abs((t0 - (ret.getLong() + tn1/2/1000000)))) > 1000) {
                // The raise repeats on every check while the skew stays above 1000 ms.
                this.clockOutOfSync ++;
                clockOutOfSyncNotifier.raise("System clocks out of sync by approximately " + tDiffMs + " ms.");
            } else {
                // The cease is issued only once, on the first check back within 1000 ms after at
                // least one out-of-sync result.
                if (clockOutOfSync>0) {
                    this.clockOutOfSync = 0;
                    clockOutOfSyncNotifier.cease("System clocks out of sync by approximately " + tDiffMs + " ms.");
                }
            }
        }
    }


    /**
     * A full PEER_INFO exchange used as a liveness probe, which makes the peer run
     * executePeerInfo. The reply body is not parsed; only the status and the id are checked.
     */
    protected final boolean peerInfoCheck(Connection conn) throws IOException {

        ByteBuffer buf = null;
        buf = conn.getMessageBuffer();
        buf.clear();
        int id = conn.getNextCommandId();
        peerInfoMessage(buf, id);
        buf.flip();

        buf = conn.callRemote(buf);

        buf.flip();
        byte rc = buf.get();
        int rid = buf.getInt();

        return (rc == 0 && rid == id);
    }

    /**
     * The rate from the most recent completed sampling interval, not the one in progress.
     */
    public double getLocalTps() {
        return updateMonitor.getLocalTps();
    }

    public double getRemoteTps() {
        return updateMonitor.getRemoteTps();
    }


    /**
     * Only PRIMARY and SECONDARY are ever sent to the peer. INCONCLUSIVE is only a result of the
     * role decision.
     */
    enum ReplicationRole {
        PRIMARY,
        SECONDARY,
        INCONCLUSIVE
    }



    /**
     * Counts local and remote puts. On each scheduled run it turns those counts into per-second
     * rates and sets the role, PRIMARY when the local rate is higher. It also supplies this node's
     * PeerInfo and makes the role decision for handshakes.
     */
    class UpdateMonitor implements Runnable {

        private long startTimestamp = System.currentTimeMillis();

        /**
         * Start of the current sampling interval. Both run() and the snapshot rates divide by the
         * time since this moment.
         */
        private long last;
        private final String ownId;
        private final String peerId;
        /**
         * Remembers that the parallel-replication condition is raised, so the cease is issued only
         * once.
         */
        private boolean parallelUpdates = false;
        private final Logger logger;
        private double locTps;
        private double remTps;
        private long lastRoleSwitch = 0L;
        /**
         * Every node starts as SECONDARY and becomes PRIMARY only once run() sees traffic.
         */
        private ReplicationRole role = ReplicationRole.SECONDARY;

        /**
         * A single thread, so runs never overlap.
         */
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        /**
         * Atomic because put threads increment the counters while run() reads and resets them.
         */
        private AtomicInteger remoteCnt = new AtomicInteger(0);
        private AtomicInteger localCnt = new AtomicInteger(0);


        UpdateMonitor(String ownId, String peerId, int initTime, int schedTme, Logger logger) {

            this.ownId = ownId;
            this.peerId = peerId;
            // First run after initTime seconds, then every schedTme seconds.
            scheduler.scheduleAtFixedRate(this, initTime, schedTme, TimeUnit.SECONDS);
            lastRoleSwitch = last = System.currentTimeMillis();
            this.logger = logger == null? Logger.getAnonymousLogger(): logger;
        }

        @Override
        public void run() {

            long now = System.currentTimeMillis();

            // getAndSet takes and resets each counter in one step, so increments made while run()
            // works are counted in the next interval.
            int lo = localCnt.getAndSet(0);
            int ro = remoteCnt.getAndSet(0);

            // Example: 10 local puts and no remote ones over 2000 ms give locTps 5.0 and remTps
            // 0.0, so selfRole is PRIMARY. Equal rates, including both zero, give SECONDARY.
            locTps = 1.0*lo / ((now-last) / 1000.0);
            remTps = 1.0*ro / ((now-last) / 1000.0);
            last = now;

            ReplicationRole selfRole = locTps > remTps? ReplicationRole.PRIMARY: ReplicationRole.SECONDARY;




            String notification = "\n\t" + ownUri + "/local  tps      : " + (locTps==0.0?0.0:locTps) + "\n\t" +
                                  ownUri + "/remote tps      : " + ((remTps==0.0?0.0:remTps));


            // The role changes only when some traffic was seen, so an idle node keeps its previous
            // role.
            if (role != selfRole && (locTps != 0 || remTps != 0)) {
                // Only notify if we have local or remote TPS
                notification += "ownid=" + ownId + ", Peerid" + peerId;
                notification += "\n\t" + ownId + " went from " + role + " to " + selfRole;
                roleSwitchNotifier.raise(notification);
                role = selfRole;
                lastRoleSwitch = now;
            }

            // A primary that still receives updates from its peer raises the parallel-replication
            // condition on every run while that lasts. It is ceased once, on the first run with no
            // remote updates.
            if (role == ReplicationRole.PRIMARY) {
                if (remTps != 0.0) {
                    parallelUpdates = true;
                    notification += "\n\t" + ownId + " is primary but is receiving replication updates from it's peer " + peerId;
                    parallelReplicationNotifier.raise(notification);
                    logger.log(Level.INFO, notification + "\n");
                } else {
                    if (parallelUpdates) {
                        parallelUpdates = false;
                        notification += "\n\t" + ownId + " is primary and is receiving no replication updates from it's peer " + peerId;
                        parallelReplicationNotifier.cease(notification);
                        logger.log(Level.INFO, notification + "\n");
                    }
                }
            }
        }

        public void updateRemoteMeter() {
            if (remoteCnt != null)  // If its not there we're shutdown
                remoteCnt.incrementAndGet();
        }

        public void updateLocalMeter() {
            if (localCnt != null) // If its not there we're shutdown
                localCnt.incrementAndGet();
        }

        public double getLocalTps() {
            return locTps;
        }

        public double getRemoteTps() {
            return remTps;
        }

        /**
         * The rate so far in the current interval, without resetting the counter. Example: 3 puts
         * 500 ms after last give 6.0. At 0 ms elapsed, double division yields Infinity, or NaN for
         * 0 puts.
         */
        public double getLocalTpsSnap() {
            return  1.0 * localCnt.get() / ((System.currentTimeMillis()-last) / 1000.0);
        }

        public double getRemoteTpsSnap() {
            return  1.0 * remoteCnt.get() / ((System.currentTimeMillis()-last) / 1000.0);
        }

        public void shutdown() {
            // Stops the scheduled runs and interrupts a run in progress. With the counters null,
            // the meter methods become no-ops.
            scheduler.shutdownNow();
            localCnt = null;
            remoteCnt = null;
        }

        public ReplicationRole getRole() {
            return role;
        }

        public long getLastRoleSwitch() {
            return lastRoleSwitch;
        }

        public long getStartTime() {
            return startTimestamp;
        }

        public ReplicationRole amItheReplicationMaster(PeerInfo peerInfo) {
            // The handshake path, with the reasoning logged.
            return amItheReplicationMaster(peerInfo, true);
        }

        /**
         * Decides this node's replication role from both nodes' current roles,
         * TPS snapshots and data sizes.
         *
         * @param peerInfo the peer's reported state
         * @param verbose whether to log the reasoning
         * @return the decided role, INCONCLUSIVE if no decision could be made
         */
        public ReplicationRole amItheReplicationMaster(PeerInfo peerInfo, boolean verbose) {

            ReplicationRole decided = ReplicationRole.INCONCLUSIVE;

            double ownLocTps = getLocalTpsSnap();
            double ownRemTps = getRemoteTpsSnap();
            double remoteLocTps = peerInfo.getLocalTps();
            double remoteRemTps = peerInfo.getRemoteTps();
            boolean startedFirst = getStartTime() < peerInfo.getStartTime();
            boolean amIprimary = ReplicationRole.PRIMARY == getRole();
            boolean isPeerprimary = ReplicationRole.PRIMARY == peerInfo.getRole();
            // A conflict means either side currently claims PRIMARY. When both do, the amIprimary
            // branch below decides.
            boolean isConflict = amIprimary || isPeerprimary;


            int dataSize = ReplicatingContainer.this.internalMap().size();
            int dataSizeAtPeer = peerInfo.getDataSize();

            boolean haveData = dataSize > 0 || dataSizeAtPeer > 0;

            // With no data on either side there is nothing to push, so this node waits as
            // SECONDARY.
            if (!haveData) {
                decided = ReplicationRole.SECONDARY;
            } else if (haveData && isConflict) {

                // Conflict resolution

                if (amIprimary) {


                    // This node stays PRIMARY only if it is not receiving remote updates and the
                    // peer is not taking local writes. Example: own rates 4/0 and peer rates 0/4
                    // give PRIMARY; a peer local rate of 2 gives INCONCLUSIVE.
                    boolean localOk = localLocOk(ownLocTps, ownRemTps);
                    boolean remoteProblem = remoteLocOk(remoteLocTps, remoteRemTps);

                    if (localOk && remoteProblem) {
                        decided = ReplicationRole.PRIMARY;
                    } else {
                        String conflictMsg = "";
                        if (verbose) {
                            if (logger.isLoggable(Level.WARNING)) {
                                conflictMsg += "Our current role is " + getRole() + " but ";
                                conflictMsg += localOk? "" : "our local TPS(" + ownLocTps + ") < our remote TPS(" + ownRemTps + ")";
                                conflictMsg += remoteProblem ? "" : "peer local TPS(" + remoteLocTps + ") > peer remove TPS(" + remoteRemTps + ")";
                                logger.log(Level.WARNING, conflictMsg);
                            }
                        }
                        decided = ReplicationRole.INCONCLUSIVE;
                    }
                } else { // Peer is primary

                    // With the peer primary, this node yields only if it takes no local writes and
                    // the peer receives no remote updates. Otherwise the result is INCONCLUSIVE.
                    boolean localOk = remoteLocOk(ownLocTps, ownRemTps);
                    boolean peerProblem = localLocOk(remoteLocTps, remoteRemTps);

                    if (localOk && peerProblem) {
                        decided = ReplicationRole.SECONDARY;
                    } else {
                        String conflictMsg = "";
                        if (verbose) {
                            if (logger.isLoggable(Level.WARNING)) {
                                conflictMsg += "Our current role is " + getRole() + " but ";
                                conflictMsg += localOk? "" : "our local TPS(" + ownLocTps + ") > our remote TPS(" + ownRemTps + ")";
                                conflictMsg += peerProblem ? "" : "peer local TPS(" + remoteLocTps + ") < peer remove TPS(" + remoteRemTps + ")";
                                logger.log(Level.WARNING, conflictMsg);
                            }
                        }
                        decided = ReplicationRole.INCONCLUSIVE;
                    }
                }
            } else if (haveData) {

                // Unified write

                if (dataSize > 0 && dataSizeAtPeer == 0) {
                    // When only this node holds data it becomes PRIMARY, unless it has no local
                    // writes while receiving remote updates. Example: own rates 0/3 give
                    // INCONCLUSIVE, and 0/0 give PRIMARY.
                    decided = (ownLocTps < ownRemTps && ownLocTps == 0) ? ReplicationRole.INCONCLUSIVE: ReplicationRole.PRIMARY;
                } else if (dataSize == 0 && dataSizeAtPeer > 0) {
                    // When only the peer holds data, this node waits to receive it.
                    decided = ReplicationRole.SECONDARY;
                } else if (dataSize > 0 && dataSizeAtPeer > 0) {
                    // At this point we have conflicting roles for the replication. This could
                    // for instance happen if individual replication endpoints haven't been running at the same time.
                    decided = ReplicationRole.INCONCLUSIVE;
                }
            } else {
                decided = ReplicationRole.SECONDARY;
            }


            if (verbose) {
                if (logger.isLoggable(Level.WARNING))
                    logger.log(Level.WARNING, "Checking replication mastership\n  Local role      : " + getRole() + "\n  Remote role     : " + peerInfo.getRole() +
                            "\n  Our local tps   : " + ownLocTps + "\n  Peer remote tps : " + remoteRemTps + "\n  Our remote tps  : " + ownRemTps +
                            "\n  Peer local tps  : " + remoteLocTps + "\n  Local data size : " + dataSize + "\n  Remote data size: " + dataSizeAtPeer + "\n  Conclusion : " + decided);
            }


            return decided;
        }



        /**
         * True when writes here are only local, or when there are no writes at all.
         */
        private boolean localLocOk(double ownLocTps, double ownRemTps) {
            return (ownLocTps > ownRemTps && ownRemTps == 0) || (ownLocTps == 0 && ownRemTps == 0);
        }


        /**
         * True when there are no local writes here, whether or not remote updates arrive.
         */
        private boolean remoteLocOk(double remoteLocTps, double remoteRemTps) {
            return (remoteLocTps < remoteRemTps && remoteLocTps == 0) || (remoteRemTps == 0 && remoteLocTps == 0);
        }

        public int getDataSize() {
            // The current map size, sent in PeerInfo and compared by the peer during its role
            // decision.
            return ReplicatingContainer.this.internalMap().size();
        }
    }

    /**
     * The pool asks it for each new connection to the peer URI. Every connection shares the
     * container's logger.
     */
    class SocketConnectionFactory implements ConnectionFactory {

        final URI uri;

        SocketConnectionFactory(URI uri) {
            this.uri = uri;
        }


        @Override
        public Connection createConnection() throws IOException {
            return new SocketConnection(uri, logger);
        }


        @Override
        public String getId() {
            return uri.toString();
        }
    }


    /**
     * One node's state as sent during a handshake. The wire order is long startTime, role byte (1
     * for PRIMARY), long lastSwitchTime, double localTps, double remoteTps and int dataSize: 37
     * bytes in all. The buffer constructor and all three write methods must keep that order.
     */
    static class PeerInfo {

        final long startTime;
        final long lastSwitchTime;
        final ReplicationRole role;
        final double localTps;
        final double remoteTps;
        final int dataSize;

        PeerInfo(long startTime, long lastSwitchTime, ReplicationRole role, double localTps, double remoteTps, int dataSize) {
            this.startTime = startTime;
            this.lastSwitchTime = lastSwitchTime;
            this.role = role;
            this.localTps = localTps;
            this.remoteTps = remoteTps;
            this.dataSize = dataSize;
        }

        public int getDataSize() {
            return dataSize;
        }



        public long getStartTime() {
            return startTime;
        }

        public long getLastSwitchTime() {
            return lastSwitchTime;
        }

        public ReplicationRole getRole() {
            return role;
        }

        public double getLocalTps() {
            return localTps;
        }

        public double getRemoteTps() {
            return remoteTps;
        }


        PeerInfo(ByteBuffer buf) {
            startTime = buf.getLong();
            // Any role byte other than 1 decodes as SECONDARY.
            role = buf.get() == 0x01? ReplicationRole.PRIMARY : ReplicationRole.SECONDARY;
            lastSwitchTime = buf.getLong();
            localTps = buf.getDouble();
            remoteTps = buf.getDouble();
            dataSize = buf.getInt();
        }

        static void write(ByteBuffer msg, long startTime, long lastRoleSwitch, ReplicationRole role, double localTps, double remoteTps, int dataSize) {
            msg.putLong(startTime);
            msg.put((byte) (role==ReplicationRole.PRIMARY? 0x01: 0x00));
            msg.putLong(lastRoleSwitch);
            msg.putDouble(localTps);
            msg.putDouble(remoteTps);
            msg.putInt(dataSize);
        }


        /**
         * Sends the snapshot rates of the interval in progress, not the last completed rates, so
         * the peer sees current activity.
         */
        static void write(ByteBuffer msg, UpdateMonitor um) {
            msg.putLong(um.getStartTime());
            msg.put((byte) (um.getRole()==ReplicationRole.PRIMARY? 0x01: 0x00));
            msg.putLong(um.getLastRoleSwitch());
            msg.putDouble(um.getLocalTpsSnap());
            msg.putDouble(um.getRemoteTpsSnap());
            msg.putInt(um.getDataSize());
        }

        void write(ByteBuffer msg) {
            msg.putLong(startTime);
            msg.put((byte) (role==ReplicationRole.PRIMARY? 0x01: 0x00));
            msg.putLong(lastSwitchTime);
            msg.putDouble(localTps);
            msg.putDouble(remoteTps);
            msg.putInt(dataSize);
        }

    }


    /**
     * Follows the standard JMX naming, class name plus "MBean", so the four getters become
     * read-only attributes of the registered inspector.
     */
    public static interface ReplicatingContainerInspectorMBean {
        public String[] getKeySet();
        public int getSize();
        public double getLocalTps();
        public double getRemoteTps();
    }

    public static class ReplicatingContainerInspector implements ReplicatingContainerInspectorMBean {

        final ReplicatingContainer c;
        public ReplicatingContainerInspector(ReplicatingContainer c) {
            this.c = c;
        }

        @Override
        public String[] getKeySet() {
            // Exceptions from the container are swallowed, and the result is then an empty array.
            Set<String> map = null;
            try {
                map = c.getKeySet();
            } catch (Exception e) {}

            return map==null?new String[0]:map.toArray(new String[0]);
        }

        @Override
        public double getLocalTps() {
            // Delegates to the container, which returns the rate from the last completed sampling
            // interval.
            return c.getLocalTps();
        }

        @Override
        public double getRemoteTps() {
            return c.getRemoteTps();
        }

        @Override
        public int getSize() {
            // The live map size, read at each attribute access.
            return c.getSize();
        }
    }
}
