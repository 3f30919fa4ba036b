package cmg.stdapp.distributor.validation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cmg.stdapp.distributor.validation package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Empty namespace URI matches the unqualified filecontent element declared without a
     * namespace.
     */
    private final static QName _Filecontent_QNAME = new QName("", "filecontent");

    /**
     * Create an instance of {@link FileElement }
     * 
     */
    public FileElement createFileElement() {
        return new FileElement();
    }

    /**
     * Create an instance of {@link DirectoryElement }
     * 
     */
    public DirectoryElement createDirectoryElement() {
        return new DirectoryElement();
    }

    /**
     * Create an instance of {@link TreeElement }
     * 
     */
    public TreeElement createTreeElement() {
        return new TreeElement();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "filecontent")
    public JAXBElement<String> createFilecontent(String value) {
        // Null scope makes this a global element declaration rather than one tied to a containing
        // class.
        return new JAXBElement<String>(_Filecontent_QNAME, String.class, null, value);
    }

}
