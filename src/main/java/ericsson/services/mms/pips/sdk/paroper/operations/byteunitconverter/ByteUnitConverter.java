/*
 * Converts a numeric value between bit and byte units. init reads the Input and Output element
 * texts, looks up each unit's size in bits through DataUnits and picks a path: long arithmetic
 * when the input unit is larger, float arithmetic otherwise. execute computes value × input factor
 * ÷ output factor from the value's text. toJava writes source that performs the same conversion on
 * the parameter's entry in resultMap. init must run before execute, because both factors start at
 * 0.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.byteunitconverter;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import org.w3c.dom.Node;

/**
 * This class implements the operation that converts data units from one another. (Kbits to bits, etc)
 * 
 */
public class ByteUnitConverter
    extends AbstractBaseOperation
{
    private static final String TAG_INPUT = "Input";
    private static final String TAG_OUTPUT = "Output";

    /**
     * These defaults only matter if init is never called; the DataUnits lookup ignores case, so
     * "tbytes" matches Tbytes.
     */
    protected String            from = "tbytes";
    protected String            to = DataUnits.BITS;

    protected long              firstFactor = 0;
    protected long              secondFactor = 0;

    /**
     * 0 selects the long path and 1 the float path. init sets it from the two factors, and any
     * other value makes execute throw.
     */
    private short               logicPath = 0;
    
    /*
     * (non-Javadoc)
     * 
     * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation#init(org.w3c.dom.Node)
     */
    @Override
    public void init( Node givenNode )
        throws InitException
    {
    	super.init( givenNode );
    	
        setFrom( XMLMethods.getElementValue( TAG_INPUT, givenNode ) );

        // A null result from the lookup is reported as a missing or repeated Input element.
        if ( from == null )
        {
            throw_ToManyOrNoneTagException( TAG_INPUT );
        }

        setTo( XMLMethods.getElementValue( TAG_OUTPUT, givenNode ) );

        if ( to == null )
        {
            throw_ToManyOrNoneTagException( TAG_OUTPUT );
        }

        // Set the conversion factor
        init();
    }
    
    public void setFrom( String fr )
    {
        from = fr;
    }

    public void setTo( String tp )
    {
        to = tp;
    }    

    /**
     * Method does the byte unit conversion based
     * on the value received and returns value converted
     * 
     * @param value - The value that needs to be converted
     */
    @Override
    public Object execute( Object value )
        throws ExecutionException
    {
        // If value == null then return as is
        if ( value == null )
        {
            return null;
        }

        String val = value.toString();

        // Conversion for Long values
        if ( logicPath == 0 )
        {
            try
            {
                // TEST to see if this is a long value
                // && if it is return the value according to the conversion factor
                return Long.parseLong( val ) * firstFactor / secondFactor;
            }
            catch ( NumberFormatException ex )
            {
                throw new ExecutionException( operationName + ":" + val + " is not a number." );
            }
        }
        // Conversion for Float values
        else
        if ( logicPath == 1 )
        {
            try
            {
                // A whole-number text is scaled in long arithmetic and then divided as a float;
                // e.g. bits to Kbytes with "16384" gives 16384 × 1 ÷ 8192 = 2.0.
                float buf = (float) (Long.parseLong( val ) * firstFactor) / secondFactor;
                
                return new Float( buf );
            }
            catch ( NumberFormatException ex )
            {
                try
                {
                    // TEST to see if this is a float value
                    // && if it is return the value according to the conversion factor
                    float buf = Float.parseFloat( val ) * firstFactor / secondFactor;
                    
                    return new Float( buf );
                }
                catch( NumberFormatException ex2 )
                {
                    throw new ExecutionException( operationName + " : " + val + " is not a number." );
                }
            }
        }
        else
        {
            throw new ExecutionException( operationName + " : " + "Internal error. Logic path not set." );
        }
    }

    /**
     * Method presets the conversion factors
     * 
     * @throws InitException In case the units from and to are not supported
     */
    private void init()
        throws InitException
    {
        try
        {
            firstFactor = DataUnits.getFactorFor( from );
            secondFactor = DataUnits.getFactorFor( to );
        }
        catch ( UnsupportedUnitException ex )
        {
            // The unit error is rethrown as an InitException prefixed with the operation name, so
            // an unknown unit fails at init rather than at execute.
            throw new InitException( operationName + ":" + ex.toString() );
        }
        
        // Every factor is a power of two, so a larger input factor divides exactly by the output
        // factor and the long path keeps whole results. Equal or smaller input units, such as
        // bytes to bytes or bits to bytes, take the float path so fractions are kept.
        if( firstFactor > secondFactor )
        {
            // Indicates a process to Long value
            logicPath = 0;
        }
        else
        {
            // Indicated a process to Float value
            logicPath = 1;
        }        
    }
    
    @Override
    public void toJava( JavaFormatterRenderer formatter )
    {
        formatter.println( "// Input  : " + from );
        formatter.println( "// Output : " + to );
        formatter.println( "" );

        String valueVar = "value_" + formatter.nextSuffix();
        String inVar = "in_" + formatter.nextSuffix();
        String longVar = "l_in_" + formatter.nextSuffix();
        String floatVar = "f_in_" + formatter.nextSuffix();

        // The generated code reads the parameter from resultMap under its name. On success it puts
        // the converted Long or Float back under the same key.
        formatter.println( "Object " + valueVar + " = resultMap.get(\"" + paramName + "\");" );
        formatter.println( "String " + inVar + " = String.valueOf(" + valueVar + ");" );
        formatter.println( "long   " + longVar + " = 0;" );        
        
        if( logicPath == 0 )
        {
            formatter.println( "try" ).println( "{" ).indent();
            formatter.println( longVar + " = Long.parseLong(" + inVar + ");" );
            // On the long path the quotient is computed now and emitted as one constant, e.g. 8192
            // for Kbytes to bits. This is exact because both factors are powers of two.
            formatter.println( longVar + " = " + longVar + " * " + firstFactor / secondFactor + ";" );
            formatter.println( "resultMap.put(\"" + paramName + "\", Long.valueOf(" + longVar + "));" );
            formatter.outdent().println( "}" );
            formatter.println( "catch( NumberFormatException e )" );
            formatter.println( "{" );
            formatter.indent().println( "throw new Exception(\"" + operationName + ":" + inVar + " (\" + " + inVar + " + \") is not a number.\");" ).outdent();
            formatter.println( "}" );
        }
        else
        {
            formatter.println( "float  " + floatVar + " = 0;" );
            formatter.println( "try" ).println( "{" ).indent();
            formatter.println( longVar + " = Long.parseLong(" + inVar + ");" );
            // The float path emits both factors and mirrors execute: a long parse first, then a
            // nested float parse inside the catch.
            formatter.println( floatVar + " = (float)(" + longVar + " * " + firstFactor + ") / " + secondFactor + ";" );
            formatter.println( "resultMap.put(\"" + paramName + "\", Float.valueOf(" + floatVar + "));" );
            formatter.outdent().println( "}" );
            formatter.println( "catch( NumberFormatException e )" );
            formatter.println( "{" ).indent();
                formatter.println( "try" ).println( "{" ).indent();
                formatter.println( floatVar + " = (float)(Float.parseFloat(" + inVar + ") * " + firstFactor + ") / " + secondFactor + ";" );
                formatter.println( "resultMap.put(\"" + paramName + "\", Float.valueOf(" + floatVar + "));" );
                formatter.outdent().println( "}" );
                formatter.println( "catch( NumberFormatException e2 )" );
                formatter.println( "{" ).indent();
                    formatter.println( "throw new Exception(\"" + operationName + ":" + inVar + " (\" + " + inVar + " + \") is not a number.\");" );
                formatter.outdent().println( "}" );
            formatter.outdent().println( "}" );
        }
    }

}
