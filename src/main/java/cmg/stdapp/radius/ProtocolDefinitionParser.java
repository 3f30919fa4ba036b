/*
 * Reads a protocol definition XML document into Radius model objects. parseFile turns raw bytes
 * into a DOM, and it fails if its error handler counted any error. getBaseAttributes and
 * getVendorAttributes read the AVP and VSA definitions. getRequests and getResponses then resolve
 * the type numbers inside Request and Response elements against those lists through
 * getAttributeByType. So the attribute lists must be built from the same document before requests
 * and responses are read. An unresolved type in a request is only logged, while one in a response
 * aborts with an exception.
 */
package cmg.stdapp.radius;

import cmg.stdapp.radius.model.ModelFactory;
import cmg.stdapp.radius.model.RequestModel;
import cmg.stdapp.radius.model.ResponseModel;
import cmg.stdapp.radius.model.VendorAttribute;
import cmg.util.FileEntityResolver;
import cmg.util.XMLMethods;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class holds the parsing methods used for the protocol definition xml file.
 */
public class ProtocolDefinitionParser {

  /**
   * Property keys passed to the JAXP factory. They are names only and are never fetched.
   */
  static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

  /** W3C Schema. */
  static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

  /** JAXP schema source property. */
  static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

  private static final String PROTOCOL_TAG = "Protocol";

  private static final String VENDOR_ID_TAG = "vendorId";

  private static final String AVP_TAG = "AVP";

  private static final String VSA_TAG = "VSA";

  private static final String NAME_TAG = "name";

  private static final String TYPE_TAG = "type";

  private static final String MANDATORY_TAG = "mandatory";

  private static final String DATATYPE_TAG = "datatype";

  private static final String REQUEST_TAG = "Request";

  private static final String RESPONSE_TAG = "Response";

  private static final String ADDRESS_STR = "address32";

  private static final String GROUPED_STR = "grouped";

  private static final String INTEGER_STR = "int";

  private static final String LONG_STR = "long";

  private static final String STRING_STR = "string";

  private static final String YES_VALUE = "yes";

  /**
   * The parser is namespace-aware and non-validating, and it keeps comments, whitespace, CDATA and
   * entity references as they appear. A fatal parse error leaves this method as the SAXException
   * thrown by the handler. Non-fatal errors let parsing finish, but they turn into an IOException
   * afterwards.
   */
  protected static Document parseFile(final byte[] file, final Logger logger) throws javax.xml.parsers.ParserConfigurationException, java.io.IOException, org.xml.sax.SAXException {
    /* Creo un DocumentBuilderFactory */
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

    // Indicate that the factory must use a namespace-aware parser
    dbf.setNamespaceAware(true);

    // Indicate that the factory must not use a validation parser
    dbf.setValidating(false);

    // Indicate whether or not the factory is to create parsers
    // which ignores comments
    dbf.setIgnoringComments(false);

    // Specifies whether the parser used by the factory must eliminate
    // element content whitespace from the DOM tree.
    dbf.setIgnoringElementContentWhitespace(false);

    // Specifies whether the parser used by the factory must convert CDATA
    // nodes to Text nodes and append it to the adjacent (if any) text
    // node.
    dbf.setCoalescing(false);

    // Indicate whether or not the factory is to create parsers
    // must expand entity reference nodes
    dbf.setExpandEntityReferences(false);

    // Tell the implementation which schema language is used
    try {
      // A parser that does not know this property only causes two log lines, and parsing goes on
      // without it.
      dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
    } catch (IllegalArgumentException e) {
      logger.severe("Error: JAXP DocumentBuilderFactory attribute not recognized: " + JAXP_SCHEMA_LANGUAGE);
      logger.severe("Check to see if parser conforms to JAXP 1.2 spec.");
    }

    /* Creo un DocumentBuilder */
    final DocumentBuilder db = dbf.newDocumentBuilder();
    // A new handler is made for each call, so error counts from an earlier file never carry into
    // this one.
    final MyErrorHandler errorhandler = new MyErrorHandler(logger);
    db.setErrorHandler(errorhandler);
    db.setEntityResolver(new FileEntityResolver());
    /* creo il documento */
    Document d = db.parse(new ByteArrayInputStream(file));
    // Reached only when no fatal error occurred. Any counted error still rejects the whole
    // document.
    if (errorhandler.getNumberOfErrors() > 0) {
      throw new IOException("There are errors during the validation. It is not possible to continue.");
    }
    return d;
  }

