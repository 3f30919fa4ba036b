package cmg.stdapp.abm;

/**
 * Receives the raw messages read from ABM, so that the receiving threads
 * do not process them themselves.
 */
public interface MessageProcessor {

    /**
     * Processes a raw String message received from ABM.
     *
     * @param theMessage the XML encoded message, a map event represented as
     * String
     */
    public void processMessage(String theMessage);
}
