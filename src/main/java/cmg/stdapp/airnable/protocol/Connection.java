/*
 * Serves one accepted client socket. The constructor wraps the socket's streams in buffers,
 * registers the connection with the Server and starts a reader thread. That thread reads messages
 * one by one and hands each, with this connection, to the MessageDispatcher. Replies go out
 * through send, which serializes a message container onto the buffered output. close releases the
 * streams and socket and detaches from the server, and it runs only once whether the reader or
 * other code calls it.
 */
package cmg.stdapp.airnable.protocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class <code>Connection</code> collects message write and read
 * functionality with a map source (client) connection.
 *
 */
public class Connection implements ConnectionInterface {
	private final MessageDispatcher          m_messageDispatcher;
	private final Socket                     m_socket;
	private final Server                     m_server;
	private final OutputStream               m_out;
	private final InputStream                m_in;
	private final Object                     m_id;
	/**
	 * Set only by close, under the socket's lock; the reader loop checks it to stop and to tell
	 * errors caused by shutdown from real ones.
	 */
	private       boolean                    m_isStopped;
	private final Logger                     myLogger;
	private final Thread m_readerThread;

    /**
     * Construct a connection.
     */
    Connection (Server server, Object id, Socket socket, MessageDispatcher messageDispatcher, Logger myLogger) 
    throws ConnectionSetupException, IOException {
    	this.myLogger = myLogger;
        m_server = server;
        m_id = id;
        m_socket = socket;
        m_messageDispatcher = messageDispatcher;
        m_isStopped = false;

        if(this.myLogger.isLoggable(Level.FINER)){
    		this.myLogger.finer("Creating the input and output streams from the socket in Connection");
    	}
        
        m_in = new BufferedInputStream(m_socket.getInputStream(), 4096);
        m_out = new BufferedOutputStream(m_socket.getOutputStream(), 512);

        m_readerThread = new Thread(new Reader(), 
        		m_server.getActivityName() + "/" + m_socket.toString() + "/Reader");
        // Attach happens before the reader starts, so no message is dispatched for a connection
        // the server does not hold; on failure the thread is never started and the caller gets a
        // ConnectionSetupException.
        if(!m_server.attach(this)) {
            throw new ConnectionSetupException("Attach to internal server object failed: " + m_socket.toString());
        }

        m_readerThread.start();
        if(this.myLogger.isLoggable(Level.FINER)){
        	this.myLogger.finer("Reader thread started");
        }
    }
    
    /**
     * Send the message in the container, i.e., translate into a message buffer and send via the socket.
     * @param container
     */
    public void send(MessageContainer container) {
    	if(this.myLogger.isLoggable(Level.FINER)){
    		this.myLogger.finer("sending the message.");
    	}
    	// Write failures are logged and not rethrown, so a caller cannot tell whether the message
    	// was sent.
    	try {
    		container.getMessage().write(m_out);
    		if(this.myLogger.isLoggable(Level.FINER)){
    			this.myLogger.finer("Message successfully written");
    		}
    	} catch (MapToMessageException mapToMessageException) {
    		this.myLogger.warning("Failed to create message buffer: " + mapToMessageException.getMessage());
    	} catch (IOException ioException) {
    		this.myLogger.warning("Failed to create message buffer: " + ioException.getMessage());
    	}
    }

    /**
     * @return Returns the Id.
     */
    public Object getId() {
        return m_id;
    }

    /**
     * Closes all sockets etc.
     */
    public void close() {
        // Check and set under one lock, so when the reader and another thread call close together
        // only the first proceeds and the others return at once.
        synchronized(m_socket) {
            if(m_isStopped) {
                return;
            }
            m_isStopped = true;
        }

        // Each resource is closed in its own try so one failure does not skip the others. Closing
        // the socket's input stream also closes the socket, which makes a reader blocked in
        // Message.read fail and exit.
        try {
            m_in.close();
        } catch(IOException ioe) {
        	this.myLogger.warning("Connection input stream closed with exception: " + m_socket.toString() + ": " + ioe.toString());
        }

        try {
            m_out.close();
        } catch(IOException ioe) {
        	this.myLogger.warning("Connection output stream closed with exception: " + m_out.toString() + ": " + ioe.toString());
        }
            
        try {
            m_socket.close();
        } catch(IOException ioe) {
            this.myLogger.warning("Connection socket closed with exception: " + m_socket.toString() + ": " + ioe.toString());
        }
                
        m_server.detach(this);
        if(this.myLogger.isLoggable(Level.FINER)){
        	this.myLogger.finer("Connection has been closed: " + m_socket.toString());
        }
    }
    
    /**
     * Auxiliary class to hold the thread receiving the messages from the map source (client) connection.
     */
    private class Reader implements Runnable {

        /**
         * Reads messages until the connection is stopped or the stream ends.
         */
        public void run() {
            try {
                while (!m_isStopped) {
                	// A null result is taken as end of stream and closes the connection.
                	Message requestMessage =  Message.read(m_in);
                	if(myLogger.isLoggable(Level.FINER)){
                		myLogger.finer("Message read from input stream is ---" + requestMessage);
                	}
                    if(requestMessage == null) {
                        close();
                        return;
                    } else {
                    	// Dispatch runs on this reader thread, so the next message is not read
                    	// until the handler returns.
                    	m_messageDispatcher.handleMessage(Connection.this, requestMessage);
                    }
                }
            } 
            catch(IOException ioe) {
                // An error after close is the expected result of closing the streams and is not
                // reported; otherwise the warning is written only when FINER logging is enabled.
                if(!m_isStopped){
                	if(myLogger.isLoggable(Level.FINER))
                	myLogger.warning("Connection reader got IOException: " + ioe.toString());
                }
                close();
                return;
            }
            catch(Exception e) {
                if(!m_isStopped){
                	if(myLogger.isLoggable(Level.FINER))
                	myLogger.warning("Connection reader got Exception: " + e.toString());
                }
                close();
                return;
            }
        }
    }
}
