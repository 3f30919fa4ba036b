package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.util.LinkedList;
import java.util.List;

public abstract class TableColumnValidator implements Validator {

    private final int myColumn;

    public TableColumnValidator(int column) {
        this.myColumn = column;
    }

    public boolean validate(Property property, List<CharSequence> messages) throws PropertyOutOfBoundsException,
                                                                           SetPropertyValueException {
        Object[][] values = property.getMatrixValue();
        // The column is checked only against the first row; an empty matrix throws
        // ArrayIndexOutOfBoundsException here.
        if (myColumn >= values[0].length) {
            return false;
        }

        // Evaluate every row that is not completely empty.
        int i = 0;
        for (Object[] row : values) {
            boolean rowisEmpty = true;
            for (Object a : row) {
                // A row counts as empty only when every cell is null or the empty string.
                if (a != null && !"".equals(a)) {
                    rowisEmpty = false;
                    break;
                }
            }

            if (!rowisEmpty) {
                List<CharSequence> cellValidationMessages = new LinkedList<CharSequence>();
                boolean cellValidationResult = validateColumn(row[myColumn], cellValidationMessages);
                if (!cellValidationResult) {
                    // Failures are reported as CellError entries in messages, holding the 0-based
                    // row index and that cell's detail messages.
                    messages.add(new CellError(i, myColumn, cellValidationMessages));
                }

            }
            i++;
        }

        // The result is always false, so callers must tell success from failure by the CellError
        // entries added to messages.
        return false;

    }

    /**
     * Convenience method to validate a column. Contains the logic for validating a certain column.
     * 
     * @param columnValue
     * @param cellValidationMessages
     *            A list to add detailed messages to, if the validation fails.
     */
    public abstract boolean validateColumn(Object columnValue, List<CharSequence> cellValidationMessages);

}
