package cmg.stdapp.gtp;

/**
 * Interface for passing GTP request between the GTPExecutor and the GTPActivity.
 *
 */
public interface GTPRequestHandler {

    /**
     * Process the GTP request data.
     * 
     * @param currentMessage The GTP Message
     */
    void processRequest(GTPRequestMessage currentMessage);

}
