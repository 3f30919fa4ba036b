/*
 * Builds a string that surrounds a value with a prefix and a suffix. Each of these is made of
 * fixed text from a value attribute, followed by the output of operations nested in the same
 * Prefix or Suffix element. init reads both elements and their nested operations. execute with a
 * parameter map assembles the result, while the single-argument execute is refused. toJava prints
 * source that does the same against resultMap, printing the nested operations' own code in place.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.presuffixadder;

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

import org.w3c.dom.Node;

public class PreSuffixAdder extends AbstractBaseOperation
{
    private String prefix = "";
    private String suffix = "";

    private static final String TAG_PREFIX = "Prefix";
    private static final String TAG_SUFFIX = "Suffix";
    private static final String ATTR_VALUE = "value";

    /**
     * Null when the matching element is absent; execute and toJava check for both null and empty
     * before running them.
     */
    protected List<ParameterOperation> prefixOperations;
    protected List<ParameterOperation> suffixOperations;
    
    public Object execute( Object object, Map<String, Object> pMap ) throws ExecutionException
    {
        if( object == null )   
            return null;
        
        StringBuilder res = new StringBuilder();
        
        // Assembly order is fixed prefix, prefix operations, value, fixed suffix, suffix
        // operations. With prefix "+", value "600" and suffix "#", and if executeOperations on the
        // prefix operations yields "34", the result is "+34600#".
        res.append( prefix );

        // Both operation lists are run on the original object and map, not on the text built so
        // far.
        if( prefixOperations != null && prefixOperations.size() > 0 )
            res.append( executeOperations(prefixOperations, object, pMap ) );
            
        res.append( String.valueOf( object ) );
        res.append( suffix );

        if( suffixOperations != null && suffixOperations.size() > 0 )
            res.append( executeOperations(suffixOperations, object, pMap ) );
        
        return res.toString();
    }

    public void init( Node format_element ) throws InitException
    {
        super.init( format_element );
        Vector nodes = XMLMethods.getElementsByTagName( TAG_PREFIX, format_element );

        // At most one Prefix element is accepted; with none, prefix stays empty and
        // prefixOperations stays null.
        if( nodes.size() > 1 )
        {
            throw_ToManyTagsException( TAG_PREFIX );
        }
        else if( nodes.size() == 1 )
        {
            String prefixValue = XMLMethods.getAttributeValue( ATTR_VALUE, (Node) nodes.get( 0 ) );

            if( prefixValue != null )
                prefix = prefixValue;

            try
            {
                // A ConfigException from parsing the nested operations is rethrown as an
                // InitException carrying the operation name.
                prefixOperations = DefinitionParser.buildParameterOperationArray( (Node) nodes.get( 0 ) );
            }
            catch( ConfigException e )
            {
                throw new InitException( this.operationName + " : " + e.getMessage() );
            }
        }

        nodes = XMLMethods.getElementsByTagName( TAG_SUFFIX, format_element );
        if( nodes.size() > 1 )
        {
            throw_ToManyTagsException( TAG_SUFFIX );
        }
        else if( nodes.size() == 1 )
        {
            String suffixValue = XMLMethods.getAttributeValue( ATTR_VALUE, (Node) nodes.get( 0 ) );

            if( suffixValue != null )
                suffix = suffixValue;

            try
            {
                suffixOperations = DefinitionParser.buildParameterOperationArray( (Node) nodes.get( 0 ) );
             }
            catch( ConfigException e )
            {
                throw new InitException( this.operationName + " : " + e.getMessage() );
            }
        }
    }

    /**
     * This operation needs the parameter map, so the single-argument form always fails.
     */
    public Object execute( Object object ) throws ExecutionException
    {        
        throw new ExecutionException( "Method not supported. A map collection is requried." );
    }    
    
    
    public void toJava( JavaFormatterRenderer jfr )
    {
        String value_varname  = "value_"+jfr.nextSuffix();
        String bob_varname  = "bob_"+jfr.nextSuffix();
        
        // Escape prefix and suffix for use inside Java string literals
        prefix = escape(prefix);
        suffix = escape(suffix);  
                                
        jfr.println( "Object " + value_varname +" = resultMap.get(\""+paramName+"\");" );
        jfr.println( "if( "+ value_varname + " != null )" ).println( "{" ).indent();                
            jfr.println( "StringBuilder " + bob_varname + " = new StringBuilder( \"" + prefix + "\" );" );
                
            // The nested operations' code runs against the resultMap entry for paramName, and
            // whatever they leave there is appended as the prefix text.
            if( prefixOperations != null && prefixOperations.size() > 0 )
            {
                for( ParameterOperation op : prefixOperations)
                    op.toJava( jfr );
                
                jfr.println( bob_varname + ".append( resultMap.get(\""+paramName+"\") );" );
            }            
            jfr.println( bob_varname + ".append( String.valueOf(" + value_varname + ") );" );
            jfr.println( bob_varname + ".append( \"" + suffix + "\" );" );
                
            if( suffixOperations != null && suffixOperations.size() > 0 )
            {
                // The original value is put back first because the prefix operations' code may
                // have replaced the entry, and the suffix operations must start from the
                // unmodified value.
                jfr.println( "resultMap.put(\""+paramName+"\", " + value_varname + " );" );
                for( ParameterOperation op : suffixOperations)
                    op.toJava( jfr );
                
                jfr.println( bob_varname + ".append( resultMap.get(\""+paramName+"\") );" );
            }                
            // The assembled string replaces the entry; a null entry skips the whole block and is
            // left unchanged.
            jfr.println( "resultMap.put(\""+paramName+"\", " + bob_varname + ".toString() );" );
        jfr.outdent().println( "}" );
    }
}
