package cmg.protocols.dutp;

import cmg.protocols.dutp.coders.BERDecoder;
import cmg.protocols.dutp.coders.ByteArray;
import cmg.protocols.dutp.dataunit.DUFactory;
import cmg.protocols.dutp.dataunit.DataUnit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The DUTPServer starts a listening thread that must be explicitly terminated be the user. The server will read
 * messages of the configured DU on the configured port and supply them to the specified DUReceiver implementation.
 * 
 */
public class DUTPServer extends Thread {

    private final DUReceiver myReceiver;
    private final DataUnit myDataUnit;

    private final int myPortNumber;
    private final int myCommTimeout;

    private final BERDecoder myDecoder;

    /**
     * Cleared by terminate(), by a length prefix of -1, by an I/O failure or by an interrupt while
     * reading. Once it is false, the loop in run() ends.
     */
    private boolean myRunningBool = false;

    private Logger myLogger;

    /**
     * Creates a new instance of the DUTP Server.
     * <p>
     * Since this instance is stateful each instance must be explicitly dedicated to handled one specific port.
     * 
     * @param receiver
     *            the DUTPReceiver implementation that will handle the messages on the port.
     * @param dataUnitName
     *            the name of the DataUnit used by this connection.
     * @param portNumber
     *            the port number that this instance shall listen on.
     * @param commTimeout
     *            the timeout while listening.
     * @param logger
     *            the logging instance.
     */
    public DUTPServer(DUReceiver receiver, String dataUnitName, int portNumber, int commTimeout, Logger logger) {
        super("DUTPServer");
        myLogger = logger;
        myPortNumber = portNumber;
        myCommTimeout = commTimeout;
        myReceiver = receiver;
        myDecoder = new BERDecoder();
        DUFactory lFactory = DUFactory.instance();
        // With no property set, the code base is "file:./etc/".
        String pl_config_dir = System.getProperty("cmg.path.etc", "./etc");
        lFactory.setCodeBase("file:" + pl_config_dir + "/");
        myDataUnit = lFactory.createDataUnit(dataUnitName);
    }

    /**
     * The workings of the DUTP server:
     * <ul>
     * <li>listens for incoming TCP connections.
     * <li>each connection is checked for package length.
     * <li>the package is read from the TCP stream.
     * <li>a DU is cloned from the configured data unit.
     * <li>The decoder is used to decode the byte-array and the DU is filled with values.
     * <li>The filled DU is passed to the specified DUReceiver and the DUTPServer is ready to receive another message.
     * </ul>
     * 
     * @param servS
     * @throws SocketTimeoutException
     * @throws IOException
     */
    private void receive(ServerSocket servS) throws SocketTimeoutException, IOException {
        // Blocks for at most myCommTimeout, because run() sets that timeout on servS. When it
        // expires, SocketTimeoutException goes back to run(), which waits again.
        Socket sto = servS.accept();
        try {
            // Reads on the accepted connection use the same timeout.
            sto.setSoTimeout(myCommTimeout);
            InputStream dis = sto.getInputStream();

            int packageLength = 0;

            // Four-byte big-endian length prefix. For example, 00 00 01 2C gives 300. If the
            // stream ends before four bytes arrive, the connection is closed with nothing
            // delivered.
            for (int i = 0; i < 4; i++) {
                packageLength <<= 8;
                int b = dis.read();
                if (b < 0) {
                    return;
                }
                packageLength |= b;
            }

            // FF FF FF FF gives -1, the stop marker. Zero, and any other negative value, read no
            // body.
            if (packageLength > 0) {
                // the package is collected as it arrives, in blocks of at most 4K
                byte[] chunk = new byte[Math.min(packageLength, 4096)];
                ByteArrayOutputStream received = new ByteArrayOutputStream(chunk.length);

                int bytesRead = 0;
                while (bytesRead < packageLength) {
                    int wanted = Math.min(chunk.length, packageLength - bytesRead);
                    int count = dis.read(chunk, 0, wanted);
                    if (count < 0) {
                        throw new IOException("Unexpeted end of stream reached.");
                    }
                    received.write(chunk, 0, count);
                    bytesRead += count;
                    // After a short read with bytes still missing, waits 50 ms before reading
                    // again. An interrupt here stops the server.
                    if (count < wanted && bytesRead < packageLength) {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            myRunningBool = false;
                            throw new IOException("Reading thread interrupted.");
                        }
                    }

                } // while( bytesRead < packageLength )

                byte[] buffer = received.toByteArray();

                ByteArray bytes = new ByteArray();
                bytes.append(buffer, packageLength);
                bytes.clear();

                // Each message is decoded into a fresh clone, so the configured template is never
                // filled.
                DataUnit dataPackage = myDataUnit.cloneDU();
                dataPackage = myDecoder.decodeDU(bytes, dataPackage);

                // Called on this thread, so no other connection is accepted until message()
                // returns.
                myReceiver.message(dataPackage);

            } else if (packageLength == -1) {
                // a length of -1 stops the server
                myRunningBool = false;
            }
        } finally {
            // Closes the connection on every path, including the early return and exceptions.
            sto.close();
        }
    }

    @Override
    public void run() {
        myRunningBool = true;

        ServerSocket servS = null;

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("DUTP server started");
        }
        try {
            servS = new ServerSocket(myPortNumber);
            servS.setSoTimeout(myCommTimeout);
        } catch (SocketException e) {
            myLogger.severe("Falied to set socket timeout for DUTP server :" + e);
            myRunningBool = false;
        } catch (IOException e) {
            myLogger.severe("Falied to open server socket for DUTP server :" + e);
            myRunningBool = false;
        }

        while (myRunningBool) {
            try {
                receive(servS);
            } catch (SocketTimeoutException e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("DUTPServer ServerSocket timed out. No notifications for " + (myCommTimeout / 1000) + "s");
                }
                continue;
            } catch (IOException e) {
                myLogger.severe("Communiction failure on server socket for DUTP server :" + e);
                myRunningBool = false;
            } catch (Exception e) {
                myLogger.severe("Unhandled excpetion :" + e);
            }
        }

        try {
            if (null != servS) {
                servS.close();
            }
        } catch (IOException e) {
            myLogger.warning("Failed to close socket.");
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("DUTP server stopped");
        }
    }

    /**
     * Will stop the <code>DUTPserver</code> from running and it can not be started again.
     * 
     */
    public void terminate() {
        // The interrupt ends a 50 ms sleep in receive(). A blocked accept() only returns when its
        // timeout expires, so stopping can take up to one timeout. A Thread cannot be started
        // twice.
        myRunningBool = false;
        this.interrupt();
    }

    /**
     * The port number this
     * <code>DUTPServer</code> is listening on.
     * 
     * @return the port number.
     */
    public int getPortNumber() {
        return myPortNumber;
    }

    /**
     * The configured communication timeout.
     * 
     * @return the timeout.
     */
    public int getCommTimeout() {
        return myCommTimeout;
    }

}
