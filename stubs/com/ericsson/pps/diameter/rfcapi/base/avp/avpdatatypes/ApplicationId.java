// Stand-in for the Diameter stack's application id: a vendor id with an accounting and an authentication
// application id, as announced in CER/CEA (Vendor-Specific-Application-Id) and used for routing.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import java.io.Serializable;

public class ApplicationId implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long vendorId;
	private final long acctApplId;
	private final long authApplId;

	public ApplicationId(long vendorId, long acctApplId, long authApplId) {
		this.vendorId = vendorId;
		this.acctApplId = acctApplId;
		this.authApplId = authApplId;
	}

	public long getVendorId() {
		return vendorId;
	}

	public long getAcctApplId() {
		return acctApplId;
	}

	public long getAuthApplId() {
		return authApplId;
	}

	/** The id messages of this application carry in their header: the acct id, else the auth id. */
	public long getApplicationId() {
		return acctApplId != 0 ? acctApplId : authApplId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ApplicationId))
			return false;
		ApplicationId a = (ApplicationId) o;
		return a.vendorId == vendorId && a.acctApplId == acctApplId && a.authApplId == authApplId;
	}

	@Override
	public int hashCode() {
		return (int) (vendorId * 31 + acctApplId * 17 + authApplId);
	}

	@Override
	public String toString() {
		return "ApplicationId[vendor=" + vendorId + ",acct=" + acctApplId + ",auth=" + authApplId + "]";
	}
}
