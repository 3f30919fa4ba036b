/*
 * Turns a reply event into a ParlayXResponse whose status is the integer read from the event's
 * "SOAP_resultCode" parameter. If that parameter is absent or not numeric, a warning is logged and
 * the fallback code is used. The event is attached to the response either way.
 */
package cmg.stdapp.wsfe.parlayx.responses;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.WebServicesConstants;

import java.util.logging.Logger;

/**
 * Builds Parlay X responses from the result code of a reply event.
 */
public class ParlayXResponseFactory {
    /**
     * Shared by every call and overwritten by each call to createResponse, so concurrent callers
     * can log through each other's logger.
     */
    private static Logger myLogger;
    
    private ParlayXResponseFactory() {}
    
    public static ParlayXResponse createResponse(MapEvent event, Logger logger) {
        ParlayXResponseFactory.myLogger = logger;
        ParlayXResponse response;
        // Falls back to 7 when the result code is missing or not a number
        int resultCode = WebServicesConstants.RESPONSE_NOT_SPECIFIED;
        try {
            // A missing parameter makes toString() throw NullPointerException, and a value like
            // "abc" makes parseInt throw NumberFormatException; both handlers leave the fallback
            // code in place.
            resultCode = Integer.parseInt(event.getParameter("SOAP_resultCode").toString());
        } catch (NumberFormatException e) {
            myLogger.warning("Parlay X response did not contain 'SOAP_resultCode' or was not an integer.");
        } catch (NullPointerException e) {
            myLogger.warning("Parlay X response did not contain 'SOAP_resultCode' or was not an integer.");
        }
        // Both branches produce the same thing: a response whose status equals resultCode, with
        // the event attached.
        if( resultCode == WebServicesConstants.RESPONSE_OK ) {
            response = new ParlayXResponse( WebServicesConstants.RESPONSE_OK );
            response.setMapEvent(event);
        } else {
            response = new ParlayXResponse( resultCode );
            response.setMapEvent(event);
        }
        return response;
    }
}
