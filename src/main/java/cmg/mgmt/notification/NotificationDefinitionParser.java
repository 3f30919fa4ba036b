package cmg.mgmt.notification;

import cmg.util.FileEntityResolver;
import cmg.util.XMLMethods;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A utility class for reading notification definitions from a xml file.
 */
public final class NotificationDefinitionParser {
    /** Constant to keep JAXP_SCHEMA_LANGUAGE. */
    static final String JAXP_SCHEMA_LANGUAGE =
        "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

    /** Constant to keep W3C_XML_SCHEMA. */
    static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

    /** Constant to keep JAXP_SCHEMA_SOURCE. */
    static final String JAXP_SCHEMA_SOURCE =
        "http://java.sun.com/xml/jaxp/properties/schemaSource";

    /** Constant to keep NOTIFICATION_TAG. */
    private static final String NOTIFICATION_TAG = "Notification";

    /** Constant to keep ID_TAG. */
    private static final String ID_TAG = "Id";

    /** Constant to keep CATEGORY_TAG. */
    private static final String CATEGORY_TAG = "Category";

    /** Constant to keep SHORT_DESCRIPTION_TAG. */
    private static final String SHORT_DESCRIPTION_TAG = "ShortDescription";

    /** Constant to keep DESCRIPTION_TAG. */
    private static final String DESCRIPTION_TAG = "Description";

    /** Constant to keep NOTIFICATION_NAME_ATTR. */
    private static final String NOTIFICATION_NAME_ATTR = "name";

    private static final String ADDITIONAL_INFO_TAG = "Additionalinfo";
    private static final String PROPOSED_REPAIR_ACTION_TAG = "ProposedRepairAction";
    
    /**
     * Simple utility class should not have a public constructor.
     */
    private NotificationDefinitionParser() {
    }

    /**
     * Reads the notification definitions from a xml file on the class path.
     * If there are any errors during the xml validation an exception is thrown.
     * 
     * @param fileName
     *            the name of the file to read
     * @return a list with the found notifications
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     */
    public static List<NotificationInfo> getNotifications(final String fileName)
            throws ParserConfigurationException, IOException, SAXException {
	    return getNotifications(fileName, true);
    }
    
    /**
     * When loadFromClassPath is true, fileName is a class path resource name; otherwise it is a
     * file system path turned into a URL.
     */
    public static List<NotificationInfo> getNotifications(final String fileName, boolean loadFromClassPath)
            throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory =
            DocumentBuilderFactory.newInstance();

        factory.setNamespaceAware(true);
        // Validation with a W3C XML schema needs both namespace awareness and validating set
        // before the schema language attribute below.
        factory.setValidating(true);
        factory.setIgnoringComments(false);
        factory.setIgnoringElementContentWhitespace(false);
        factory.setCoalescing(false);
        factory.setExpandEntityReferences(false);

        try {
            // Parsers that do not understand the JAXP schema language property throw
            // IllegalArgumentException, which is rethrown as a configuration failure.
            factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
        } catch (IllegalArgumentException e) {
            throw new ParserConfigurationException(
                "Error: JAXP DocumentBuilderFactory attribute not "
                    + "recognized: "
                    + "http://java.sun.com/xml/jaxp/properties/schemaLanguage"
                    + "Check to see if parser conforms to JAXP 1.2 spec. :"
                    + e);
        }

        DocumentBuilder builder = factory.newDocumentBuilder();
        MyErrorHandler errorHandler = new MyErrorHandler();
        builder.setErrorHandler(errorHandler);
        builder.setEntityResolver(new FileEntityResolver());
        InputStream inputStream = null;
        Document doc = null;
        if (loadFromClassPath) {
            // getResource returns null for a missing resource, so an absent file ends in a
            // NullPointerException here rather than an IOException.
            inputStream = NotificationDefinitionParser.class.getClassLoader()
                    .getResource(fileName).openStream();
            // The error handler throws on the first warning or error, so parse normally aborts
            // with a SAXException before the count check below.
            doc = builder.parse(inputStream);
        } else {
            File f = new File(fileName);
            URL fileURL = f.toURI().toURL();
            inputStream = fileURL.openStream();
            doc = builder.parse(inputStream);
        }

