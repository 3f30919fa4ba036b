package cmg.protocols.gap.messages;

import cmg.services.mapevent.MapEvent;
import cmg.util.XMLMethods;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.CharBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Gap message factory. Input is the XML message (validated first) , out output
 * is a GapMessage instance after parsing the xml string.
 * 
 */
public class MessageFactory {

	static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	private static final String MESSAGE_ROOT = "GapMessage";
	private static Logger myLogger;



	public static void setLogger(Logger pLogger) {
		myLogger = pLogger;
	}

	private MessageFactory() {
	}

	public static GapMessage createConnectMessage(final String pSessionId) {

		GapMessage message = new ConnectMessage(pSessionId);
		// Connect messages always carry number 0.
		message.setNumber(0L); // for connect always 0;
		return message;
	}

	/**
	 * Special purpose handler. For reception of a connect response message 
	 * from a GAP-C server. 
	 * 
	 * @param pNumber Number received from Node.
	 * @return connect response message.
	 */
	private static GapMessage createConnectResponseMessage(final int pNumber) {
		// The session id is a fixed literal, so the received session id is not kept.
		GapMessage message = new ConnectResponseMessage("adde", pNumber);

		return message;
	}

	/**
	 * Handler for event. Converts MapEvent to an XML based gapcon ratingInvoke
	 * message.
	 * 
	 * @param pEvent The MapEvent accepted by the Call Management Gateway.
	 * @throws IllegalArgumentException if a parameter is malformed in the MapEvent
	 * @return RatingInvokeMessage matching pEvent.
	 */
	public static GapMessage createRatingInvokeMessage(final MapEvent pEvent) throws IllegalArgumentException {
		return new RatingInvokeMessage(pEvent);
	}

	/**
	 * Handler for reception of a response message.
	 * 
	 * @param pNode the xml tree
	 * @param pNumber Number received from Node.
	 * @return RatingInvokeResponse
	 * @throws IllegalArgumentException If one of the data elements is malformed or illegal.
	 */
	public static GapMessage createRatingInvokeResponseMessage(final Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new RatingInvokeResponseMessage(pNode);
		message.setNumber(pNumber);
		return message;

	}

	/**
	 * Handler for reception of a response message.
	 * 
	 * @param pNode The xml tree
	 * @param pNumber Number received from Node.
	 * @return RatingInvokeError
	 * @throws IllegalArgumentException In case a the Node is in malformed or it contains illegal data.
	 */
	public static GapMessage createRatingInvokeErrorMessage(final Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new RatingInvokeErrorMessage(pNode);
		message.setNumber(pNumber);
		return message;

	}

	/**
	 * Handler for reception of a response message.
	 * 
	 * @param pNode the xml tree
	 * @param pNumber Number received from Node.
	 * @return ErrorMessage
	 * @throws IllegalArgumentException If data in Node is malformed or illegal
	 */
	public static GapMessage createErrorMessage(final Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new ErrorMessage(pNode);
		message.setNumber(pNumber);

		return message;
	}

	/**
	 * Handler for event. Converts MapEvent to an XML based gapcon error
	 * message.
	 * 
	 * @param pEvent The MapEvent accepted by the Call Management Gateway.
	 * @param pNumber Number of the message.
	 * @return ErrorMessage matching pEvent.
	 * @throws IllegalArgumentException If a mandatory parameter is missing in pEvent.
	 */
	public static GapMessage createErrorMessage(final MapEvent pEvent, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new ErrorMessage(pEvent);
		message.setNumber(pNumber);
		return message;
	}

	/**
	 *  Special purpose handler for reception of the Ok Response message from the GAP-C server
	 *  
	 * @param pNumber Number received from Node.
	 * @return OkResponse
	 */
	public static GapMessage createOkResponseMessage(final int pNumber) {
		GapMessage message = new OkResponse();
		message.setNumber(pNumber);
		return message;
	}

