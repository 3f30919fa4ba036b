package cmg.stdapp.http.backend.xmlrpc_specification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Param")
public class Param {

    /**
     * JAXB does not enforce required on unmarshalling unless a schema is set, so name and type can
     * still be null.
     */
    @XmlAttribute(required = true)
    protected String name;

    @XmlAttribute(required = true)
    protected String type;

    // Only for type "structure".
    @XmlAttribute
    protected String structName;

    /**
     * The XML attribute is named "default", a Java keyword, so the field takes an underscore and
     * the annotation gives the real name.
     */
    @XmlAttribute(name = "default")
    protected String _default;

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

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the structName property.
     */
    public String getStructName() {
        return structName;
    }

    /**
     * Sets the value of the structName property.
     */
    public void setStructName(String value) {
        this.structName = value;
    }

    /**
     * Gets the value of the default property.
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     */
    public void setDefault(String value) {
        this._default = value;
    }

}
