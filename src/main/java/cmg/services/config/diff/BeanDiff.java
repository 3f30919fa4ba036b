/*
 * Records a DIFF_BEAN difference for one named value, starting with no sub-differences.
 */
package cmg.services.config.diff;

public class BeanDiff extends DiffDescriptor {
	
	public BeanDiff(String name, Object a, Object b) {
		super(DiffType.DIFF_BEAN, name, a, b, null);
	}
}
