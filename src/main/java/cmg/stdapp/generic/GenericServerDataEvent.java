package cmg.stdapp.generic;

import java.nio.channels.SocketChannel;

/**
 * GenericServerDataEvent
 * 
 * it arises when <code>GenericServer</code> receives data, it is the pair 
 * <code>{ socket channel, data }</code> to be processed.
 */
public class GenericServerDataEvent {

	/** reference to the socket channel */
	private SocketChannel socketChannel;
	
	/** reference to the byte array */
	private byte[] data;
	
	/**
	 * class constructor 
	 * 
	 * @param socketChannel the socket channel
	 * @param data the data to be processed
	 */
	public GenericServerDataEvent(SocketChannel socketChannel, byte[] data) {
		// The socket channel and the private copy made by the reader are stored together for the
		// parent activity.
		this.socketChannel = socketChannel;
		this.data = data;
	}
	
	
	/**
	 * GET method for data
	 * 
	 * @return the byte array containing the message to be processed
	 */
	public byte[] getData() {
		return this.data;
	}
	
	
	/**
	 * GET method for socketChannel
	 * 
	 * @return the reference to the socket channel
	 */
	public SocketChannel getSocketChannel() {
		return this.socketChannel;
	}
}
