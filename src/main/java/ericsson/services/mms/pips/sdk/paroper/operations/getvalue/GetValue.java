/*
 * Looks up a value in a Map container under a configured key and passes it on as the operation's
 * result. When the value is null, the OnNull operations, if there are any, run on the incoming
 * flow and their result is returned instead. init must run first: it reads the Required flag,
 * builds the OnNull operation list, and requires a non-empty key from the single Value element.
 * toJava emits source with the same behaviour, reading inputMap and writing resultMap under
 * paramName.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.getvalue;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * <p>Fetches the value associated with the <i>key</i> attribute form the <code>Map</code> container passed to this operation and stores
 * that value to the out flow.</p>
 *
 * <pre>
 *    <GetValue paramname="key">
 *      <Value key="hello" />
 *       <OnNull>
 *        <DataConvert direction="ascii2int" />
 *      </OnNull>
 *    </GetValue>
 * </pre>
 *
 */
public class GetValue extends AbstractBaseOperation
{
    private static final String TAG_REQUIRED = "Required";
    private static final String TAG_ONNULL = "OnNull";
    private static final String TAG_VALUE = "Value";
    
    private static final String ATTRIBUTE_KEY = "key";

    /**
     * Key looked up in the container; init rejects null or empty, setKey does not.
     */
    protected String key = "";
    /**
     * True only when the Required element text is "yes" in any case; if the element is missing or
     * has any other text, it is false.
     */
    public boolean required = false;

    /**
     * Built by init; execute and toJava read its size, so they need init to have run first.
     */
    public List<ParameterOperation> onNullOperations;

    @Override
    public void init(Node node) throws InitException
    {
        super.init( node );

        String tempRequired = XMLMethods.getElementValue(TAG_REQUIRED, node);
        if ("yes".equalsIgnoreCase(tempRequired))
        {
            required = true;
        }
        else
        {
            required = false;
        }

        // Fetch all onNull elements
        Vector list = XMLMethods.getElementsByTagName(TAG_ONNULL, node);
        // Exactly one OnNull element is accepted; none or several throws.
        if (list.size() != 1)
        {
            throw_ToManyOrNoneTagException(TAG_ONNULL);
        }
        try
        {
            onNullOperations = DefinitionParser.buildParameterOperationArray((Node) list.get(0));
        } catch (ConfigException e)
        {
            // Rewraps the parse failure with this operation's name as prefix.
            throw new InitException( operationName +" : " + e.getMessage() );
        }

        // Retrieve value element
        list = XMLMethods.getElementsByTagName(TAG_VALUE, node);
        if (list.size() != 1)
        {
            throw_ToManyOrNoneTagException(TAG_VALUE);
        }
        this.key = XMLMethods.getAttributeValue(ATTRIBUTE_KEY,(Node) list.get(0));
        // Both a missing and an empty key attribute are rejected.
        if (this.key == null || this.key.equals(""))
        {
            throw_MissingAttributeException(TAG_VALUE, ATTRIBUTE_KEY, this.key);
        }
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * Gets the main flow and a container object of <code>Map</code> class.
     * @param inflow
     *            A variable of the object class refering to the mainFlow which
     *            contains the incoming flow that was initially read.
     * @param container
     *            A variable of the object class refering to a container object
     *            of java.util.Map type.
     * @return A variable of the object class refering to context object read
     *         from the container.
     */
    @Override
    public Object execute(Object inflow, Map<String, Object> container) throws ExecutionException
    {
        if (container == null)
        {
            throw new ExecutionException( operationName +" : Can't use container. Container is not initialized." );
        }

        // Only checks that the key is present, so a key mapped to null passes and reaches the null
        // handling below.
        if (required == true && container.containsKey(key) == false)
        {
        	throw new ExecutionException( operationName +" : Key object = '" + key + "' does not exist." );
        }

        // Null both when the key is absent and when it maps to null.
        Object value = container.get(this.key);

        if (value == null)
        {
            if( onNullOperations.size() > 0 )
            {
                // The OnNull operations take the incoming flow and the same container, and their
                // result is returned even if it is null.
                inflow = executeOperations(onNullOperations, inflow, container);
                
                if( inflow != null && getLogger().isLoggable(Level.FINER) )
                {
                	getLogger().finer( operationName +" : Key object = '" + key + "' does not exist. Returning " + inflow );
                }
                
                return inflow;
            }
            else
            {
               if( getLogger().isLoggable(Level.FINER) )
               {
                  getLogger().finer( operationName +" : Key object = '" + key + "' does not exist. Returning null" );
               }
            }
        }
        
        // With an empty OnNull list, a missing value returns null.
        return value;
    }

    @Override
    public Object execute(Object inflow) throws ExecutionException
    {
        // This operation needs the container, so the single-argument form always throws.
        throw new ExecutionException( "Method not supported. A map collection is requried." );
    }

    private Logger getLogger()
    {
       return Logger.getLogger("business.logic.formatter");
    }

	@Override
	public void toJava( JavaFormatterRenderer r )
	{
		
		// Reassigns the field, so key keeps the escaped form for any later execute or toJava call.
		key = this.escape( key );
		
		if( required == true) 
		{
			final String exceptionString = "Missing required parameter: " + key;
			// The emitted check reads inputMap, and for a missing key it throws an Exception with
			// the key in its message.
			r.println( "if(!inputMap.containsKey(\""+ key +"\"))" );
			r.println( "{" ).indent();
			r.println( "throw new Exception(\""+exceptionString+"\");" );
			r.outdent().println( "}" ).println("");
		}
		
		final boolean hasOnNull = onNullOperations.isEmpty() == false;
		
		if( hasOnNull ) 
		{
			// The emitted null test covers both an absent key and one mapped to null.
			r.println("if(inputMap.get(\""+ key +"\") == null)" );
			r.println("{").indent();
	
			// OnNull
			for (ParameterOperation onNull : onNullOperations)
			{
			    // Each OnNull operation writes its own code into the null branch, in list order.
			    onNull.toJava( r );
			}
	
			r.outdent().println("}").println("else").println("{").indent();
		}
		
    // With OnNull operations this copy runs only in the else branch; without them it always runs,
    // copying a missing value as null.
    r.println( "resultMap.put(\""+ paramName +"\", inputMap.get(\""+ key +"\"));" );
    
    if( hasOnNull )
    	r.outdent().println("}");
	  
    r.println("");
	}
}
