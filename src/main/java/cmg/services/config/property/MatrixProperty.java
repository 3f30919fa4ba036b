package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.util.propertyvalidation.Validator;

/**
 * Configuration property for a table where the user can enter values in table fields on an N*n matrix.
 * <p>
 * Fields can have tooltips that describe in short what to put in.
 * <p>
 * The class also supports fields that contain password String types.
 */
public class MatrixProperty extends Property
{
    /**
     * numColumns gives the column count; headings and sizes have one entry per column.
     */
    public MatrixProperty(Profile context, int type, int numColumns, String[] headings, int[] sizes, Validator... validators)
	{
		super(context, type, numColumns, headings, sizes, validators);
	}

    /**
     * passwords marks, per column, which cells hold password text.
     */
    public MatrixProperty(Profile context, int type, int numColumns, String[] headings, int[] sizes, boolean[] passwords)
    {
		super(context, type, numColumns, headings, sizes, passwords);
    }

	public MatrixProperty(Profile context, int type, int numColumns, String[] headings, int[] sizes, Object[] options, Validator... validators)
	{
		super(context, type, numColumns, headings, sizes, options, validators);
	}
    
	/**
	 * In this overload and the next two the int is named numRows, yet it sits in the same position
	 * where the earlier overloads pass numColumns.
	 */
	public MatrixProperty(Profile context, int type, int numRows, String[] headings, int[] sizes, Object[] options, String[] tooltips, Object[][] value, Validator... validators)
	{
		super(context, type, numRows, headings, sizes, options, tooltips, value, validators);
	}

    public MatrixProperty(Profile context, int type, int numRows, String[] headings, int[] sizes, Object[] options, String[] tooltips, Validator... validators)
    {
        super(context, type, numRows, headings, sizes, options, tooltips, validators);
    }

    /**
     * This overload is the only one that takes passwords together with tooltips and an initial
     * value.
     */
    public MatrixProperty(Profile context, int type, int numRows, String[] headings, int[] sizes, boolean[] passwords, String[] tooltips, Object[][] value)
    {
        super(context, type, numRows, headings, sizes, passwords, tooltips, value);
    }

}
