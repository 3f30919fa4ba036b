package cmg.protocols.smpp.validations;

import cmg.protocols.smpp.exception.ValidateException;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.SubmitSM;
import com.logica.smpp.pdu.ValueNotSetException;

/**
 * Validates a submit_sm through the SubmitSM accessors. Each check throws ValidateException with a
 * status code on the first rule broken.
 */
public class ValidateSubmitSm {

   /** All the validations of submit sm request should be defined here as methods.It can be called here in this method.
    * The validate method should be called first,which should have a call to all the validations.
    * The request is cast to SubmitSM in the validate method and is passed as a parameter to rest of the private methods
    * @param request
    * @throws ValidateException
    * @throws ValueNotSetException
    */
    public static void validate(Request request) throws ValidateException, ValueNotSetException {
        //SubmitSsm type should be unwrapped from the Request   
      SubmitSM submitSm = (SubmitSM)request;      
      // Checks run in this order and stop at the first failure. A request that is not a SubmitSM
      // fails at the cast above with ClassCastException.
      ValidateSubmitSm.validateCommandLength(submitSm);
      ValidateSubmitSm.validateServiceType(submitSm);
      ValidateSubmitSm.validateDestAddr(submitSm);
      ValidateSubmitSm.validateEsm(submitSm);
      ValidateSubmitSm.validateDeliveryTime(submitSm);
      ValidateSubmitSm.validateValidityPeriod(submitSm);
      ValidateSubmitSm.validateSmLength(submitSm);
      ValidateSubmitSm.validateCallBackNumPresId(submitSm);
      ValidateSubmitSm.validateMsgWaitFacitlities(submitSm);
      ValidateSubmitSm.validateSarParams(submitSm);
      ValidateSubmitSm.validateCallBachNumAtag(submitSm);
      ValidateSubmitSm.validateSourceSubAddress(submitSm);
      ValidateSubmitSm.validateDestSubAddress(submitSm);
    }

     /** Validation for dest_subaddress optional parameter in Submit_sm request
     * @param submitSm
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    private static void validateDestSubAddress(SubmitSM submitSm) throws ValueNotSetException, ValidateException {
        //Length of destSubaddress should between 6 and 26
        if (submitSm.hasDestSubaddress() && submitSm.getDestSubaddress() !=null) {
            // Precedence gives the accepted lengths 0 and 6 to 26. Lengths 1 to 5 and above 26 are
            // rejected.
            if (submitSm.getDestSubaddress().length() > 26 || (submitSm.getDestSubaddress().length() < 6) && (submitSm.getDestSubaddress().length() > 0)) {
                throw new ValidateException( Data.ESME_RINVOPTPARAMVAL,"Length of 'dest_subaddress' should be between 6 and 26.");
            }
        }
    }

     /** Validation for source address optional parameter in Submit_sm request
     * @param submitSm
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    private static void validateSourceSubAddress(SubmitSM submitSm) throws ValueNotSetException, ValidateException {
        //this is a check for invalid optional parameter.
        //the optional parameter can not exist on its own.Length of SourceSubAddress should between 6 and 26
        if (submitSm.hasSourceSubaddress() && submitSm.getSourceSubaddress() !=null) {
            if (submitSm.getSourceSubaddress().length() > 26 || (submitSm.getSourceSubaddress().length() < 6) && (submitSm.getSourceSubaddress().length() > 0)) {
                throw new ValidateException( Data.ESME_RINVOPTPARAMVAL,"Length of 'source_subaddress' should be between 6 and 26.");
            }
        }
    }

     /** Validation for callback Num Atag in Submit_sm request
     * @param submitSm
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    private static void validateCallBachNumAtag(SubmitSM submitSm) throws ValueNotSetException, ValidateException {
         //this is a check for invalid optional parameter. The optional parameter can not exist on its own. Length of CallbackNumAtag cannot exceed 65
        if (submitSm.hasCallbackNumAtag() && submitSm.getCallbackNumAtag() !=null) {
            if (submitSm.getCallbackNumAtag().length() > 65) {
                throw new ValidateException( Data.ESME_RINVOPTPARAMVAL,"Length of 'callback_num_atag' cannot be greater than 65.");
            }
        }
    }

    /** Validates the sar parameters like segments format, sequence and number
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateSarParams(SubmitSM submitSm) throws ValidateException {
        //is sar_msg_ref_num, sar_total_segments and sar_segment_seqnum are set, then all should be set
        boolean refNum = submitSm.hasSarMsgRefNum();
        boolean totalSegments = submitSm.hasSarTotalSegments();
        boolean segmentSeqnum = submitSm.hasSarSegmentSeqnum();

        if (refNum == true && segmentSeqnum == true && totalSegments == true) {
            return;
        } else if (refNum == false && segmentSeqnum == false && totalSegments == false) {
            return;
        } else {
            throw new ValidateException( Data.ESME_RMISSINGOPTPARAM,
                    "All the three-" + "'sar_msg_ref_num','sar_total_segments' and  'sar_segment_seqnum' should be set together ");
        }
    }

     /** validation of ms msg wait facilities optional parameter
     * @param submitSm
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    private static void validateMsgWaitFacitlities(SubmitSM submitSm) throws ValueNotSetException, ValidateException {
        //bits 2 to 6 must not be set.
        if(submitSm.hasMsMsgWaitFacilities()){
            byte msWait = submitSm.getMsMsgWaitFacilities();
            // The mask 0x7C covers bits 2 to 6. For example 0x80 or 0x03 pass, while 0x04 fails.
            if ((msWait & 0x7C) != 0x00) { throw new ValidateException( Data.ESME_RINVOPTPARAMVAL,"The value of 'ms_msg_wait_facilities' is not valid. It is " + msWait); }
        }
    }

     /** validates tlv - callback_num_pres_id present in the Request
     * @param submitSm
     * @throws ValueNotSetException
     * @throws ValidateException
     */
    private static void validateCallBackNumPresId(SubmitSM submitSm) throws ValueNotSetException,ValidateException {
    //the value must not be greater than 15
      if(submitSm.hasCallbackNumPresInd()){
        
          byte pres = submitSm.getCallbackNumPresInd();
          // The byte is signed, so values 0x80 to 0xFF are negative and pass this check. Only 16
          // to 127 are rejected.
          if (pres > 0x0f) {
              throw new ValidateException( Data.ESME_RINVOPTPARAMVAL,"The value of 'callback_num_pres_id' should be less than 16. It is " + pres);
          }
       }
    }

