/*
 * Converts a value to one fixed target wrapper type and also writes Java source that performs the
 * same conversion. The target is one of eight java.lang types. It is chosen by init from the
 * Output element, or by either setDataType method, and all of these go through checkDataType;
 * until one of them runs, the target is String. execute branches first on the kind of input
 * (Number, Boolean, or anything else read as text) and then on the target. toJava emits the same
 * three-way branch as source that reads and writes resultMap under paramName.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.datatypeconverter;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Converts a datatype (java.lang) to another datatype.
 * Supported datatypes are Byte, Short, Integer, Long, Float, Double, Boolean and String.
 *
 *  <code>
 *  <DatatypeConverter paramname="firstname" order="0">
 *    <Output>Integer</Output>
 *  </DatatypeConverter >
 *  <DatatypeConverter paramname="lastname" order="1">
 *    <Output>String</Output>
 *  </DatatypeConverter >
 *  </code>
 *
 *
 */
public class DatatypeConverter extends AbstractBaseOperation
{
	private static final String TAG_OUTPUT = "Output";
	
	/**
	 * Target type for both execute and toJava; String until init or setDataType replaces it.
	 */
	private Class<?> to = String.class;
	
	/**
	 * Static, so it is filled once and shared by every instance; its order decides which class
	 * checkDataType returns when several names fit, for example "g" gives Long because Long comes
	 * before String.
	 */
	private static final List<Class<?>> supportedDataTypes = new ArrayList<Class<?>>();	
	static
	{
		supportedDataTypes.add(Integer.class);
		supportedDataTypes.add(Long.class);
		supportedDataTypes.add(Short.class);
		supportedDataTypes.add(Double.class);
		supportedDataTypes.add(Byte.class);
		supportedDataTypes.add(Float.class);
		supportedDataTypes.add(String.class);
		supportedDataTypes.add(Boolean.class);
	}

	@Override
	public void init(Node node) throws InitException 
	{
		super.init(node);
		// A null result from the Output lookup is rejected through throw_ToManyOrNoneTagException
		// before checkDataType sees it.
		String outputDataType = XMLMethods.getElementValue(TAG_OUTPUT, node);
		if (outputDataType == null)
		{
			throw_ToManyOrNoneTagException(TAG_OUTPUT);
		}
		to = checkDataType(outputDataType);
	}

	/**
	 * Matches on the end of the fully qualified class name, so both "Integer" and
	 * "java.lang.Integer" select java.lang.Integer; text that fits none of the eight names throws
	 * InitException.
	 */
	private static Class<?> checkDataType(String s) throws InitException
	{
		if (s == null)
		{
			throw new InitException("Invalid datatype null.");
		}
		for (int i = 0; i < supportedDataTypes.size(); i++)
		{
			Class<?> clazz = supportedDataTypes.get(i);
			if (clazz.getName().endsWith(s)) {
				return clazz;
			}
		}
		throw new InitException("Datatype '" + s + "' is not supported.");
	}

	/**
	 * <p>Allows datatype desired for output to be set directly via code. This can be useful if DatatypeConverter is constructed
	 * manually instead of by the DefinitionParser</p>
	 * @param s
	 * @throws InitException
	 */
	public void setDataType(String s) throws InitException
	{
		to = checkDataType(s);
	}

	/**
	 * <p>Allows datatype desired for output to be set directly via code. This can be useful if DatatypeConverter is constructed
	 * manually instead of by the DefinitionParser</p>
	 * @param type
	 * @throws InitException
	 */
	public void setDataType(Class<?> type) throws InitException
	{
	  // Passes the full class name, so each of the eight supported classes matches itself.
	  to = checkDataType(type.getName());
  }

