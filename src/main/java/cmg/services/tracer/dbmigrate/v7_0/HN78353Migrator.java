package cmg.services.tracer.dbmigrate.v7_0;

import cmg.services.db.AbstractDbMigration;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * This migrator adds the ConfigName column to the MapEvent table.
 */
public class HN78353Migrator extends AbstractDbMigration {
		
	/**
	 * Sets the version constants in the superclass
	 */
	public HN78353Migrator() {
        // The numeric value is passed to the superclass, and the migration list sorts on the
        // version, so this value sets when this migrator runs.
        super("CXC_172_8170_R3F01", 1000);		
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
			// A successful select means ConfigName already exists, so nothing is altered and the
			// result is true.
			stmt.executeQuery("select ConfigName from MapEvent");
			res = true;
		} catch (SQLException sqle) {
			// Only this exact MySQL message triggers the alter. Any other SQL error, or a message
			// worded differently, leaves res false. A null message would throw a
			// NullPointerException here.
			if (sqle.getMessage().equalsIgnoreCase("Unknown column 'ConfigName' in 'field list'")) {
				//This means that we should actually create the columns -
				//we know that's the case!
				try {
					connW.getConnection().createStatement().executeUpdate("alter table MapEvent add(ConfigName varchar(100)) ");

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
}