  /**
   * Builds one vendor attribute and then, recursively, each VSA node that
   * XMLMethods.getElementsByTagName returns under it. Nested attributes therefore inherit the
   * parent's vendorId. Mandatory is set only when the attribute text is exactly "yes", compared
   * with case. A missing or non-numeric type throws NumberFormatException.
   */
  public static VendorAttribute buildAttribute(final Node vsa, final int vendorId) {
    final VendorAttribute output = ModelFactory.createVendorAttribute();
    output.setVendorId(vendorId);
    output.setName(XMLMethods.getAttributeValue(NAME_TAG, vsa));
    output.setType(Integer.parseInt(XMLMethods.getAttributeValue(TYPE_TAG, vsa)));
    output.setDataType(ProtocolDefinitionParser.getDataTypeByName(XMLMethods.getAttributeValue(DATATYPE_TAG, vsa)));
    if (YES_VALUE.equals(XMLMethods.getAttributeValue(MANDATORY_TAG, vsa))) {
      output.setMandatory(true);
    }
    final List<Node> nodes = XMLMethods.getElementsByTagName(VSA_TAG, vsa);
    for (int i = 0; i < nodes.size(); i++) {
      output.addAttribute(ProtocolDefinitionParser.buildAttribute(nodes.get(i), vendorId));
    }
    return output;
  }

  /**
   * Base attributes get only a name, a type and a data type. No vendorId, mandatory flag or nested
   * attributes are read for them.
   */
  public static VendorAttribute buildBaseAttribute(final Node avp) {
    final VendorAttribute output = ModelFactory.createVendorAttribute();
    output.setName(XMLMethods.getAttributeValue(NAME_TAG, avp));
    output.setType(Integer.parseInt(XMLMethods.getAttributeValue(TYPE_TAG, avp)));
    output.setDataType(ProtocolDefinitionParser.getDataTypeByName(XMLMethods.getAttributeValue(DATATYPE_TAG, avp)));
    return output;
  }

  /**
   * A null document yields an empty list, and so do the other readers below.
   */
  public static List<VendorAttribute> getVendorAttributes(final Document document) {
    final List<VendorAttribute> output = new ArrayList<VendorAttribute>();
    if (document == null) {
      return output;
    }
    final List<Node> a_vsa = XMLMethods.getElementsByTagName(VSA_TAG, document.getDocumentElement());
    for (int i = 0; i < a_vsa.size(); i++) {
      final Node vsa = a_vsa.get(i);
      int vendorId = 0;
      try {
        // A missing or non-numeric value leaves vendorId at 0, which getAttributeByType treats as
        // matching any vendor.
        vendorId = Integer.parseInt(XMLMethods.getAttributeValue(VENDOR_ID_TAG, vsa));
      } catch (NumberFormatException e) {
        // the vendorId attribute is optional
      }
      output.add(ProtocolDefinitionParser.buildAttribute(vsa, vendorId));
    }
    return output;
  }

  public static List<VendorAttribute> getBaseAttributes(final Document document) {
    final List<VendorAttribute> output = new ArrayList<VendorAttribute>();
    if (document == null) {
      return output;
    }
    final List<Node> a_avp = XMLMethods.getElementsByTagName(AVP_TAG, document.getDocumentElement());
    for (int i = 0; i < a_avp.size(); i++) {
      output.add(ProtocolDefinitionParser.buildBaseAttribute(a_avp.get(i)));
    }
    return output;
  }

