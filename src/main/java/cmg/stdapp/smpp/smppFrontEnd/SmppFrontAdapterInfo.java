package cmg.stdapp.smpp.smppFrontEnd;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * Information about this adapter.
 */
public class SmppFrontAdapterInfo implements AdapterInfo
{
    /**
     * Fixed identifier that getId returns for this adapter.
     */
    public static final String ID = "SMPP F-E";

    // List of requests that this adapter can process
    private static final SignatureMetaData[] supportedRequests =
            new SignatureMetaData[] {SmppRequest.REQ_SIGNATURE_SMPP_FE};

    /**
     * Get an array of SignatureMetaData for all the known messages.
     * 
     * @return SignatureMetaData[] array of SignatureMetaData
     */
    public SignatureMetaData[] getSupportedTypes()
    {
        // Returns the shared array, so a caller that changes it changes it for every other caller.
        return supportedRequests;
    }

    /**
     * Identifier for this adapter.
     * 
     * @return Adapter identifier
     */
    public String getId()
    {
        return ID;
    }
}
