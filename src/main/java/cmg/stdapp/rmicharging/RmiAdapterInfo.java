/*
 * Describes the RMI charging adapter to the congestion controller: a fixed identifier and the
 * request signatures it handles.
 */
package cmg.stdapp.rmicharging;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class RmiAdapterInfo implements AdapterInfo {
    /**
     * The identifier of this adapter (String).
     */
    public static final String ID = "RMI Charging Server";

    /**
     * Charge, refund, check, rate and event. getSupportedTypes returns this shared array itself.
     */
    private static final SignatureMetaData[] supportedRequests = {
            PipsRmiRequest.CHARGE_REQUEST_SIGNATURE,
            PipsRmiRequest.REFUND_REQUEST_SIGNATURE,
            PipsRmiRequest.CHECK_REQUEST_SIGNATURE,
            PipsRmiRequest.RATE_REQUEST_SIGNATURE,
            PipsRmiRequest.EVENT_REQUEST_SIGNATURE };

    public SignatureMetaData[] getSupportedTypes() {
        return supportedRequests;
    }

    public String getId() {
        return ID;
    }
}
