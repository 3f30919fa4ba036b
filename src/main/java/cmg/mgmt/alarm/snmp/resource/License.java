package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category LICENSE 
 * 
 */
public class License extends Online {
    /**
     * Module Name LICENSE
     */
    public static final String NAME = "LICENSE";

    /**
     * Resource ID value
     */
    private int resourceId = 0;

    /**
     * Resource Name LICENSE
     */
    private String resourceName = null;

    /**
     * Constructs a <CODE>License</CODE> instance
     */
    public License() {
        // Online's constructor runs first, so the parent part of the resource ID comes from
        // Online.
        super();
        resourceId = 1;
        resourceName = NAME;
    }

    /**
     * Returns Resource ID value
     * 
     * @return String
     * 
     */
    public String getResourceID() {
        // Appends this category's id to Online's, giving ".1.1".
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
     */
    public String getModuleOctetString() {
        StringBuilder sb = new StringBuilder();
        // The value is prefixed with the name length as an OID string length; the codes below must
        // stay in step with resourceName.
        sb.append(String.valueOf(resourceName.length())).append(DOT);
        sb.append("76.73.67.69.78.83.69");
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
