/*
 * Routes a numeric parameter to one of several operation lists, depending on which inclusive range
 * the value falls in, with a fallback list when no range matches. init reads a Datatype, one or
 * more Range elements (each with Min, Max and its own operations), and exactly one Fallback
 * element. initRange parses each bound pair into the boxed type that the datatype selects. execute
 * converts the incoming value to that primitive type, scans the ranges in configuration order and
 * runs the first matching list, otherwise the fallback. toJava emits matching if/else-if source
 * through the renderer; init must run before execute or toJava, since both read the lists it
 * fills.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.numberchecker;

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
import java.util.Vector;

import org.w3c.dom.Node;

public class NumberChecker extends AbstractBaseOperation {

    /**
     * Lower bounds, one per Range, in configuration order. Each element is boxed as the type
     * dataType selects (Short, Integer, Long, Double or Float), and the casts in execute depend on
     * that.
     */
    private List<Number> minNumbers = new ArrayList<Number>();
    /**
     * Upper bounds paired with minNumbers by index; initRange appends to both lists together, so
     * index n of either list describes the same range.
     */
    private List<Number> maxNumbers = new ArrayList<Number>();

    /**
     * One operation list per range, sharing the index of minNumbers and maxNumbers. init appends
     * each list right after initRange adds its bounds, so after a successful init all three lists
     * have the same size.
     */
    private List<List<ParameterOperation>> todosOperationArrays = new ArrayList<List<ParameterOperation>>();

    /**
     * Operations run when the value lies in no range; filled from the single required Fallback
     * element.
     */
    private List<ParameterOperation> fallBackDo;

    /**
     * Type code as the branches below treat it: 0 int, 1 short, 2 long, 3 double, 4 float. It
     * stays 0 until init replaces it with the configured code.
     */
    private short dataType = 0;

    public NumberChecker()
    {

    }

    // -----------------------------------------------------------

    @Override
    public void init(final Node xmlnode) throws InitException
    {
        super.init(xmlnode);

        // Short int long double float

        String sDatatype = XMLMethods.getElementValue("Datatype", xmlnode);
        this.dataType = Constants.getDataTypeCode(sDatatype);

        // An unknown Datatype string maps to -1 and aborts init here, before any range is parsed.
        if(this.dataType == -1)
            throw new InitException(this.operationName + " : Datatype not supported : '" + sDatatype + "'");

        //  Multiple range handling

        Vector<Node> ranges = XMLMethods.getElementsByTagName("Range", xmlnode);

        // At least one Range is needed; an empty set is handed to throw_ToManyOrNoneTagException.
        if(ranges.size() == 0)
            throw_ToManyOrNoneTagException("Range");
        
        for(int n=0; n<ranges.size(); n++)
        {
            Node node = ranges.get(n);

            // Min and Max are read from the range node before its operations are built from the
            // same node.
            String sMin = XMLMethods.getElementValueAndRemoveNode("Min", node);
            if(null == sMin)
                throw new InitException(this.operationName + " : <" + "Min" + "> is not defined.");

            String sMax = XMLMethods.getElementValueAndRemoveNode("Max", node);
            if(null == sMax)
                throw new InitException(this.operationName + " : <" + "Max" + "> is not defined.");

            initRange(sMin, sMax);

            try
	    {
                // ---- Do all list -----------------------------

                List<ParameterOperation> todosOperationArray = DefinitionParser.buildParameterOperationArray(node);
                this.todosOperationArrays.add(todosOperationArray);
	    }
            catch (ConfigException e)
            {
                // ConfigException from parsing the range's operations is rewrapped with the
                // operation name, so init only ever throws InitException.
                throw new InitException(this.operationName + " : " + e.getMessage());
            }
        }

        // -----------------------------------------------------

        Vector<Node> fallbacks = XMLMethods.getElementsByTagName("Fallback", xmlnode); //  -- required

        // Exactly one Fallback is needed; zero or several are handed to
        // throw_ToManyOrNoneTagException.
        if(fallbacks.size() != 1)
            throw_ToManyOrNoneTagException("Fallback");

        try
        {
            fallBackDo = DefinitionParser.buildParameterOperationArray(fallbacks.get(0));
        }
        catch (ConfigException e)
        {
            throw new InitException(this.operationName + " : " + e.getMessage());
        }
    }


    /**
     * Parses one bound pair with the parser of the configured type and appends it to both bound
     * lists. The keyword Min in the Min field, or Max in the Max field, in any case, stands for
     * the type's extreme. The keywords are not interchangeable, so writing Max in the Min field
     * fails as a number. Equal bounds are allowed and form a one-value range; a min greater than
     * max is rejected.
     */
    private void initRange(String sMin, String sMax) throws InitException
    {
            Number min = null;
            Number max = null;

            // -----------------------------------------------------

    	    if(dataType==1)
    	    {
                try
                {
                    if(sMin.equalsIgnoreCase("Min"))
                        min = Short.MIN_VALUE;
                    else
                        min = Short.valueOf( sMin );

                } catch (NumberFormatException e) {
                    // Text outside the type's range fails the same way: for short, '40000' throws
                    // NumberFormatException and becomes this InitException.
                    throw new InitException(this.operationName + " : <" + "Min" + "> is not a valid number '" + sMin + "'");
                }

                try
                {
                    if(sMax.equalsIgnoreCase("Max"))
                        max = Short.MAX_VALUE;
                    else
                        max = Short.valueOf( sMax );

                } catch (NumberFormatException e) {
                    throw new InitException(this.operationName + " : <" + "Max" + "> is not a valid number '" + sMax + "'");
                }

                /* Sanity check */
                if(((Short)min).compareTo((Short)max) > 0)
                    throw new InitException(this.operationName + " : Min is bigger than Max.");
    	    }


    	    // -----------------------------------------------------


    	    if(dataType==0)
    	    {
                try
                {
                    if(sMin.equalsIgnoreCase("Min"))
                        min = Integer.MIN_VALUE;
                    else
                        min = Integer.valueOf( sMin );

                } catch (NumberFormatException e) {
                    throw new InitException(this.operationName + " : <" + "Min" + "> is not a valid number '" + sMin + "'");
                }

                try
                {
                    if(sMax.equalsIgnoreCase("Max"))
                        max = Integer.MAX_VALUE;
                    else
                        max = Integer.valueOf( sMax );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Max" + "> is not a valid number '" + sMax + "'");
                }

                /* Sanity check */
                if(((Integer)min).compareTo((Integer)max) > 0)
                    throw new InitException(this.operationName + " : Min is bigger than Max.");
    	    }


    	    // -----------------------------------------------------

    	    if(dataType==3)
    	    {
                // The Double string constructor also accepts forms such as '1e3' or '-2.5';
                // anything unparsable falls into the catch below.
                try
                {
                    // Lowest double value; Double.MIN_VALUE is the smallest positive one
                    if(sMin.equalsIgnoreCase("Min"))
                        min = new Double(-Double.MAX_VALUE);
                    else
                        min = new Double( sMin );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Min" + "> is not a valid number '" + sMin + "'");
                }

                try
                {
                    if(sMax.equalsIgnoreCase("Max"))
                        max = new Double(Double.MAX_VALUE);
                    else
                        max = new Double( sMax );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Max" + "> is not a valid number '" + sMax + "'");
                }

                /* Sanity check  */
                if(((Double)min).compareTo((Double)max) > 0)
                    throw new InitException(this.operationName + " : Min is bigger than Max.");
    	    }

    	    // -----------------------------------------------------

    	    if(dataType==4)
    	    {
                try
                {
                    // Lowest float value; Float.MIN_VALUE is the smallest positive one
                    if(sMin.equalsIgnoreCase("Min"))
                        min = -Float.MAX_VALUE;
                    else
                        min = Float.valueOf( sMin );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Min" + "> is not a valid number '" + sMin + "'");
                }

                try
                {
                    if(sMax.equalsIgnoreCase("Max"))
                        max = Float.MAX_VALUE;
                    else
                        max = Float.valueOf( sMax );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Max" + "> is not a valid number '" + sMax + "'");
                }

                /* Sanity check */
                if(((Float)min).compareTo((Float)max) > 0)
                    throw new InitException(this.operationName + " : Min is bigger than Max.");

    	    }

    	    // -----------------------------------------------------

    	    if(dataType==2)
    	    {
                try
                {
                    if(sMin.equalsIgnoreCase("Min"))
                        min = Long.MIN_VALUE;
                    else
                        min = Long.valueOf( sMin );

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Min" + "> is not a valid number '" + sMin + "'");
                }

                try
                {
                    if(sMax.equalsIgnoreCase("Max"))
                        max = Long.MAX_VALUE;
                    else
                        max = Long.valueOf(sMax);

                } catch (NumberFormatException e) {

                    throw new InitException(this.operationName + " : <" + "Max" + "> is not a valid number '" + sMax + "'");
                }

                /* Sanity check */
                if(((Long)min).compareTo((Long)max) > 0)
                    throw new InitException(this.operationName + " : Min is bigger than Max.");
    	    }

    	    // -----------------------------------------------------

    	    this.minNumbers.add(min);
    	    // For dataType 0 to 4 exactly one branch above ran, so both min and max are set before
    	    // they are stored.
    	    this.maxNumbers.add(max);
    }


    // -----------------------------------------------------------


    /**
     * Executes the operations of the first range containing the value,
     * or the fallback operations if no range matches.
     * @throws ExecutionException 
     */
    @Override
    public Object execute( final Object value, Map<String, Object> resultMap) throws ExecutionException
    {
    	// A null value returns null before any range or fallback operations run.
    	if(value == null)
    		return null;

    	// -----------------------------------------------------
    	    
    	    final List<ParameterOperation> todosOperationArray;
    	    
            // -----------------------------------------------------
        
            if(this.dataType == 1)
            {
    		short testVal = 0;
    		
    		try {
    		    // A conversion failure becomes an ExecutionException; the value is not sent to the
    		    // fallback in that case.
    		    testVal = DataTypeHelper.getShortValue(value);
    		}
    		catch (DataTypeException e) {
    		    throw new ExecutionException(this.operationName + " : " + e.getMessage());
    		}
    		// Ranges are tried in configuration order with inclusive bounds, and the first hit
    		// wins. With ranges [0,10] and [5,20], the value 7 runs the first list, 15 runs the
    		// second and 25 reaches the fallback.
    		for(int n=0; n<this.minNumbers.size(); n++)
    		{
    		    // These casts rely on initRange having stored Short objects for this dataType;
    		    // each branch below relies on its own matching type.
    		    short min = (Short)this.minNumbers.get(n);
    		    short max = (Short)this.maxNumbers.get(n);

                    if( testVal >= min && testVal <= max)
                    {
                        todosOperationArray = this.todosOperationArrays.get(n);

                        // The original value, not the converted testVal, is passed on to the
                        // range's operations.
                        return executeOperations(todosOperationArray, value, resultMap);
                    }
    		}
            }
            
            // -----------------------------------------------------

            if(this.dataType == 0)
            {
              int testVal = 0;

              try {
                  testVal = DataTypeHelper.getIntValue(value);
              }
              catch (DataTypeException e) {
                  throw new ExecutionException(this.operationName + " : " + e.getMessage());
              }
              for(int n=0; n<this.minNumbers.size(); n++)
              {
                  int min = (Integer)this.minNumbers.get(n);
                  int max = (Integer)this.maxNumbers.get(n);

                  if( testVal >= min && testVal <= max)
                  {
                      todosOperationArray = this.todosOperationArrays.get(n);

                      return executeOperations(todosOperationArray, value, resultMap);
                  }
              }
            }

            // -----------------------------------------------------

            if(this.dataType == 2)
            {
          	long testVal = 0;
          	
          	try {
          	    testVal = DataTypeHelper.getLongValue( value );
          	}
          	catch (DataTypeException e) {
          	    throw new ExecutionException(this.operationName + " : " + e.getMessage());
          	}
          	for(int n=0; n<this.minNumbers.size(); n++)
          	{
            	    long min = (Long)this.minNumbers.get(n);
            	    long max = (Long)this.maxNumbers.get(n);

                    if( testVal >= min && testVal <= max)
          	    {
                        todosOperationArray = this.todosOperationArrays.get(n);

                        return executeOperations(todosOperationArray, value, resultMap);
          	    }
    		}
            }

            // -----------------------------------------------------

            if(this.dataType == 3)
            {
                double testVal = 0;

                try {
                    testVal = DataTypeHelper.getDoubleValue( value );
                }
                catch (DataTypeException e) {
                    throw new ExecutionException(this.operationName + " : " + e.getMessage());
                }
                for(int n=0; n<this.minNumbers.size(); n++)
                {
                    double min = (Double)this.minNumbers.get(n);
                    double max = (Double)this.maxNumbers.get(n);

                    // For double and float, a NaN value fails both comparisons for every range, so
                    // it reaches the fallback.
                    if( testVal >= min && testVal <= max)
                    {
                        todosOperationArray = this.todosOperationArrays.get(n);

                        return executeOperations(todosOperationArray, value, resultMap);
                    }
                }
            }

            // -----------------------------------------------------

            if(this.dataType == 4)
            {
        	float testVal = 0;

        	try {
        	    testVal = DataTypeHelper.getFloatValue(value);
        	}
        	catch (DataTypeException e) {
        	    throw new ExecutionException(this.operationName + " : " + e.getMessage());
        	}
        	for(int n=0; n<this.minNumbers.size(); n++)
        	{
                    float min = (Float)this.minNumbers.get(n);
                    float max = (Float)this.maxNumbers.get(n);

                    if( testVal >= min && testVal <= max)
        	    {
                        todosOperationArray = this.todosOperationArrays.get(n);

                        return executeOperations(todosOperationArray, value, resultMap);
                    }
                }
            }

            // -----------------------------------------------------

            todosOperationArray = this.fallBackDo;

            // Reached when no range matched in the branch for the configured dataType.
            return executeOperations(todosOperationArray, value, resultMap);
    }
    
    
    @Override
    public Object execute( final Object value ) throws ExecutionException
    {
        // The single-argument form always throws, since this operation needs the result map.
        throw new ExecutionException("Method not supported. A map collection is requried.");
    }
    
    // -----------------------------------------------------------

    
    @Override
    public void toJava(JavaFormatterRenderer renderer)
    {
        // The type name found in Constants.dataTypes at the dataType index drives the generated
        // declarations and helper calls.
        generateJava(renderer, Constants.dataTypes[ this.dataType] );  // Short, Int etc.
    }


    private void generateJava(JavaFormatterRenderer out, String typePre)
    {
        // Long bounds get an 'l' suffix so that literals beyond int range, such as Long.MAX_VALUE
        // from the Max keyword, compile in the generated source.
        String l = "long".equalsIgnoreCase(typePre) ? "l" : "";
        // Capitalizes the first letter to pick the helper method: a name such as 'int' gives 'Int'
        // and therefore getIntValue.
        String typeValue = typePre.toUpperCase().substring(0,1) + typePre.toLowerCase().substring(1);

        String type      = typePre.toLowerCase();
        String valueVar  = "input_"+out.nextSuffix();
        String resultVar = "value_"+out.nextSuffix();

        // The generated code reads the parameter from resultMap by paramName, rather than
        // receiving the value directly as execute does.
        out.println("Object  "+ resultVar + " = resultMap.get(\""+this.paramName+"\");");
        out.println( type+" "+valueVar+" = 0;");
        out.println(valueVar+"  = DataTypeHelper.get"+typeValue+"Value( "+ resultVar +" ); // throws DataTypeException");

        for(int n=0; n<this.minNumbers.size(); n++)
        {
            // Emits an if/else-if chain in range order, so the first matching range wins, as in
            // execute. A long range [0,10] yields a test of the form (valueVar >= 0l) && (valueVar
            // <= 10l).
            out.println( (n>0?"else ":"") + "if( ("+valueVar+" >= "+this.minNumbers.get(n)+l+") && ("+valueVar+" <= "+this.maxNumbers.get(n)+l+") )");
            out.println("{").indent();

            List<ParameterOperation> todosOperationArray = this.todosOperationArrays.get(n);

            // Each range's operations write their own code inside the block, one indent level
            // deeper.
            for( ParameterOperation op : todosOperationArray)
                op.toJava(out);

            out.outdent().println("}");

        }

        // The fallback becomes the final else block; with no ranges it would be a bare block,
        // which init never allows.
        out.println(  (this.minNumbers.size()>0 ? "else" : "")).println("{").indent();

        for( ParameterOperation op : this.fallBackDo)
                op.toJava(out);

        out.outdent().println("}");
    }

}
