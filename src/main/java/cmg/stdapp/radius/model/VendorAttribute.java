package cmg.stdapp.radius.model;

import java.util.Map;

/**
 * An attribute may contain child attributes, keyed by type, when it is grouped.
 */
public interface VendorAttribute {

    /**
     * Data type codes stored in dataType; new codes must not reuse these values.
     */
    public static final int GROUPED = 0;
    public static final int INTEGER = 1;
    public static final int LONG = 2;
    public static final int STRING = 3;
    public static final int ADDRESS32 = 4;

    /**
     * @return the type
     */
    public int getType();

    /**
     * @param type the type to set
     */
    public void setType(int type);

    /**
     * @return the dataType
     */
    public int getDataType();

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(int dataType);

    /**
     * @return the name
     */
    public String getName();

    /**
     * @param name the name to set
     */
    public void setName(String name);

    /**
     * Looks up a child attribute by its type; the result is null when no child has that type.
     */
    public VendorAttribute getAttributeByType(int type);
    
    /**
     * Finds a child attribute by name; the result is null when none matches.
     */
    public VendorAttribute getAttributeByName(String name);
    
    public Map<String, VendorAttribute> getAttributes();
    
    public void addAttribute(VendorAttribute attribute);
    
    public void setVendorId(int vendorId);
    
    public int getVendorId();
    
    public void setMandatory(boolean isMandatory);

    public boolean isMandatory();


}
