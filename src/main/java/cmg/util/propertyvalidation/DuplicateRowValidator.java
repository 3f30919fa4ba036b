package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * If run on a property the combination of values in listed columns must be unique
 * 
 */
public class DuplicateRowValidator implements Validator {
	private static final long serialVersionUID = -1682856470578522235L;

	private int[][] columnPattern;

    /**
     * @param columnPatterns
     *            A list of int arrays, each int array describes a column
     *            pattern, in which all combinations of values of the listed
     *            columns must be unique. Rows with only empty values in the
     *            pattern are ignored.
     */
    public DuplicateRowValidator(int[]... columnPatterns) {
	this.columnPattern = columnPatterns;
    }

    @Override
    public boolean validate(Property p, List<CharSequence> errors)
	    throws PropertyOutOfBoundsException, SetPropertyValueException {
	// Default to checking for duplicates across all columns
	if (columnPattern.length == 0) {
	    // With no patterns given, the first call fills in one pattern over all columns, and the
	    // field keeps it for later calls.
	    columnPattern = new int[1][p.getHeadings().length];
	    for (int i = 0; i < columnPattern[0].length; i++) {
		columnPattern[0][i] = i;
	    }
	}

	boolean retVal = true;

	for (int[] column : columnPattern) {
	    // values of the earlier rows, used to find duplicates
		Map<Integer, String> addedThisRow = new HashMap<Integer, String>();
		Object[][] matrixAsDisplayValue = p
				.getMatrixAsDisplayValue();
		for (int row = 0; row < matrixAsDisplayValue.length; row++) {
			StringBuilder s = new StringBuilder();

			// Every value is followed by '\n', so joined values stay apart. Example: "a","bc" and
			// "ab","c" give different keys.
			for (int column2 : column) {
				if(matrixAsDisplayValue[row][column2] != null){
					s.append(matrixAsDisplayValue[row][column2]);
				}
				s.append('\n');
			}
			// ignore lines containing only null values
			if(s.length() == column.length){
				continue;
			}
			// Each row is compared with all earlier rows, so every repeat after the first is
			// reported.
			if (addedThisRow.containsValue(s.toString())) {
				String headingsAsString = findHeadings(p, column);
				retVal = false;
				// One error is added for each column in the pattern, so every involved cell is
				// marked.
				for (int col : column) {
					errors.add(new CellError("Error on line " + (row + 1)
							+ ": The combination of values ("
							+ headingsAsString
							+ ") must be uniqe among all rows   ", row, col));
				}
			}
			addedThisRow.put(row, s.toString());
		}

	}

	return retVal;
    }

    /**
     * Helper method fo generating human readable messages about duplicates
     * 
     * @param p
     * @param column
     */
    private String findHeadings(Property p, int[] column) {
	StringBuilder buf = new StringBuilder();

	for (int i = 0; i < column.length; i++) {
	    buf.append(p.getHeadings()[column[i]]);
	    if (i < column.length - 1) {
		buf.append(", ");
	    }
	}

	return buf.toString();
    }

}
