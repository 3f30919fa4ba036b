/*
 * Checks incoming RAR and ASR requests and builds error answers for the backend. validateRequest
 * throws a MessageValidationException that already holds the error answer for the first check that
 * fails. createErrorAnswer, which RarAsrHandler also calls, builds an answer with a given result
 * code and puts the request's session id AVP at the front. It can also add a Failed-AVP.
 */
package cmg.stdapp.diameter.backend;

import cmg.stdapp.diameter.common.MessageValidationException;
import cmg.stdapp.diameter.common.RarAsrUtil;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.ReAuthRequestTypeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RarAsrValidator {

    /**
     * Constructor for this class is hidden.
     */
    private RarAsrValidator() {
    }

    /**
     * Checks run in this order. A command code other than RAR or ASR gives 3001. A RAR without AVP
     * 285 gives 5005. Any request carrying AVP 259 gives 5012. The first check rejects other
     * commands, so the later checks see only RAR or ASR. For example, an ASR without AVP 285
     * passes the second check, because only RAR requires it.
     */
    public static void validateRequest(DiameterRequest diameterRequest, Logger logger) throws MessageValidationException {
        if (diameterRequest.getCommandCode() != RarAsrUtil.RAR_CODE && diameterRequest.getCommandCode() != RarAsrUtil.ASR_CODE) {
            throw new MessageValidationException(createErrorAnswer(diameterRequest, 3001L, diameterRequest.getCommandCode(), logger), "Received a Diameter Request not supported by Diameter Charging B-E activity." );
        }

        //Need to check Re-Auth Type presence
        if (diameterRequest.getCommandCode() == RarAsrUtil.RAR_CODE && diameterRequest.getAvp(285) == null) {
            // A fresh, empty Re-Auth-Request-Type AVP is reported as the Failed-AVP, since the
            // request has none to copy.
            ReAuthRequestTypeAvp reAuthRequestTypeAvp = new ReAuthRequestTypeAvp();
            throw new MessageValidationException(createErrorAnswer(diameterRequest, 5005L, reAuthRequestTypeAvp, logger), "Mandatory AVP Re-Auth Request Type is missing in Re-Auth Request.");
        }

        if (diameterRequest.getCommandCode() == RarAsrUtil.ASR_CODE || diameterRequest.getCommandCode() == RarAsrUtil.RAR_CODE) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Received a RAR/ASR Request checking for Auth-Application ID.");
            }
            if (diameterRequest.getAvp(259) != null) {
                throw new MessageValidationException(createErrorAnswer(diameterRequest, 5012L, diameterRequest.getCommandCode(), logger), "Invalid Application Id for RAR/ASR.");
            }
        }
    }

    /**
     * Builds the base answer with errorAvpCode 0 so the session-id Failed-AVP branch is skipped,
     * then reports the given AVP as the Failed-AVP.
     */
    public static DiameterAnswer createErrorAnswer(DiameterRequest diameterRequest, long resultCode, Avp failedAvp, Logger logger) {
        DiameterAnswer diameterAnswer = createErrorAnswer(diameterRequest, resultCode, 0, logger);
        diameterAnswer.addFailedAvp(failedAvp);
        return diameterAnswer;
    }

    /**
     * errorAvpCode affects the answer only when it equals 263. Any other value adds no Failed-AVP,
     * including 0 and the command codes passed by validateRequest.
     */
    public static DiameterAnswer createErrorAnswer(DiameterRequest diameterRequest, long resultCode, int errorAvpCode, Logger logger) {
        DiameterAnswer diameterAnswer = new DiameterAnswer(diameterRequest, resultCode);
        //Get the session id AVP as reference to be inserted into answer
        Avp sessionIdAvp = diameterRequest.getAvp(263);

        if (sessionIdAvp != null) {
            if (logger.isLoggable(Level.FINER)) {
                try {
                    logger.finer("Diameter Request [Session ID=" + sessionIdAvp.getAsUTF8String() + "] is being replied with [Result-Code=" + resultCode + "].");
                } catch (AvpDataException ex) {
                    logger.finer("Diameter Request [Session ID=<Not Found in Request>] is being replied with [Result-Code=" + resultCode + "].");
                }
            }
            // Inserted at index 0 so the session id leads the answer's AVPs; it is left out when
            // the request has none.
            diameterAnswer.add(0, sessionIdAvp);
        }
        if (errorAvpCode == 263) {
            if (sessionIdAvp != null) {
                diameterAnswer.addFailedAvp(sessionIdAvp);
            } else {
                // When 263 is flagged but the request has no session id AVP, a new SessionIdAvp is
                // reported instead.
                diameterAnswer.addFailedAvp(new SessionIdAvp());
            }
        }
        return diameterAnswer;
    }
}
