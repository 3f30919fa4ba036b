package cmg.protocols.dutp;

import cmg.logging.LoggerFactory;
import cmg.protocols.dutp.coders.BEREncoder;
import cmg.protocols.dutp.coders.ByteArray;
import cmg.protocols.dutp.dataunit.DUFactory;
import cmg.protocols.dutp.dataunit.DataUnit;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the details of managing the socket connections required for sending a DUTP message, to a specific IP address,
 * on a specific port.
 * <p>
 * The <code>DUTPSender</code> class is a <code>QueueSender</code> that handles (buffers) DUTP-messages in the
 * <code>Queue</code> until it has been successfully sent on the TCP/IP connection. This essentially makes
 * <code>DUTPSender</code> a one-directional connection endpoint. However, to support constructing DUTP messages this
 * method is used to control the contents of the DUTP message prior to it being sent.
 * <p>
 * For establishing a bi-directional DUTP connection User should use the @see DUTPServer and @see QueueSender
 * classes.
 * 
 */
public class DUTPSender extends QueueSender<DataUnit> {

    private final BEREncoder myEncoder = new BEREncoder();
    private final DataUnit myDataUnit;
    private final InetAddress mySendAddress;
    private final int mySendPort;

    private final Logger myLogger;

    private static final String LOGGER_NAMESPACE = "module.Alarm Management.Notification Sender";

    /**
     * Starts true so the first connect failure is logged, then it stays false until a connect
     * succeeds. Repeated failures log once and the recovery logs once.
     */
    private boolean gotSocket = true;

    /**
     * Creates an instance of the DUTP Sender.
     * <p>
     * The instance is stateful and will openend a connection to the host/port combination in the parameters and output
     * all message to that endpoint. Trying to use the same class instance against multiple different address/port
     * combinations will result in unpredictable results.
     * 
     * @param queueSize
     *            the maximun size of the <code>Queue</code> waiting to be sent.
     * @param sendAddress
     *            the sending address.
     * @param sendPort
     *            the sending port.
     * @param dataUnitName
     *            the data unit name that will be used on this DUTP connection.
     */
    public DUTPSender(int queueSize, InetAddress sendAddress, int sendPort, String dataUnitName) {
        super(queueSize);
        myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
        DUFactory lFactory = DUFactory.instance();
        // Data unit definitions are read from the cmg.path.etc system property, or ./etc if it is
        // unset. The trailing slash makes the code base a directory URL.
        String pl_config_dir = System.getProperty("cmg.path.etc", "./etc");
        lFactory.setCodeBase("file:" + pl_config_dir + "/");
        myDataUnit = lFactory.createDataUnit(dataUnitName);
        mySendAddress = sendAddress;
        mySendPort = sendPort;
    }

    /**
     * This method is called by the Queue Sender each time a message is up for sending. An instance of this class opens
     * a socket to a specific host/port combination and all messages will be send to this combination. Sending messages
     * to different host/port combinations using a single instance will result in unpredictable results.
     */
    @Override
    protected boolean basicSend(DataUnit info) {
        Socket sock = null;
        BufferedOutputStream dos = null;
        ByteArray myByteArray = new ByteArray();
        int lLength;
        // Open a connection for each message delivered.
        try {
            // A new connection is opened for every message and closed again in the finally block
            // below. Nothing is kept between calls.
            sock = new Socket(mySendAddress, mySendPort);
            dos = new BufferedOutputStream(sock.getOutputStream());

            myByteArray.clear();
            lLength = myEncoder.encodeDU(info, myByteArray);
        } catch (IOException ioe) {
            try {
                if (null != sock) {
                    sock.close();
                }
            } catch (IOException e) {
                myLogger.warning("Caught exception while trying to close DUTP-sending socket. " + e.getMessage());
            }

            if (gotSocket) {
                gotSocket = false;
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger
                            .finer("DUTPSender failed to create a socket or outputstream to " + mySendAddress + ":" + mySendPort
                                    + ". Alarm Server not Running? Telling QueueSender to retry...");
                }
            }

            // False tells the caller the message was not delivered. The log text expects
            // QueueSender to retry it.
            return false;
        }

        // reestablished
        if (!gotSocket) {
            gotSocket = true;
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("DUTPSender successfully re-established connection to " + mySendAddress + ":" + mySendPort
                        + ".");
            }
        }

        // The socket is non-null from here on, because any failure to open it has already
        // returned.
        try {
            // write data
            if (lLength > 0) {
                // writing length
                dos.write((lLength & 0xFF000000) >>> 24);
                dos.write((lLength & 0x00FF0000) >>> 16);
                dos.write((lLength & 0x0000FF00) >>> 8);
                dos.write(lLength & 0x000000FF);

                // writing data in 4K blocks
                int lOffset = 0;
                // Sends the payload in 4096-byte slices with a flush after each. For example,
                // 10000 bytes go out as 4096, 4096 and 1808. The prefix leaves with the first
                // flush.
                while (lLength > 4096) {
                    dos.write(myByteArray.bytes(), lOffset, 4096);
                    dos.flush();
                    lOffset += 4096;
                    lLength -= 4096;
                }
                dos.write(myByteArray.bytes(), lOffset, lLength);
                dos.flush();
            }
        } catch (IOException ioe) {
            if (myLogger.isLoggable(Level.SEVERE)) {
                myLogger.severe("DUTPSender failed to send a data package to " + mySendAddress + ":" + mySendPort
                        + ". Telling QueueSender to retry...");
            }
            // The finally block still closes the socket before this false is returned.
            return false;
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
                myLogger.warning("Caught exception while trying to close DUTP-sending socket. " + e.getMessage());
            }
        }

        return true;
    }

    /**
     * Returns the current @see DataUnit used with this @see DUTPSender instance.
     * 
     * @return a copy of the data unit, or <code>null</code> if none was created.
     */
    public synchronized DataUnit getDataUnit() {
        if (null != myDataUnit) {
            // Hands out cloneDU() rather than the held unit itself.
            return myDataUnit.cloneDU();
        } else {
            return null;
        }
    }

}
