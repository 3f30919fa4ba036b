package cmg.stdapp.commonpools.databasepool;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.DefaultNotificationHandler;
import cmg.mgmt.notification.NotificationHandler;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.replication.Replication;
import cmg.services.replication.ReplicationCheckRunnable;
import cmg.services.replication.ReplicationDAO;
import cmg.services.replication.TimesTenSpaceWatcher;
import cmg.stdapp.database.DbUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A TimesTen database connection pool that monitors replications and free space.
 */
public class TimesTenConnectionPool extends DatabaseConnectionPool {

	private static final String REPL_ONLINE = "ONLINE";

	private static final String REPL_USR = "OGW";

	private static final String RETAINED_LOG_FILES = "replication.retained";

	private static final String INSUFFICIENT_REPLICATION_PACE = "INSUFFICIENT_REPLICATION_PACE";

	/**
	 * The number of seconds between two consecutive checks that at least one
	 * replication is defined.
	 */
	private static final long NO_REPLICATION_CHECK_INT = 60L;

	/**
	 * The number of seconds between two consecutive checks.
	 */
	private static final long FREE_SPACE_CHECK_INT = 15L;

	/**
	 * The number of seconds between two consecutive checks.
	 */
	private static final long REPLICATION_PACE_CHECK_INT = 10L;

	private static final long INITIAL_DELAY = 10L;

	/**
	 * The logging interface.
	 */
	Logger logger = LoggerFactory.createLogger("module.Services.Replication Watcher");

	/**
	 * The object encapsulating the thread allowing asynchronous checks to run
	 * for replications, free space, etc.
	 */
	ScheduledExecutorService executor = // Replication check & free space watcher
			Executors.newScheduledThreadPool(1);

	/**
	 * Notifies when no replication is defined for this pool.
	 */
	private NotificationHandler noReplicationNotifier;

	Map<Logs, String> logs = new HashMap<Logs, String>();

	/**
	 * The severity levels
	 */
	Level[] levels = {Level.SEVERE, Level.WARNING, Level.INFO, Level.CONFIG,
					  Level.FINE, Level.FINER, Level.FINEST};

