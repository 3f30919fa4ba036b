package cmg.stdapp.radius.model;

import java.util.Map;

/**
 * Attributes are held in two maps, one for plain AVPs and one for vendor-specific attributes.
 */
public interface RequestModel {

    /**
     * @return the name
     */
    public String getName();

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name);

    /**
     * Keyed by attribute type, so an attribute with the same type replaces the earlier one.
     */
    public void addAVP(VendorAttribute attribute);

    public void addVSA(VendorAttribute attribute);
    
    public Map<String, VendorAttribute> getVSAs();
    
    public Map<String, VendorAttribute> getAVPs();

}
