/*
 * JAXB binding for a Structures element holding a sequence of Struct children. Protocol declares
 * this element optional, so getStructures there may return null.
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
@XmlType(name = "", propOrder = { "struct" })
@XmlRootElement(name = "Structures")
public class Structures {

    @XmlElement(name = "Struct", required = true)
    protected List<Struct> struct;

    /**
     * Gets the value of the struct property.
     */
    public List<Struct> getStruct() {
        // The list is created empty on first access if it is still null. Callers then add to or
        // read the same live list, since there is no setter.
        if (struct == null) {
            struct = new ArrayList<Struct>();
        }
        return this.struct;
    }

}
