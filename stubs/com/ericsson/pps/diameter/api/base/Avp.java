// Stand-in for the Diameter SCAP API's AVP: the same AVP as the base API's, whose grouped data decodes into AVPs
// of this kind.
package com.ericsson.pps.diameter.api.base;

import java.util.List;

public class Avp extends com.ericsson.pps.diameter.rfcapi.base.avp.Avp {
	private static final long serialVersionUID = 1L;

	public Avp() {
	}

	public Avp(int code) {
		super(code);
	}

	public Avp(com.ericsson.pps.diameter.rfcapi.base.avp.Avp other) {
		super(other);
	}

	/** Grouped data holding the one AVP. */
	public void setData(com.ericsson.pps.diameter.rfcapi.base.avp.Avp avp) {
		setData(java.util.Collections.singletonList(avp));
	}

	@Override
	protected com.ericsson.pps.diameter.rfcapi.base.avp.Avp newSubAvp() {
		return new Avp();
	}

	/** The sub-AVPs, each an AVP of this kind. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List getDataAsGroup() throws com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException {
		return super.getDataAsGroup();
	}
}
