package cmg.stdapp.netflow;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * <b> This class contains information about what kind of Transactions this adapter can handle. 
 * </b>
 * @see AdapterInfo
 *
 */

public class NetflowAdaptorInfo implements AdapterInfo
{
    /**
     * Identification of this adapter.
     */
    public static final String ID = "NetFlow";
    
    /**
     * All SignatureMetaData this adapter can handle
     */
    private static final SignatureMetaData[] supportedRequests =
      {NetflowRequest.REQ_SIGNATURE_NETFLOW};
    
    /*
     * (non-Javadoc)
     * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
     */
    @Override
    public SignatureMetaData[] getSupportedTypes()
      {
        // The shared static array is returned directly; callers changing it change what every
        // caller sees.
        return supportedRequests;
      }
    /**
     * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
     */
    @Override
    public String getId()
    {
        // Same identifier the collector returns from getIdentifier.
        return ID;
    }

}
