package cmg.stdapp.gtp;

import cmg.protocols.gtp.requests.GTPRequest;

import java.net.InetAddress;

/**
 * Request data to be processed.
 * 
 * 
 */
public class GTPRequestMessage {

    /**
     * The source address and port are the client's, and responses are sent back to them.
     */
    private InetAddress packetAddress;
    private int packetPort;
    /**
     * Holds only the datagram's own bytes, copied out of the receive buffer by GTPRequestReceiver.
     */
    private byte[] data;
    /**
     * Stays null until processRequest parses the data, so it is only set on the data-transfer
     * path.
     */
    private GTPRequest request = null;
  

    /**
     * Message data.
     * 
     * @param data Raw data
     * @param address InetAddress
     * @param port Port number
     */
    public GTPRequestMessage(byte[] data, InetAddress address, int port) {
	this.data = data;
	this.packetAddress = address;
	this.packetPort = port;
    }

    /**
     * Get source address.
     * 
     * @return InetAddress
     */
    public InetAddress getPacketAddress() {
	return packetAddress;
    }

    /**
     * Get source port.
     * 
     * @return int
     */
    public int getPacketPort() {
	return packetPort;
    }

    /**
     * Get raw data.
     * 
     * @return byte[]
     */
    public byte[] getData() {
	return data;
    }
    
    /**
     * Get the GTPRequest object associated with this request data.
     * @return the request associated with this request data
     */
    public GTPRequest getRequest() {
    	return request;
    }
    
    /** 
     * Set the GTPRequest object associated with this request data.
     * @param request The GTPRequest object associated with this request data.
     */
    public void setRequest(GTPRequest request) {
    	// Not synchronized; it is written once, on the pool thread, before the transaction is
    	// created.
    	this.request = request;
    }

}