  /**
   * Each Request is added even when some of its VSA references fail. Those references are logged
   * and left out of the request.
   */
  public static List<RequestModel> getRequests(final Document document, final List<VendorAttribute> attributes, final Logger logger) {
    final List<RequestModel> output = new ArrayList<RequestModel>();
    if (document == null) {
      return output;
    }
    List<Node> a_request = XMLMethods.getElementsByTagName(REQUEST_TAG, document.getDocumentElement());
    for (int i = 0; i < a_request.size(); i++) {
      final Node rnode = a_request.get(i);
      final RequestModel request = ModelFactory.createRequestModel();
      request.setName(XMLMethods.getAttributeValue(NAME_TAG, rnode));
      List<Node> a_vsa = XMLMethods.getElementsByTagName(VSA_TAG, rnode);
      for (int j = 0; j < a_vsa.size(); j++) {
        final int type = Integer.parseInt(XMLMethods.getAttributeValue(TYPE_TAG, a_vsa.get(j)));
        // Passing vendorId 0 matches the first attribute of this type from any vendor.
        VendorAttribute at = ProtocolDefinitionParser.getAttributeByType(attributes, type, 0);
        if (at != null) {
          request.addVSA(at);
        } else {
          logger.severe("The <" + REQUEST_TAG + "> have an undefined vendor attribute " + type + ". Check that the <" + PROTOCOL_TAG + "> have the attribute defined.");
        }
      }
      output.add(request);
    }
    return output;
  }

  /**
   * Unlike getRequests, a reference that cannot be resolved throws here, so one bad Response stops
   * the whole read.
   */
  public static List<ResponseModel> getResponses(final Document document, final List<VendorAttribute> attributes, final List<VendorAttribute> base_attributes) throws Exception {
    final List<ResponseModel> output = new ArrayList<ResponseModel>();
    if (document == null) {
      return output;
    }
    // Maps each type number to its attribute. When two vendors define the same type, the later
    // list entry overwrites the earlier one. So for a list holding type 1 from vendor 9 and then
    // type 1 from vendor 5, the vendor 5 entry is the one kept.
    final Map<Integer, VendorAttribute> items_vsa = new HashMap<Integer, VendorAttribute>();
    final Iterator<VendorAttribute> items = attributes.iterator();
    while (items.hasNext()) {
      final VendorAttribute va = items.next();
      items_vsa.put(va.getType(), va);
    }
    final List<Node> a_response = XMLMethods.getElementsByTagName(RESPONSE_TAG, document.getDocumentElement());
    for (int i = 0; i < a_response.size(); i++) {
      final Node rnode = a_response.get(i);
      final ResponseModel response = ModelFactory.createResponseModel();
      final String response_name = XMLMethods.getAttributeValue(NAME_TAG, rnode);
      response.setName(response_name);
      final List<Node> a_vsa = XMLMethods.getElementsByTagName(VSA_TAG, rnode);
      for (int j = 0; j < a_vsa.size(); j++) {
        final int type = Integer.parseInt(XMLMethods.getAttributeValue(TYPE_TAG, a_vsa.get(j)));
        // Find the vendor ID
        final VendorAttribute known = items_vsa.get(type);
        // An empty string marks an unknown type. Parsing it below throws NumberFormatException,
        // which leaves at null and leads to the error without a vendorId.
        final String vendorId = known == null ? "" : String.valueOf(known.getVendorId());
        VendorAttribute at = null;
        try {
          at = ProtocolDefinitionParser.getAttributeByType(attributes, type, Integer.parseInt(vendorId));
        } catch (NumberFormatException ex) {
          // ignore it
        }
        if (at != null) {
          response.addVSA(at);
        } else {
          String error = null;
          if ("".equals(vendorId)) {
            error = "The <" + RESPONSE_TAG + " name=" + response_name + "> has an undefined vendor attribute " + type + ". Check that the <" + PROTOCOL_TAG + "> have the attribute defined.";
          } else {
            error = "The <" + RESPONSE_TAG + " name=" + response_name + "> has an undefined vendor attribute " + type + " for vendorId=" + vendorId + ". Check that the <" + PROTOCOL_TAG
                + "> have the attribute defined.";
          }
          throw new Exception(error);
        }
      }
      // AVP references inside a Response are resolved only against the base attributes, always
      // with vendorId 0.
      final List<Node> avp_response = XMLMethods.getElementsByTagName(AVP_TAG, rnode);
      for (int k = 0; k < avp_response.size(); k++) {
        final Node currentNode = avp_response.get(k);
        final int type = Integer.parseInt(XMLMethods.getAttributeValue(TYPE_TAG, currentNode));
        final VendorAttribute at = ProtocolDefinitionParser.getAttributeByType(base_attributes, type, 0);
        if (at != null) {
          response.addAVP(at);
        } else {
          final String error = "The <" + RESPONSE_TAG + "> have an undefined base attribute " + type + ". Check that the <" + PROTOCOL_TAG + "> have the attribute defined.";
          throw new Exception(error);
        }
      }
      output.add(response);
    }
    return output;
  }

