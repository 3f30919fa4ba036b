package cmg.stdapp.gtp.gtpprime.transport;

import cmg.protocols.gtpp.GTPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps one socket. As a Runnable it is the reader: it answers echo requests and stores 0xF1
 * replies in response, notifying a thread waiting on this object.
 */
public class TcpConnection implements Runnable {

    protected final Socket socket;
    protected InputStream in;
    protected OutputStream out;
    protected final Logger logger;
    /**
     * <b>true</b> if the connection is no longer usable. A series of calls
     * to "unusable" methods will only trigger one call to
     * {@link TcpConnection#cleanup()}
     */
    private boolean isBrokenPipe = false;
    /**
     * <b>true</b> until the connection is cleaned
     */
    private boolean isConnected = true;
    /**
     * Starts empty and is only ever replaced, not changed in place, so callers can spot a new
     * response by identity.
     */
    private byte[] response = new byte[0];

    /**
     * Creates a new connection handler, opening the socket as well.
     *
     * @param remote The remote address to connect to.
     * @param port The port number to connect to.
     * @throws IOException If there is an IO problem opening the socket.
     */
    public TcpConnection(final InetAddress remote, final int port, final Logger logger)
            throws IOException {
        this(new Socket(remote, port), logger);
    }

    /**
     * Creates a new connection handler, opening the socket as well.
     *
     * @param remote The remote address to connect to.
     * @param port The port number to connect to.
     * @param local The local address to use, null for no preference.
     * @param localport The local port to use, 0 or -1 for no preference.
     */
    public TcpConnection(final InetAddress remote, final int port, final InetAddress local, final int localport, final Logger logger)
            throws IOException {
        // A local port of -1 is mapped to 0, which lets the system choose the port.
        this(new Socket(remote, port, local, (localport == -1? 0 : localport)), logger);
    }

    public TcpConnection(final Socket socket, final Logger logger) throws IOException {
        this.logger = logger;

        this.socket = socket;
        // Nagle's algorithm is turned off so that small GTP messages go out at once.
        this.socket.setTcpNoDelay(true);
        in = socket.getInputStream();
        out = socket.getOutputStream();
     
    }

    public synchronized InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

    public synchronized int getRemotePort() {
        // Returns -1 once the connection has been cleaned up.
        return isConnected() ? socket.getPort() : -1;
    }

    /**
     * Finds out if this connection is connected.
     *
     * @return True if this connection is still active
     */
    public final synchronized boolean isConnected() {
        return isConnected;
    }

    /**
     * Convenience method for marking this connection unusable.
     */
    protected final synchronized void brokenPipe() {
        if (!isBrokenPipe) {
            // Cleanup also sets isBrokenPipe, so after close a later brokenPipe call does nothing.
            cleanup();
            isBrokenPipe = true;
        }
    }

    /**
     * Instructs this connection to close itself.
     */
    public synchronized void close() {
        logger.warning("Closing connection handler for " + toString());
        cleanup();
    }

    /**
     * Marks this connection as no longer connected and closes the underlying
     * socket.
     */
    protected synchronized void cleanup() {
        if (isConnected) {
            isConnected = false;
            isBrokenPipe = true;
            try {
                socket.close();
            } catch (final Exception e) {
                // ignored, the connection is being discarded anyway
            }
        }
    }

    /**
     * Reads a message from the other side.
     *
     * @param buffer The buffer to read into.
     * @param offset The offset to use.
     * @param length The number of bytes to read.
     * @return The actual number of bytes read.
     */
    protected int readMessage(final byte[] buffer, final int offset, final int length)
            throws IOException {
        // any non-zero start value so that the loop is entered
        int read = 42;
        int total = 0;
        // A read of 0 bytes ends the loop and returns a short count.
        while (total < length && read != 0) {
            try {
                read = in.read(buffer, offset + total, length - total);
            } catch (SocketTimeoutException ste) {
                // A timeout returns the bytes read so far, possibly 0, instead of throwing.
                return total;
            }
            if (read == -1) {
                logger.info("Socket closed by other side: " + socket);
                brokenPipe();
                throw new IOException("Connection closed");
                
            } else {
                total += read;
            }
        }
        return total;
    }

