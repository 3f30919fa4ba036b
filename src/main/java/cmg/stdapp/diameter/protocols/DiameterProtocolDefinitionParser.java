package cmg.stdapp.diameter.protocols;

import cmg.util.FileEntityResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads the Diameter protocol definition XML (the Request/Response/AVP definitions of the Diameter
 * F-E and B-E) into a DOM document, the same way the RADIUS protocol definition is read.
 */
public class DiameterProtocolDefinitionParser {

  static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

  static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

  private DiameterProtocolDefinitionParser() {
  }

  /**
   * Parses the protocol definition from bytes in memory. Validation is off, so only parse errors
   * count; any counted error fails the whole file.
   */
  public static Document parseFile(final byte[] file, final Logger logger) throws ParserConfigurationException, IOException, SAXException {
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace aware and non-validating; comments, whitespace text and entity reference nodes are
    // all kept in the tree, so code walking it must skip those node types.
    dbf.setNamespaceAware(true);
    dbf.setValidating(false);
    dbf.setIgnoringComments(false);
    dbf.setIgnoringElementContentWhitespace(false);
    dbf.setCoalescing(false);
    dbf.setExpandEntityReferences(false);
    try {
      // A parser that does not know this property only logs the failure; parsing still goes ahead,
      // and validation stays off either way.
      dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
    } catch (IllegalArgumentException e) {
      logger.severe("Error: JAXP DocumentBuilderFactory attribute not recognized: " + JAXP_SCHEMA_LANGUAGE);
      logger.severe("Check to see if parser conforms to JAXP 1.2 spec.");
    }
    final DocumentBuilder db = dbf.newDocumentBuilder();
    final CountingErrorHandler errorhandler = new CountingErrorHandler(logger);
    db.setErrorHandler(errorhandler);
    db.setEntityResolver(new FileEntityResolver());
    final Document d = db.parse(new ByteArrayInputStream(file));
    // Warnings are only logged, and a fatal error has already thrown out of parse, so this check
    // acts on non-fatal errors.
    if (errorhandler.errors > 0) {
      throw new IOException("There are errors during the validation. It is not possible to continue.");
    }
    return d;
  }

  private static class CountingErrorHandler implements ErrorHandler {
    private final Logger myLogger;
    private int errors;

    CountingErrorHandler(Logger logger) {
      this.myLogger = logger;
    }

    private String info(SAXParseException spe) {
      return "URI=" + spe.getSystemId() + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
    }

    public void warning(SAXParseException spe) throws SAXException {
      myLogger.severe(info(spe));
    }

    public void error(SAXParseException spe) throws SAXException {
      ++errors;
      myLogger.severe(info(spe));
    }

    public void fatalError(SAXParseException spe) throws SAXException {
      ++errors;
      myLogger.severe(info(spe));
      // Throwing stops the parse at the first fatal error, and parse passes the exception on to
      // the caller.
      throw new SAXException("Fatal Error: " + info(spe));
    }
  }
}
