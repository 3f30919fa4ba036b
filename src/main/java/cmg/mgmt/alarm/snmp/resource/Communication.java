package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category COMMUNICATION 
 *  
 */
public class Communication extends Online {
    /**
     * Module Name COMMUNICATION
     */
    public static final String NAME = "COMMUNICATION";

    /**
     * Resource ID value
     */
    private int resourceId = 0;

    /**
     * Resource Name COMMUNICATION
     */
    private String resourceName = null;

    /**
     * Constructs a <CODE>Communication</CODE> instance
     */
    public Communication() {
        // Online's constructor runs first, so the parent part of the resource ID comes from
        // Online.
        super();
        resourceId = 5;
        resourceName = NAME;
    }

    /**
     * Returns Resource ID value
     * 
     * @return String
     * 
     */
    public String getResourceID() {
        // Appends this category's id to Online's, giving ".1.5".
        return super.getResourceID() + "." + String.valueOf(resourceId);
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
        sb.append("67.79.77.77.85.78.73.67.65.84.73.79.78");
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
