/*
 * ASCII string node that differs from its parent only in the AVP type number it reports.
 */
package cmg.stdapp.diameter.model;

class IPFilterRuleNode extends AsciiStringNode {

	public IPFilterRuleNode(final String name, final int code, 
							final int vendorId, final boolean hasMFlag) {
		super(name, code, vendorId, hasMFlag);
	}

	@Override
	public int getAvpType() {
		return 14;
	}
}
