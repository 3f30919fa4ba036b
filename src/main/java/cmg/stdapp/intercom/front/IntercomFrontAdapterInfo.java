package cmg.stdapp.intercom.front;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/** 
 * Static information about an adapter, e.g name, version, rev number, type support (input), type
 *  support (output).
 * 
 * Used by the ResourceConfigurator and Base in order to determine if an adapter is compatible with
 *  the resources it is trying to allocate.
 *
 */
public class IntercomFrontAdapterInfo implements AdapterInfo
{

  /** The unique identifier for this adapter */
  public static final String ID = "Intercom F-E";

  // List of supported request signatures
  @SuppressWarnings("unchecked")
  private static final SignatureMetaData[] supportedRequests = 
  {
	IntercomFrontRequest.REQ_SIGNATURE_INTERCOM
  };

  // Empty constructor due to static information returned if this class
  public IntercomFrontAdapterInfo(){}
           
  
  /**
   * The request types this adapter handles; only the intercom request signature is listed.
   */
  public SignatureMetaData[] getSupportedTypes()
  {
    // Returns the static array itself rather than a copy, so a caller must not modify it.
    return supportedRequests;
  }

 
  public String getId()
  {
    // This identifier is what compatibility checks match against, so changing it breaks existing
    // matches.
    return ID;
  }

}
