package ericsson.services.mms.pips.sdk.paroper.operations.appendvalue;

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
 * This operation appends a predefined constant to a value
 * 
 * 
 */
public class AppendValue
    extends AbstractBaseOperation
{
    /**
     * Text added after the value, despite the field's name. It stays empty when the Value tag or
     * its value attribute is missing.
     */
    private String                       prefix = "";

    private static final String          TAG_ADD = "Value"; //$NON-NLS-1$

    private static final String          ATTR_VALUE = "value"; //$NON-NLS-1$

    protected List<ParameterOperation> operations;

    /**
     * Method appends the constant to the value.
     * 
     * @param value The value that you want appended to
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

        // The output order is value, then the constant, then the result of the nested operations.
        // For example, with value 5, constant "ab" and nested operations returning "X", the result
        // is "5abX".
        StringBuilder sb = new StringBuilder();

        sb.append( String.valueOf( value ) );

        sb.append( prefix );

        if ( operations != null && operations.size() > 0 )
        {
            // The nested operations are run on the original value, not on the text built so far.
            sb.append( executeOperations( operations, value, aHashMap ) );
        }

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

        // At most one Value tag is allowed. If there are none, init returns early and the
        // operations list stays null.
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

        // Operations nested inside the value node are executed as part of the appended text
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
