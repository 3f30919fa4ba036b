/*
 * Holds the SQL text for the ConfigSettings table as constant strings built once from columnNames,
 * and hands out PreparedStatements to create, fill, query, delete from and drop it. Each method
 * gets a statement from the ConnectionWrapper through getStatement, binds any parameters from its
 * arguments or from a ConfigSettings object, and returns it for the caller to execute. The stmt
 * argument is never read; the methods that bind values overwrite it with the new statement, so
 * callers must use the returned value.
 */
package cmg.services.tracer.sqltables;

import cmg.services.tracer.common.ConfigSettings;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SQLConfigSettings {

	/* table name */
	public static String tableName = "ConfigSettings";
	
	
	/* the column names */
	public final static int ID = 0;              //Numeric
	/**
	 * Each of these constants is an index into columnNames, so the two must stay in the same
	 * order; for example columnNames[SERVERNAME] is "ServerName".
	 */
	public final static int NAME = 1;           //String
	public final static int REV = 2;
	public final static int TIME = 3;
	public final static int PRODNO = 4;
	public final static int ONLINEREV = 5;
	public final static int SERVERNAME = 6;
	public final static int CONFIGFILE = 7;
	public final static int DESCRIPTION = 8;
	
	/**
	 * Every SQL string below is concatenated from this array when the class initializes, so it
	 * must hold exactly nine names in the order of the index constants 0 to 8.
	 */
	public static final String[] columnNames = {"ConfigId" , "ConfigName", "ConfigRevision", "ModificationTime", "OnlineProductNumber","OnlineRevision","ServerName","ConfigFile","Description"} ; 
	
	
	
	/**
	 * ConfigId is the primary key, so inserting a second row with an existing id fails; ConfigFile
	 * holds the raw file bytes as a BLOB.
	 */
	private static final String createTable = 
			"CREATE TABLE "+tableName+" ( "+
			columnNames[ID]+" INT NOT NULL , "+
			columnNames[NAME]+" VARCHAR(50), "+
			columnNames[REV]+" LONG , "+
			columnNames[TIME]+" TimeStamp, "+
			columnNames[PRODNO]+" VARCHAR(20), "+
			columnNames[ONLINEREV]+" INT, "+
			columnNames[SERVERNAME]+" VARCHAR(30), "+
			columnNames[CONFIGFILE]+" BLOB, "+
			columnNames[DESCRIPTION]+" VARCHAR(100) , "+
			"PRIMARY KEY("+columnNames[ID]+"))";
	
	public static PreparedStatement getCreateTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getStatement(createTable);
	}
	
	
	
	
	/**
	 * The nine placeholders follow the column order, and getInsertIntoTableStmt binds them by
	 * one-based position, so position 8 is ConfigFile and position 9 is Description.
	 */
	private static final String insertIntoTable = 
		"INSERT INTO " + tableName +" ( "+
						 columnNames[ID] + " , "+ 
						 columnNames[NAME] + " , "+ 
						 columnNames[REV] + " , "+
						 columnNames[TIME] + " , "+
						 columnNames[PRODNO] + " , "+
						 columnNames[ONLINEREV] + " , "+
						 columnNames[SERVERNAME] + " , "+
						 columnNames[CONFIGFILE] + " , "+
						 columnNames[DESCRIPTION] +")VALUES( ? , ? , ? , ? , ? , ? , ? , ? , ? )";
	public static PreparedStatement getInsertIntoTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper,ConfigSettings config) throws SQLException{
	// The stream wraps the config file bytes, and the same array's length is passed to setBlob
	// below so the driver reads exactly that many bytes; a null byte array makes this constructor
	// throw NullPointerException before any statement is prepared.
	ByteArrayInputStream bais = new ByteArrayInputStream(config.getConfigFile());
		stmt = connectionwrapper.getStatement(insertIntoTable);
		stmt.setInt(1, config.getConfigId());
		stmt.setString(2, config.getConfigName());
		stmt.setLong(3, config.getConfigRev());
		// Timestamp(long) reads getConfigTime as milliseconds since the epoch.
		stmt.setTimestamp(4,new Timestamp(config.getConfigTime()));
		stmt.setString(5, config.getProdNo());
		stmt.setInt(6, config.getOnlineRev());
		stmt.setString(7, config.getServerName());
		stmt.setBlob(8, bais,config.getConfigFile().length);
		stmt.setString(9, config.getDesc());
		return stmt;
	}

	/**
	 * Get the prepared statement to retrieve a list of distinct server names
	 * 
	 * @param stmt
	 * @param connectionwrapper
	 * @return A prepared statement 
	 * @throws SQLException
	 */
	private static final String selectDistinctServers = "SELECT DISTINCT "+ columnNames[SERVERNAME]+" FROM "+ tableName ;
	public static PreparedStatement getStmtForDistinctServers(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getStatement(selectDistinctServers);
	}
	
	/**
	 * Get the prepared statement to retrieve a list of distinct configuration ids for a 
	 * given server, online revision and configuration name.
	 * 
	 * @param stmt
	 * @param connectionwrapper
	 * @param serverName
	 * @param onlineRev
	 * @param configName
	 * @return
	 * @throws SQLException
	 */
	private static final String selectDistinctConfigIdsForConfigs = "SELECT DISTINCT "+
						columnNames[ID]+
						" FROM "+
						tableName+
						" WHERE "+
						columnNames[SERVERNAME]+
						"=? AND "+
						columnNames[ONLINEREV]+
						"=? AND "+
						columnNames[NAME]+
						"=?";
	/**
	 * Binds server name, online revision and config name in the order of the WHERE clause.
	 */
	public static PreparedStatement getDistinctConfigIdsForConfigStmt(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String serverName ,int onlineRev,String configName)
	throws SQLException{
			
		stmt = connectionwrapper.getStatement(selectDistinctConfigIdsForConfigs);
		stmt.setString(1, serverName);
		// The int online revision is widened and bound with setLong against the INT column.
		stmt.setLong(2, onlineRev);
		stmt.setString(3, configName);
		return stmt;
	}
	
	
	/**
	 * A sql query to retrieve the maximum config id for the configsettings table.
	 */
	private static final String selectMaxConfigIdForConfigs = "SELECT MAX( "+
						columnNames[ID]+
						") FROM "+
						tableName;
	/**
	 * When the table has no rows, MAX returns one row holding SQL NULL rather than no row, and
	 * JDBC getInt on that NULL yields 0.
	 */
	public static PreparedStatement getSelectMaxConfigIdStmtForConfigs(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper)
	throws SQLException{
		return connectionwrapper.getStatement(selectMaxConfigIdForConfigs);
	}
	
	
	/**
	 * DISTINCT applies to the whole triple of name, id and file; since ConfigId is the primary key
	 * every row is already distinct, so a config name appears once per id.
	 */
	private static final String selectDistinctConfigNames = "SELECT DISTINCT "+
				columnNames[NAME]+","+
				columnNames[ID]+","+
				columnNames[CONFIGFILE]+
				" FROM "+
				tableName+
				" WHERE "+
				columnNames[SERVERNAME]+
				"=? AND "+
				columnNames[ONLINEREV]+
				"=?";
	public static PreparedStatement getDistinctConfigNamesForServerStmt(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String serverName ,int onlineRev) throws SQLException{
		
		stmt = connectionwrapper.getStatement(selectDistinctConfigNames);
		stmt.setString(1, serverName);
		stmt.setLong(2, onlineRev);
		return stmt;
	}
	
	/**
	 * Finds the id of a row by every stored column except ConfigId and ConfigFile; the timestamp
	 * is compared exactly, and any field that is NULL never matches with =, so a config with a
	 * null description finds no row.
	 */
	private static final String selectIdForConfigSettings = "SELECT "+
						columnNames[ID]+
						" FROM "+
						tableName+
						" WHERE "+
						columnNames[NAME]+
						" =? AND "+
						columnNames[REV]+
						" =? AND "+
						columnNames[TIME]+
						" =? AND "+
						columnNames[PRODNO]+
						" =? AND "+
						columnNames[ONLINEREV]+
						" =? AND "+
						columnNames[SERVERNAME]+
						" =? AND "+
						columnNames[DESCRIPTION]+
						"=?";
	/**
	 * The seven bindings follow the WHERE clause order, with the time converted the same way as on
	 * insert so a stored row can match.
	 */
	public static PreparedStatement getSelectConfigIdStmtForConfigSettings(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,ConfigSettings config) throws SQLException{
	
		stmt = connectionwrapper.getStatement(selectIdForConfigSettings);
		stmt.setString(1, config.getConfigName());
		stmt.setLong(2, config.getConfigRev());
		stmt.setTimestamp(3,new Timestamp(config.getConfigTime()));
		stmt.setString(4, config.getProdNo());
		stmt.setInt(5, config.getOnlineRev());
		stmt.setString(6, config.getServerName());
		stmt.setString(7, config.getDesc());
		return stmt;
	}
	
	
	/**
	 * Result columns come back starting at ConfigName, so column 1 is the name, 7 is the file BLOB
	 * and 8 the description; ConfigId itself is not returned.
	 */
	private static final String selectFromConfigSettings = 
		"SELECT "+ 
						 columnNames[NAME] + " , "+ 
						 columnNames[REV] + " , "+
						 columnNames[TIME] + " , "+
						 columnNames[PRODNO] + " , "+
						 columnNames[ONLINEREV] + " , "+
						 columnNames[SERVERNAME] + " , "+
						 columnNames[CONFIGFILE] + " , "+
						 columnNames[DESCRIPTION] +
						 " FROM "+
						 tableName+
						 " WHERE "+
						 columnNames[ID]+" = ?";
	
	public static PreparedStatement getSelectConfigStmtForConfigId(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,long id) throws SQLException{
	
		stmt = connectionwrapper.getStatement(selectFromConfigSettings);
		stmt.setLong(1, id);
		return stmt;
	}
	
	private static final String deleteFromConfigSettings = 
		"DELETE FROM "+tableName+
		" WHERE "+
		columnNames[ID]+" = ?";
	
	/**
	 * Removes at most one row, since ConfigId is the primary key.
	 */
	public static PreparedStatement getDeleteStmtForConfig(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,long cfgId) throws SQLException{
	
		stmt = connectionwrapper.getStatement(deleteFromConfigSettings);
		stmt.setLong(1, cfgId);
		return stmt;
	}
	
	private static final String dropTable = "drop table " + tableName;
	
	public static PreparedStatement getDropTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getStatement(dropTable);
	}
}