	@Override
	public synchronized void close() throws Exception {

		super.close();
		// Shuts down whichever executor is current, including one created by setupMonitors.
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}


	}

	@Override
	protected void cleanup(String args) {

		super.cleanup(args);
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}

	}

	@Override
	public void initialize(String name, int size) throws ActivitySetupException {

		// Pools are never smaller than 5. For example, a size of 2 becomes 5.
		super.initialize(name, size < 5 ?
				5 :
				size); // Make sure the pool size is big enough

		// Instantiate a notification handler for no-replications
		noReplicationNotifier =
				new DefaultNotificationHandler("ReplicationWatcher-" + getMyPoolName(),
											   "TT_NO_REPLICATION");

		// Set up a TimesTen monitors for this pool, after a delay of some 10 seconds
		Runnable r = new Runnable() {

			public void run() {

				setupMonitors();
			}
		};
		// The first setup runs 10 seconds after initialize returns, so callers do not wait on it.
		executor.schedule(r, INITIAL_DELAY, TimeUnit.SECONDS);
	}

	private boolean poolOk() {

		boolean ok = false;
		ConnectionWrapper con = null;
		try {

			// Any exception while borrowing counts as a pool that is not usable.
			con = (ConnectionWrapper)borrowObject();
			if (con == null) return ok; // exit

			ok = true;
		} catch (Exception e) {
			// Do nothing
		} finally {
			// Release the connection to the pool
			try {

				if (con != null) returnObject(con);

			} catch (Exception e) { }
		}
		return ok;
	}

	private void setupMonitors() {

		// A connection must be borrowable before any monitor is scheduled. If the pool is not
		// usable yet, this returns without rescheduling, so no monitors run for this pool.
		if (!poolOk()) return; // exit

		try {
			// This replaces the executor that ran this very task. shutdownNow interrupts the
			// current thread, but the remaining steps still run, and later monitors and retries go
			// to the new executor.
			if (executor != null) executor.shutdownNow();
			executor = Executors.newScheduledThreadPool(1);
			monitorReplications(executor);
			monitorFreeSpace(executor);

		} catch (Throwable t) {

			try {
				String msg = "Failed to set up replication monitor for '" + getMyPoolName() + "': " + t.getMessage();
				logger.log(Level.SEVERE, msg, t);
				noReplicationNotifier.raise(msg);
				Runnable r = new Runnable() {

					public void run() {
						setupMonitors();
					}
				};
				// Retries the whole setup after NO_REPLICATION_CHECK_INT seconds (60) on the new
				// executor. If scheduling fails too, the error is swallowed and nothing retries.
				executor.schedule(r, NO_REPLICATION_CHECK_INT, TimeUnit.SECONDS);
			} catch (Throwable p) { }
		}
	}

	/*----------Free Space Monitor-----------------*/

	private void monitorFreeSpace(ScheduledExecutorService executor) {

		String name = ("FreeSpaceWatcher-" + getMyPoolName());
		// Instantiate a notification handler for each level of free space threshold
		DefaultNotificationHandler firstLimitsNotifier = new DefaultNotificationHandler(name,
																						"TT_FIRST_LIMITED_SPACE_LEVEL");
		DefaultNotificationHandler secondLimitsNotifier = new DefaultNotificationHandler(name,
																						 "TT_SECOND_LIMITED_SPACE_LEVEL");
		executor.scheduleAtFixedRate(new TimesTenSpaceWatcher(this, firstLimitsNotifier,
															  secondLimitsNotifier, logger),
									 INITIAL_DELAY, FREE_SPACE_CHECK_INT, TimeUnit.SECONDS);
	}

	/*--------End Free Space Monitor---------------*/

	/*----------Replication Monitor-----------------*/

	private void monitorReplications(ScheduledExecutorService executor) {

		// Gather replications
		ReplicationDAO dao = new ReplicationDAO(this, logger);
		Set replications = dao.getReplications();
		String message;
		// With no replication defined, setup is retried every 60 seconds until one appears.
		// Free-space monitoring is still started by the caller in either case.
		if (replications.size() == 0) {
			message = "No replication found for database pool '" + getMyPoolName() + "'";
			if (logger.isLoggable(Level.INFO)) logger.info(message);

			noReplicationNotifier.raise(message);

			executor.schedule(new Runnable() {

				public void run() {
					setupMonitors();
				}
			}, NO_REPLICATION_CHECK_INT, TimeUnit.SECONDS);
		} else {
			message = "Replication(s) found : " + replications;
			if (logger.isLoggable(Level.INFO)) logger.info(message);

			noReplicationNotifier.cease(message);
			Iterator it = replications.iterator();
			while (it.hasNext()) {

				Replication replication = (Replication)it.next();
				// Only local replications get a pace monitor. Each one gets its own counter and
				// notifier, named after the replication and the pool.
				if (replication.isLocal()) {

					String monitorName = "Replication-" + replication + "-" + getMyPoolName();
					Counter replicationLogMeasure = CounterHandler.getInstance().createCounter(monitorName,
																							   RETAINED_LOG_FILES, 256,
																							   ValueType.LEVEL,
																							   RETAINED_LOG_FILES);
					DefaultNotificationHandler notifier = new DefaultNotificationHandler(monitorName,
																						 INSUFFICIENT_REPLICATION_PACE);
					executor.scheduleAtFixedRate(new ReplicationCheckRunnable(dao, replication, notifier,
																			  replicationLogMeasure, logger),
												 INITIAL_DELAY, REPLICATION_PACE_CHECK_INT, TimeUnit.SECONDS);
				}
			}
		}
	}


	/**
	 * Stops TimesTen replication.
	 * 
	 * @throws IllegalStateException if replication could not be stopped
	 */
	@Override public void disableReplication() throws IllegalStateException {

		ConnectionWrapper con = null;
		try {

			con = (ConnectionWrapper)borrowObject();
			Connection conn = con.getConnection();

			// Get replication policy
			TTRepPolicy policy = ttRepPolicyGet(conn);
			switch (policy) {

			// There is no break, so both cases fall into the empty default. The policy goes to
			// manual before the stop, so a policy of always does not restart the agent after
			// ttRepStop.
			case always:
			case unknown:
				ttRepPolicySet(conn, TTRepPolicy.manual);
			default:
			}

			// Stop replication
			ttRepStop(conn);

		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Failed to disable replication: " + e.getMessage());
		} finally {
			// Release the connection to the pool
			try {
				// con may be null if borrowObject failed. Any exception from returning it is
				// swallowed.
				returnObject(con);
			} catch (Exception e) { }
		}
	}

	@Override public void enableReplication() throws IllegalStateException {

		ConnectionWrapper con = null;
		try {

			con = (ConnectionWrapper)borrowObject();
			Connection conn = con.getConnection();

			// Get replication policy
			TTRepPolicy policy = ttRepPolicyGet(conn);
			switch (policy) {

			// Replication is started first and the policy is set to always afterwards. If
			// ttRepStart throws a fatal error, the policy stays as it was. A policy of always is
			// left untouched because the agent is then already managed.
			case unknown:
			case manual:
			case norestart:
				// Start replication
				ttRepStart(conn);
				// Reset the original policy
				ttRepPolicySet(conn, TTRepPolicy.always);
			default:
			}
		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Failed to enable replication: " + e.getMessage());
		} finally {
			// Release the connection to the pool
			try {
				returnObject(con);
			} catch (Exception e) { }
		}
	}

	/**
	 * Sets up a bidirectional replication for <code>table</code> on all TimesTen
	 * databases affected by the table.
	 * 
	 * @param table The table to be involved in the replication scheme.
	 */
	@Override public void addTableToReplicationScheme(String table) {

		ConnectionWrapper con = null;
		String sql = "";
		try {

			con = (ConnectionWrapper)borrowObject();
			Connection conn = con.getConnection();

			// Gather replications
			Set replications = new ReplicationDAO(this, logger).getReplications();
			Replication rep1 = null;
			Replication rep2 = null;
			Iterator it = replications.iterator();
			while (it.hasNext()) {

				Replication replication = (Replication)it.next();
				if (REPL_ONLINE.equalsIgnoreCase(replication.getName()) &&
					REPL_USR.equalsIgnoreCase(replication.getOwner())) { // Add the table to the ONLINE scheme

					if (replication.isLocal()) rep1 = replication;
					else rep2 = replication;
				}
			}
			// Both a local and a remote ONLINE scheme owned by OGW are needed, since each becomes
			// master of one element. If several match, the last one the iterator returns wins.
			if (rep1 == null || rep2 == null) {
				// Skip table addition if no replication was found for 'OGW'
				info("No replication scheme found for '" + "OGW" + "'");
				return; // exit
			}

			// Each table gets two elements, "_12" mastered on the local store and "_21" mastered
			// on the remote one, which makes the replication bidirectional. For table T the
			// elements are T_12 and T_21. The table name is concatenated into the SQL as is.
			sql = "alter replication " + rep1.getName() + "\n" + " add " + "   element " + table + "_12 table " + table +
					"\n" + "   master     " + rep1.getStore() + " on \"" + rep1.getHost() + "\"\n" +
					"   subscriber " + rep2.getStore() + " on \"" + rep2.getHost() + "\"\n" + " add " +
					"   element " + table + "_21 table " + table + "\n" + "   master     " + rep2.getStore() +
					" on \"" + rep2.getHost() + "\"\n" + "   subscriber " + rep1.getStore() + " on \"" + rep1.getHost() +
					"\"";
			execute(conn, sql);

		} catch (IllegalStateException e) {
			throw e;
		} catch (SQLException e) {
			throw new IllegalStateException("Failed to enable replication: '" + sql + "'\n" +
											DbUtils.sqlError(e), e);
		} catch (Exception e) {
			throw new IllegalStateException("Failed to enable replication: '" + sql + "'\n" + e.getMessage(), e);
		} finally {
			// Release the connection to the pool
			try {
				returnObject(con);
			} catch (Exception e) { }
			// Dump log
			dumpLog();
		}
	}

	/**
	 * Sets the replication policy to any of 'always', 'manual', 'norestart'.
	 * 
	 * @param con The connection to be used for the call
	 * @param policy The policy to be set
	 */
	private void ttRepPolicySet(Connection con, TTRepPolicy policy) {

		try {

			execute(con, "call ttRepPolicySet('" + policy + "')");

		} catch (SQLException e) {

			String msg = "Failed set replication policy to '" + policy + "': " + DbUtils.sqlError(e);
			// Error 8191 is only reported at INFO level; the call is treated as succeeded.
			if (e.getErrorCode() == 8191) { // Non-fatal, just inform
				info(msg);

			} else {

				logger.log(Level.SEVERE, msg, e);
				throw new IllegalStateException(msg, e);
			}

		} finally {
			dumpLog();
		}
	}

	/**
	 * Starts the TimesTen replication on <code>con</code>.
	 * 
	 * @param con The connection to be used for the call
	 */
	private void ttRepStart(Connection con) {

		try {

			execute(con, "call ttRepStart()");
		} catch (SQLException e) {

			String msg = "Failed to start replication: " + DbUtils.sqlError(e);
			// These codes are reported at INFO level and treated as success. Any other code is
			// logged as SEVERE and rethrown.
			if (e.getErrorCode() == 10012 ||
					e.getErrorCode() == 12026 ||
					e.getErrorCode() == 8191) { // Non-fatal errors

				info("Non-fatal error\n" + msg);

			} else {
				logger.log(Level.SEVERE, msg, e);
				throw new IllegalStateException(msg, e);
			}
		} finally {
			// Output error messages if any
			dumpLog();
		}
	}

	/**
	 * Stops the TimesTen replication on <code>con</code>.
	 * 
	 * @param con The connection to be used for the call
	 */
	private void ttRepStop(Connection con) {

		try {

			execute(con, "call ttRepStop()");
		} catch (SQLException e) {

			// A stop while the agent is already stopped is not treated as a failure.
			if (e.getErrorCode() == 12027) // "Replication agent is already
											// stopped"
				info("Replication already stopped");

			else {

				String msg = "Failed to stop replication: " + DbUtils.sqlError(e);
				logger.log(Level.SEVERE, msg, e);
				throw new IllegalStateException(msg, e);
			}

		} finally {
			// Output error messages if any
			dumpLog();
		}
	}

	/**
	 * Gets the replication policy on <code>conn</code>.
	 * 
	 * @param conn The connection to be used for the call
	 * @return the current policy, or <code>unknown</code> if none was returned
	 */

	private TTRepPolicy ttRepPolicyGet(Connection conn) {

		TTRepPolicy policy = TTRepPolicy.unknown;
		try {

			ResultSet rs = execute(conn, "call ttRepPolicyGet()");
			// valueOf throws IllegalArgumentException for a policy name not in TTRepPolicy. The
			// catch below turns that into an IllegalStateException. A null or empty result leaves
			// the policy as unknown.
			if (rs != null && rs.next()) policy = TTRepPolicy.valueOf(rs.getString(1));
			if (info()) info("returned " + policy);

		} catch (SQLException e) {
			String msg = "Failed to get replication policy: " + DbUtils.sqlError(e);
			logger.log(Level.SEVERE, msg, e);
			throw new IllegalStateException(msg, e);
		} catch (Exception e) {
			String msg = "Failed to get replication policy: " + e.getMessage();
			logger.log(Level.SEVERE, msg, e);
			throw new IllegalStateException(msg, e);
		} finally {
			dumpLog();
		}
		return policy;
	}

	/**
	 * Dumps log messages if any.
	 */
	private void dumpLog() {

		// Walks the values in declaration order, SEVERE first, and removes each entry once it is
		// written, so each buffered message is logged only once.
		Logs[] vals = Logs.values(); // Give precedence to the "most severe"
										  // logs, if any
		for (int i = 0; i < vals.length; i++) {

			if (logs.containsKey(vals[i])) {

				String message = logs.remove(vals[i]);

				switch (vals[i]) {
				case SEVERE:
					logger.severe(message);
					break;
				case WARNING:
					logger.warning(message);
					break;
				case INFO:
					logger.info(message);
					break;
				case CONFIG:
					logger.config(message);
					break;
				case FINE:
					logger.fine(message);
					break;
				case FINER:
					logger.finer(message);
					break;
				case FINEST:
					logger.finest(message);
					break;
				default:
					break;
				}
			}
		}
	}

	private boolean info() {

		return logger.isLoggable(Level.INFO);
	}

	/**
	 * Appends an INFO message to log.
	 * 
	 * @param message The message to be appended
	 */
	private void info(String message) {

		log(Logs.INFO, message);
	}

	/**
	 * Appends a message to <code>log</code>.
	 * 
	 * @param l The severity of the message
	 * @param message The message to be appended
	 */
	private void log(Logs l, String message) {

		// Messages of the same level are joined with newlines until dumpLog flushes them.
		String previous = logs.containsKey(l) ? logs.get(l) + "\n" : "";
		String current = previous + message;
		logs.put(l, current);
	}

	/**
	 * The constant names are passed directly to ttRepPolicySet and parsed from ttRepPolicyGet, so
	 * they must match TimesTen's lowercase policy names.
	 */
	private enum TTRepPolicy {

		unknown, always, manual, norestart
	}

	/**
	 * Returns the result set only when the statement produces one, otherwise null. The statement
	 * is not closed here.
	 */
	private ResultSet execute(Connection conn, String sql) throws SQLException {

		Statement stmt = conn.createStatement();

		if (info()) info("'" + sql + "'");

		ResultSet rs = null;

		if (stmt.execute(sql)) rs = stmt.getResultSet();

		return rs;
	}

	/**
	 * The declaration order sets the order in which dumpLog writes the buffered messages.
	 */
	enum Logs {

		SEVERE (Level.SEVERE), WARNING (Level.WARNING),
		INFO (Level.INFO), CONFIG (Level.CONFIG), FINE (Level.FINE),
		FINER (Level.FINER), FINEST (Level.FINEST);
		
		private final Level level;

		Logs(Level l) {
			this.level = l;
		}
		Level getLevel(){
			return this.level;
		}
	}


}
