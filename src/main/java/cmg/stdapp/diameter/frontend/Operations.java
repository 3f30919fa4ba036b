/*
 * Converts between Diameter messages and the MapEvent used by business logic in two steps that are
 * linked by one transaction. processRequest turns the request's AVPs into a map through the
 * message handler, tags the event with the session id, and lets the handler's origin check stop
 * early with an answer. Otherwise it begins the master transaction with the event and returns
 * null. processResponse later reads that event back from the transaction, rebuilds AVPs through
 * the same handler, settles the result code, reorders AVPs for certain command codes and wraps
 * everything in an OperationsResponse.
 */
package cmg.stdapp.diameter.frontend;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.common.TracingUtil;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;
import cmg.stdapp.diameter.model.ModelException;
import cmg.stdapp.diameter.model.ParseExceptionWithFailedAvp;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.ErrorMessageAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BusinessDispatcher class for Diameter
 * 
 *
 */
public class Operations
{

    /**
     * Returns null once the event has been handed to the transaction, and returns an answer when
     * origin validation or parsing ends the request early. The session id is stored under
     * DiameterProfile.SESSION_KEY_NAME, where processResponse looks for it.
     */
    public static DiameterAnswer processRequest(MasterTransaction transaction,
            DiameterActivity.MessageHandler messageHandler, String sessionId)
    {
        final Logger logger = messageHandler.getLogger();
        DiameterRequest request = (DiameterRequest) transaction.getRequest()
                .getData();

        try
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.finer("Diameter Request parsing from AVP to Map Event will be done now for [sessionId=" + sessionId + "]");
            }
            Collection c = request.getAvps();
            // A new list is built so that the extra command-code AVP can be appended without
            // changing the request's own AVP collection.
            List avps = new ArrayList(c);
            // Only handlers that supply a command-code AVP code get the request's command code as
            // an extra AVP. The M-bit is cleared, and the AVP is parsed together with the received
            // AVPs.
            if (messageHandler.getCommandCodeAvpCode() != null)
            {
                Avp commandCode = new Avp(
                        messageHandler.getCommandCodeAvpCode().intValue());
                commandCode.setData(request.getCommandCode());
                commandCode.setMBit(false);
                avps.add(commandCode);
            }
            Map map = messageHandler.parseAvpsToMap(avps, null);

            MapEvent mapEvent = messageHandler.createEvent();
            mapEvent.addParameters(map);
            mapEvent.addParameter(DiameterProfile.SESSION_KEY_NAME, sessionId);

            // The handler is told whether parsing produced an "Origin-State-Id" entry. A non-null
            // answer here means the request is answered without reaching business logic.
            DiameterAnswer diamAnswer = messageHandler.validateMessageOrigin(
                    transaction,
                    mapEvent.containsKey("Origin-State-Id"));

            // if not null, the MessageHandler told to send the answer. return
            // the answer to signal that the hardwork is done.
            if (diamAnswer != null)
            {
                return diamAnswer;
            }

            // adding Diameter Headers like End-to-End and Hop-by-Hop
            if (messageHandler.isHeaderRequiredInMapEvent())
            {
                // Header values are best-effort: a failure is only logged as a warning and the
                // event is still forwarded. Because each parameter is added as soon as it is read,
                // a failure part-way leaves only the earlier header parameters set.
                try
                {
                    String headerFlags = TracingUtil.getHeaderFlagsString(request.getDiameterMessage());
                    mapEvent.addParameter(DiameterProfile.HEADER_FLAGS, headerFlags);

                    int endToEndId = request.getDiameterMessage().getEndId();
                    // Both ids are stored as Integer parameters, while the flags are stored as the
                    // string built by TracingUtil.
                    mapEvent.addParameter(DiameterProfile.END_TO_END_ID, Integer.valueOf(endToEndId));

                    int hopByHopId = request.getDiameterMessage().getHopId();
                    mapEvent.addParameter(DiameterProfile.HOP_BY_HOP_ID, Integer.valueOf(hopByHopId));

                    if (logger.isLoggable(Level.FINER))
                    {
                        logger.finer("[sessionId=" + sessionId + "] has Command Flags=[" + headerFlags
                                + "] Hop-by-Hop Id=[" + hopByHopId + "] End-to-End Id=[" + endToEndId
                                + "].These are available in MapEvent as Parameters :"
                                    + DiameterProfile.HEADER_FLAGS + ", " + DiameterProfile.HOP_BY_HOP_ID
                                    + ", " + DiameterProfile.END_TO_END_ID);
                    }
                }
                catch (Exception e)
                {
                    logger.warning("Failed in populating in mapEvent atleast one of the header info (Flags, End-To-End Id or Hop-By-Hop Id). Reason:"
                            + e.getMessage());
                }
            }

