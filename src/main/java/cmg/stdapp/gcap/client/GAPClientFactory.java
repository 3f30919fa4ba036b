package cmg.stdapp.gcap.client;

import java.util.logging.Logger;

/**
 * This class is used to provide GAP clients. The client acts as a service for sending and receiving GAP/GCAP messages.
 * 
 */
public class GAPClientFactory {
    /**
     * Avoid instantiation
     */

    private GAPClientFactory() {
    };

    /**
     * Creates a GAP client object, this only acts for one hostname and port
     * 
     * @param host
     * @param port
     * @param myLogger
     * @return
     */
    public static GAPClient createStandardClient(String host, int port, Logger myLogger) {
        // Each call returns a new, unconnected client; the caller connects it and registers its
        // channel.
        return new GAPClientImpl(host, port, myLogger);
    }
}
