package cmg.stdapp.http.backend.xmlrpc_specification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "request", "response" })
@XmlRootElement(name = "Method")
public class Method {

    // Request is written before Response, as propOrder requires. The XML element names are
    // capitalised, while the fields are not.
    @XmlElement(name = "Request", required = true)
    protected Request request;

    @XmlElement(name = "Response", required = true)
    protected Response response;

    // With no name given, the XML attribute takes the field name, "name".
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the request property.
     */
    public Request getRequest() {
        // JAXB does not enforce required during plain unmarshalling, so this can be null when the
        // element is absent.
        return request;
    }

    /**
     * Sets the value of the request property.
     */
    public void setRequest(Request value) {
        this.request = value;
    }

    /**
     * Gets the value of the response property.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     */
    public void setResponse(Response value) {
        this.response = value;
    }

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

}
