/*
 * Converts the text columns MapKey and MapValue of Map, and ParameterName and ParamValue of
 * FilterParameters, to utf8 varchar. Each column is altered first to varbinary and then to utf8
 * varchar of the same length. All eight alters run in order on one Statement. The first
 * SQLException stops the sequence and is printed, and the method returns false; alters already run
 * stay applied.
 */
package cmg.services.tracer.dbmigrate.v7_0;

import cmg.services.db.AbstractDbMigration;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * This migrator converts the text columns of the Map and FilterParameters
 * tables to the utf8 character set.
 */
public class PMR83bMigrator extends AbstractDbMigration {

	/**
	 * Sets the version constants in the superclass
	 */
	public PMR83bMigrator() {
        super("CXC_172_8170_R2G11", 3234);
	}

	@Override
	public boolean migrateDb(ConnectionWrapper connW) {
        try {
            Statement stmt = connW.getConnection().createStatement();

            // Going through varbinary keeps the stored bytes as they are, so the next step reads
            // those bytes as utf8 instead of converting them from the old character set.
            String sqlKey =
            "alter table Map modify MapKey varbinary(400)";

			stmt.executeUpdate(sqlKey);
            sqlKey = "alter table Map modify MapKey varchar (400) character set utf8";

			stmt.executeUpdate(sqlKey);

			String sqlValue =
            "alter table Map modify MapValue varbinary(2000)";
			
			stmt.executeUpdate(sqlValue);
            sqlValue = "alter table Map modify MapValue varchar (2000) character set utf8";
			stmt.executeUpdate(sqlValue);
			// And then modify the columns to accept any symbol...
		    String filterNamesBinary = "alter table FilterParameters modify ParameterName varbinary(400)";
		    stmt.executeUpdate(filterNamesBinary);
			String filterNamesChar = "alter table FilterParameters modify ParameterName varchar(400) character set utf8";
		    stmt.executeUpdate(filterNamesChar);
			String filterValBinary = "alter table FilterParameters modify ParamValue varbinary(400)";
			stmt.executeUpdate(filterValBinary);
			String filterValChar = "alter table FilterParameters modify ParamValue varchar(400) character set utf8";
			stmt.executeUpdate(filterValChar);
            // Reached only after all eight alters succeed.
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
		return false;
	}
}
