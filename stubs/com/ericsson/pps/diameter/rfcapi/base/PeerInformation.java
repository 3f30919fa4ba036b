// Stand-in for the Diameter stack's peer status snapshot: host, URI and state (1 = open).
package com.ericsson.pps.diameter.rfcapi.base;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

public class PeerInformation {
	private final String host;
	private final DiameterUri uri;
	private final int status;

	public PeerInformation(String host, DiameterUri uri, int status) {
		this.host = host;
		this.uri = uri;
		this.status = status;
	}

	public String getHost() {
		return host;
	}

	public DiameterUri getDiameterUri() {
		return uri;
	}

	public int getStatus() {
		return status;
	}
}
