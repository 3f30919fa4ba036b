/*
 * Holds one result of comparing two property entries: the entry from each side and the kind of
 * difference, fixed at construction with no setters.
 */
package cmg.services.config.configupdate.propertyfilemigration;

public class Diff {
	enum DiffType {NONE, EQUAL, DELET, INSERT, MODIFY, KEY};

	private PropertyEntry myEntryA;
	private PropertyEntry myEntryB;

	private DiffType myType;

	public Diff(PropertyEntry entryA, PropertyEntry entryB, DiffType type) {
		myEntryA = entryA;
		myEntryB = entryB;
		myType = type;
	}

	public PropertyEntry getEntryA() {
		return myEntryA;
	}

	public PropertyEntry getEntryB() {
		return myEntryB;
	}

	public DiffType getDiffType() {
		return myType;
	}
}
