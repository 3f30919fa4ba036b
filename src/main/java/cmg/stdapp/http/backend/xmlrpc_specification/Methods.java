/*
 * JAXB binding for a Methods element holding a sequence of Method children. It has no setter, so
 * the list from getMethod is the only way to read or add entries.
 */
package cmg.stdapp.http.backend.xmlrpc_specification;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "method" })
@XmlRootElement(name = "Methods")
public class Methods {

    @XmlElement(name = "Method", required = true)
    protected List<Method> method;

    /**
     * Gets the value of the method property.
     */
    public List<Method> getMethod() {
        // The field stays null until first access or until unmarshalling fills it. Callers then
        // get the live list, so additions change this object directly.
        if (method == null) {
            method = new ArrayList<Method>();
        }
        return this.method;
    }

}
