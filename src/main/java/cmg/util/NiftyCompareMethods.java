/*
 * Orders values with null first, then by runtime class name; compare and compareStrings apply
 * natural ordering only when both values share a class.
 */
package cmg.util;

public class NiftyCompareMethods {
	public static int compareObjects(Object o1, Object o2)
	{
		int comp_val = 0;
		if (o1 == null && o2 == null)
		{
			comp_val = 0;
		}
		else if ((o1 == null && o2 != null) && (comp_val == 0))
		{
			comp_val = -1;
		}
		else if ((o1 != null && o2 == null) && (comp_val == 0))
		{
			comp_val = 1;
		}
		if (comp_val == 0 && o1 != null && o2 != null)
		{
			// Values of different types are ordered by class name alone, so an Integer sorts
			// before a Long and compareTo is never called.
			comp_val = (o1.getClass().getName())
			           .compareTo((o2.getClass().getName()));
		}
		return comp_val;
	}

	public static int compare(Comparable o1, Comparable o2)
	{
		int comp_val = 0;
		if (o1 == null && o2 == null)
		{
			comp_val = 0;
		}
		else 
		{
			comp_val = compareObjects(o1, o2);
			// Zero here means neither value is null and both have the same class, so compareTo
			// never receives null.
			if (comp_val == 0)
		    {
		      comp_val = o1.compareTo(o2);
		    }
		}

		return comp_val;
	}

	public static int compareStrings(String s1, String s2)
	{
		int comp_val = 0;
		comp_val = compareObjects(s1, s2);
		if (comp_val == 0 && s1 != null && s2 != null)
		{
			comp_val = s1.compareTo(s2);
		}
		return comp_val;
	}

}
