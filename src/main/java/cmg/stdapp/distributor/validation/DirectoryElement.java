package cmg.stdapp.distributor.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref="{}directory" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}file" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "directories",
    "files"
})
public class DirectoryElement
    extends TreeElement
{

    // Both lists stay null until first accessed or until unmarshalling finds a matching element,
    // so an empty directory costs no list allocation.
    @XmlElement(name = "directory")
    protected List<DirectoryElement> directories;
    // propOrder puts all directory children before all file children when marshalling, whatever
    // order the caller built them in.
    @XmlElement(name = "file")
    protected List<FileElement> files;

    /**
     * Gets the value of the directories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the directories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDirectories().add(newItem);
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
        // Lazy creation means callers never see null; a directory without children yields an empty
        // list that is then kept and marshalled as no elements.
        if (directories == null) {
            directories = new ArrayList<DirectoryElement>();
        }
        return this.directories;
    }

    /**
     * Gets the value of the files property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the files property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFiles().add(newItem);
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
        // Same lazy rule as directories: the first call creates and keeps the list, so later calls
        // return the same live instance.
        if (files == null) {
            files = new ArrayList<FileElement>();
        }
        return this.files;
    }

}
