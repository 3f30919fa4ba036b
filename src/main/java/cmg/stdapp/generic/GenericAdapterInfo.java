/*
 * Identifies the activity with the same string as Generic.getIdentifier and reports the single
 * request signature it accepts.
 */
package cmg.stdapp.generic;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * This class is used in connection with congestion control.
 */
public class GenericAdapterInfo implements AdapterInfo {
	public static final String ID = "Elisa XML F-E";

	/**
	 * getSupportedTypes returns this array itself, so every caller sees the same instance.
	 */
	private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[] { GenericRequest.GENERIC_REQUEST };

	@Override
	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}

}