	/**
	 * Special purpose GAP message. Created at reception time from a Node
	 * 
	 * @param pNode xml tree with the balance query response info
	 * @return  BalanceQueryResponseMessage
	 * @param pNumber Number received from Node.
	 * @throws IllegalArgumentException  In case a the Node is in malformed or it contains illegal data.
	 */
	public static GapMessage createBalanceQueryResponseMessage(final Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new BalanceQueryResponseMessage(pNode);
		message.setNumber(pNumber);
		return message;
	}
	
	
	/**
	 * Message constructor for a mapEvent. Created at send time
	 * @param pEvent  MapEvent with the balance query info
	 * @return  BalanceQueryMessage
	 * @throws IllegalArgumentException  If a mandatory parameter is missing in pEvent.
	 */
	public static GapMessage createBalanceQueryMessage(final MapEvent pEvent) throws IllegalArgumentException{
		return new BalanceQueryMessage(pEvent);
		
	}
	

	/* When an Echo request is initiated on this side this method is used. */
	public static GapMessage createEchoMessage(final String pText) throws IllegalArgumentException {
		return new EchoMessage(pText);
	}

	/**
	 * Special purpose handler. Creates a message of the class Echo from a xml node.
	 *  
	 * @param pNode  xml tree. 
	 * @param pNumber  Number received from Node.
	 * @return  EchoMessage
	 * @throws IllegalArgumentException In case a the Node is in malformed or it contains illegal data.
	 */
	public static GapMessage createEchoMessage(final Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new EchoMessage(pNode);
		message.setNumber(pNumber);
		return message;
	}

	/**
	 * Special purpose handler. Creates a message of the class EchoResponse from input parameters.
	 *  
	 * @param pText  String of text. 
	 * @param pNumber  Number of the message.
	 * @return EchoResponseMessage
	 */
	public static GapMessage createEchoResponseMessage(final String pText, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new EchoResponseMessage(pText);
		message.setNumber(pNumber);
		return message;

	}

	/**
	 * Special purpose handler.
	 *  
	 * @param pNode  xml tree. 
	 * @param pNumber  Number received from Node.
	 * @return EchoResponseMessage
	 * @throws IllegalArgumentException In case a the Node is in malformed or it contains illegal data.
	 */
	public static GapMessage createEchoResponseMessage(Node pNode, final int pNumber) throws IllegalArgumentException {
		GapMessage message = new EchoResponseMessage(pNode);
		message.setNumber(pNumber);

		return message;
	}



	/**
	 * Handler for a charbuffer which is read from the socket. 
	 * Converts a GAP message as a charBuffer to a GapMessage object.
	 * 
	 * @param pBuffer  String buffer with the incoming message from the GAP-C server.
	 * @return GapMessage representation of the incoming String.
	 */
	public static GapMessage createGapMessage(final CharBuffer pBuffer) {
		// Create root node
		String messageText = pBuffer.toString();
		try {
			// The parse runs without DTD validation, and validate can return null on IO or
			// configuration errors, which would then throw a NullPointerException here.
			Document document = validate(messageText, false);
			Node documentNode = document.getDocumentElement();
			// Basic validation of XML
			String root = documentNode.getLocalName();
			if (!root.equals(MESSAGE_ROOT)){
				return null;
			}

			// A missing or non-numeric number attribute throws an unchecked exception that is not
			// caught here.
			final int number = Integer.parseInt(XMLMethods.getAttributeValue("number", documentNode));
			final String type = XMLMethods.getAttributeValue("type", documentNode);

			// Handle the first element of the message
			final NodeList childNodes = documentNode.getChildNodes();
			for(int i=0; i < childNodes.getLength(); i++){
				Node child = childNodes.item(i);
				if(child.getNodeType() == Node.ELEMENT_NODE){
					// Only the first element child is dispatched, and any further operations in
					// the same message are ignored.
					return handleOperation(child, number, type);		
				}
			}
		}
		catch (SAXException pEx) {
			if (myLogger.isLoggable(Level.FINER)){
				myLogger.finer(pEx.getMessage());
			}
		}
		// A null return covers a wrong root element, an element with no children, and parse
		// failures.
		return null;
	}