	@Override
	public Object execute(Object o) throws ExecutionException
	{
		// Null passes through unchanged whatever the target is.
		if (o == null)
		{
			return null;
		}
		else if (o instanceof Number)
		{
			Number n = (Number) o;
			
			if ( (to == Boolean.class) )
			{
				// Handle the case where 1 = true and 0 = false
				if (n.shortValue() == 1)
				{
					return Boolean.TRUE;
				}
				else if (n.shortValue() == 0)
				{
					return Boolean.FALSE;
				}
				else
				{
					// Reached for values other than 0 and 1 after shortValue narrowing;
					// Boolean.valueOf yields true only for the text "true", so a number such as 5
					// gives false.
					return Boolean.valueOf(String.valueOf(n));
				}
			}
			else if (to == Long.class)
			{
				// Number targets use Java's primitive narrowing and widening, for example 300 to
				// Byte gives 44 and 2.9 to Integer gives 2.
				return n.longValue();
			}
			else if (to == Short.class)
			{
				return n.shortValue();
			}
			else if (to == Double.class)
			{
				return n.doubleValue();
			}
			else if (to == Byte.class)
			{
				return n.byteValue();
			}
			else if (to == Float.class)
			{
				return n.floatValue();
			}
			else if (to == Integer.class)
			{
				return n.intValue();
			}
			else if (to == String.class)
			{
        // Formats the original Number, so Integer 7 becomes "7" and Double 7.0 becomes "7.0".
        return String.valueOf(o);
			}
			else
			{
				// Reached only if the target is outside the eight supported types.
				throw new ExecutionException("Operation DatatypeConvert cannot convert to datatype: " + to);
			}
		}
		else if (o instanceof Boolean)
		{
		  Boolean b = (Boolean) o;
		  // true becomes 1 and false becomes 0, so true converted to Double gives 1.0 and to
		  // String gives "1".
		  int value = b.booleanValue() ? 1 : 0;
		  
		  if (to == Integer.class)
		  {
		    return value;
		  }
      else if (to == Long.class)
      {
        return (long) value;
      }
      else if (to == Short.class)
      {
        return (short) value;
      }
      else if (to == Double.class)
      {
        return (double) value;
      }
		  else if (to == Byte.class)
      {
        return (byte) value;
      }
		  else if (to == Float.class)
      {
        return (float) value;
      }
		  else if (to == String.class)
      {
        return String.valueOf(value);
      }
		  else if (to == Boolean.class)
      {
        return b;
      }
      else
      {
        throw new ExecutionException("Operation DatatypeConvert cannot convert to datatype: " + to);
      }
		}
		else
		{
			// Any other input, such as a String, is parsed from its String.valueOf text; for
			// example "42" to Integer gives 42, while "4.2" to Integer throws
			// NumberFormatException.
			String s = String.valueOf(o);
			try
			{
				if (Integer.class == to)
				{
					return Integer.valueOf(s);
				}
				else if (Long.class == to)
				{
					return Long.valueOf(s);
				}
				else if (Short.class == to)
				{
					return Short.valueOf(s);
				}
				else if (Double.class == to)
				{
					return Double.valueOf(s);
				}
				else if (Byte.class == to)
				{
					return Byte.valueOf(s);
				}
				else if (Float.class == to)
				{
					return Float.valueOf(s);
				}
				else if (Boolean.class == to)
				{
					// Boolean.valueOf never throws; any text other than "true" in any case gives
					// false.
					return Boolean.valueOf(s);
				}
				else if (String.class == to)
				{
					// Returns the input object itself, not its text s.
					return o;
				}
				else
				{
					throw new ExecutionException("Operation DatatypeConvert cannot convert to datatype: " + to);
				}
			} catch (NumberFormatException e)
			{
				// Turns a parse failure into an ExecutionException naming the text and the target
				// class.
				throw new ExecutionException("Could not convert '"+ s + "' to datatype: " + to.getName() + ". The value is not a valid number.");
			}
		}
	}
	
	

