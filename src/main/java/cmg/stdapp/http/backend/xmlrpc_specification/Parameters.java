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
@XmlType(name = "", propOrder = { "param" })
@XmlRootElement(name = "Parameters")
public class Parameters {

    @XmlElement(name = "Param", required = true)
    protected List<Param> param;

    /**
     * Gets the value of the param property (the live list).
     */
    public List<Param> getParam() {
        // Created on first access so callers always get a list they can add to; with no setter,
        // this list is the only way in.
        if (param == null) {
            param = new ArrayList<Param>();
        }
        return this.param;
    }

}