    /** validates the length of the Short Message and the sm_length
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateSmLength(SubmitSM submitSm) throws ValidateException {
        //the short message and sm_length can not exceed 254, and
        //neither can be used together with the tlv parameter message_payload.
        if (submitSm.getSmLength() > 254 || (submitSm.getShortMessage() != null && submitSm.getShortMessage().length() > 254)) { throw new ValidateException( Data.ESME_RINVMSGLEN,
                    "The length of the short message can not be greater than 254. "); }

        if (submitSm.getShortMessage() != null) {
            if (submitSm.getShortMessage().length() != submitSm.getSmLength()) {
                throw new ValidateException( Data.ESME_RINVMSGLEN,
                    "The length of the short message does not match with specified length. ");
            }
        }

        if (submitSm.getShortMessage() != null && submitSm.getShortMessage().length() > 0) {
            if (submitSm.hasMessagePayload()) { throw new ValidateException( 158,
                    "Message Payload and short message can not be set together. "); }
        }

        // With message_payload present, sm_length must be 0 even when short_message is null.
        if (submitSm.getSmLength() > 0) {
            if (submitSm.hasMessagePayload()) { throw new ValidateException( Data.ESME_RINVMSGLEN,
                    "sm_length cannot be greater than 0 if message payload is set."); }
        }
    }

     /**Validate the validity period in Submit_sm request
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateValidityPeriod(SubmitSM submitSm) throws ValidateException {
        //the validity period must be empty, 1 or 16 characters long
        if (submitSm.getValidityPeriod() != null) {
            int strLen = submitSm.getValidityPeriod().length();
            // An empty value means none. Length 1 or 16 is accepted without checking the content.
            if (strLen != 0 && strLen != 16 && strLen != 1) { throw new ValidateException( 97,
                    "Invalid value for Validity Period."); }
        }
    }

    /** Validation for possible values for delivery time in Submit_sm request
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateDeliveryTime(SubmitSM submitSm) throws ValidateException {
        //the scheduled delivery time must be empty, 1 or 16 characters long
        if (submitSm.getScheduleDeliveryTime() != null) {
            int len = submitSm.getScheduleDeliveryTime().length();
            if (len != 0 && len != 16 && len != 1) { throw new ValidateException( Data.ESME_RINVSCHED,
                    "Invalid value for Scheduled Delivery Time."); }
        }
    }

    /** Validation for esmclass in Submit_sm request
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateEsm(SubmitSM submitSm) throws ValidateException {
        int tmp = submitSm.getEsmClass();
        //shifting out the lower 6 bits
        tmp = tmp >> 6;
        if (tmp == 1) {
            //need to check for the udhi is set or not
            //if optional parameters are used then not allowed.
            boolean invalidOptionalParam = false;
            if (submitSm.hasSarMsgRefNum() == true) {
                invalidOptionalParam = true;
            } else if (submitSm.hasSarSegmentSeqnum() == true) {
                invalidOptionalParam = true;
            } else if (submitSm.hasSarTotalSegments() == true) {
                invalidOptionalParam = true;
            } else if (submitSm.hasSourcePort() == true) {
                invalidOptionalParam = true;
            } else if (submitSm.hasDestinationPort() == true) {
                invalidOptionalParam = true;
            }
            if (invalidOptionalParam == true) { throw new ValidateException( 158,
                    "Some Optional Parameters not allowed."); }
        }
    }

    /** Checks the destination address in Submit_sm request
     * @param submitSm
     * @throws ValidateException
     */
    private static void  validateDestAddr(SubmitSM submitSm) throws ValidateException {
        if (submitSm.getDestAddr() == null) {
            throw new ValidateException( Data.ESME_RINVDSTADR,"Destination Address can not be null in Submit_SM request.");
        }
    }

    /** Checks the service type in Submit_sm request
     * @param submitSm
     * @throws ValidateException
     */
    private static void validateServiceType(SubmitSM submitSm) throws ValidateException {
        //validate the GSM specific Service Type
        if (submitSm.getServiceType() == null) {
            throw new ValidateException( Data.ESME_RINVSERTYP,"Service Type should not be null.");
        } else if (submitSm.getServiceType().length() > 6) { throw new ValidateException( Data.ESME_RINVSERTYP,
                "Length of Service Type should not be greater than 6 in Submit_SM request."); }
    }
    
    /** Checks the command length in Submit_sm command header
     * @param submitSm
     * @throws ValidateException
     */
   private static void validateCommandLength(SubmitSM submitSm) throws ValidateException {
        if (submitSm.getCommandLength() < 0) {
            throw new ValidateException(Data.ESME_RINVCMDLEN,"Command Length can not be less than 0 in Submit_SM request.");
        }
    }
}
