package cmg.stdapp.wsfe.parlayx;

import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;

public final class ParlayXutil {

    private ParlayXutil() {
    }

    /**
     * Converts a request to a MapEvent to be passed to the request dispatcher.
     *
     * @param session session
     * @return the MapEvent for the latest request
     */
    public static MapEvent convertParlayXRequest(ParlayXSession session) {
        ParlayXRequest request = session.getLatestParlayXRequest();
        // The SOAP_sessionID key set here is what ParlayX.processAnswer reads to find the waiting
        // session.
        MapEvent evt = MapEventFactory.createDummyMapEvent();

        // Add parameters for plyX request
        evt.addParameter("ParlayX_BillingText", session.getBillingText());
        evt.addParameter("SOAP_sessionID", request.sessionID);

        // Added after the billing text and session id, so same-named request parameters may
        // override those two, while the operation added next wins over the request's.
        evt.addParameters(request.getParameters());
        evt.addParameter("ParlayX_Operation", Integer.valueOf(session.getOperation()));

        // add reservationid if reservationId is set
        if (request.reservationID != 0) {
            evt.addParameter("ParlayX_ReservationID", Integer.valueOf(request.reservationID));
        }

        // Map the version specific user id to the end user MSISDN parameter
        if (ParlayXConstants.PARLAYX_VERSION_2 == session.getVersion()) {
            if (request.end_user_id != null) {
                evt.addParameter("ParlayX_EndUserMSISDN", request.end_user_id.toString());
            }
        } else if (ParlayXConstants.PARLAYX_VERSION_1 == session.getVersion()) {
            if (request.user_id != null) {
                evt.addParameter("ParlayX_EndUserMSISDN", request.user_id.getValue().toString());
            }
        }

        return evt;
    }
}
