package cmg.protocols.smpp.validations;

import cmg.protocols.smpp.exception.ValidateException;
import cmg.services.mapevent.MapEvent;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.ValueNotSetException;

/**
 * Validates a deliver_sm held as a MapEvent by field name. Each check throws ValidateException
 * with a numeric status code on the first rule broken.
 */
public class ValidateDeliverSm {
  
  /** All the validations of deliver sm request should be defined here as methods.It can be called here in this method.
   * The validate method should be called first,which should have a call to all the validations.
   * @param request
   * @throws ValidateException
   * @throws ValueNotSetException
   */
    public static void validate(MapEvent request) throws ValidateException, ValueNotSetException {
      // Checks run in this order and stop at the first failure. validateValidityPeriod is not part
      // of this sequence.
      ValidateDeliverSm.validateCommandLength(request);
      ValidateDeliverSm.validateServiceType(request);
      ValidateDeliverSm.validateDestAddr(request);
      ValidateDeliverSm.validateEsm(request);
      ValidateDeliverSm.validateSmLength(request);
      ValidateDeliverSm.validateSarParams(request);
      ValidateDeliverSm.validateSourceSubAddress(request);
      ValidateDeliverSm.validateDestSubAddress(request);
    }

    /** Validation for dest_subaddress optional parameter in Deliver_sm request
     * @param request
     * @return always true
     * @throws ValueNotSetException
     * @throws ValidateException
     */
  public static boolean validateDestSubAddress(MapEvent request)  throws ValueNotSetException, ValidateException {
         String destSubaddress = (String)request.get("dest_subaddress");       
        if (destSubaddress != null) {
            // && binds tighter than ||, so a length of 0 passes, 1 to 5 fails, 6 to 26 passes and
            // 27 or more fails.
            if (destSubaddress.length() > 26 || (destSubaddress.length() < 6) && (destSubaddress.length() > 0)) {
                throw new ValidateException(Data.ESME_RINVOPTPARAMVAL,"Length of 'dest_subaddress' should be between 6 and 26.");
            }
        }
        return true;
    }

