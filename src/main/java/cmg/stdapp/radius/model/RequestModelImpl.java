/*
 * A named request model holding two maps of VendorAttribute, one for AVPs and one for VSAs, each
 * keyed by the attribute's type as a decimal string.
 */
package cmg.stdapp.radius.model;

import java.util.HashMap;
import java.util.Map;

public class RequestModelImpl implements RequestModel {

    private String name;
    private Map<String, VendorAttribute> avps = new HashMap<String, VendorAttribute>();
    private Map<String, VendorAttribute> vsas = new HashMap<String, VendorAttribute>();

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public void addAVP(VendorAttribute attribute) {
        // A later attribute with the same type replaces the earlier one, e.g. two type-26
        // attributes leave only the last under key "26".
        avps.put(String.valueOf(attribute.getType()), attribute);
    }

    public void addVSA(VendorAttribute attribute) {
        vsas.put(String.valueOf(attribute.getType()), attribute);
    }
    
    public Map<String, VendorAttribute> getVSAs() {
        // The field's own map is returned, so changes made by callers alter this model.
        return vsas;
    }
    
    public Map<String, VendorAttribute> getAVPs() {
        return avps;
    }

}
