/*
 * Builds the SQL text and prepared statements for the Map table, which holds key, value and
 * operator rows tied to a MapEvent by event id and type. Each method gets a connection from the
 * given ConnectionWrapper, prepares one fixed or assembled statement, binds its parameters and
 * returns it without running it, so the caller executes and closes it. The copy statements
 * duplicate rows inside the same table, shifting ids by offsets taken from an int array and
 * stamping a fixed type.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLMap {

	public static String tableName = "Map";
	
	/**
	 * Positions in the int[] values array read by the copy methods here and in SQLMapEvent: 0 is
	 * the new trace collection id, 1 the master id offset, 3 the transaction id offset and 4 the
	 * event id offset. Neither class's copy methods read position 2.
	 */
	public static final int TRACECOLINDEX = 0;
	public static final int MASTERIDINDEX = 2;
	public static final int MASTERSEQINDEX = 1;
	public static final int TRANSIDINDEX = 3;
	public static final int MAPEVENTINDEX = 4;
	
	public static final int EVENTID = 0;
	public static final int KEY = 1;
	public static final int VALUE = 2;
	public static final int OPTYPE = 3;
	public static final int TRACECOLID = 4;
	public static final int MASTERID = 5;
	public static final int TRANSID = 6;
	public static final int TYPE = 7;

	public static final String[] columnNames = { "MapEventId", "MapKey",
			"MapValue", "MapOperatorType", "TraceColId", "MasterTransId",
			"TransId", "Type" };
	
	/**
	 * Because of the composite foreign key, a Map row can only be inserted after a MapEvent row
	 * with the same event id and type exists, and it must be deleted before that MapEvent row.
	 */
	private static final String createTable = "CREATE TABLE " + tableName
	+ " ( " + columnNames[EVENTID] + " INT , "
	+ columnNames[KEY] + " VARCHAR(400) , "
	+ columnNames[VALUE] + " VARCHAR(2000) , "
	+ columnNames[OPTYPE] + " VARCHAR(30) ,"
	+ columnNames[TRACECOLID] + " INT , "
	+ columnNames[MASTERID] + " INT , "
	+ columnNames[TRANSID] + " INT , "
	+ columnNames[TYPE] + " VARCHAR(3), "	
	+ "FOREIGN KEY (" + columnNames[EVENTID] + "," + columnNames[TYPE] + " ) REFERENCES "
	+ SQLMapEvent.tableName + "(" + SQLMapEvent.columnNames[SQLMapEvent.ID] + "," +
			SQLMapEvent.columnNames[SQLMapEvent.TYPE] + ") "
	 + ")";
	
	/**
	 * Ends with the column list, so callers append either VALUES tuples or a SELECT, as the copy
	 * statements do.
	 */
	public static final String insertIntoTable = "INSERT INTO " + tableName
	+ " ( " + columnNames[EVENTID] + " , "
	+ columnNames[KEY] + " , "
	+ columnNames[VALUE] + " , "
	+ columnNames[OPTYPE] + " , "
	+ columnNames[TRACECOLID] + " , "
	+ columnNames[MASTERID] + " , "
	+ columnNames[TRANSID] + " , "
	+ columnNames[TYPE] + ")";
	
	
	private static final String selectFromMapForMapEventID = "SELECT DISTINCT " 
	+ columnNames[KEY] + " , " 
	+ columnNames[VALUE] + " , "
	+ columnNames[OPTYPE] + " FROM " + tableName 
	+ " WHERE " + columnNames[EVENTID] + " = ? " +
	 " AND " + columnNames[TYPE] + " = ?";
	
	
	private static final String selectFromMapForTraceColID = "SELECT DISTINCT " 
	+ columnNames[EVENTID] + " , " 
	+ columnNames[KEY] + " , "
	+ columnNames[VALUE] + " , "
	+ columnNames[OPTYPE] + " , "
	+ columnNames[MASTERID] + " , "	
	+ columnNames[TRANSID] + " FROM " + tableName 
	+ " WHERE " + columnNames[TRACECOLID] + " = ? "; 
	
	private static final String deleteFromMapForTraceColID = "DELETE FROM " + tableName +
	" WHERE " + columnNames[TRACECOLID] + "=?";
	
	/**
	 * Ends at IN; getDeleteStmtForSomeMasterIds appends the id list and the type filter.
	 */
	private static final String deleteStmtForSomeMasterIds = "DELETE FROM " + tableName +
	" WHERE " + columnNames[MASTERID] + " IN ";
	
	private static final String deleteMaps = "DELETE  FROM " + tableName;
	
	/**
	 * Parameters bind in this order: event id offset, new TraceColId, master id offset,
	 * transaction id offset, source TraceColId. With values {7, 100, 0, 50, 1000} and traceColID
	 * 2, a row with EventId 3, MasterTransId 2 and TransId 4 is copied as EventId 1003, TraceColId
	 * 7, MasterTransId 102, TransId 54 and Type 'C'.
	 */
	private static final String copyFromMapForTraceColID = insertIntoTable +
	"SELECT DISTINCT " + columnNames[EVENTID] + "+? , " 
	+ columnNames[KEY] + " , "
	+ columnNames[VALUE] + " , "
	+ columnNames[OPTYPE] + " ," + "?, "
	+ columnNames[MASTERID] + "+? , "
	+ columnNames[TRANSID] + "+? " +	
	",'C' " +
	" FROM " + tableName + " WHERE " + columnNames[TRACECOLID] + "=?";	
	
	/**
	 * Same shifts as the trace-collection copy, but with fixed type 'S'. Rows are chosen by a
	 * master id list appended after IN.
	 */
	private static final String copyFromMapForMasterTransId = insertIntoTable +
	"SELECT DISTINCT " + columnNames[EVENTID] + "+? , "
	+ columnNames[KEY] + " , "
	+ columnNames[VALUE] + " , "
	+ columnNames[OPTYPE] + " , " + "?,"
	+ columnNames[MASTERID] + "+? , "
	+ columnNames[TRANSID] + "+? " +
	",'S' " + 
	" FROM " + tableName + " WHERE " + columnNames[MASTERID] + " IN ";
	
	private static final String dropTable = "drop table " + tableName;
	
	
	/**
	 * The incoming statement argument is never read. A new statement is prepared and returned, as
	 * in every method here that takes one.
	 */
	public static PreparedStatement getCreateTableStmt(PreparedStatement ps,
			ConnectionWrapper conn) throws SQLException {
		 ps =conn.getConnection()
				.prepareStatement(createTable);
		return ps;
	}

	public static String getInsertIntoTableDefaultStmt() throws SQLException {
		// Callers append value tuples of eight values in columnNames order.
		return insertIntoTable + " VALUES ";
	}

	public static PreparedStatement getSelectStmtFromTableForMapEventID(PreparedStatement stmt, ConnectionWrapper wrapper, int mapEventId, String type)
			throws SQLException {
		
		stmt = wrapper.getConnection().prepareStatement(selectFromMapForMapEventID);
		stmt.setInt(1, mapEventId);
		stmt.setString(2, type);
		return stmt;
		
	}
	
	public static PreparedStatement getSelectStmtFromTableForTraceColId(PreparedStatement stmt, ConnectionWrapper wrapper, int traceColId)
	throws SQLException {
		
		stmt = wrapper.getConnection().prepareStatement(selectFromMapForTraceColID);
		stmt.setInt(1, traceColId);
		
		return stmt;
		
	}

	public static PreparedStatement getDeleteStmtForTraceColID(
			PreparedStatement delStmt, ConnectionWrapper conn, int traceColID) throws SQLException {
		
		delStmt = conn.getConnection().prepareStatement(deleteFromMapForTraceColID);
		delStmt.setInt(1, traceColID);
		return delStmt;
	}

	public static PreparedStatement getDeleteStmtForMaps(
			PreparedStatement delStmt, ConnectionWrapper conn) throws SQLException {
		delStmt = conn.getConnection().prepareStatement(deleteMaps);
		return delStmt;
	}

	/**
	 * ids is inserted verbatim after IN, so it must already be a parenthesized list such as (3,4);
	 * type is quoted as an SQL literal. The text is returned unprepared, and cwr is not used.
	 */
	public static String getDeleteStmtForSomeMasterIds(ConnectionWrapper cwr, String ids, String type)
	throws SQLException {
		String delStmt = deleteStmtForSomeMasterIds + ids
		+ " AND " + SQLMap.columnNames[SQLMap.TYPE] + "='" + escapeLiteral(type) + "'";
		
		return delStmt;
	}

	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value stays inside its literal; a null value becomes
		// the text null through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	public static PreparedStatement getCopyStmtForTraceCollectionID(PreparedStatement ps,
			ConnectionWrapper conn, int traceColID, int[] values) throws SQLException {
	
		ps = conn.getConnection().prepareStatement(copyFromMapForTraceColID);
		ps.setInt(1,values[4]);
		ps.setInt(2, values[0]);
		ps.setInt(3,values[1]);
		ps.setInt(4,values[3]);
		ps.setInt(5, traceColID);	
	
		return ps;
	}

	public static PreparedStatement getCopyStmtForMasterTransactionId(
			PreparedStatement ps, ConnectionWrapper conn, String masterTransid, String type,
			int[] values) throws SQLException {
		
		
		// With masterTransid "(5,6)" the clause becomes MasterTransId IN (5,6) AND Type= ?, and
		// type is bound as the fifth parameter.
		String stmt = copyFromMapForMasterTransId + masterTransid
		+ " AND " + columnNames[TYPE] + "= ?";
		
		ps = conn.getConnection().prepareStatement(stmt);
		ps.setInt(1,values[4]);
		ps.setInt(2, values[0]);
		ps.setInt(3, values[1]);
		ps.setInt(4, values[3]);
		ps.setString(5,type);
		
		return ps;		
	}
	

	public static PreparedStatement getDropTableStmt(PreparedStatement stmt, ConnectionWrapper wrapper) throws SQLException {
		stmt = wrapper.getConnection().prepareStatement(dropTable);
		return stmt;
	}

	public static String alterTableCommand() {
		return "";
	}
}