    /**
     * Writes the given message to the other end.
     *
     * @param message The message bytes.
     * @throws IOException If there is a problem writing the message.
     */
    public void writeMessage(final byte[] message)
            throws IOException {
        try {
            out.write(message);
            out.flush();
        } catch (IOException e) {
            brokenPipe();
            logger.info("Socket closed by other side: " + socket);
            throw e;
        }
    }

    public String getHostName() {
        return socket.getInetAddress().getHostName();
    }

    /**
     * Reads a GTP message: the 6 byte header followed by the body whose
     * length is given in the header.
     *
     * @return The GTPMessage as byte[].
     */
    public byte[] readGTPMessage()
            throws MessageReceiverException {

        byte[] buffer = new byte[6];
        int length;
        int read;

        try {
            read = readMessage(buffer, 0, buffer.length);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Connection lost with CGF.", e);
            throw new MessageReceiverException("Connection lost with CGF.", e);
        }

        // A short header is returned as read; 0 bytes after a timeout gives an empty array and no
        // log.
        if (read != 6) {
            byte[] finishedBuffer = new byte[read];
            GTPUtil.moveBytestoArray(buffer, finishedBuffer, 0, 0, read);
            if (read != 0) {
                logger.severe("Header length less than 6 bytes. Message Discarded.");
            }
            return finishedBuffer;
        } else {

            byte[] msgLenByte = new byte[2];
            // Bytes 2 and 3 hold the body length; a length of 10 gives a 16-byte result.
            System.arraycopy(buffer, 2, msgLenByte, 0, 2);
            length = GTPUtil.convertToInt(msgLenByte);

            byte[] finishedBuffer;
            byte[] body;

            body = new byte[length + read];

            GTPUtil.moveBytestoArray(buffer, body, 0, 0, read);

            try {
                int got = 0;
                // A timeout inside the body returns 0 and the loop reads again, so this blocks
                // until the whole body arrives or the socket closes.
                while (got < length) {
                    got += readMessage(body, read + got, length - got);
                }
                read = got;
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Connection lost with CGF.", e);
                throw new MessageReceiverException("Connection lost with CGF.", e);
            }
            finishedBuffer = new byte[read + 6];

            GTPUtil.moveBytestoArray(body, finishedBuffer, 0, 0, 6 + read);

            return finishedBuffer;
        }
    }

    public boolean validateConnection() {
        return this.socket.isConnected();
    }

    public void setSocketTimeout(int timeout) throws SocketException {
        this.socket.setSoTimeout(timeout);
    }

    public int getSocketTimeout() throws SocketException {
        return this.socket.getSoTimeout();
    }

    /**
     * Reads messages while connected, answering echo requests and
     * storing responses.
     */
    @Override
    public void run() {

        byte[] header = null;



        while (isConnected) {

            try {

                header = this.readGTPMessage();
                if (header.length >= 2) {
                    // Type 0x04 is an echo request. It is answered as type 0x05 with bytes 0, 4
                    // and 5 copied and a length of 0.
                    if (header[1] == (byte) 0x04) //echo req from cgf
                    {

                        writeMessage(
                                new byte[]{
                                    header[0], (byte) 0x05, 0, 0, header[4], header[5]
                                });
                    } else {
                        // Only type 0xF1 is stored as a response; other types are dropped.
                        if (header[1] == (byte) 0xF1) {
                            response = header;
                            synchronized (this)
                            {
                                // Wakes only one thread waiting on this connection.
                                notify();
                            }
                        }

                    }
            }
            } catch (MessageReceiverException mre) {
                // Cleanup clears isConnected, which ends the loop.
                cleanup();
            //connection lost with CGF.
            } catch (IOException ioe) {
                cleanup();
                //connection lost with CGF.
            }
        }

    }

    /**
     * Takes no lock; returns the last stored response, or the initial empty array.
     */
    public byte[] getResponse()
    {

        return response;
    }

}
