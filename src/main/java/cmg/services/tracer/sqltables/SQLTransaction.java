/*
 * Holds the schema and SQL text for the Transaction table and hands out prepared statements built
 * from it. Every SQL string is assembled once at class load from columnNames and the index
 * constants. Each get method prepares one of these strings on the connection of the given
 * ConnectionWrapper and binds any placeholders. Two methods instead return plain SQL text that the
 * caller completes and runs. Rows are keyed by id and type, and they point to a master transaction
 * and a trace collection, so the copy statements shift ids by caller-supplied offsets.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLTransaction {
    /**
     * Read only while the static SQL strings below are initialised, so assigning a new name later
     * leaves those strings naming the original table.
     */
    public static String tableName = "Transaction";
    /**
     * Zero-based positions into columnNames, and every SQL string indexes columnNames through
     * them, so their values must match the array order. In selectForMasterTransId the result
     * column is the constant plus one; for example, DESC (1) is result column 2.
     */
    public static final int ID = 0;
    public static final int DESC = 1;
    public static final int STATE = 2;
    public static final int DELTATIME = 3;
    public static final int TOTALTIME = 4;
    public static final int SEQNO = 5;
    public static final int MASTERTRANNSID = 6;
    public static final int TRACECOLID = 7;
    public static final int TYPE = 8;
    public static final String[] columnNames = {"TransactionId", "TransDesc",
            "TransState", "StateDeltaTime ", "Totaltime",
            "SequenceNumber", "MasterTransactionId", "TraceColId", "Type"};
    /**
     * The composite key lets one id appear once per type. The first foreign key ties
     * (MasterTransactionId, Type) to a master transaction's sequence number and type, so a row can
     * only be inserted once its master row with the same type exists. The second foreign key ties
     * TraceColId to a trace collection id.
     */
    public static final String createTable = "CREATE TABLE " + tableName
            + " ( " + columnNames[ID] + " INT NOT NULL ,"
            + columnNames[DESC] + " VARCHAR(100) , "
            + columnNames[STATE] + " VARCHAR(100) , "
            + columnNames[DELTATIME] + " LONG , "
            + columnNames[TOTALTIME] + " LONG , "
            + columnNames[SEQNO] + " INT , "
            + columnNames[MASTERTRANNSID] + " INT , "
            + columnNames[TRACECOLID] + " INT , "
            + columnNames[TYPE] + " VARCHAR(3) , "
            + "PRIMARY KEY(" + columnNames[ID] + "," + columnNames[TYPE] + "),"
            + "FOREIGN KEY (" + columnNames[MASTERTRANNSID] + "," + columnNames[TYPE] + ") REFERENCES "
            + SQLMasterTransaction.tableName + "(" + SQLMasterTransaction.columnNames[SQLMasterTransaction.SEQNO] + ","
            + SQLMasterTransaction.columnNames[SQLMasterTransaction.TYPE] + ") ,"
            + "FOREIGN KEY (" + columnNames[TRACECOLID] + ") REFERENCES "
            + SQLTraceCollection.tableName + "("
            + SQLTraceCollection.columnNames[SQLTraceCollection.ID] + ") )";
    /**
     * Holds the column list only; callers append VALUES tuples or a SELECT, as the copy statements
     * do, and must supply the values in columnNames order.
     */
    public static final String insertIntoTable = "INSERT INTO " + tableName
            + " ( " + columnNames[ID] + " , " + columnNames[DESC] + " , "
            + columnNames[STATE] + " , " + columnNames[DELTATIME] + " , "
            + columnNames[TOTALTIME] + " , " + columnNames[SEQNO] + " , "
            + columnNames[MASTERTRANNSID] + " , " + columnNames[TRACECOLID] + " , "
            + columnNames[TYPE] + ")";
    /**
     * Returns six columns in columnNames order, ID through SEQNO, for one master transaction id
     * and type; it takes two placeholders.
     */
    private static final String selectForMasterTransId =
            "SELECT DISTINCT " + columnNames[ID] + " , "
            + columnNames[DESC] + " , "
            + columnNames[STATE] + " , "
            + columnNames[DELTATIME] + " , "
            + columnNames[TOTALTIME] + " , "
            + columnNames[SEQNO] + "  "
            + " FROM " + tableName + " WHERE "
            + columnNames[MASTERTRANNSID] + " = ?"
            + " AND " + columnNames[TYPE] + "=?";
    /**
     * Adds MasterTransactionId as a seventh column and filters only by trace collection id, so
     * rows of every type in that collection come back.
     */
    private static final String selectForTraceColId =
            "SELECT DISTINCT " + tableName + "." + columnNames[ID] + " , "
            + tableName + "." + columnNames[DESC] + " , "
            + tableName + "." + columnNames[STATE] + " , "
            + tableName + "." + columnNames[DELTATIME] + " , "
            + tableName + "." + columnNames[TOTALTIME] + " , "
            + tableName + "." + columnNames[SEQNO] + " , "
            + tableName + "." + columnNames[MASTERTRANNSID] + "  "
            + " FROM " + tableName + " WHERE "
            + columnNames[TRACECOLID] + " = ?";
    /**
     * Ends with IN so that the caller's parenthesised id list can be appended directly.
     */
    private static final String deleteStmtForSomeMasterIds =
            "DELETE FROM " + tableName + " WHERE "
            + columnNames[MASTERTRANNSID] + " IN ";
    private static final String deleteStmtForTraceColId = 
            "DELETE FROM " + tableName + " WHERE "
            + columnNames[TRACECOLID] + "=?";
    private static final String deleteTransactions =
            "DELETE  FROM " + tableName;
    /**
     * MAX over no rows yields SQL NULL, which is what happens when no row has the given type.
     */
    private static final String selectMaxTransNo =
            "SELECT MAX(" + columnNames[ID] + ") FROM " + tableName
            + " WHERE " + columnNames[TYPE] + "=?";
    /**
     * Finds the lowest id for one type within one trace collection.
     */
    private static final String selectMinTransId =
            "SELECT MIN(" + columnNames[ID] + ") FROM " + tableName
            + " WHERE " + columnNames[TYPE] + "=? AND "
            + columnNames[TRACECOLID] + "=? ";
    /**
     * Copies every row of one trace collection into new rows of type 'C'. The first placeholder is
     * added to the id, the second is added to the master transaction id, the third replaces the
     * trace collection id, and the fourth selects the source collection.
     */
    private static final String copyTransactionsForTraceColID =
            insertIntoTable + " SELECT DISTINCT "
            + columnNames[ID] + "+? , "
            + columnNames[DESC] + " , "
            + columnNames[STATE] + " , "
            + columnNames[DELTATIME] + " , "
            + columnNames[TOTALTIME] + " , "
            + columnNames[SEQNO] + " , "
            + columnNames[MASTERTRANNSID] + "+? , "
            + "?"
            + ", 'C' "
            + " FROM " + tableName + " WHERE "
            + columnNames[TRACECOLID] + "=?";
    /**
     * Applies the same id shifts as the trace collection copy, but the new rows get type 'S'.
     * Source rows are chosen by an IN list and a type filter that
     * getCopyStmtForMasterTransactionId appends.
     */
    private static final String copyTransactionsForMasterTransID =
            insertIntoTable + " SELECT DISTINCT "
            + columnNames[ID] + "+? , "
            + columnNames[DESC] + " , "
            + columnNames[STATE] + " , "
            + columnNames[DELTATIME] + " , "
            + columnNames[TOTALTIME] + " , "
            + columnNames[SEQNO] + " , "
            + columnNames[MASTERTRANNSID] + "+? , "
            + "?"
            + ", 'S' "
            + " FROM " + tableName + " WHERE "
            + columnNames[MASTERTRANNSID] + " IN ";
    /**
     * Unlike selectMaxTransNo, this spans rows of all types.
     */
    private static final String maxId = "SELECT MAX(" + columnNames[ID] + ") from " + tableName;
    private static final String dropTable = "drop table " + tableName;

    public static PreparedStatement getCreateTableStmt(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper)
            throws SQLException {
        return connectionWrapper.getConnection().prepareStatement(createTable);
    }

    /**
     * The caller appends one or more value tuples of nine columns each, in columnNames order.
     */
    public static String getInsertIntoTableDefaultStmt()
            throws SQLException {
        return insertIntoTable + " VALUES ";
    }

    /**
     * Binds the master transaction id and the type, both of which must match. The returned
     * statement is newly prepared, so closing it is up to the caller.
     */
    public static PreparedStatement getSelectStmtFromTableForMTransID(
            PreparedStatement stmt,
            ConnectionWrapper connectionWrapper, int mtransId, String type)
            throws SQLException {
        PreparedStatement selectStmt = connectionWrapper.getConnection().
                prepareStatement(selectForMasterTransId);
        selectStmt.setLong(1, mtransId);
        selectStmt.setString(2, type);
        return selectStmt;
    }

    public static PreparedStatement getSelectStmtFromTableForTraceColId(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            int traceColId)
            throws SQLException {
        PreparedStatement selectStmt = connectionWrapper.getConnection().
                prepareStatement(selectForTraceColId);
        selectStmt.setInt(1, traceColId);
        return selectStmt;
    }

    public static PreparedStatement getSelectStmtForMaxTransNo(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            String type)
            throws SQLException {
        PreparedStatement selectStmt = connectionWrapper.getConnection().
                prepareStatement(selectMaxTransNo);
        selectStmt.setString(1, type);
        return selectStmt;
    }

    public static PreparedStatement getMinTransId(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            String type, int traceColId)
            throws SQLException {
        PreparedStatement selectStmt = connectionWrapper.getConnection().
                prepareStatement(selectMinTransId);
        selectStmt.setString(1, type);
        selectStmt.setInt(2, traceColId);
        return selectStmt;
    }

    /**
     * updateIds needs at least four entries: index 3 is the id offset, index 1 the master
     * transaction offset, and index 0 the new trace collection id. With {7, 100, 0, 500}, a source
     * row with id 3 and master id 2 becomes id 503, master 102, trace collection 7, type C.
     */
    public static PreparedStatement getCopyStmtForTraceCollectionID(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            int oldTraceColId, int[] updateIds)
            throws SQLException {
        PreparedStatement copyStmt = connectionWrapper.getConnection().
                prepareStatement(copyTransactionsForTraceColID);
        copyStmt.setInt(1, updateIds[3]);
        copyStmt.setInt(2, updateIds[1]);
        copyStmt.setInt(3, updateIds[0]);
        copyStmt.setInt(4, oldTraceColId);
        return copyStmt;
    }

    /**
     * mTransIdCond is appended right after IN, so it must be a parenthesised list such as (4,5).
     * The type placeholder filters the source rows, while the inserted rows get type S. The
     * offsets are taken from updateIds in the same way as in getCopyStmtForTraceCollectionID.
     */
    public static PreparedStatement getCopyStmtForMasterTransactionId(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            String mTransIdCond, String type, int[] updateIds)
            throws SQLException {
        String copyStmt = copyTransactionsForMasterTransID + mTransIdCond
                + " AND " + columnNames[TYPE] + "=?";
        PreparedStatement copyPrepStmt = connectionWrapper.getConnection().
                prepareStatement(copyStmt);
        copyPrepStmt.setInt(1, updateIds[3]);
        copyPrepStmt.setInt(2, updateIds[1]);
        copyPrepStmt.setInt(3, updateIds[0]);
        copyPrepStmt.setString(4, type);
        return copyPrepStmt;
    }

    /**
     * Returns SQL text for the caller to run. With mIdCond (1,2) and type C, the result is a
     * DELETE with WHERE MasterTransactionId IN (1,2) AND Type='C'.
     */
    public static String getDeleteStmtForSomeMasterIds(
            ConnectionWrapper connectionWrapper,
            String mIdCond, String type)
            throws SQLException {
        String delStmt = deleteStmtForSomeMasterIds + mIdCond;
        delStmt += " AND " + columnNames[TYPE] + "="
                + "'" + type + "'";
        return delStmt;
    }

    /**
     * Deletes every row of the table, across all types and trace collections.
     */
    public static PreparedStatement getDeleteStmtForTransactions(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper)
            throws SQLException {
        return connectionWrapper.getConnection().prepareStatement(deleteTransactions);
    }

    /**
     * Removes the rows of every type that belong to one trace collection.
     */
    public static PreparedStatement getDeleteStmtForTraceColID(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper,
            int traceColId)
            throws SQLException {
        PreparedStatement selectStmt = connectionWrapper.getConnection().
                prepareStatement(deleteStmtForTraceColId);
        selectStmt.setLong(1, traceColId);
        return selectStmt;
    }

    /**
     * Removes the table itself; createTable must run again before any other statement here can
     * succeed.
     */
    public static PreparedStatement getDropTableStmt(
            PreparedStatement stmt, ConnectionWrapper connectionWrapper)
            throws SQLException {
        return connectionWrapper.getConnection().prepareStatement(dropTable);
    }

    public static PreparedStatement getMaxId(
            PreparedStatement stmt,
            ConnectionWrapper connectionWrapper)
            throws SQLException {
        return connectionWrapper.getConnection().
                prepareStatement(maxId);
    }
}
