package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category ONLINE 
 * 
 */
public class Online extends Resource {
    /**
     * Module Name ONLINE
     */
    public static final String NAME = "ONLINE";

    /**
     * Resource ID value
     */
    private int resourceId = 0;

    /**
     * Resource Name ONLINE
     */
    private String resourceName = null;

    /**
     * Constructs a <CODE>Online</CODE> instance
     */
    public Online() {
        super();
        // Parent id for every subclass; subclasses keep their own private resourceId and append it
        // to this one.
        resourceId = 1;
        resourceName = NAME;
    }

    /**
     * Returns Resource ID value
     * 
     * @return String
     * 
     * 
     */
    public String getResourceID() {
        // Starts with a dot, giving ".1"; subclass IDs extend it, for example ".1.6" for Other.
        return DOT + String.valueOf(resourceId);
    }

    /**
     * Returns the Length of the resource module
     * 
     * @return int
     * 
     */
    public int getResourceLength() {
        return resourceName.length();
    }

    /**
     * Returns the Octet String of the resource
     * 
     * @return String
     * 
     */
    public String getModuleOctetString() {
        StringBuilder sb = new StringBuilder();
        // The value is prefixed with the name length as an OID string length; the codes below must
        // stay in step with resourceName.
        sb.append(String.valueOf(resourceName.length())).append(DOT);
        sb.append("79.78.76.73.78.69");
        return sb.toString();
    }

    /**
     * Returns the Name of Resource
     * 
     * @return String
     */
    public String getResourceName() {
        return resourceName;
    }
}
