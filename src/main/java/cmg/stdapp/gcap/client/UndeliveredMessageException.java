package cmg.stdapp.gcap.client;

/**
 * Thrown when a message could not be delivered.
 *
 */
public class UndeliveredMessageException extends Exception {

    /**
     * Fixed so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -3011590911223336665L;

    public UndeliveredMessageException() {
        super();
    }
    
    public UndeliveredMessageException(String message) {
        super(message);
    }
}
