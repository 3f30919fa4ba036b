/*
 * Builds an XmlRpcSpecification from an XML-RPC protocol description held in a DOM document.
 * prepare runs three steps in a fixed order: parse the document into Protocol objects (Parameters,
 * Structures, Methods), index each structure's members against their parameters by structure name,
 * then turn every method's request arguments and response output into ParamType objects through
 * ParamTypeFactory. The parsed protocol and the structure index are cached in fields and reused by
 * later prepare calls until reset clears them. Malformed entries are mostly logged and kept with
 * missing fields, while a method whose types cannot be built is logged and left out.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.http.backend.connection.xmlrpc.type.ParamType;
import cmg.stdapp.http.backend.connection.xmlrpc.type.ParamTypeFactory;
import cmg.stdapp.http.backend.connection.xmlrpc.type.StructureLoopException;
import cmg.stdapp.http.backend.xmlrpc_specification.Args;
import cmg.stdapp.http.backend.xmlrpc_specification.Member;
import cmg.stdapp.http.backend.xmlrpc_specification.Method;
import cmg.stdapp.http.backend.xmlrpc_specification.Methods;
import cmg.stdapp.http.backend.xmlrpc_specification.ObjectFactory;
import cmg.stdapp.http.backend.xmlrpc_specification.Output;
import cmg.stdapp.http.backend.xmlrpc_specification.Param;
import cmg.stdapp.http.backend.xmlrpc_specification.Parameters;
import cmg.stdapp.http.backend.xmlrpc_specification.Protocol;
import cmg.stdapp.http.backend.xmlrpc_specification.Request;
import cmg.stdapp.http.backend.xmlrpc_specification.Response;
import cmg.stdapp.http.backend.xmlrpc_specification.Struct;
import cmg.stdapp.http.backend.xmlrpc_specification.Structures;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpXmlRpcSpecificationFactory
{ 
	/**
	 * This is the factory for XmlRpcSpecification
	 */

	// Has to be set via the constructor
	private Logger myLogger = null;
	
	private static HttpXmlRpcSpecificationFactory instance;

	//Used in creation of XMLRPC.xml request/response part
	private ObjectFactory objectFactory = new ObjectFactory();
	/**
	 * Parsed protocol, null until prepareProtocol runs and again after reset; every later step
	 * reads parameters, structures and methods from it, so it must be set before
	 * prepareStructParam or createXMLRPC_Specification.
	 */
	private Protocol protocol = null;
	/**
	 * Structure name mapped to that structure's members, each paired with the Param of the same
	 * name, in member order; it stays null when the protocol has no Structures element.
	 */
	private Map<String, List<ParamBondedToMember>> paramMappedtoMember = null;	

	/**
	 * Constructor
	 * 
	 * @param pLogger
	 *            The myLogger to use.
	 */
	public HttpXmlRpcSpecificationFactory(Logger pLogger)
	{
		myLogger = pLogger;
	}	
	
	/**
	 * The order matters: prepareStructParam reads protocol.getStructures(), and the ParamType
	 * builders read both the protocol and this map.
	 */
	public XmlRpcSpecification prepare(Document doc)
	{
		prepareProtocol(doc);
		prepareStructParam();
		return createXMLRPC_Specification();
	}
	//
	//Creates the XmlRpcSpecification
	//
	private XmlRpcSpecification createXMLRPC_Specification()
	{		
		// Each method is built on its own, so an exception leaves out only that method and the
		// loop moves on to the next one.
		XmlRpcSpecification xmlRpcSpecification = new XmlRpcSpecification();
		// Create Methods.			
		for (Method method : protocol.getMethods().getMethod()) //Methods loop
		{
			XmlRpcMethodStruct xmlRpcMethodStruct = new XmlRpcMethodStruct();
			try
			{
				// The request list is built before anything is stored, so a missing argument
				// parameter or a structure loop throws here and the method never reaches the put
				// below.
				xmlRpcMethodStruct.setRequestList(createParamTypeList(method.getRequest().getArgs()));
				xmlRpcMethodStruct.setMethodName(method.getName());
				// The response may be null when the output names an unknown parameter; that case
				// is only logged, and the method is still registered.
				xmlRpcMethodStruct.setResponse(createParamType(method.getResponse().getOutput()));
				xmlRpcSpecification.put(method.getName(), xmlRpcMethodStruct);
			}
			catch (StructureLoopException sle)
			{
				if (myLogger.isLoggable(Level.SEVERE))
				{
					StringBuilder msg = new StringBuilder();
					msg.append("Can not create method named: ");
					msg.append(method.getName());
					msg.append(" because it use a structure that contains a loop: ");
					msg.append(sle.getMessage());
					myLogger.severe(msg.toString());
				}
			}
			catch (ActivitySetupException ase)
			{
				if (myLogger.isLoggable(Level.SEVERE))
				{
					StringBuilder msg = new StringBuilder();
					msg.append("Can not create method (");
					msg.append(method.getName());
					msg.append("): ");
					msg.append(ase.getMessage());
					myLogger.severe(msg.toString());
				}
			}
			
		}
		return xmlRpcSpecification;
	}
	
	/**
	 * Looks the output's parameter name up in the protocol's Param list and returns null, with a
	 * warning, when no parameter has that name.
	 */
	private ParamType createParamType(Output output)
		throws StructureLoopException, ActivitySetupException
	{
		ParamType pt = null;
		List<Param> paramList = protocol.getParameters().getParam();
		
		int index = find(paramList, output.getParamName());
		if (index == -1)
		{
			if (myLogger.isLoggable(Level.WARNING))
			{
				StringBuilder msg = new StringBuilder("Output parameter does not exist in parameter list: ");
				msg.append(output.getParamName());
				myLogger.warning(msg.toString());
			}				
		} 
		else
		{
			Param param = paramList.get(index);
			pt = createParamType(param, output);
		}
		return pt;
	}
	
	private List<ParamType> createParamTypeList(List<Args> argsList)
		throws StructureLoopException, ActivitySetupException
	{
		// Arguments are converted in document order, so the returned list keeps the same positions
		// as the Args elements of the Request.
		List<Param> paramList = protocol.getParameters().getParam();		
		List<ParamType> paramTypeList = new ArrayList<ParamType>();
		
		for (Args args : argsList)
		{			
			// Request values are positional, so an unknown parameter name skips the whole method
			// (logged by the method loop) rather than sending a call with an argument missing.
			int index = find(paramList, args.getParamName());
			if (index == -1)
			{
				throw new ActivitySetupException("Request parameter does not exist in parameter list: " + args.getParamName());
			}
			Param param = paramList.get(index);
			paramTypeList.add(createParamType(param, args));
		}	
		
		return paramTypeList;		
	}

	/**
	 * An output with array="true" becomes an array type that carries its elementName and
	 * counterStart; otherwise it becomes a plain type with only the alias. Each call passes its
	 * own new empty list, so no list is shared between parameters.
	 */
	private ParamType createParamType(Param param, Output output)
		throws StructureLoopException, ActivitySetupException
	{
	
		if (output.isArray()) //Array definition
		{					
			return ParamTypeFactory.createArray(param, paramMappedtoMember,output.getElementName(),
					output.getCounterStart(),output.getAlias(), new ArrayList<String>(), myLogger);					
		}
		else
		{
			return ParamTypeFactory.create(param, paramMappedtoMember,
					output.getAlias(), new ArrayList<String>(), myLogger);
		}
	}

	/**
	 * Same choice as for Output, driven by the Args element's array flag and its elementName,
	 * counterStart and alias attributes.
	 */
	private ParamType createParamType(Param param, Args args)
		throws StructureLoopException, ActivitySetupException
	{
		
		if (args.isArray()) //Array definition
		{					
			return ParamTypeFactory.createArray(param, paramMappedtoMember, args.getElementName(),
					args.getCounterStart(),args.getAlias(), new ArrayList<String>(), myLogger);					
		}
		else
		{
			return ParamTypeFactory.create(param, paramMappedtoMember,
					args.getAlias(), new ArrayList<String>(), myLogger);
		}
	}

	//
	// Find the index of an Param in the provided list
	//
	private int find(List<Param> paramList, String paramName)
	{
		// Linear scan that returns the index of the first Param whose name equals paramName, so
		// with duplicate names the earlier one wins; it returns -1 when nothing matches, including
		// for an empty list.
		int size = paramList.size();
		
		int i;
		for (i = 0; i < size; i++)
		{
			if (paramList.get(i).getName().equals(paramName))
			{
				return i;
			}
		}
		
		return -1;
	}

	//
	//Creates the XMLRPC_Protocol that containes the XMLRPC content 
	//in mapped java objects
	//
	private void prepareProtocol(Document doc)
	{
		// Parses only once: a second prepare with a different document keeps the first protocol
		// unless reset is called in between.
		if (protocol == null)	
		{
			protocol = internalPrepareProtocol(doc);			
		}
	}
	//
	//Reset the XMLRPC.xml request/response part
	//
	public void reset()
	{
		// Clearing both caches makes the next prepare parse its document again and rebuild the
		// structure index.
		protocol = null;
		paramMappedtoMember = null;
	}

	private Protocol internalPrepareProtocol(Document doc)
	{
		Protocol protocol = null;
		Element docElement = doc.getDocumentElement();
		
		// Only a root element named exactly "Protocol" is parsed; any other root leaves protocol
		// null and logs at INFO.
		if (docElement.getNodeName().equals("Protocol"))
		{
			protocol = createProtocol(docElement);			
		}
		else
		{
			if (myLogger.isLoggable(Level.INFO))
				myLogger
						.info("HttpXML_RPC_SpecificationFActory::getProtocol. Failed to create Protocol. XML specification is wrong.");			
		}		
		return protocol;		
	}
	
	private Protocol createProtocol(Node protocolNode)
	{
		Protocol protocol;
		protocol = objectFactory.createProtocol();		
		
		if (protocolNode == null)
		{			
			return protocol;
		}			
	
		// Only element children count, so whitespace text and comment nodes are skipped. Unknown
		// element names are ignored, and a repeated Parameters, Structures or Methods element
		// replaces the earlier one.
		NodeList pChilds = protocolNode.getChildNodes();
		int nrPChilds = pChilds.getLength();
		
		//Fill the prtocol with objects
		for( int i = 0; i < nrPChilds; i++)
		{
			Node pChild = pChilds.item(i);
			
			if (pChild.getNodeType() == Document.ELEMENT_NODE)
			{    
				if( "Parameters".equals(pChild.getNodeName()))
				{
					protocol.setParameters(createParameters(pChild));
				}
				else
				if( "Structures".equals(pChild.getNodeName()))
				{ 
					protocol.setStructures(createStructures(pChild));
				}
				else
				if( "Methods".equals(pChild.getNodeName()))
				{ 
					protocol.setMethods(createMethods(pChild));
				}			
			}
		}
		return protocol;
	}
	
	private Parameters createParameters(Node parametersNode)
	{
		Parameters parameters;
		parameters = objectFactory.createParameters();
		
		if (parametersNode == null)
		{			
			return parameters;
		}
				
		NodeList pChilds = parametersNode.getChildNodes();
		int nrPChilds = pChilds.getLength();
		
		//Fill the parameters with objects
		for (int i = 0; i < nrPChilds; i++)
		{
			Node pChild = pChilds.item(i);
			if (pChild.getNodeType() == Document.ELEMENT_NODE)
			{
				if ("Param".equals(pChild.getNodeName()))
				{
					Param param = createParam(pChild);
					// Params are appended in document order, which is the order that find and
					// findParam search.
					parameters.getParam().add(param);
				}
			}
		}
		return parameters;
	}
	
	private Structures createStructures(Node structuresNode)
	{
		Structures structures;
		structures = objectFactory.createStructures();
		
		if (structuresNode == null)
		{			
			return structures;
		}
				
		NodeList sChilds = structuresNode.getChildNodes();
		int nrSChilds = sChilds.getLength();
		
		//Fill the Structures with objects
		for (int i = 0; i < nrSChilds; i++)
		{
			Node sChild = sChilds.item(i);			
			if (sChild.getNodeType() == Document.ELEMENT_NODE)
			{	
				if ("Struct".equals(sChild.getNodeName()))
				{
					Struct struct = createStruct(sChild);
					structures.getStruct().add(struct);			
				}				
			}
		}
		return structures;
	}
	
	private Struct createStruct(Node structNode)
	{
		Struct struct;
		struct = objectFactory.createStruct();
		
		if (structNode == null)
		{			
			return struct;
		}			
		// getNamedItem returns null for a missing attribute, which leaves nameValue null for the
		// check below.
		Node Attributes = structNode.getAttributes().getNamedItem("name");
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		
		// A Struct without a name is still returned and added to Structures, but with no members
		// read, so it later maps a null name to an empty list.
		if( null != nameValue)
		{		
			struct.setName(nameValue);
			
			NodeList sChilds = structNode.getChildNodes();
			int nrSChilds = sChilds.getLength();
			
			//Fill the Structures with objects
			for( int i = 0; i < nrSChilds; i++)
			{
				Node sChild = sChilds.item(i);
				
				if (sChild.getNodeType() == Document.ELEMENT_NODE)
				{         
					if( "Member".equals(sChild.getNodeName()))
					{
						Member member = createMember(sChild);
						struct.getMember().add( member );
					}				
				}
			}
		}		
		else
		{
			if (myLogger.isLoggable(Level.WARNING))							
				myLogger.warning("ALARM! Struct misses name");	
		}
		return struct;
	}
	
	private Member createMember(Node memberNode)
	{
		Member member;
		member = objectFactory.createMember();
		
		// A missing paramName only logs a warning and leaves the member without a name, which
		// makes findParam return null for it later.
		Node Attributes = memberNode.getAttributes().getNamedItem("paramName");
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		if( null != nameValue)
		{
			member.setParamName(nameValue); 
		}
		else
		{
			if (myLogger.isLoggable(Level.WARNING))							
				myLogger.warning("ALARM! Member misses mandatory paramName");	
		}
			
		Node arrayNode = memberNode.getAttributes().getNamedItem("array");
		
		if( null != arrayNode)
		{									
			String isArrayValue = arrayNode.getTextContent();
			// Only the exact, case-sensitive text "true" marks a member as an array; "TRUE" or
			// "yes" gives false, and no elementName or counterStart is read then.
			member.setArray(isArrayValue.equals("true")); 
	
			if (member.isArray()) //Array definition
			{
				Attributes = memberNode.getAttributes().getNamedItem("elementName");
				if( null != Attributes){
					String elementNameString = Attributes.getTextContent();
					member.setElementName(elementNameString);					
				} else {
					// Element name not defined.
					// Do nothing.
				}
					
				Attributes = memberNode.getAttributes().getNamedItem("counterStart");
				
				if( null != Attributes){
					String counterStartString = Attributes.getTextContent();
					// counterStart must be a decimal integer: "1" gives BigInteger 1, while a
					// non-numeric value throws NumberFormatException out of the whole parse.
					member.setCounterStart(new BigInteger(counterStartString));
				} else {				
					// Counter_start not defined.
					// Do nothing.
				}
			}
			
		}
		
		return member;
	
	}
	
	
	private Methods createMethods(Node methodsNode)
	{
		Methods methods;
		methods = objectFactory.createMethods();
		
		if (methodsNode == null)
		{			
			return methods;
		}					
		
		NodeList mChilds = methodsNode.getChildNodes();
		int nrMChilds = mChilds.getLength();
		
		//Fill the methods object
		for( int i = 0; i < nrMChilds; i++)
		{
			Node mChild = mChilds.item(i);
			if (mChild.getNodeType() == Document.ELEMENT_NODE)
			{
				if( "Method".equals(mChild.getNodeName() ))
				{
					Method method = createMethod(mChild);
					methods.getMethod().add( method );
				}
			}
		}
		return methods;
	}
	
	private Method createMethod(Node methodNode)
	{
		Method method;
		method = objectFactory.createMethod();
		
		if (methodNode == null)
		{			
			return method;
		}				
		Node Attributes = methodNode.getAttributes().getNamedItem("name");
		
		// A method without a name is still added to Methods, but its Request and Response are
		// never read.
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		/*
		 * Name = MethodName
		 */
		if( null != nameValue)
		{			
			method.setName(nameValue); 
	
			NodeList mChilds = methodNode.getChildNodes();
			int nrMChilds = mChilds.getLength();
	
			
			/*
			 * Fill the method object
			 */
			for( int i = 0; i < nrMChilds; i++)
			{
				Node mChild = mChilds.item(i);
				
				if (mChild.getNodeType() == Document.ELEMENT_NODE)
				{         
					// When several Request or Response elements appear, each one replaces the
					// earlier, so the last one is kept.
					if( "Request".equals(mChild.getNodeName()))
					{
						Request request;
						request = createRequest(mChild);
						method.setRequest(request);
					}
				}
				
				if (mChild.getNodeType() == Document.ELEMENT_NODE)
				{    
					if( "Response".equals(mChild.getNodeName() ))
					{
						Response response;
						response = createResponse(mChild);
						method.setResponse(response);
					}
				}			
			}
			
		}
		else
		{
			if (myLogger.isLoggable(Level.WARNING))							
				myLogger.warning("ALARM! Method misses name");	
		}
		return method;
	}
	
	private Response createResponse(Node responseNode)
	{
		Response response;
		response = objectFactory.createResponse();
		
		if (responseNode == null)
		{			
			return response;
		}					
		
		NodeList  rChilds = responseNode.getChildNodes();
		int nrRChilds = rChilds.getLength();
		
		//Fill the object
		for( int i = 0; i < nrRChilds; i++)
		{
			Node rChild = rChilds.item(i);
			
			if (rChild.getNodeType() == Document.ELEMENT_NODE)
			{     
				if( "Output".equals(rChild.getNodeName() ))
				{
					Output output;			
					output = createOutput(rChild);
					response.setOutput(output);
				}
			}
		}
		return response;
	
	}
	
	private Output createOutput(Node outputNode)
	{
		Output output;
		output = objectFactory.createOutput();
		
		// A missing paramName only logs a warning; the Output is kept with a null name for
		// createParamType to look up.
		Node Attributes = outputNode.getAttributes().getNamedItem("paramName");
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		/*
		 * ParamName
		 */
		if( null != nameValue)
		{
			output.setParamName(nameValue);
		}
		else
		{
			if (myLogger.isLoggable(Level.WARNING))							
				myLogger.warning("ALARM! Output misses mandatory paramName");	
		}
	
		Attributes = outputNode.getAttributes().getNamedItem("alias");
		
		if( null != Attributes)
		{		
			/*
			 * Alias
			 */
			output.setAlias(Attributes.getTextContent());					
		}
		
		// Check if array
		Node arrayNode = outputNode.getAttributes().getNamedItem("array"); 
		if( null != arrayNode)
		{
			String isArrayValue = arrayNode.getTextContent();
			output.setArray(isArrayValue.equals("true")); 
	
			if (output.isArray()) //Array definition
			{
				Attributes = outputNode.getAttributes().getNamedItem("elementName");
				if( null != Attributes){
					String elementNameString = Attributes.getTextContent();
					output.setElementName(elementNameString);
				} else {
					// Element Name not defined.
					// Do nothing.
				}
				
				Attributes = outputNode.getAttributes().getNamedItem("counterStart");
				
				if( null != Attributes){
					String counterStartString = Attributes.getTextContent();
					// Same decimal rule as for members: "0" gives 0, and non-numeric text throws
					// NumberFormatException.
					output.setCounterStart(new BigInteger(counterStartString));
				} else {
					// Counter_start not defined.
					// Do nothing.
				}					
			}
		
		}
		return output;
	}
	
	private Request createRequest(Node requestNode)
	{
		Request request;
		
		request = objectFactory.createRequest();
		
		if (requestNode == null)
		{			
			return request;
		}					
		
		
		NodeList rChilds = requestNode.getChildNodes();
		int nrRChilds = rChilds.getLength();
		
		//Fill the object
		for( int i = 0; i < nrRChilds; i++ )
		{
			Node rChild = rChilds.item(i);
			
			if (rChild.getNodeType() == Document.ELEMENT_NODE)
			{    
				if( "Args".equals(rChild.getNodeName() ))
				{
					Args args;			
					args = createArgs(rChild);
					// Args are appended in document order and become the positional request
					// values.
					request.getArgs().add( args );
				}
			}
		}
		return request;
	
	}
	
	private Args createArgs(Node argsNode)
	{
		Args args;
		args = objectFactory.createArgs();
	
		
		Node Attributes = argsNode.getAttributes().getNamedItem("paramName");
				
		// Name = ParamName
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		if( null != nameValue)	{
				args.setParamName(nameValue);					
		}
		else if (myLogger.isLoggable(Level.WARNING))
		{							
			myLogger.warning("ALARM! Args misses mandatory paramName");	
		}
	
			
		Attributes = argsNode.getAttributes().getNamedItem("alias");
		
		if( null != Attributes)
		{
			// Alias
			args.setAlias(Attributes.getTextContent());
		}  
		
		// Check for Array definition.
		Node arrayNode = argsNode.getAttributes().getNamedItem("array"); 
	
		if( null != arrayNode)
		{
				
			// Unlike Member and Output, Boolean.parseBoolean ignores case here, so "TRUE" also
			// marks the argument as an array.
			args.setArray(Boolean.parseBoolean(arrayNode.getTextContent()));							
			if (args.isArray()) //Array definition
			{
				Attributes = argsNode.getAttributes().getNamedItem("elementName");
				
				if( null != Attributes ){
					String elementNameString = Attributes.getTextContent();
					args.setElementName(elementNameString);
				}
				else{
					// elementName not defined
					// Do nothing;
				}
									
				Attributes = argsNode.getAttributes().getNamedItem("counterStart");
				
				if( null != Attributes){
					String counterStartString = Attributes.getTextContent();
					args.setCounterStart(new BigInteger(counterStartString));
				}
				else{
					// counterStart not defined.
					// Do nothing;
				}
							
			} 
		}
		
		return args;
	}
	
	private Param createParam(Node paramNode)
	{
		Param param;
		
		param = objectFactory.createParam();
		
		// Missing name or type attributes are logged and left unset rather than rejected.
		Node Attributes = paramNode.getAttributes().getNamedItem("name");
		String nameValue = Attributes == null ? null : Attributes.getTextContent();
		if( null != nameValue)
		{
			param.setName(nameValue); 
		}
		else
		{
			if (myLogger.isLoggable(Level.WARNING))							
				myLogger.warning("ALARM! Param misses name");	
		}
		
		Attributes = paramNode.getAttributes().getNamedItem("type");
		String type = Attributes == null ? null : Attributes.getTextContent();
		if( null != type )
		{
			param.setType(type);		
		}
		else
		{
			if (myLogger.isLoggable(Level.WARNING))				
				myLogger.warning("ALARM! Param misses type");	
		}
		
		// A missing type attribute is treated as a non-structure; structures take
		// structName, other types take default.
		if( "structure".equals(type) ) //Structure definition
		{
			Attributes = paramNode.getAttributes().getNamedItem("structName");
			if( null != Attributes)
			{
				param.setStructName(Attributes.getTextContent()); 
			}
			else
			{
				if (myLogger.isLoggable(Level.WARNING))	
				{
					StringBuilder msg = new StringBuilder();
					msg.append("ALARM! Param misses structName when type is ");
					msg.append("structure");
					msg.append("! Name of Param: ");
					msg.append(nameValue);
					myLogger.warning(msg.toString());
				}
			}
		}	
		else
		{	
			
			Attributes = paramNode.getAttributes().getNamedItem("default");
			if( null != Attributes)
			{
				param.setDefault(Attributes.getTextContent());
			}
			else
			{
				// No default value found.
				// Do nothing.
			}				
		}
		return param;
	}
	
	
	//
	//Create HTTPXMLRPC specifiek Map<String - structureName, ParamBondedToMember>
	
	private void prepareStructParam()
	{
		// A null result, meaning no Structures element, is not cached as done, so every later
		// prepare rebuilds the index until Structures exist.
		if (paramMappedtoMember == null)
		{	
			paramMappedtoMember = internalPrepareStructParam();			
		}
	}
	
	private Map<String, List<ParamBondedToMember>> internalPrepareStructParam()
	{
		Map<String, List<ParamBondedToMember>> paramMappedtoMember;
		paramMappedtoMember = null;
		
		
		//if null exit creation 
		Structures structures = protocol.getStructures();
		if (null == structures)
		{
			return paramMappedtoMember;
		}			
		
		paramMappedtoMember = new HashMap<String, List<ParamBondedToMember>>();	
	
		//for each struct
		for (Struct theStruct : structures.getStruct())	{
			
			String structName = theStruct.getName();		
			// The pair list is sized to the member count, and pairs are appended in member order,
			// one per member.
			List<ParamBondedToMember> theParamBondedToMember = new ArrayList<ParamBondedToMember>(theStruct.getMember().size());			
			
			//for each member
			for (Member theMember : theStruct.getMember())
			{
				//get the param
				Param theParam = findParam(theMember.getParamName());
				ParamBondedToMember paramBondedToMember = new ParamBondedToMember();
				paramBondedToMember.setTheParam(theParam);
				paramBondedToMember.setTheMember(theMember);
				theParamBondedToMember.add(paramBondedToMember);			
			}
			// When two structures share a name, the later one replaces the earlier one's list in
			// the map.
			paramMappedtoMember.put(structName, theParamBondedToMember);			
		}
		return paramMappedtoMember;
	}

	/**
	 * Returns the first Param whose name equals the given name, or null when none matches; it
	 * reads the cached protocol, so prepareProtocol must have run first.
	 */
	private Param findParam(String name)
	{

		Param theParam = null;
		
		//get
		for (Param param : protocol.getParameters().getParam())
		{
			if (param.getName().equals(name)) {
				theParam = param;
				break;
			}
		}
		return theParam;
	}
	
	/**
	 * Per-method result stored in the specification: the ordered request ParamTypes, the response
	 * ParamType, which may be null, and the method name.
	 */
	public class XmlRpcMethodStruct
	{
		private List<ParamType> requestList;
		private ParamType response;
		private String methodName;
		
		public void setResponse(ParamType response)
		{
			this.response = response;
		}
		
		public ParamType getResponse()
		{
			return response;
		}

		public void setRequestList(List<ParamType> requestList)
		{
			this.requestList = requestList;
		}

		public List<ParamType> getRequestList()
		{
			return requestList;
		}
		
		public String getMethodName()
		{
			return methodName;
		}

		public void setMethodName(String method)
		{
			this.methodName = method;
		}
	}
	
	/**
	 * Pairs a structure Member with the Param named by its paramName; these pairs form the lists
	 * in paramMappedtoMember that ParamTypeFactory receives.
	 */
	public class ParamBondedToMember
	{
		private Param theParam;
		private Member theMember;		
		
		public Param getTheParam()
		{
			return theParam;
		}
		
		public void setTheParam(Param theParam)
		{
			this.theParam = theParam;
		}
		
		public Member getTheMember()
		{
			return theMember;
		}
		
		public void setTheMember(Member theMember)
		{
			this.theMember = theMember;
		}
	}
	
}
