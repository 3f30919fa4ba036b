package cmg.protocols.radius;

/**
 * Exception used to indicate that an invalid packet has been received.
 * This exception should also be thrown on an IO error.
 */
public class InvalidPacketException extends Exception {

		private static final long serialVersionUID = -2241856449294490583L;

    /**
     * Wraps a cause such as an IOException, so IO errors surface as invalid packets.
     */
    public InvalidPacketException(Throwable t) {
        super(t);
    }

    public InvalidPacketException(String reason) {
        super(reason);
    }

}
