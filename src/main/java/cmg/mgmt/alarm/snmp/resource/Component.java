package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category COMPONENT 
 * 
 */
public class Component extends Online {
    /**
     * Module Name COMPONENT
     */
    public static final String NAME = "COMPONENT";

    /**
     * Resource ID value
     */
    private int resourceId = 0;

    /**
     * Resource Name COMPONENT
     */
    private String resourceName = null;

    /**
     * Constructs a <CODE>Component</CODE> instance
     */
    public Component() {
        // Online's constructor runs first, so the parent part of the resource ID comes from
        // Online.
        super();
        resourceId = 4;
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
        // Appends this category's id to Online's, giving ".1.4".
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
        sb.append("67.79.77.80.79.78.69.78.84");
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
