package ericsson.services.mms.pips.sdk.paroper.parser;

import cmg.util.FileEntityResolver;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.DuplicateException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.PassedParameterException;
import ericsson.services.mms.pips.sdk.paroper.holders.BasicParameterGroup;
import ericsson.services.mms.pips.sdk.paroper.holders.ParameterImpl;
import ericsson.services.mms.pips.sdk.paroper.holders.ParameterModel;
import ericsson.services.mms.pips.sdk.paroper.interfaces.Parameter;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.typedef.OperationFactory;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns a definition XML document into a ParameterModel, building operations through the
 * OperationFactory singleton.
 */
public class DefinitionParser 
{
	public static final String TAG_PARAMETER = "Parameter";

	public static final String TAG_PARAMETERGROUP = "ParameterGroup";

	public static final String TAG_OPERATION = "Operation";	
	
	// XML Schema    
	static final String JAXP_SCHEMA_LANGUAGE =
	    "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	static final String W3C_XML_SCHEMA =
	    "http://www.w3.org/2001/XMLSchema";
	
	
	/**
	 * Register all the Operations found in the XML
	 * and register them for parsing.
	 */
	public static void registerOperations(Node node) throws ConfigException
	{
		// Registration goes to a shared singleton, so names registered by one document stay
		// visible when later documents are parsed.
		OperationFactory factory = OperationFactory.getInstance();
		
		List<Node> operations = XMLMethods.getElementsByTagName(TAG_OPERATION, node);
		for(Node n: operations)
		{
			try {
				factory.registerOperation(
						XMLMethods.getAttributeValue("name",n),
						XMLMethods.getAttributeValue("classname",n));
			} catch (DuplicateException e) {
				throw new ConfigException(e.getMessage());
			} catch (PassedParameterException e) {
				throw new ConfigException(e.getMessage());
			}
		}
	}
	
	/**
	 * Parse the byte array containg XML and generate a {@link ParameterModel}
	 * entity.
	 * 
	 * @param xmlRootSchema		the byte array containg the XML file to be parsed
	 * @param myLogger			reference to the logger or null if no logging is required
	 * @param locatedOn			the classpath resource name of the XML schema used to
	 * 							validate the document.
	 * @return					an Initialized {@link ParameterModel}
	 */
	public ParameterModel getParameterDefinitionModel(byte[] xmlRootSchema, Logger myLogger, String locatedOn) throws ConfigException
	{
		Document doc = null;
		
		// Parsing validates against the schema and fails on the first reported problem, so
		// readModel only ever sees a valid document.
		doc = parseFile(xmlRootSchema, myLogger, locatedOn);
		return readModel(doc);
	}
	
	
	/**
	 * Parse a XML found in a file whhen the path is passed and generate a {@link ParameterModel}
	 * entity.
	 * 
	 * @param xmlFilePath		the path to the XML file to be parsed
	 * @return					an Initialized {@link ParameterModel}
	 */
	public ParameterModel getParameterDefinitionModel(String xmlFilePath) throws ConfigException
	{
		Document doc = parseFile(xmlFilePath);
		return readModel(doc);
	}


	/**
	 * Builds a {@link ParameterModel} from the parsed definition document.
	 * 
	 * @param doc the parsed definition document
	 * @throws ConfigException
	 */
	public static ParameterModel readModel(Document doc) throws ConfigException {
		ParameterModel model = new ParameterModel();
		Element root = doc.getDocumentElement();

		// register operations
		List<Node> typedefs = XMLMethods.getElementsByTagName("Typedef",root);
		for(Node typedef: typedefs)
		{
			registerOperations(typedef);
		}
		
		// build the registered operations
		List<Node> operations = XMLMethods.getElementsByTagName(TAG_OPERATION,root);
		// Each Operation element is built and initialised here, but the result is discarded, so
		// this pass only surfaces configuration errors early.
		for(Node operation: operations)
		{
			buildParameterOperation(operation);
		}
		

		// Top-level parameters are built for validation only; they are not added to the model.
		List<Node> parameters = XMLMethods.getElementsByTagName(TAG_PARAMETER,root);
		for(Node n: parameters)
		{
			buildParameter(n);
		}


		//PARAMETERGROUP

		List<Node> paramGroups = XMLMethods.getElementsByTagName(TAG_PARAMETERGROUP,root);
		for(Node parameterGroup: paramGroups)
		{
			ParameterGroup group = buildParameterGroup(parameterGroup);
			try {
				// Group names must be unique within a model; a duplicate fails the whole load.
				model.addGroup(group);
			} catch (DuplicateException e) {
				throw new ConfigException(e.getMessage());
			}
		}

		return model;
	}

