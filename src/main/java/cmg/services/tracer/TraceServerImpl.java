package cmg.services.tracer;

import cmg.commonpool.CommonPool;
import cmg.services.Services;
import cmg.services.Version;
import cmg.services.db.DbMigrator;
import cmg.services.db.MigrationFailedException;
import cmg.services.trace.TraceCollection;
import cmg.services.trace.TraceItem;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.MasterTransRecord;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.services.tracer.dbmigrate.TraceDBMigrationList;
import cmg.services.tracer.sqltables.SQLConfigSettings;
import cmg.services.tracer.sqltables.SQLFilterParams;
import cmg.services.tracer.sqltables.SQLFilterSettings;
import cmg.services.tracer.sqltables.SQLMap;
import cmg.services.tracer.sqltables.SQLMapEvent;
import cmg.services.tracer.sqltables.SQLMasterTransaction;
import cmg.services.tracer.sqltables.SQLTraceCollection;
import cmg.services.tracer.sqltables.SQLTransaction;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 *
 * This class connects to the trace database and fetches the required information<br>
 * from it.
 *
 */

public class TraceServerImpl 
{
	/**
	 * Used as both the pool id and the subscriber id, so unsubscribe must pass the same value.
	 */
	private final String traceDbId = "TraceDB";
	private transient CommonPool myCommonPool;

	/**
	 * Passed as copyRelatedTo to the max/min id queries: "C" for whole-collection copies, "S" for
	 * saving selected master transactions.
	 */
	private static final String TRACECOLLECTION_COPY_RECORD = "C",
	TRACECOLLECTION_SAVE_RECORD = "S";

	private Logger myLogger;
	private int maxAllowedLimit;
	/**
	 * Caches whether getDb_full has read the limit, so getMaxLimit reads it only once.
	 */
	private boolean maxLimitSet = false;


	/**
	 * 
	 * @param ip - IP address of the database server.
	 * @param driver - Driver class name for the database server.
	 * @param userName - Database Server Userid.
	 * @param password - Database Server Password.
	 * @param url - Connection URL.
	 * @param maxidle - Pool setting
	 * @param maxactive - Pool setting
	 * @param maxActiveConnections - Maximum active connections in the pool
	 * @param logger 
	 * @throws ConnectionException
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws MigrationFailedException 
	 */
	public TraceServerImpl(String ip, String driver, String userName, String password, String url, String maxidle, String maxactive,
			int maxActiveConnections, Logger logger) throws ConnectionException, SQLException, RemoteException, MigrationFailedException {

		this.startDatabase(ip, driver, userName, password, url, maxidle, maxactive, maxActiveConnections, logger);
	}
	
	/**
	 * This method establish the connection from the server and also create traceDb schema 
	 * @param ip
	 * @param driver
	 * @param userName
	 * @param password
	 * @param url
	 * @param maxidle 
	 * @param maxactive
	 * @param maxActiveConnections
	 * @param logger
	 * @throws ConnectionException
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws MigrationFailedException 
	 */
	public void startDatabase(String ip, String driver, String userName, String password, String url, 
			String maxidle, String maxactive, int maxActiveConnections, Logger logger)
					throws ConnectionException, SQLException, RemoteException, MigrationFailedException {

		myLogger = logger;
		
		if (url.indexOf("jdbc:mysql") >= 0) {// Append autoReconnect only for mysql db
			String connectionOptions = "autoReconnect=true";
			url += (url.indexOf("?") > 0) ? "&" + connectionOptions : "?" + connectionOptions;
		}
		
		ConnectionWrapper myConnectionWrapper = null;

		try {
			myCommonPool = DatabaseConnectionPool.getPool(traceDbId, ip, userName, password, driver, maxidle, maxactive, url, maxActiveConnections, traceDbId, false, logger);
			myConnectionWrapper = getDbConnection();
			
		} catch (Exception e) {
			// Clearing the pool makes getDbConnection fail fast with "Could not get an instance of
			// pool." afterwards.
			myCommonPool = null;
			throw new ConnectionException("Could not connect to the Database ", e);
		}

		if (myConnectionWrapper == null) {
			throw new ConnectionException("Connection to the Database Server cannot be established.", new Exception());
		}
		
		// The database server may limit concurrent connections; the pool must not exceed that limit.
		int maxLimitFromDb = myConnectionWrapper.getConnection().getMetaData().getMaxConnections();
		// JDBC reports 0 when the limit is unknown or unlimited, so the pool is left unchanged in
		// that case. Otherwise the pool is capped at the server's limit.
		if (maxLimitFromDb != 0 && maxActiveConnections > maxLimitFromDb) {
			myCommonPool.setMaxActive(maxLimitFromDb);
			myLogger.warning("Database server does not support more than "
					 + maxLimitFromDb + ".\nSo setting the maximum active connections in pool="
					 + maxLimitFromDb);
		}

		try {
			/**
			 * Checks whether all the tables exist in the database.<br>
			 * And creates the non-existing ones.
			 * */
			createTables(myConnectionWrapper);
		} catch (MigrationFailedException mfe) {
			// This catch must stay before the generic one; otherwise migration failures would go
			// through getException and be reported as SQL or connection errors.
			throw new MigrationFailedException(mfe);
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			// The startup connection is returned on every path, including a failed migration.
			returnDbConnection(myConnectionWrapper);
		}
	}

	/**
	 * Destroys the connection pool and clears its object.
	 * 
	 */
	public void stopDatabase() {
		
		// Also unsubscribes traceDbId and closes the pool. close() only clears it.
		if (myCommonPool == null)
			return;
		
		myCommonPool.clear();
		try {
			myCommonPool.unsubscribe(traceDbId);
			myCommonPool.close();
		} catch (Exception e) {
			myLogger.warning("Common pool can not be closed. Reason:" + e.getMessage());
		}
	}

	/**
	 * Accepts null, so finally blocks can call it even when borrowing failed. A failed return is
	 * only logged.
	 */
	public void returnDbConnection(ConnectionWrapper myConnectionWrapper) {

		try {
			if (myConnectionWrapper != null) {
				myCommonPool.returnObject(myConnectionWrapper);// return connection object
			}
		} catch (Exception e) {
			myLogger.severe("Connection cannot be returned to the common pool.");
		}
	}

	/**
	 * Borrows connection from pool and returns the connection object
	 * 
	 * @return Connection con
	 * @throws ConnectionException
	 *             , when not able to get connection
	 */
	public ConnectionWrapper getDbConnection() throws ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		
		if (myCommonPool == null)
			throw new ConnectionException("Could not get an instance of pool.");