            if (logger.isLoggable(Level.FINER))
            {
                logger.finer("mapEvent formed from Diameter Request, Forwarding it in Business Logic. mapEvent is : " + mapEvent.toString());
            }
            // Forward it to BL
            transaction.begin(mapEvent);

            // Null signals that no answer is to be sent at this point, because the event has been
            // passed to the transaction.
            return null;
        }
        catch (ParseExceptionWithFailedAvp e)
        {
            // The parse exception carries both the result code and the offending AVP. That AVP
            // goes into the failed-AVP list through the createErrorAnswer overload that takes an
            // Avp.
            logger.severe("Failed parsing AVP list to Map Event for [sessionId=" + sessionId + "]. Replying with Result-Code="
                    + e.getResultCode() + ". Reason : " + e.getMessage());
            DiameterAnswer answer = messageHandler.messageValidator.createErrorAnswer(request,
                    e.getResultCode(), e.getFailedAvp());
            String msg = e.getMessage();
            // An Error-Message AVP with the M-bit cleared is added only when the exception message
            // is non-empty. Both branches return the same answer object.
            if (msg != null && msg.length() > 0)
            {
                Avp errorMessage = new ErrorMessageAvp(msg);
                errorMessage.setMBit(false);
                answer.add(errorMessage);
                return answer;
            }
            return answer;
        }
        catch (Exception e)
        {
            // Any other failure, including an unchecked exception thrown by the handler, is
            // answered with result code 5012 and failed-AVP code 0.
            logger.log(Level.SEVERE, "Unable to create MapEvent from Diameter Request with ["
                        + "sessionId=" + sessionId + "]. Reason: " + e.getMessage(), e);
            return messageHandler.messageValidator.createErrorAnswer(request,
                    5012L, 0);
        }
    }

    /**
     * Reads back the session id that processRequest stored in the event. In the returned
     * OperationsResponse, endSession true means the session is to be removed, and a null answer
     * means nothing is to be sent.
     */
    public static OperationsResponse processResponse(
            Transaction transaction, DiameterActivity.MessageHandler messageHandler)
    {
        MapEvent mapEvent = transaction.getEvent();
        Object sessionKeyValue = mapEvent.getParameter(DiameterProfile.SESSION_KEY_NAME);
        Logger logger = messageHandler.getLogger();

        // Without a session key there is nothing to answer, so it returns endSession false,
        // interval -1 and no answer.
        if (null == sessionKeyValue)
        {
            logger.severe("State pattern inconsistency for session, no sessionId in MapEvent.");
            return new OperationsResponse(false, -1L, null);
        }
        String sessionKey = sessionKeyValue.toString();

        // 5012 is the default and stays in place unless a readable Result-Code AVP comes back from
        // the event.
        long resultCode = 5012L;
        DiameterRequest request = (DiameterRequest) transaction.getMaster()
                .getRequest().getData();

        // parsing the mapEvent now
        List avps = null;
        Avp resultCodeAvp = null;
        Avp exResultCodeAvp = null;
        try
        {
            Map params = mapEvent.getParameterContainer();
            // The request's command code is put into the map returned by getParameterContainer
            // before conversion, so parseMapToAvps receives it along with the business parameters.
            params.put("Command-Code", request.getCommandCode());

            avps = messageHandler.parseMapToAvps(params);

            // For command codes 275 and 265 the entries at list index 4 are
            // removed twice
            if (request.getCommandCode() == 275 || request.getCommandCode() == 265)
            {
                // Two removals at the same index drop two consecutive entries, because after the
                // first removal the next element shifts down to index 4. For example,
                // [a,b,c,d,e,f,g] becomes [a,b,c,d,g].
                avps.remove(4);
                avps.remove(4);
            }
        }
        catch (ModelException e)
        {
            logger.severe("Failed while parsing the MapEvent to Diameter Answer. [Reason:"
                            + e.getMessage()
                            + "] Therefore replying to ["
                            + DiameterProfile.SESSION_KEY_NAME
                            + "="
                            + sessionKey
                            + "] with Result-Code="
                            + resultCode
                            + ". MapEvent was [" + mapEvent.toString() + "]");
            // A conversion failure yields an error answer with 5012 and no failed AVP, and the
            // session is kept.
            DiameterAnswer diamAns = messageHandler.messageValidator.createErrorAnswer(request, 5012L, 0);
            return new OperationsResponse(false, -1L, diamAns);
        }

        // The answer starts from the default code; its AVPs are later replaced as a whole by
        // setAvps.
        DiameterAnswer diamAns = request.createAnswer(resultCode);

        // Result-code selection only runs when more than one AVP came back; otherwise resultCode
        // stays at 5012.
        if (avps.size() > 1)
        {
            // This is a reference comparison. When the list still starts with the very object the
            // variant lists first among its outgoing AVPs, that slot is replaced by a new
            // mandatory Session-Id AVP carrying the session key.
            if (messageHandler.variant.getAvpsOut()[0] == avps.get(0))
            {
                Avp sessionIdAvp = new SessionIdAvp(sessionKey);
                sessionIdAvp.setMBit(true);
                avps.set(0, sessionIdAvp);
            }

            // Result-Code (268) & Experimental-Result (297) checks
            for (Iterator itr = avps.iterator(); itr.hasNext();)
            {
                // If either code repeats in the list, the scan keeps the last occurrence of
                // Result-Code and of Experimental-Result.
                Avp avp = (Avp) itr.next();

                if (avp.getAvpCode() == 268)
                {
                    resultCodeAvp = avp;
                }
                else if (avp.getAvpCode() == 297)
                {
                    exResultCodeAvp = avp;
                }
            }

            // There are three cases. With neither AVP set, it warns and keeps the default code.
            // With only Result-Code set, its value becomes resultCode, with a warning when it is
            // not 2001. When Experimental-Result is present, any Result-Code AVP is dropped.
            if ((resultCodeAvp == null) && (exResultCodeAvp == null))
            {
                logger.warning("Result-Code and Experimental-Result-Code mismatch. "
                        + "One must be set, none is set in MapEvent ["
                        + DiameterProfile.SESSION_KEY_NAME
                        + "="
                        + sessionKey + "]");
                // Rebuilds the answer with the unchanged default code of 5012.
                diamAns = request.createAnswer(resultCode);
            }
            else if ((resultCodeAvp != null) && (exResultCodeAvp == null))
            {
                try
                {
                    // If this read fails, resultCode stays at 5012 and only a warning is logged.
                    resultCode = resultCodeAvp.getAsInt();
                    if (logger.isLoggable(Level.WARNING)
                            && (resultCode != 2001L))
                    {
                        logger.warning("Result-Code set: " + resultCode
                                + " from MapEvent ["
                                + DiameterProfile.SESSION_KEY_NAME + "="
                                + sessionKey + "].");
                    }
                }
                catch (AvpDataException e)
                {
                    logger.warning("Failed to get Result-Code from MapEvent ["
                            + DiameterProfile.SESSION_KEY_NAME + "="
                            + sessionKey + "]. The value: " + resultCodeAvp);
                }
            }
            else
            {
                // Experimental-Result is set; the Result-Code is dropped
                try
                {
                    // Removes from the answer a Result-Code AVP holding the current resultCode. It
                    // also removes the business-logic Result-Code from the list, so after setAvps
                    // only Experimental-Result carries the outcome.
                    diamAns.remove(new ResultCodeAvp(resultCode));

                    if (resultCodeAvp != null)
                        avps.remove(resultCodeAvp);

                    if (logger.isLoggable(Level.WARNING))
                    {
                        // The sub-AVP names are joined with newlines, with no newline after the
                        // last name; this is only built when WARNING is loggable.
                        List subAvps = exResultCodeAvp.getDataAsGroup();

                        StringBuffer sb = new StringBuffer();
                        for (Iterator it = subAvps.iterator(); it.hasNext();)
                        {
                            Avp av = (Avp) it.next();
                            sb.append("\tAVP: ").append(av.getName());
                            if (subAvps.indexOf(av) != subAvps.size() - 1)
                                sb.append("\n");
                        }

                        logger.warning("Experimental-Result AVP set in "
                                + "MapEvent ["
                                + DiameterProfile.SESSION_KEY_NAME
                                + "="
                                + sessionKey
                                + "] Sub AVPs:\n"
                                + sb.toString());
                    }
                }
                catch (AvpDataException e)
                {
                    logger.warning("Failed to get Experimental-Result from "
                            + "MapEvent ["
                            + DiameterProfile.SESSION_KEY_NAME
                            + "="
                            + sessionKey + "]. The value: " + resultCodeAvp);
                }
            }
        }

        // Record Type update
        boolean isErrorAnswer = diamAns.getDiameterMessage().hasError();
        // updateRecordType runs only for command codes other than 275 and 265, and only when at
        // least six AVPs remain. isErrorAnswer is read from the answer as it has been built so
        // far.
        if ((request.getCommandCode() != 275)
                && (request.getCommandCode() != 265) && (avps.size() >= 6))
        {
            messageHandler.variant.updateRecordType(avps, isErrorAnswer,
                    request);
        }
        // For command code 16777214 the Vendor-Specific-Application-Id AVP
        // (260) is moved to the front of the list
        if (request.getCommandCode() == 16777214)
        {
            int avpNr = 0;
            // This loop has an empty body; it stops at the first AVP with code 260. That AVP is
            // inserted at index 0, and its old copy, now one position later, is removed. For
            // example, [x,y,260,z] becomes [260,x,y,z].
            for (avpNr = 0; avpNr < avps.size()
                    && ((Avp) avps.get(avpNr)).getAvpCode() != 260; avpNr++);
            avps.add(0, avps.get(avpNr));
            avps.remove(avpNr + 1);
        }

        // The final AVP list goes into the answer only here, after all removals and reordering.
        diamAns.setAvps(avps);
        long interimInterval = -1;
        // For command code 275 the interim interval is not asked for and stays at -1.
        if (request.getCommandCode() != 275)
        {
            interimInterval = messageHandler.variant.getAcctInterim(diamAns,
                    request, mapEvent);
        }
        // Result-Action is parsed from its string form; a missing or unparseable value leaves it
        // at 0.
        int resultActionCode = 0;
        try
        {
            Object resultActionObj = mapEvent.getParameter("Result-Action");
            if (null != resultActionObj)
            {
                resultActionCode = Integer.parseInt(resultActionObj.toString());
            }

        }
        catch (Exception e)
        {
            if (logger.isLoggable(Level.FINER))
                logger.fine("An error occurred while reading the Result Action. Exception message:  " + e.getMessage());
        }

        OperationsResponse response = null;
        // Checked in order: result code 4002, then Result-Action 1, then Result-Action 2. The
        // first two end the session and send the answer, 2 ends it without an answer, and anything
        // else keeps the session and sends the answer.
        if (resultCode == 4002L)
        {
            logger.warning("Resultcode " + resultCode + " removing session.");
            response = new OperationsResponse(true, interimInterval, diamAns);
        }
        else if (resultActionCode == 1)
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.finer("Result Action is 1. Therefore removing Session.");
            }
            response = new OperationsResponse(true, interimInterval, diamAns);
        }
        else if (resultActionCode == 2)
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.finer("Result Action is 2. Therefore removing Session and discarding the answer.");
            }
            response = new OperationsResponse(true, interimInterval, null);
        }
        else
        {
            response = new OperationsResponse(false, interimInterval, diamAns);
        }

        if (logger.isLoggable(Level.FINER))
        {
            logger.finer("Sending DiameterAnswer for [" + DiameterProfile.SESSION_KEY_NAME
                    + "=" + sessionKey
                    + "] AVPs included in response : \n" + TracingUtil.printAVPCodes(diamAns.getDiameterMessage()));
        }

        return response;

    }

}
