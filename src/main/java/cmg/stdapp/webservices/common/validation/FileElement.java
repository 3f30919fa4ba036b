package cmg.stdapp.webservices.common.validation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FileElement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="FileElement">
 *   &lt;complexContent>
 *     &lt;extension base="{}TreeElement">
 *       &lt;sequence>
 *         &lt;element ref="{}filecontent"/>
 *       &lt;/sequence>
 *       &lt;attribute name="filetype" use="required" type="{}fileType" />
 *       &lt;attribute name="isEdited" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filecontent" })
public class FileElement extends TreeElement {

	// Marked required for the schema, but the Java field itself can still be null.
	@XmlElement(required = true)
	protected String filecontent;
	@XmlAttribute(required = true)
	protected FileTypeEnum filetype;
	@XmlAttribute
	protected Boolean isEdited;

	/**
	 * Gets the value of the filecontent property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilecontent() {
		return filecontent;
	}

	/**
	 * Sets the value of the filecontent property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFilecontent(String value) {
		this.filecontent = value;
	}

	/**
	 * Gets the value of the filetype property.
	 * 
	 * @return possible object is {@link FileTypeEnum }
	 * 
	 */
	public FileTypeEnum getFiletype() {
		return filetype;
	}

	/**
	 * Sets the value of the filetype property.
	 * 
	 * @param value
	 *            allowed object is {@link FileTypeEnum }
	 * 
	 */
	public void setFiletype(FileTypeEnum value) {
		this.filetype = value;
	}

	/**
	 * Gets the value of the isEdited property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIsEdited() {
		// An absent attribute reads as false. Setting null removes the attribute from the output,
		// while the getter still reports false.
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
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsEdited(Boolean value) {
		this.isEdited = value;
	}

	/**
	 * <p>
	 * Java class for fileType.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * <p>
	 * 
	 * <pre>
	 * &lt;simpleType name="fileType">
	 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
	 *     &lt;enumeration value="java"/>
	 *     &lt;enumeration value="xsd"/>
	 *     &lt;enumeration value="wsdl"/>
	 *     &lt;enumeration value="xml"/>
	 *   &lt;/restriction>
	 * &lt;/simpleType>
	 * </pre>
	 * 
	 */
	@XmlType(name = "")
	@XmlEnum
	public enum FileTypeEnum {

		/**
		 * Constant names double as the XML values and as file extensions, so renaming a constant
		 * changes both the output and the names of created files.
		 */
		java, xsd, wsdl, xml;

		public String value() {
			return name();
		}

		/**
		 * valueOf is case-sensitive and throws IllegalArgumentException for unknown text, e.g.
		 * "WSDL".
		 */
		public static FileTypeEnum fromValue(String v) {
			return valueOf(v);
		}

	}

}
