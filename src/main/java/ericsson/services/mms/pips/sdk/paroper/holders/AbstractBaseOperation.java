package ericsson.services.mms.pips.sdk.paroper.holders;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * An abstract base implementation of the ParameterOperation
 * that can be used for all classes implementing ParameterOperation.
 * 
 * This implementation will keep track of the Node that should be
 * passed to the ParameterOperation.init(Node).
 * 
 * An access to this node may be useful for the implementation when
 * additional information about the current ParameterOperation is required.
 * 
 *
 */
public abstract class AbstractBaseOperation implements ParameterOperation
{

	protected String operationName = "Operation name is missing. ";							//The logical operation name
	protected String paramName;		//The parameter that is being manipulated
	protected Node node;
	
	public void init( Node node ) throws InitException
	{
		//Used to find which parameter this operation is manipulating
		//Specially useful when performing logging and error messages.
		this.node = node;
		
		// Walks up from the operation's own node to the nearest enclosing <Parameter> element, so
		// messages can name the parameter.
		Node n = this.node;
		while( n != null )
		{
			// Only the first match is taken, and never on a second init once paramName is set; a
			// Parameter without a name attribute throws NullPointerException.
			if( "Parameter".equals(n.getNodeName()) && paramName == null )
			{
				paramName = n.getAttributes().getNamedItem("name").getNodeValue();
				break;
			}
			
			n = n.getParentNode();
		}
	}

	/**
	 * This method gives the ParameterOperation a loggical name,
	 * this is not a hard requirement but will make logging much
	 * more easy.
	 * 
	 * @param roleName The logical rolename, e.g. MyClass_X
	 */
	public void setName( String roleName )
	{
		operationName = roleName;
	}
	
	
	/**
	 * This method returns the logical name of this ParameterOperation,
	 * e.g. MyClass_X
	 * 
	 * @return The role name of the ParameterOperation
	 */
	public String getName()
	{
		return operationName;
	}
	
	/**
	 * This help method will execute a list of operations
	 * on a object.
	 * 
	 * Example could be to apply all operations on a
	 * parameter.
	 * 
	 * @param operations The operations to be executed
	 * @param srcObject The object to execute the operations on, may be null
	 * @return The resulting object, if operations is empty the input object will be returned, may return null
	 * @throws ExecutionException When the internal execution fails
	 */
	public Object executeOperations( List<ParameterOperation> operations, Object srcObject, Map<String, Object> inputMap ) throws ExecutionException
	{
		Object targetObject = srcObject;
		// Order matters: each operation receives the previous one's result, so [trim, toInt] with
		// " 5" yields 5. An empty list returns srcObject unchanged.
		for( ParameterOperation operation : operations )
		{
			targetObject = operation.execute(targetObject,inputMap);				
		}
		
		return targetObject;
	}

	
	public Object execute( Object targetObject, Map<String, Object> inputMap ) throws ExecutionException
	{
		// Drops inputMap; subclasses that need other parameters' input values must override this
		// two-argument form.
		return execute(targetObject);
	}
	
	/*
	 * Convenient method to throw init exceptions.
	 */
	public void throw_MissingAttributeException( String tagName, String attributeName, String attributeValue ) throws InitException
	{
		throw new InitException(operationName + " : Attribute '"+attributeName+"' in tag <"+tagName+"> is missing or contains incorrect value = "+attributeValue+".");
	}

	public void throw_ToManyTagsException( String tagName ) throws InitException
	{
		throw new InitException(operationName + " : Too many <"+tagName+"> found. Expected only one.");
	}

	public void throw_ToManyOrNoneTagException( String tagName ) throws InitException
	{
		throw new InitException(operationName + " : Too many or missing <"+tagName+">. Expected only one.");
	}

	
	public void toJava(JavaFormatterRenderer jfr) {
		jfr.println("//FIXME No java conversion has been implemented for " + getName());
		
	}
	
	public static String escape(String input) {
		// Backslash must be replaced first, otherwise the backslashes added for quotes and
		// newlines would be doubled again. Example: a"b becomes a\"b.
		return input.replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\t", "\\t");
	}
}
