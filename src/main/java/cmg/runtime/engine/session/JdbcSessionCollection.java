/*
 * Stores session records in one relational table through pooled JDBC connections, and separately
 * tracks expiry times in an in-memory expiry watcher. Either the package constructor or
 * initialize() must supply the pool before createTable() checks or creates the table, detecting
 * the database dialect from the product name on the way. Insert, update and the context-taking
 * find and remove run on a connection the caller got from beginTransaction and hands back through
 * commitTransaction or rollbackTransaction, while the other reads and bulk removals borrow and
 * return their own. All session fields except id, timeout and origin host are packed into one
 * binary column by SessionDataSerializer, so reads must decode in the order writes encode. A
 * shared sentError flag makes raise and cease send one failure notification per run of failures
 * and one recovery notification after the next success.
 */
package cmg.runtime.engine.session;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.InitializationException;
import cmg.services.Services;
import cmg.services.mapevent.MapSerializer;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;
import cmg.stdapp.database.DbType;
import cmg.stdapp.database.DbUtils;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExtendedExpiryWatcher;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Two ways to build it: the package constructor takes a ready pool and checks the table at once,
 * while the public no-argument constructor defers pool lookup and table check to initialize().
 */
public class JdbcSessionCollection implements SessionsCollection {

	/**
	 * Starts as UNKNOWN and is set by createTable from the driver's product name; a product
	 * matching none of the checks stays UNKNOWN, and the probe then runs again on each later
	 * createTable call.
	 */
	private DbType dbType = DbType.UNKNOWN;
	/**
	 * Column names are matched against the existing table in upper case, so the database's letter
	 * case does not matter.
	 */
	private static final String COLUMN_IDKEY = "id";
	private static final String COLUMN_OWNERID = "OWNERID";
	private static final String COLUMN_ORIGINHOST = "ORIGINHOST";
	private static final String COLUMN_RELATEDID = "RELATEDSESSIONID";
	private static final String COLUMN_CONTAINERDATA = "ADDITIONALDATA";
	/**
	 * Holds an absolute expiry time in epoch milliseconds, compared with
	 * System.currentTimeMillis() by find and readAhead.
	 */
	private static final String COLUMN_EXPTIME_MS = "TIMEOUTTIME";
	/**
	 * Expiry entries here live only in memory; setExpiry adds to it and nothing in this class
	 * writes them to the table.
	 */
	private final ExtendedExpiryWatcher<SessionExpirable> myWatcher = new ExtendedExpiryWatcher<SessionExpirable>();
	/**
	 * Stays null after the no-argument constructor until initialize() assigns it.
	 */
	private DatabaseConnectionPool connectionPool;

	private final String tableName;

	/**
	 * Both methods walk the same six fields in the same order; adding, removing or reordering a
	 * field changes the stored layout, and rows written in the old layout would then decode into
	 * the wrong fields.
	 */
	class SessionDataSerializer {
		MapSerializer ms;

		public SessionDataSerializer() {
			try {
				ms = new MapSerializer(Services.getDefaultCharsetName());
			} catch (UnsupportedEncodingException e) {
			}
		}

		/**
		 * Encodes from the buffer's current position; the six values must fit in the 512-byte
		 * buffer the callers allocate.
		 */
		void serialize(SessionData sd, ByteBuffer buf) {
			ms.encodeValue(sd.getConfigurationID(), buf);
			ms.encodeValue(sd.getCorrelationID(), buf);
			ms.encodeValue(sd.getInterimPeriod(), buf);
			ms.encodeValue(sd.getRecordNumber(), buf);
			ms.encodeValue(sd.getRelatedSessionID(), buf);
			ms.encodeValue(sd.getState(), buf);
		}

