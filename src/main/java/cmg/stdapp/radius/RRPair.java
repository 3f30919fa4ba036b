package cmg.stdapp.radius;

import cmg.protocols.radius.RadiusPacket;
import cmg.util.timeouthandler.TimeStamp;

import java.net.InetAddress;

/**
 * RRPair stands for "Request Response Pair". The objects of this type will contain one RadiusPacket containing a request
 * and one Radiuspacket that contains a response.
 */
public class RRPair {

    /**
     * Denotes that the packet is still being processed.
     */
    public static final int IN_PROGRESS = 1;

    /**
     * Denotes that the packet has been responded.
     */
    public static final int RESPONDED = 2;

    /**
     * The request packet included in the <b>RRPair</b>.
     */
    private RadiusPacket requestPacket;

    /**
     * The response packet included in the <b>RRPair</b>.
     */
    private RadiusPacket responsePacket;

    /**
     * The IP Address of the host that has initiated the communication.
     */
    private InetAddress host;

    /**
     * The port used by the host that has initiated the communication to contact this server/application.
     */
    private int port;

    /**
     * The current state of this <b>RRPair</b>. IN_PROGRESS is set when the object is created.
     */
    private int state = IN_PROGRESS;

    /**
     * The timeout used to discard duplicates of received packets.
     */
    private TimeStamp duplicateTimeout;

    /**
     * Null until a caller sets it; nothing in this class assigns it.
     */
    public TimeStamp getDuplicateTimeout() {
        return duplicateTimeout;
    }

    /**
     * Only stores the reference; the pair does not start or check the timeout itself.
     */
    public void setDuplicateTimeout(TimeStamp duplicateTimeout) {
        this.duplicateTimeout = duplicateTimeout;
    }

    public RadiusPacket getRequestPacket() {
        return requestPacket;
    }

    public void setRequestPacket(RadiusPacket requestPacket) {
        this.requestPacket = requestPacket;
    }

    public InetAddress getHost() {
        return host;
    }

    public void setHost(InetAddress host) {
        this.host = host;
    }

    public RadiusPacket getResponsePacket() {
        return responsePacket;
    }

    /**
     * The decoder sets this before decoding, so a response exists even when decoding later fails.
     */
    public void setResponsePacket(RadiusPacket responsePacket) {
        this.responsePacket = responsePacket;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; only IN_PROGRESS and RESPONDED are defined here.
     */
    public void setState(int state) {
        this.state = state;
    }

}
