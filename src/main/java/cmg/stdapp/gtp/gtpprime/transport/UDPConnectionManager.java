/*
 * Sends GTP messages over UDP and, depending on mode, runs a UDPReceiver that listens for incoming
 * ones. The mode chosen at construction decides which calls are allowed: receiver mode refuses
 * sends, and transmitter mode refuses stopping or aborting a receiver. A request send opens a
 * throwaway DatagramSocket and sends through UDPSender. It then reads the reply on that same
 * socket with a short-lived UDPReceiver before closing it. A response send instead reuses the
 * socket of the long-running receiver, so it needs a constructor that started one.
 */
package cmg.stdapp.gtp.gtpprime.transport;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UDPConnectionManager {

    /**
     * One of the TransportConstants mode codes; never changed after construction and checked by
     * the send and receiver-control methods.
     */
    private int udpMode;
    private int recieverPort;
    private TransportDataReceiver udpDataReciever;
    private int socketTimeout; //socket timeout for GTPRequest response after sending GTPRequest.
    private int bufferSize;
    private int maxQueueSize;
    /**
     * Long-running receiver, set only by startReciever; stays null when no receiving-mode
     * constructor started one.
     */
    private UDPReceiver udpReceiver;
    private Logger logger;
    /**
     * Counts the request sockets opened by sendRequestMessage.
     */
    private AtomicInteger connectionCount = new AtomicInteger();

    public UDPConnectionManager(final TransportDataReceiver udpDataReciever,
                                final int udpMode,
                                final int recieverPort,
                                final int bufferSize,
                                final int socketTimeout,
                                final int maxQueueSize,
                                final Logger logger)
            throws UDPConnectionManagerException {
        
        this.udpMode = udpMode;
        this.udpDataReciever = udpDataReciever;
        this.bufferSize = bufferSize;
        this.socketTimeout = socketTimeout;
        this.maxQueueSize = maxQueueSize;
        this.logger = logger;
        
        // Only receiving modes bind the listening port; in transmitter mode recieverPort stays 0
        // and no receiver exists.
        if (this.udpMode == TransportConstants.RECIEVER_MODE || this.udpMode == TransportConstants.TRANSCEIVER_MODE) {
            this.recieverPort = recieverPort;
            // Starting here means a bind failure surfaces from the constructor as
            // UDPConnectionManagerException.
            startReciever(this.recieverPort, 0);
        }
    }

    public UDPConnectionManager(final TransportDataReceiver udpDataReciever,
                                final int udpMode,
                                final int bufferSize,
                                final int socketTimeout,
                                final int maxQueueSize,
                                final Logger logger)
            throws UDPConnectionManagerException {
        
        this.udpMode = udpMode;
        
        // This constructor never starts a receiver, so it accepts only transmitter mode and
        // rejects any other code.
        if (this.udpMode != TransportConstants.TRANSMITTER_MODE){
            throw new UDPConnectionManagerException("UDPConnectionManager is not started in Transmitter mode." +
                                                    "Please start in Transmitter mode.");
       }
       
        this.udpDataReciever = udpDataReciever;
        this.bufferSize = bufferSize;
        this.socketTimeout = socketTimeout;
        this.maxQueueSize = maxQueueSize;
        this.logger = logger;
    }
    
     /**
      * Accepts any mode without checking, starts no receiver and leaves the data receiver null.
      */
     public UDPConnectionManager(final int udpMode,
                                final int bufferSize,
                                final int socketTimeout,
                                final int maxQueueSize,
                                final Logger logger){
        
        this.udpMode = udpMode;
        this.bufferSize = bufferSize;
        this.socketTimeout=socketTimeout;
        this.maxQueueSize=maxQueueSize;
        this.logger = logger;
    }

     /**
      * Transmitter-only manager with bufferSize, maxQueueSize and socketTimeout left at 0. A zero
      * timeout on a DatagramSocket means sendRequestMessage waits for a reply without limit.
      */
     public UDPConnectionManager(final Logger logger)
    {
        this.logger = logger;
        udpMode = TransportConstants.TRANSMITTER_MODE;
    }
    private void startReciever(final int port, final int timeout)
            throws UDPConnectionManagerException {

        // Passes the constructor's callback and sizes through; the final flag is true here and
        // false for the per-request receiver in getDataFromReciever.
        udpReceiver = new UDPReceiver(port,
                timeout,
                this.bufferSize,
                this.maxQueueSize,
                this.udpDataReciever,
                this.logger,
                true);
        try {
            // initialise must run before start; a SocketException from either is logged and
            // rethrown with only its message.
            udpReceiver.initialise();
            udpReceiver.start();
        } catch (SocketException e) {
            logger.log(Level.SEVERE, "Exception occured while starting UDP receiver. ", e.getMessage());
            throw new UDPConnectionManagerException(e.getMessage());
        }

    }

    private byte[] getDataFromReciever(final int localPort, final int timeout, final DatagramSocket socket)
            throws MessageReceiverException {
        
        // kept local so the long-running receiver started by startReciever is not replaced
        final UDPReceiver responseReceiver = new UDPReceiver(localPort,
                timeout,
                this.bufferSize,
                this.maxQueueSize,
                this.udpDataReciever,
                this.logger,
                false);
        
        responseReceiver.setdataSocket(socket);
        
        // A SocketTimeoutException, raised when no reply arrives within the socket timeout, and
        // any other IOException both become MessageReceiverException carrying only the original
        // message text.
        try {
            return responseReceiver.readGTPMessage();
        } catch (SocketTimeoutException e) {
            throw new MessageReceiverException(e.getMessage());
        } catch (IOException e) {
            throw  new MessageReceiverException(e.getMessage());
        }

    }

    public void stopReciever() throws UDPConnectionManagerException {
        
        // Only a manager that may own a receiver can stop it; if no receiver was started the call
        // does nothing.
        if (this.udpMode == TransportConstants.TRANSMITTER_MODE) {
            logger.log(Level.INFO, "Cannot stop UDP Receiver. UDPConnectionManager is in Transmitter mode. ");
            throw new UDPConnectionManagerException("UDPConnectionManager is not in Reciever/Transciver mode, cannot stop UDP Receiver");
        }
        
        if (udpReceiver != null) {
            udpReceiver.stop();
        }
    }

    public void abortReciever() throws UDPConnectionManagerException {
        
        // Same mode rule as stopReciever, but delegates to UDPReceiver.abort instead of stop.
        if (this.udpMode == TransportConstants.TRANSMITTER_MODE) {
            logger.log(Level.INFO, "Cannot abort UDP Receiver. UDPConnectionManager is in Transmitter mode. ");
            throw new UDPConnectionManagerException("UDPConnectionManager is not in Reciever/Transciver mode, cannot abort UDP Receiver");
        }
        
        if (udpReceiver != null) {
            udpReceiver.abort();
        }

    }

    /**
     * Returns the reply bytes to one request; allowed in transmitter and transceiver modes.
     */
    public byte[] sendRequestMessage(final DestinationKey destinationKey, final byte[] message)
            throws UDPConnectionManagerException,
            ConnectException, MessageReceiverException {
        
        if (this.udpMode == TransportConstants.RECIEVER_MODE) {
            logger.log(Level.INFO, "Message sender failure: UDPConnectionManager is configured as receiver only. ");
            throw  new UDPConnectionManagerException("UDPConnection Manager is in Reciever mode, cannot send message.");
        }
        
        DatagramSocket socket = null;
        
        try {
            // A fresh unbound DatagramSocket gets an ephemeral local port, so concurrent requests
            // never share a socket. With socketTimeout 5000, for example, the read below gives up
            // after 5 seconds.
            socket = new DatagramSocket();
            socket.setSoTimeout(socketTimeout);
            connectionCount.incrementAndGet();
            new UDPSender(socket, this.logger).sendPacket(
                    InetAddress.getByName(destinationKey.getIpAddress()),
                    destinationKey.getPort(),
                    message);
            // The reply is read on the socket that sent the request, so it arrives at the port the
            // peer saw as the sender, before finally closes it.
            return getDataFromReciever(socket.getLocalPort(), socket.getSoTimeout(), socket);
        } catch (SocketException e) {
            // Failures in socket setup, address lookup and sending all surface to the caller as
            // ConnectException.
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e);
            throw new ConnectException(e.getMessage());
        } catch (UnknownHostException e) {
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e);
            throw new ConnectException(e.getMessage());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e);
            throw new ConnectException(e.getMessage());
        } catch (MessageReceiverException e) {
            // Logs the read failure and rethrows it as a new MessageReceiverException with the
            // same message.
            logger.log(Level.SEVERE, "Exception occured while reading the response message. ", e.getMessage());
            throw new MessageReceiverException(e.getMessage());
        } finally {
            // Closing in finally releases the ephemeral port whether or not a reply arrived.
            if (socket != null) {
                socket.close();
            }
        }

    }

    /**
     * Sends without waiting for any reply.
     */
    public void sendResponseMessage(final DestinationKey destinationKey, byte[] message)
            throws UDPConnectionManagerException,
            ConnectException{
        
        if(this.udpMode == TransportConstants.RECIEVER_MODE){
            logger.log(Level.INFO, "Message sender failure: UDPConnectionManager is configured as receiver only. ");
            throw  new UDPConnectionManagerException("UDPConnection Manager is in Reciever mode, cannot send message.");
        }
        
        try{
        // Replies leave through the long-running receiver's socket rather than a new one. Failures
        // that are not IO-related are wrapped as UDPConnectionManagerException.
        DatagramSocket socket=udpReceiver.getSocket();
        
            new UDPSender(socket,this.logger).sendPacket(
                    InetAddress.getByName(destinationKey.getIpAddress()),
                    destinationKey.getPort(),
                    message);
        }catch(SocketException e){
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e.getMessage());
            throw new ConnectException(e.getMessage());
        } catch (UnknownHostException e) {
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e.getMessage());
            throw new ConnectException(e.getMessage());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e.getMessage());
            throw new ConnectException(e.getMessage());
        } catch(Exception e){
            logger.log(Level.SEVERE, "Exception occured while sending message. ", e.getMessage());
            throw new UDPConnectionManagerException(e.getMessage());
        }
        
    }
    
    public void sendRequestMessage(final DestinationKey destinationKey, final String message)
            throws UDPConnectionManagerException, ConnectException,
            MessageReceiverException{
        
        // The string is encoded with the platform default charset, and the reply bytes are
        // discarded.
        sendRequestMessage(destinationKey, message.getBytes());
    }
}