     /** Validation for source address optional parameter in Deliver_sm PDU
     * @param request
     * @return always true
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    public static boolean validateSourceSubAddress(MapEvent request)throws ValueNotSetException, ValidateException {
        //this is a check for invalid optional parameter.
        //the optional parameter can not exist on its own.Length of SourceSubAddress should between 6 and 26
        String sourceSubaddress = (String)request.get("source_subaddress");        
        if (sourceSubaddress != null) {
            // Same bounds as dest_subaddress: an empty value is accepted, lengths 1 to 5 and above
            // 26 are rejected.
            if (sourceSubaddress.length() > 26 || (sourceSubaddress.length() < 6) && (sourceSubaddress.length() > 0)) {
                throw new ValidateException(Data.ESME_RINVOPTPARAMVAL,"Length of 'source_subaddress' should be between 6 and 26.");
            }
        }
        return true;
    }

    /** Validates the sar parameters like segments format, sequence and number
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateSarParams(MapEvent request)throws ValidateException {
        //is sar_msg_ref_num, sar_total_segments and sar_segment_seqnum are set, then all should be set
        boolean refNum = false;
        boolean totalSegments = false;
        boolean segmentSeqnum = false;
      if (request.get("sar_msg_ref_num")!= null) { refNum = true; }
      if(request.get("sar_segment_seqnum")!= null ) { segmentSeqnum = true; }
      if ( request.get("sar_total_segments")!= null ) { totalSegments = true; }

        // The three SAR fields must be all present or all absent. Any mix of present and absent
        // throws code 195.
        if (refNum  == true && segmentSeqnum == true && totalSegments == true) {
         return true;
        } else if (refNum  == false && segmentSeqnum == false && totalSegments == false) {
         return true;
        } else {
          throw new ValidateException(Data.ESME_RMISSINGOPTPARAM,
                    "All the three-" + "'sar_msg_ref_num','sar_total_segments' and  'sar_segment_seqnum' should be set together ");
        }
    }

    /** validates the length of the Short Message and the sm_length
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateSmLength(MapEvent request)throws ValidateException {
        //the short message and the tlv parameter message_payload
        //can not be used together.
        String smStr = null;
        boolean messagePayload = false;
        // sm_length must be present, otherwise toString throws NullPointerException. Its text must
        // also parse as an int, otherwise parseInt throws NumberFormatException.
        String smLen = request.get("sm_length").toString();
        if(request.get("short_message") != null)
          smStr = (String)request.get("short_message");
        
        if(request.get("message_payload") != null)
          messagePayload = true;
        
        int sm_len = Integer.parseInt(smLen);
        if (smStr != null) {
            // The length is counted in Java chars of the string, not in encoded bytes.
            if (smStr.length() != sm_len) {
                throw new ValidateException( Data.ESME_RINVMSGLEN,
                    "The length of the short message does not match with specified length. ");
            }
        }

        // An empty short_message may coexist with message_payload. Only a non-empty one conflicts.
        if (smStr != null && smStr.length() > 0) {
            if (messagePayload ==true) {
                throw new ValidateException(158,"Message Payload and short message can not be set together. ");
            }
        }

        return true;
    }

     /** The validity period must not be set in Deliver_sm request
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateValidityPeriod(MapEvent request) throws ValidateException {
        if (request.get("validity_period") != null) {
            throw new ValidateException( 97,"Invalid value for Validity Period. It should be null.");
        }
        return true;
    }

  
    /**Validation for esmclass in Deliver_sm request
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateEsm(MapEvent request) throws ValidateException {
        // esm_class must be stored as an Integer, otherwise the cast throws ClassCastException.
        // Only its low 8 bits are kept.
        byte tmp = (byte) ((Integer)(request.get("esm_class"))).intValue();
        //shifting out the lower 6 bits
        tmp = (byte) (tmp >> 6);
        if (tmp == 1) {
            //need to check for the udhi is set or not
            //if optional parameters are used then not allowed.
            boolean invalidOptionalParam = false;
            // When the top esm_class bits equal 01, any SAR or port field is rejected with code
            // 158.
            if (request.get("sar_msg_ref_num")!= null )
                invalidOptionalParam = true;
            else if (request.get("sar_segment_seqnum")!= null)
                invalidOptionalParam = true;
            else if (request.get("sar_total_segments")!= null)
                invalidOptionalParam = true;
            else if (request.get("source_port")!= null)
                invalidOptionalParam = true;
            else if (request.get("destination_port")!= null)
                invalidOptionalParam = true;
            if (invalidOptionalParam== true) {
                throw new ValidateException(158,"Some Optional Parameters not allowed.");
            }
        }
        return true;
    }

     /** Checks the destination address in Deliver_sm request
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateDestAddr(MapEvent request)  throws ValidateException {
        // The address, its NPI and its TON must all be present, otherwise code 11 is thrown.
        if (request.get("destination_addr") == null || (request.get("dest_addr_npi")) == null || (request.get("dest_addr_ton")) == null) {
            throw new ValidateException( Data.ESME_RINVDSTADR,"Destination Address can not be null in Deliver_SM request.");
        } else {
            return true;
        }
    }

    /** Checks the service type in Deliver_sm request
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateServiceType(MapEvent request) throws ValidateException {
        //validate the GSM specific Service Type
      String serviceType = (String)request.get("service_type"); 
        if (serviceType== null) {
            throw new ValidateException( Data.ESME_RINVSERTYP,"Service Type should not be null.");
        } else if (serviceType.length() > 6) {
            throw new ValidateException( Data.ESME_RINVSERTYP,"Length of Service Type should not be greater than 6 in Deliver_SM request.");
        } else {
            return true;
        }
    }

    /** Checks the command length in command header
     * @param request
     * @return always true
     * @throws ValidateException
     */
    public static boolean validateCommandLength(MapEvent request) throws ValidateException {
        // command_length must be an Integer. A missing value causes a NullPointerException before
        // the comparison.
        if (((Integer)(request.get("command_length"))).intValue() < 0) {
            throw new ValidateException( Data.ESME_RINVCMDLEN,"Command Length can not be less than 0 in Deliver_SM request.");
        } else {
            return true;
        }
    }
}
