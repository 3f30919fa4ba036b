package cmg.services.config.runtimeprofile;

import cmg.util.NiftyCompareMethods;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Null-safe string comparison: null sorts before any string, two nulls are equal.
 */
public class StringComparator implements Comparator<String>, Serializable {

    private static final long serialVersionUID = 4829736215580418273L;

    public int compare(String s1, String s2) {
        if (s1 == null || s2 == null)
            return NiftyCompareMethods.compareObjects(s1, s2);
        // Reached only when both strings are non-null, so compareStrings never receives null.
        return NiftyCompareMethods.compareStrings(s1, s2);
    }
}
