package cmg.stdapp.http.validation;

import cmg.util.FileEntityResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parser file class for HTTP-XML RPC definition XML file.
 */
public class HttpXML_RPC_ProtocolDefinitionParser {
	static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Parse an xml definition document and perform validation against the XSD.
	 * 
	 * @param rpcXmlFileContent The file content
	 * @param logger Is the logger instance.
	 * @return Is the parsed document
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 */
	public static Document parseFile(byte[] rpcXmlFileContent, Logger logger) throws ParserConfigurationException,
			IOException, SAXException {
		// Schema validation is done through setSchema with the bundled XSD, so DTD validation
		// stays off.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = null;
		factory.setNamespaceAware(true);
		factory.setValidating(false);
		factory.setIgnoringComments(false);
		factory.setIgnoringElementContentWhitespace(false);
		// setCoalescing : Specifies that the parser produces DOM object trees in which the CDATASection nodes have been merged into adjacent Text nodes.
		factory.setCoalescing(false);
		factory.setExpandEntityReferences(false);

		SchemaFactory sf = SchemaFactory.newInstance(W3C_XML_SCHEMA);
		URL xsdURL = HttpXML_RPC_ProtocolDefinitionParser.class.getClassLoader().getResource(
				"cmg/stdapp/http/validation/xmlrpc_backend.xsd");
		// A missing XSD on the classpath is reported as a SAXException, so the caller sees it as a
		// parse failure.
		if (xsdURL == null) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.severe("Error: cmg/stdapp/http/validation/xmlrpc_backend.xsd not found. Validation not possible!");
			}
			throw new SAXException("cmg/stdapp/http/validation/xmlrpc_backend.xsd not found.");
		}
		factory.setSchema(sf.newSchema(xsdURL));
		DocumentBuilder docBuilder = null;
		docBuilder = factory.newDocumentBuilder();
		docBuilder.setEntityResolver(new FileEntityResolver());
		MyErrorHandler errHndl = new MyErrorHandler(logger);
		docBuilder.setErrorHandler(errHndl);

		// error() only counts and logs, so parsing carries on through non-fatal validation errors;
		// fatalError throws and ends parsing at once.
		document = docBuilder.parse(new ByteArrayInputStream(rpcXmlFileContent));

		// Any counted validation error rejects the whole document, even though parse returned a
		// tree.
		if (errHndl.getNumberOfErrors() > 0) {
			throw new ParserConfigurationException("There are " + errHndl.getNumberOfErrors()
					+ " errors during the validation. It is not possible to continue. Validate the XML");
		}
		return document;
	}

	/**
	 * An internal class to handle parsing errors and exceptions.
	 */
	private static class MyErrorHandler implements ErrorHandler {
		private Logger myLogger;
		/**
		 * Counts error and fatalError calls; warnings are only logged.
		 */
		private int errors;

		MyErrorHandler(Logger logger) {
			this.myLogger = logger;
		}

		public int getNumberOfErrors() {
			return errors;
		}

		public void resetErrorCounter() {
			this.errors = 0;
		}

		private String getParseExceptionInfo(SAXParseException spe) {
			String systemId = spe.getSystemId();
			if (systemId == null) {
				systemId = "null";
			}

			String info = "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();

			return info;
		}

		// The following methods are standard SAX ErrorHandler methods.
		// See SAX documentation for more info.

		public void warning(SAXParseException spe) throws SAXException {
			this.myLogger.warning(getParseExceptionInfo(spe));
		}

		public void error(SAXParseException spe) throws SAXException {
			errors++;
			this.myLogger.severe(getParseExceptionInfo(spe));
		}

		public void fatalError(SAXParseException spe) throws SAXException {
			String message = "Fatal Error: " + getParseExceptionInfo(spe);
			errors++;
			throw new SAXException(message);
		}
	}
}
