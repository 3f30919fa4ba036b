package ericsson.services.mms.pips.sdk.paroper.operations.addvalue;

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

import org.w3c.dom.Node;

/**
 * This operation prefixes a value with a predefined constant
 * 
 * 
 */
public class AddValue
    extends AbstractBaseOperation
{
    /**
     * Text placed before the value. It stays empty when the Value tag is absent or has no value
     * attribute, and then the operation only turns the value into a string.
     */
    private String                       prefix     = "";

    private static final String          TAG_ADD    = "Value";

    private static final String          ATTR_VALUE = "value";

    protected List<ParameterOperation> operations;

    /**
     * Method prefixes the value.
     * 
     * @param value The value that you want prefixed
     * @param aHashMap The value hash map
     * @throws ExecutionException  On value validation, on internal functions
     */
    @Override
    public Object execute( Object value, Map<String, Object> aHashMap )
        throws ExecutionException
    {
        // If value == null then return as is
        if ( value == null )
        {
            return null;
        }

        // The output order is prefix, then the result of the nested operations, then the original
        // value. For example, with prefix "ab", nested operations returning "X" and value 5, the
        // result is "abX5".
        StringBuilder sb = new StringBuilder();
        sb.append( prefix );

        if ( operations != null && operations.size() > 0 )
        {
            // The nested operations receive the original value, not the prefix, and their result
            // is inserted between the prefix and the value.
            sb.append( executeOperations( operations, value, aHashMap ) );
        }

        sb.append( String.valueOf( value ) );

        return sb.toString();
    }

    // *********************************************************************

    /*
     * (non-Javadoc)
     * 
     * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation#init(org.w3c.dom.Node)
     */
    @Override
    public void init( Node givenNode )
        throws InitException
    {
        Vector<Node> addNode = XMLMethods.getElementsByTagName( TAG_ADD, givenNode );

        // At most one Value tag is allowed. If there are none, init returns early, so the prefix
        // stays empty and the operations list stays null.
        if ( addNode.size() > 1 )
        {
            throw_ToManyTagsException( TAG_ADD );
        }

        if ( addNode.size() != 1 )
        {
            return;
        }

        String pfx = XMLMethods.getAttributeValue( ATTR_VALUE, addNode.get( 0 ) );

        if ( pfx != null )
        {
            prefix = pfx;
        }

        // Operations nested inside the value node are executed as part of the prefix
        try
        {
            operations = DefinitionParser.buildParameterOperationArray( addNode.get( 0 ) );
        }
        catch ( ConfigException e )
        {
            throw new InitException( operationName + " : " + e.getMessage() );
        }
    }

    // *********************************************************************

    /*
     * (non-Javadoc)
     * 
     * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation#execute(java.lang.Object)
     */
    @Override
    public Object execute( Object value )
        throws ExecutionException
    {
        throw new ExecutionException( "Method not supported. A map collection is requried." );
    }

}
