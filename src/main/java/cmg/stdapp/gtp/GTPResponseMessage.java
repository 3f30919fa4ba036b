package cmg.stdapp.gtp;

import java.net.InetAddress;

/**
 * Holds a response message.
 * Used by the GTPRequestResponder and GTPActivity.
 * 
 */
public class GTPResponseMessage {

    /**
     * The Address of the emote client
     */    
    private final InetAddress packetAddress;
    
    /**
     * Port Of the Remote Client.
     */
    private final int packetPort;
    
    /**
     * Response Data.
     */
    private final byte[] data;

    /**
     * Constructor.
     * @param message The Message.
     * @param address Remote Clients Address
     * @param port Port of Remote client.
     */
    public GTPResponseMessage(byte[] message, InetAddress address, int port) {
        // The array is stored without copying, so the caller must not modify it after
        // construction.
        this.data = message;
        this.packetAddress = address;
        this.packetPort = port;
    }

    /**
     * Gets the Packet Address.
     * @return The Packet Address.
     */
    public InetAddress getPacketAddress() {
        return packetAddress;
    }

    /**
     * Gets the Packet Port.
     * @return The Packet Port.
     */
    public int getPacketPort() {
        return packetPort;
    }

    /**
     * Gets the Data.
     * @return the Data.
     */
    public byte[] getData() {
        return data;
    }
    
}
