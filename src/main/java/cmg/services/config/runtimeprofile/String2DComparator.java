/*
 * Compares two string matrices: 0 means both are null or have the same shape with every cell equal
 * under StringComparator.
 */
package cmg.services.config.runtimeprofile;

import java.io.Serializable;
import java.util.Comparator;

public class String2DComparator implements Comparator<String[][]>, Serializable {

    private static final long serialVersionUID = -2280576976537536642L;
    private static StringComparator strComp = new StringComparator();

    public int compare(String[][] o1, String[][] o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }

        // One null, or differing row counts or row lengths, gives 1 whichever argument it is, so
        // only zero versus nonzero carries meaning here.
        if (o1 == null || o2 == null) {
            return 1;
        }

        if (o1.length != o2.length) {
            return 1;
        }

        for (int counter = 0; counter < o1.length; counter++) {
            if (o1[counter].length != o2[counter].length) {
                return 1;
            }

            for (int counter2 = 0; counter2 < o1[counter].length; counter2++) {
                // Cells go row by row, left to right, and the first nonzero StringComparator
                // result is returned unchanged.
                int compareValue = strComp.compare(o1[counter][counter2], o2[counter][counter2]);
                if (compareValue != 0) {
                    return compareValue;
                }
            }
        }
        return 0;
    }
}