		/**
		 * The casts assume each value has the type serialize wrote; data that ends early surfaces
		 * as BufferUnderflowException, which find reports as "Failed to decode data".
		 */
		void deserialize(SessionData sd, ByteBuffer buf) {
			sd.setConfigurationID((String) ms.decodeValue(buf));
			sd.setCorrelationID((String) ms.decodeValue(buf));
			sd.setInterimPeriod((Long) ms.decodeValue(buf));
			sd.setRecordNumber((Integer) ms.decodeValue(buf));
			sd.setRelatedSessionID((String) ms.decodeValue(buf));
			sd.setState((Integer) ms.decodeValue(buf));
		}
	}

	/* Columns that an existing table must contain. */
	String[] columnNames = { COLUMN_IDKEY, COLUMN_RELATEDID, COLUMN_OWNERID, COLUMN_ORIGINHOST, COLUMN_CONTAINERDATA,
	        COLUMN_EXPTIME_MS };

	/**
	 * Constructor.
	 *
	 * @param tableName The name of the table that should be used to store the sessions in.
	 * @param dbConnectionPool instance
	 * @throws InitializationException if the table could not be checked or created
	 */
	JdbcSessionCollection(String tableName, DatabaseConnectionPool dbConnectionPool) throws InitializationException {
		this.tableName = tableName;
		this.connectionPool = dbConnectionPool;
		// The pool must be assigned before this call, because createTable borrows a connection
		// from it.
		createTable();
	}

	/**
	 * With both system properties unset, a table named S yields "CREATE  TABLE S(id varchar(100)
	 * NOT NULL primary key,...,TIMEOUTTIME bigint NOT NULL) "; the prefix goes between CREATE and
	 * TABLE and the suffix after the closing parenthesis.
	 */
	private String createPrimaryTableQuery(String tn) {
		StringBuilder sb = new StringBuilder();

		/* SQL affixes configurable through properties. */
		String createAffix = System.getProperty("persistent.container.create.table.prefix", "");
		String closeAffix = System.getProperty("persistent.container.create.table.suffix", "");
		sb.append("CREATE " + createAffix + " TABLE ").append(tn);
		sb.append('(');
		sb.append(COLUMN_IDKEY).append(" varchar(100) ").append("NOT NULL primary key").append(",");
		sb.append(COLUMN_RELATEDID).append(" varchar(100) DEFAULT NULL").append(",");
		sb.append(COLUMN_OWNERID).append(" varchar(100) DEFAULT NULL").append(",");
		sb.append(COLUMN_ORIGINHOST).append(" varchar(100) DEFAULT NULL").append(",");
		// The BLOB column type text is read through dbType.
		sb.append(COLUMN_CONTAINERDATA).append(" ").append(dbType.BLOB).append(" DEFAULT NULL").append(",");
		sb.append(COLUMN_EXPTIME_MS).append(" bigint NOT NULL");
		sb.append(") ").append(closeAffix);
		return sb.toString();
	}

