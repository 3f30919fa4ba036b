/*
 * Operation that always stops parameter execution. init reads the text of the single Message
 * element. execute fills that text's $$VALUE$$ and $$DATATYPE$$ placeholders from the incoming
 * value and throws the result as an ExecutionException. toJava emits source that does the same
 * using the value in resultMap.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.breaker;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * This is an operation that forces a break in the parameter operation's execution. Usually used for Runtime Exceptions 
 * 
 *
 */
public class Break
    extends AbstractBaseOperation
{
    private final static String TAG_MESSAGE = "Message";
    private String      message = "";

    /**
     * Method forces an exception
     * 
     * @param value
     *            The value substituted into the exception message
     */
    @Override
    public Object execute(Object value) throws ExecutionException
    {
    	// String.valueOf turns a null value into the text "null", so $$VALUE$$ is filled in even
    	// then.
    	String m = replaceTo( message, "$$VALUE$$", String.valueOf( value ) );
    	
    	// $$DATATYPE$$ is only replaced for a non-null value; with null it stays in the message as
    	// written.
    	if( value != null )
    	{
    		m = replaceTo( m, "$$DATATYPE$$", value.getClass().getName() );
    	}
    	
        throw new ExecutionException( m );
    }

    @Override
    public void init(Node node) throws InitException
    {
    	super.init( node );    	
        
    	Vector<Node> nodes = XMLMethods.getElementsByTagName( TAG_MESSAGE, node );
    	
        // Exactly one Message element is expected; zero or several are handed to the shared tag
        // error helper.
        if( nodes.size() != 1 )
        {
            throw_ToManyOrNoneTagException( TAG_MESSAGE );
        }
        
        String newMessage = XMLMethods.getCurrentElementValue( nodes.get( 0 ) );
        
        // A Message element without text leaves the previous message, which starts out empty.
        if( newMessage != null )
        {
        	message = newMessage;
        }                
    }
    
    /**
     * Replaces every occurrence of find and searches again after each inserted replacement.
     * An empty find loops forever.
     */
    public static String replaceTo( String input, String find, String replaceWith )
    {
    	int ix = input.indexOf( find );
    	
    	while( ix != -1 )
    	{
    		input = input.substring( 0, ix ) + replaceWith + input.substring( ix + find.length(), input.length() );
    		// Searching resumes after the inserted text, so a replacement that itself contains
    		// find is not replaced again; e.g. ("a$$VALUE$$b", "$$VALUE$$", "x") gives "axb".
    		ix = input.indexOf( find, ix + replaceWith.length() );
    	}
    	
    	return input;
    }
    
    @Override
    public void toJava( JavaFormatterRenderer formatter )
    {
        String msgVar = "msg_" + formatter.nextSuffix();
        String valVar = "val_" + formatter.nextSuffix();

        formatter.println( "String " + msgVar + " = \"" + escape( message ) + "\";" );
        // The generated code reads the parameter's current value from resultMap under its name and
        // uses String.replace, which also replaces every occurrence.
        formatter.println( "Object " + valVar + " = resultMap.get(\"" + paramName + "\");" );

        formatter.println( msgVar + " = " + msgVar + ".replace( \"$$VALUE$$\",    String.valueOf( " + valVar + " ) );" );

        formatter.println( "if( " + valVar + " != null )" ).println( "{" ).indent();

        formatter.println( msgVar + " = " + msgVar + ".replace( \"$$DATATYPE$$\", " + valVar + ".getClass().getName() );" );

        formatter.outdent().println("}");
        formatter.println( "throw new Exception(" + msgVar + ");" );
    }

}
