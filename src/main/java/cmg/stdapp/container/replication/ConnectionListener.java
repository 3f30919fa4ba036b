/*
 * Accepts incoming replication TCP connections on a bind address and port and serves each one on
 * its own pool thread. The constructor starts a TcpListener on the executor. Each accepted
 * connection becomes a ReplicationWorker that reads a message, hands it to the MessageHandler and
 * writes the reply back. Workers are kept in a queue, and the handler hears of each connect and
 * disconnect along with a count. While not shut down, notifyClose reschedules run, which keeps
 * making a new listener, and shutdown stops accepting, closes the listener and the workers and
 * interrupts the pool.
 */
package cmg.stdapp.container.replication;

import cmg.runtime.engine.activity.NamedThreadFactory;
import cmg.util.socket.ConnectionConsumer;
import cmg.util.socket.TcpConnection;
import cmg.util.socket.TcpListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionListener implements ConnectionConsumer, Runnable{

	private final ThreadPoolExecutor executor;
	private final int port;
	private final Logger logger;
	private final String bindAdr;
	private final int executorMax;
	/**
	 * Number of worker runs in progress. It goes up at the start of ReplicationWorker.run and down
	 * in its finally block.
	 */
	private final AtomicInteger executing;
	private final TcpListener lsnr;
	private final MessageHandler target;

	/**
	 * Starts true and is cleared by the constructor. It is read by accepted, notifyClose, run and
	 * each worker loop.
	 */
	private boolean shutdown = true;
	private ConcurrentLinkedQueue<ReplicationWorker> workers = new ConcurrentLinkedQueue<ReplicationWorker>();

	public ConnectionListener(final int port, String bindAdr, int executorMax, MessageHandler target, Logger logger) throws UnknownHostException, IOException{
		this.port = port;
		this.logger = logger;
		this.bindAdr = bindAdr;
		this.executorMax = executorMax;

		// a queue that never holds tasks, so every task gets its own thread
		executor = new ThreadPoolExecutor(0, this.executorMax+1, 0L, TimeUnit.MILLISECONDS,
				new BlockingQueue<Runnable>(){

					public boolean add(Runnable e) {
						return false;
					}

					public boolean addAll(
							Collection<? extends Runnable> c) {
						return false;
					}

					public void clear() {		
					}

					public boolean contains(Object o) {
						return false;
					}

					public boolean containsAll(Collection<?> c) {
						return false;
					}

					public boolean isEmpty() {
						return true;
					}

					public Iterator<Runnable> iterator() {
						return null;
					}

					public boolean remove(Object o) {
						return false;
					}

					public boolean removeAll(Collection<?> c) {
						return false;
					}

					public boolean retainAll(Collection<?> c) {
						return false;
					}

					public int size() {
						return 0;
					}

					public Object[] toArray() {
						return null;
					}

					public <T> T[] toArray(T[] a) {
						return null;
					}

					public Runnable element() {
						return null;
					}

					public Runnable peek() {
						return null;
					}

					public Runnable poll() {
						return null;
					}

					public Runnable remove() {
						return null;
					}

					// Because every offer is refused, the pool starts a new thread for each task
					// up to executorMax+1 and then rejects execute with the default policy. With
					// executorMax 4, at most five tasks run at once, the listener included.
					public boolean offer(Runnable e) {
						return false;
					}

					public boolean offer(Runnable e, long timeout,
							TimeUnit unit) throws InterruptedException {
						return false;
					}

					// Since the core size is 0, a thread that finishes its task calls this timed
					// poll, gets null and exits, so no thread outlives its task.
					public Runnable poll(long timeout, TimeUnit unit)
					throws InterruptedException {
						return null;
					}

					public void put(Runnable e) throws InterruptedException {
					}

					public int remainingCapacity() {
						return 0;
					}

					public Runnable take() throws InterruptedException {
						return null;
					}

					public int drainTo(Collection<? super Runnable> c) {
						return 0;
					}

					public int drainTo(Collection<? super Runnable> c,
							int maxElements) {
						return 0;
					}

				},
				new NamedThreadFactory("Replication Connection Listener "+bindAdr+":"+port)

		);

		this.target = target;
		executing = new AtomicInteger(0);
		// This is cleared before the listener starts, because while it is still true accepted
		// would refuse and close connections.
		shutdown = false;

		lsnr = new TcpListener(port, InetAddress.getByName(bindAdr), this, logger);
		executor.execute(lsnr);

	}

	/**
	 * When accepted a new worker will be created and started as a new thread
	 * in executor handling incommong calls.
	 */
	public void accepted(TcpConnection connection) {
		// During shutdown, new connections are closed at once.
		if(!shutdown){

			try{				
				logger.log(Level.INFO, "Starting replication worker "+connection);
				ReplicationWorker worker = new ReplicationWorker(connection);
				// A worker joins the tracked queue only after execute succeeds, so a worker that
				// was rejected is never tracked. The handler is then told the new size of the
				// queue.
				executor.execute(worker);

				workers.add(worker);

				this.target.notifyConnection(workers.size(), connection);

			} catch (Exception e) {
				logger.log(Level.SEVERE, "Unexpected error when initializing replication connection "+connection+". Closing connection.", e);
				if (connection!=null && connection.isConnected()){
					workers.remove(connection);
					connection.close();
				}
				
				// find and remove all closed ones from the listener
				for(ReplicationWorker worker : workers){
					// Also removes tracked workers whose connections have dropped.
					// ConcurrentLinkedQueue allows removal while it is being iterated.
					if (!worker.connection.isConnected()){
						workers.remove(worker);
					}
				}
			}
		} else {	
			logger.log(Level.INFO, "Shutdown in progress, denying incomming connections.");
			connection.close();
		}
	}

	/**
	 * Unless shutting down, this schedules run, which builds a replacement listener.
	 */
	public void notifyClose() {
		if (!shutdown){
			executor.execute(this);
		}
	}

	protected class ReplicationWorker implements Runnable{

		private final TcpConnection connection;

		ReplicationWorker(final TcpConnection connection) {
			if (connection==null){
				throw new IllegalArgumentException("Connection must not be null");
			}
			this.connection = connection;
		}

		public void close(){
			connection.close();
		}

		public void run() {
			// The decremented value in finally is what notifyDisconnect receives, and it can
			// differ from the queue size that notifyConnection was given.
			executing.incrementAndGet();
			try {
				ByteBuffer buffer = ByteBuffer.allocate(4096);
				while (!shutdown && connection.isConnected()){

					// clear readies the buffer for a new read. readMessage may return a different
					// buffer, and flip switches it to reading for the handler.
					buffer.clear();
					buffer = connection.readMessage(buffer);

					buffer.flip();
					// The buffer the handler returns is written back as the reply, one reply for
					// each message.
					buffer = target.handleMessage(buffer);
					connection.writeMessage(buffer);
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error handling replication message:\n" +
						e.getMessage(), e);
			} finally {
				// On any exit, whether the peer disconnected, an error occurred or shutdown began,
				// the connection is closed, the worker is untracked and the handler is told the
				// remaining count.
				connection.close();
				workers.remove(this);
				target.notifyDisconnect(executing.decrementAndGet());
			}

		}

	}

	public void run() {

		TcpListener listener=null;
		// Retries with no delay until a listener is created and submitted, or shutdown is set.
		while(listener==null && !shutdown){
			try{
				listener = new TcpListener(port, InetAddress.getByName(bindAdr), this, logger);
				executor.execute(listener);
			}catch (Exception e) {
				//No nothing. We will try again and again.
			}
		}
	}

	public static interface MessageHandler{
		public ByteBuffer handleMessage(ByteBuffer message);
		public void notifyDisconnect(int numConnections);
		public void notifyConnection(int numConnections, TcpConnection connection);
	}

	/**
	 * Shutting down the listener.
	 * First the shutdown variable is set to true which stops further request handling.
	 * Then the listener is closed and the executor is shutdown.
	 */
	public void shutdown() {
		// The flag is set first so that accepted, notifyClose and the worker loops stop before the
		// listener and the threads are torn down.
		shutdown = true;
		try{
			lsnr.close();
		}catch (Exception e){

		}
		// shutdownNow interrupts the running pool threads. The worker connections are then closed
		// one by one.
		executor.shutdownNow();
		// close all running workers
		for(ReplicationWorker worker : workers){
			worker.close();
		}

	}
}