	private void createTable() throws InitializationException {
		String sql = "";
		ConnectionWrapper conn = null;

		try {

			// The dialect is probed only while still UNKNOWN; the "" + prefix turns a null product
			// name into the text "null" so upper-casing cannot fail, and a name such as "MySQL"
			// becomes "MYSQL" and matches the first test.
			if (dbType == DbType.UNKNOWN) {
				if (conn == null) {
					conn = borrowObject();
				}

				String productName = "" + conn.getConnection().getMetaData().getDatabaseProductName();
				productName = productName.toUpperCase();
				if (productName.startsWith("MYSQL")) {
					dbType = DbType.MYSQL;
				} else if (productName.startsWith("HSQL")) {
					dbType = DbType.HSQLDB;
				} else if (productName.endsWith("SOLIDDB")) {
					dbType = DbType.SOLIDDB;
				}

			}

			ResultSet rsTest = null;
			// A successful select proves the table exists; only when executeQuery itself throws
			// does rsTest stay null, which sends control to the CREATE below.
			try {
				if (conn == null) {
					conn = borrowObject();
				}

				PreparedStatement ss = conn.getStatement("select * from " + tableName);
				// Only the column metadata is needed, so at most one row is asked for per fetch.
				ss.setFetchSize(1);
				rsTest = ss.executeQuery();

				List<String> l = new LinkedList<String>();
				for (int i = 1; i <= rsTest.getMetaData().getColumnCount(); i++) {
					String colName = rsTest.getMetaData().getColumnName(i);
					l.add(colName.toUpperCase());
				}

				// Every required column must be present, compared in upper case; extra columns are
				// allowed, and a missing one raises an InitializationException that the handler
				// below rethrows unchanged.
				for (String columnName : columnNames) {
					if (!l.contains(columnName.toUpperCase())) {
						throw new InitializationException("Table " + tableName + " must contain column " + columnName
						        + ".");
					}
				}

			} catch (SQLException e) {
				// Every SQLException from the probe ends up here whatever its SQL state, and the
				// empty branch means all of them are absorbed the same way.
				if ("DB NOT EXIST".equals(e.getSQLState()) || "DB DOWN".equals(e.getSQLState())) {
					// just to be able to drop out of the block
				}
			}

			// A CREATE failure reaches the outer handler with sql holding the full statement text,
			// so the message shows what was run.
			if (rsTest == null) {
				sql = createPrimaryTableQuery(tableName);
				PreparedStatement ps = conn.getStatement(sql);
				ps.execute();
			}

		} catch (SQLException e) {
			// sql is still the empty string when the failure came before the CREATE was built, for
			// example while reading the product name.
			String msg = "SQL error when trying to execute the query " + sql + ".\n" + DbUtils.sqlError(e);
			throw new InitializationException(msg, e);
		} catch (InitializationException e) {
			throw e;
		} catch (Throwable t) {
			// Other failures, such as a pool error wrapped by borrowObject, are reported as
			// connection failures.
			String msg = "DB Connection Failure. Was trying to create the table. Reason:" + t.getMessage();
			throw new InitializationException(msg, t);
		} finally {
			// returnConnection accepts null, so this is safe even when no connection was ever
			// borrowed.
			returnConnection(conn);
		}
	}

	/**
	 * Constructor.
	 */
	public JdbcSessionCollection() {
		// Neither pool nor table is set up here; initialize() must run before any other method.
		tableName = "SessionData2";
	}

	/**
	 * A pool exception and a null result both become SessionOperationException, so callers never
	 * receive null.
	 */
	private ConnectionWrapper borrowObject() throws SessionOperationException {
		ConnectionWrapper dbConn = null;
		try {
			dbConn = (ConnectionWrapper) connectionPool.borrowObject();
			if (dbConn == null) {
				throw new Exception("Pool returned null");
			}
			return dbConn;
		} catch (Exception e) {
			throw new SessionOperationException(e);
		}
	}

