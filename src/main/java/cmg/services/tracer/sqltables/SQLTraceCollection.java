/*
 * Builds every SQL string for the TraceCollection table once, at class initialisation, by joining
 * tableName with entries of columnNames picked by the int index constants. The static methods
 * prepare one of these strings on the connection held by a ConnectionWrapper, bind its ?
 * placeholders by position, and hand the unexecuted statement back to the caller. The stmt
 * argument that most methods take is never read. getInsertIntoTableDefaultStmt is the exception:
 * it returns a bare INSERT prefix rather than a statement. A few queries join against
 * SQLConfigSettings and SQLMasterTransaction through their own tableName and column constants.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Stores collection details.
 */
public class SQLTraceCollection
{
    /**
     * Not final, but every SQL string below is built from it when the class is initialised, so
     * assigning a new name later changes none of them.
     */
    public static String tableName = "TraceCollection";
    //column indexes
    public static final int ID = 0;
    /**
     * These constants index into columnNames. They are not JDBC parameter or result-set positions:
     * for example, columnNames[NAME] is "CollectionName", yet NAME's value is 1 in the select by
     * id and 2 in the select by name.
     */
    public static final int NAME = 1;
    public static final int CONFIGID = 2;
    public static final int CONFIGNAME = 3; 
    public static final int CREATIONTIME = 4; 
    public static final int FILTERNAME = 5;
    
