package cmg.services.tracer.dbmigrate.v7_0;

import cmg.services.db.AbstractDbMigration;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import com.mysql.jdbc.ResultSetMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This migrator adds refresh support for traces.
 */
public class NIP294Migrator extends AbstractDbMigration {
	
	/**
	 * Sets the version constants in the superclass
	 */
	public NIP294Migrator() {
        super("CXC_172_8170_R2G11", 3235);		
	}

	@Override
	public boolean migrateDb(ConnectionWrapper connW) {
		Statement stmt;
		boolean res = false;
		//The following block assumes that the server is a MySQL database and
		//uses the error message of the query as an indication of whether the
		//structure changes made here already exist
		try {
			//Just check if the columns are already there
			stmt = connW.getConnection().createStatement();
			// Success depends on the result set's metadata naming a first column. A missing column
			// is expected to surface as the SQLException below instead.
			if (isColumnPresent(stmt.executeQuery("select refreshinterval from FilterSettings")))
				res = true;
		} catch (SQLException sqle) {
			// The message is compared in lower case, as written in the query. Any other error,
			// including a differently worded one, leaves res false.
			if (sqle.getMessage().equalsIgnoreCase("Unknown column 'refreshinterval' in 'field list'")) {
				//This means that we should actually create the columns -
				//we know that's the case!
				try {
					// Existing rows get the default of 30 in the new RefreshInterval column.
					connW.getConnection().createStatement().executeUpdate("alter table FilterSettings add column RefreshInterval INT default 30");

				} catch (SQLException e) {
					e.printStackTrace();
					int i=0;
					return false;
				}
				// This is reached only when the alter above succeeded.
				res=true;
			}
		} 
		return res;
	}
	
	/**
	 * @param rs result set of the column query
	 * @return true if the result set has a first column name
	 * @throws SQLException
	 */
	public static boolean isColumnPresent(ResultSet rs) throws SQLException{
		boolean isPresent = false;
    	// A null result set counts as "not present" rather than raising an error.
    	if(rs == null){
    		return isPresent;
    	}
    	
    	ResultSetMetaData meta = null;
		
		// This cast needs the MySQL driver's metadata class. With a different JDBC driver it fails
		// with ClassCastException.
		meta = (ResultSetMetaData)rs.getMetaData();
		// JDBC column indexes start at 1, so this reads the first selected column.
		int count = 1; 
		
	
	
		if (meta.getColumnName(count) != null)
			isPresent = true;
		
	
		return isPresent;
		
	}
	
}
