package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category OTHER 
 * 
 */
public class Other extends Online {
    /**
     * Module Name OTHER
     */
    public static final String NAME = "OTHER";

    /**
     * Resource ID value
     */
    private int resourceId = 0;

    /**
     * Resource Name OTHER
     */
    private String resourceName = null;

    /**
     * Constructs a <CODE>Other</CODE> instance
     */
    public Other() {
        // Online's constructor runs first, so the parent part of the resource ID comes from
        // Online.
        super();
        resourceId = 6;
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
        // Appends this category's id to Online's, giving ".1.6".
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
        sb.append("79.84.72.69.82");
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
