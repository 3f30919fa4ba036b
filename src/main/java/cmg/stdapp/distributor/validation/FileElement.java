package cmg.stdapp.distributor.validation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}treeElement">
 *       &lt;sequence>
 *         &lt;element name="filecontent" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="filetype" use="required" type="{}fileType_" />
 *       &lt;attribute name="isEdited" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isGenerated" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isAssigned" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="moduleSelected" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="structureSelected" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="treePath" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "filecontent"
})
public class FileElement
    extends TreeElement
{

    // Required only at the schema level; the field can still be null until set, and marshalling
    // then omits the element.
    @XmlElement(required = true)
    protected String filecontent;
    // The attribute is mandatory in the schema, but nothing here enforces it, so getFiletype can
    // return null on an unset instance.
    @XmlAttribute(required = true)
    protected FileTypeEnum filetype;
    @XmlAttribute
    protected Boolean isEdited;
    @XmlAttribute
    protected Boolean isAssigned;
    @XmlAttribute
    protected Boolean isGenerated;
    @XmlAttribute
    protected String moduleSelected;
    @XmlAttribute
    protected String structureSelected;
    @XmlAttribute
    protected String treePath;

    /**
     * Gets the value of the filecontent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilecontent() {
        return filecontent;
    }

    /**
     * Sets the value of the filecontent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilecontent(String value) {
        this.filecontent = value;
    }

    /**
     * Gets the value of the filetype property.
     * 
     * @return
     *     possible object is
     *     {@link FileTypeEnum }
     *     
     */
    public FileTypeEnum getFiletype() {
        return filetype;
    }

    /**
     * Sets the value of the filetype property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileTypeEnum }
     *     
     */
    public void setFiletype(FileTypeEnum value) {
        this.filetype = value;
    }

    /**
     * Gets the value of the isEdited property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIsEdited() {
        // An absent attribute reads as false, so false and unset cannot be told apart through this
        // getter; only the setter keeps the distinction.
        if (isEdited == null) {
            return false;
        } else {
            return isEdited;
        }
    }

    /**
     * Sets the value of the isEdited property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsEdited(Boolean value) {
        this.isEdited = value;
    }

    /**
     * Sets the value of the isAssigned property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsAssigned(Boolean value) {
        this.isAssigned = value;
    }

    /**
     * Gets the value of the isAssigned property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsAssigned() {
        // Returns a Boolean yet never null, because a missing attribute is mapped to false like
        // isEdited.
        if (isAssigned == null) {
            return false;
        } else {
            return isAssigned;
        }
    }

    /**
     * Sets the value of the isGenerated property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsGenerated(Boolean value) {
        this.isGenerated = value;
    }

    /**
     * Gets the value of the isGenerated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsGenerated() {
        // Same null-to-false mapping as isAssigned; callers may unbox without a null check.
        if (isGenerated == null) {
            return false;
        } else {
            return isGenerated;
        }
    }

    /**
     * Sets the value of the moduleSelected property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModuleSelected(String value) {
        this.moduleSelected = value;
    }

    /**
     * Gets the value of the moduleSelected property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModuleSelected() {
        return moduleSelected;
    }

    /**
     * Sets the value of the structureSelected property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStructureSelected(String value) {
        this.structureSelected = value;
    }

    /**
     * Gets the value of the structureSelected property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStructureSelected() {
        return structureSelected;
    }

    /**
     * Gets the value of the treePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTreePath() {
        return treePath;
    }

    /**
     * Sets the value of the treePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTreePath(String value) {
        this.treePath = value;
    }


    /**
     * <p>Java class for fileType_.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;simpleType name="fileType_">
     *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
     *     &lt;enumeration value="asn1"/>
     *     &lt;enumeration value="gen"/>
     *   &lt;/restriction>
     * &lt;/simpleType>
     * </pre>
     * 
     */
    @XmlType(name = "")
    @XmlEnum
    public enum FileTypeEnum {

        /**
         * Constant names are the XML values themselves, so renaming a constant changes the
         * accepted and written attribute text.
         */
        asn1,
        gen;

        /**
         * Returns the constant name, which matches the schema literal exactly.
         */
        public String value() {
            return name();
        }

        /**
         * valueOf throws IllegalArgumentException for any text other than asn1 or gen, including
         * case variants, and NullPointerException on null.
         */
        public static FileTypeEnum fromValue(String v) {
            return valueOf(v);
        }

    }

}
