/*
 * Supplies the display texts for the database pool configuration. A list resource bundle gives the
 * name, label and help text for the connections table, and the enum holds each column's heading
 * and HTML tooltip, which DatabasePoolProfile reads to build its heading and tooltip arrays.
 */
package cmg.stdapp.commonpools.databasepool;

import java.util.ListResourceBundle;

public class DatabasePoolProfileRB extends ListResourceBundle {

	/**
	 * Keys follow the property-name convention, here "parameterList" matching the profile field,
	 * with ".name" and ".help" suffixes.
	 */
	public static final Object[][] contents = {
		{"name", "Database"},
		{"parameterList.name", "Connections"},
		{"parameterList.help", 
		    "List of Database servers to make connections. Each row represents one connection pool."
		}
	}; 

	
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * One constant per table column; the profile lists the constants explicitly in column order,
	 * so their declaration order here is not what fixes the column order.
	 */
	public enum DatabaseColumnNames
	{
		ConnectionId("Connection ID",
		                "<html>Specifies the connection identifier that is used" +
		                        "<br>either in the MapEvent or the Database Lookup or <br>Database Distributor activity for a specific routing.<br>" +
		                        "The connection identifier must be unique.</html>"),
 	
		DatabaseDriver("Driver",
		                "<html>Specifies the database driver name.<br>" +
		                "Default driver: mysql. Value: com.mysql.jdbc.Driver</html>"),

		ServerName("Server Name or IP",
			                "IP or name of the server on which database is present."), 
		PortNumber("Port Number",
				            "Port on which database is running."),
		DatabaseName("Database Name","Database Name."),
		DatabaseUser("User","User name for the database."),    
		DatabasePasword("Password","Password for the user."),    
		/**
		 * The tooltip escapes the angle brackets as &lt; and &gt; so the HTML label shows the
		 * placeholder text literally.
		 */
		URL("Connection URL","<html>URL to connect to the database server.<br>" +
			"Connection properties for databases can also be configured in the URL.<br>" + 
			"Default Value : jdbc:mysql://&lt;host&gt;:&lt;port&gt;/&lt;name&gt;</html>"),
		ActiveConnections("Connections",
				"<html>The maximum number of active connections that can be made with Database server.<br>" +
				"Range is 1-1000. Default value is 10.</html>");

		private final String myText;
		private final String myToolTip;
		
		DatabaseColumnNames(String aText, String aToolTip)
		{
			myText = aText;
			myToolTip = aToolTip;
		}
		
		
		public String getText()
		{
			return myText;
		}
		
		public String getToolTip()
		{
			return myToolTip;
		}
	}
}
