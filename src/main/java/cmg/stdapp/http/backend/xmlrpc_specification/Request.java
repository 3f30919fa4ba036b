/*
 * JAXB binding for a Request element holding a sequence of Args children. Each Args gives one
 * parameter's name, alias, default and array settings.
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
@XmlType(name = "", propOrder = { "args" })
@XmlRootElement(name = "Request")
public class Request {

    @XmlElement(name = "Args", required = true)
    protected List<Args> args;

    /**
     * Gets the value of the args property.
     */
    public List<Args> getArgs() {
        // The list is created on first access when unmarshalling left it null. The same live list
        // is returned each time, so it is never null.
        if (args == null) {
            args = new ArrayList<Args>();
        }
        return this.args;
    }

}
