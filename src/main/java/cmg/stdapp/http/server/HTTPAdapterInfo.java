/*
 * Describes the HTTP front end to the congestion controller through a fixed id and the single
 * request signature it accepts.
 */
package cmg.stdapp.http.server;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class HTTPAdapterInfo implements AdapterInfo {
    public static final String ID = "HTTP F-E";

    /**
     * This holds the same signature constant that every HTTPRequestInfo reports from
     * getSignatureMetaData, so adapter and requests share one identifier.
     */
    private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[] { HTTPRequestInfo.REQ_SIGNATURE_REQUEST_STATE, };

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
     */
    @Override
    public SignatureMetaData[] getSupportedTypes() {
        return supportedRequests;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
     */
    @Override
    public String getId() {
        return ID;
    }

}
