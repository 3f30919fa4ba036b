/*
 * Records a link found on only one side: a alone gives A_LINK, b alone B_LINK; both or neither
 * throws IllegalArgumentException.
 */
package cmg.services.config.diff;

public class LinkDiff extends DiffDescriptor {

	public LinkDiff(String a, String b) {
		super((a != null && b == null) ? DiffType.A_LINK : DiffType.B_LINK, "", a, b, null);
		if ((a == null && b == null) || (a != null && b != null)) {
			throw new IllegalArgumentException("Link differences can only be either A or B, not both or none. " +
					"A(" + a + ") B(" + b + ")");
		}
	}
}
