package cmg.stdapp.generic;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * GenericServerWatchDog
 * 
 * <code>GenericServerWatchDog</code> is responsible for cleaning
 * expired connections.
 */
public class GenericServerWatchDog implements Runnable {

	/** reference to the logger */
	private Logger myLogger;
	
    /** variable to shutdown */
    boolean shallRun;
    
    /** mutex object for synchronization of data items */
    final Object mutex = new Object();

    /** reference to the next expiration time */
    protected long nextKeysExpiration = 1000;
    
    /** maximum time for which the connection shall be /leave/ alive */
	protected long timeout;

    /** map that is to be looked for expirations */
    private Map<Socket, GenericWatchDogItem> watchDogItems;
     
    /**
     * class constructor
     * 
     * @param timeout the maximum alive timeout for connections (in milliseconds)
     * @param myLogger the logger
     */
    public GenericServerWatchDog(long timeout, Logger myLogger) {
    	this.timeout = timeout;
    	this.myLogger = myLogger;
    	this.watchDogItems = new HashMap<Socket, GenericWatchDogItem>();
    }
       
    /**
     * utility function to remove expired connection
     *
     */
    private void expire() throws IOException {

    	// A timeout of zero or less turns off expiry; the run loop keeps sleeping until the next
    	// check time.
    	if (this.timeout <= 0) {
    		return;
    	}

    	long now = System.currentTimeMillis();
        if (now < this.nextKeysExpiration) {
            return;
        }

        // Worst case next check; lowered below to the earliest unexpired item. With timeout 5000
        // and an item stamped at now-3000, the next check is at now+2000.
        this.nextKeysExpiration = now + this.timeout;
        List<Socket> expired = new ArrayList<Socket>();

        // This walk runs under the mutex so the server thread cannot add items mid-iteration.
        synchronized (this.mutex) {
        for (Iterator<Socket> it = this.watchDogItems.keySet().iterator(); it.hasNext(); ) {

            Socket socket = it.next();

            // retrieve the WatchDogItem
            GenericWatchDogItem watchDogItem = this.watchDogItems.get(socket);       
            
            // do not check this socket if it is being used by somebody
            if (watchDogItem.isHold()) {
            	continue;
            }

            // test if the item has to be removed...
            Long timestamp = watchDogItem.getTimestamp();
            // Items stamped exactly timeout milliseconds ago count as expired.
            if (now - timestamp >= this.timeout) {
                // close the socket
            	socket.close();
                // queue this item for removal
                expired.add( socket );
            } else if (timestamp + this.timeout < this.nextKeysExpiration) {
                // readjust the timeout for the next expiration
                this.nextKeysExpiration = timestamp + this.timeout;
            }
            
        }
        
        }
        // Removal runs under the mutex because addWatchDogItem, holdSocket and notify change the
        // map from the server thread.
        synchronized (this.mutex) {
        
        	// remove all expired items
	        for (Iterator<Socket> it = expired.iterator(); it.hasNext(); ) {
	        	this.watchDogItems.remove(it.next());
	        } 
        }
        
        expired.clear();
    }
    
    /**
     * method to add a new item to the watch dog
     * 
     * @param newItem the new item
     */
    public void addWatchDogItem(GenericWatchDogItem newItem) {
    	synchronized (this.mutex) {
    		this.watchDogItems.put(newItem.getSocket(), newItem);
    	}
    }
    
    /**
     * method to mark a socket as "in use"
     * 
     * @param socket the socket to hold
     */
    public void holdSocket(Socket socket) {
    	synchronized (this.mutex) {
    		GenericWatchDogItem gwdti = this.watchDogItems.get(socket);
    		// Throws NullPointerException if the socket has no item, such as one already expired
    		// and removed.
    		gwdti.setHold(true);
    	}
    }
    
    /**
     * method to release a hold on a socket (i.e. not anymore in use)
     * 
     * @param socket the socket to release
     */
    public void releaseSocket(Socket socket) {
    	synchronized (this.mutex) {
    		GenericWatchDogItem gwdti = this.watchDogItems.get(socket);
    		// The timestamp is refreshed only when a hold was set, so a release without a hold
    		// leaves the item untouched.
    		if (gwdti.isHold()) {
	    		gwdti.setHold(false);
	    		// set a new timestamp
	    		gwdti.setTimestamp(System.currentTimeMillis());
    		}
    	}    	
    }
    
    /**
     * method to notify the watch dog about a socket usage
     * 
     * @param socket the socket
     */
    public void notify(Socket socket) {
    	synchronized (this.mutex) {
    		GenericWatchDogItem gwdti = this.watchDogItems.get(socket);
    		// An unknown or already expired socket is ignored, unlike in holdSocket and
    		// releaseSocket.
    		if (null != gwdti) {
    			gwdti.setTimestamp(System.currentTimeMillis());
    		}
    	}
    }
    
    /**
     * method to stop the WatchDog thread
     * 
     * @throws Exception
     */
    public void stop() throws Exception {
    	
    	synchronized (this.mutex) {
	    	// The run loop sees this only after its current sleep and expire pass end, so shutdown
	    	// can take up to the timeout.
	    	this.shallRun = false;
    	}
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

    	this.shallRun = true;
    	
        do {

	        // Avoid looping to fast
        	try {

	            // Sleep the required time
	        	long now = System.currentTimeMillis();
	            // This is the smalest value available for keys expiration.
	        	long sleep = this.nextKeysExpiration - now;
	            // Negative values would make Thread.sleep throw, so an overdue check runs at once.
	            sleep = (sleep < 0) ? 0: sleep;
				Thread.sleep(sleep);
				
				// Invalidate conversation with no activity for `timeout` milliseconds
	        	this.expire();
				
			} catch (InterruptedException e) {
				myLogger.warning("WatchDog interrupted: " + e.getMessage());
			} catch (IOException e) {
				myLogger.warning("Error closing socket: " + e.getMessage());
			}
			
        } while(this.shallRun);
        
    }

}