        List<NotificationInfo> result = null;
        if (doc != null) {
            // Errors counted by the handler stop the load entirely; no partial list is returned.
            if (errorHandler.getNumberOfErrors() > 0) {
                throw new IOException(
                    "There are errors during the validation. It is not "
                        + "possible to continue.");
            }
            result = getNotifications(doc);
        }
        return result;
    }

    /**
     * Finds all notification elements and put the data in this elements into
     * the notification info elements.
     */
    private static List<NotificationInfo> getNotifications(final Document doc) {
        List<NotificationInfo> result = new ArrayList<NotificationInfo>();
        if (doc == null) {
            return result;
        }
        Element el = doc.getDocumentElement();
        // All notifications
        List<Node> notifications = XMLMethods.getElementsByTagName(NOTIFICATION_TAG, el);
        for (Node node : notifications) {
            String idStr = XMLMethods.getElementValue(ID_TAG, node);

            try {
                // A missing or non-numeric Id ends in NumberFormatException and only that
                // notification is dropped; the rest of the file is still read.
                int id = Integer.parseInt(idStr);

                String name = XMLMethods.getAttributeValue(
                        NOTIFICATION_NAME_ATTR, node);
                String category = XMLMethods.getElementValue(CATEGORY_TAG, node);
                String description = XMLMethods.getElementValue(DESCRIPTION_TAG,
                        node);
                String shortDescription =
                    XMLMethods.getElementValue(SHORT_DESCRIPTION_TAG, node);

                String additionalInfo = XMLMethods.getElementValue(ADDITIONAL_INFO_TAG,
                        node);
                String proposedRepairAction = XMLMethods.getElementValue(PROPOSED_REPAIR_ACTION_TAG, node);
                
                result.add(new NotificationInfoImpl(id, name, category,
                    description, shortDescription, additionalInfo, proposedRepairAction));

            } catch (NumberFormatException e) {
                // Notifications without a numeric id are skipped
            }
        }
        return result;
    }
    
    /**
     * Counts recoverable and fatal errors; every callback, warnings included, also throws so
     * parsing stops at the first problem.
     */
    static class MyErrorHandler implements ErrorHandler {
        private int errors = 0;

        /**
         * @return the errors
         */
        public int getNumberOfErrors() {
            return errors;
        }
        
        /**
         * Resets the error counter.
         */
        public void resetErrorCounter() {
            errors = 0;
        }
        
        /**
         * Get the exception info as string to provide.
         * 
         * @param exception
         *            the exception which information is collected
         * @return the exception information as a human read-able string
         */
        private String getParseExceptionInfo(final SAXParseException exception) {
            String systemId = exception.getSystemId();

            if (systemId == null) {
                systemId = "null";
            }

            String info = "URI=" + systemId + " Line=" + exception.getLineNumber()
                + ": " + exception.getMessage();

            return info;
        }

        /**
         * Receive notification of a warning.
         * 
         * @param exception
         *            the warning information encapsulated in a SAX
         * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
         */
        public void warning(final SAXParseException exception)
                throws SAXException {
            // Warnings abort parsing too but are not counted as errors.
            throw new SAXException(getParseExceptionInfo(exception));
        }

        /**
         * Receive notification of a recoverable error.
         * 
         * @param exception
         *            the error information encapsulated in a SAX
         * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
         */
        public void error(final SAXParseException exception)
                throws SAXException {
            errors++;
            throw new SAXException(getParseExceptionInfo(exception));
        }

        /**
         * Receive notification of a non-recoverable error.
         * 
         * @param exception
         *            the fatal error info encapsulated in a SAX
         * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
         */
        public void fatalError(final SAXParseException exception)
                throws SAXException {
            String info = "Fatal Error: " + getParseExceptionInfo(exception);
            errors++;
            throw new SAXException(info);
        }
    }
}
