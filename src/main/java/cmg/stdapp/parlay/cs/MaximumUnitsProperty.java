/*
 * Validates a two-column matrix of unit types and their maximum values, one type per row. check()
 * reads each row as a pair of strings and handles the row in one of three ways: a row with both
 * cells empty is skipped, a row with only one cell filled is rejected, and a filled row must hold
 * an integer type and a decimal value. The first row that breaks any rule stops the check with an
 * IllegalStateException whose message gives the 1-based row number.
 */
package cmg.stdapp.parlay.cs;

import cmg.services.config.Profile;
import cmg.services.config.property.MatrixProperty;

import java.util.Hashtable;

/**
 * Property to specify maximum values per unit type.
 */
public class MaximumUnitsProperty extends MatrixProperty
{
	private static final long serialVersionUID = 8279371533136103066L;
	
	private static String[] header = {"Unit Type", "Maximum Value"};
	private static int[] sizes = {70, 30};

	
	public MaximumUnitsProperty(Profile profile, int version)
	{
		super(profile, version, 2, header, sizes);
	}
	
	@Override
	public void check()
			throws IllegalStateException
    {
        if (getType() != MATRIX)
            throw new IllegalStateException("Not valid values");
       
        Object[][] m = getMatrixValue();
        String typeStr = null, valueStr = null;
        
        // Keys are unit types already seen; each value is the 1-based row, as a string, where that
        // type first appeared, so a duplicate can name it.
        Hashtable<Integer, String> usedTypes = new Hashtable<Integer, String>();
        
        /*
         * Check for syntax errors
         */
        for (int i = 0; i < m.length; i++)
        {
        	typeStr = (String)m[i][0];
        	valueStr = (String)m[i][1];
        	
        	// Both cells empty means a blank row, so blank rows may sit between entries without
        	// failing the check.
        	if ((typeStr == null || typeStr.length() == 0) && (valueStr == null || valueStr.length() == 0))
        		continue;
        		
        	if ((typeStr == null || typeStr.length() == 0) && (valueStr != null && valueStr.length() > 0))
        	{
        		throw new IllegalStateException("Syntax error on line " + (i+1) + ": No unit type specified");
        	}
        	
        	if ((typeStr != null && typeStr.length() > 0) && (valueStr == null || valueStr.length() == 0))
        	{
        		throw new IllegalStateException("Syntax error on line " + (i+1) + ": No value specified for unit type " + typeStr);
        	}
        	
        	int type = 0;
        	
        	try
        	{
        		// parseInt takes only plain integers, so "3" passes while "3.0" or " 3" throws.
        		type = Integer.parseInt(typeStr);
        	}
        	catch (Throwable t)
        	{
        		throw new IllegalStateException("Syntax error on line " + (i+1) + ": Type " + typeStr + " is not a valid number");
        	}
        	
        	double d = 0.0;
        	try
        	{
        		d = Double.parseDouble(valueStr);
        	}
        	catch (Throwable t)
        	{
        		throw new IllegalStateException("Syntax error on line " + (i+1) + ": Value " + valueStr + " is not a valid decimal number");
        	}
        	
        	Integer key = new Integer(type);
        	
        	if (usedTypes.get(key) != null)
        	{
        		throw new IllegalStateException("Syntax error on line " + (i+1) + ": Type " + typeStr + " is already defined on line " + (usedTypes.get(key)));
        	}

        	usedTypes.put(key, Integer.toString(i+1));

        }
	}
}
