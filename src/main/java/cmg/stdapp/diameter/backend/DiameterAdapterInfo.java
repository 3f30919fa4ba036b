/*
 * Describes the Diameter back end as an AdapterInfo: the fixed ID "Diameter B-E", with the RAR and
 * ASR request signatures as its supported types.
 */
package cmg.stdapp.diameter.backend;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.diameter.common.DiameterRequestSignatures;

/**
 * Holder class for info belonging to the diameter backend.
 */
public class DiameterAdapterInfo implements AdapterInfo {

    public static final String ID = "Diameter B-E";

    private static final SignatureMetaData[] supportedRequests = {
            DiameterRequestSignatures.REQ_SIGNATURE_RAR,
            DiameterRequestSignatures.REQ_SIGNATURE_ASR
    };

    /**
     * Returns the shared static array, not a copy.
     */
    public SignatureMetaData[] getSupportedTypes() {
        return supportedRequests;
    }

    public String getId() {
        return ID;
    }
}
