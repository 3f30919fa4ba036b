package ericsson.services.mms.pips.sdk.paroper.operations.numberformatter;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DataTypeException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.holders.DataTypeHelper;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The NumberFormatter class formats a number (value comming from parameter),
 * filling with zeros and with expecified decimal separator.
 *  
 * If input value is not a number,
 * an ExecutionException is thrown.
 */
public class NumberFormatter extends AbstractBaseOperation
{
    
	////////////////////////////////////////
	// CONSTANTS: Labels and Tags
	//
	private static final String TAG_DECIMALS            = "Decimals";
	private static final String ATT_MIN                 = "min";
	private static final String ATT_MAX                 = "max";   
	private static final String ATT_DECIMALSEPARATOR    = "decimalseparator";
	
	////////////////////////////////////////
	// READ REQUIRED PARAMETERS
	//
    private String                  minStr;
    /**
     * These start at 300 so the format keeps every fraction digit until init or a setter narrows
     * them; DecimalFormat caps digits for double at 340.
     */
    protected int                   min                   = 300;
    private String                  maxStr;
    protected int                   max                   = 300;
    private String                  decimalSeparatorStr   = ".";
    /**
     * Taken from the initializer above at construction, so the default separator is '.' until init
     * or setDecimalSeparator replaces it.
     */
    protected char                  decimalSeparatorChar  = decimalSeparatorStr.charAt(0);

    private DecimalFormatSymbols    decimalSymbol         = new DecimalFormatSymbols();
    private DecimalFormat           decimalFormat         = new DecimalFormat();

    /**
     * Creates new NumberFormatter
     */
    public NumberFormatter() 
    {
        // The symbols are reapplied to the format after every change, so a separator set here or
        // later only takes effect through setDecimalFormatSymbols.
        decimalSymbol.setDecimalSeparator(decimalSeparatorChar);
        decimalFormat.setDecimalFormatSymbols(decimalSymbol);
        decimalFormat.setMinimumFractionDigits(min);
        decimalFormat.setMaximumFractionDigits(max);
        // Grouping is off so large values print as one digit run, e.g. 1234567.5 gives
        // "1234567.50" with min=max=2, not "1,234,567.50".
        decimalFormat.setGroupingUsed(false);
    }


    /**
     *  Number formatter standard operation. Gets the value contained in the value object
     *  and it parses to double. If it cannot parse, an ExecutionException is thrown. If it 
     *  can parsed, it formats the value with the configured DecimalFormat, in order to get the
     *  result returned.
     *  @param value (Object) to be formatted.
     *  @return (Object) with user required format.
     *  @throws ExecutionException
     */
    public Object execute(Object value) throws ExecutionException
    {
        // A null value passes through as null rather than failing, so absent parameters stay
        // absent.
        if( value == null )
        {
            return null;
        }
        else
        {
            try
            {
                double dValue  = DataTypeHelper.getDoubleValue(value);
                // The returned object is a String from here on, not the original number type.
                value          = decimalFormat.format(dValue);
            }
            catch(DataTypeException dte)
            {
                // The original value is quoted in the message, since it is still unchanged when
                // conversion fails.
                throw new ExecutionException(this.operationName + " : " + "The value "+ value +" is not a number");
            }
        }

        return value;
    }

    /**
     * Standard operation init method. Once this init is called next parameters are set:
     * min -> minimum fraction digits.
     * max -> maximum fraction digits
     * decimalSeparator -> sets a new (@see DecimalFormatSymbols) and configure it as that
     * new decimal separator.
     * @param format_element (org.w3c.dom.Node) to be parsed in order to recover
     * min,max and decimalSeparator values.
     * @throws InitException
     */
    public void init(Node format_element) throws InitException
    {
    	super.init(format_element);
    	// Only the first Decimals element is read; further ones are ignored.
    	Vector    nodes     = XMLMethods.getElementsByTagName(TAG_DECIMALS, format_element);
    	Node      node;
        
    	if (nodes.size() == 0)
            throw new InitException (this.operationName + ": <" + TAG_DECIMALS +">is missing." );
    	else
    	{
    	    node    = (Node)nodes.get(0);
    	    minStr  = XMLMethods.getAttributeValue(ATT_MIN, node);
    	    
    	    if (minStr == null)
                throw new InitException(this.operationName + ":  Missing '"+ ATT_MIN +"' attribute in <"+TAG_DECIMALS+">." );
    	    
    	    try 
            { 
                // min is stored before the format is updated, so toJava later emits the same value
                // the runtime format uses.
                min = Integer.parseInt(minStr);
                decimalFormat.setMinimumFractionDigits(min);
            } 
            catch (NumberFormatException e) 
            { 
                throw new InitException(this.operationName + ":"+ ATT_MIN +"="+minStr+" is not a number in <"+TAG_DECIMALS+">.");
            }
    	    
    	    
    	    // Both min and max are required; a missing or non-numeric one aborts init with an
    	    // InitException.
    	    maxStr = XMLMethods.getAttributeValue(ATT_MAX, node);
            
            if (maxStr == null)
                throw new InitException(this.operationName + ":  Missing '" + ATT_MAX + "' attribute in <"+TAG_DECIMALS+">." );
            
    	    try 
            { 
                max = Integer.parseInt(maxStr);
                decimalFormat.setMaximumFractionDigits(max);
            } 
            catch (NumberFormatException e) 
            { 
                throw new InitException(this.operationName + ":"+ ATT_MAX +"="+maxStr+" is not a number in <"+TAG_DECIMALS+">.");
            }
            
            
            decimalSeparatorStr = XMLMethods.getAttributeValue(ATT_DECIMALSEPARATOR, node);
            
            // The separator is optional and keeps its previous value when absent; only the first
            // character of the attribute is used.
            if (decimalSeparatorStr != null)
            {
                decimalSeparatorChar = decimalSeparatorStr.charAt(0);
                decimalSymbol.setDecimalSeparator(decimalSeparatorChar);
                decimalFormat.setDecimalFormatSymbols (decimalSymbol);
            }
            
    	}
    }

