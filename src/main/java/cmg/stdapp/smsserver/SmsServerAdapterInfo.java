package cmg.stdapp.smsserver;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * This class provide info about all supported adapters.
 * It implements {@link cmg.runtime.congestion.controller.AdapterInfo}
 */
public class SmsServerAdapterInfo implements AdapterInfo{
    /**
     * Identifier of this adapter for the congestion controller.
     */
    public static final String ID = "SMS Server";
    
    /**
     * Only the submit_sm signature is reported as supported.
     */
    private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[] { SmsServerRequest.REQ_SIGNATURE_SMPP_SMSC_FE};

    /*
     * (non-Javadoc)
     * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
     */
	/**
	 * This method returns signature meta data for supported request type
	 * @return the signatureMetaData for the supported request
	 */
	@Override
    public SignatureMetaData[] getSupportedTypes() {
	// Returns the shared array itself, so a caller that changes it changes what later calls
	// return.
	return supportedRequests;
    }

    /*
     * (non-Javadoc)
     * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
     */
    @Override
    public String getId() {
	return ID;
    }
}
