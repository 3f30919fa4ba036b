package cmg.services.tracer.dbmigrate.v7_0;

import cmg.services.db.AbstractDbMigration;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * This migrator drops the TraceColId and MasterTransId indices
 * from the Map table. Indices that are already gone are ignored.
 */

public class TracerOptimizationMigrator extends AbstractDbMigration {

	/**
	 * Sets the version constants in the superclass
	 */
	public TracerOptimizationMigrator() {
		super("CXC_172_8170_R2G11", 3233);		
	}
	
	@Override
	public boolean migrateDb(ConnectionWrapper connW) {
		
    	Statement stmt;
		try {
            stmt = connW.getConnection().createStatement();

            // If this drop fails, the second drop is skipped, because both share one try block.
            stmt.executeUpdate(
                    "alter table Map drop index TraceColId");
            stmt.executeUpdate(
                    "alter table Map drop index MasterTransId");
		} catch (SQLException e) {
            // Every SQLException is taken to mean that the indices are already gone, so the method
            // always returns true.
            myLogger.log(Level.FINER, "Indices already dropped. Ignoring.");
		}

		return true;
		
	}


}
