package cmg.stdapp.rpcfe.protocols;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Response;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpcfe.protocols.oci.OCIConstants;
import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;

import java.util.logging.Logger;

/**
 * This protocol handler just pretends to handle an unknown protocol. In reality, it just fails to process all messages without quoting a specific protocol it is supposed to handle. This handler can be used to catch and graciously fail any request for unknown protocol
 */
public class UnknownMessageHandler extends AbstractRPCMessageHandler implements OCIConstants {

    /**
     * An unknown operation name; note that we can't use null for an unknown operation nor can't assume that the caller would setup one
     */
    public static final String UNKNOWN_OPERATION = "this_is_an_unknown_operation_name";

    /**
     * Registers only a placeholder operation name, so this handler is picked only for that name or
     * as a fallback.
     */
    public UnknownMessageHandler(Logger logger) {
        super(logger);
        this.supportedOperations.add(UNKNOWN_OPERATION);
    }

    /**
     * Always fails: clears the result message and reports CRITICAL.
     */
    public ProcessingResults createRPCResponse(MapEvent tokens, GSAmsgPtr result) {
        final String operation = (String) tokens.getParameter(OPERATION);
        myLogger.severe("Failing to create a response. Operation is missing or not supported. Operation value was " + operation);
        result.value = null;
        return ProcessingResults.CRITICAL;
    }

    /**
     * The time-out response holds null, so the caller gets no message body.
     */
    public Response<GSAmsgPtr> getTimeoutResponse(MapEvent tokens) {
        final String operation = (String) tokens.getParameter(OPERATION);
        myLogger.severe("Failing to create a proper time-out response. Operation is missing or not supported. Operation value was "
                + operation);
        return new ResponseHolder<GSAmsgPtr>(null);
    }

    /**
     * Rejects every request, clearing the request message so nothing from it is sent back.
     */
    public boolean parseRequest(GSAmsgPtr struct, MapEvent tokens) {
        final String operation = (String) tokens.getParameter(OPERATION);
        final String cust = (String) tokens.getParameter(CUST_TEL_NO);
        myLogger
                .severe("Failing to serve the request with CUST_TEL_NO=" + cust + ". Operation is missing or not supported. Operation value was " + operation);
        struct.value = null;
        return false;
    }
}
