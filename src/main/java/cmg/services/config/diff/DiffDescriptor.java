package cmg.services.config.diff;

import java.util.LinkedList;
import java.util.List;

public class DiffDescriptor {
	
	/**
	 * Shared marker for "no difference". Callers test it by identity, so it must never receive
	 * sub-diffs.
	 */
	public static final DiffDescriptor NONE = new DiffDescriptor(DiffType.NONE, "NONE", null, null, null);		
	
	protected DiffType diffType = null;	
	protected String name = null;
	protected Object objA = null;
	protected Object objB = null;
	
	/**
	 * Stays null until the first add, so code reading it must handle null.
	 */
	List<DiffDescriptor> subDiffs = null;
		
	public DiffDescriptor(DiffType dt, String s, Object a, Object b, List<DiffDescriptor> aDiffs) {
		diffType = dt;
		name = s;
		objA = a;
		objB = b;
		subDiffs = aDiffs;
	}
	
	public DiffDescriptor(String s, Object a, Object b) {
		this(DiffType.DIFF_PROPERTY, s, a, b, null);
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		
		buff.append(diffType).append('\n');
		buff.append(name).append('\n');
		// Things get confusing if there is not a tab between the objects in
		// the two first printed lines
		buff.append(aAsString()).append('\t').append(bAsString());
		
		if (subDiffs != null) {
			for (DiffDescriptor d : subDiffs) {
				// Top-level children are passed this descriptor's own type, so children of the
				// same type are printed without an extra header or indent.
				d.subDiffToString(buff, diffType, "");
			}
		}
		
		return buff.toString();
	}
	
	protected String aAsString() {
		return String.valueOf(getObjA());
	}
	
	protected String bAsString() {
		return String.valueOf(getObjB());
	}
	
	protected void subDiffToString(StringBuffer buff, DiffType parent, String indent) {
		// Don't print an extra level where the type is the same as the parent's
		String newIndent = indent;
		// A header and two extra spaces of indent are added only when the type differs from the
		// parent's.
		if (!parent.equals(this.diffType)) {
			newIndent += "  ";
			buff.append('\n').append(indent).append(this.diffType);
		}
		buff.append('\n').append(newIndent).append(name).append('\n');
		// Things get confusing if there is not a tab between the objects 
		// in the two first printed lines
		buff.append(newIndent).append(aAsString()).append('\t').append(bAsString());
		
		if ((subDiffs != null) && (subDiffs.size() > 0)) {
			buff.append('\n');
			for (DiffDescriptor d : subDiffs) {
				d.subDiffToString(buff, this.diffType, newIndent);
			}
		}
	}
	
	public void add(DiffDescriptor dd) {
		if (subDiffs == null) {
			subDiffs = new LinkedList<DiffDescriptor>();
		}
		subDiffs.add(dd);
	}
	
	public List<DiffDescriptor> getDiffs() {
		return subDiffs;
	}
	
	public boolean gotDiffs() {
		return (subDiffs != null) && (subDiffs.size() > 0);
	}
	
	public Object getObjA() {
		return objA;
	}
	
	public Object getObjB() {
		return objB;
	}
	
	public DiffType getType() {
		return diffType;
	}
	
	public String getName() {
		return name;
	}
	
	
	/**
	 * Convenience method for adding lists
	 * If the value of lst is null nothing is added.
	 */
	public boolean addAll(List<DiffDescriptor> lst) {
		if (lst != null) {
			if (subDiffs == null) {
				subDiffs = new LinkedList<DiffDescriptor>();
			}
			return subDiffs.addAll(lst);
		} else {
			return false;
		}
	}
	
	/**
	 * Convenience method for adding bean differences.
	 * 
	 * @param name of the property.
	 * @param objA
	 * @param objB
	 */
	public void add(String name, Object objA, Object objB) {
		if (subDiffs == null) {
			subDiffs = new LinkedList<DiffDescriptor>();
		}
		subDiffs.add(new BeanDiff(name, objA, objB));
	}
}