	/**
	 * The application used a DOM builder to parse the XML definition file.
	 * 
	 * @param xml	- the byte array containing the XML to be parsed
	 * @param myLogger	- the logger used to report parse problems
	 * @param locatedOn	- the classpath resource name of the XML schema
	 * @return the parsed document.
	 * @throws ConfigException
	 */
    protected static Document parseFile(byte [] xml, Logger myLogger, String locatedOn ) throws ConfigException {

        
    	DocumentBuilderFactory factory;
    	DocumentBuilder     parser;

        Document doc;
        
    	// Ask the factory for a document builder
        factory = DocumentBuilderFactory.newInstance();
        // A schema set on the factory validates independently of setValidating, which only covers
        // DTD validation.
        factory.setNamespaceAware(true);
        factory.setValidating(false);

        // Specify other factory configuration settings
        factory.setIgnoringComments(false);
        factory.setIgnoringElementContentWhitespace(false);
        factory.setCoalescing(false);
        factory.setExpandEntityReferences(false);

        // Create a SchemaFactory capable of understanding WXS schemas
        SchemaFactory schemaFactory=
            SchemaFactory.newInstance(W3C_XML_SCHEMA);
        
        //Resolve the schema-file in the classpath
        ClassLoader classloader = DefinitionParser.class.getClassLoader();
        // The schema is looked up on the classpath of this class's loader; without it the document
        // is not parsed at all.
        URL url = classloader.getResource(locatedOn);
        if(url==null)
        {
            throw new ConfigException(locatedOn + " not found. "+
                    "Validation not possible");
        }
        
        try {
            // Load the schema-file....
            Schema schema = schemaFactory.newSchema(url);
            
            // ... to validate the documents
            factory.setSchema(schema);
        }  
        catch (SAXException sce) {
            // Schema is not correct and the resolve has ended
            throw new ConfigException("Failed to set new "+
                    "schema : "+ sce.getMessage()); 
        }
        catch (Exception e) {
            // Schema is not correct and the resolve has ended
            throw new ConfigException("Failed to set schema ; " + e.getMessage()); 
        }
    	try {
    		parser = factory.newDocumentBuilder();

    		parser.setEntityResolver(new FileEntityResolver());
    		// The handler rethrows warnings as well as errors, so any schema complaint aborts
    		// parsing.
    		parser.setErrorHandler( new XMLErrorHandler(myLogger));
    		InputStream is = new ByteArrayInputStream(xml);
            doc = parser.parse(is);
    	} catch (ParserConfigurationException e ) {
    		throw new ConfigException(e.getMessage(), e);			
    	} catch (java.io.IOException ex) {
    		throw new ConfigException(ex .getMessage(), ex);			
    	} catch (SAXException se) {
    		throw new ConfigException(se.getMessage(), se);
    	}

        return doc;
    }


	/**
	 * The application used a DOM builder to parse the XML definition file.
	 * 
	 * @param xml	- the string that conatins the path to a XML file.
	 * @return the parsed document.
	 * @throws ConfigException
	 */
    protected static Document parseFile(String xml) throws ConfigException {

        
    	DocumentBuilderFactory factory;
    	DocumentBuilder     parser;

        Document doc;
        
    	// Ask the factory for a document builder
        factory = DocumentBuilderFactory.newInstance(); 
    	// This path parses without any schema; only external entities are switched off.
    	try {
    		// do not resolve external entities
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		parser = factory.newDocumentBuilder();
    		// A DefaultHandler resolver returns null, leaving entity resolution to the parser's
    		// default behaviour.
    		parser.setEntityResolver(new DefaultHandler());
    		
			// The stream is closed even when parsing fails.
			try (FileInputStream in = new FileInputStream(xml)) {
				doc = parser.parse(in);
			}
		} catch (SAXException e) {
			throw new ConfigException(e.getMessage());
		} catch (ParserConfigurationException e1) {
			throw new ConfigException(e1.getMessage());
		} catch (IOException ex) {
			throw new ConfigException(ex.getMessage());
		}
		

        return doc;
    }

	
	/**
	 * This method builds the set of ParameterOperation that has to be executed on
	 * the value.
	 * 
	 * @param node the root node which holds the elements.
	 * @return an array of ParameterOperations that must be applied.
	 */
   public static List<ParameterOperation> buildParameterOperationArray( Node node ) throws ConfigException 
   {
	   List<Node> nodes = XMLMethods.getElements(node);
	   return buildParameterOperationArray(nodes);
   }
   
