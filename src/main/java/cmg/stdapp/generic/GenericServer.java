package cmg.stdapp.generic;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/**
 * GenericServer: a non-blocking communication server
 * 
 * <code>GenericServer</code> is responsible to receive data from a fixed port
 * and to pass them to a <code>GenericServerReader</code>. <code>GenericServer</code> 
 * is non blocking, hence when a message is being received, a <code>SelectionKey</code>
 * for that communication channel is created. This selection key is also inserted into
 * a <code>Watchdog</code>. In order to guarantee consistency, all pending operations on
 * WatchDog items are <code>HOLD</code> and are <code>RELEASED</code> from the HOLD state
 * once the operation is completed, so not to be expired by the main <code>WatchDog</code>
 * thread and processed, as well. Accordingly, the "RELEASE" operation acts as a 
 * "NOTIFY" of a proper execution, so the <code>WatchDog</code> thread acts as it had
 * been notified.
 */
public class GenericServer implements Runnable {

	/** reference to the logger */
	private Logger myLogger;
	
    /** IP address to listen on */
    private InetAddress hostAddress;
    
    /** port number to listen on */
    private int port;
 
    /** reference to the generic server socket channel */
    private ServerSocketChannel serverChannel;
    
    /** reference to a selector */
    private Selector selector;
 
    /** the buffer layout */
    private ByteBuffer buffer = ByteBuffer.allocate(8192);
    
    /** shall the generic server threat run ? */
    boolean shallRun;

    /** mutex object */
    final Object mutex = new Object();
    
    /** queue for change requests */
    private BlockingQueue<GenericServerChangeRequest> changerequestQueue;
 
    /** pending data to be sent */
    private Map<SocketChannel, List<ByteBuffer>> pendingData; 
    
    /** socket reader */
    private GenericServerReader genericServerReader;
    
    /** reference to the watch dog */
    private GenericServerWatchDog genericServerWatchDog;
    
    /** reference to the timeout value (in milliseconds) */
    private long timeout;
    
    /**
     * class constructor
     * 
     * @param hostAddress the host address
     * @param port the port to be listened to
     * @param genericServerReader the reader that will process the data
     * @param timeout the WatchDog timeout (in milliseconds)
     * @param myLogger the logger
     * @throws IOException
     */
    public GenericServer(InetAddress hostAddress, int port, GenericServerReader genericServerReader, 
    		long timeout, Logger myLogger) throws IOException {
    
    	this.myLogger = myLogger;
        this.hostAddress = hostAddress;
        this.port = port;
        // Binding happens here, so a constructed server already holds the port; an IOException
        // from a taken port or bad address escapes the constructor.
        this.selector = this.initSelector();
        this.genericServerReader = genericServerReader;
        this.timeout = timeout;
        // Repeats the assignment made at the top of the constructor; dropping either one leaves
        // the logger set.
        this.myLogger = myLogger;
    }
    
    
    /**
     * utility function to initialize the selector
     * 
     * @return the generated selector
     * @throws IOException
     */
    private Selector initSelector() throws IOException {
    
    	// create a new selector service
        Selector socketSelector = SelectorProvider.provider().openSelector();
 
        // create a new non-blocking server socket channel
        this.serverChannel = ServerSocketChannel.open();
        // Must precede register(): a channel in blocking mode cannot be registered with a
        // selector.
        this.serverChannel.configureBlocking(false);
 
        // bind the server socket to the specified address and port
        InetSocketAddress isa = new InetSocketAddress(this.hostAddress, this.port);
        // Binding before registration means a bind failure leaves the selector open with nothing
        // registered.
        this.serverChannel.socket().bind(isa);
 
        // register the server socket channel, indicating an interest in accepting new connections
        this.serverChannel.register(socketSelector, SelectionKey.OP_ACCEPT);
 
        // The returned selector already has the server channel registered for OP_ACCEPT, so the
        // first select() can report connections.
        return socketSelector;
    }
 
    /**
     * method to accept a new incoming connection
     * 
     * @param key the selection key
     * @throws IOException
     */private void accept(SelectionKey key) throws IOException {
        // For an accept to be pending the channel must be a server socket channel.
        ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key.channel();
 
        // accept the connection and make it non-blocking
        SocketChannel socketChannel = serverSocketChannel.accept();        
        // Required before register() below, and keeps reads on this socket from stalling the
        // single selector thread.
        socketChannel.configureBlocking(false);
        
        // register the new socket channel with our selector, indicating
        // we would like to be notified when there's data waiting to be read
        socketChannel.register(this.selector, SelectionKey.OP_READ);

        // add this channel to the watch dog
        GenericWatchDogItem gwdti = new GenericWatchDogItem(key, socketChannel.socket(), System.currentTimeMillis());
        // The watchdog is created in run(), so accept() only works once run() has started; the
        // item is keyed by the socket, not the key.
        this.genericServerWatchDog.addWatchDogItem(gwdti);
   
    }
 
