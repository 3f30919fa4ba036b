package cmg.stdapp.http.backend.xmlrpc_specification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameters", "structures", "methods" })
@XmlRootElement(name = "Protocol")
public class Protocol {

    // propOrder fixes the child order Parameters, Structures, Methods; reordering the fields
    // doesn't change it, but editing propOrder changes the XML.
    @XmlElement(name = "Parameters", required = true)
    protected Parameters parameters;

    // Optional, so getStructures returns null when the document has no Structures element; callers
    // must check.
    @XmlElement(name = "Structures")
    protected Structures structures;

    @XmlElement(name = "Methods", required = true)
    protected Methods methods;

    // The protocol name is a required attribute; it is not checked here when set.
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the parameters property.
     */
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     */
    public void setParameters(Parameters value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the structures property.
     */
    public Structures getStructures() {
        return structures;
    }

    /**
     * Sets the value of the structures property.
     */
    public void setStructures(Structures value) {
        this.structures = value;
    }

    /**
     * Gets the value of the methods property.
     */
    public Methods getMethods() {
        return methods;
    }

    /**
     * Sets the value of the methods property.
     */
    public void setMethods(Methods value) {
        this.methods = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

}
