package cmg.stdapp.radius.model;

import java.util.HashMap;
import java.util.Map;

/**
 * With the no-argument constructor the type is 0, the name is empty and the data type is INTEGER.
 */
public class VendorAttributeImpl implements VendorAttribute {
    
    private int type;
    private String name = "";
    private int dataType = INTEGER;
    /**
     * Children keyed by String.valueOf(type), the same key that getAttributeByType builds.
     */
    private Map<String, VendorAttribute> attributes = new HashMap<String, VendorAttribute>();
    private int vendorId;
    private boolean isMandatory;

    /**
     * The name is stored as given, and a null here makes getAttributeByName on a parent throw.
     */
    public VendorAttributeImpl(int type, int dataType, String name) {
        this.type = type;
        this.dataType = dataType;
        this.name = name;
    }

    public VendorAttributeImpl() {
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the dataType
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public VendorAttribute getAttributeByType(int type) {
        // The key must be built the same way as in addAttribute or lookups miss.
        return attributes.get(String.valueOf(type));
    }
    
    /**
     * Linear scan of the children; the name must be non-null on every child, and with equal names
     * the result depends on map iteration order.
     */
    public VendorAttribute getAttributeByName(String name) {
        for (VendorAttribute attribute: attributes.values()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }
    
    public Map<String, VendorAttribute> getAttributes() {
        // Returns the live map, not a copy.
        return attributes;
    }
    
    public void addAttribute(VendorAttribute attribute) {
        // A child with an existing type replaces the earlier one.
        attributes.put(String.valueOf(attribute.getType()), attribute);
    }
    /**
     * @param vendorId the vendorId to set
     */
    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }
    /**
     * @return the vendorId
     */
    public int getVendorId() {
        return vendorId;
    }
    /**
     * @param isMandatory the isMandatory to set
     */
    public void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }
    /**
     * @return the isMandatory
     */
    public boolean isMandatory() {
        return isMandatory;
    }
    

}
