package cmg.stdapp.gcap.client;

import java.nio.ByteBuffer;

/**
 * Class used to hold the read state for a client. All clients
 * have a read buffer and a state for the incoming bytes.
 *
 */
public class ReadState {

    /**
     * State while the header is being read.
     */
    public static final short WAITING_FOR_HEADER = 0;

    /**
     * State while the body is being read after the header is read.
     */
    public static final short WAITING_FOR_PAYLOAD = 1;

    /**
     * The byte buffer that is used to read data received by the socket
     * channel connected to the client.
     */
    private final ByteBuffer buf;

    /**
     * The read state, either waiting for a header or payload read state.
     */
    private short readState;

    /**
     * If in the reading mode for payload then the len shall be
     * set to the payload length.
     */
    private int thePayLoad;

    /**
     * Creates a new instance of ReadState in the WAITING_FOR_HEADER state.
     */
    public ReadState() {
        // Fixed 1024-byte buffer; it is not grown here, so a header or payload read has to fit in
        // it.
        this.buf = ByteBuffer.allocate(1024);
        // New instances start by reading a header; connect builds a new one so bytes from a lost
        // connection are discarded.
        this.readState = ReadState.WAITING_FOR_HEADER;
    }

    public int getPayLoad() {
        return thePayLoad;
    }

    /**
     * Meaningful only in WAITING_FOR_PAYLOAD; it is not cleared when the state changes.
     */
    public void setPayLoad(final int thePayLoad) {
        this.thePayLoad = thePayLoad;
    }

    public ByteBuffer getReadBuffer() {
        return this.buf;
    }

    public short getReadState() {
        return this.readState;
    }

    /**
     * Expected to be WAITING_FOR_HEADER or WAITING_FOR_PAYLOAD; other values are not rejected.
     */
    public void setReadState(final short theReadState) {
        this.readState = theReadState;
    }
}
