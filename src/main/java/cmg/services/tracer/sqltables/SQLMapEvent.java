/*
 * Builds the SQL text and prepared statements for the MapEvent table, whose rows are keyed by
 * event id and type and reference a transaction, a master transaction and a trace collection. As
 * in SQLMap, each method prepares one statement on the wrapper's connection, binds its parameters
 * and returns it for the caller to run and close. Two queries return the largest event id for a
 * type and the smallest for a type within one trace collection. The copy statements add the same
 * event id offset, values[4], and stamp the same 'C' or 'S' type as SQLMap's copies, so copied Map
 * rows find their copied events through the foreign key.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLMapEvent {
	
	public static String tableName = "MapEvent";
	
	/**
	 * Indexes into columnNames. MapEventId is the column that SQLMap's EventId references.
	 */
	public static final int ID = 0;
	public static final int TRANSID = 1;
	public static final int SEQNO = 2;
	public static final int SOURCE = 3;
	public static final int DEST = 4;
	public static final int TIME = 5;
	public static final int TRACECOLID = 6;
	public static final int MASTERID = 7;
	public static final int TYPE = 8;
	public static final int COUNT = 9;
	public static final int CONFIGNAME = 10;
	
	public static final String[] columnNames = { "MapEventId",
		"TransactionId", "SequenceNumber", "Source", "Destination",
		"TimeOfMapEvent", "TraceColId", "MasterTransId", "Type", "ParamCount", "ConfigName" };
	
	/**
	 * The primary key is (MapEventId, Type), so one id may occur once per type. The three foreign
	 * keys require matching Transaction, MasterTransaction and TraceCollection rows to exist
	 * before an insert. MasterTransId is matched against the master table's sequence-number
	 * column.
	 */
	private static final String createTable = "CREATE TABLE " + tableName
	+ " ( " + columnNames[ID] + " INT ,"
	+ columnNames[TRANSID] + " INT , "
	+ columnNames[SEQNO] + " INT , "
	+ columnNames[SOURCE] + " VARCHAR(100) , "
	+ columnNames[DEST] + " VARCHAR(100) , "
	+ columnNames[TIME] + " BIGINT, "
	+ columnNames[TRACECOLID] + " INT , "
	+ columnNames[MASTERID] + " INT , "
	+ columnNames[TYPE] + " VARCHAR(3) ,"
	+ columnNames[COUNT] + " INT , "
	+ columnNames[CONFIGNAME] + " VARCHAR(100) , "
	+ "PRIMARY KEY(" + columnNames[ID] + "," + columnNames[TYPE] + "), "
	+ "FOREIGN KEY (" + columnNames[TRANSID] + "," + columnNames[TYPE] + ") REFERENCES "
	+ SQLTransaction.tableName + "(" + SQLTransaction.columnNames[SQLTransaction.ID] + ","
	+ SQLTransaction.columnNames[SQLTransaction.TYPE] + ") ,"
	+ "FOREIGN KEY (" + columnNames[MASTERID] + "," + columnNames[TYPE] + ") REFERENCES "
	+ SQLMasterTransaction.tableName + "(" 
	+ SQLMasterTransaction.columnNames[SQLMasterTransaction.SEQNO] + ","
	+ SQLMasterTransaction.columnNames[SQLMasterTransaction.TYPE] + ") ,"
	+ "FOREIGN KEY (" + columnNames[TRACECOLID] + ") REFERENCES "
	+ SQLTraceCollection.tableName + "(" 
	+ SQLTraceCollection.columnNames[SQLTraceCollection.ID] + ") )";
	
	public static final String insertIntoTable = "INSERT INTO " + tableName
	+ " ( " + columnNames[ID] + " ,"
	+ columnNames[TRANSID] + " , "
	+ columnNames[SEQNO] + " , "
	+ columnNames[SOURCE] + " , "
	+ columnNames[DEST] + " , "
	+ columnNames[TIME] + " , "
	+ columnNames[TRACECOLID] + " , "
	+ columnNames[MASTERID] + " , "
	+ columnNames[TYPE] + " , "
	+ columnNames[COUNT] + " , "
	+ columnNames[CONFIGNAME] + ")";
	
	
	/**
	 * Results come back in ascending event id order; the trace-collection query below has no ORDER
	 * BY.
	 */
	private static final String selectFromMapEventForMTransId = 
	"SELECT DISTINCT " + tableName + "." + columnNames[ID] + " , " + tableName + "."
	+ columnNames[TRANSID] + " , " + tableName + "."
	+ columnNames[SEQNO] + " , " + tableName + "."
	+ columnNames[SOURCE] + " , " + tableName + "."
	+ columnNames[DEST] + " , " + tableName + "."
	+ columnNames[TIME] + ", " + tableName + "." 
	+ columnNames[COUNT] + " , " + tableName + "."
	+ columnNames[CONFIGNAME] + " FROM "  + tableName +
	" WHERE " + columnNames[MASTERID] + " =? " +
	" AND " + columnNames[TYPE] + "=?" +
	" ORDER BY " + columnNames[ID];
	
	private static final String selectFromMapForTraceColID = "SELECT DISTINCT "
	+ tableName + "." + columnNames[ID] + " , " + tableName + "." 
	+ columnNames[TRANSID] + " , " + tableName + "." 
	+ columnNames[SEQNO] + " , " + tableName + "." 
	+ columnNames[SOURCE] + " , " + tableName + "."
	+ columnNames[DEST] + " , " + tableName + "." 
	+ columnNames[TIME] + ", " + tableName + "." 
	+ columnNames[MASTERID] + " , " + tableName + "." 
	+ columnNames[COUNT] + " , " + tableName + "." 
	+ columnNames[CONFIGNAME] + " FROM " +
	tableName + " WHERE " + columnNames[TRACECOLID] + " =? ";
	
	/**
	 * When no row has the type, MAX yields SQL NULL, which JDBC's getInt reads as 0.
	 */
	private static final String selectMaxEventNo = "SELECT MAX(" + columnNames[ID] +
	") FROM " + tableName + " WHERE " + columnNames[TYPE] + "=?";
	
	/**
	 * Like the MAX query, this yields NULL when the type has no rows in that trace collection.
	 */
	private static final String selectMinEventId = "SELECT MIN(" + columnNames[ID]
	+ ") FROM "+ tableName +" WHERE "+ columnNames[TYPE] + "=? AND "
	+ columnNames[TRACECOLID] + "=? ";
	
	private static final String deleteFromMapEventForTraceColId = "DELETE FROM " + tableName +
	" WHERE " + columnNames[TRACECOLID] + "=?";
	
	private static final String deleteStmtForSomeMasterIds = "DELETE FROM " + tableName +
	" WHERE " + columnNames[MASTERID] + " IN ";
	
	private static final String deleteMapEvents = "DELETE  FROM " + tableName;
	
	/**
	 * Placeholders bind as id offset, transaction id offset, new TraceColId, master id offset,
	 * then source TraceColId. Sequence number, source, destination, time, count and config name
	 * are copied unchanged. With values {7, 100, 0, 50, 1000}, an event with id 3, TransactionId 4
	 * and MasterTransId 2 becomes id 1003, TransactionId 54, TraceColId 7, MasterTransId 102 and
	 * Type 'C'.
	 */
	public static final String copyTableForTraceCollectionID = insertIntoTable +
	" SELECT DISTINCT " + columnNames[ID] + "+? ,"
	+ columnNames[TRANSID] + "+? , "
	 + columnNames[SEQNO] + " , "
	 + columnNames[SOURCE] + " , "
	 + columnNames[DEST] + " , "
	 + columnNames[TIME] + " , ? ,"
	 + columnNames[MASTERID] + "+? , 'C' , "
	 + columnNames[COUNT] + " , " + columnNames[CONFIGNAME] + " FROM " + tableName 
	 + " WHERE "
	 + columnNames[TRACECOLID] + "=?";
	
	/**
	 * Ends at IN; getCopyStmtForMasterTransactionId appends the master id list and a type filter.
	 */
	public static final String copyTableForMasterTransIDs = insertIntoTable +
	" SELECT DISTINCT " + columnNames[ID] + "+? ,"
	+ columnNames[TRANSID] + "+? , "
	 + columnNames[SEQNO] + " , "
	 + columnNames[SOURCE] + " , "
	 + columnNames[DEST] + " , "
	 + columnNames[TIME] + " , ? ,"
	 + columnNames[MASTERID] + "+? , 'S' , "
	 + columnNames[COUNT] + " , " + columnNames[CONFIGNAME] +
	" FROM " + tableName + " WHERE " + columnNames[MASTERID] + " IN ";
	
	private static final String dropTable = "drop table " + tableName;
	
	public static PreparedStatement getCreateTableStmt(PreparedStatement ps,
			ConnectionWrapper conn) throws SQLException {
		ps = conn.getConnection().prepareStatement(createTable);
		return ps;
	}

	public static String getInsertIntoTableDefaultStmt() throws SQLException {
		// Callers append tuples of eleven values in columnNames order.
		return insertIntoTable + " VALUES ";

	}
	
	public static PreparedStatement getSelectStmtFromTableForMTransID(PreparedStatement stmt,
	ConnectionWrapper wrapper, int masterId, String type) throws SQLException {
	stmt = wrapper.getConnection().prepareStatement(selectFromMapEventForMTransId);
	stmt.setInt(1, masterId);
	stmt.setString(2, type);
	return stmt;
}

	public static PreparedStatement getSelectStmtFromTableForTraceColId(PreparedStatement stmt,
			ConnectionWrapper wrapper, int traceColId)
			throws SQLException {
		stmt = wrapper.getConnection().prepareStatement(selectFromMapForTraceColID);
		stmt.setInt(1, traceColId);
		return stmt;
	}

	/**
	 * The query yields one row holding the largest MapEventId for the type.
	 */
	public static PreparedStatement getMaxId(PreparedStatement stmt,
			ConnectionWrapper wrapper, String type) throws SQLException {
		stmt = wrapper.getConnection().prepareStatement(selectMaxEventNo);
		stmt.setString(1, type);
		return stmt;
	}

	public static PreparedStatement getMinMapEventId(PreparedStatement stmt,
			ConnectionWrapper wrapper, String type, int traceColId) throws SQLException {
		
		stmt = wrapper.getConnection().prepareStatement(selectMinEventId);
		stmt.setString(1, type);
		stmt.setInt(2, traceColId);
		return stmt;
		
	}

	public static PreparedStatement getCopyStmtForTraceCollectionID(PreparedStatement ps,
			ConnectionWrapper conn, int traceColID, int[] values) throws SQLException {
		

		ps = conn.getConnection().prepareStatement(copyTableForTraceCollectionID);
		// The bind order differs from SQLMap's copy because TransactionId comes before
		// MasterTransId in this table's column list. The array positions still follow SQLMap's
		// index constants.
		ps.setInt(1,values[4]);
		ps.setInt(2,values[3]);
		ps.setInt(3,values[0]);
		ps.setInt(4, values[1]);
		ps.setInt(5, traceColID);
		return ps;
	}

	public static PreparedStatement getCopyStmtForMasterTransactionId(PreparedStatement ps,
			ConnectionWrapper conn, String masterTransid, String type, int[] values)
			throws SQLException {
		
		// masterTransid is spliced in after IN, for example (5,6), giving MasterTransId IN (5,6)
		// AND Type= ? with type bound as parameter five.
		String stmt = copyTableForMasterTransIDs + masterTransid
		+ " AND " + columnNames[TYPE] + "= ?";
		
		ps = conn.getConnection().prepareStatement(stmt);
		
		ps.setInt(1,values[4]);
		ps.setInt(2,values[3]);
		ps.setInt(3,values[0]);
		ps.setInt(4, values[1]);
		ps.setString(5,type);
		
		return ps;
		
	}

	public static PreparedStatement getDeleteStmtForTraceColID(
			PreparedStatement delStmt, ConnectionWrapper conn, int traceColID) throws SQLException {
		delStmt = conn.getConnection().prepareStatement(deleteFromMapEventForTraceColId);
		delStmt.setInt(1, traceColID);
		return delStmt;
	}

	public static PreparedStatement getDeleteStmtForMapEvents(
			PreparedStatement delStmt, ConnectionWrapper conn) throws SQLException {
		
		delStmt = conn.getConnection().prepareStatement(deleteMapEvents);
		return delStmt;
	}

	public static String getDeleteStmtForSomeMasterIds(ConnectionWrapper cwr, String ids, String type)
			throws SQLException {
		
		// As in SQLMap, ids must be a parenthesized list and is inserted unquoted, the type is
		// escaped and quoted, and cwr is unused. Map rows that reference these events must be
		// deleted first, since the foreign key has no cascade.
		String delStmt = deleteStmtForSomeMasterIds + ids +
		" AND " + columnNames[TYPE] + "='" + escapeLiteral(type) + "'";
		
		return delStmt;
	}

	private static String escapeLiteral(String value) {
		// Doubles each single quote; a null value becomes the literal text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Unlike the other methods this is an instance method, so the caller needs a SQLMapEvent
	 * object to reach it.
	 */
	public PreparedStatement getDropTableStmt(PreparedStatement stmt, ConnectionWrapper wrapper) throws SQLException {
		stmt = wrapper.getConnection().prepareStatement(dropTable);
		return stmt;
	}

}
