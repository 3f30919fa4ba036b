package ericsson.services.mms.pips.sdk.paroper.operations.math;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.DataTypeException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.holders.DataTypeHelper;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * The operation Arithmetic supports basic operations (4).
 * 
 * Plus, Minus, Divide, Multiply
 * 
 * The result is always a Double.
 */
public class Aritmethic extends AbstractBaseOperation
{
    /* Tags */
    private static final String TAG_PLUS = "Plus";

    private static final String TAG_MINUS = "Minus";

    private static final String TAG_DIVIDE = "Divide";

    private static final String TAG_MULTIPLY = "Multiply";

    /* Attributes */
    private static final String ATTR_NUMBER = "number";

    /* Operation Types */
    private static final short OPERATION_PLUS = 1;

    private static final short OPERATION_MINUS = 2;

    private static final short OPERATION_DIVIDE = 3;

    private static final short OPERATION_MULIPLY = 4;

    /* Holds number objects: lists of {@link ParameterOperation} or {@link Double} */
    private List numberObjects = new ArrayList();

    /**
     * Holds the operations (PLUS, MINUS, etc).
     * 
     * Used so there can be literally as many as the use wants
     */
    private short[] mathOperations;

    /**
     * Initialize this operation. Take all Plus/minus/multiply and divide tags and
     * make it possible to execute the numbers at a later stage.
     * 
     * After that set all the operation types to an array to use with <code>numberObjects</code> list
     * to execute every number with its corresponding operation.
     * 
     * A number is given either as attribute, e.g. &lt;Plus number="5"/&gt;, or as
     * sub operations inside the tag.
     * 
     * The number will be saved in <code>numberObjects</code> and the operation in <code>mathOperations</code>
     * <p>
     * If any of the math operation tags contain another mathoperation that one will also be initialized.
     * 
     * @param node
     * @throws InitException
     */
    public void init( Node node ) throws InitException
    {
        // Runs the base initialisation before the child tags are scanned.
        super.init( node );

        List tmpOperations = new ArrayList();
        NodeList childs = node.getChildNodes();

        // Children are read in document order. That order is kept, because execute applies the
        // operations strictly left to right with no precedence.
        for (int i = 0; i < childs.getLength(); i++)
        {
            Node child = childs.item( i );
            // Skips text, whitespace and comment nodes between the tags.
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;

            String tagName = child.getNodeName();

            /*
             * Is tag one of the known ones?
             */

            if (!(tagName.equalsIgnoreCase( TAG_PLUS ) || tagName.equalsIgnoreCase( TAG_MINUS )
                    || tagName.equalsIgnoreCase( TAG_DIVIDE ) || tagName.equalsIgnoreCase( TAG_MULTIPLY )))
            {
                // Unknown tags only produce a console warning and are skipped, not rejected.
                System.out.println( "Warning! Tag <" + tagName + "> is unknown." );
                continue; // no, go on and ignore it.
            }

            /*
             * we have now a known tag.
             * 
             * Now build the parameter list first.
             */

            Object numberObject = null;

            /*
             * add numbergiven attribute
             * 
             * check how we found it
             */

            String valueGiven = XMLMethods.getAttributeValue( ATTR_NUMBER, child );

            // A non-empty number attribute takes priority over any nested content. An empty
            // attribute counts as absent.
            if ((null != valueGiven) && (!"".equals( valueGiven )))
            {
                try
                {
                    // Parsed as a Double, so values such as "2.5" or "1e3" are accepted.
                    numberObject = new Double( valueGiven );
                }
                catch (NumberFormatException e)
                {
                    throw new InitException( operationName + " : The attributes 'number' in <" + tagName
                            + "> is not a number." );
                }
            }
            else
            {
                try
                {
                    // Without a number, the tag's children are built as a list of sub operations.
                    numberObject = DefinitionParser.buildParameterOperationArray( child );
                }
                catch (ConfigException e)
                {
                    throw new InitException( operationName + " : " + e.getMessage() );
                }
            }

            // Empty sub operation lists are ignored.
            if ((numberObject instanceof List) && ((List) numberObject).size() == 0) numberObject = null;

            // A number and its tag name are added together, so numberObjects and the operation
            // array stay index-aligned.
            if (null != numberObject)
            {
                /* add number object */
                numberObjects.add( numberObject );
                /* ..and math operation with that number */
                tmpOperations.add( tagName );
            }
        }

        /*
         * Set the final operations in the array
         */
        mathOperations = new short[tmpOperations.size()];
        // Tag names are compared case-insensitively here and during scanning, so "plus" maps to
        // OPERATION_PLUS.
        for (int i = 0; i < tmpOperations.size(); i++)
        {
            String name = (String) tmpOperations.get( i );
            if (name.equalsIgnoreCase( TAG_PLUS ))
                mathOperations[i] = OPERATION_PLUS;
            else if (name.equalsIgnoreCase( TAG_MINUS ))
                mathOperations[i] = OPERATION_MINUS;
            else if (name.equalsIgnoreCase( TAG_DIVIDE ))
                mathOperations[i] = OPERATION_DIVIDE;
            else if (name.equalsIgnoreCase( TAG_MULTIPLY )) mathOperations[i] = OPERATION_MULIPLY;
        }
    }

