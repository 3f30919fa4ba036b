/*
 * Builds PreparedStatements for the FilterSettings table, which holds one row per filter name
 * together with its request and activity lists, timing limits, config and server names, refresh
 * interval and the name of the trace a collector is processing. Insert and the general update
 * write every column except TraceColName, which only updateTraceName sets, and getActiveFilterList
 * reads back the filters whose TraceColName is non-empty. The count query reports whether a name
 * already has a row. Statements are prepared directly on the wrapper's Connection, and the stmt
 * argument is never read.
 */
package cmg.services.tracer.sqltables;

import cmg.services.tracer.common.FilterSettings;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLFilterSettings {

	
	/* table name */
	public static String tableName = "FilterSettings";
	
	/* the column names */
	public final static int NAME = 0;              //String
	/**
	 * Index constants into columnNames; the array must list its eleven names in this order.
	 */
	public final static int REQUEST = 1;           //String
	public final static int ACTIVITIES = 2;			//String
	public final static int FULLTRANSACTION = 3;
	public final static int MAXNUMOFTRANSPERCOLL = 4;
	public final static int TIMETAKENLESSTHAN = 5;
	public final static int TIMETAKENMORETHAN = 6;
	public final static int CONFIG_NAME = 7;
	public final static int SERVER_NAME = 8;
	public final static int TRACE_COL_NAME = 9;
	public final static int REFRESHINTERVAL = 10;
	
	public static final String[] columnNames = {"Name" , "Requests", "Activities", "FullTransaction", "MaxTransactions","TimeTakenLessThan","TimeTakenGreaterThan",
		"ConfigName","ServerName","TraceColName","RefreshInterval"};
	
	
	
	/**
	 * Name is the primary key, so each filter name has at most one row; FullTransaction holds "Y"
	 * or "N".
	 */
	private static final String createTable = 
			"CREATE TABLE "+tableName+
			" ("+
			columnNames[NAME]+" VARCHAR(100) NOT NULL, "+
			columnNames[REQUEST]+" VARCHAR(500) , "+
			columnNames[ACTIVITIES]+" VARCHAR(200) , "+
			columnNames[FULLTRANSACTION]+" VARCHAR(1) ,"+
			columnNames[MAXNUMOFTRANSPERCOLL]+" INT , "+
			columnNames[TIMETAKENLESSTHAN]+" INT , "+
			columnNames[TIMETAKENMORETHAN]+" INT, "+
			columnNames[CONFIG_NAME]+" VARCHAR(100), "+
			columnNames[SERVER_NAME]+" VARCHAR(100), "+
			columnNames[TRACE_COL_NAME]+"  VARCHAR(100) ,"+
			columnNames[REFRESHINTERVAL]+" INT , "+
			"PRIMARY KEY("+columnNames[NAME]+"))";
	
	public static PreparedStatement getCreateTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getConnection().prepareStatement(createTable);
	}
	
	/**
	 * Lists ten columns, leaving out TraceColName, so a newly inserted filter has NULL there until
	 * updateTraceName sets it.
	 */
	private static final String insertIntoTable = 
		"INSERT INTO " + tableName +" ( "+
						 columnNames[NAME] + " , "+ 
						 columnNames[REQUEST] + " , "+ 
						 columnNames[ACTIVITIES] + " , "+
						 columnNames[FULLTRANSACTION] + " , "+
						 columnNames[MAXNUMOFTRANSPERCOLL] + " , "+
						 columnNames[TIMETAKENLESSTHAN] + " , "+
						 columnNames[TIMETAKENMORETHAN] + " , "+
						 columnNames[CONFIG_NAME] + " , "+
						 columnNames[SERVER_NAME] + " , "+
						 columnNames[REFRESHINTERVAL] +")VALUES( ? , ? , ? , ? , ? , ? , ? , ? ,?,? )";
	/**
	 * Parameter 10 is RefreshInterval, taken from getTraceColRefreshRate.
	 */
	public static PreparedStatement getInsertIntoTableStmt(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,FilterSettings filter) 
	throws SQLException{
		stmt = connectionwrapper.getConnection().prepareStatement(insertIntoTable);
		stmt.setString(1, filter.getFilter_name());
		stmt.setString(2, filter.getRequestsAsString());
		stmt.setString(3, filter.getActivitiesAsString());
		// The boolean is stored as "Y" for true and "N" for false, matching the VARCHAR(1) column.
		stmt.setString(4,filter.isFullTransaction()?"Y":"N");
		stmt.setInt(5, filter.getMaxNumberOfTransactionsPerConfig());
		stmt.setInt(6, filter.getTimeLessThan());
		stmt.setInt(7, filter.getTimeGreaterThan());
		stmt.setString(8, filter.getConfigName());
		stmt.setString(9, filter.getServerName());
		stmt.setInt(10, filter.getTraceColRefreshRate());
		return stmt;
	}
	
	/**
	 * Returns nine columns starting with Requests; neither Name nor TraceColName is included.
	 */
	private static final String selectFilterForFilterName = 
		"SELECT "+
		columnNames[REQUEST]+" , "+
		columnNames[ACTIVITIES]+" , "+
		columnNames[FULLTRANSACTION]+" , "+
		columnNames[MAXNUMOFTRANSPERCOLL]+" , "+
		columnNames[TIMETAKENLESSTHAN]+" , "+
		columnNames[TIMETAKENMORETHAN]+" , "+
		columnNames[CONFIG_NAME]+" , "+
		columnNames[SERVER_NAME]+" , "+
		columnNames[REFRESHINTERVAL]+
		" FROM "+
		tableName+
		" WHERE "+
		columnNames[NAME]+
		" = ?";
	
	private static final String deleteFilterForFilterName = 
		"DELETE FROM "+tableName+
		" WHERE "+
		columnNames[NAME]+" = ?";
	
	public static PreparedStatement getSelectStmtFilterFromFilters(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String filterName) throws SQLException{
	
		stmt = connectionwrapper.getConnection().prepareStatement(selectFilterForFilterName);
		stmt.setString(1, filterName);
		return stmt;
	}
	
	/**
	 * Deletes only the FilterSettings row; rows for the same name in FilterParameters are not
	 * touched here.
	 */
	public static PreparedStatement getDeleteStmtFilterFromFilters(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String filterName) throws SQLException{
	
		stmt = connectionwrapper.getConnection().prepareStatement(deleteFilterForFilterName);
		stmt.setString(1, filterName);
		return stmt;
	}
	
	private static final String dropTable = "drop table " + tableName;
	
	public static PreparedStatement getDropTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getConnection().prepareStatement(dropTable);
	}
	
	
	/**
	 * DISTINCT over the primary key column changes nothing, so each matching filter name appears
	 * once.
	 */
	private static final String selectListOfFiltersForConfigName = 
		"SELECT DISTINCT "+
		columnNames[NAME]+
		" FROM "+
		tableName+
		" WHERE "+
		columnNames[CONFIG_NAME]+
		"=?";
	
	public static PreparedStatement getSelectListOfFiltersStmtForConfigName(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String configName) throws SQLException{
		
			stmt = connectionwrapper.getConnection().prepareStatement(selectListOfFiltersForConfigName);
			stmt.setString(1, configName);
			return stmt;
	}
	
	private static final String selectListOfAllFilters = 
		"SELECT DISTINCT "+
		columnNames[NAME]+
		" FROM "+
		tableName;
	
	public static PreparedStatement getSelectListOfFiltersStmt(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper) throws SQLException{
		
			return connectionwrapper.getConnection().prepareStatement(selectListOfAllFilters);
	}
	
	
	/**
	 * Method to update the trace name of the filter that is
	 * active. 
	 * 
	 * @param stmt The PreparedStatement to be used to update the filter.
	 * @param connectionwrapper
	 * @param filterName The name of the filter to be updated.
	 * @param traceName The name of the trace currently processed by the collector.
	 * @return
	 * @throws SQLException
	 */
	private static final String updateTraceColName = 
		"UPDATE "+tableName+
		" SET "+columnNames[TRACE_COL_NAME]+" = ?"+
		" WHERE "+columnNames[NAME]+"=?";
	/**
	 * Binds the trace name first and the filter name second, matching SET before WHERE; binding an
	 * empty trace name removes the filter from getActiveFilterList.
	 */
	public static PreparedStatement updateTraceName( PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper, String filterName,String traceName) throws SQLException{
		
		stmt = connectionwrapper.getConnection().prepareStatement(updateTraceColName);
		stmt.setString(1, traceName);
		stmt.setString(2, filterName );
		return stmt;
	}
	
	
	/**
	 * The update table stmt to update the filter settings.
	 * <p>
	 * The trace column name is left unchanged.
	 */
	private static final String updateTable =
		"UPDATE "+tableName+" SET "+
		columnNames[REQUEST] + "=?, "+
		columnNames[ACTIVITIES]+"=?, "+
		columnNames[FULLTRANSACTION]+"=?, "+
		columnNames[MAXNUMOFTRANSPERCOLL]+"=?, "+
		columnNames[TIMETAKENLESSTHAN]+"=?, "+
		columnNames[TIMETAKENMORETHAN]+"=?, "+
		columnNames[CONFIG_NAME] +"=?, "+
		columnNames[SERVER_NAME]+"=?, "+
		columnNames[REFRESHINTERVAL]+"=? "  +
		" WHERE "+ 
		columnNames[NAME]+"=? ";
	
	
	/**
	 * Placeholders 1 to 9 are the SET columns and 10 is the filter name in WHERE; TraceColName is
	 * not written, and if no row has that name the update changes zero rows.
	 */
	public static PreparedStatement getUpdateTableStmt( PreparedStatement stmt , 
	ConnectionWrapper connectionwrapper, FilterSettings filter) throws SQLException{
		
		stmt = connectionwrapper.getConnection().prepareStatement(updateTable);
		
		stmt.setString(1, filter.getRequestsAsString());
		stmt.setString(2, filter.getActivitiesAsString());
		stmt.setString(3, filter.isFullTransaction()?"Y":"N");
		stmt.setInt(4, filter.getMaxNumberOfTransactionsPerConfig());
		stmt.setInt(5, filter.getTimeLessThan());
		stmt.setInt(6, filter.getTimeGreaterThan());
		stmt.setString(7, filter.getConfigName());
		stmt.setString(8, filter.getServerName());
		stmt.setInt(9, filter.getTraceColRefreshRate());
		stmt.setString(10, filter.getFilter_name());
		
		return stmt;
	}
	
	private static final String getCountFiltersStmtForFilterName = 
        "SELECT COUNT(*) FROM "+tableName+" WHERE "+columnNames[NAME]+"=?";
	/**
	 * Because Name is the primary key, the count returned is either 0 or 1.
	 */
	public static PreparedStatement getCountFiltersStmtForFilterName( PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper, String filterName) throws SQLException{
		
		stmt = connectionwrapper.getConnection().prepareStatement(getCountFiltersStmtForFilterName);
		stmt.setString(1, filterName);
		return stmt;
	}
	
	
	/* filters that currently have a trace column name set */
	private static final String activeFiltersList = 
		"SELECT "+
		columnNames[NAME]+","+
		columnNames[TRACE_COL_NAME]+
		" FROM "+ 
		tableName+
		" WHERE "+
		columnNames[TRACE_COL_NAME]+"!=''";
	/**
	 * Rows whose TraceColName is still NULL, as after an insert, are excluded too, since NULL !=
	 * '' is not true in SQL; columns come back as Name then TraceColName.
	 */
	public static PreparedStatement getActiveFilterList(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper) throws SQLException{
		
		return connectionwrapper.getConnection().prepareStatement(activeFiltersList);
		
	}
	
}
