package cmg.stdapp.radius;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * Implements the <b>cmg.runtime.congestion.controller.AdapterInfo</b> interface for Radius requests.
 */
public class RadiusAdapterInfo implements AdapterInfo{

	/**
	 * Specifies the ID of this adapter.
	 */
	public static final String ID = "RADIUS";

	/**
	 * Shared static array returned as is, so a caller that writes into it changes it for every
	 * user of this class.
	 */
	private static final SignatureMetaData[] supportedRequests = 
				new SignatureMetaData[]{	
					RadiusRequest.REQ_SIGNATURE_ACCOUNTING,
					RadiusRequest.REQ_SIGNATURE_ACCESS					
				};


	/**
	 * Gets a <em>cmg.runtime.engine.processing.SignatureMetaData</em> array containing the request signatures
	 * supported by this adapter.
	 *
	 * @return an <em>SignatureMetaData</em> array with references to the static objects defined in this class.
	 */
	@Override
	public SignatureMetaData[] getSupportedTypes() {
		// Returns the same array each time, not a copy.
		return supportedRequests;
	}

	/**
	 * Gets the ID of this adapter.
	 * @return the ID of this adapter.
	 */
	@Override
	public String getId(){
		// Always the constant "RADIUS".
		return ID;
	}
}
