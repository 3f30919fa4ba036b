/*
 * Holds a three-column matrix: a mount directory, a warning percentage and a stop percentage per
 * row. When no component config file exists, the constructor seeds a default value. Every matrix
 * set through setMatrixValue is validated at once by check, and any failure is rethrown as a
 * PropertyOutOfBoundsException carrying the original message.
 */
package cmg.services.config.property;

import cmg.services.Services;
import cmg.services.config.Profile;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.io.File;

/**
 * Matrix property holding, per line, a mount directory with a warning level and a stop level in percent.
 * 
 */
public class DiskWatcherProperty extends MatrixProperty
{
    /** ID for this class passed to superclass. */
    private static final long serialVersionUID = -7408538373572109505L;

    /**
     * Column sizes passed to the superclass, one per heading, in the same order as headings.
     */
    private static final int[] sizes = new int[]
    {
        50, 25, 25
    };

    private static final String[] headings = new String[]
    {
        "Mount Dir", "Warning Level %", "Stop Level %"
    };
    
    public static final String CONFIG_EXTENSION = ".ini";

    public DiskWatcherProperty(Profile context, int type)
    { 
        super(context, type, 3, headings, sizes);
        try
        {
            // The file name is the etc path, a separator, the component name, a dot, the local VM
            // component type and the ".ini" extension.
            File configFile = new File(Services.getEtcPath() + File.separator + Services.getComponentName() + "." + Services.getLocalVM().getComponentType()
            		+ CONFIG_EXTENSION);
            if(!configFile.exists())
            {
                // The default is given in string form, and the superclass turns it into matrix
                // rows.
                setMatrixValue("/var#90#97");
            }
        }
        catch(Exception e)
        {
            // Best effort
        }
    }

    public void setMatrixValue(Object[][] value) throws SetPropertyValueException
    {
    	try
    	{
    		// The superclass stores the value first, and check then validates what was stored.
    		super.setMatrixValue(value);
            check();
    	}
    	catch(IllegalStateException e)
    	{
    		throw new PropertyOutOfBoundsException(e.getMessage());
    	}
        catch(SetPropertyValueException e2)
        {
            throw new PropertyOutOfBoundsException(e2.getMessage());
        }
    }

    /**
     * A row with all three cells null or empty is skipped. Any other row needs all three cells,
     * with both levels integers in 1-100. The stop level must be at least the warning level:
     * warning "90" with stop "97" passes, and "90" with "90" passes.
     */
    public void check() throws IllegalStateException
    {
        // Only MATRIX is accepted; any other type always fails.
        if (getType() == MATRIX)
        {
            Object[][] entries = getMatrixValue();
            for (int i = 0; i < entries.length; i++)
            {
                // Cells are cast to String, so a cell holding another type fails here with
                // ClassCastException.
                String mountDir = (String) entries[i][0];
                String warningLevel = (String) entries[i][1];
                String stopLevel = (String) entries[i][2];

                // Only care about non-empty lines
                if( ( mountDir != null && mountDir.length() != 0 )
                		|| ( warningLevel != null && warningLevel.length() != 0 )
                		|| (stopLevel != null && stopLevel.length() != 0) )
                {
	                if(mountDir == null || mountDir.length() == 0)
	                {
	                    throw new IllegalStateException("Syntax error on line " + (i + 1) + ": No mount directory specified");
	                }
	                if(warningLevel == null || warningLevel.length() == 0)
	                {
	                    throw new IllegalStateException("Syntax error on line " + (i + 1) + ": No warning level specified");
	                }
	                if(stopLevel == null || stopLevel.length() == 0)
	                {
	                    throw new IllegalStateException("Syntax error on line " + (i + 1) + ": No stop level specified");
	                }
	                // warnPct is definitely assigned after the try, because its catch always
	                // throws.
	                int warnPct;
	                try
	                {
	                    warnPct = Integer.parseInt(warningLevel);
	                    if(warnPct < 1 || warnPct > 100)
	                    {
	                        // This IllegalStateException is not a NumberFormatException, so it
	                        // passes straight through the catch below.
	                        throw new IllegalStateException("Syntax error on line " + (i + 1) + ": Value " + warningLevel + " is not within allowed range 1-100");
	                    }
	                }
	                catch(NumberFormatException e)
	                {
	                	throw new IllegalStateException("Syntax error on line " + (i + 1) + ": Value " + warningLevel + " is not a valid number");
	                }
	                try
	                {
	                    int stopPct = Integer.parseInt(stopLevel);
	                    if(stopPct < 1 || stopPct > 100)
	                    {
	                        throw new IllegalStateException("Syntax error on line " + (i + 1) + ": Value " + stopLevel + " is not within allowed range 1-100");
	                    }
	                    // For example, warning "80" with stop "75" fails here, even though both
	                    // values are in range.
	                    if(stopPct < warnPct)
	                    {
	                        throw new IllegalStateException("Syntax error on line " + (i + 1) + ": Stop level (" + stopLevel + "%) must be higher or equal to warning level (" + warningLevel + "%)");
	                    }
	                }
	                catch(NumberFormatException e)
	                {
	                    throw new IllegalStateException("Syntax error on line " + (i + 1) + ": Value " + stopLevel + " is not a valid number");
	                }
                }
            }
        }
        else
            throw new IllegalStateException("Not valid values");
    }
}
