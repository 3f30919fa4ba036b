/*
 * Resource bundle for the lookup pool profile. getContents supplies the profile's display name and
 * the label and help text for the connections table. LookupColumnNames holds the heading and
 * tooltip for each of the six columns, which LookupPoolProfile reads in column order.
 */
package cmg.stdapp.commonpools.lookuppool;

import java.util.ListResourceBundle;

public class LookupPoolProfileRB extends ListResourceBundle 
{
	public static final Object [][] contents = {
		{"name","Lookup"},
		{"parameterList.name","Connections"},
		{"parameterList.help","List of Database servers to make conncetions. Each row represents one connection pool."}
	};

    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Constant order matches the COLUMN_INDEX values in LookupPoolProfile, from ConnectionId at 0
     * to TimeoutRetries at 5; the profile's static block names each constant explicitly when it
     * builds its headings and tips.
     */
    public enum LookupColumnNames {
		
    	ConnectionId("Connection ID", "Specifies the connection identifier that is used either in the MapEvent or the Lookup activity for a specific routing. The connection identifier must be unique."),
		Service("Service", "Specifies the type of service to be used. It can be LDAP or DNS here."),
		URL("URL", "URL to be used. E.g. dns://127.0.0.1 , ldap://127.0.0.1"),
		ActiveConnections("Maximum Active Connections", "The maximum number of active connections that can be made with LDAP or DNS server. Range is 1-1000. Default value is 10."),
		TimeoutInitial("Response Timeout", "Maximum time to wait (in seconds) for a response"),
		TimeoutRetries("Response Retries", "Maximum retires if it is not succeded in first attempt");
    	
        private String myText;
        private String myToolTip;
        LookupColumnNames(String aText, String aToolTip) {
            myText = aText;
            myToolTip = aToolTip;
        }
        public String getText() {
            return myText;
        }
        public String getToolTip() {
            return myToolTip;
        }
    }
}
