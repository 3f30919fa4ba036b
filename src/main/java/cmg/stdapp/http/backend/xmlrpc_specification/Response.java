package cmg.stdapp.http.backend.xmlrpc_specification;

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
@XmlType(name = "", propOrder = { "output" })
@XmlRootElement(name = "Response")
public class Response {

    // With field access JAXB reads and writes this field directly; the getter and setter play no
    // part in marshalling.
    @XmlElement(name = "Output", required = true)
    protected Output output;

    /**
     * Gets the value of the output property.
     */
    public Output getOutput() {
        return output;
    }

    /**
     * Sets the value of the output property.
     */
    public void setOutput(Output value) {
        this.output = value;
    }

}
