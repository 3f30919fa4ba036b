package cmg.stdapp.wsfe;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.wsfe.generalplugin.GeneralRequest;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;

/**
 * This class is implementing the CongestionController adapterinfo.
 * It provides a means for the Controller to get supported signatures.
 *
 */
public class WebServicesAdapterInfo implements AdapterInfo {
    /**
     * Name by which the congestion controller identifies this adapter.
     */
    public static final String ID = "WS F-E";
    /**
     * Request signatures the congestion controller may see from this adapter. The array itself is
     * returned, so a caller's change shows in every later call.
     */
    private final static SignatureMetaData[] supportedRequests = {ParlayXRequest.REQ_SIGNATURE_PARLAYX, GeneralRequest.REQ_SIGNATURE_GENERALSOAP};

    
    /**
     * Method returning a list of the supported signatures.
     * @return Array of SignatureMetaData.
     * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
     */
    public SignatureMetaData[] getSupportedTypes() {
        return supportedRequests;
    }
    
    /**
     * @return String representing the ID for this interface.
     * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
     */
    public String getId() {
        return ID;
    }
}