   public static List<ParameterOperation> buildParameterOperationArray( List<Node> nodes ) throws ConfigException {
       // The list is one-to-one with the child elements, so it can contain nulls for refid
       // elements.
       List<ParameterOperation> list = new ArrayList<ParameterOperation>(nodes.size());
	   ParameterOperation operation;
	   for( Node n : nodes )
       {

		   operation = buildParameterOperation(n);
		   list.add(operation);
       }
	   return list;
   }

	/**
	 * This method builds the set of ParameterOperation that has to be executed on
	 * the value.
	 * 
	 * @param node the current node.
	 * @return an array of ParameterOperations that must be applied.
	 */
	public static ParameterOperation buildParameterOperation(Node node) throws ConfigException 
	{
		OperationFactory factory = OperationFactory.getInstance();
		
		// Check if the Operation is a reference
		String refid = XMLMethods.getAttributeValue("refid", node); 
	    // Elements with a refid yield null rather than an operation; callers must check for it, as
	    // buildParameter does.
	    if(refid != null)
	    {
	    	return null;
		}
		else
		{
			// The element name itself is the key used for the registered operation.
			String operationname = node.getNodeName();
			try {
				ParameterOperation po = factory.getOperation(operationname);
				if(po == null)
				{
					throw new ConfigException("Operation '"+ operationname
							+"' is not registred.");				
				}
				else
				{
					// Each call asks the factory for an operation and then initialises it from
					// this element.
					po.init(node);
					return po;
				}
			} catch (InitException e) {
				throw new ConfigException(e.getMessage());
			} catch (InstantiationException e) {
				throw new ConfigException(e.getMessage());
			}
		}			
	}	
	
	/**
	 * Parse the content of a XML node and build it to a ParameterGroup definition eoject
	 * 
	 * @param parameterGroup the partial DOM to be parsed
	 * @return  an ParameterGroup definition object
	 */
	public static ParameterGroup buildParameterGroup(Node parameterGroup) throws ConfigException 
	{
		BasicParameterGroup impl = new BasicParameterGroup();
		String name = XMLMethods.getAttributeValue("name", parameterGroup);
		if(name==null)
			throw new ConfigException("The attribute name is missing. ");
		impl.setGroupName(name);
	
		List<Node> parameters = XMLMethods.getElementsByTagName("Parameter", parameterGroup);
		for(Node n: parameters)
		{
			try {
				// A parameter name repeated within a group makes the whole group fail.
				Parameter p = buildParameter(n);
				impl.addParameter(p);
			} catch (DuplicateException e) {
				throw new ConfigException(e.getMessage());
			}
		}
		
		return impl;
	}
	
	
	/**
	 * Parse the content of a XML node and build a Parameter out of it
	 * 
	 * @param n				the User DOM node
	 * @return	an Parameter definition object
	 * @throws ConfigException when the paramter is not properly defined
	 */
	public static Parameter parseDefinedParameter(Node n) throws ConfigException
	{
		List<Node> parameters = XMLMethods.getElementsByTagName("Parameter", n);
		// Exactly one Parameter element is allowed under the node.
		if(parameters.size() == 0)
		{
			throw new ConfigException("No parameter specified for <"+n.getNodeName()+'>');
		}
		else if(parameters.size()>1)
		{
			throw new ConfigException("Too many <Parameter> defined for <"+n.getNodeName()+"> only one is allowed.");
		}
		return buildParameter(parameters.get(0));
	}
	

	/**
	 * Read the parameter from the supplied XML node
	 * @param n				the XML Node from wher the Parameter 
	 * 						has to be parsed out.
	 * @return	an Parameter object representing it.
	 */
	public static Parameter buildParameter(Node n) throws ConfigException {
		ParameterImpl impl = new ParameterImpl();
		String name = XMLMethods.getAttributeValue("name", n);
		impl.setName(name);
		// The variable is reused for the value attribute; either attribute may be absent and is
		// passed on as returned.
		name = XMLMethods.getAttributeValue("value",n);
		impl.setValue(name);
		
		List<Node> nodes = XMLMethods.getElements(n);
		for( Node node : nodes)
		{
			ParameterOperation operation = buildParameterOperation(node);
			// Null means the child was a refid reference, which is skipped here.
			if( operation != null ) {// <- came from <refid=?...>
				impl.addOperation(operation);
			}
		}
		
		return impl;
	}		
}
