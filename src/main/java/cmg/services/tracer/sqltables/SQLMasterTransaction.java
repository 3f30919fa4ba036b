/*
 * Builds the SQL text for the MasterTransaction table once, as static strings, and hands it out
 * either as raw strings or as JDBC PreparedStatements with their parameters already bound. Each
 * statement is assembled from the shared columnNames array through the index constants, so column
 * order and names come from one place. Queries join to the TraceCollection, Transaction, MapEvent
 * and Map tables through their own public name and column arrays. The copy statements re-insert
 * existing rows under a shifted SeqNo, a new TraceCollectionId and a fixed Type. Every getter
 * prepares a new statement on the wrapped connection and returns it unexecuted; the caller runs it
 * and closes it.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 *  This is the class for creating SQL statements for database table MasterTransaction.
 *  It is made up of MasterTransactionId, Description, State, Initiator, LogTime,
 *  SessionId, Request,  StartTime, EndTime, SeqNo, TraceCollectionId, Type
 *
 *  cf. comments for each column below for the purpose of the column.
 */

public class SQLMasterTransaction {
        /**
         * Public and not final, but every SQL string below is concatenated during static
         * initialization, so reassigning it later changes none of the statement text.
         */
        public static String tableName = "MasterTransaction";
        private final static String TABLE_NAME = tableName;
        /**
         * The constants from here to TYPE are positions in columnNames; each must match the order
         * of the array entries, or every statement would name the wrong column.
         */
        public final static int ID = 0;
        public final static int DESC = 1;
        public final static int STATE = 2;
        public final static int INIT = 3;
        public final static int LOGTIME =  4;
        public final static int SESSIONID = 5;
        public final static int REQ = 6;
        public final static int STARTTIME = 7;
        public final static int ENDTIME = 8;
        public final static int SEQNO = 9;
        public final static int TRACECOLLECTIONID = 10;
        public final static int TYPE = 11;
        public final static String columnNames [] = {
                //Unique ID
                "MasterTransactionId",
                //MasterTransaction description
                "Description",
                //State of the transaction
                "State",
                //Initiator of the transaction
                "Initiator",
                //Timestamp
                "LogTime",
                //Session ID to which this transaction belongs
                "SessionId",
                //Request of this transaction
                "Request",
                "StartTime",
                "EndTime",
                //Sequence number
                "SeqNo",
                //TraceCollection ID to which this transaction belongs
                "TraceCollectionId",
                "Type"
        };
        /**
         * The primary key is the pair (SeqNo, Type), not MasterTransactionId, so the same SeqNo
         * may appear once per Type. TraceCollectionId must refer to an existing TraceCollection id
         * row.
         */
        private static final  String createTable = "CREATE TABLE "+TABLE_NAME+" ( "+
                                                                        columnNames[ID]+" INT NOT NULL, "+
                                                                        columnNames[DESC]+" VARCHAR(100), "+
                                                                        columnNames[STATE]+" VARCHAR(100), "+
                                                                        columnNames[INIT]+" VARCHAR(100), "+
                                                                        columnNames[LOGTIME]+" BIGINT, "+
                                                                        columnNames[SESSIONID]+" VARCHAR(256) , "+
                                                                        columnNames[REQ]+" VARCHAR(100) , "+
                                                                        columnNames[STARTTIME]+" BIGINT, " +
                                                                        columnNames[ENDTIME]+" BIGINT, "+
                                                                        columnNames[SEQNO]+" INT , "+
                                                                        columnNames[TRACECOLLECTIONID]+" INT , "+
                                                                        columnNames[TYPE]+" VARCHAR(3) ,"+
                                                                        "PRIMARY KEY ("+columnNames[SEQNO]+","+columnNames[TYPE]+")," +
                                                                        "FOREIGN KEY ("+columnNames[TRACECOLLECTIONID]+") REFERENCES " +
                                                                        SQLTraceCollection.tableName+"("+SQLTraceCollection.columnNames[SQLTraceCollection.ID]+") )";


