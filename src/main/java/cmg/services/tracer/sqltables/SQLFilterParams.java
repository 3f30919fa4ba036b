/*
 * Builds PreparedStatements for the FilterParameters table, which stores the individual parameters
 * of a named filter as separate rows. The table has no primary key, so one filter name can own any
 * number of rows, and the delete and select statements act on all rows for that name. The insert
 * statement is assembled at run time with one placeholder group per parameter, then all values are
 * bound in one pass. Statements are prepared directly on the wrapper's underlying Connection.
 */
package cmg.services.tracer.sqltables;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

public class SQLFilterParams {

	
	/* table name */
	public static String tableName = "FilterParameters";
	
	/* the column names */
	public final static int FILTER_NAME = 0;              //String
	/**
	 * SourceOrDest is stored as a single character, "Y" or "N", set by getInsertIntoTableStmt.
	 */
	public final static int SOURCE_DEST = 1;           //String
	public final static int ACTIVITY = 2;			//String
	public final static int KEY = 3;			//String
	public final static int OPERATOR = 4;			//String
	public final static int VALUE = 5;			//String
	
	private static final String[] columnNames = {"FilterName","SourceOrDest","Activity","ParameterName","ParamOperator","ParamValue"};
	
	
	
	/**
	 * With no primary key, duplicate rows for the same filter are accepted.
	 */
	private static final String createTable = 
			"CREATE TABLE "+tableName+
			" ("+
			columnNames[FILTER_NAME]+" VARCHAR(100) NOT NULL, "+
			columnNames[SOURCE_DEST]+" VARCHAR(1) , "+
			columnNames[ACTIVITY]+" VARCHAR(100) , "+
			columnNames[KEY]+" VARCHAR(400) ,"+
			columnNames[OPERATOR]+" VARCHAR(100) ,"+
			columnNames[VALUE]+" VARCHAR(400) "+
			")";
	
	public static PreparedStatement getCreateTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getConnection().prepareStatement(createTable);
	}
	
	/**
	 * Ends after VALUES so getInsertIntoTableStmt can append one "(?,?,?,?,?,?)" group per
	 * parameter.
	 */
	private static final String insertIntoTable = 
		"INSERT INTO " + tableName  +" ( "+
						 columnNames[FILTER_NAME] + " , "+ 
						 columnNames[SOURCE_DEST] + " , "+ 
						 columnNames[ACTIVITY] + " , "+
						 columnNames[KEY] + " , "+
						 columnNames[OPERATOR] + " , "+
						 columnNames[VALUE] +")VALUES ";
	/**
	 * Each String[] needs at least five entries: [0] a source or destination label, [1] activity,
	 * [2] parameter name, [3] operator, [4] value; entries whose [0] is null are skipped. For
	 * three entries with one null [0], the SQL gets two groups and twelve bound values.
	 */
	public static PreparedStatement getInsertIntoTableStmt(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,Vector<String[]> params, String filterName) 
	throws SQLException{
	
		//one row of placeholders per parameter; values are bound afterwards
		StringBuffer strbuf = new StringBuffer(300);
		// Values are collected in the same order as the placeholders, six per appended group.
		Vector<String> values = new Vector<String>();
		strbuf.append(insertIntoTable);
		for(int i =0 ; i < params.size() ; i++){
			if(params.get(i)[0] != null) {
				strbuf.append("(?,?,?,?,?,?),");
				// String.valueOf turns a null filter name into the text "null"; the activity at
				// [1] is treated the same way.
				values.add(String.valueOf(filterName));
				// "Y" only when the label starts with "Source", case-sensitive; anything else
				// becomes "N".
				values.add(params.get(i)[0].startsWith("Source")?"Y":"N");
				values.add(String.valueOf(params.get(i)[1]));
				// Null name, operator or value are stored as empty strings rather than NULL.
				if(params.get(i)[2] != null)
					values.add(params.get(i)[2]);
				else
					values.add("");
				if(params.get(i)[3] != null)
					values.add(params.get(i)[3]);
				else
					values.add("");
				if(params.get(i)[4] != null)
					values.add(params.get(i)[4]);
				else
					values.add("");
			}
		}
		//remove last comma
		strbuf.deleteCharAt(strbuf.length()-1);
		// If no entry was usable, the deletion above removes the trailing space of "VALUES "
		// instead of a comma, leaving an INSERT with no rows, so at least one entry with a
		// non-null first element is required.
		stmt = connectionwrapper.getConnection().prepareStatement(new String(strbuf));
		// Value j goes to placeholder j+1, so the second row's filter name lands on placeholder 7.
		for(int j = 0 ; j < values.size() ; j++){
			stmt.setString(j+1, values.get(j));
		}
		return stmt;
	}
	
	/**
	 * The filter name is not among the returned columns; SourceOrDest is column 1 and ParamValue
	 * column 5.
	 */
	private static final String selectListOfParametersForFilter = 
		"SELECT "+
		columnNames[SOURCE_DEST]+" , "+
		columnNames[ACTIVITY]+" , "+
		columnNames[KEY]+" ,"+
		columnNames[OPERATOR]+
		" ,"+
		columnNames[VALUE]+
		" FROM "+
		tableName+
		" WHERE "+
		columnNames[FILTER_NAME]+
		"=?";
	
	public static PreparedStatement getSelectStmtFilterFromFilters(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String filterName) throws SQLException{
	
		stmt = connectionwrapper.getConnection().prepareStatement(selectListOfParametersForFilter);
		stmt.setString(1, filterName);
		return stmt;
	}
	
	private static final String deleteParamsForFilterName = 
		"DELETE FROM "+tableName+
		" WHERE "+
		columnNames[FILTER_NAME]+" = ?";
	
	public static PreparedStatement getDeleteStmtFilterFromFilters(PreparedStatement stmt , 
			ConnectionWrapper connectionwrapper,String filterName) throws SQLException{
	
		stmt = connectionwrapper.getConnection().prepareStatement(deleteParamsForFilterName);
		stmt.setString(1, filterName);
		return stmt;
	}
	
	private static final String dropTable = "drop table " + tableName;
	
	public static PreparedStatement getDropTableStmt(PreparedStatement stmt , ConnectionWrapper connectionwrapper) throws SQLException{
		return connectionwrapper.getConnection().prepareStatement(dropTable);
	}
	
}