    /**
     * Set a new minimum fraction digits. 
     * @param minStr (String) with new value.
     * @throws NumberFormatException.
     */
    public void setMin(String minStr) throws NumberFormatException
    {
        // A non-numeric string throws NumberFormatException and leaves min and the format
        // unchanged.
        this.min = Integer.parseInt(minStr);
        decimalFormat.setMinimumFractionDigits(min);
    }

    /**
     * Set a new maximum fraction digits. 
     * @param maxStr (String) with new value.
     * @throws NumberFormatException.
     */
    public void setMax(String maxStr) throws NumberFormatException
    {
        this.max = Integer.parseInt(maxStr);
        decimalFormat.setMaximumFractionDigits(max);
    }

    /**
     * Set a new decimal separator char. 
     * @param decSepString (String) with new value.
     */
    public void setDecimalSeparator(String decSepString)
    {
        // Only the first character counts; an empty string throws StringIndexOutOfBoundsException
        // before anything changes.
        decimalSeparatorChar = decSepString.charAt(0);
        decimalSymbol.setDecimalSeparator(decimalSeparatorChar);
        decimalFormat.setDecimalFormatSymbols(decimalSymbol);
    }
    
    
    /**
     * Emits code that rebuilds the same format from the current min, max and separator, so these
     * must be set before this is called.
     */
    public void toJava( JavaFormatterRenderer jfr )
    {
        jfr.println( "{" ).indent();
        // The separator goes into a char literal unescaped, so it must be a character that is
        // valid between single quotes.
        jfr.println( "Object paramValue = formatNumber(resultMap.get(\"" + paramName + "\"), "+min+", "+max+", '"+decimalSeparatorChar+"');" );
        jfr.println( "resultMap.put(\"" + paramName + "\", paramValue);" );
        jfr.outdent().println( "}" );
        
        
        //  building formatNumber method
        String method = "";
        
        method += "    private String formatNumber(Object value, int min, int max, char separator)\n";
        method += "    {\n";
        method += "        DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols();\n";
        method += "        DecimalFormat decimalFormat = new DecimalFormat();\n";
        method += "        \n";
        method += "        decimalSymbol.setDecimalSeparator(separator);\n";
        method += "        \n";
        method += "        decimalFormat.setDecimalFormatSymbols(decimalSymbol);\n";
        method += "        decimalFormat.setMinimumFractionDigits(min);\n";
        method += "        decimalFormat.setMaximumFractionDigits(max);\n";
        method += "        decimalFormat.setGroupingUsed(false);\n";
        method += "        \n";
        method += "        decimalSymbol.setDecimalSeparator(separator);\n";
        method += "        decimalFormat.setDecimalFormatSymbols (decimalSymbol);\n";
        method += "        \n";
        // The generated code parses String.valueOf(value), so a non-numeric value throws
        // NumberFormatException there instead of an ExecutionException.
        method += "        if (value == null) return null;\n";
        method += "        double doubleValue = Double.parseDouble(String.valueOf(value));\n";
        method += "        return decimalFormat.format(doubleValue);\n";
        method += "    }\n";
        
        // Stored under a fixed key, so several formatters share one formatNumber helper whose
        // settings come in as arguments.
        jfr.getMethods().put("formatNumber", method );
    }
}
