package cmg.stdapp.diameter.frontend.routingTable;

public class TableHelper {

    private TableHelper() {
    }

    // the model is a matrix of cell values.
    // a row is contained when one matrix row has equal values in every column where both cells are non-null
    static public boolean isRowContainedInMatrix(final Object[] row, final Object[][] dataValues) {
        // An empty matrix falls through the loop and returns false; the loop bounds columns by the
        // matrix row, so row must have at least that many entries.
        final int rowCount = dataValues.length;
        if ((rowCount != 0) && (dataValues[0][0] == null)) {
            // ATTENTION dataValues might be not an empty array, even if there are no rows ?!
            return false;
        }
        // The first matrix row that matches wins; null cells on either side act as wildcards, so a
        // row of all nulls matches any row.
        for (int rowIdx = 0; rowIdx < rowCount; ++rowIdx) {
            boolean found = true;
            for (int colIdx = 0; colIdx < dataValues[rowIdx].length; ++colIdx) {
                if ((row[colIdx] == null) || (dataValues[rowIdx][colIdx] == null)) {
                    continue;
                }
                // Values are compared by their toString form, so an Integer 5 and a String "5"
                // count as equal.
                if (!row[colIdx].toString().equals(dataValues[rowIdx][colIdx].toString())) {
                    found = false;
                }
            }
            if (found) {
                return found;
            }
        }
        return false;
    }

}
