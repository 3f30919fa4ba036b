/*
 * Describes the Diameter front-end through the AdapterInfo contract: a fixed id string and a fixed
 * set of six request signatures (start, interim, stop, event, STR and AAR) that it reports as
 * supported.
 */
package cmg.stdapp.diameter.frontend;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.diameter.common.DiameterRequestSignatures;

public /**
 * Adapter info for the Diameter front-end.
 * 
 *
 */
class DiameterAdapterInfo implements AdapterInfo {
  
  public static final String ID = "Diameter F-E";
  
  private static final SignatureMetaData[] supportedRequests = {
      DiameterRequestSignatures.REQ_SIGNATURE_DIAM_START,
      DiameterRequestSignatures.REQ_SIGNATURE_DIAM_INTERIM,
      DiameterRequestSignatures.REQ_SIGNATURE_DIAM_STOP,
      DiameterRequestSignatures.REQ_SIGNATURE_DIAM_EVENT,
      DiameterRequestSignatures.REQ_SIGNATURE_STR,
      DiameterRequestSignatures.REQ_SIGNATURE_AAR
  };
  
  /* (non-Javadoc)
   * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
   */
  public SignatureMetaData[] getSupportedTypes() {
    // Returns the shared static array itself, so any caller that writes into it changes what every
    // later call returns.
    return supportedRequests;
  }

  /* (non-Javadoc)
   * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
   */
  public String getId() {
    return ID;
  }

}
