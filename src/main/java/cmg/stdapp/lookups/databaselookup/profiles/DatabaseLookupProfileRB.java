/*
 * Supplies the English labels and help texts that the GUI shows for the database lookup profile,
 * as a static table served through the standard ListResourceBundle lookup.
 */
package cmg.stdapp.lookups.databaselookup.profiles;

import java.util.ListResourceBundle;

/**
 * This class is the resource bundle containing resources used on the GUI.
 * 
 */
public class DatabaseLookupProfileRB extends ListResourceBundle {

    public DatabaseLookupProfileRB() {
    }

    /**
     * Each row pairs a key with its text. The key "name" labels the profile itself, and the other
     * keys follow the pattern field.name and field.help for the fields of DatabaseLookupProfile.
     * isMigrated has no row, so looking up its keys here finds nothing.
     */
    public static final Object[][] contents = {
            { "name", "General" },
            
            { "poolId.name", "Connection ID" },
            { "poolId.help", "Unique Connection ID" },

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
            
            { "databaseURL.name", "Connection string (URL)" },
            { "databaseURL.help", "The URL used when connecting to the database. For Oracle the string will be jdbc:oracle:thin:@<host>:<port>:<name>. The parameters <host>, <port> and <name> will be exchanged with the corresponding values." },
            
            { "maxActive.name", "Maximum Active Connections" },
            { "maxActive.help", "Maximum number of active connections present while running a configuration even when there are more requests to handle." }
    };

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads these rows once
     * to build its key lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
