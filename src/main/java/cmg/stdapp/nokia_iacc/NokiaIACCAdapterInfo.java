package cmg.stdapp.nokia_iacc;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * Provides information (id, supported request classes) about the Nokia IACC FE adapter. Used by congestion control.
 */
public class NokiaIACCAdapterInfo implements AdapterInfo
{
   public static final String ID = "Nokia IACC F-E";

   /**
    * These are the same four signatures that Nokia_IACC_FE.listSupportedSignatures returns. Keep
    * the two lists in step when adding a request type.
    */
   private static final SignatureMetaData[] supportedRequests =
         { NokiaIACCRequest.CANCELRESERVATION_REQ_SIGNATURE, NokiaIACCRequest.COMMITRESERVATION_REQ_SIGNATURE,
          NokiaIACCRequest.HASCREDIT_REQ_SIGNATURE, NokiaIACCRequest.ISSERVERUP_REQ_SIGNATURE};

   /*
    * (non-Javadoc)
    * @see cmg.runtime.congestion.controller.AdapterInfo#getSupportedTypes()
    */
   public SignatureMetaData[] getSupportedTypes()
   {
      // Returns the shared array itself, so a caller writing into it changes what every later
      // caller sees.
      return supportedRequests;
   }

   /*
    * (non-Javadoc)
    * @see cmg.runtime.congestion.controller.AdapterInfo#getId()
    */
   public String getId()
   {
      return ID;
   }
}
