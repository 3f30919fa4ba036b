package cmg.services.tracer.dbmigrate.v7_1;

import cmg.services.db.AbstractDbMigration;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * This class changes the data types of the columns
 * with timestamp  in the tracer database
 * from timestamp to BIG INTEGER
 */
public class NIP292Migrator extends AbstractDbMigration {

	/**
	 * This is an instance field reused across all five checks; each new query replaces the
	 * previous result set.
	 */
	private ResultSet rs;

	/**
	 * Constructor for the class. Sets the version constants
	 */
	public NIP292Migrator() {
		super("CXC_172_8170_R4A", 2001);
	}

	@Override
	public boolean migrateDb(ConnectionWrapper connW) {

		boolean res = false;
		try {
			//The following block assumes that the server is a MySQL database and
			//uses the data type of each column as an indication of whether the
			//structure changes made here already exist
			Statement stmt = connW.getConnection().createStatement();
			// The catalog is the current database name. It is concatenated into each
			// information_schema query to limit the lookup to this schema.
			String databaseName = connW.getConnection().getCatalog();

			//Getting the data type of column CreationTime

			String getColDataType1 = "SELECT data_type FROM information_schema.columns" 
				+ " WHERE table_schema ='" + databaseName + "'"
				+ " AND table_name = 'tracecollection'"
				+ " AND column_name = 'creationtime'" ;

			// If the column is missing, no rows come back and the check returns false, so the
			// conversion below is attempted.
			rs = stmt.executeQuery(getColDataType1);
			boolean creationConverted = isSameDataTypeForColumnPresent(rs);

			// A backup column left by an earlier run means its data was not yet copied over
			boolean creationBackupPresent = isColumnPresent(connW, databaseName, "tracecollection", "creation_bac");

			//If the column is not yet BIGINT, convert it
			if(!creationConverted){

				// The old column is renamed to a backup, a BIGINT column is added under the old
				// name, filled from the backup, and then the backup is dropped. The order matters:
				// the data must be copied before the drop. Each step is committed on its own.
				String alterColname = "Alter table TraceCollection change CreationTime creation_bac timestamp";
				stmt.executeUpdate(alterColname);
				connW.commit();

				String addCol = "Alter table TraceCollection add column CreationTime BIGINT";
				stmt.executeUpdate(addCol);
				connW.commit();
			}
			if(!creationConverted || creationBackupPresent){

				// UNIX_TIMESTAMP gives seconds, so multiplying by 1000 gives epoch milliseconds.
				// For example, 1.5e9 s becomes 1.5e12 ms.
				String updateCol = "update TraceCollection set CreationTime=UNIX_TIMESTAMP(creation_bac)*1000";
				stmt.executeUpdate(updateCol);
				connW.commit();

				String deleteBackupCol = "Alter table TraceCollection drop column creation_bac";
				stmt.executeUpdate(deleteBackupCol);
				connW.commit();
			}       

			//Getting the data type of column LogTime
			String getColDataType2 = "SELECT data_type FROM information_schema.columns" 
				+ " WHERE table_schema ='" + databaseName + "'"
				+ " AND table_name = 'mastertransaction'"
				+ " AND column_name = 'logtime'" ;

			rs = stmt.executeQuery(getColDataType2);
			boolean logConverted = isSameDataTypeForColumnPresent(rs);

			//If the column is not yet BIGINT, convert it
			if(!logConverted){
				String alterColname = "Alter table MasterTransaction change LogTime log_bac timestamp";
				stmt.executeUpdate(alterColname);
				connW.commit();

				String addCol = "Alter table MasterTransaction add column LogTime BIGINT";
				stmt.executeUpdate(addCol);
				connW.commit();
			}
			if(!logConverted || isColumnPresent(connW, databaseName, "mastertransaction", "log_bac")){

				String updateCol = "update MasterTransaction set LogTime=UNIX_TIMESTAMP(log_bac)*1000";
				stmt.executeUpdate(updateCol);
				connW.commit();

				String deleteBackupCol = "Alter table MasterTransaction drop column log_bac";
				stmt.executeUpdate(deleteBackupCol);
				connW.commit();
			}

			//Getting the data type of column StartTime

			String getColDataType3 = "SELECT data_type FROM information_schema.columns" 
				+ " WHERE table_schema ='" + databaseName + "'"
				+ " AND table_name = 'mastertransaction'"
				+ " AND column_name = 'starttime'" ;

			rs = stmt.executeQuery(getColDataType3);
			boolean startConverted = isSameDataTypeForColumnPresent(rs);

			//If the column is not yet BIGINT, convert it
			if(!startConverted){
				String alterColname = "Alter table MasterTransaction change StartTime start_bac timestamp";
				stmt.executeUpdate(alterColname);
				connW.commit();

				String addCol = "Alter table MasterTransaction add column StartTime BIGINT";
				stmt.executeUpdate(addCol);
				connW.commit();
			}
			if(!startConverted || isColumnPresent(connW, databaseName, "mastertransaction", "start_bac")){

				String updateCol = "update MasterTransaction set StartTime=UNIX_TIMESTAMP(start_bac)*1000";
				stmt.executeUpdate(updateCol);
				connW.commit();

				String deleteBackupCol = "Alter table MasterTransaction drop column start_bac";
				stmt.executeUpdate(deleteBackupCol);
				connW.commit();
			} 

			//Getting the data type of column EndTime

			String getColDataType4 = "SELECT data_type FROM information_schema.columns" 
				+ " WHERE table_schema ='" + databaseName + "'"
				+ " AND table_name = 'mastertransaction'"
				+ " AND column_name = 'endtime'" ;

			rs = stmt.executeQuery(getColDataType4);
			boolean endConverted = isSameDataTypeForColumnPresent(rs);

			//If the column is not yet BIGINT, convert it
			if(!endConverted){
				String alterColname = "Alter table MasterTransaction change EndTime endtime_bac timestamp";
				stmt.executeUpdate(alterColname);
				connW.commit();

				String addCol = "Alter table MasterTransaction add column EndTime BIGINT";
				stmt.executeUpdate(addCol);
				connW.commit();
			}
			if(!endConverted || isColumnPresent(connW, databaseName, "mastertransaction", "endtime_bac")){

				String updateCol = "update MasterTransaction set EndTime=UNIX_TIMESTAMP(endtime_bac)*1000";
				stmt.executeUpdate(updateCol);
				connW.commit();

				String deleteBackupCol = "Alter table MasterTransaction drop column endtime_bac";
				stmt.executeUpdate(deleteBackupCol);
				connW.commit();
			}

			//Getting the data type of column TimeOfMapEvent

			String getColDataType5 = "SELECT data_type FROM information_schema.columns" 
				+ " WHERE table_schema ='" + databaseName + "'"
				+ " AND table_name = 'mapevent'"
				+ " AND column_name = 'timeofmapevent'" ;

			rs = stmt.executeQuery(getColDataType5);
			boolean mapEventConverted = isSameDataTypeForColumnPresent(rs);

			//If the column is not yet BIGINT, convert it
			if(!mapEventConverted){
				// The backup column name endtime_bac is reused here, but on the MapEvent table, so
				// it does not clash with the MasterTransaction backup.
				String alterColname = "Alter table MapEvent change TimeOfMapEvent endtime_bac timestamp";
				stmt.executeUpdate(alterColname);
				connW.commit();

				String addCol = "Alter table MapEvent add column TimeOfMapEvent BIGINT";
				stmt.executeUpdate(addCol);
				connW.commit();
			}
			if(!mapEventConverted || isColumnPresent(connW, databaseName, "mapevent", "endtime_bac")){

				String updateCol = "update MapEvent set TimeOfMapEvent=UNIX_TIMESTAMP(endtime_bac)*1000";
				stmt.executeUpdate(updateCol);
				connW.commit(); 

				String deleteBackupCol = "Alter table MapEvent drop column endtime_bac";
				stmt.executeUpdate(deleteBackupCol);
				connW.commit();
			}

			// This is reached only if every check and conversion succeeds. Any SQLException leaves
			// res false, and steps already committed stay in place.
			res = true;
		} catch (SQLException e) {
			myLogger.log(Level.FINER, "Error occured while migrating data for tracer:", e);	
		}
		return res;
	}


