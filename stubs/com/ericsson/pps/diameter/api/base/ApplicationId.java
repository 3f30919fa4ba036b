// Stand-in for the Diameter SCAP API's application id (vendor, accounting and authentication application ids).
package com.ericsson.pps.diameter.api.base;

public class ApplicationId extends com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId {
	private static final long serialVersionUID = 1L;

	public ApplicationId(long vendorId, long acctApplId, long authApplId) {
		super(vendorId, acctApplId, authApplId);
	}
}