    /**
     * method to read the data once a read is pending
     * 
     * @param key the selection key
     * @throws IOException
     */
    private void read(SelectionKey key) throws IOException {
        SocketChannel socketChannel = (SocketChannel) key.channel();
       
        // clear the buffer and read bytes from the socket
        this.buffer.clear();
        // Stays 0 if read() throws, so the closed-channel path below falls through to the data
        // check with an empty buffer.
        int numRead = 0;
        try {
        	numRead = socketChannel.read(this.buffer);
        } catch (IOException e) {
            
            key.cancel();
            socketChannel.close();
            synchronized (this.pendingData) {
                this.pendingData.remove(socketChannel);
            }
        }
 
        // A -1 count means end of stream; the watchdog item for this socket is not removed here
        // and is left for expiry.
        if (numRead == -1) {
            // remote entity shut the socket down cleanly. Do the
            // same from our end and cancel the channel.
            key.channel().close();
            key.cancel();
            synchronized (this.pendingData) {
                this.pendingData.remove(socketChannel);
            }
            return;
        }
 
        // handle the incoming data
        this.buffer.flip();
        // After flip(), remaining() equals the bytes just read; a zero-byte read skips processing
        // and does not refresh the watchdog.
        if (buffer.hasRemaining()) {
            // Copies the bytes into a local array that is then discarded; the reader is handed the
            // shared backing array instead.
            byte[] dst = new byte[this.buffer.remaining()];   
            // remember the position, so the buffer shall not be altered
            int initialPos = this.buffer.position();
            // copy the data from the buffer
            this.buffer.get(dst);
            // reset the position in the original buffer, so not to be altered
            this.buffer.position(initialPos);
        	
            // process the incoming data
            this.genericServerReader.processData(this, socketChannel, this.buffer.array(), numRead);
            
            // notify the watchdog
        	this.genericServerWatchDog.notify(socketChannel.socket());
            
        }
    }

    
    /**
     * method to write the data once a write is pending
     * 
     * @param key the selection key
     * @throws IOException
     */
    private void write(SelectionKey key) throws IOException {

    	SocketChannel socketChannel = (SocketChannel) key.channel();

        // hold the watchdog
    	this.genericServerWatchDog.holdSocket(socketChannel.socket());
		
    	synchronized (this.pendingData) {
    		
            // Data is queued per channel by send(); a null list means nothing was ever queued for
            // this channel.
            List<ByteBuffer> queue = this.pendingData.get(socketChannel);

            // write data to the connected peer
            ByteBuffer buf;
            if (queue != null) {
                while (!queue.isEmpty()) {

                	buf = queue.get(0);
                	try {
                		socketChannel.write(buf);
                	} catch (IOException e) {
                		key.cancel();
                		socketChannel.close();
                		this.pendingData.remove(socketChannel);
                		break;
                	}
                    // A partial write leaves the rest in buf, which stays at the head of the list
                    // so its bytes go out first next time.
                    if (buf.remaining() > 0) {
                        // was not able to write the whole buffer; stop
                        break;
                    }
                    queue.remove(0);
                }
 
                if (queue.isEmpty()) {
                    // Drops OP_WRITE only once every buffer is flushed, so the selector stops
                    // reporting the socket as writable.
                    key.interestOps(SelectionKey.OP_READ);
                }
            }
        }
		
		// release the watchdog (notify)
		this.genericServerWatchDog.releaseSocket(socketChannel.socket());
    }
   
    
    /**
     * method to send data to a peer
     * 
     * @param socketChannel the socket channel to whom the data shall be sent
     * @param data the data to be sent, as a byte array
     */
    public void send(SocketChannel socketChannel, byte[] data) {
        
    	// Lock order is change queue then pendingData; run() takes only the change queue, so no
    	// lock inversion with the selector thread.
    	synchronized (this.changerequestQueue) {

            // indicate we want the interest ops set changed
    		this.changerequestQueue.add(new GenericServerChangeRequest(socketChannel, 2, SelectionKey.OP_WRITE));
           
            // queue the data we want written
            synchronized (this.pendingData) {
                List<ByteBuffer> queue = this.pendingData.get(socketChannel);
                if (queue == null) {
                    queue = new ArrayList<ByteBuffer>();
                    pendingData.put(socketChannel, queue);
                }
                queue.add(ByteBuffer.wrap(data));
            }
        }
        
        // Finally, wake up our selecting thread so it can make the requested changes
        
        /*
         * (non-Javadoc)
         * @see java.nio.channels.Selector#wakeup() :
         * Causes the first selection operation that has not yet returned to return immediately. 
         * If another thread is currently blocked in an invocation of the select() or select(long) methods 
         * then that invocation will return immediately. If no selection operation is currently in progress
         * then the next invocation of one of these methods will return immediately unless the selectNow()
         * method is invoked in the meantime. In any case the value returned by that invocation may be non-zero. 
         * Subsequent invocations of the select() or select(long) methods will block as usual unless this method
         * is invoked again in the meantime.
         */
        
        this.selector.wakeup();
    }

    
    /**
     * method to stop the GenericServer thread
     * 
     * @throws Exception
     */
    public void stop() throws Exception {
    	
    	synchronized (this.mutex) {
	    	// Checked by run() only after select() returns, so the wakeup below is what lets the
	    	// loop see it.
	    	this.shallRun = false;
	    	
	        // un-bind and close the server socket to the specified address and port
	        this.serverChannel.socket().close();
	        this.serverChannel.close();
	 
	    	// Closing each registered channel also closes accepted client sockets; the selector
	    	// keeps the server key until the next select.
	    	Set<SelectionKey> keys = this.selector.keys();
	    	SelectionKey key = null;
	    	for (Iterator<SelectionKey> i=keys.iterator(); i.hasNext(); ) {
	    		key = i.next();
	    		key.channel().close();
	    		key.cancel();
	    	}
	    	this.selector.wakeup();
	    	// Once closed, a select() in run() throws ClosedSelectorException, which is logged
	    	// before run() checks shallRun and exits.
	    	this.selector.close();
	    	this.selector = null;
	    	
	    	// stop the watchdog
	    	this.genericServerWatchDog.stop();
	    	
	    	// now wait, waiting the generic server thread to terminate
	    	this.mutex.wait();
    	}
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

    	this.shallRun = true;
    	// pendingData and the change queue exist only after run() starts; send() before that
    	// throws NullPointerException.
    	this.pendingData = new HashMap<SocketChannel, List<ByteBuffer>>();
    	this.changerequestQueue = new LinkedBlockingQueue<GenericServerChangeRequest>(1000);
    	
    	// start the WatchDog
    	this.genericServerWatchDog = new GenericServerWatchDog(this.timeout, myLogger);
    	Thread watchDogThread = new Thread(this.genericServerWatchDog, "WatchDog");
    	watchDogThread.start();

    	while (true) {
            try {
                
            	// Process any pending changes
                synchronized (this.changerequestQueue) {
                    
                	Iterator<GenericServerChangeRequest> changes = this.changerequestQueue.iterator();
                    while (changes.hasNext()) {
                        
                    	GenericServerChangeRequest change = changes.next();
                        switch (change.type) {
                        // change the interest ops of the channel
                        case 2:
                            // keyFor returns null for a channel not registered with this selector;
                            // such changes, and those for cancelled keys, are skipped and the data
                            // queued for the gone channel is dropped.
                            SelectionKey key = change.socketChannel.keyFor(this.selector);
                            if (key != null && key.isValid()) {
                                key.interestOps(change.ops);
                            } else {
                                synchronized (this.pendingData) {
                                    this.pendingData.remove(change.socketChannel);
                                }
                            }
                        }
                    }
 
                    // deallocate the queue
                    this.changerequestQueue.clear();
                }
 
                // Wait for an event one of the registered channels
                this.selector.select();
 
                // Iterate over the set of keys for which events are available
                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                Iterator<SelectionKey> i = selectedKeys.iterator();
                SelectionKey key = null;
                while (i.hasNext()) {
                	
                    key = i.next();
                    // Selected keys must be removed by hand, otherwise the selector keeps
                    // returning the same key.
                    i.remove();
 
                    if (!key.isValid()) {
                        continue;
                    }
 
                    // Check what event is available and deal with it
                    if (key.isAcceptable()) {
                        this.accept(key);
                    } else if (key.isReadable()) {
                        this.read(key);
                    } else if (key.isWritable()) {
                        this.write(key);
                    }
                }
                
            } catch (Exception e) {
    			// Any failure, including one from a single client, is logged and the loop
    			// continues; only shallRun ends it.
    			myLogger.warning("Exception occurred: " + e.getMessage());
            }

            // Checked after each pass so stop() can end the loop once its wakeup or the selector
            // close has made select() return.
            if (!this.shallRun) {
            	synchronized (this.mutex) {
            		this.mutex.notify();
            	}
            	return;
            }
            
        }

    }
}
