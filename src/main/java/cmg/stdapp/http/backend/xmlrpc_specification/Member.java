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
@XmlRootElement(name = "Member")
public class Member {

    @XmlAttribute
    protected Boolean array;

    /**
     * Required by the schema; a Member without paramName fails only when the unmarshaller
     * validates.
     */
    @XmlAttribute(required = true)
    protected String paramName;

    @XmlAttribute
    protected String elementName;

    @XmlAttribute
    protected BigInteger counterStart;

    /**
     * Gets the value of the array property, false when unset.
     */
    public boolean isArray() {
        // Null means the attribute was absent; reading it as false avoids unboxing null.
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
     * Gets the value of the elementName property.
     * 
     */
    public String getElementName() {
        // Same default as Args: an absent elementName reads as "element" without being stored.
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
        // An absent counterStart reads as zero, and the field is left null.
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