	/**
	 * @return true if the table has the column, e.g. a backup column left by an earlier run
	 */
	private static boolean isColumnPresent(ConnectionWrapper connW, String databaseName, String table, String column) throws SQLException{
		PreparedStatement ps = connW.getConnection().prepareStatement("SELECT data_type FROM information_schema.columns"
			+ " WHERE table_schema = ? AND table_name = ? AND column_name = ?");
		try {
			ps.setString(1, databaseName);
			ps.setString(2, table);
			ps.setString(3, column);
			return ps.executeQuery().next();
		} finally {
			ps.close();
		}
	}

	/**
	 * @param rs    ResultSet returned by the call made to the database
	 * to get the column data type        	 
	 * @return      true if the column data type is bigint, otherwise false
	 * @throws SQLException 
	 * 
	 */
	public static boolean isSameDataTypeForColumnPresent(ResultSet rs) throws SQLException{

		boolean isSameDataTypePresent = false;

		String reqDataType = "bigint";
		// All rows are read; a single bigint match is enough to make the result true.
		while(rs.next()){
			String currDataType = rs.getString(1);
			// A null data_type value throws a NullPointerException here.
			if(currDataType.equalsIgnoreCase(reqDataType))
				isSameDataTypePresent = true;
		}
		return isSameDataTypePresent;
	}

}
