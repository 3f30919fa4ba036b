package cmg.stdapp.http.backend.xmlrpc_specification;

import java.math.BigInteger;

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
@XmlRootElement(name = "Args")
public class Args {

    /**
     * Required by the schema, so a document whose Args element lacks paramName fails schema
     * validation; without validation the field is simply left null.
     */
    @XmlAttribute(required = true)
    protected String paramName;

    @XmlAttribute
    protected String alias;

    /**
     * The underscore keeps the Java keyword out of the field name, while the attribute name stays
     * "default".
     */
    @XmlAttribute(name = "default")
    protected String _default;

    @XmlAttribute
    protected Boolean array;

    @XmlAttribute
    protected String elementName;

    @XmlAttribute
    protected BigInteger counterStart;

    /**
     * Gets the value of the paramName property.
     */
    public String getParamName() {
        return paramName;
    }

    /**
     * Sets the value of the paramName property.
     */
    public void setParamName(String value) {
        this.paramName = value;
    }

    /**
     * Gets the value of the alias property.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Sets the value of the alias property.
     */
    public void setAlias(String value) {
        this.alias = value;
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

    /**
     * Gets the value of the array property, false when unset.
     */
    public boolean isArray() {
        // An absent array attribute leaves the field null, and unboxing null would throw, so null
        // reads as false.
        if (array == null) {
            return false;
        } else {
            return array;
        }
    }

    /**
     * Sets the value of the array property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     */
    public void setArray(Boolean value) {
        this.array = value;
    }

    /**
     * Gets the value of the elementName property.
     * 
     */
    public String getElementName() {
        // An absent elementName reads as "element", but the field stays null, so marshalling back
        // omits the attribute.
        if (elementName == null) {
            return "element";
        } else {
            return elementName;
        }
    }

    /**
     * Sets the value of the elementName property.
     * 
     */
    public void setElementName(String value) {
        this.elementName = value;
    }

    /**
     * Gets the value of the counterStart property.
     * 
     */
    public BigInteger getCounterStart() {
        // An absent counterStart reads as zero; a new BigInteger comes back on each call while the
        // field stays null.
        if (counterStart == null) {
            return new BigInteger("0");
        } else {
            return counterStart;
        }
    }

    /**
     * Sets the value of the counterStart property.
     * 
     */
    public void setCounterStart(BigInteger value) {
        this.counterStart = value;
    }

}
