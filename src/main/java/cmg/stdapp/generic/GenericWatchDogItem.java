package cmg.stdapp.generic;

import java.net.Socket;
import java.nio.channels.SelectionKey;

/**
 * GenericWatchDogItem
 * 
 * <code>GenericWatchDogItem</code> is an item of the <code>GenericServerWatchDog</code>.
 * for each item the following items are stored:
 * <ul>
 * 	<li><b>selectionKey</b>: the selection key to which this item is to be referred</li>
 * 	<li><b>timestamp</b>: the last activity timestamp</li>
 * 	<li><b>holdMe</b>: whether the selection key is currently in use</li>
 * </ul>
 *
 */
public class GenericWatchDogItem {
	
	/** selection key referred to this item */
	private SelectionKey selectionKey;
	
	/** reference to the socket related to this channel */
	private Socket socket;
	
	/** timestamp at the last activity on this key */
	private long timestamp;
	
	/** whether to hold or not this key */
	private boolean holdMe; 
	
	
	/**
	 * method to build this item
	 * 
	 * @param selectionKey the selection key, it will be the key this item will be referred to
	 * @param socket the socket related to the selection key
	 * @param timestamp the timestamp at the creation of the item
	 */
	public GenericWatchDogItem(SelectionKey selectionKey, Socket socket, long timestamp) {
		// Held here with the socket, and keyed in the watchdog map by that socket.
		this.selectionKey = selectionKey;
		this.socket = socket;
		this.timestamp = timestamp;
		// New items start unheld, so they can expire from their creation timestamp onward.
		this.holdMe = false;
	}
	
	/**
	 * GET method for selectionKey
	 * 
	 * @return the key of this item
	 */
	public SelectionKey getSelectionKey() {
		return this.selectionKey;
	}
	
	/**
	 * GET method for socket
	 * 
	 * @return the socket of this item
	 */
	public Socket getSocket() {
		return this.socket;
	}

	/**
	 * GET method for the timestamp
	 * 
	 * @return the timestamp of this item
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * SET method for the timestamp
	 * 
	 * @param timestamp the timestamp to be set
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * GET method for the holdMe boolean
	 * 
	 * @return true when the item shall be held, false otherwise
	 */
	public boolean isHold() {
		return this.holdMe;
	}

	/**
	 * SET method for the holdMe boolean
	 * 
	 * @param holdMe the boolean value
	 */
	public void setHold(boolean holdMe) {
		// No synchronisation here; the watchdog reads and writes this flag under its own mutex.
		this.holdMe =holdMe;
	}
	
}
