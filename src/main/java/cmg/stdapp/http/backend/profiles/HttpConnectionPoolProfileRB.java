/*
 * Supplies display texts for the HTTP connection pool profile: a list resource bundle of names and
 * help strings, plus an enum whose constants give the heading and tool tip of each
 * connection-matrix column, and whose order fixes the columns' positions.
 */
package cmg.stdapp.http.backend.profiles;

import java.util.ListResourceBundle;

public class HttpConnectionPoolProfileRB extends ListResourceBundle {
	
	/**
	 * Keys match the pool profile's field names followed by ".name" or ".help"; the bare "name"
	 * key holds the profile's own display name.
	 */
	private static final Object[][] contents = {
		{"name", "HTTP Back-End"},
		
		{"myConnectionProperty.name", "Connections"},
		{"myConnectionProperty.help", "Each row represents one connection."},
	
		{"truststore.name", "Truststore Certificate Location"},
        {"truststore.help", "Specifies path and filename of Truststore certificate storage file. Example: $ETC/MyTrustStoreFile"},
	
		{"password.name", "Truststore Certificate Password"},
        {"password.help", "The password that unlocks the Truststore certificate file."}
	};

	@Override
	public Object[][] getContents() {
	    return contents;
	}
	
	/**
	 * The configurable columns of the {@link HttpConnectionPoolProfile}
	 */
    public static enum HttpColumnNames {
    	/**
    	 * Declaration order is the column order. The pool profile builds its heading and tool-tip
    	 * arrays in this order and uses ordinal() as the column index when checking rows, so
    	 * reordering or inserting constants moves validation onto the wrong cells.
    	 * values().length, currently 10, is also the column count each row must have.
    	 */
    	Identifier(
    		"Identifier",
    		"Specifies the connection identifier that is used either in the MapEvent or the HTTP B-E activity for a specific routing. The connection identifier must be unique. Default value: default_id"), 
    	DestinationHost(
    		"Destination Host",
    		"The destination IP address or host name. Example: 127.0.0.1, or hostName"),
    	ServiceLocation(
    		"Service Location",
    		"The path of service location. Example: /httpfe"),
    	Port(
    		"Port",
    		"The port for the HTTP server. Valid values 1 to 65535. Default value: 1090"), 
    	HTTPS("HTTP/HTTPS",
    		"Use HTTP or HTTP secure. Default value: HTTP"), 
    	Format(
    		"Format",
    		"The type of client that will be used to send the messages. Default value: Base HTTP"),
    	NumberOfConnections("Number of Connections",
    		"The maximum number of connections that are allowed for a particular identifier. Default value: 40"),
    	/**
    	 * The check's error messages use getText(), so errors for this column say "Maximum queue
    	 * time". Like NumberOfConnections and ResponseTimeout, it is checked to lie between 1 and
    	 * 60.
    	 */
    	ConnectionTimeout("Maximum queue time",
    		"Specifies the maximum time a request is allowed to be buffered in the send queue. This is a mandatory parameter with default value 2 seconds. "
    		+ "Valid values 1 to 60 seconds. "),
    	ResponseTimeout("Response Timeout",
    		"Maximum time to wait (in seconds) for a response. Default value: 2"),
    	SpecifyStringTag("Tag string type",
    		"Xml Rpc specification makes it valid to both specify the string tag and to leave it. Default value: false");
    	
    	private String myText;
    	private String myToolTip;
    	
    	private HttpColumnNames(String text, String tip) {
    		myText = text;
    		myToolTip = tip;
    	}
    	
    	public String getText() {
    		return myText;
    	}
    	
    	public String getToolTip() {
    		return myToolTip;
    	}
    }
}
