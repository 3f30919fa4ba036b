package ericsson.services.mms.pips.sdk.paroper.operations.numberbaseconverter;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DataTypeException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.holders.DataTypeHelper;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Vector;

import org.w3c.dom.Node;

/***This class is used to converted from one number base to another :DEC<-->HEX<-->BIN<-->OCT. The XML tag looks like that:
 * <Convert from="DEC" to="HEX"/>
 * the from and to can take values : DEC, HEX , BIN , OCT
 * from is the number base of the input value and to is the number base of the converted value
 **/
public class NumberBaseConverter extends AbstractBaseOperation {

	/** used to retrieve inforamtion about convertion type: from and to */
	private static final String TAG_CONVERT = "Convert";
	/** hold infromation about from number base */
	private static final String ATTR_FROM = "from";
	/** hold infromation about target number base */
	private static final String ATTR_TO = "to";
	/** holds inforamation about the from convertion */
	private String from;
	/** holds inforamation about the to convertion */
	private String to;
	/** constat for the string used to represent DEC in xml */
	private static final String DEC_STR = "DEC";
	/** constat for the string used to represent HEX in xml */
	private static final String HEX_STR = "HEX";
	/** constat for the string used to represent BIN in xml */
	private static final String BIN_STR = "BIN";
	/** constat for the string used to represent OCT in xml */
	private static final String OCT_STR = "OCT";
	/** constat for the int used to represent DEC in java */
	private static final int DEC = 0;
	/** constat for the int used to represent HEX in java */
	private static final int HEX = 1;
	/** constat for the int used to represent BIN in java */
	private static final int BIN = 2;
	/** constat for the int used to represent OCT in java */
	private static final int OCT = 3;
	/** stored the category of from conversion */
	private int fromPath = 0;
	/** stored the category of to conversion */
	private int toPath = 0;
	/** the allowed parameters for from and to */
	private static String[] allowedFormats = { DEC_STR, HEX_STR, BIN_STR, OCT_STR };

	/**
	 * reads the operation configuration and validates the from and to number bases
	 */
	@Override
	public void init(Node node) throws InitException
	{
		super.init(node);

		// Only the first Convert element is read; later ones are ignored.
		Vector<Node> isize = XMLMethods.getElementsByTagName(TAG_CONVERT, node);
		// the convert element is mandotory
		if (isize.size() == 0) throw_ToManyOrNoneTagException(TAG_CONVERT);
		// read convert config
		Node convertNode = isize.get(0);
		from = XMLMethods.getAttributeValue(ATTR_FROM, convertNode);

		if (from == null) throw_MissingAttributeException(TAG_CONVERT, ATTR_FROM, null);

		// The base is checked here before it is mapped, so setFromPath's own error branch is
		// reached only through other callers.
		if (!validAttribute(from)) { throw new InitException(this.operationName + " : " + ATTR_FROM + "=" + from + " is not a valid numberbase."); }
		setFromPath();

		to = XMLMethods.getAttributeValue(ATTR_TO, convertNode);
		if (to == null) throw_MissingAttributeException(TAG_CONVERT, ATTR_TO, null);
		if (!validAttribute(to)) { throw new InitException(this.operationName + " : " + ATTR_TO + "=" + to + " is not a valid numberbase>."); }
		setToPath();

	} // end of init

	/**
	 * override parent method<br/>
	 * this method convert the value to another number base
	 * 
	 * @throws ExecutionException
	 */
	@Override
	public Object execute(Object value) throws ExecutionException
	{

		// A null input passes through as null, with no conversion and no error.
		if (value == null) return null;

		try {
			String strValue = null;
			long aLong = 0;
			// Strings are parsed in the configured source base; any other type is first read as a
			// long and turned into decimal text.
			if (value instanceof String)
				strValue = (String) value;
			else
			{
				aLong = DataTypeHelper.getLongValue(value);
				strValue = String.valueOf(aLong);
			}
			// Non-String input is rendered in decimal, so it is always parsed in base 10 whatever
			// the source base.
			if (fromPath == DEC || !(value instanceof String))
				aLong = Long.parseLong(strValue, 10);
			else if (fromPath == HEX)
				aLong = Long.parseLong(strValue, 16);
			else if (fromPath == BIN)
				aLong = Long.parseLong(strValue, 2);
			else if (fromPath == OCT) aLong = Long.parseLong(strValue, 8);

			if (toPath == DEC)
				return Long.toString(aLong);
			else if (toPath == HEX)
				return Long.toHexString(aLong);
			else if (toPath == BIN)
				return Long.toBinaryString(aLong);
			else if (toPath == OCT) return Long.toOctalString(aLong);
		} catch (NumberFormatException e)
		{
			// Parse failures from any base are all reported as a value that is not a number.
			throw new ExecutionException(operationName + " : The parameter " + value + " is not a number");
		} catch (DataTypeException dte)
		{
			throw new ExecutionException(operationName + " : " + dte.getMessage());
		}
		// if none match return the value
		return value;
	}

