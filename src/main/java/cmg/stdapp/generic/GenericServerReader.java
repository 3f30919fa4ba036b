package cmg.stdapp.generic;

import java.nio.channels.SocketChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * GenericServerReader
 * 
 * queues the data received by <code>GenericServer</code> and passes it
 * to the parent activity.
 */
public class GenericServerReader implements Runnable {

	/** reference to the parent activity */
	private Generic parentActivity;
	
	/** blocking queue containing incoming data */
	private BlockingQueue<GenericServerDataEvent> queue;

	/** variable to control shutdown */
	private boolean shallRun = false;

	/** mutex object for shut down */
	final Object mutex = new Object();
	
	/**
	 * class constructor
	 * 
	 * @param parentActivity the parent activity
	 */
	public GenericServerReader(Generic parentActivity) {
		this.parentActivity = parentActivity;	
	}
	
	
	/**
	 * method to add an item to the queue
	 * 
	 * @param server the server that received the data
	 * @param socketChannel the socket channel the data came from
	 * @param data the buffer containing the data
	 * @param count the number of bytes to be taken from the buffer
	 */
	public void processData(GenericServer server, SocketChannel socketChannel, byte[] data, int count) {
		// A fresh array of exactly count bytes isolates the event from the server buffer that the
		// next read overwrites.
		byte[] dataCopy = new byte[count];
		System.arraycopy(data, 0, dataCopy, 0, count);
		
		// add item to the queue
		queue.add(new GenericServerDataEvent(socketChannel, dataCopy));
	}
	
	/**
	 * utility function to cause the server reader to shut down
	 * 
	 * @throws Exception
	 */
	public void stop() throws Exception {
		synchronized (this.mutex) {
			// Seen by run() within about 500 ms, at the next poll timeout, after which run()
			// notifies the waiting thread.
			this.shallRun = false;
	    	// now wait, waiting the reader thread to terminate
	    	this.mutex.wait();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		
		this.shallRun = true;
		
		// create the queue
		queue = new LinkedBlockingQueue<GenericServerDataEvent>(1000);
		
		GenericServerDataEvent dataEvent = null;
		while (true) {
		
			try {			
				// wait for data to become available
				dataEvent = queue.poll(500, TimeUnit.MILLISECONDS);
		
				if (null != dataEvent) {
					// process data
					parentActivity.processData(dataEvent);
				}
				
			} catch (Exception e) {}
		
			if (!this.shallRun) {
				synchronized (this.mutex) {
					mutex.notify();
				}
				return;
			}
		}	
		
	}

}
