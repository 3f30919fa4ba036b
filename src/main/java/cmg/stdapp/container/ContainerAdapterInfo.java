/*
 * Reports container requests to the congestion controller under the id "Container", with the
 * entity-expired request signature as the only supported type.
 */
package cmg.stdapp.container;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.container.requests.ContainerRequest;

/**
 * Adapter info for container requests.
 */

public class ContainerAdapterInfo implements AdapterInfo {

	public static final String ID = "Container";

	private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[]{
		ContainerRequest.REQ_SIGNATURE_ENTITY_EXPIRED };

	public SignatureMetaData[] getSupportedTypes() {
		// Returns the shared static array itself, not a copy.
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}

}