	/**
	 * A closed connection is invalidated rather than reused; an open one gets auto-commit back so
	 * the next borrower does not inherit a manual transaction left by beginTransaction, and any
	 * error here is swallowed so it cannot replace the exception that led to the return.
	 */
	private void returnConnection(ConnectionWrapper dbConn) {
		try {
			if (dbConn != null) {
				if (dbConn.getConnection().isClosed()) {
					connectionPool.invalidateObject(dbConn);
				} else {
					if (!dbConn.getConnection().getAutoCommit()) {
						dbConn.getConnection().setAutoCommit(true);
					}
					connectionPool.returnObject(dbConn);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The returned context is a borrowed connection with auto-commit off; it must be passed to
	 * commitTransaction or rollbackTransaction, which hand it back to the pool.
	 */
	@Override
	public Object beginTransaction() throws SessionOperationException {
		try {
			ConnectionWrapper dbConn = borrowObject();
			// Set manual commit
			dbConn.getConnection().setAutoCommit(false);
			return dbConn;
		} catch (SQLException e) {
			throw new SessionOperationException(DbUtils.sqlError(e), e);
		}
	}

	/**
	 * Nothing is deleted here; rows leave the table only through remove, removeFromConfig and
	 * removeFromHost.
	 */
	@Override
	public void clear() throws SessionOperationException {}

	/**
	 * The commit is skipped when auto-commit is already on, since each statement was then
	 * committed as it ran; after the commit the connection goes back to the pool.
	 */
	@Override
	public void commitTransaction(Object context) throws SessionOperationException {
		ConnectionWrapper dbConn = null;
		if (context == null || !(context instanceof ConnectionWrapper)) {
			throw new SessionOperationException("Illegal context type: "
			        + (context == null ? "null" : context.getClass().getName()));
		}

		dbConn = (ConnectionWrapper) context;
		try {
			if (!dbConn.getConnection().getAutoCommit()) {
				dbConn.getConnection().commit();
			}
		} catch (SQLException e) {
			throw new SessionOperationException("Failed to commit transaction: " + DbUtils.sqlError(e), e);
		}
		if (dbConn != null)
			returnConnection(dbConn);
	}

	/**
	 * Unlike commit, the connection is returned in the finally block, so it goes back to the pool
	 * even when the rollback throws.
	 */
	@Override
	public void rollbackTransaction(Object context) throws SessionOperationException {
		ConnectionWrapper dbConn = null;
		try {

			if (context == null || !(context instanceof ConnectionWrapper)) {
				throw new SessionOperationException("Illegal context type: "
				        + (context == null ? "null" : context.getClass().getName()));
			}

			dbConn = (ConnectionWrapper) context;

			try {
				if (!dbConn.getConnection().getAutoCommit()) {
					dbConn.getConnection().rollback();
				}
			} catch (SQLException e) {
				throw new SessionOperationException("Failed to rollback transaction: " + DbUtils.sqlError(e), e);
			}
		} finally {
			if (dbConn != null)
				returnConnection(dbConn);
		}
	}

	/**
	 * A plain INSERT: an id already in the table breaks the primary key, and the SQLException is
	 * logged, notified through raise and rethrown; OWNERID and RELATEDSESSIONID are not written
	 * and keep their NULL default.
	 */
	@Override
	public SessionData insert(Object context, SessionData session) throws SessionOperationException {
		SessionDataSerializer s = new SessionDataSerializer();
		// 128 * 4 gives a 512-byte buffer for the encoded fields.
		ByteBuffer buf = ByteBuffer.allocate(128 * 4);
		ConnectionWrapper conn = contextToConnection(context);
		try {
			s.serialize(session, buf);
			// flip() sets the limit to the bytes written, so if encoding used 90 bytes the copy
			// below is 90 bytes long rather than the full 512.
			buf.flip();
			byte data[] = Arrays.copyOf(buf.array(), buf.limit());
			String sqlInsert = "insert into " + tableName + " ( " + COLUMN_IDKEY + "," + COLUMN_CONTAINERDATA + ","
			        + COLUMN_ORIGINHOST + "," + COLUMN_EXPTIME_MS + " ) values ( ?,?,?,? )";
			PreparedStatement ps = conn.getStatement(sqlInsert);
			ps.setString(1, session.getId());
			ps.setBytes(2, data);
			ps.setString(3, session.getOriginHost());
			ps.setLong(4, session.getTimeoutTime());
			ps.executeUpdate();
			// Success clears any earlier failure state; cease sends the recovery notice only if
			// raise had sent a failure one.
			cease();
			return session;
		} catch (SQLException e) {
			String msg = "Failed to update session: " + session.getId() + "\n" + DbUtils.sqlError(e);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} catch (Throwable t) {
			String msg = "Failed to update session:\n" + t.getMessage();
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, t);
			raise(msg);
			throw new SessionOperationException(msg, t);
		}
	}

	/**
	 * Only the timeout and data columns are rewritten, and the origin host is left as inserted; an
	 * id with no row updates nothing and no error is raised, since the update count is not
	 * checked.
	 */
	@Override
	public SessionData update(Object context, SessionData session) throws SessionOperationException {

		String sqlUpdate = "UPDATE " + tableName + " set " + COLUMN_EXPTIME_MS + " = ? ," + COLUMN_CONTAINERDATA
		        + " = ? where " + COLUMN_IDKEY + " = ?";
		SessionDataSerializer s = new SessionDataSerializer();
		ByteBuffer buf = ByteBuffer.allocate(128 * 4);
		ConnectionWrapper conn = contextToConnection(context);

		try {
		
			s.serialize(session, buf);
			buf.flip();
			byte data[] = Arrays.copyOf(buf.array(), buf.limit());
			PreparedStatement ps;
			ps = conn.getStatement(sqlUpdate);
			ps.setLong(1, session.getTimeoutTime());
			ps.setBytes(2, data);
			ps.setString(3, session.getId());
			
			ps.executeUpdate();
			cease();
			return session;
		} catch (SQLException e) {
			String msg = "Failed to update session: " + session.getId() + "\n" + DbUtils.sqlError(e);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} catch (Throwable t) {
			String msg = "Failed to update session:\n" + t.getMessage();
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, t);
			raise(msg);
			throw new SessionOperationException(msg, t);
		}
		
	}

	/* Locks the row for update, then inserts it if missing or updates it otherwise. */
	public SessionData old_update(Object context, SessionData session) throws SessionOperationException {
		// The dbType.FOR_UPDATE text is appended so that, inside the caller's transaction, the
		// found row can be locked before it is rewritten.
		String sqlFind = "select * from " + tableName + " where " + COLUMN_IDKEY + " = ? " + dbType.FOR_UPDATE;
		String sqlUpdate = "UPDATE " + tableName + " set " + COLUMN_EXPTIME_MS + " = ? ," + COLUMN_CONTAINERDATA
		        + " = ? where " + COLUMN_IDKEY + " = ?";
		SessionDataSerializer s = new SessionDataSerializer();
		ByteBuffer buf = ByteBuffer.allocate(128 * 4);
		ConnectionWrapper conn = contextToConnection(context);

		try {
			PreparedStatement ps = conn.getStatement(sqlFind);
			ps.setString(1, session.getId());
			ResultSet rs = ps.executeQuery();

			// The row count picks the branch: zero rows leads to an INSERT that also stores the
			// origin host, any other count to an UPDATE of timeout and data only.
			int rows = 0;
			while (rs.next()) {
				rows++;
			}
			
			s.serialize(session, buf);
			buf.flip();
			byte data[] = Arrays.copyOf(buf.array(), buf.limit());
			PreparedStatement psub = null;
			if (rows == 0) {
				String sqlInsert = "insert into " + tableName + " ( " + COLUMN_IDKEY + "," + COLUMN_CONTAINERDATA + ","
				        + COLUMN_ORIGINHOST + "," + COLUMN_EXPTIME_MS + " ) values ( ?,?,?,? )";
				psub = conn.getStatement(sqlInsert);
				psub.setString(1, session.getId());
				psub.setBytes(2, data);
				psub.setString(3, session.getOriginHost());
				psub.setLong(4, session.getTimeoutTime());
				psub.executeUpdate();
			} else {
				psub = conn.getStatement(sqlUpdate);
				psub.setLong(1, session.getTimeoutTime());
				psub.setBytes(2, data);
				psub.setString(3, session.getId());
				
				psub.executeUpdate();
			}
			cease();
			return session;
		} catch (SQLException e) {
			String msg = "Failed to update session: " + session.getId() + "\n" + DbUtils.sqlError(e);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} catch (Throwable t) {
			String msg = "Failed to update session:\n" + t.getMessage();
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, t);
			raise(msg);
			throw new SessionOperationException(msg, t);
		}
	}

	/**
	 * Runs on its own borrowed connection and commits only if that connection is in manual-commit
	 * mode; returnConnection normally leaves pooled connections in auto-commit.
	 */
	@Override
	public boolean remove(String sessionId) throws SessionOperationException {
		ConnectionWrapper conn = null;
		try {
			conn = borrowObject();
			boolean result = remove(conn, sessionId);
			if (!conn.getConnection().getAutoCommit()) {
				conn.getConnection().commit();
			}
			return result;
		} catch (SQLException e) {
			throw new SessionOperationException("Failed to commit remove operation:" + DbUtils.sqlError(e));
		} finally {
			if (conn != null)
				returnConnection(conn);
		}
	}

	/**
	 * Deletes by primary key on the given context and returns true when at least one row went,
	 * false for an unknown id.
	 */
	private boolean remove(Object context, String sessionId) throws SessionOperationException {
		String sql = "DELETE FROM " + tableName + " where " + COLUMN_IDKEY + " = ?";
		ConnectionWrapper conn = contextToConnection(context);
		try {
			PreparedStatement ps = conn.getStatement(sql);
			ps.setString(1, sessionId);
			int rows = ps.executeUpdate();
			cease();
			return rows > 0 ? true : false;
		} catch (SQLException e) {
			String msg = "SQL error when trying to empty table. " + sql + ".\n" + DbUtils.sqlError(e);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} catch (Exception e) {
			String msg = "DB Connection Failure. Failed during emptying table. Reason : " + e.getMessage();
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		}
	}

	@Override
	public boolean remove(Object context, SessionData session) throws SessionOperationException {
		return remove(context, session.getId());
	}

	/**
	 * Borrows a connection for one lookup and returns it even when the lookup throws.
	 */
	@Override
	public SessionData find(String sessionId) throws SessionOperationException {
		ConnectionWrapper dbConn = null;
		try {
			dbConn = borrowObject();
			return find(dbConn, sessionId);
		} finally {
			if (dbConn != null)
				returnConnection(dbConn);
		}
	}

	/**
	 * Only unexpired rows match: TIMEOUTTIME must be strictly greater than now, so a session with
	 * timeout 1000 is already missed when the clock reads 1000; no match returns null.
	 */
	public SessionData find(Object context, String sessionId) throws SessionOperationException {
		ConnectionWrapper conn = contextToConnection(context);
		SessionData session = null;

		String sql = "select " + COLUMN_IDKEY + ", " + COLUMN_EXPTIME_MS + ", " + COLUMN_CONTAINERDATA + " from "
		        + tableName + " where " + COLUMN_IDKEY + " = ? and " + COLUMN_EXPTIME_MS + " > ?";

		try {
			PreparedStatement ps = conn.getStatement(sql);
			ps.setString(1, sessionId);
			ps.setLong(2, System.currentTimeMillis());

			ResultSet resultSet = ps.executeQuery();
			SessionDataSerializer deserializer = new SessionDataSerializer();
			while (resultSet.next()) {
				// Id and timeout come from their columns and the other fields from the data blob;
				// the origin host column is not read.
				session = new SessionData(resultSet.getString(1));
				session.setTimeoutTime(resultSet.getLong(2));
				deserializer.deserialize(session, ByteBuffer.wrap(resultSet.getBytes(3)));
			}
		} catch (SQLException e) {
			throw new SessionOperationException(DbUtils.sqlError(e), e);
		} catch (BufferUnderflowException e) {
			throw new SessionOperationException("Failed to decode data", e);
		}
		return session;
	}

	/**
	 * Only a ConnectionWrapper from beginTransaction or a borrowed one is accepted; null or any
	 * other type throws with the type name in the message.
	 */
	private ConnectionWrapper contextToConnection(Object context) throws SessionOperationException {
		if (context == null || !(context instanceof ConnectionWrapper)) {
			throw new SessionOperationException("Illegal context type: "
			        + (context == null ? "null" : context.getClass().getName()));
		}
		return (ConnectionWrapper) context;
	}

	/**
	 * Counts every row in the table, expired ones included, on a plain Statement that is closed in
	 * the finally block.
	 */
	@Override
	public Long getSize(String sql) throws SessionOperationException {
		ConnectionWrapper conn = borrowObject();
		Statement stmt = null;
		try {
			stmt = conn.getConnection().createStatement();
			ResultSet rs = stmt.executeQuery("select count(*) from " + tableName);
			while (rs.next()) {
				return rs.getLong(1);
			}

			cease();
		} catch (SQLException e) {
			String msg = "Failed to count rows:\n" + DbUtils.sqlError(e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
			returnConnection(conn);
		}
		return 0L;
	}

	/**
	 * Only the first failure of a run sends a notification; later ones are dropped until cease
	 * resets the flag.
	 */
	@Override
	public void raise(String text) {
		if (!sentError) {
			Services.notify("SessionHandler", NotificationId.getNotificationId("SESSION_PERSISTENT_OPERATION_FAILURE"),
			        text);
			sentError = true;
		}
	}

	/**
	 * Sends the recovery notice only when a failure notice is outstanding, so calling it after
	 * every success is cheap.
	 */
	@Override
	public void cease() {
		if (sentError) {
			Services.notify("SessionHandler", NotificationId.getNotificationId("SESSION_PERSISTENT_OPERATION_OK"), "");
			sentError = false;
		}
	}

	/**
	 * Shared by raise and cease across all operations on this instance.
	 */
	private boolean sentError = false;
	/**
	 * Assigned only by initialize(), so every use checks for null; an instance built by the
	 * package constructor notifies on failures but logs nothing.
	 */
	private Logger myLogger;

	/**
	 * Returns every session whose timeout falls before now plus timeAheadMs, already expired ones
	 * included; at now 10000 with timeAheadMs 5000 it returns rows with TIMEOUTTIME below 15000.
	 */
	public List<SessionData> readAhead(int timeAheadMs) throws SessionOperationException {
		List<SessionData> result = new LinkedList<SessionData>();

		String sql = null;
		ConnectionWrapper dbConn = null;
		try {
			dbConn = (ConnectionWrapper) connectionPool.borrowObject();

			sql = "select " + COLUMN_IDKEY + ", " + COLUMN_EXPTIME_MS + ", " + COLUMN_CONTAINERDATA + " from "
			        + tableName + " where " + COLUMN_EXPTIME_MS + " < ?";
			PreparedStatement ps = dbConn.getStatement(sql);
			ps.setLong(1, System.currentTimeMillis() + timeAheadMs);
			ResultSet resultSet = ps.executeQuery();
			SessionDataSerializer deserializer = new SessionDataSerializer();
			while (resultSet.next()) {
				SessionData sess = new SessionData(resultSet.getString(1));
				sess.setTimeoutTime(resultSet.getLong(2));
				deserializer.deserialize(sess, ByteBuffer.wrap(resultSet.getBytes(3)));
				result.add(sess);
			}

		} catch (SQLException e) {
			throw new SessionOperationException("Failed to fetch entities from the database. SQL query: " + sql
			        + "\n" + DbUtils.sqlError(e));
		} catch (Exception e) {
			throw new SessionOperationException(
			        "DB Connection Failure. Failed to fetch entities from the database. Reason: " + e.getMessage());
		} finally {
			returnConnection(dbConn);
		}

		return result;
	}

	/**
	 * Deletions run on the same connection while the result set is still open, and one commit at
	 * the end covers them when that connection is in manual-commit mode; the return value counts
	 * rows actually removed.
	 */
	@Override
	public int removeFromConfig(String confId) throws SessionOperationException {
		int rows = 0;

		// The configuration id is packed in the data column, so every row is read and only the
		// sessions of confId are deleted.
		String sql = "select " + COLUMN_IDKEY + ", " + COLUMN_CONTAINERDATA + " from " + tableName;
		ConnectionWrapper dbConn = null;
		Statement st = null;
		try {
			dbConn = (ConnectionWrapper) connectionPool.borrowObject();
			st = dbConn.getConnection().createStatement();
			ResultSet resultSet = st.executeQuery(sql);
			SessionDataSerializer deserializer = new SessionDataSerializer();
			while (resultSet.next()) {
				SessionData sess = new SessionData(resultSet.getString(1));
				deserializer.deserialize(sess, ByteBuffer.wrap(resultSet.getBytes(2)));
				// The configuration test runs first, so remove is called only for matching
				// sessions.
				if (confId.equals(sess.getConfigurationID()) && remove(dbConn, sess.getId())) {
					rows++;
				}
			}

			if (!dbConn.getConnection().getAutoCommit()) {
				dbConn.getConnection().commit();
			}

			cease();
		} catch (SQLException e) {
			String msg = "SQL error when trying to empty table. " + sql + ".\n" + DbUtils.sqlError(e);
			raise(msg);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			throw new SessionOperationException(e);
		} catch (Exception e) {
			String msg = "DB Connection Failure. Failed during emptying table. Reason : " + e.getMessage();
			raise(msg);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			throw new SessionOperationException(e);
		} finally {
			returnConnection(dbConn);
			if (st != null) {
				try {
					st.close();
				} catch (Exception e) {
				}
			}
		}
		return rows;
	}

	/**
	 * One DELETE by origin host; with a null host the SQL equality matches no row, so zero is
	 * returned.
	 */
	@Override
	public int removeFromHost(String originHost) throws SessionOperationException {
		int rows = 0;

		String sql = "DELETE FROM " + tableName + " where " + COLUMN_ORIGINHOST + " = ?";
		ConnectionWrapper dbConn = null;
		try {
			dbConn = (ConnectionWrapper) connectionPool.borrowObject();

			PreparedStatement ps = dbConn.getStatement(sql);
			ps.setString(1, originHost);
			rows += ps.executeUpdate();

			if (!dbConn.getConnection().getAutoCommit()) {
				dbConn.getConnection().commit();
			}

			cease();
		} catch (SQLException e) {
			String msg = "SQL error when trying to empty table. " + sql + ".\n" + DbUtils.sqlError(e);
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} catch (Exception e) {
			String msg = "DB Connection Failure. Failed during emptying table. Reason : " + e.getMessage();
			if (myLogger != null)
				myLogger.log(Level.SEVERE, msg, e);
			raise(msg);
			throw new SessionOperationException(msg, e);
		} finally {
			returnConnection(dbConn);
		}

		return rows;
	}

	/**
	 * Stops only the expiry watcher; the pool and the table are left untouched.
	 */
	@Override
	public void terminate() {
		if (myWatcher != null)
			myWatcher.terminate();
	}

	@Override
	public void addListener(ExpiryListener listener) {
		myWatcher.addListener(listener);
	}

	/**
	 * Registers the expiry with the in-memory watcher only; the TIMEOUTTIME column is changed only
	 * by insert and update.
	 */
	@Override
	public void setExpiry(String sessionId, long exptime) {
		myWatcher.add(new SessionExpirable(sessionId, exptime));
	}

	/**
	 * Sets the logger and pool that the no-argument constructor leaves unset, then checks or
	 * creates the table, so it must run before any other call on such an instance.
	 */
	public void initialize() throws InitializationException {
		myLogger = LoggerFactory.createLogger("module.Runtime Processing.Session Handler");
		try {
			connectionPool = DatabaseConnectionPool.getPool("JdbcSessionCollection", "JdbcSessionCollection");
		} catch (Exception e) {
			throw new InitializationException("Failed to get pool 'JdbcSessionCollection'");
		}
		createTable();
	}
}
