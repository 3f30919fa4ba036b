package cmg.stdapp.rpcfe.protocols;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Response;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;

import java.util.Set;

/**
 * Contract for protocol handlers: the operations they claim, request parsing, response building
 * and the time-out reply.
 */
public interface RPCMessageHandler {

    /**
     * RPC protocol parameter name for operation
     */
    static final String OPERATION = "operation";

    /**
     * RPC key-value separator
     */
    static final String EQUAL = "=";

    /**
     * RPC protocol parameter name for value of error
     */
    static final String RPC_RESULT_CODE = "Result-Code";

    /**
     * RPC protocol parameter name for error description
     */
    static final String RPC_ERROR_DESCRIPTION = "Error-Description";

    /**
     * Returns a set of operations supported
     * 
     * @return any operation that is both part of this set and present in an incoming request triggers the use of the implementing handler
     */
    public Set<String> getSupportedOperations();

    /**
     * When a response could not be returned to the RPC caller, this method can create a fault response returned to the caller.
     * 
     * @param tokens event provided to the handler while trying to create a valid response for the caller
     * @return RPC response for the caller when timeout occurs
     */
    public Response<GSAmsgPtr> getTimeoutResponse(MapEvent tokens);

    /**
     * Fills the given MapEvent with tokens created from the incoming request. <br>
     * No other processing should be triggered by this method but rather packet level checks
     * 
     * @param struct rpc body of the message without an entry ID
     * @param tokens MapEvent object to create tokens from the request
     * 
     * @return flag indicating if the request complies to the parsing rules
     */
    public boolean parseRequest(GSAmsgPtr struct, MapEvent tokens);

    /**
     * Packages the result of the request's execution into rpc compliant response.
     * 
     * @param tokens MapEvent used to create the response
     * @param result RPC result node that will be augmented with response details
     * 
     * @return outcome of creating the proper response based on the given tokens
     */
    public ProcessingResults createRPCResponse(MapEvent tokens, GSAmsgPtr result);
}
