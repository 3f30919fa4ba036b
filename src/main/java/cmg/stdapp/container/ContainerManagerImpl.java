package cmg.stdapp.container;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.mgmt.notification.DefaultNotificationHandler;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionExpirable;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapOutput;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;
import cmg.stdapp.container.profiles.PersistentContainerProfile;
import cmg.stdapp.container.replication.ReplicatingContainer;
import cmg.stdapp.container.requests.ContainerRequest;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExtendedExpiryWatcher;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class in charge of managing the container, removing entities that have expired
 * and handling the restart/recovery of the Container Manager at startup. When an entity
 * expires the {@link ContainerManagerImpl} can send a {@link MapEvent} notification to
 * the handling activity. When a restart is executed the {@link ContainerManagerImpl} can
 * optionally keep/remove entities and send {@link MapEvent} notifications.
 * The container profiles can be used in order to handle the lifetime of the entities and
 * the on expiry event. The persistent profile allows selecting the container as
 * persistent/replicating or in memory.
 */
public class ContainerManagerImpl extends AbstractInitialActivity implements
		ServiceInitiator, ContainerManager, ExpiryListener, MapOutput {

	/**
	 * Default name of the MapEvent parameter that receives the entity key when recovered entities
	 * are sent; setIdkeyParameterName can replace it.
	 */
	private static final String COLUMN_IDKEY = "idkey";
	/** {@link MapEvent} key which holds the expiry time of a recovered entity */
	private static final String PERS_CONT_EXPIRE_TIME_NAME = "PersContExpTime";
	/** {@link MapEvent} key which holds the result of the entity */
	private static final String RESULT_CODE = "Activity-Result-Code";
	/** {@link MapEvent} key which holds the result description */
	private static final String RESULT_DESC_KEY = "Activity-Result-Description";
	/** Result code for an entity found expired on restart */
	private static final int RECOVERED_EXPIRED_ENTITY = 6;
	/** Result code for an entity found not yet expired on restart */
	private static final int RECOVERED_NON_EXPIRED_ENTITY = 7;

	/**
	 * Read inside recoverData, so it must be set before activate runs.
	 */
	private String idkeyParameterName = COLUMN_IDKEY;

	private DatabaseConnectionPool myConnectionPool;

	/**
	 * Lifetime in seconds as configured; lifeTime holds the same value in milliseconds, for
	 * example 60 becomes 60000.
	 */
	private int lifeTimeContainer;
	private int lifeTime;
	private String ownReplicationId = "";
	private String peerReplicationId = "";

	/**
	 * Stays MEMORY unless the persistent profile selects persisting or replicating;
	 * localInitialize rejects both at once.
	 */
	private Type type = Type.MEMORY;

	/** General signature for container request */
	public static final SignatureMetaData SIGNATURE = new BasicRequestSignature("Request", "Request.", Integer.valueOf(0), "Request");

	/**
	 * Last number used.
	 */
	protected int lastNumber = 0;

	/** What to do when an entity expires */
	protected String onExpire = ExtendedContainerProfile.ON_EXPIRE_REMOVE;

	/** Holds the {@link ContainerIntf} interface instance */
	protected ContainerIntf container;
	protected Logger myLogger;
	protected Counter expireCounter;
	/**
	 * Created together with myWatcher in startExpiryWatcher; stopExpiryWatcher throws if it runs
	 * before that.
	 */
	private Timer myTimer = null;
	/**
	 * Read-ahead window in milliseconds, set to four thirds of the timer period.
	 */
	private int bufferPeriod;
	private ExtendedExpiryWatcher<SessionExpirable> myWatcher = null;
	private String dbTable = "";
	/**
	 * Stays empty unless the container is persistent, so recoverData does nothing for memory and
	 * replicating containers.
	 */
	private String onRestart = "";

	/**
	 * Start the {@link ExtendedExpiryWatcher} and a timer that periodically
	 * feeds it with the entities about to expire.
	 * 
	 * @param period
	 *            Period in milliseconds to perform the maintenance activity.
	 */
	protected void startExpiryWatcher(int period) {
		// Read ahead a third longer than the timer period
		bufferPeriod = period * 4 / 3;

		// The watcher must exist before the timer starts, because the first read-ahead runs at
		// once with a zero delay.
		myWatcher = new ExtendedExpiryWatcher<SessionExpirable>();
		myWatcher.addListener(this);
		myWatcher.start();

		// The timer thread is named after the activity so that each container's expiry thread can
		// be told apart.
		myTimer = new Timer("ContainerExpiryTimer-" + getName());
		// The period is the entity lifetime, so with a 60 s life the read-ahead runs every 60000
		// ms and looks 80000 ms ahead.
		myTimer.schedule(new ReadAheadTimerTask(), 0, period);
	}

	/**
	 * Terminates the {@link ExtendedExpiryWatcher} and cancels the read-ahead
	 * timer.
	 */
	protected void stopExpiryWatcher() {
		// The order matters: after terminate, a pending timer run may still add expirables to the
		// stopped watcher until cancel takes effect.
		myWatcher.terminate();
		myTimer.cancel();
	}

	/**
	 * Method called by the {@link ExtendedExpiryWatcher} when an entity
	 * expires. Entities that have been children are removed as well. In
	 * addition there is a count of relevant entities that are removed at the
	 * same time. Finally a {@link MapEvent} is sent to the handling activity if
	 * configured to do so.
	 * 
	 * @param expirable
	 *            {@link Expirable} instance removed.
	 */
	public void expires(Expirable expirable) {

		Entity entity = null;
		try {
			// Expirables of any other type are ignored, because entity stays null.
			if (expirable instanceof SessionExpirable) {
				entity = this.getEntity(((SessionExpirable) expirable).getId());
			}

			// An entity whose expiry was pushed forward after it was registered is not removed
			// here; a later read-ahead registers its new time.
			if (entity != null && entity.getExpireTime() <= System.currentTimeMillis()) {
				// Retrieve all entities that should be removed, the entity and its children
				List list = new ArrayList(1 + entity.getChildIds().size());
				list.add(entity);
				list.addAll(Arrays.asList(entity.getChildren()));

				// Iterate over all expired entities and remove them one by one
				for (Entity expiredEntity : (List<Entity>) list) {
					try {
						if (myLogger.isLoggable(Level.WARNING))
							myLogger.log(Level.WARNING, "Entity '" + expiredEntity.getKey() + "' expired. "
									+ (expiredEntity.getChildIds().size() > 0 ? " Expiring related entities " + expiredEntity.getChildIds() : ""));

						// A failed delete is only logged; the notification and the counter
						// increment below still happen for that entity.
						this.delete(expiredEntity.getKey());
						checkAndDecreaseSessionCounter(expiredEntity);

					} catch (EntityException e) {
						if (myLogger.isLoggable(Level.WARNING))
							myLogger.log(Level.WARNING, e.getMessage(), e);
					}

					// Create and send a notification to this activity
					if (onExpire.equals(ExtendedContainerProfile.ON_EXPIRE_REMOVE_AND_SEND)) {
						executeTransaction(expiredEntity.getData());
					}

					// Increases the expired counter for this container
					if (expiredEntity != null) {
						expireCounter.incValue(1);
					}
				}
			}

		} catch (EntityException e) {
			myLogger.log(Level.SEVERE, e.getMessage(), e);
		}

	}

	/**
	 * Check if the remove entity expired and relates to a session in order to
	 * decrease the session counter value.
	 * 
	 * @param entity
	 *            {@link Entity} instance removed.
	 */
	private void checkAndDecreaseSessionCounter(Entity entity) {

		MapEvent me = entity.getData();
		// Only entities whose data carries all three session keys count as sessions; others leave
		// the counter unchanged.
		if (me != null && me.containsKey("Session-Id") && me.containsKey("Parent-Session-Id") && me.containsKey("Session-State")) {
			// subtract from the sessions.active counter of the belongsTo scope
			Counter c = CounterHandler.getInstance().getCounter(belongsTo(),
					"sessions.active");
			c.dec();
		}
	}

	/**
	 * Returns a list of {@link Entity} instances read ahead from the container.
	 * 
	 * @param count
	 *            Value passed on to the container's read-ahead.
	 * @return A list of {@link Entity} instances.
	 */
	protected List<Entity> readAhead(int count) {

		return container.readAhead(count);
	}

	/**
	 * @throws ActivitySetupException
	 * 
	 * @see cmg.runtime.engine.activity.InitialActivity#localInitialize()
	 */
	protected void localInitialize() throws ActivitySetupException {

		// Keeps a logger injected before initialization instead of replacing it.
		myLogger = myLogger == null ? getLogger() : myLogger;

		// Get profile settings
		// ------------------------------------------------------------------
		ExtendedContainerProfile props = (ExtendedContainerProfile) getProfile();
		onExpire = props.onExpire.getValueAsString();

		lifeTimeContainer = props.life.getIntValue();
		// Seconds to milliseconds; the profile limits the value to 1 to 86400 s, so at most
		// 86400000 ms, which fits in an int.
		setLifeTime(lifeTimeContainer * 1000);

		PersistentContainerProfile perContProps = getSystem().getProfile(PersistentContainerProfile.class);
		if (perContProps.isPersistent.getBooleanValue()) {
			type = Type.PERSISTENT;
			onRestart = perContProps.onRestart.getValueAsString();
			dbTable = perContProps.tableName.getValueAsString();
		}
		if (perContProps.isReplicating.getBooleanValue()) {
			// Persisting and replicating exclude each other, so setup fails instead of silently
			// choosing one.
			if (type == Type.PERSISTENT)
				throw new ActivitySetupException("A container can not be both replicating and persisting");
			type = Type.REPLICATING;
			ownReplicationId = perContProps.ownReplicationUri.getValueAsString();
			peerReplicationId = perContProps.peerReplicationUri.getValueAsString();
		}

		// Initiate container
		// ------------------------------------------------------------------

		boolean initialized = false;
		try {
			// If it is a persistent container we get a connectionPool
			if (isPersistent()) {
				// The pool is obtained before createContainer, which synchronizes on it and hands
				// it to the persistent container.
				myConnectionPool = DatabaseConnectionPool.getPool(perContProps.poolId.getValueAsString().trim(), getName());
			}

			// Instantiate the container depending on the type
			container = createContainer();

			myLogger.finer("Container manager has started from scratch.");

			// start expiry watcher
			startExpiryWatcher(lifeTime);

			// Create the corresponding counter
			expireCounter = CounterHandler.getInstance().createCounter(getSystem().getConfig().getDisplayName(), "Expired_Removed",
					512, ValueType.PEG, "Expired_Removed");

			myLogger.finer("Container manager has been initialized successfully.");
			initialized = true;

		} finally {
			// On any failure the pool subscription is released so that the activity does not keep
			// it open.
			if (!initialized && myConnectionPool != null) {
				myConnectionPool.unsubscribe(getName());
			}
		}

		boolean protectedConfig = getSystem().getConfig().isProtected();

		// Tracing is switched off for protected configurations.
		super.setTraceEnabled(!protectedConfig);
	}

	/**
	 * Creates the container appropriate for this activity configuration: a
	 * container persisted in a database, one replicating between two sites, or
	 * an in-memory one.
	 * 
	 * @throws ActivitySetupException
	 *             if there is any problem initializing the container.
	 */
	protected ContainerIntf createContainer() throws ActivitySetupException {
		if (isPersistent()) {
			String containerID = "";

			try {
				// The container id joins the activity name and node id, giving each node its own
				// set of persisted entities.
				containerID = getName() + "/" + getNode().getIdentifier();
			} catch (RemoteException e) {
				throw new ActivitySetupException("Failed to get node name when initializing " + getName(), e);
			}

			try {
				synchronized (myConnectionPool) {
					String oleProp = System.getProperty("OneLevelEntity");
					// A system property chooses the one-level entity storage; any value other than
					// "yes" uses the normal persistent container.
					if (oleProp != null && "yes".equals(oleProp)) {
						System.err.println("Using one level entitys");
						return new PersistentContainerOneLevelEntities(containerID, getName(), this.dbTable, myConnectionPool, lifeTimeContainer, getEventFactory(),
								myLogger);
					} else {
						return new PersistentContainer(containerID, getName(), this.dbTable, myConnectionPool, lifeTimeContainer, getEventFactory(), myLogger);
					}
				}

			} catch (ContainerException e) {
				throw new ActivitySetupException("Failed to initialize " + getIdentifier() + "\n" + e.getMessage(), e);

			}
		} else if (isReplicating()) {
			return new ReplicatingContainer(ownReplicationId, peerReplicationId, new DefaultNotificationHandler(getName(), "NO_REPLICATION_PEER"),
					new DefaultNotificationHandler(getName(), "CLOCKS_OUT_OF_SYNC"), new DefaultNotificationHandler(getName(), "REPLICATION_DISCONNECT"),
					new DefaultNotificationHandler(getName(), "PARALLEL_REPLICATION"), new DefaultNotificationHandler(getName(), "REPLICATION_ROLE_SWITCH") {

						/**
						 * Raises the role switch notification and clears it
						 * right away.
						 * 
						 * @see cmg.mgmt.notification.DefaultNotificationHandler#raise(java.lang.String)
						 */
						public void raise(String clusterNodeId) {
							super.raise(clusterNodeId);
							super.cease("");
						}
					}, myLogger, getEventFactory());
		} else {

			// Default for memory-only containers.
			return new Container(getName(), 100, myLogger);
		}
	}

	/**
	 * Checks if the {@link Container} is configured as replicating.
	 * 
	 * @return {@code true} if the {@link Container} is configured as
	 *         replicating, {@code false} otherwise.
	 */
	private boolean isReplicating() {
		return type == Type.REPLICATING;
	}

	/**
	 * Creates a {@link MasterTransaction} and sends a {@link MapEvent}.
	 * 
	 * @param me
	 *            {@link MapEvent} instance to be sent to this activity.
	 */
	protected void executeTransaction(MapEvent me) {
		try {
			// Each notification runs in its own transaction; errors are logged and never reach the
			// caller.
			MasterTransaction trans = getRuntimeEngine().createTransaction(this,
					new ContainerRequest(this, this.getShortName()));
			initialRoute(trans);
			trans.begin(me);

		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Error - Beginning transaction "
					+ e.getMessage(), e);
		}

	}

	/**
	 * Sets the name of the parameter under which the entity key is added to
	 * recovered {@link MapEvent} instances.
	 * 
	 * @param param
	 *            the name of this parameter.
	 */
	public void setIdkeyParameterName(String param) {
		idkeyParameterName = param;
	}

	/**
	 * Recovers the stored data during activation.
	 */
	public void activate() throws ActivitySetupException {
		recoverData();
	}

	/**
	 * Remove all old entries that have expired and shut down the
	 * {@link ContainerIntf} {@link #container}.
	 */
	public void deactivate() {

		try {
			if (container != null) {
				// The number of removed entities is added to the expired counter.
				int n = container.removeOldEntity();
				expireCounter.incValue(n);
			}
		} catch (Exception e) {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Could not remove old entities.");
		}

		// Runs even when the removal failed; it throws if no container was created.
		container.shutdown();

	}

	/**
	 * Not Used
	 */
	public void transactionFinished(Transaction trans) {
	}

	/**
	 * Not Used
	 */
	public void transactionTimeout(Transaction trans) {
	}

	/**
	 * Not Used
	 */
	@Override
	public void transactionFailed(Transaction trans) {
	}

	// ---------------------------------------------------------------
	// CLEANUP

	/**
	 * Stops the expiry watcher. For a persistent {@link Container} the
	 * connection pool is released and the container dereferenced.
	 */
	protected void localCleanup() {

		try {
			stopExpiryWatcher();

			myLogger.finer("Container manager has stopped.");
		} catch (Exception e) {
			myLogger.severe("Error during cleanup in '" + getName() + "': "
					+ e.getMessage());
		}

		// Only persistent containers hold a pool subscription; other types keep their container
		// reference.
		if (isPersistent()) {
			// Return to connection pool
			myConnectionPool.unsubscribe(getName());

			// Remove reference to pool and container
			myConnectionPool = null;
			container = null;
		}
	}

	// ---------------------------------------------------------------
	// PROCESS

	protected ProcessingResults localProcess(Transaction trans) {
		return ProcessingResults.SUCCESS;
	}

	/**
	 * Query the {@link ContainerIntf} instance for old entities and creates and
	 * send a {@link MapEvent} added the values found for the old entity. If the
	 * restart setting is to remove old entities all entities will be removed.
	 */
	private void recoverData() {
		try {
			// Both keep and remove restart modes send a notification for every stored entity,
			// expired or not.
			if (("Keep & Send MapEvent".equals(onRestart))
					|| (ExtendedContainerProfile.ON_EXPIRE_REMOVE_AND_SEND.equals(onRestart))) {
				container.getEntities(new EntityListener() {
					// A single timestamp taken once, so every recovered entity is classed against
					// the same moment.
					private long lt = System.currentTimeMillis();

					public void consume(Entity entity) {
						MapEvent rec = entity.getData();

						// Gets the key as the idkey column
						rec.addParameter(idkeyParameterName, entity.getKey());
						String idkey = (String) rec.get(idkeyParameterName);

						// Adds the entity expiry time as a Date
						long expireTime = entity.getExpireTime();
						Date pepContExpTime = new Date(expireTime);
						rec.addParameter(PERS_CONT_EXPIRE_TIME_NAME, pepContExpTime);
						// If the expiry time is smaller than the current time
						// the entry has expired, otherwise it still belongs to
						// the persistent container
						if (lt > expireTime) {
							rec.addParameter(RESULT_CODE, Integer.valueOf(RECOVERED_EXPIRED_ENTITY));
							rec.addParameter(RESULT_DESC_KEY, "On Activity restart found an expired entity");
						} else {
							rec.addParameter(RESULT_CODE, Integer.valueOf(RECOVERED_NON_EXPIRED_ENTITY));
							rec.addParameter(RESULT_DESC_KEY, "On Activity restart found an entity which has not expired");
						}
						executeTransaction(rec);
					}
				});
			}
			// In the remove mode entities are cleared only after every one has been sent.
			if (ExtendedContainerProfile.ON_EXPIRE_REMOVE_AND_SEND.equals(onRestart)) {
				container.clear();
			}
		} catch (EntityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the entity identified by the key parameter and its children.
	 * 
	 * @param key
	 *            Unique identification of the entity in the container that
	 *            should be removed.
	 * @return {@code true} if the entity has been removed {@code false}
	 *         otherwise.
	 * @throws EntityException
	 *             General problem removing the entity.
	 */
	public boolean delete(String key) throws EntityException {
		try {
			// The entity is removed from the watcher even when deletion throws, so the watcher
			// never fires for a key that is already being deleted.
			return container.delete(key);
		} finally {

			// Remove the entity from the watcher
			myWatcher.remove(key);
		}
	}

	/**
	 * Removes the entities identified by the keys parameter and its children.
	 * 
	 * @param keys
	 *            Unique identification of the entities in the container that
	 *            should be removed.
	 * @return {@code true} if the entity has been removed {@code false}
	 *         otherwise.
	 * @throws EntityException
	 *             General problem removing the entity.
	 */
	public boolean delete(String... keys) throws EntityException {
		try {
			return container.delete(keys);
		} finally {
			// Remove the entities from the watcher
			for (String key : keys) {
				myWatcher.remove(key);
			}
		}
	}

	/**
	 * Remove all entities in the {@link ContainerIntf}.
	 */
	public synchronized void clear() {
		container.clear();
	}

	/**
	 * Returns the number of entities in the {@link ContainerIntf}, or 0 if it
	 * could not be determined.
	 * 
	 */
	public synchronized int getNumberOfEntities() {

		// Any failure gives 0, so a result of 0 does not prove the container is empty.
		int size = 0;

		try {
			size = container.getNumberOfEntities();
		} catch (Exception e) {
			// Problem calculating size
		}
		return size;
	}

	/**
	 * Check if the {@link ContainerIntf} is empty.
	 * 
	 * @return {@code true} if the {@link ContainerIntf} is empty, {@code false}
	 *         otherwise.
	 */
	public boolean isEmpty() {
		return container.isEmpty();
	}

	/**
	 * Retrieves the {@link Entity} instance identified by the key.
	 * 
	 * @param key
	 *            Unique identifier of the entity wanted.
	 * @return The {@link Entity} instance wanted.
	 * 
	 * @throws EntityException
	 *             General problem with the entity.
	 */
	public Entity getEntity(String key) throws EntityException {
		return container.getEntity(key);
	}

	/**
	 * Stores the new {@link Entity} in the container and registers it with the
	 * expiry watcher.
	 * 
	 * @param entity
	 *            New {@link Entity} to be added.
	 * @throws EntityException
	 *             General problem with the entity
	 */
	public void putEntity(Entity entity) throws EntityException {

		// Stored first, so a failed store never registers an expiry.
		container.putEntity(entity);
		
		// Each entity gets its own watcher entry. The read-ahead timer covers entities that were
		// not added here.
		myWatcher.add(new SessionExpirable(String.valueOf(entity.getKey()), entity.getExpireTime()));

	}

	/**
	 * Returns the default expiry period for {@link Entity} instances
	 * stored in this container.
	 * @return a long holding the number of milliseconds this container uses as a default for expiry.
	 */
	public long getLifeTime() {
		return lifeTime;
	}

	/**
	 * returns the string representation of the container.
	 */
	@Override
	public String toString() {
		return container.toString();
	}

	/**
	 * Set the life time in milliseconds for which the {@link Entity} instances
	 * will be kept in the container.
	 * 
	 * @param lifeTime
	 *            the overall lifetime of a data object in the container in
	 *            milliseconds. This value is also used as the period of the
	 *            expiry read-ahead timer.
	 */
	protected void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}

	/**
	 * Registers the updated {@link Entity} with the expiry watcher and updates
	 * it in the container.
	 */
	public void updateEntity(Entity entity) throws EntityException {

		// Re-registers with the new expiry time before the container update; if the update throws,
		// the watcher has the new time anyway.
		myWatcher.add(new SessionExpirable(String.valueOf(entity.getKey()), entity.getExpireTime()));
				
		container.updateEntity(entity);
	}

	/**
	 * Creates a new {@link Entity} instance with the default expiry time
	 * defined in the container.
	 * 
	 * @param key
	 *            Unique key for the {@link Entity} to be created.
	 * @return The new {@link Entity} instance.
	 */
	public Entity createEntity(String key) {
		// The expiry is now plus the configured lifetime, for example now + 60000 ms with the 60 s
		// default.
		Entity retVal = new Entity(key, (System.currentTimeMillis() + getLifeTime()));
		
		retVal.setData(getEventFactory().createEvent());
		
		return retVal;
	}

	/**
	 * @return signature of this activity.
	 */
	
	public SignatureMetaData getSignature(Transaction trans) {
		return SIGNATURE;
	}

	/**
	 * returns the collection of {@link SignatureMetaData}, holding the single
	 * {@link #SIGNATURE}.
	 */
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] { SIGNATURE });
	}

	/**
	 * Adds the listener to the internal {@link ExtendedExpiryWatcher}.
	 */
	public void addListener(ExpiryListener listener) {
		myWatcher.addListener(listener);
	}

	/**
	 * @return the short name of this type of container.
	 */
	public String getIdentifier() {
		return "Persistent Container";
	}

	/**
	 * Removes the entries for the given key from the container.
	 * 
	 * @return always 0.
	 */
	public int removeFromConfig(String key) {
		container.removeFromConfig(key);

		return 0;

	}

	/**
	 * Delegates the removal for the given host to the container.
	 */
	public int removeFromHost(String key) throws EntityException {
		return container.removeFromHost(key);
	}

	/**
	 * Has no effect; changing the expiry needs updateEntity.
	 */
	public void setExpiry(String key, long expirytime) {
	}

	private boolean isPersistent() {
		return type == Type.PERSISTENT;
	}

	@ActivityInfo(name = "Container", category = "INFO", activity = "cmg.stdapp.container.ContainerManagerImpl", settings = "cmg.stdapp.container.ExtendedContainerConnection", profiles = { "cmg.stdapp.container.profiles.PersistentContainerProfile",
			"cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/105", name = ""))
	public void getInfo() {
	}
	
	/**
	 * ReadAheadTimerTask class, to perform the read-ahead of expiry times
	 */
	public class ReadAheadTimerTask extends TimerTask {

		public void run() {

			try {

				// The millisecond window is handed on as the read-ahead count.
				List<Entity> entities = readAhead(bufferPeriod);

				for (Entity entity : entities) {
					String key = String.valueOf(entity.getKey());
					// Keys already being watched are skipped, so entries from putEntity and
					// updateEntity are kept.
					if (!myWatcher.containsKey(key)) {
						myWatcher.add(new SessionExpirable(key, entity.getExpireTime()));
					}
				}
			} catch (Exception e) {
				// Errors are caught so that one failed read-ahead does not cancel the recurring
				// timer.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Implementation of {@link ContainerManager#getType()}.
	 * 
	 * @see cmg.stdapp.container.ContainerManager#getType()
	 */
	public Type getType() {
		return type;
	}
}