        /**
         * Column list only, in the same order as the table definition; callers complete it with
         * either a VALUES clause or an INSERT ... SELECT.
         */
        public final static String insertIntoTable =
                                        "INSERT INTO "+TABLE_NAME+" ( "+
                                        columnNames[ID]+" , "+
                                        columnNames[DESC]+" , "+
                                        columnNames[STATE]+" , "+
                                        columnNames[INIT]+" , "+
                                        columnNames[LOGTIME]+" , "+
                                        columnNames[SESSIONID]+" , "+
                                        columnNames[REQ]+" , "+
                                        columnNames[STARTTIME]+" , " +
                                        columnNames[ENDTIME]+" , "+
                                        columnNames[SEQNO]+" , "+
                                        columnNames[TRACECOLLECTIONID]+" , "+
                                        columnNames[TYPE]+")";
        private static final String countStmt = "SELECT COUNT(*) FROM "+TABLE_NAME;
        /**
         * One parameter: the trace collection id.
         */
        private static final String countStmtForTraceCollection = "SELECT COUNT(*) FROM "+TABLE_NAME+" WHERE "+
                                                                  columnNames[TRACECOLLECTIONID]+"=?";
        /**
         * Returns seven columns, qualified with the table name, for one trace collection
         * (parameter 1), ordered by SeqNo. Unlike the fuller select below, it includes Type, and
         * it leaves out the id, state, initiator and log time.
         */
        private static final String selectSomeMTransactionsForTraceCollection =
                                        "SELECT DISTINCT "+TABLE_NAME + ".".concat(columnNames[SEQNO])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[REQ])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[DESC])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[STARTTIME])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[ENDTIME])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[SESSIONID])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[TYPE])+
                                        " FROM "+TABLE_NAME+
                                        " WHERE "+
                                        columnNames[TRACECOLLECTIONID]+" = ?"+
                                        " ORDER BY "+columnNames[SEQNO];
        /**
         * Returns ten columns in columnNames order, from the id through SeqNo, so result positions
         * match the index constants up to SEQNO. TraceCollectionId and Type are not selected.
         */
        private static final String selectMTransactionsForTraceCollection =
                                        "SELECT DISTINCT "+
                                                                                columnNames[ID]+" , "+
                                                                                columnNames[DESC]+" , "+
                                                                                columnNames[STATE]+" , "+
                                                                                columnNames[INIT]+" , "+
                                                                                columnNames[LOGTIME]+", "+
                                                                                columnNames[SESSIONID]+" , "+
                                                                                columnNames[REQ]+" , "+
                                                                                columnNames[STARTTIME]+", "+
                                                                                columnNames[ENDTIME]+" , "+
                                                                                columnNames[SEQNO]+
                                        " FROM "+TABLE_NAME+
                                        " WHERE "+
                                        columnNames[TRACECOLLECTIONID]+ " = ?"+
                                        " ORDER BY "+columnNames[SEQNO];
        /**
         * Takes SeqNo then Type, which together form the primary key, so at most one trace
         * collection id comes back.
         */
        private static final String selectTraceColId =
                "SELECT DISTINCT "+columnNames[TRACECOLLECTIONID]+" FROM "+TABLE_NAME+
                        " WHERE "+
                        columnNames[SEQNO]+" = ? "+
                        " AND "+columnNames[TYPE]+"=?";
        /**
         * Finds master transactions of the trace collection whose name is parameter 1, joined
         * through Transaction, MapEvent and Map. A master transaction with several map rows
         * appears once per map row in the join, and DISTINCT collapses those duplicates. It has no
         * ORDER BY. Callers append the remaining condition.
         */
        private static final String selectFilteredMTransactionsForTraceCollection =
                                        "SELECT DISTINCT "+TABLE_NAME + ".".concat(columnNames[SEQNO])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[REQ])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[DESC])+","+
                                                                                                                   TABLE_NAME + ".".concat(columnNames[STARTTIME])+","+
                                                                                                          TABLE_NAME + ".".concat(columnNames[ENDTIME])+","+
                                                                                                          TABLE_NAME + ".".concat(columnNames[SESSIONID])+","+
                                                                                                          TABLE_NAME + ".".concat(columnNames[TYPE])+
                                         " FROM " +SQLTraceCollection.tableName+" ,"+TABLE_NAME+" ,"+SQLTransaction.tableName+" ,"+SQLMapEvent.tableName+" ,"+SQLMap.tableName+
                                         " WHERE "+SQLTraceCollection.tableName+"."+SQLTraceCollection.columnNames[SQLTraceCollection.NAME]+"= ? "+
                                         " AND "+SQLTraceCollection.tableName+"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]+"="+TABLE_NAME+"."+columnNames[TRACECOLLECTIONID]+
                                         " AND "+TABLE_NAME+"."+columnNames[SEQNO]+"="+SQLTransaction.tableName+"."+SQLTransaction.columnNames[SQLTransaction.MASTERTRANNSID]+
                                         " AND "+SQLTransaction.tableName+"."+SQLTransaction.columnNames[SQLTransaction.ID]+"="+SQLMapEvent.tableName+"."+SQLMapEvent.columnNames[SQLMapEvent.TRANSID]+
                                         " AND "+SQLMapEvent.tableName+"."+SQLMapEvent.columnNames[SQLMapEvent.ID]+"="+SQLMap.tableName+"."+SQLMap.columnNames[SQLMap.EVENTID];


        /**
         * INSERT ... SELECT that copies rows whose SeqNo is in a list the caller appends after IN.
         * Parameter 1 is added to each SeqNo, parameter 2 becomes the new TraceCollectionId, and
         * Type is always written as 'S'. MasterTransactionId and the other columns are copied
         * unchanged.
         */
        private static final String copyMTransactionsForMasterTransIDs =
                                        insertIntoTable+
                                        " SELECT "+columnNames[ID]+" , "+
                                                columnNames[DESC]+" , "+
                                                columnNames[STATE]+" , "+
                                                columnNames[INIT]+" , "+
                                                columnNames[LOGTIME]+" , "+
                                                columnNames[SESSIONID]+" , "+
                                                columnNames[REQ]+" , "+
                                                columnNames[STARTTIME]+" , "+
                                                columnNames[ENDTIME]+" , "+
                                                columnNames[SEQNO]+"+? , "+
                                                "? "+",'S' "+
                                        " FROM "+TABLE_NAME+
                                        " WHERE "+
                                        columnNames[SEQNO]+ " IN ";
        /**
         * Same copy as above, but it selects the source rows by TraceCollectionId (parameter 3)
         * and writes Type 'C'. Example: offset 100 and new collection 7 turn source rows with
         * SeqNo 1 and 2 into new rows 101 and 102 under collection 7.
         */
        private static final String copyMTransactionsForTraceColID =
                insertIntoTable+
                        " SELECT "+columnNames[ID]+" , "+
                        columnNames[DESC]+" , "+
                        columnNames[STATE]+" , "+
                        columnNames[INIT]+" , "+
                        columnNames[LOGTIME]+" , "+
                        columnNames[SESSIONID]+" , "+
                        columnNames[REQ]+" , "+
                        columnNames[STARTTIME]+" , "+
                        columnNames[ENDTIME]+" , "+
                        columnNames[SEQNO]+"+? , "+
                        "? "+",'C' "+
                        " FROM "+TABLE_NAME+
                        " WHERE "+
                        columnNames[TRACECOLLECTIONID]+ "=?";
        /**
         * Identical in effect to countStmtForTraceCollection; the two are built separately.
         */
        private static final String countingMTransactionsForTraceCollectionId =
                "SELECT COUNT(*) FROM "+TABLE_NAME+
                        " WHERE "+
                        columnNames[TRACECOLLECTIONID]+ "=?";

        /**
         * Returns the highest SeqNo and the highest MasterTransactionId for one Type as two
         * columns. Per standard SQL, both are NULL when no row has that Type.
         */
        private static final String maxSeqNoId = "SELECT  MAX("+ SQLMasterTransaction.columnNames[SEQNO]+"), "+
                                                                  " MAX("+SQLMasterTransaction.columnNames[ID]+")"+" FROM "+
                                                                  SQLMasterTransaction.tableName+" WHERE "+
                                                                  SQLMasterTransaction.columnNames[TYPE]+" =?";
        /**
         * Smallest SeqNo for a given Type (parameter 1) within one trace collection (parameter 2);
         * NULL if there is none.
         */
        private static final String minSeqNo = "SELECT  MIN("+ SQLMasterTransaction.columnNames[SEQNO]+") "+" FROM "+
                                                                  SQLMasterTransaction.TABLE_NAME+" WHERE "+
                                                                  SQLMasterTransaction.columnNames[TYPE]+" =? AND "+
                                                                  SQLMasterTransaction.columnNames[TRACECOLLECTIONID]+"=?";

        private static final String deleteMTransForTraceColId =
                "DELETE FROM "+TABLE_NAME+" WHERE "+columnNames[TRACECOLLECTIONID]+" = ? ";
        /**
         * Has no WHERE clause, so it empties the whole table.
         */
        private static final String deleteMasterTransactions="DELETE "+" FROM "+TABLE_NAME;
        /**
         * Ends with IN so that the caller can append a parenthesized list of SeqNo values.
         */
        private static final String deleteStmtForSomeMasterIds ="DELETE FROM "+TABLE_NAME+" WHERE "+columnNames[SEQNO]+" IN ";


        /**
         * Takes the maximum over all Types, unlike maxSeqNoId, which filters by Type.
         */
        private static final String selectMaxMTransNo = "SELECT MAX("+columnNames[SEQNO]+") FROM "+TABLE_NAME;
        private static final String dropTable = "drop table "+TABLE_NAME;

        /**
         * The incoming statement argument is ignored and overwritten; the returned statement
         * creates the table and fails if it already exists or if TraceCollection is missing,
         * because of the foreign key.
         */
        public static java.sql.PreparedStatement getCreateTableStmt(java.sql.PreparedStatement preparedStatement, ConnectionWrapper conn) throws SQLException {
            preparedStatement = conn.getConnection().prepareStatement(createTable);
            return preparedStatement;
        }

        /**
         * The caller must append one parenthesized tuple per row with twelve values in columnNames
         * order, from MasterTransactionId through Type.
         */
        public static String getInsertIntoTableDefaultStmt() throws SQLException {
            return insertIntoTable + " VALUES ";
        }

        /**
         * Binds the id with setLong, while most other getters here bind ids with setInt.
         */
        public static PreparedStatement getSelectMTransIdStmtFromTableForTCID(ConnectionWrapper conn, long traceCollectionId) throws SQLException {
            PreparedStatement stmt = conn.getConnection().prepareStatement(selectSomeMTransactionsForTraceCollection);
            stmt.setLong(1, traceCollectionId);
            return stmt;
        }
        /**
         * Yields a single-row, single-column count for the given trace collection id.
         */
        public static PreparedStatement getCountOfMTransForTraceCollId(PreparedStatement stmt, ConnectionWrapper conn, long traceCollId) throws SQLException {
            stmt=conn.getConnection().prepareStatement(countingMTransactionsForTraceCollectionId);
            stmt.setLong(1,traceCollId);
            return stmt;
        }
        /**
         * The result is NULL when the table is empty, so the caller must handle that before using
         * it as a starting number.
         */
        public static PreparedStatement getSelectStmtForMaxMTransNo(PreparedStatement stmt, ConnectionWrapper conn) throws SQLException {
            stmt = conn.getConnection().prepareStatement(selectMaxMTransNo);
            return stmt;
        }
        /**
         * The int id is widened and bound as a long.
         */
        public static PreparedStatement getDeleteStmtForTraceColID(PreparedStatement stmt, ConnectionWrapper conn, int traceColId) throws SQLException {
            stmt = conn.getConnection().prepareStatement(deleteMTransForTraceColId);
            stmt.setLong(1,traceColId);
            return stmt;
        }
        /**
         * Removes every master transaction of every trace collection.
         */
        public static PreparedStatement getDeleteStmtForMasterTransactions(PreparedStatement stmt, ConnectionWrapper conn) throws SQLException {
            stmt = conn.getConnection().prepareStatement(deleteMasterTransactions);
            return stmt;
        }
        /**
         * Returns SQL text rather than a statement. ids is inserted verbatim after IN, so it must
         * already be in a form like "(3,5)". Type is quoted as a string literal after
         * escapeLiteral.
         */
        public static String getDeleteStmtForSomeMasterIds(ConnectionWrapper conn, String ids,String Type) throws SQLException {
            return deleteStmtForSomeMasterIds+ids +" AND "+columnNames[TYPE]+"='"+escapeLiteral(Type)+"'";
        }
        /**
         * Doubles each single quote so that the value stays inside one quoted SQL literal.
         * Example: O'K becomes O''K. A null value gives null, which the caller concatenates as the
         * text null.
         */
        private static String escapeLiteral(String value) {
            return value == null ? null : value.replace("'", "''");
        }
        public static PreparedStatement getDropTableStmt(PreparedStatement stmt, ConnectionWrapper conn) throws SQLException {
            stmt = conn.getConnection().prepareStatement(dropTable);
            return stmt;
        }
        /**
         * Bind only the Type. The returned maxima are the usual source for the offsets that the
         * copy statements need.
         */
        public static PreparedStatement getMaxSeqNoAndId(PreparedStatement stmt, ConnectionWrapper conn, String Type) throws SQLException {
            stmt = conn.getConnection().prepareStatement(maxSeqNoId);
            stmt.setString(1,Type);
            return stmt;
        }
        /**
         * Parameter order follows minSeqNo: Type first, then the trace collection id.
         */
        public static PreparedStatement getMinSeqNo(PreparedStatement stmt, ConnectionWrapper conn, String Type, int traceCollId) throws SQLException {
            stmt = conn.getConnection().prepareStatement(minSeqNo);
            stmt.setString(1,Type);
            stmt.setInt(2,traceCollId);
            return stmt;
        }
        /**
         * transStart[1] is the SeqNo offset and transStart[0] is the target TraceCollectionId, not
         * the other way round. Because the key is (SeqNo, 'C'), the offset must lift every copied
         * SeqNo above the existing 'C' rows, or the insert hits a duplicate key.
         */
        public static PreparedStatement getCopyStmtForTraceCollectionID(PreparedStatement stmt, ConnectionWrapper conn, int traceColID, int[] transStart) throws SQLException {
            stmt = conn.getConnection().prepareStatement(copyMTransactionsForTraceColID);
            stmt.setInt(1,transStart[1]);
            stmt.setInt(2,transStart[0]);
            stmt.setInt(3,traceColID);
            return stmt;
        }
        /**
         * ids is appended verbatim after IN, then " AND Type=?" restricts the source rows to Type;
         * the copies themselves are written with Type 'S'. Parameters: 1 is the SeqNo offset from
         * transStart[1], 2 is the new collection from transStart[0], and 3 is Type. Example: ids
         * "(4)", offset 50 and collection 9 produce a row with SeqNo 54, TraceCollectionId 9 and
         * Type 'S'.
         */
        public static PreparedStatement getCopyStmtForMasterTransactionId(PreparedStatement stmt, ConnectionWrapper conn, String ids,String Type, int[] transStart) throws SQLException {
            String copy =copyMTransactionsForMasterTransIDs+ids + " AND "+columnNames[TYPE]+"=?";
            stmt = conn.getConnection().prepareStatement(copy);
            stmt.setInt(1,transStart[1]);
            stmt.setInt(2,transStart[0]);
            stmt.setString(3,Type);
            return stmt;
        }
        /**
         * Binds the same statement and parameters as the other overload; only the argument order
         * differs, with transStart before the trace collection id.
         */
        public static PreparedStatement getCopyStmtForTraceCollectionID(PreparedStatement stmt, ConnectionWrapper conn, int[] transStart,int TraceColId) throws SQLException {
            stmt = conn.getConnection().prepareStatement(copyMTransactionsForTraceColID);
            stmt.setInt(1,transStart[1]);
            stmt.setInt(2,transStart[0]);
            stmt.setInt(3,TraceColId);
            return stmt;
        }
        /**
         * Rows arrive in SeqNo order, which follows from the query's ORDER BY.
         */
        public static PreparedStatement getSelectStmtFromTableForTraceColId(PreparedStatement stmt, ConnectionWrapper conn, int TraceColId) throws SQLException {
            stmt = conn.getConnection().prepareStatement(selectMTransactionsForTraceCollection);
            stmt.setInt(1,TraceColId);
            return stmt;
        }
        /**
         * Parameter 1 is bound against SeqNo, not MasterTransactionId, and together with type it
         * selects one primary key.
         */
        public static PreparedStatement getSelectTraceColId(PreparedStatement stmt, ConnectionWrapper conn, int MTransId, String type) throws SQLException {
                stmt = conn.getConnection().prepareStatement(selectTraceColId);
                stmt.setInt(1, MTransId);
                stmt.setString(2,type);
                return stmt;
        }

        /**
         * Counts rows across all trace collections and all Types.
         */
        public static PreparedStatement getSelectCountStmt(PreparedStatement stmt, ConnectionWrapper conn) throws SQLException {
            stmt = conn.getConnection().prepareStatement(countStmt);
            return stmt;
        }
    /**
     * filterStr is appended verbatim inside parentheses after the join conditions, so it can refer
     * to columns of any of the five joined tables by their qualified names. The parentheses keep
     * an OR inside the filter from escaping the join conditions. The trace collection name is
     * bound as parameter 1.
     */
    public static PreparedStatement getFilteredMasterTransactionIdsStmt(PreparedStatement stmt,ConnectionWrapper conn, String traceCollectionName, String filterStr) throws SQLException {
        String stmt2 = selectFilteredMTransactionsForTraceCollection+
                                " AND ("+filterStr+")";
        stmt = conn.getConnection().prepareStatement(stmt2);
        stmt.setString(1,traceCollectionName);
        return stmt;
    }

    /**
     * Binds the trace collection id with setInt. The result is a single count row.
     */
    public static PreparedStatement getCountStmtForTraceCollection(PreparedStatement stmt, ConnectionWrapper conn, int TraceColId) throws SQLException {
        stmt = conn.getConnection().prepareStatement(countStmtForTraceCollection);
        stmt.setInt(1,TraceColId);
        return stmt;
    }
}