    /**
     * The order must match the index constants above. Swapping two entries silently swaps those
     * columns in every statement built below.
     */
    public static final String [] columnNames = 
    {
        "CollectionId", "CollectionName", "ConfigId",
        "ConfigName", "CreationTime", "FilterName"
    };
    //create table , columns names
    //id , name ,configId,configName,creationTime,filtername
    private static final String createTable = 
    ("CREATE TABLE " + SQLTraceCollection.tableName + " ( "
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID] + " INT NOT NULL , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME] + " VARCHAR(100) , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] + " LONG , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " VARCHAR(100) , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] + " BIGINT , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] + " VARCHAR(100) ,"
    + "PRIMARY KEY("
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    + "))"
    );
    
    //TraceCollection columns are 
    // [id]int not null , [name]varchar(100) , [ConfigId]long ,[ConfigName]varchar(100) , [creationTime]BIGINT , [FilterName]varchar(100)
    private static final String insertIntoTable =
    "INSERT INTO "
    + SQLTraceCollection.tableName
    + " ( "
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] + ")"
    + "VALUES" + "( ? , ? , ? , ? , ? , ?)"  ;
    
    /**
     * Same six-column list as insertIntoTable, but it stops at VALUES with no placeholders.
     * Whoever uses it must append value groups in the order id, name, config id, config name,
     * creation time, filter name.
     */
    private static final String defInsertIntoTable =
    "INSERT INTO "
    + SQLTraceCollection.tableName
    + " ( "
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] + ")"
    + "VALUES";
    
    
    /**
     * Looks a row up by id. The result columns are name, config id, config name, creation time and
     * filter name, so the id is not returned and creation time comes before filter name.
     */
    private static final String selectTraceCollectionFromTable = 
    "SELECT "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] 
    + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , " 
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] + ", "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME]
    + " FROM " 
    + SQLTraceCollection.tableName
    + " WHERE "
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    + " = ? "
    ;
    
    /**
     * Looks rows up by name and returns id, name, config id, config name, filter name and creation
     * time. Filter name precedes creation time here, the reverse of the select by id, so reading
     * by position must follow this order. Names are not unique in the table, so several rows can
     * come back.
     */
    private static final String selectTraceCollectionFromTableForName = 
    "SELECT "
    + SQLTraceCollection.tableName
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.ID] 
    + " , "
    + SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    + " , "
    + SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] 
    + " , "
    + SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , "
    + SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] + " , " 
    + SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME]
    + " FROM " 
    + SQLTraceCollection.tableName
    + " WHERE "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    + " = ? "
    ;
    
    /**
     * Yields one row holding the largest id. Under SQL aggregate rules the value is NULL when the
     * table has no rows.
     */
    private static final String selectMaxTraceCollectionIdFromTable = 
    "SELECT MAX("
    +SQLTraceCollection.columnNames[SQLTraceCollection.ID]+")"
    +" FROM "
    +SQLTraceCollection.tableName
    ;
    /**
     * An inner join that keeps collections whose ConfigName equals the parameter and matches a
     * config settings row of the same name. A collection with no matching settings row is dropped,
     * and two settings rows with that name would duplicate it. The fifth column is the settings
     * server name, not the filter name.
     */
    private static final String selectTraceCollectionForConfigNameFromTable = 
    "SELECT "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME]
    +" , "
    +SQLConfigSettings.tableName
    +"."+SQLConfigSettings.columnNames[SQLConfigSettings.SERVERNAME]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME]
    +" FROM "
    +SQLTraceCollection.tableName+","+SQLConfigSettings.tableName
    +" WHERE "
    +SQLTraceCollection.tableName 
    + "." + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] 
    + " = ? AND "
    +SQLConfigSettings.tableName
    +"."+SQLConfigSettings.columnNames[SQLConfigSettings.NAME]
    +" = "+SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME]
    ;
    
    /**
     * Lists every collection, ordered by id, with the same column order as the select by name: id,
     * name, config id, config name, filter name, creation time.
     */
    private static final String selectAllTraceCollections =
    "SELECT "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME]
    +" , "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME]
    +" FROM "
    +SQLTraceCollection.tableName
    +" ORDER BY "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    ;
    
    
    /**
     * Counts by the ConfigId column. Rows written by getInsertIntoTableStmt all carry config id 1,
     * so a count for 1 covers all of those.
     */
    private static final String selectTraceCollCountForConfigId = 
    "SELECT COUNT(*) FROM " 
    +SQLTraceCollection.tableName
    +" WHERE "
    +SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] 
    +" = ? "
    ;
    
    /**
     * Always returns one row. A count of 0 means no collection has that name, and a count above 1
     * is possible because names carry no uniqueness constraint.
     */
    private static final String
    countTraceCollectionStmtForTraceColName="SELECT COUNT(*) FROM "
    +SQLTraceCollection.tableName+" WHERE "
    +SQLTraceCollection.columnNames[SQLTraceCollection.NAME]+" = ? ";
    
    /**
     * Joins master transaction rows whose SEQNO equals the parameter to the collection named by
     * their TRACECOLLECTIONID. The same collection id can appear once per matching master row.
     */
    private static final String
    selectStmtForMasterId ="SELECT "
    +SQLTraceCollection.tableName+"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]+" FROM "
    +SQLTraceCollection.tableName+","+SQLMasterTransaction.tableName+" WHERE "
    +SQLMasterTransaction.tableName+"."+SQLMasterTransaction.columnNames[SQLMasterTransaction.SEQNO]+"=?" + " AND "
    +SQLMasterTransaction.tableName+"."+SQLMasterTransaction.columnNames[SQLMasterTransaction.TRACECOLLECTIONID]+"="
    +SQLTraceCollection.tableName+"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID];
    //select count(*) from tracecollection where filtername=?
    private static final String selectTraceCollCountForFilterName = 
    "SELECT COUNT(*)"+" FROM "+SQLTraceCollection.tableName
    +" WHERE "+SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] 
    +" = ? ";
    
    /**
     * INSERT ... SELECT: parameters 1 and 2 supply the new id and name. The other four columns are
     * copied from each row whose name equals parameter 3. With no source row nothing is inserted.
     * With two source rows both get the same new id, and the id primary key makes the statement
     * fail.
     */
    private static final String copyStmtFortraceCollection = 
    "INSERT INTO "+SQLTraceCollection.tableName+"("
    + SQLTraceCollection.columnNames[SQLTraceCollection.ID] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.NAME] + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] 
    + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , " 
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] 
    + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME] + ") SELECT ?, ?,"
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGID] + " , " 
    + SQLTraceCollection.columnNames[SQLTraceCollection.CONFIGNAME] + " , " 
    + SQLTraceCollection.columnNames[SQLTraceCollection.CREATIONTIME] 
    + " , "
    + SQLTraceCollection.columnNames[SQLTraceCollection.FILTERNAME]
     +" FROM "
    +SQLTraceCollection.tableName+" WHERE "
    +SQLTraceCollection.columnNames[SQLTraceCollection.NAME]+"=?";
    
    /**
     * Can return several ids, one per row sharing the name.
     */
    private static final String traceCollectionIdForName=
    "SELECT "+SQLTraceCollection.columnNames[SQLTraceCollection.ID]+" FROM "
    +SQLTraceCollection.tableName+" WHERE "
    +SQLTraceCollection.columnNames[SQLTraceCollection.NAME]+" =?";
    /**
     * Removes at most one row, since id is the primary key.
     */
    private static final String deleteTraceCollectionForTraceCollId = 
    "DELETE FROM "
    +SQLTraceCollection.tableName
    +" WHERE "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.ID]
    +"= ? "
    ;
    /**
     * Removes every row with the given name, which can be more than one.
     */
    private static final String deleteTraceCollectionForTraceCollName = 
    "DELETE "
    +SQLTraceCollection.tableName
    +".* "
    +" FROM "
    +SQLTraceCollection.tableName
    +" WHERE "
    +SQLTraceCollection.tableName
    +"."+SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    +"= ? "
    ;
    /**
     * Has no WHERE clause, so it empties the table but keeps it, unlike dropTable.
     */
    private static final String deleteTraceCollections = "DELETE "
    		+" FROM "
    		+SQLTraceCollection.tableName
    ;
    /**
     * Returns no row when the id is absent.
     */
    private static final String selectTraceNameForId=
    "SELECT "+SQLTraceCollection.columnNames[SQLTraceCollection.NAME]
    +" FROM "+SQLTraceCollection.tableName+" WHERE "
    +SQLTraceCollection.columnNames[SQLTraceCollection.ID]+"=?" ;
    
    /**
     * After this runs, every other statement fails until the create-table statement has been
     * executed again.
     */
    private static final String dropTable = "drop table "+SQLTraceCollection.tableName;
    
    /**
     * Function to get the statement that creates the trace collection table.
     */
    public static PreparedStatement getCreateTableStmt
    (
            PreparedStatement stmt,
            ConnectionWrapper con
    )
    throws SQLException{
        // The returned statement has no parameters to bind.
        return con.getConnection().prepareStatement(createTable);
    }
    /**
     * This function gets the default insertInto table statement, without values.
     */
    public static String getInsertIntoTableDefaultStmt()throws SQLException{
        
        // Returns SQL text, not a statement, so the caller must add the value groups and prepare
        // or run it on its own.
        return defInsertIntoTable;
    }
    /**
     * Function to get the statement that inserts a trace collection.
     */
    public static PreparedStatement getInsertIntoTableStmt
    (
            PreparedStatement stmt,
            ConnectionWrapper con,
            int tracecollId, String tracecollname, String configname,
            long creationTime, String filtername
    )throws SQLException
    {
        PreparedStatement insertStmt = 
        con.getConnection().prepareStatement(insertIntoTable);
        // Parameter positions follow the column list in insertIntoTable. There is no config id
        // argument, so position 3 is filled below with a constant.
        insertStmt.setInt(1, tracecollId);
        insertStmt.setString(2, tracecollname);
        //config id is always stored as 1
        insertStmt.setInt(3, 1);
        insertStmt.setString(4, configname);
        // Bound as a long into the BIGINT CreationTime column. No time unit is imposed here.
        insertStmt.setLong (5, creationTime);
        insertStmt.setString (6,filtername);
        return insertStmt;
    }
    public static PreparedStatement getSelectTraceNameForId(
            PreparedStatement stmt, ConnectionWrapper con,
            int tracecollId
    )
    throws SQLException
    {
        // Despite the variable name, this prepares the select of the name for an id.
        PreparedStatement insertStmt = 
        con.getConnection().prepareStatement(selectTraceNameForId);
        insertStmt.setInt(1, tracecollId); 
        return insertStmt;
    }
    /**
     * The int overload looks up by id. The String overload below looks up by name and returns a
     * different column order.
     */
    public static PreparedStatement getSelectStmtForTraceCollection
    (
        PreparedStatement stmt, 
        ConnectionWrapper con,
        int tracecollId
    )
    throws SQLException
    {
        PreparedStatement insertStmt = 
        con.getConnection().prepareStatement(selectTraceCollectionFromTable);
        insertStmt.setInt(1, tracecollId); 
        return insertStmt;
    }
    /**
     * Binds the name to the only placeholder. The result is ordered as described for the select by
     * name.
     */
    public static PreparedStatement getSelectStmtForTraceCollection
    (
            PreparedStatement stmt, ConnectionWrapper con,
            String tracecollName
    )throws SQLException
    {
        PreparedStatement selectStmt = 
        con.getConnection().prepareStatement(selectTraceCollectionFromTableForName);
        selectStmt.setString(1, tracecollName); 
        return selectStmt;
    }
    public static PreparedStatement getSelectMaxTraceCollectionIdFromTable
    (PreparedStatement stmt, ConnectionWrapper con)
    throws SQLException{
        // No parameters. Read the single MAX value from the first column of the one row.
        return con.getConnection().prepareStatement
                (selectMaxTraceCollectionIdFromTable);
    }
    public static PreparedStatement getSelectTraceColStmtForConfigNameFromTable
    (
            PreparedStatement stmt, ConnectionWrapper con,
            String configName
    )throws SQLException
    {
        PreparedStatement selectStmt =con.getConnection().prepareStatement
                (selectTraceCollectionForConfigNameFromTable);
        // The value is matched against the collection's ConfigName, which the query also joins to
        // the settings name.
        selectStmt.setString(1, configName); 
        return selectStmt;
    }
    public static PreparedStatement selectAllTraceCollections(PreparedStatement stmt, ConnectionWrapper con)
    throws SQLException
    {
        // No parameters. Rows arrive in ascending id order.
        return con.getConnection().prepareStatement(selectAllTraceCollections);
    }
    
    public static PreparedStatement getCountTraceCollectionStmtForConfigId
    (PreparedStatement stmt, ConnectionWrapper con,
            int configId
    )throws SQLException{
        PreparedStatement selectStmt =con.getConnection().prepareStatement
                (selectTraceCollCountForConfigId);
        // Bound as an int, although the CREATE statement declares the ConfigId column as LONG.
        selectStmt.setInt(1, configId); 
        return selectStmt;
    }
    /**
     * function which returns the count of trace collections for given filter name.
     */
    public static PreparedStatement getCountTraceCollectionStmtForFilterName
    (PreparedStatement stmt, ConnectionWrapper con,
            String filterName
    )throws SQLException
    {
        PreparedStatement selectStmt = con.getConnection().prepareStatement
                (selectTraceCollCountForFilterName);
        // Counts exact matches of the FilterName column.
        selectStmt.setString(1, filterName); 
        return selectStmt;
    }
    public static PreparedStatement getDeleteStmtForTraceCollectionId
    (PreparedStatement stmt, ConnectionWrapper con,
            int traceCollectionId
    )throws SQLException{
        PreparedStatement deleteStmt =
        con.getConnection().prepareStatement(deleteTraceCollectionForTraceCollId);
        // The parameter is the primary key, so executing this deletes zero rows or one.
        deleteStmt.setInt(1, traceCollectionId); 
        return deleteStmt;
    }
    public static PreparedStatement getDeleteStmtForTraceCollectionName
    (PreparedStatement stmt, ConnectionWrapper con,
            String traceCollectionName
    )throws SQLException{
        PreparedStatement deleteStmt =
        con.getConnection().prepareStatement(deleteTraceCollectionForTraceCollName);
        // Every row carrying this name is deleted, not just the first.
        deleteStmt.setString(1, traceCollectionName); 
        return deleteStmt;
    }
    /*delete using a single delete statement*/
    public static PreparedStatement getDeleteStmtForTraceCollections
    (PreparedStatement stmt, ConnectionWrapper con)throws SQLException{
        
        // Nothing is bound, because the statement removes all rows.
        return con.getConnection().prepareStatement(deleteTraceCollections);
    }
    
    public static PreparedStatement getDropTableStmt
    (PreparedStatement stmt, ConnectionWrapper con)throws SQLException{
        // Removes the table itself, not only its rows.
        return con.getConnection().prepareStatement(dropTable);
    }
    /**
     * Function to get the statement that copies an existing trace collection
     * under a new id and name.
     */
    public static PreparedStatement getCopyStmtForTraceCollection
    (
            PreparedStatement stmt,
            ConnectionWrapper con,
            //name of the collection to copy
            String sourceName,
            //name of new collection
            String tracecollname,
            //ID of new tracecollection
            int tracecollId
    )throws SQLException{
        PreparedStatement insertStmt = 
        con.getConnection().prepareStatement(copyStmtFortraceCollection);
        // The argument order differs from the parameter order: tracecollId and tracecollname fill
        // positions 1 and 2 in the SELECT list, and sourceName fills position 3 in the WHERE
        // clause.
        insertStmt.setInt(1, tracecollId);
        insertStmt.setString(2, tracecollname);
        insertStmt.setString(3, sourceName);
        
        return insertStmt;
    }
    /**
     * Function to get the statement that counts the trace collections
     * with the given name.
     */
    public static PreparedStatement getCountTraceCollectionStmtForTraceColName
    (
            PreparedStatement stmt,
            ConnectionWrapper con,
            String tracecollname
    )throws SQLException{
        PreparedStatement selectStmt = 
        con.getConnection().prepareStatement(countTraceCollectionStmtForTraceColName);
        // Binds the name whose matching rows are counted.
        selectStmt.setString(1, tracecollname);
        return selectStmt;
    }
    /**
     * Function to get the statement that selects the trace collection ids
     * linked to the given master transaction value.
     */
    public static PreparedStatement getSelectStmtForMasterId
    (
            PreparedStatement stmt,
            ConnectionWrapper con,
            int masterId
    )throws SQLException{
        PreparedStatement selectStmt = 
        con.getConnection().prepareStatement(selectStmtForMasterId);
        // The value is compared with the master transaction SEQNO column, not with any id column.
        selectStmt.setInt(1, masterId);
        return selectStmt;
    }
    
    public static PreparedStatement getTraceCollectionIdForName
    (
            PreparedStatement stmt,
            ConnectionWrapper con,
            String name
    )throws SQLException{
        PreparedStatement sqlStatement = 
        con.getConnection().prepareStatement(traceCollectionIdForName);
        // Each returned row holds one id. The result is empty when no row has this name.
        sqlStatement.setString(1, name);
        return sqlStatement;
    }
}