  /**
   * Matches names without regard to case, so "String" and "STRING" both give STRING. Null and
   * unrecognised names fall through to INTEGER.
   */
  public static int getDataTypeByName(final String dataTypeName) {
    if (GROUPED_STR.equalsIgnoreCase(dataTypeName)) {
      return VendorAttribute.GROUPED;
    } else if (INTEGER_STR.equalsIgnoreCase(dataTypeName)) {
      return VendorAttribute.INTEGER;
    } else if (LONG_STR.equalsIgnoreCase(dataTypeName)) {
      return VendorAttribute.LONG;
    } else if (STRING_STR.equalsIgnoreCase(dataTypeName)) {
      return VendorAttribute.STRING;
    } else if (ADDRESS_STR.equalsIgnoreCase(dataTypeName)) {
      return VendorAttribute.ADDRESS32;
    }
    // unknown names are treated as integers
    return VendorAttribute.INTEGER;
  }

  /**
   * Searches the list in order and returns the first match, or null. vendorId 0 matches any
   * vendor. For example, with type 1 from vendor 9 listed before type 1 from vendor 5, a search
   * for vendor 0 returns the vendor 9 entry and a search for vendor 5 returns the vendor 5 entry.
   */
  public static VendorAttribute getAttributeByType(final List<VendorAttribute> attributes, final int type, final int vendorId) {
    for (int i = 0; i < attributes.size(); i++) {
      final VendorAttribute va = attributes.get(i);
      if (va.getType() == type) {
        if (vendorId == 0) {
          return va;
        } else if (va.getVendorId() == vendorId) {
          return va;
        }
      }
    }
    return null;
  }

  /**
   * Counts recoverable and fatal parse errors so that parseFile can reject the document after
   * parsing. Warnings are logged but not counted.
   */
  private static class MyErrorHandler implements ErrorHandler {
    private Logger myLogger;
    private int errors;

    MyErrorHandler(Logger logger) {
      super();
      this.myLogger = logger;
    }

    public int getNumberOfErrors() {
      return this.errors;
    }

    public void resetErrorCounter() {
      this.errors = 0;
    }

    /**
     * A missing system id is printed as the text "null", for example "URI=null Line=3: message".
     */
    private String getParseExceptionInfo(SAXParseException spe) {
      String systemId = spe.getSystemId();
      if (systemId == null) {
        systemId = "null";
      }

      return "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
    }

    // ErrorHandler methods

    public void warning(SAXParseException spe) throws SAXException {
      myLogger.severe(getParseExceptionInfo(spe));
    }

    public void error(SAXParseException spe) throws SAXException {
      ++this.errors;
      myLogger.severe(getParseExceptionInfo(spe));
    }

    /**
     * Counts the error and then throws, which ends db.parse. The message is carried by the
     * exception and is not logged here.
     */
    public void fatalError(SAXParseException spe) throws SAXException {
      String message = "Fatal Error: " + getParseExceptionInfo(spe);
      ++this.errors;
      throw new SAXException(message);
    }
  }
}