	@Override
	public void toJava(JavaFormatterRenderer renderer)
	{
		// Each variable takes its own suffix so several conversions can share one generated
		// method.
		String value = "value_" + renderer.nextSuffix();
		String in = "in_" + renderer.nextSuffix();
		String aL = "aLong_" + renderer.nextSuffix();

		// The generated code reads and overwrites the parameter in resultMap under the same name.
		renderer.println("Object " + value + " = resultMap.get(\"" + paramName + "\");");
		renderer.println("String " + in + " = null;");
		renderer.println("long " + aL + " = 0;");
		renderer.println("if (" + value + " instanceof String)");
		renderer.println("{");
		renderer.indent();
		renderer.println(in + " = (String)" + value + ";");
		renderer.outdent();
		renderer.println("}");
		renderer.println("else");
		renderer.println("{");
		renderer.indent();
		renderer.println(aL + " = DataTypeHelper.getLongValue(" + value + ");");
		renderer.println(in + " = String.valueOf(" + aL + ");");
		renderer.outdent();
		renderer.println("}");
		renderer.println("");

		// Only the branch for the configured bases is emitted, so the generated code has no
		// runtime base choice. Non-String input already holds its value, so only Strings are parsed.
		String parse = "if (" + value + " instanceof String) " + aL + " = Long.parseLong(" + in + ", ";
		if (this.fromPath == DEC)
			renderer.println(parse + "10);");
		else if (this.fromPath == HEX)
			renderer.println(parse + "16);");
		else if (this.fromPath == BIN)
			renderer.println(parse + "2);");
		else if (this.fromPath == OCT) renderer.println(parse + "8);");

		if (this.toPath == DEC)
			renderer.println("resultMap.put(\"" + paramName + "\", Long.toString(" + aL + "));");
		else if (this.toPath == HEX)
			renderer.println("resultMap.put(\"" + paramName + "\", Long.toHexString(" + aL + "));");
		else if (this.toPath == BIN)
			renderer.println("resultMap.put(\"" + paramName + "\", Long.toBinaryString(" + aL + "));");
		else if (this.toPath == OCT) renderer.println("resultMap.put(\"" + paramName + "\", Long.toOctalString(" + aL + "));");

		renderer.println("");

	}

	/**
	 * Method used to determine if the Convert element was created properly
	 * 
	 * @param attr
	 *            The attribute to be tested
	 * @return true if the attribute to be tested is among the the constants
	 *         {DEC,HEX,BIN,OCT}
	 */
	private boolean validAttribute(String attr)
	{
		// The match ignores case, so "hex" and "Hex" are accepted like "HEX".
		for (int i = 0; i < allowedFormats.length; i++)
		{
			if (allowedFormats[i].equalsIgnoreCase(attr)) return true;
		}

		return false;
	}

	/**
	 * Set the from attribute of the convertion
	 * 
	 * @param from
	 *            the from attribute of the convertion
	 */
	public void setFrom(String from)
	{
		// Only the String is stored; fromPath is set only in init, so this setter alone does not
		// change execute.
		this.from = from;
	}

	/**
	 * Set the to attribute of the convertion
	 * 
	 * @param to
	 *            the to attribute of the convertion
	 */
	public void setTo(String to)
	{
		// Only the String is stored; toPath is set only in init, so this setter alone does not
		// change execute.
		this.to = to;
	}

	/**
	 * This method is used to map the from String read from xml configuration to the int code of its number base
	 * 
	 * @throws InitException
	 *                 when from has an invalid value that do not appear in the [DEC, HEX, BIN, OCT] range
	 */
	private void setFromPath() throws InitException
	{
		// The comparison ignores case, like validAttribute.
		if (this.from.equalsIgnoreCase(DEC_STR))
			this.fromPath = DEC;
		else if (this.from.equalsIgnoreCase(HEX_STR))
			this.fromPath = HEX;
		else if (this.from.equalsIgnoreCase(BIN_STR))
			this.fromPath = BIN;
		else if (this.from.equalsIgnoreCase(OCT_STR))
			this.fromPath = OCT;
		else
			throw new InitException("Error setting fromPath from= " + this.from + " invalid value.");
	}

	/**
	 * This method is used to map the to String read from xml configuration to the int code of its number base
	 * 
	 * @throws InitException
	 *                 when to has an invalid value that do not appear in the [DEC, HEX, BIN, OCT] range
	 */
	private void setToPath() throws InitException
	{
		if (this.to.equalsIgnoreCase(DEC_STR))
			this.toPath = DEC;
		else if (this.to.equalsIgnoreCase(HEX_STR))
			this.toPath = HEX;
		else if (this.to.equalsIgnoreCase(BIN_STR))
			this.toPath = BIN;
		else if (this.to.equalsIgnoreCase(OCT_STR))
			this.toPath = OCT;
		else
			throw new InitException(this.operationName + " : Error settting toPath to= " + this.to + " invalid value.");
	}

} // end of class NumberBaseConverter
