/*
 * Mode codes for UDPConnectionManager: send only, receive only, or both.
 */
package cmg.stdapp.gtp.gtpprime.transport;

public interface TransportConstants {
    public static final int TRANSMITTER_MODE=0;
    public static final int RECIEVER_MODE=1;
    public static final int TRANSCEIVER_MODE=2;
}
