// Stand-in for the Diameter stack's key of a request listener: an application id and, optionally, the realm whose
// requests it takes (no realm: every realm).
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

public class RoutingInfoHolder {
	private final long applicationId;
	private final String realm;

	public RoutingInfoHolder(long applicationId) {
		this(applicationId, null);
	}

	public RoutingInfoHolder(long applicationId, String realm) {
		this.applicationId = applicationId;
		this.realm = realm;
	}

	public long getApplicationId() {
		return applicationId;
	}

	public String getRealm() {
		return realm;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RoutingInfoHolder))
			return false;
		RoutingInfoHolder r = (RoutingInfoHolder) o;
		return r.applicationId == applicationId && (realm == null ? r.realm == null : realm.equalsIgnoreCase(r.realm));
	}

	@Override
	public int hashCode() {
		return (int) applicationId * 31 + (realm == null ? 0 : realm.toLowerCase().hashCode());
	}

	@Override
	public String toString() {
		return "app " + applicationId + (realm != null ? " realm " + realm : "");
	}
}