		try {
			// A null borrow and any exception from the pool both end as ConnectionException. The
			// catch below adds the cause's message to the text.
			myConnectionWrapper = (ConnectionWrapper) myCommonPool.borrowObject();// get the connection object
				if (myConnectionWrapper == null) 
					throw new ConnectionException("Could not get an instance of connection from pool.");
			

			if (myConnectionWrapper.getConnection() != null) {
				if (myConnectionWrapper.getConnection().isClosed() == false) {
					return myConnectionWrapper;// return the connection object
				}
				returnDbConnection(myConnectionWrapper);
				myCommonPool.invalidateObject(myConnectionWrapper);

				// Retry after a dead connection. Together with the first borrow, at most five
				// connections are tried. Each rejected one is returned and then invalidated so the
				// pool drops it rather than handing it out again.
				for (int i = 0; i < 4; i++) {
					myConnectionWrapper = (ConnectionWrapper) myCommonPool.borrowObject();
					if (myConnectionWrapper == null)
						throw new Exception("Could not get an instance of connection from pool.");
					
					if (myConnectionWrapper.getConnection() == null) {
						returnDbConnection(myConnectionWrapper);
						myCommonPool.invalidateObject(myConnectionWrapper);
						continue;
					}
					if (myConnectionWrapper.getConnection().isClosed() == false)
						return myConnectionWrapper;
					returnDbConnection(myConnectionWrapper);
					myCommonPool.invalidateObject(myConnectionWrapper);

				}
			} else {
				returnDbConnection(myConnectionWrapper);
				myCommonPool.invalidateObject(myConnectionWrapper);

				for (int i = 0; i < 4; i++) {
					myConnectionWrapper = (ConnectionWrapper) myCommonPool.borrowObject();
					if (myConnectionWrapper == null)
						throw new Exception("Could not get an instance of connection from pool.");

					if (myConnectionWrapper.getConnection() == null) {
						returnDbConnection(myConnectionWrapper);
						myCommonPool.invalidateObject(myConnectionWrapper);
						continue;
					}
					if (myConnectionWrapper.getConnection().isClosed() == false)
						return myConnectionWrapper;
					returnDbConnection(myConnectionWrapper);
					myCommonPool.invalidateObject(myConnectionWrapper);
				}
			}

			// Reached only when every retry gave a null or closed connection.
			throw new ConnectionException("Could not get the instance of connection from pool.", new Exception());
		} catch (Exception e) {
			throw new ConnectionException("Could not get the instance of connection from pool." + e.getMessage(), e);
		}
	}

	/**
	 * <br>
	 * This will be called on start up which creates all the tables required for tracing functionality.
	 * 
	 * @param Connection
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 * @throws MigrationFailedException 
	 */

	public void createTables(ConnectionWrapper conWrapper) throws SQLException, RemoteException,
			ConnectionException, MigrationFailedException {

		/*
		 * If any table had to be created, the upgrade migration is not executed.
		 */
		PreparedStatement stmt = null;
		
		// Each create statement is expected to throw when its table already exists, so a
		// successful executeUpdate means the table was new.
		int tableExist = 0; // 0 while all tables already exist,
				   			// set to 1 as soon as a table had to be created.
		// Creating Trace Collection Table in Database.
		try {
			stmt = SQLTraceCollection.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
			// table already exists
		} finally {
			stmt.close();
		}

		// Creating Config Settings Table in Database.
		try {
			stmt = SQLConfigSettings.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}

		// Creating Filter Settings Table in Database.
		try {
			stmt = SQLFilterSettings.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}

		// Creating Master Transaction Table in Database.
		try {
			stmt = SQLMasterTransaction.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}

		// Creating Transaction Table in Database.
		try {
			stmt = SQLTransaction.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}
		
		// Creating Map Event Table in Database.
		try {
			stmt = SQLMapEvent.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}

		// Creating Map Table in Database.
		try {
			stmt = SQLMap.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}

		// Creating Filter Param Table in Database.
		try {
			stmt = SQLFilterParams.getCreateTableStmt(stmt, conWrapper);
			stmt.executeUpdate();
			tableExist = 1;
		} catch (Exception e) {
		} finally {
			stmt.close();
		}
		
		
		try {
			// "set session" affects only this pooled connection, not the other connections in the
			// pool. A failure is logged and startup continues.
			stmt = conWrapper.getStatement("set session wait_timeout=2600000");
			stmt.executeUpdate();
			
		} catch (Exception e) {
			myLogger.severe("Wait time for the connection could not be set. It should be set manually");
		} finally {
			stmt.close();
		}
		
		try {
			migrateDb(conWrapper);
		} catch (Exception e) {
			myLogger.finer("Wait time for the connection could not be set. It should be set manually");
		}
		
		
		/*
		 * If all tables already existed, run the migrations; otherwise just record the current migration state.
		 */

		DbMigrator dbMigratorInstance = DbMigrator.getInstance();

		// Only a fully existing schema runs the upgrade list. A freshly created schema records the
		// current build and product code as its migration state. This connection is borrowed
		// straight from the pool, skipping the closed-connection checks in getDbConnection.
		if (tableExist == 0) { // all tables already existed
			try {
				ConnectionWrapper myConnectionWrapper = (ConnectionWrapper) myCommonPool.borrowObject();
				dbMigratorInstance.migrateDB(myConnectionWrapper, TraceDBMigrationList.getMigratorList(),
						DbMigrator.RegisteredDbId.TRACER); // upgrading
				myCommonPool.returnObject(myConnectionWrapper);
			} catch (Exception e) {
				throw new MigrationFailedException(e);
			}
		}
		else  {
			dbMigratorInstance.updateDBParamters(Version.BUILD_NUMBER, Version.PRODUCT_CODE, DbMigrator.RegisteredDbId.TRACER);
		
		}
	}
	/**
	 * Adds the filter's trace-name column to tables created before it existed. Once the column
	 * exists, the ALTER fails on every start and is only logged.
	 */
	public void migrateDb(ConnectionWrapper conWrapper) throws SQLException {
		Statement stmt = null;
		try {
			stmt = conWrapper.getConnection().createStatement();
			stmt.executeUpdate("ALTER TABLE " + SQLFilterSettings.tableName + " ADD " + SQLFilterSettings.columnNames[SQLFilterSettings.TRACE_COL_NAME] +
					" VARCHAR(100)");

		} catch (Exception e) {
			myLogger.warning("Table can not be altered. Reason:" + e.getMessage());
		} finally {
			stmt.close();
		}
	}

	/**
	 * Fetches the MapEvents for a particular MTransId.
	 * 
	 * @param vItems
	 * @param traceCollectionId
	 * @param MTransID
	 * @return Vector of trace items
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	private Vector<TraceItem> getMapEventsForMTransactionId(Vector<TraceItem> vItems, int traceCollectionId, String MTransID)
			throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;
		PreparedStatement stmtMT = null;
		PreparedStatement stmtTS = null;

		int count = 0;
		try {
			myConnectionWrapper = getDbConnection();
			// First check if traceCollectionId exists
			stmt = SQLTraceCollection.getSelectStmtForMasterId(stmt, myConnectionWrapper, traceCollectionId);
			ResultSet rs = stmt.executeQuery();
			count = 0;
			if (rs.next()) {
				count++;
			}
			if (count > 0) {
				// Now for mTransId
				stmtMT = SQLTransaction.getSelectStmtFromTableForMTransID(stmtMT, myConnectionWrapper, traceCollectionId, MTransID);
				ResultSet rsM = stmtMT.executeQuery();
				String tracColName = "";
				count = 0;
				if (rsM.next()) {
					// The trace name comes from column 3 of the first matching transaction row
					// only.
					tracColName = rsM.getString(3);
					count++;
				}

				if (count > 0) {
					stmtTS = SQLMapEvent.getSelectStmtFromTableForMTransID(stmtTS, myConnectionWrapper, traceCollectionId, MTransID);
					// Only reached when both the collection and a transaction for MTransID exist.
					// Otherwise vItems comes back unchanged.
					vItems = fillMapEventsInTraceItem(vItems, stmtTS, MTransID, tracColName);
				}
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);

		} finally {
			returnDbConnection(myConnectionWrapper);

			if (stmt != null)
				stmt.close();

			if (stmtMT != null)
				stmtMT.close();

			if (stmtTS != null)
				stmtTS.close();
		}
		return vItems;
	}

	/**
	 * Fetches all the MapEvents for a particular MTransId and adds a trace item for each of them.<br>
	 * Each trace item gets an empty map; the first map event of each transaction is flagged.<br>
	 * 
	 * @param vItems
	 * @param stmt
	 * @param MTransID
	 * @param traceName
	 * @return vector of trace items, or null on error
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	private Vector<TraceItem> fillMapEventsInTraceItem(Vector<TraceItem> vItems, PreparedStatement stmt,
			String MTransID, String traceName) throws SQLException, RemoteException, ConnectionException {

		// Any error is logged and null is returned in place of the vector, so the caller's vItems
		// becomes null.
		try {
			ResultSet rs = stmt.executeQuery();

			int tTransactionId, tmapId = -1, tMapEventId, transactionId;
			String tType, tMapEvent, tTimeStamp;
			long tMapTime;
			boolean isMapId = false;
			while (rs.next()) {
				tMapEventId = rs.getInt(1);
				transactionId = rs.getInt(2);
				// Column 3 is not read here.
				tType = rs.getString(4);
				tMapEvent = rs.getString(5);
				tMapTime = rs.getLong(6);
				tTransactionId = rs.getInt(7);
				tTimeStamp = rs.getString(8);
				
				HashMap<String, Object> map = new HashMap<String, Object>();

				// Flags the first row of each run of equal transaction ids. It compares only with
				// the previous row, so it relies on rows of one transaction arriving together.
				// tmapId starts at -1, so the first row is flagged unless its id is -1. Example:
				// ids 5,5,7,5 give true,false,true,true.
				if (transactionId != tmapId)
				{
					tmapId = transactionId;
					isMapId = true;
				}
				else
					isMapId = false;

				TraceItem item = new TraceItem(tMapEventId, tMapTime, tType, tMapEvent, map, traceName, isMapId, MTransID,
						tTransactionId, tTimeStamp);
				
				vItems.add(item);
			}
			return vItems;
		} catch (Exception e) {
			myLogger.severe("Error while filling map events " + e.getMessage());
			return null;
		}
	}

	/**
	 * Takes the row id of the MapEvent table and fetches the associated Map details for that MapEventId,
	 * converting each value to its stored type.
	 * 
	 * @param mapId
	 * @param destType
	 * @return Hash map of string
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public HashMap<String, Object> getMap(int mapId, String destType)
			throws SQLException, RemoteException, ConnectionException {

		HashMap<String, Object> hMapReturn = new HashMap<String, Object>();
		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;
		try {
			myConnectionWrapper = getDbConnection();

			stmt = SQLMap.getSelectStmtFromTableForMapEventID(stmt, myConnectionWrapper, mapId, destType);
			ResultSet rs = stmt.executeQuery();

			while (rs.next()) { 
				// Matching uses contains, so fully qualified names such as "java.lang.Integer"
				// also match. String is tested first. Unknown types are kept as strings. A value
				// that does not parse as its type raises NumberFormatException, which goes to
				// getException.
				if (rs.getString(3).contains("String")) {
					hMapReturn.put(rs.getString(1), rs.getString(2));
				} else if (rs.getString(3).contains("Integer")) {
					hMapReturn.put(rs.getString(1), Integer.valueOf(rs.getString(2)));
				} else if (rs.getString(3).contains("Float")) {
					hMapReturn.put(rs.getString(1), Float.valueOf(rs.getString(2)));
				} else if (rs.getString(3).contains("Double")) {
					hMapReturn.put(rs.getString(1), Double.valueOf(rs.getString(2)));
				} else if (rs.getString(3).contains("Long")) {
					hMapReturn.put(rs.getString(1), Long.valueOf(rs.getString(2)));
				}
				else {
					hMapReturn.put(rs.getString(1), rs.getString(2));
				}
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return hMapReturn;
	}

	/**
	 * This method will call other sub methods and returns all the trace items of a particular master transaction id.<br>
	 * It will add the set of trace items of all transaction related to a particular mtransid to vItems.
	 * 
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */

	public Vector<TraceItem> internalGetMapInformation(Vector<TraceItem> vItems, int traceCollectionId, String MTransId)
			throws SQLException, RemoteException, ConnectionException {

		try {
			// Only SQLException is logged and swallowed, leaving vItems as passed in.
			// ConnectionException still propagates.
			vItems = getMapEventsForMTransactionId(vItems, traceCollectionId, MTransId);
		} catch (SQLException e) {
			myLogger.warning("TraceManagerImpl::getMapInformation::\n" + e.getMessage());
		}
		return vItems;
	}

	/**
	 * Fetches all the TraceCollection records from the TraceCollection table.
	 * 
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public Vector<TraceCollection> getAllTC() throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		Vector<TraceCollection> vReturn = null;
		PreparedStatement stmt = null;

		try {
			myConnectionWrapper = getDbConnection();
			stmt = SQLTraceCollection.selectAllTraceCollections(stmt, myConnectionWrapper);
			ResultSet rs = stmt.executeQuery();
			vReturn = new Vector<TraceCollection>();
			while (rs.next()) {
				TraceCollection tC = new TraceCollection(rs.getInt(1), rs.getString(2), rs.getInt(3),
						rs.getString(4), rs.getString(5), Long.valueOf(rs.getLong(6)));
				vReturn.add(tC);
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return vReturn;
	}

	/**
	 * Fetches TraceCollection record for a particular TraceCollectionName.
	 * 
	 * @param traceColName
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public Vector<TraceCollection> getTCForName(String traceColName) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		Vector<TraceCollection> vReturn = null;
		PreparedStatement stmt = null;

		try {
			myConnectionWrapper = getDbConnection();

			stmt = SQLTraceCollection.getSelectStmtForTraceCollection(stmt, myConnectionWrapper, traceColName);
			ResultSet rs = stmt.executeQuery();
			vReturn = new Vector<TraceCollection>();
			while (rs.next()) {
				TraceCollection tC = new TraceCollection(rs.getInt(1), rs.getString(2), rs.getInt(3),
						rs.getString(4), rs.getString(5), Long.valueOf(rs.getLong(6)));
				vReturn.add(tC);
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return vReturn;
	}

	/**
	 * Fetches the MTransIds records which belong to a particular TraceCollectionId.
	 * 
	 * @param colId
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */

	public Vector<MasterTransRecord> getMasterTransactionIds(int colId) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;

		try {
			myConnectionWrapper = getDbConnection();

			stmt = SQLMasterTransaction.getSelectMTransIdStmtFromTableForTCID(myConnectionWrapper, colId);

			return getMasterTransaction(stmt);
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return null;
	}

	/**
	 * Fetches all the transaction records filtered for a particular MTransId and TraceCollectionId.
	 * 
	 * @param traceCollectionId
	 * @param MTransId
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public int[] getTransactionIds(int traceCollectionId, String MTransId) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;

		try {
			myConnectionWrapper = getDbConnection();

			stmt = SQLTransaction.getSelectStmtFromTableForMTransID(stmt, myConnectionWrapper, traceCollectionId, MTransId);

			return getDbEntityIds(stmt);

		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}

		return null;
	}

	/**
	 * Fills a vector with master transaction records after fetching each master transaction record.
	 * 
	 * @param stmt
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	private Vector<MasterTransRecord> getMasterTransaction(PreparedStatement stmt)
			throws SQLException, RemoteException, ConnectionException {

		ResultSet rs = stmt.executeQuery();
		Vector<MasterTransRecord> vReturn = new Vector<MasterTransRecord>();
		while (rs.next()) {
			// Constructor arguments take columns in the order 1, 3, 5, 2, 6, 4, 7, not in column
			// order.
			MasterTransRecord mtRecord = new MasterTransRecord(rs.getInt(1), rs.getString(3), rs.getLong(5),
					rs.getString(2), rs.getString(6), rs.getLong(4), rs.getString(7));
			vReturn.add(mtRecord);
		}

		return vReturn;
	}

	/**
	 * It accepts a PreparedStatement and fetches the records for the statement.
	 * 
	 * @param stmt
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	private int[] getDbEntityIds(PreparedStatement stmt)
			throws SQLException, RemoteException, ConnectionException {

		int[] rV;
		ResultSet rs = stmt.executeQuery();

		List<Integer> vReturn = new Vector<Integer>();

		// Only column 1 of each row is kept. No rows gives an empty array, not null.
		while (rs.next()) {
			vReturn.add(rs.getInt(1));
		}
		rV = new int[vReturn.size()];
		for (int index = 0; index < vReturn.size(); index++)
			rV[index] = vReturn.get(index).intValue();

		return rV;
	}

	/**
	 * Fetches all the filter parameters corresponding to a filter and returns the filter setting object.
	 * 
	 * @param filterName
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public FilterSettings getFilterSettings(String filterName) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmtFilterFromFilters = null;
		PreparedStatement stmtFilterFromFilterParams = null;
		String traceColName;
		String filterDescription;
		String filName;
		boolean dErr;

		HashSet<String> set1 = null;
		HashSet<String> set2 = null;

		try {
			myConnectionWrapper = getDbConnection();
			stmtFilterFromFilters = SQLFilterSettings.getSelectStmtFilterFromFilters(stmtFilterFromFilters, myConnectionWrapper, filterName);
			ResultSet rsFilterFromFilter = stmtFilterFromFilters.executeQuery();

			// No matching filter leads to the null at the end.
			if (rsFilterFromFilter.next()) { // checking whether filter exist on not
				filName = filterName;

				set1 = getList(rsFilterFromFilter.getString(1));

				set2 = getList(rsFilterFromFilter.getString(2));

				traceColName = rsFilterFromFilter.getString(7);
				filterDescription = rsFilterFromFilter.getString(8);

				// Column 3 must be exactly "Y" for true. Any other value, case included, gives
				// false. A null value throws.
				dErr = rsFilterFromFilter.getString(3).equals("Y") ? true : false;

				int maxTraceCollection = 10;
				int callMultipiler = 1000;
				int errorLevel = 1000;
				int traceColumnSize = 0;

				// The defaults survive only when reading a column throws SQLException. Values
				// parsed before that column keep their parsed values. A non-numeric value raises
				// NumberFormatException, which the outer catch passes to getException.
				try {
					errorLevel = Integer.parseInt(rsFilterFromFilter.getString(4));
					traceColumnSize = Integer.parseInt(rsFilterFromFilter.getString(9));
					maxTraceCollection = Integer.parseInt(rsFilterFromFilter.getString(6));
					callMultipiler = Integer.parseInt(rsFilterFromFilter.getString(5));
				} catch (SQLException se) {
				}

				stmtFilterFromFilterParams = SQLFilterParams.getSelectStmtFilterFromFilters(stmtFilterFromFilterParams, myConnectionWrapper,
						filterName);
				ResultSet rsParamFromFilterParams = stmtFilterFromFilterParams.executeQuery();
				Vector<String[]> vParamsTable = new Vector<String[]>();
				int sBit;

				while (rsParamFromFilterParams.next()) {
					String sData[] = new String[5];
					// Parameter column 1 "Y" marks a source match. Any other value is treated as a
					// destination match.
					sBit = rsParamFromFilterParams.getString(1).equals("Y") ? 1 : 0;
					if (sBit == 1)
						sData[0] = "Source Equals";
					else
						sData[0] = "Destination Equals";
					sData[1] = rsParamFromFilterParams.getString(2);
					sData[2] = rsParamFromFilterParams.getString(3);
					sData[3] = rsParamFromFilterParams.getString(4);
					sData[4] = rsParamFromFilterParams.getString(5);
					vParamsTable.add(sData);
				}

				// The set from column 2 is passed before the set from column 1. The constructor
				// order decides which is which.
				return new FilterSettings(filName, filterDescription, traceColName, errorLevel, traceColumnSize, dErr, set2, set1, vParamsTable,
						maxTraceCollection, callMultipiler);
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmtFilterFromFilters != null)
					stmtFilterFromFilters.close();
				if (stmtFilterFromFilterParams != null)
					stmtFilterFromFilterParams.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}

		return null;
	}

	private HashSet<String> getList(String strInput) {

		HashSet<String> set = new HashSet<String>();
		// split takes a regex, but ";:#" has no special characters, so it acts as a literal
		// delimiter: "a;:#b" gives {a, b}. Empty input gives {""}, and trailing empty pieces are
		// dropped. Null input throws NullPointerException.
		String[] strArray = strInput.split(";:#");
		for (int i = 0; i < strArray.length; i++) {
			set.add(strArray[i]);
		}

		return set;
	}
	
	public Vector<String> getAllFiltersList() throws SQLException, RemoteException, ConnectionException {

		Vector<String> v = new Vector<String>();

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmtFilterFromFilters = null;

		try {
			myConnectionWrapper = getDbConnection();
			stmtFilterFromFilters = SQLFilterSettings.getSelectListOfFiltersStmt(stmtFilterFromFilters, myConnectionWrapper);
			ResultSet rsFilterFromFilter = stmtFilterFromFilters.executeQuery();

			while (rsFilterFromFilter.next()) {
				String filName = rsFilterFromFilter.getString(1);
				// Blank filter names are left out of the list.
				if (filName.trim().length() != 0)
					v.add(filName);
			}

			return v;
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmtFilterFromFilters != null)
					stmtFilterFromFilters.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}

		return null;
	}

	public String getConfigName(int configId) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmtConfig = null;
		try {
			myConnectionWrapper = getDbConnection();
			stmtConfig = SQLConfigSettings.getSelectConfigStmtForConfigId(stmtConfig, myConnectionWrapper, configId);
			ResultSet rsConfig = stmtConfig.executeQuery();

			// Null when no configuration has that id.
			if (rsConfig.next()) {
				return rsConfig.getString(1);
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmtConfig != null)
					stmtConfig.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return null;
	}
	public String getDefaultCopyName(String traceCollectionName, String copyRecordType) throws SQLException, RemoteException,
	ConnectionException {
		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;
		try {
			myConnectionWrapper = getDbConnection();
			String newCopyRecordType;
			int isPresent = 1;
			int n = 1;
			while (isPresent > 0) {
				int index;
				// Builds a copy name that is not yet used, such as "C(1)_of_trace1", then
				// "C(2)_of_trace1". A name already in the form type(k)... has the text between "("
				// and the first ")" replaced by n. Example: "C(3)_of_x" is tried first as
				// "C(1)_of_x".
				if (traceCollectionName.startsWith(copyRecordType + "(") && (index = traceCollectionName.indexOf(")")) > 0) {
					newCopyRecordType = copyRecordType + "(";
					traceCollectionName = traceCollectionName.substring(0, newCopyRecordType.length())
							+ n + traceCollectionName.substring(index);
				}
				else traceCollectionName = copyRecordType + "(1)_of_" + traceCollectionName;
				stmt = SQLTraceCollection.getCountTraceCollectionStmtForTraceColName(stmt, myConnectionWrapper, traceCollectionName);
				ResultSet rs = stmt.executeQuery();
				// n advances only when the count query returns a row with a count of 1 or more.
				if (rs.next()) {
					if (rs.getInt(1) < 1)
						return traceCollectionName;
					n++;
				}
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			if (myConnectionWrapper != null)
				returnDbConnection(myConnectionWrapper);
		}
		return traceCollectionName;
	}
	/**
	 * This method will insert the trace collection details and insert it in the TraceCollection table with a unique TraceCollectionId and Id.
	 *
	 * @param id
	 * @param name
	 * @param daterecorded
	 * @param timerecorded
	 * @param description
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public boolean insertNewTc(int id, String name, String daterecorded, long timerecorded, String description) throws SQLException,
	RemoteException, ConnectionException {

		ConnectionWrapper myConWrapper = null;
		PreparedStatement insertIntoTc = null;
		PreparedStatement selectTc = null;
		try {
			myConWrapper = getDbConnection();

			/*
			 * Before inserting, check whether a trace collection with this name already exists.
			 */
			selectTc = SQLTraceCollection.getSelectStmtForTraceCollection(selectTc, myConWrapper, name);
			ResultSet rs = selectTc.executeQuery();
			// An existing name gives false and nothing is inserted.
			if (rs.next()) { // trace collection already exists
				return false;
			}

			/*
			 * when name does not exist
			 */
			insertIntoTc = SQLTraceCollection.getInsertIntoTableStmt(insertIntoTc, myConWrapper, id, name, daterecorded, timerecorded,
					description);
			insertIntoTc.executeUpdate();
			return true;
		} catch (Exception e) {
			getException(myConWrapper, e);
			return false;
		} finally {
			try {
				if (insertIntoTc != null)
					insertIntoTc.close();
				if (selectTc != null)
					selectTc.close();
			} catch (Exception e) {
			}
			if (myConWrapper != null)
				returnDbConnection(myConWrapper);
		}
	}

	/**
	 * Inserts the filter settings and their parameters if no filter with the same name exists.<br>
	 *
	 * @param filterSettings
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public boolean saveFilter(FilterSettings filterSettings) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmtCountFilters = null;
		PreparedStatement stmtInsertIntoFilters = null;
		PreparedStatement stmtInsertIntoFilterParams = null;

		try {
			myConnectionWrapper = getDbConnection();

			stmtCountFilters = SQLFilterSettings.getCountFiltersStmtForFilterName(stmtCountFilters, myConnectionWrapper, filterSettings.getFilter_name());
			ResultSet rsCountFilters = stmtCountFilters.executeQuery();
			// A count query with no row, or an existing filter of that name, both give false.
			if (!rsCountFilters.next()) {
				return false;
			}
			if (rsCountFilters.getInt(1) == 0) {
				// Here the filter name is not same, insert the
				// filter in database.
				stmtInsertIntoFilters = SQLFilterSettings.getInsertIntoTableStmt(stmtInsertIntoFilters, myConnectionWrapper, filterSettings);
				stmtInsertIntoFilters.executeUpdate();

				// The parameter insert is skipped for a null or empty table, leaving only the
				// filter row.
				if (filterSettings.getParamsTable() != null && filterSettings.getParamsTable().size() > 0) {
					stmtInsertIntoFilterParams = SQLFilterParams.getInsertIntoTableStmt(stmtInsertIntoFilterParams, myConnectionWrapper,
							filterSettings.getParamsTable(),filterSettings.getFilter_name());
					stmtInsertIntoFilterParams.executeUpdate();
				}

				return true;
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				if (stmtCountFilters != null)
					stmtCountFilters.close();
				if (stmtInsertIntoFilters != null)
					stmtInsertIntoFilters.close();
				if (stmtInsertIntoFilterParams != null)
					stmtInsertIntoFilterParams.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConnectionWrapper);
		}
		return false;
	}

	/**
	 * Updates the filter settings and replaces their parameters.
	 *
	 * @param fS
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public void updateFilter(FilterSettings fS) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper myConWrapper = null;
		PreparedStatement updateFilters = null;
		PreparedStatement insertFilterParams = null;
		PreparedStatement deleteFilterParams = null;

		try {
			myConWrapper = getDbConnection();
			updateFilters = SQLFilterSettings.getUpdateTableStmt(updateFilters, myConWrapper, fS);

			updateFilters.executeUpdate();

			// Delete-then-insert replaces the parameter set instead of appending to it. An empty
			// or null parameter table leaves the filter with no parameters.
			deleteFilterParams = SQLFilterParams.getDeleteStmtFilterFromFilters(deleteFilterParams, myConWrapper, fS.getFilter_name());
			deleteFilterParams.executeUpdate();

			if (fS.getParamsTable() != null && fS.getParamsTable().size() > 0) {
				insertFilterParams = SQLFilterParams.getInsertIntoTableStmt(insertFilterParams, myConWrapper, fS.getParamsTable(),fS.getFilter_name());
				insertFilterParams.executeUpdate();
			}
		} catch (Exception e) {
			getException(myConWrapper, e);
		} finally {
			try {
				if (updateFilters != null)
					updateFilters.close();
				if (insertFilterParams != null)
					insertFilterParams.close();
				if (deleteFilterParams != null)
					deleteFilterParams.close();
			} catch (Exception e) {
			}
			returnDbConnection(myConWrapper);
		}
	}

	/**
	 * This method will fetch all the records related to a particular traceCollectionName.<br>
	 * It builds an XML document from the records and returns it as a byte array.
	 *
	 * @param traceColName
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 * @throws IOException
	 */

	public byte[] getDataToExport(String traceColName) throws SQLException, RemoteException, ConnectionException, IOException {

		// These statements read the data to export, in the given order:
		// stmtTC : TraceCollection
		// stmtMTrans : MasterTransaction
		// stmtTrans : Transaction
		// stmtMEvent : MapEvent
		// stmtMap : Map

		StringBuffer fileContent = new StringBuffer();

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmtTC = null;
		PreparedStatement stmtMTrans = null;
		PreparedStatement stmtTrans = null;
		PreparedStatement stmtMEvent = null;
		PreparedStatement stmtMap = null;

		int tracColid = -1;
		try {
			myConnectionWrapper = getDbConnection();
			stmtTC = SQLTraceCollection.getSelectStmtForTraceCollection(stmtTC, myConnectionWrapper, traceColName);
			ResultSet rs = stmtTC.executeQuery();

			// Export order is collection, master transactions, transactions, map events, maps.
			// Each section reads fixed column positions, so the select statements must keep their
			// column order.
			fileContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
			fileContent.append("<Trace>");
			if(rs.next()){
				fileContent.append(TraceXMLConverter.TraceCollection.getOpeningTag());
				tracColid = rs.getInt(1);
				String tracecollectionName = rs.getString(2);
				long daterecorded_Int = rs.getLong( 3 );
				String desc = rs.getString(4);
				String color = rs.getString(5);
				long timerecorded = rs.getLong(6);
			
				// Copy TraceCollection to the file.
				fileContent.append( TraceXMLConverter.TraceCollection.getXML(tracecollectionName,
						daterecorded_Int,
						desc,
						color,
						timerecorded)
				);
				fileContent.append( TraceXMLConverter.TraceCollection.getClosingTag());
			}else{
				// A name missing from the table ends as SQLException through getException.
				throw  new SQLException("Trace Collection removed from Database");
			}

			stmtMTrans = SQLMasterTransaction.getSelectStmtFromTableForTraceColId(stmtMTrans, myConnectionWrapper, tracColid);

			rs = stmtMTrans.executeQuery();

			while(rs.next()){
				// Copy MasterTranactions to the file.
				fileContent.append( TraceXMLConverter.MasterTransaction.getOpeningTag());
				fileContent.append( TraceXMLConverter.MasterTransaction.getXML(rs.getInt(1),
						rs.getString(2),
						rs.getString(3),
						rs.getString(4),
						rs.getLong(5),
						rs.getString(6),
						rs.getString(7),
						rs.getLong(8),
						rs.getLong(9),
						rs.getInt(10)
						)
				);
				fileContent.append( TraceXMLConverter.MasterTransaction.getClosingTag());
			}
			
			stmtTrans = SQLTransaction.getSelectStmtFromTableForTraceColId(stmtTrans, myConnectionWrapper, tracColid);
			rs = stmtTrans.executeQuery();
			while(rs.next()){
				fileContent.append( TraceXMLConverter.Transaction.getOpeningTag());
				fileContent.append( 			// Copy Transactions to the file.
						TraceXMLConverter.Transaction.getXML(
								rs.getInt(1),
								rs.getString(2),
								rs.getString(3),
								rs.getLong(4),
								rs.getLong(5),
								rs.getInt(6),
								rs.getInt(7)
						)
				);

				fileContent.append( TraceXMLConverter.Transaction.getClosingTag());
			}
			// Copy MapEvents to the file.
			
			stmtMEvent = SQLMapEvent.getSelectStmtFromTableForTraceColId(stmtMEvent, myConnectionWrapper, tracColid);
			
			rs = stmtMEvent.executeQuery();
			int transId;
			int mtransId;
			while(rs.next()){
				fileContent.append( TraceXMLConverter.MapEvent.getOpeningTag());
				transId = rs.getInt(2);
				mtransId = rs.getInt(3);
				fileContent.append(
						TraceXMLConverter.MapEvent.getXML(
								rs.getInt(1),
								rs.getString(4),
								rs.getString(5),
								mtransId,
								transId,
								rs.getLong(6),
								rs.getInt(7),
								rs.getInt(8),
								rs.getString(9)
						)
				);

				fileContent.append( TraceXMLConverter.MapEvent.getClosingTag());
			}
			
			stmtMap = SQLMap.getSelectStmtFromTableForTraceColId(stmtMap, myConnectionWrapper, tracColid);
			rs = stmtMap.executeQuery();
			// Copy Maps to the file.
			while(rs.next()){
				
				fileContent.append(TraceXMLConverter.Map.getOpeningTag());
				fileContent.append(TraceXMLConverter.Map.getXML(
						rs.getInt(1),
						rs.getString(2),
						rs.getString(3),
						rs.getString(4),
						rs.getInt(5),
						rs.getInt(6)));
				fileContent.append(TraceXMLConverter.Map.getClosingTag());

			}

			fileContent.append("</Trace>");
		}catch(Exception e){
			getException(myConnectionWrapper, e);
		}finally{
			if(stmtMTrans!=null)
				stmtMTrans.close();
			if(stmtTrans!= null)
				stmtTrans.close();
			if(stmtMEvent!= null)
				stmtMEvent.close();
			if(stmtMap!=null)
				stmtMap.close();
			if(stmtTC!= null)
				stmtTC.close();
			
			returnDbConnection(myConnectionWrapper);
		}
		// The bytes use Services.getDefaultCharsetName(), independent of the encoding named in the
		// header.
		return new String(fileContent).getBytes(Services.getDefaultCharsetName());
	}

	/**
	 * Appends the given values to the insert statement of the table selected by flag and executes it.<br>
	 *
	 * @param strName
	 * @param flag
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public void importTC( String strName,int flag) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper mycon = null;
		try {
			mycon = getDbConnection();
			Statement stmt = mycon.getConnection().createStatement();
			// flag picks the table: 0 trace collection, 1 master transaction, 2 transaction, 3 map
			// event, 4 map. strName is appended to the table's default insert text, so it must
			// hold the rest of the statement. Flag 0 runs even for blank input. Any other flag
			// does nothing.
			switch (flag) {
			case 0:
				stmt.executeUpdate(SQLTraceCollection.getInsertIntoTableDefaultStmt() + strName );
				break;
			case 1:
				if(strName != null && strName.trim().length() > 0)
					stmt.executeUpdate(SQLMasterTransaction.getInsertIntoTableDefaultStmt()+strName);
				break;
			case 2:
				if(strName != null && strName.trim().length() > 0)
					stmt.executeUpdate(SQLTransaction.getInsertIntoTableDefaultStmt()+strName );
				break;
			case 3:
				if(strName != null && strName.trim().length() > 0)
					stmt.executeUpdate(SQLMapEvent.getInsertIntoTableDefaultStmt()+strName);
				break;
			case 4:
				if(strName != null && strName.trim().length() > 0)
					stmt.executeUpdate(SQLMap.getInsertIntoTableDefaultStmt()+strName );
				break;
			}
			stmt.close();

		} catch (Exception e) {
			getException(mycon, e);
		} finally {
			try {
				if (mycon != null) {
					returnDbConnection(mycon);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * This method is invoked when a new trace collection is made and requires the new ids to be maintained. As the ids of the different tables are unique
	 * across trace collections, this function retrieves the max of each id and returns the next value for each.
	 */

	public int[] getMaxOfAll(String copyRelatedTo) throws SQLException, RemoteException, ConnectionException {
		// Slots: [0] next trace collection id; [1] and [2] next values of the two
		// master-transaction columns; [3] transaction; [4] map event. A slot stays 0 when its
		// query returns no row. JDBC getInt reads SQL NULL as 0, so a MAX over an empty table
		// gives 1.
		int[] maxId = new int[5];

		PreparedStatement stmtTraceCollMax = null;
		PreparedStatement stmtMTransMax = null;
		PreparedStatement stmtTMax = null;
		PreparedStatement stmtMapEventMax = null;
		ConnectionWrapper conWrapper = null;

		try {
			conWrapper = getDbConnection();
			int tempMax = 0;
			stmtTraceCollMax = SQLTraceCollection.getSelectMaxTraceCollectionIdFromTable(stmtTraceCollMax, conWrapper);

			ResultSet rsMax = stmtTraceCollMax.executeQuery();

			// For Trace Collection i.e. Id

			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[0] = tempMax + 1;
			}

			stmtMTransMax = SQLMasterTransaction.getMaxSeqNoAndId(stmtMTransMax, conWrapper, copyRelatedTo);

			// for Master Transaction
			rsMax = stmtMTransMax.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[1] = tempMax + 1;
				tempMax = rsMax.getInt(2);
				maxId[2] = tempMax + 1;
			}

			stmtTMax = SQLTransaction.getSelectStmtForMaxTransNo(stmtTMax, conWrapper, copyRelatedTo);

			// for Transaction
			rsMax = stmtTMax.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[3] = tempMax + 1;
			}

			stmtMapEventMax = SQLMapEvent.getMaxId(stmtMapEventMax, conWrapper, copyRelatedTo);

			// for MapEvent
			rsMax = stmtMapEventMax.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[4] = tempMax + 1;
			}
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			try {
				if (stmtTraceCollMax != null)
					stmtTraceCollMax.close();
				if (stmtMTransMax != null)
					stmtMTransMax.close();
				if (stmtTMax != null)
					stmtTMax.close();
				if (stmtMapEventMax != null)
					stmtMapEventMax.close();
			} catch (Exception e) {
			}

			returnDbConnection(conWrapper);
		}
		return maxId;
	}

	/**
	 * This method is invoked when a trace collection has to be copied or saved and requires minimum MTransId, TraceId and MapEventId of trace collection which
	 * sent through parameters.
	 */

	public int[] getMinOfAll(int traceId, String copyRelatedTo) throws SQLException, RemoteException, ConnectionException {
		// Returns min+1 per table: [0] master transaction, [1] transaction, [2] map event. copyTC
		// and saveMasterTransIdsToTC depend on the +1 when they compute offsets.
		int[] maxId = new int[3];

		PreparedStatement stmtMTransMin = null;
		PreparedStatement stmtTMin = null;
		PreparedStatement stmtMapEventMin = null;
		ConnectionWrapper conWrapper = null;

		try {
			conWrapper = getDbConnection();
			int tempMax = 0;

			stmtMTransMin = SQLMasterTransaction.getMinSeqNo(stmtMTransMin, conWrapper, copyRelatedTo, traceId);

			// for Master Transaction
			ResultSet rsMax = stmtMTransMin.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[0] = tempMax + 1;
			}

			stmtTMin = SQLTransaction.getMinTransId(stmtTMin, conWrapper, copyRelatedTo, traceId);

			// for Transaction
			rsMax = stmtTMin.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[1] = tempMax + 1;
			}

			stmtMapEventMin = SQLMapEvent.getMinMapEventId(stmtMapEventMin, conWrapper, copyRelatedTo, traceId);

			// for MapEvent
			rsMax = stmtMapEventMin.executeQuery();
			if (rsMax.next()) {
				tempMax = rsMax.getInt(1);
				maxId[2] = tempMax + 1;
			}
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			try {
				if (stmtMTransMin != null)
					stmtMTransMin.close();
				if (stmtTMin != null)
					stmtTMin.close();
				if (stmtMapEventMin != null)
					stmtMapEventMin.close();
			} catch (Exception e) {
			}
			returnDbConnection(conWrapper);
		}
		return maxId;
	}

	/**
	 * Deletes the given filter and its parameters from the database.
	 */

	public boolean deleteFilter(String filterName) throws SQLException, RemoteException, ConnectionException {
		ConnectionWrapper conWrapper = null;
		PreparedStatement stmtDel = null;
		PreparedStatement stmtDelUsingName = null;

		try {
			conWrapper = getDbConnection();

			// Parameters go before the filter row. The result reflects only whether a filter row
			// was deleted.
			stmtDel = SQLFilterParams.getDeleteStmtFilterFromFilters(stmtDel, conWrapper, filterName);
			stmtDel.executeUpdate();
			stmtDelUsingName = SQLFilterSettings.getDeleteStmtFilterFromFilters(stmtDelUsingName, conWrapper, filterName);
			int n = stmtDelUsingName.executeUpdate();
			return n > 0;
		} catch (Exception e) {
			getException(conWrapper, e);
			return false;
		} finally {
			try {
				stmtDel.close();
				stmtDelUsingName.close();
			} catch (Exception e) {
			}
			returnDbConnection(conWrapper);
		}
	}

	/**
	 * Copies the contents of an existing trace collection to the new trace collection.<br>
	 * Before copying the data it checks whether the copy already exists in the Database.<br>
	 * If it exists, false is returned. If not, all the records of the existing trace collection are copied to the new one.
	 *
	 * @param traceCollectionName
	 * @param copyTraceCollectionName
	 * @return
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 */
	public boolean copyTC(String traceCollectionName, String copyTraceCollectionName) throws SQLException, RemoteException,
			ConnectionException {

		ConnectionWrapper conWrapper = null;
		PreparedStatement[] pStmt = new PreparedStatement[7];
		// Two statements select the copy and the existing trace collection,
		// one inserts the copy into the TraceCollection table and
		// four copy the MasterTransaction, Transaction, MapEvent and Map records.

		try {
			conWrapper = getDbConnection();

			pStmt[0]= SQLTraceCollection.getSelectStmtForTraceCollection(pStmt[0], conWrapper, copyTraceCollectionName);
			ResultSet rs = pStmt[0].executeQuery();
			if (rs.next()) {
				// means copyTraceCollection already exist
				return false;
			}
			// Returns false only when the copy name is already taken. A missing source collection
			// and any later failure go through getException and surface as exceptions.
			pStmt[1] = SQLTraceCollection.getSelectStmtForTraceCollection(pStmt[1], conWrapper, traceCollectionName);
			rs = pStmt[1].executeQuery();
			int traceCollectionId = -100;
			if (rs.next()) { // checking the existence of
								// traceCollectionName
				traceCollectionId = rs.getInt(1);
			} else {
				throw new SQLException("Trace Collection does not exist.");
			}

			int diffs[];
			// getMaxOfAll and getMinOfAll each borrow their own connection while conWrapper is
			// still held, so this method holds two pooled connections at once.
			diffs = getMaxOfAll(TraceServerImpl.TRACECOLLECTION_COPY_RECORD);
			int minIds[];
			minIds = getMinOfAll(traceCollectionId, TraceServerImpl.TRACECOLLECTION_COPY_RECORD);

			// Offsets shift copied ids just past the current maximum. getMaxOfAll returns max+1
			// and getMinOfAll returns min+1, so the offset is max - min + 1. Example: table max
			// 120, source min 40 gives 121 - 41 + 1 = 81, so source id 40 becomes 121. diffs[0]
			// stays max+1 and is the new collection id.
			diffs[1] = diffs[1] - minIds[0] + 1;
			diffs[3] = diffs[3] - minIds[1] + 1;
			diffs[4] = diffs[4] - minIds[2] + 1;
			// This statement is for copying the description,color an time from the selected column to the copy column
			pStmt[2] = SQLTraceCollection.getCopyStmtForTraceCollection(pStmt[2], conWrapper, traceCollectionName, copyTraceCollectionName, diffs[0]);
			pStmt[2].executeUpdate();

			// These statements are now for copying the Tracing Data
			// This is for MasterTransactionTable
			pStmt[3] = SQLMasterTransaction.getCopyStmtForTraceCollectionID(pStmt[3], conWrapper, traceCollectionId, diffs);
			pStmt[3].execute();

			// This is for copying the Transaction table
			pStmt[4] = SQLTransaction.getCopyStmtForTraceCollectionID(pStmt[4], conWrapper, traceCollectionId, diffs);
			pStmt[4].execute();

			pStmt[5] = SQLMapEvent.getCopyStmtForTraceCollectionID(pStmt[5], conWrapper, traceCollectionId, diffs);
			pStmt[5].execute();

			// This is for copying the Map table for selected column
			pStmt[6] = SQLMap.getCopyStmtForTraceCollectionID(pStmt[6], conWrapper, traceCollectionId, diffs);
			pStmt[6].execute();

		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			for (PreparedStatement pStmtS : pStmt) {
				try {
					if (pStmtS != null)
						pStmtS.close();
				} catch (Exception e) {
				}
			}
			returnDbConnection(conWrapper);
		}

		return true;
	}

	public boolean deleteTraceCollection(String traceCollectionName) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper conWrapper = null;
		PreparedStatement[] pStmt = new PreparedStatement[6];

		try {
			conWrapper = getDbConnection();

			pStmt[0] = SQLTraceCollection.getSelectStmtForTraceCollection(pStmt[0], conWrapper, traceCollectionName);
			ResultSet rsTC = pStmt[0].executeQuery();
			if (!rsTC.next()) {
				// the column according to the specified TraceCollectionName are not exists
				throw new SQLException("Trace Collection does not exist.");
			}
			int traceColId = rsTC.getInt(1);

			// Deletion runs from maps up to the collection, the reverse of the copy order. If a
			// step fails, the collection row and the remaining parent rows stay.
			pStmt[1] = SQLMap.getDeleteStmtForTraceColID(pStmt[1], conWrapper, traceColId);
			pStmt[1].executeUpdate();

			pStmt[2] = SQLMapEvent.getDeleteStmtForTraceColID(pStmt[2], conWrapper, traceColId);
			pStmt[2].executeUpdate();

			pStmt[3] = SQLTransaction.getDeleteStmtForTraceColID(pStmt[3], conWrapper, traceColId);
			pStmt[3].executeUpdate();

			pStmt[4] = SQLMasterTransaction.getDeleteStmtForTraceColID(pStmt[4], conWrapper, traceColId);
			pStmt[4].executeUpdate();

			pStmt[5] = SQLTraceCollection.getDeleteStmtForTraceCollectionId(pStmt[5], conWrapper, traceColId);
			int x = pStmt[5].executeUpdate();

			// True only when the collection row itself was deleted.
			return x > 0;
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			for (PreparedStatement pStmtS : pStmt) {
				try {
					if (pStmtS != null)
						pStmtS.close();
				} catch (Exception e) {
				}
			}

			returnDbConnection(conWrapper);
		}
		return false;
	}

	/**
	 * Never returns normally, so a catch block that calls it always ends in an exception. It runs
	 * "SELECT 1" to tell the two cases apart: a failed probe raises ConnectionException
	 * (connection lost), a good probe raises SQLException wrapping the original error. A null
	 * wrapper means no connection was obtained and gives ConnectionException straight away.
	 */
	public void getException(ConnectionWrapper conWrapper, Exception e) throws SQLException, ConnectionException {

		if (conWrapper == null) {
			throw new ConnectionException("Connection to the database server is not formed.", e);
		}
		// checking the connection with the Database
		try {
			// The probe runs on the same connection that failed, so it tests exactly that
			// connection.
			conWrapper.getStatement("SELECT 1 ").executeQuery();
		} catch (SQLException se) {
			throw new ConnectionException("Connection between Database and Trace Server lost." + se
					+ ". ", se);
		}
		myLogger.severe("Exception occured while executing the Database Query. Reason:" + e.getMessage());
		throw new SQLException(e);
	}

	/**
	 * This method will return the details of specified Trace Collection
	 *
	 * @param tracName
	 *            - Trace Collection Name
	 * @return - Trace Collection
	 * @throws SQLException
	 *             , when database query fails
	 * @throws ConnectionException
	 *             , when database connection error occurs
	 * @throws java.rmi.RemoteException
	 */
	public TraceCollection getTraceCollection(String tracName) throws SQLException, ConnectionException, RemoteException {

		ConnectionWrapper myConnectionWrapper = null;
		PreparedStatement stmt = null;

		try {
			myConnectionWrapper = getDbConnection();

			stmt = SQLTraceCollection.getSelectStmtForTraceCollection(stmt, myConnectionWrapper, tracName);
			ResultSet rs = stmt.executeQuery();
			// Only the first matching row is used. Null means no collection has that name.
			if (rs.next()) {
				TraceCollection tC = new TraceCollection(rs.getInt(1), rs.getString(2), rs.getInt(3),
						rs.getString(4), rs.getString(5), rs.getLong(6));
				return tC;
			}
		} catch (Exception e) {
			getException(myConnectionWrapper, e);
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
			}

			returnDbConnection(myConnectionWrapper);
		}

		return null;
	}

	/**
	 * This method is used to delete the selected MTransID from the selected trace Collection Name
	 *
	 * @param mTransIds
	 *            - Vector
	 * @param traceCollectionName
	 *            - String
	 * @return true if successfully deleted the mtransIDs
	 */
	public boolean deleteMasterTransIdsFromTC(Vector<Integer> mTransIds, String traceCollectionName)
	throws ConnectionException, RemoteException, SQLException {

		ConnectionWrapper conWrapper = null;
		// Empty input returns false before the list is built, which would otherwise be "()".
		if (mTransIds.size() == 0)
			return false;

		try {
			conWrapper = getDbConnection();

			StringBuffer sb = new StringBuffer("( ");

			for (int index = 0; index < mTransIds.size(); index++) {
				sb.append(mTransIds.get(index) + ",");
			}
			// Removes the trailing comma: ids [4, 9] give "( 4,9)".
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
			String inVar = new String(sb);

			// Rows are deleted from maps up to master transactions, each statement on its own. A
			// failure partway leaves the earlier deletions in place.
			String stmtStr = SQLMap.getDeleteStmtForSomeMasterIds(conWrapper, inVar, traceCollectionName);

			Statement stmt = conWrapper.getConnection().createStatement();
			stmt.executeUpdate(stmtStr);
			stmt.close();

			stmtStr = SQLMapEvent.getDeleteStmtForSomeMasterIds(conWrapper, inVar, traceCollectionName);
			stmt = conWrapper.getConnection().createStatement();
			stmt.executeUpdate(stmtStr);
			stmt.close();

			stmtStr = SQLTransaction.getDeleteStmtForSomeMasterIds(conWrapper, inVar, traceCollectionName);
			stmt = conWrapper.getConnection().createStatement();
			stmt.executeUpdate(stmtStr);
			stmt.close();

			stmtStr = SQLMasterTransaction.getDeleteStmtForSomeMasterIds(conWrapper, inVar, traceCollectionName);
			stmt = conWrapper.getConnection().createStatement();
			stmt.executeUpdate(stmtStr);
			stmt.close();
			return true;
		} catch (Exception e) {
			getException(conWrapper, e);
			return false;
		} finally {
			returnDbConnection(conWrapper);
		}
	}

	/**
	 * This method is used to copy MTrans IDs to another trace column of the same trace server.
	 *
	 * @param mTransIds
	 *            - Vector
	 * @param cTraceColumn
	 *            - String
	 * @param copycTraceColumn
	 *            - String
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws ConnectionException
	 * @return true - if success<br>
	 *         false - if failed
	 */
	public boolean saveMasterTransIdsToTC(Vector<Integer> mTransIds, String cTraceColumn, String copycTraceColumn)
	throws ConnectionException, RemoteException, SQLException {

		ConnectionWrapper conWrapper = null;

		PreparedStatement[] stmtM = new PreparedStatement[7];

		try {
			conWrapper = getDbConnection();
			// Checked after borrowing, so the early return still goes through finally and returns
			// the connection.
			if (mTransIds.size() <= 0)
				return false;

			// The first id alone decides which collection the records are read from, so every id
			// in mTransIds is expected to belong to copycTraceColumn.
			stmtM[0] = SQLMasterTransaction.getSelectTraceColId(stmtM[0], conWrapper, mTransIds.get(0)
					.intValue(), copycTraceColumn);
			ResultSet rsTraceColId = stmtM[0].executeQuery();
			int newTraceCollectionId = -1;

			if (rsTraceColId.next()) {
				newTraceCollectionId = rsTraceColId.getInt(1);
			} else {
				return false;
			}
			int diffs[];
			// Same offset scheme as copyTC. Master-transaction maxima use the "S" record type,
			// minima use "C".
			diffs = getMaxOfAll(TraceServerImpl.TRACECOLLECTION_SAVE_RECORD);

			int minIds[];
			minIds = getMinOfAll(newTraceCollectionId, TraceServerImpl.TRACECOLLECTION_COPY_RECORD);

			// id offsets for the copied records: max - min + 1
			diffs[1] = diffs[1] - minIds[0] + 1;
			diffs[3] = diffs[3] - minIds[1] + 1;
			diffs[4] = diffs[4] - minIds[2] + 1;

			stmtM[1] = SQLTraceCollection.getSelectStmtForTraceCollection(stmtM[1], conWrapper, newTraceCollectionId);
			ResultSet rsTracCol = stmtM[1].executeQuery();
			if (!rsTracCol.next()) {
				return false;
			}

			// The new collection takes id diffs[0] and name cTraceColumn, copies columns 3 and 5
			// of the source row, and stamps the current time.
			stmtM[2] = SQLTraceCollection.getInsertIntoTableStmt( stmtM[2], conWrapper, diffs[0], cTraceColumn, rsTracCol.getString(3),
					System.currentTimeMillis(), rsTracCol.getString(5));
			stmtM[2].executeUpdate();

			StringBuffer sb = new StringBuffer("( ");
			PreparedStatement stmtTemp = null;

			for (int index = 0; index < mTransIds.size(); index++) {
				sb.append(mTransIds.get(index) + ",");
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
			String inVar = new String(sb);

			stmtM[3] = SQLMasterTransaction.getCopyStmtForMasterTransactionId(stmtTemp, conWrapper, inVar, copycTraceColumn, diffs);
			stmtM[3].execute();

			stmtM[4] = SQLTransaction.getCopyStmtForMasterTransactionId(stmtTemp, conWrapper, inVar, copycTraceColumn, diffs);
			stmtM[4].execute();

			stmtM[5] = SQLMapEvent.getCopyStmtForMasterTransactionId(stmtTemp, conWrapper, inVar, copycTraceColumn, diffs);
			stmtM[5].execute();

			stmtM[6] = SQLMap.getCopyStmtForMasterTransactionId(stmtTemp, conWrapper, inVar, copycTraceColumn, diffs);
			stmtM[6].execute();
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {

			for (PreparedStatement statementM : stmtM) {
				try {
					if (statementM != null)
						statementM.close();
				} catch (Exception e) {
				}
			}

			returnDbConnection(conWrapper);
		}

		return true;
	}

	/**
	 * Clears the connection pool.
	 */
	public void close() {

		// Only clears pooled connections; the pool stays usable.
		if (this.myCommonPool == null)
			return;
		myCommonPool.clear();
	}

	/**
	 * This method will return the number of master transactions stored
	 *
	 * @return count
	 * @throws ConnectionException
	 *             , when db connection is not usable
	 * @throws java.rmi.RemoteException
	 * @throws SQLException
	 *             , when unable to fetch data
	 */
	public int getMasterTransactionCount() throws ConnectionException, RemoteException, SQLException {
		ConnectionWrapper conWrapper = null;

		PreparedStatement stmt = null;

		try {
			conWrapper = getDbConnection();
			stmt = SQLMasterTransaction.getSelectCountStmt(stmt, conWrapper);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				// Returns -1 when the count query gives no row, so callers can tell that apart
				// from a real count of 0.
				return rs.getInt(1);
			}
		} catch (Exception se) {
			getException(conWrapper, se);
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(conWrapper);
		}

		return -1;
	}

	/**
	 * This method will return Master Trans IDs filtered for the given filter settings.
	 *
	 * @param settingA
	 *            - String
	 * @param settingB
	 *            - String
	 * @return - Vector of MasterTransaction details
	 * @throws ConnectionException
	 *             , when unable to get connection to DB
	 * @throws java.rmi.RemoteException
	 * @throws SQLException
	 *             , when unable to execute query
	 */
	public Vector<MasterTransRecord> getFilteredMasterTransactionIds(String settingA, String settingB)
	throws ConnectionException, RemoteException, SQLException {

		ConnectionWrapper conWrapper = null;

		PreparedStatement stmt = null;

		try {
			conWrapper = getDbConnection();
			stmt = SQLMasterTransaction.getFilteredMasterTransactionIdsStmt(stmt, conWrapper, settingA, settingB);
			return getMasterTransaction(stmt);
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}

			returnDbConnection(conWrapper);
		}
		return null;
	}

	/**
	 * This method will return number of Master Transactions present in the specified trace
	 * collection
	 *
	 * @param traceID
	 *            - int
	 * @return - Count
	 * @throws SQLException
	 *             , when the query execution fails
	 * @throws java.rmi.RemoteException
	 * @throws ConnectionException
	 *             , when database connectivity fails
	 */
	public int getCountForTraceCollection(int traceID) throws SQLException, RemoteException, ConnectionException {

		ConnectionWrapper conWrapper = null;

		PreparedStatement stmt = null;

		try {
			conWrapper = getDbConnection();
			stmt = SQLMasterTransaction.getCountStmtForTraceCollection(stmt, conWrapper, traceID);
			ResultSet rs = stmt.executeQuery();
			// Returns 0 both for an empty collection and for a query with no row.
			if (rs.next())
				return rs.getInt(1);
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}

			returnDbConnection(conWrapper);
		}
		return 0;
	}

	public boolean deleteAllTraceCollections() throws SQLException, RemoteException, ConnectionException {

		PreparedStatement[] pStmt = new PreparedStatement[5];
		ConnectionWrapper conWrapper = null;
		try {
			conWrapper = getDbConnection();

			// Child tables are emptied before parent tables. The result is true only if at least
			// one trace collection row was removed; the other tables are cleared either way.
			pStmt[0] = SQLMap.getDeleteStmtForMaps(pStmt[0], conWrapper);
			pStmt[0].executeUpdate();

			pStmt[1] = SQLMapEvent.getDeleteStmtForMapEvents(pStmt[1], conWrapper);
			pStmt[1].executeUpdate();

			pStmt[2] = SQLTransaction.getDeleteStmtForTransactions(pStmt[2], conWrapper);
			pStmt[2].executeUpdate();

			pStmt[3] = SQLMasterTransaction.getDeleteStmtForMasterTransactions(pStmt[3], conWrapper);
			pStmt[3].executeUpdate();

			pStmt[4] = SQLTraceCollection.getDeleteStmtForTraceCollections(pStmt[4], conWrapper);
			int x = pStmt[4].executeUpdate();

			return x > 0;
		} catch (Exception e) {
			getException(conWrapper, e);
		} finally {
			for (PreparedStatement pStmtS : pStmt) {

				try {
					if (pStmtS != null)
						pStmtS.close();
				} catch (Exception e) {
				}
			}

			returnDbConnection(conWrapper);
		}
		return false;
	}

	/**
	 * Limit defaults to 10000, can be raised through the online.trace.maxLimit system property,
	 * and is capped at 50000. A non-numeric property keeps 10000 and leaves maxLimitSet false, so
	 * the property is read again on the next call.
	 */
	public boolean getDb_full() throws SQLException, RemoteException, ConnectionException {

		maxAllowedLimit = 10000;

		try {
			if (System.getProperty("online.trace.maxLimit") != null) {
				maxAllowedLimit = Integer.parseInt(System.getProperty("online.trace.maxLimit"));
			}
			if (maxAllowedLimit > 50000) {
				maxAllowedLimit = 50000;
			}
			maxLimitSet = true;
		} catch (Exception e) {
		}

		if (myCommonPool == null)
			throw new ConnectionException("Could not connect to the database server.");

		// A count of -1, meaning no row, is never at or above the limit.
		int count = getMasterTransactionCount();
		
		return (count >= maxAllowedLimit);
	}

	/**
	 * The first call runs getDb_full, which also queries the master-transaction count.
	 */
	public int getMaxLimit() throws SQLException, RemoteException, ConnectionException {
		if (!maxLimitSet)
			getDb_full();
		return maxAllowedLimit;
	}
	
	public Hashtable<String, String> getActiveFiltersTraceColList() throws SQLException, RemoteException, ConnectionException {
		
		ConnectionWrapper conWrapper = null;

		PreparedStatement stmt = null;
		Hashtable<String, String> activeFilters = new Hashtable<String, String>();
		String filtetrName,traceCollectionName;
		try {
			conWrapper = getDbConnection();
			stmt = SQLFilterSettings.getActiveFilterList(stmt, conWrapper);
			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {
				filtetrName = rs.getString(1);
				traceCollectionName = rs.getString(2);
				// Hashtable rejects null keys and values, so a null column throws and ends in
				// getException. A repeated filter name keeps the last row.
				activeFilters.put(filtetrName, traceCollectionName);
			}
		} catch (Exception se) {
			getException(conWrapper, se);
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(conWrapper);
		}
		return activeFilters;
	}
	public void setTraceNameForFilter(String filterName,String traceColName) throws SQLException, RemoteException, ConnectionException {
		ConnectionWrapper conWrapper = null;

		PreparedStatement stmt = null;
		try {
			conWrapper = getDbConnection();
			stmt = SQLFilterSettings.updateTraceName(stmt, conWrapper, filterName, traceColName );
			stmt.executeUpdate();
		} catch (Exception se) {
			getException(conWrapper, se);
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			returnDbConnection(conWrapper);
		}
	}

}
