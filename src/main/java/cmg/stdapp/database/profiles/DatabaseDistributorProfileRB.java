/*
 * Supplies the display texts of DatabaseDistributorProfile as a ListResourceBundle. Keys take the
 * form "<field>.name" and "<field>.help", where <field> matches a property field name of the
 * profile. The lone "name" key holds "General". The help texts describe each property, including
 * the connection ones the profile hides.
 */
package cmg.stdapp.database.profiles;

import java.util.ListResourceBundle;

public class DatabaseDistributorProfileRB extends ListResourceBundle {

	/**
	 * Each entry pairs a key with its text; thirteen of the profile's property fields each have a
	 * .name and a .help key, while isMigrated has none.
	 */
	public static final Object[][] contents = {
			{ "name", "General" },
			{ "poolId.name", "Connection ID" },
			{ "poolId.help", "Unique Connection ID" },
			{ "tableName.name", "Database Table" },
			{ "tableName.help", "The name of the table to insert, update or delete in" },
			{ "commandList.name", "Action" },
			{ "commandList.help", "Action to perform" },
			{ "parameterList.name", "Parameters" },
			{ "parameterList.help", "Parameters that will be inserted, updated or used to identify the data to be deleted or updated. Syntax to use a Map Event Parameter: ${PARAMETER}. All other values will be used as constants in the SQL query. The column Identifier is only used when one of the actions Update or Insert/Update is chosen. If it is set to YES it will be used in the WHERE-criteria, if it is set to NO, the specified column will be updated with the data." },
			{ "dateFormat.name", "Date Format" },
			{ "dateFormat.help", "The format of the date/time in the Constant/Parameter Name column if a constant value is entered, e.g. yyyy-MM-DD hh:mm:ss.SSS. yyyy = year, MM = month, DD = day, hh = hour, mm = minute, ss = second, SSS = millisecond." },
			{ "databaseAddress.name", "Database Server Name or IP" },
			{ "databaseAddress.help", "The server name or IP adress to the database hosting server" },
			{ "databasePort.name", "Port Number" },
			{ "databasePort.help", "The TNS listener port to be used to communicate on" },
			{ "databaseName.name", "Database Name" },
			{ "databaseName.help", "The database name (SID)" },
			{ "databaseUser.name", "Database User" },
			{ "databaseUser.help", "The name of the database user" },
			{ "databasePassword.name", "Database Password" },
			{ "databasePassword.help", "The password for the database user" },
			{ "databaseDriver.name", "Database Driver" },
			{ "databaseDriver.help", "The JDBC driver to use. For Oracle the string will be oracle.jdbc.OracleDriver" },
			{ "databaseURL.name", "Connection String (URL)" },
			{ "databaseURL.help", "The URL used when connecting to the database. For Oracle the string will be jdbc:oracle:thin:@<host>:<port>:<name>. The parameters <host>, <port> and <name> will be exchanged with the corresponding values." },
			{ "maxActive.name", "Maximum Active Connections" },
			{ "maxActive.help", "Maximum number of active connections present while running a configuration even when there are more requests to handle." }
			};

	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it to build its
	 * key lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
