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
@XmlRootElement(name = "Output")
public class Output {

    /**
     * Required by the schema, like Args; Output carries the same attributes, so the same defaults
     * apply.
     */
    @XmlAttribute(required = true)
    protected String paramName;

    /**
     * Named "default" in the document; the underscore only avoids the Java keyword.
     */
    @XmlAttribute(name = "default")
    protected String _default;

    @XmlAttribute
    protected Boolean array;

    @XmlAttribute
    protected String elementName;

    @XmlAttribute
    protected BigInteger counterStart;

    @XmlAttribute
    protected String alias;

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
        // Absent means false; the null check keeps unboxing from throwing.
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
        // Falls back to "element" when the attribute is absent; the stored field is not changed.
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
        // Zero when absent; a caller can't tell an explicit 0 from a missing attribute.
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

}