	/**
	 * The generated code converts the value and ends with:
	 * resultMap.put("<param-name>", <code-result>);
	 */
	@Override
	public void toJava( JavaFormatterRenderer r )
	{
	  // Each local variable name in the emitted code takes a suffix from r.nextSuffix().
	  final String value = "value_"+ r.nextSuffix();
		final String number = "number_"+ r.nextSuffix(); 
		r.println("Object " + value + " = resultMap.get(\"" + paramName + "\");");
		
		// The empty statement leaves a null value unchanged, so null is written back by the final
		// resultMap.put.
		r.println("if( " + value + " == null ) ;");
		r.println("else if( " + value + " instanceof Number )").println("{").indent();
			r.println("Number " + number + " = (Number)"+ value + ";");

			String tmp = "";
			// The emitted code maps 1 to true and 0 to false after shortValue, as execute does.
			if ( to == Boolean.class ) {
			  r.println("//handle the cases where 1 = true and 0 = false");
		    r.println("     if( " + number + ".shortValue() == 1 ) " + value + " = Boolean.TRUE;");
		    r.println("else if( " + number + ".shortValue() == 0 ) " + value + " = Boolean.FALSE;");
		    r.println("else " + value + " = Boolean.valueOf( String.valueOf(" + number + ") );");
	    } else {
	      if (to == Long.class)
			  {
			    tmp += number + ".longValue();";
			  }
			  else if (to == Short.class)
			  {
			    tmp += number + ".shortValue();";
			  }
			  else if (to == Double.class)
			  {
			    tmp += number + ".doubleValue();";
			  }
			  else if (to == Byte.class)
			  {
			    tmp += number + ".byteValue();";
			  }
			  else if (to == Float.class)
			  {
			    tmp += number + ".floatValue();";
			  } 
			  else if (to == Integer.class)
			  {
			    tmp += number + ".intValue();";
			  }
			  else if (to == String.class)
			  {
			    tmp += "String.valueOf(" + number + ");";
			  }
			  
			  // tmp already holds the trailing semicolon, so this completes the assignment
			  // statement.
			  r.println(value + " = " + tmp);
			}
		
		r.outdent().println("}").println("else if( " + value + " instanceof Boolean )").println("{").indent();
		
  		// For non-Boolean targets, the emitted code sets a short to 1 for true and 0 for false,
  		// then converts it with the target's valueOf.
  		if (to != Boolean.class) {
  		  final String boolVal = "boolVal_"+ r.nextSuffix();
        r.println("short " + boolVal + " = 0; //false");
        r.println("if( ((Boolean)" + value + ").booleanValue() )").indent().println("" + boolVal + " = 1;").outdent();
        
        // final output, <Type>.valueOf( boolVal ) - assign value again
          if (to == Integer.class) {
            tmp = Integer.class.getSimpleName();
          }
          else if (to == Long.class) {
            tmp = Long.class.getSimpleName();
          }
          else if (to == Short.class) {
            tmp = Short.class.getSimpleName();
          }
          else if (to == Double.class) {
            tmp = Double.class.getSimpleName();
          }
          else if (to == Byte.class) {
            tmp = Byte.class.getSimpleName();
          }
          else if (to == Float.class) {
            tmp = Float.class.getSimpleName();
          }
          else if (to == String.class) {
            tmp = String.class.getSimpleName();
          }
          
          // Byte.valueOf takes only a byte, so the short needs a cast; the other valueOf methods
          // accept a short through widening.
          tmp += ".valueOf( " + (to == Byte.class ? "(byte) " : "") + boolVal + " );";
          r.println(value + " = " + tmp);
    } else {
      // Boolean to Boolean keeps the value, as execute returns it.
      r.println("// A Boolean stays as it is.");
    }
		
  	r.outdent().println("}").println("else").println("{").indent();
			
  		boolean hasBug = false;
  		final String tmpName = "tmp_" + r.nextSuffix();
  		// Text form of the value, parsed by the target's valueOf below.
  		r.println("final String " + tmpName + " = String.valueOf( " + value + " );");
  		tmp = "";
			
  		if (to == Integer.class) {
  			tmp = Integer.class.getSimpleName();
  		}
  		else if (to == Long.class) {
  			tmp = Long.class.getSimpleName();
  		}
  		else if (to == Short.class) {
  			tmp = Short.class.getSimpleName();
  		}
  		else if (to == Double.class) {
  			tmp = Double.class.getSimpleName();
  		}
  		else if (to == Byte.class) {
  			tmp = Byte.class.getSimpleName();
  		}
		    else if (to == Float.class) {
  			tmp = Float.class.getSimpleName();
  		}
  		else if (to == Boolean.class) {
  			tmp = Boolean.class.getSimpleName();
  		}
  		else if (to == String.class) {
  			// For a String target, the conversion line is emitted as a comment, so the generated
  			// code keeps the original object as execute does.
  			r.println("// CHECK THIS");
  			r.println("// The XMLFormatter will return the orignal object, without doing a String.valueOf()");
  			r.println("// This is an error since the result may not be of type String, but to be");
  			r.println("// XMLFormatter compatible the correct code is commented below.");
  			tmp = String.class.getSimpleName();
  			hasBug = true;
  		}
			
  		tmp = tmp + ".valueOf( " + tmpName + " );";
  		if( hasBug )
  			r.println( "// " + value + " = " + tmp );
  		else
  			r.println( value + " = " + tmp );
		
  		r.outdent().println("}");
		
		// The converted value, or null, is always written back under paramName.
		r.println("resultMap.put(\"" + paramName + "\", " + value + " );");
	}
}
