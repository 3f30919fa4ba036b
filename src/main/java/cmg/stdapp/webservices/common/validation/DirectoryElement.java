package cmg.stdapp.webservices.common.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DirectoryElement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="DirectoryElement">
 *   &lt;complexContent>
 *     &lt;extension base="{}TreeElement">
 *       &lt;sequence>
 *         &lt;element name="directory" type="{}DirectoryElement" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="file" type="{}FileElement" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"directories", "files" })
public class DirectoryElement extends TreeElement {

	// Each list entry becomes its own repeated element, "directory" or "file", and directories are
	// written before files.
	@XmlElement(name = "directory")
	protected List<DirectoryElement> directories;
	@XmlElement(name = "file")
	protected List<FileElement> files;

	/**
	 * Gets the value of the directory property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the directory property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDirectories().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DirectoryElement }
	 * 
	 * 
	 */
	public List<DirectoryElement> getDirectories() {
		// Lists are created lazily, so the getters never return null. An element with no children
		// writes no child elements and reads back as an empty list.
		if (directories == null) {
			directories = new ArrayList<DirectoryElement>();
		}
		return this.directories;
	}

	/**
	 * Gets the value of the file property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the file property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFiles().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FileElement }
	 * 
	 * 
	 */
	public List<FileElement> getFiles() {
		if (files == null) {
			files = new ArrayList<FileElement>();
		}
		return this.files;
	}

}
