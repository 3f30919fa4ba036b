/*
 * Carries a Diameter request received by the backend activity into business logic and carries the
 * reply back. processRequest turns the request's AVPs, plus the session id and command code, into
 * a MapEvent and starts the master transaction with it; if parsing fails it returns an error
 * answer instead. processResponse runs later on the event that business logic returns. It finds
 * the session id and reads the original request from the master transaction. It then converts the
 * event back to AVPs, builds the answer and sends it.
 */
package cmg.stdapp.diameter.backend;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventParameterInfo;
import cmg.stdapp.diameter.backend.profiles.DiameterProfile;
import cmg.stdapp.diameter.common.TracingUtil;
import cmg.stdapp.diameter.frontend.OperationsResponse;
import cmg.stdapp.diameter.model.ModelException;
import cmg.stdapp.diameter.model.ParseExceptionWithFailedAvp;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.ErrorMessageAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RarAsrHandler {
    
    /**
     * Parameter keys for the session id and command code in the event; processResponse writes
     * COMMAND_CODE again before converting the event back to AVPs.
     */
    private static final MapEventParameterInfo SESSION_ID = DiameterProfile.SESSION_ID;
    private static final MapEventParameterInfo COMMAND_CODE = DiameterProfile.COMMAND_CODE;
    
    /**
     * Preferred key for finding the session id in the response event; processResponse falls back
     * to the plain "Session-Id" parameter when this one is absent.
     */
    private static final MapEventParameterInfo SESSION_KEY_NAME = cmg.stdapp.diameter.frontend.profiles.DiameterProfile.SESSION_KEY_NAME;
    
    /**
     * Handles the request in Business logic
     */
    public static OperationsResponse processRequest(MasterTransaction activeTransaction, DiameterActivity activity, String sessionId) {
        Logger logger = activity.getLogger();
        
        // Fetched before the try block because both catch branches need the request as the basis
        // of their error answer.
        DiameterRequest diameterRequest = (DiameterRequest) activeTransaction.getRequest().getData();
        try {
            //Converting the AVPs to the event
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Diameter Request parsing from AVP to Map Event will be done now for [sessionId=" + sessionId + "]");
            }
            
            //Convert Diameter Request to the map event.
            List<Avp> lst = new ArrayList<Avp>(diameterRequest.getAvps());
            // The AVPs were copied into a new list, so the command-code AVP is appended to the
            // copy and not to the request. It is added only when the parser defines an AVP code
            // for it, and its M bit is cleared.
            if (activity.getServerParser().getCommandCodeAvpCode() != null) {
                //get the Command Code of the Diameter Request and store it in the mapEvent too
                Avp ccAvp = new Avp(activity.getServerParser().getCommandCodeAvpCode().intValue());
                ccAvp.setData(diameterRequest.getCommandCode());
                ccAvp.setMBit(false);
                lst.add(ccAvp);
            }
            
            // This conversion can throw ParseExceptionWithFailedAvp, which the first catch turns
            // into an answer naming the failed AVP.
            Map msgParameters = activity.getServerParser().parseAvpsToMap(lst, null);
            MapEvent mapEvent = activity.getEventFactory().createEvent();
            mapEvent.addParameters(msgParameters);
            
            //Store the session id in the map event
            mapEvent.addParameter(SESSION_ID, sessionId);
            
            //Store the command code in the map event too
            mapEvent.addParameter(COMMAND_CODE, diameterRequest.getCommandCode());
            
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("mapEvent formed from Diameter Request, Forwarding it in Business Logic. mapEvent is : " + mapEvent.toString());
            }
            
            //Pass the event on to business logic
            activeTransaction.begin(mapEvent);
            // No answer is sent at this point; the answer comes from processResponse once business
            // logic replies on this transaction.
            return new OperationsResponse(false, -1);
            
        } catch (ParseExceptionWithFailedAvp e) {
            // The answer uses the result code and failed AVP carried by the exception, so the peer
            // sees which AVP broke parsing.
            logger.severe("Failed parsing AVP list to Map Event for [sessionId=" + sessionId + "]. Removing session and replying with Result-Code=" + e.getResultCode() + ". Reason : " + e.getMessage());
            
            /*
             Sending error answer to Diameter Request
             */
            DiameterAnswer answer = RarAsrValidator.createErrorAnswer(diameterRequest, e.getResultCode(), e.getFailedAvp(), logger);
            
            /*
             If specified, an Error-Message AVP is included
             */
            String message = e.getMessage();
            // The Error-Message AVP is added only for a non-null, non-empty message, with the M
            // bit cleared.
            if (message != null && message.length() > 0) {
                Avp errorAvp = new ErrorMessageAvp(message);
                errorAvp.setMBit(false);
                answer.add(errorAvp);
            }
            
            return new OperationsResponse(true, answer);
        } catch (Exception ex) {
            logger.severe("Unable to create MapEvent from Diameter Request with [sessionId=" + sessionId + "]. Reason: " + ex.getMessage());
            
            // Any other failure is answered with 5012 and errorAvpCode 0, so createErrorAnswer
            // adds no Failed-AVP, only the request's session id AVP when one exists.
            DiameterAnswer answer = RarAsrValidator.createErrorAnswer(diameterRequest, 5012L, 0, logger);
            return new OperationsResponse(true, answer);
        }
    }
    
    /**
     * Handles the response event and sends the Diameter answer
     */
    public static OperationsResponse processResponse(Transaction activeTransaction, DiameterActivity activity) {
        //the mapEvent received in response
        MapEvent mapEvent = activeTransaction.getEvent();
        
        Object sessionIdProVal;
        // Looks up the configured session key first and falls back to "Session-Id" only when that
        // lookup returns null.
        if (mapEvent.getParameter(SESSION_KEY_NAME) != null) {
            sessionIdProVal = mapEvent.getParameter(SESSION_KEY_NAME);
        } else {
            sessionIdProVal = mapEvent.getParameter("Session-Id");
        }
        
        Logger logger = activity.getLogger();
        if (null == sessionIdProVal) {
            activity.getLogger().severe("State pattern inconsistency for session, no sessionId in MapEvent.");
            // Without a session id the method returns early, and no answer is built or sent.
            return new OperationsResponse(false, -1);
        }
        
        String sessionId = sessionIdProVal.toString();
        List out = null;
        // Default result code, kept unless the converted AVP list yields one.
        long resultCode = 5012;
        
        //Request originally received
        DiameterRequest diameterRequest = (DiameterRequest) activeTransaction.getMaster().getRequest().getData();
        DiameterAnswer answer;
        try {
            //store the command code in the mapEvent too
            mapEvent.addParameter(COMMAND_CODE, diameterRequest.getCommandCode());
            //Parse Event to AVP
            out = activity.getServerParser().parseMapToAvps(mapEvent.getParameterContainer());
            
            //get the result code for response from the avp list
            if (out.size() > 1) {
                // Only the element at index 1 is examined, and only when the list has at least two
                // elements. If it is an Unsigned32 its value becomes the result code. If reading
                // it fails, 5012 stays and the error is logged only at FINER. A list of zero or
                // one element keeps 5012 without a warning.
                Object obj = out.get(1);
                if (obj instanceof Unsigned32) {
                    try {
                        resultCode = ((Unsigned32) obj).getAsUint();
                    } catch (AvpDataException ex) {
                        if (logger.isLoggable(Level.FINER)) {
                            logger.finer(ex.getMessage());
                        }
                    }
                } else {
                    logger.warning("ResultCode not set in MapEvent for [" + SESSION_KEY_NAME + "=" + sessionId + "] " + "Therefore will be set to 5012");
                }
            }
            
            //Create Diameter Answer from received request.
            answer = diameterRequest.createAnswer(resultCode);
            // The converted list becomes the answer's AVPs.
            answer.setAvps(out);
        } catch (ModelException ex) {
            logger.severe("Failed while parsing the MapEvent to Diameter Answer. [Reason:" + ex.getMessage() + "] Therefore replying to [" + SESSION_KEY_NAME + "=" + sessionId + "] with Result-Code=5012. MapEvent was [" + mapEvent.toString() + "]");
            
            // Conversion failure is answered with 5012 and no Failed-AVP.
            answer = RarAsrValidator.createErrorAnswer(diameterRequest, 5012L, 0, logger);
        }
        
        // The same response object is returned whether conversion succeeded or fell back to the
        // error answer.
        OperationsResponse operationsResponse = new OperationsResponse(true, -1);
        if (logger.isLoggable(Level.FINER)) {
            logger.finer("Sending DiameterAnswer for [" + SESSION_KEY_NAME + "=" + sessionId + "] AVPs included in response : \n" + TracingUtil.printAVPCodes(answer.getDiameterMessage()));
        }
        
        // Reached on both paths, so an answer is sent in every case that gets past the session id
        // check.
        answer.send();
        return operationsResponse;
    }
    
}
