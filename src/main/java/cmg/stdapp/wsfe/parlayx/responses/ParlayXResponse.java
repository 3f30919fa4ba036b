package cmg.stdapp.wsfe.parlayx.responses;

import cmg.services.mapevent.MapEvent;

/**
 * Response class. A single class carries every status code.
 */
public class ParlayXResponse {
    /**
     * Event the response was created from.
     */
    public MapEvent response;
    /**
     * Status of the response.
     */
    public int status = 0;

    /**
     * Construct a new empty Response.
     * 
     * @param status
     *            Response status code.
     */
    public ParlayXResponse(int status) {
        // Any code is kept as given; zero is the only value the factory treats apart, though both
        // branches build the same response.
        this.status = status;
    }

    /**
     * Replaces any earlier event; the factory sets it right after construction, so status and
     * event always come from the same reply.
     */
    public void setMapEvent(MapEvent mapEvent) {
        this.response = mapEvent;
    }
}
