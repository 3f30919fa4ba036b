/*
 * Generates a random integer in a configured half-open range, either directly through execute or
 * as generated Java source through toJava. init reads Datatype, Min and Max from the operation's
 * XML node, accepts only "Integer" and requires Min to be strictly below Max. execute and toJava
 * both branch on that same dataType field. toJava emits one shared Random member and one helper
 * method per renderer, keyed by name, then a line storing the value under paramName.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.randomNumberGenerator;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Random;

import org.w3c.dom.Node;

/*******
Example of usage:

<Operation name="RandomNumberGenerator">
	<Datatype>Integer</Datatype>
	<Min>500</Min>
	<Max>1000</Max>
</Operation>

Config file for random number generation.
 *******/

public class RandomNumberGenerator extends AbstractBaseOperation
{
	private static final String TAG_DATATYPE = "Datatype";
	private static final String TAG_MIN = "Min";
	private static final String TAG_MAX = "Max";

	private String dataType = "";
	private int minIntegerSize = 0;
	private int maxIntegerSize = 0;
	private final Random random = new Random(System.nanoTime());

	private static final String randomMember = "randomNumberGenerator";
	private static final String generateIntegerRandom = "generateIntegerRandom";
	private static final String generateLongRandom = "generateLongRandom";

	@Override
	public void init(Node definition) throws InitException
	{
		super.init(definition);

		dataType = XMLMethods.getElementValue(TAG_DATATYPE, definition);
		if (dataType == null)
		{
			throw new InitException(operationName + ": <" + TAG_DATATYPE + "> parameter is missing.");
		}
		if ("Integer".equals(dataType))
		{
			String minValue = XMLMethods.getElementValue(TAG_MIN, definition);
			if (minValue == null)
			{
				throw new InitException(operationName + ": <" + TAG_MIN + "> parameter is missing.");
			}
			// Integer.parseInt throws NumberFormatException for non-numeric text, which is not
			// wrapped in InitException.
			minIntegerSize = Integer.parseInt(minValue);

			String maxValue = XMLMethods.getElementValue(TAG_MAX, definition);
			if (maxValue == null)
			{
				throw new InitException(operationName + ": <" + TAG_MAX + "> parameter is missing.");
			}
			maxIntegerSize = Integer.parseInt(maxValue);
			
			// Keeps maxIntegerSize - minIntegerSize positive, because Random.nextInt throws
			// IllegalArgumentException for a bound of zero or less.
			if (minIntegerSize >= maxIntegerSize)
			{
				throw new InitException(operationName + ": <" + TAG_MAX + "> parameter is smaller or equal to <" + TAG_MIN + ">.");
			}
		}
		else
		{
			throw new InitException(operationName + ": <" + dataType + " is not a valid value for " + TAG_DATATYPE + ">.");
		}
	}

	@Override
	public Object execute(Object input) throws ExecutionException
	{
		if ("Integer".equals(dataType))
		{
			return generateIntegerNumber(minIntegerSize, maxIntegerSize);
		}
		else
		{
			// Reached only when dataType was changed after init through setDatatype.
			return null;
		}
	}

	public Object generateIntegerNumber(int minSize, int maxSize)
	{
		// Max is excluded: with Min 500 and Max 1000, nextInt(500) yields 0..499, so the result is
		// 500..999.
		return random.nextInt(maxSize - minSize) + minSize;
	}

	public void setMaxInteger(int intSize)
	{
		this.maxIntegerSize = intSize;
	}

	public void setMinInteger(int intSize)
	{
		this.minIntegerSize = intSize;
	}

	public void setDatatype(String datatype)
	{
		this.dataType = datatype;
	}

	@Override
	public void toJava(JavaFormatterRenderer renderer)
	{
		// Several operations can share one renderer, so the Random member is declared once under
		// its fixed key.
		if (!renderer.getMembers().containsKey(randomMember))
		{
			renderer.getMembers().put(randomMember, "private final Random " + randomMember + " = new Random(System.nanoTime());");
		}

		if ("Integer".equals(dataType))
		{
			// The helper is likewise added once, even if many Integer generators are rendered.
			if (!renderer.getMethods().containsKey(generateIntegerRandom))
			{
				StringBuilder method = new StringBuilder();
				method.append("\n");
				method.append("\n").append("    private Object generateIntegerRandom(int min, int max)");
				method.append("\n").append("    {");
				method.append("\n").append("        return Integer.valueOf(" + randomMember + ".nextInt(max-min)+min);");
				method.append("\n").append("    }");
				renderer.getMethods().put(generateIntegerRandom, method.toString());
			}

			// The bounds are written as literals from the current fields, so this must run after
			// init or the setters.
			renderer.println("resultMap.put(\"" + paramName + "\", " + generateIntegerRandom + "(" + minIntegerSize + ", " + maxIntegerSize + ") );");
		}
	}

}