    public Object execute( final Object value, final Map<String, Object> inputMap ) throws ExecutionException
    {
        // first we have to make the input value to a number

        double inputValue = 0.0;
        double tmpValue = 0.0;

        try
        {
            // Converts the input to a number. A conversion failure becomes an ExecutionException.
            inputValue = DataTypeHelper.getDoubleValue( value );
        }
        catch (DataTypeException e)
        {
            throw new ExecutionException( operationName + ": " + e.getMessage() );
        }

        /*
         * Loop throw all numbers and do corresponding operation with it and inputValue
         */
        for (int i = 0; i < numberObjects.size(); i++)
        {
            // Applies each operand in order to the running value. For example, input 10 with Plus
            // 5 then Multiply 2 gives 30, not 20.
            Object numberObject = numberObjects.get( i );

            if (numberObject instanceof Double)
            {
                /*
                 * Plain number a la <Plus number="3"/>
                 */
                tmpValue = ((Double) numberObject).doubleValue();
            }
            else if (numberObject instanceof List)
            {
                /*
                 * Parameter name or something else...
                 */

                Object resultObject = executeOperations( (List) numberObject, new Double( inputValue ), inputMap );

                /*
                 * Make double for calculations.
                 */
                try
                {
                    // Sub operations receive the current running value, not the original input.
                    // For example, after Plus 5 on 10, the nested list sees 15.
                    tmpValue = DataTypeHelper.getDoubleValue( resultObject );
                }
                catch (DataTypeException e)
                {
                    throw new ExecutionException( operationName + ": caused error. " + e.getMessage() );
                }
            }

            /*
             * Plus
             */
            if (mathOperations[i] == OPERATION_PLUS)
            {
                inputValue += tmpValue;
            }
            else if (mathOperations[i] == OPERATION_MINUS)
            {
                inputValue -= tmpValue;
            }
            else if (mathOperations[i] == OPERATION_DIVIDE)
            {
                // Only an exact zero is rejected. Very small divisors pass and can give very large
                // results.
                if (tmpValue == 0.0)
                {
                    throw new ExecutionException( operationName + " : Cannot perform a division with zero." );
                }

                inputValue /= tmpValue;
            }
            else if (mathOperations[i] == OPERATION_MULIPLY)
            {
                inputValue *= tmpValue;
            }

        }

        // The result is always a Double, even for whole-number inputs. For example, 4 plus 1 gives
        // 5.0.
        return new Double( inputValue );
    }

    public Object execute( Object value ) throws ExecutionException
    {
        // Sub operations need the parameter map, so only the two-argument execute can run this
        // operation.
        throw new ExecutionException( "Method not supported. A map collection is requried." );
    }

    @Override
    public void toJava( JavaFormatterRenderer renderer )
    {
        /* Symbol */
        String symbolName, valueName;
        // Two suffixes are drawn so the running sum and operand variables have unique names in the
        // generated code.
        symbolName = "sum_" + renderer.nextSuffix();
        valueName = "number_" + renderer.nextSuffix();

        renderer.println( "double " + symbolName + " = DataTypeHelper.getDoubleValue( resultMap.get(\"" + paramName
                + "\") ); // throws DataTypeException" );
        renderer.println( "double " + valueName + " = 0.0;" );

        for (int i = 0; i < numberObjects.size(); i++)
        {
            Object object = numberObjects.get( i );

            if (object instanceof Double)
            {
                // The Double's string form is inserted into the source. For example, 5.0 gives
                // "((Double)5.0).doubleValue();".
                renderer.println( valueName + " = ((Double)" + object + ").doubleValue();\n" );
            }
            else if (object instanceof List)
            {
                renderer.println( "{" ).indent();
                renderer.println( "resultMap.put(\"" + paramName + "\", new Double( " + symbolName + " ) );" );

                for (ParameterOperation operation : (List<ParameterOperation>) object)
                {
                    operation.toJava( renderer );
                }

                // After the nested operations are rendered, the operand is read back from
                // resultMap under this parameter's name.
                renderer.println( valueName
                        + "  = DataTypeHelper.getDoubleValue( resultMap.get( \"" + paramName
                        + "\" ) ); // throws DataTypeException" );

                renderer.outdent().println( "}" );
            }

            if (mathOperations[i] == OPERATION_PLUS)
            {
                renderer.println( symbolName + " += " + valueName + ";" );
            }
            else if (mathOperations[i] == OPERATION_MINUS)
            {
                renderer.println( symbolName + " -= " + valueName + ";" );
            }
            else if (mathOperations[i] == OPERATION_DIVIDE)
            {
                renderer.println( "if( " + valueName + " == 0 )" );
                // The generated code throws a plain Exception with the same message as execute.
                renderer.indent().println(
                        "throw new Exception(\"" + operationName + " : Cannot perform a division with zero.\");" )
                        .outdent();
                renderer.println( symbolName + " /= " + valueName + ";" );
            }
            else if (mathOperations[i] == OPERATION_MULIPLY)
            {
                renderer.println( symbolName + " *= " + valueName + ";" );
            }
        }

        renderer.println( "" );
        // Stores the final sum as a Double, matching the return type of execute.
        renderer.println( "resultMap.put(\"" + paramName + "\", new Double( " + symbolName + " ) );" );
    }
}
