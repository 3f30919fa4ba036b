/*
 * Handles version-not-supported responses only: constructResponse parses the raw bytes into a
 * GTPPVersionNotSupportedResponse, a parse failure is logged at WARNING with its exception, and a
 * parsed response triggers no further action.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.protocols.gtpp.responses.GTPPVersionNotSupportedResponse;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPVersionNotSupportedMessageHandler extends AbstractGTPPMessageHandler
{
    private static final String HANDLER_NAME = "Version Not Supported Message";

    public GTPPVersionNotSupportedMessageHandler(Logger logger)
    {
        super(logger, HANDLER_NAME);

    }

    /**
     * Returning false keeps incoming requests from being routed to this handler.
     */
    public boolean canHandleRequest()
    {
        return false;
    }

    public boolean canHandleResponse()
    {
        return true;
    }

    

    public GTPMessage constructResponse(byte[] responseData) throws GTPValidationException
    {        
        GTPPVersionNotSupportedResponse response = new GTPPVersionNotSupportedResponse(
                this.myLogger);
        response.getInstance(responseData);
        return response;
    }

    

    /**
     * Only logs; nothing is sent back for a response that cannot be parsed.
     */
    protected void handleResponseException(Exception ex, GTPRequestMessage request)
    {
        this.myLogger.log(Level.WARNING, "Unable to parse Version not supported response.", ex);
    }

    

    protected void doHandleResponse(GTPRequestMessage response)
    {
        // nothing to do here.
    }

}