	// incoming message parsed. here we act on the info in the xml
	private static GapMessage handleOperation(Node pNode, final int pNumber, final String pType) {
		GapMessage message = null;

		final String localTag = pNode.getLocalName();
		// Unknown response tags fall through and return null without being logged.
		if (pType.equals(GapMessage.TYPE_RESPONSE)) {
			try{
				if ("ConnectResponse".equals(localTag)) {
					message = createConnectResponseMessage(pNumber);
				} else if (("RatingInvokeResponse").equals(localTag)){
					message = createRatingInvokeResponseMessage(pNode, pNumber);
				} else if (("BalanceQueryResponse").equals(localTag)){
					message = createBalanceQueryResponseMessage(pNode, pNumber);
				} else if(("Ok").equals(localTag)){
					message = createOkResponseMessage(pNumber);
				} else if("EchoResponse".equals(localTag)){
					message = createEchoResponseMessage(pNode, pNumber);
				}
			}
			catch(Exception e) {
				myLogger.severe("Could not build the message." + e.getMessage());
			}
		} else if (pType.equals(GapMessage.TYPE_ERROR)) {
			if (("RatingInvokeError").equals(localTag)) { // special error message
				try {
					// This returns directly so that the generic Error branch below is not reached,
					// but after a failure it falls through and logs the message as unsupported.
					return createRatingInvokeErrorMessage(pNode, pNumber);
				} catch (Exception e) {
					if (myLogger.isLoggable(Level.FINER))
						myLogger.finer(e.getMessage());
				}
			}
			if (("Error").equals(localTag)) { // standard error message
				try {
					message = createErrorMessage(pNode, pNumber);
				} catch (Exception e) {
					if (myLogger.isLoggable(Level.FINER))
						myLogger.finer(e.getMessage());
				}
			} else {
				// This line is also reached for a RatingInvokeError that failed to build.
				myLogger.severe("#GCAP Message " + localTag + " is not supported");
			}
		} else if (pType.equals(GapMessage.TYPE_REJECT)) {
			if ("Error".equals(localTag)) { // standard error message
				try {
					message = createErrorMessage(pNode, pNumber);
				} catch (Exception e) {
					if (myLogger.isLoggable(Level.FINER))
						myLogger.finer(e.getMessage());
				}
			}
		} else if (pType.equals(GapMessage.TYPE_REQUEST)) {
			// Incoming requests are never turned into messages, and they only produce a log entry.
			if ((myLogger.isLoggable(Level.FINER)))
				myLogger.finer(new StringBuilder().append("#GCAP Message ").append(localTag).append(" is not supported with as type ").append(GapMessage.TYPE_REQUEST).toString());
		}
		return message;
	}

	/**
	 * Validates the given String with regards to the specification document.
	 * 
	 * @param pResponse String to check
	 * @param pValidating  if the parser validates the document
	 * @return Document, or null if the parser could not be created or the input could not be read
	 * @throws SAXException
	 */
	public static Document validate(String pResponse, boolean pValidating) throws SAXException {

		// Create a DocumentBuilderFactory that knows about
		// schemas and is configured to produce namespaceaware DOMs.
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(pValidating);
		factory.setIgnoringComments(false);
		factory.setIgnoringElementContentWhitespace(false);
		factory.setCoalescing(false);
		// Entity references are left unexpanded, and together with the external entity features
		// below this limits what a received message can pull in.
		factory.setExpandEntityReferences(false);

		// external entities are not resolved in incoming messages
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException pE) {
			// parser does not support these features; continue with its defaults
		}

		try {
			factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
		}
		catch (IllegalArgumentException pE) {
			myLogger.severe("Error: JAXP DocumentBuilderFactory attribute not recognized: " + JAXP_SCHEMA_LANGUAGE);
			myLogger.severe("Check to see if parser conforms to JAXP 1.2 spec.");
		}

		DocumentBuilder builder;
		Document document = null;
		try {
			builder = factory.newDocumentBuilder();
			// getBytes uses the platform charset, which must match the encoding the parser
			// assumes.
			document = builder.parse(new ByteArrayInputStream(pResponse.getBytes()));
		}
		catch (ParserConfigurationException pE) {
			myLogger.severe("#GCAP Problem when parsing the message.");
		}
		catch (IOException pE2) {
			myLogger.severe("#GCAP Problem when parsing the message.");
		}
		return document;
	}
}
