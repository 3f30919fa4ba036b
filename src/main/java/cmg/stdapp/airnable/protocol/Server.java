/*
 * Listens on a TCP port and hands each accepted socket to a new Connection. When a host set is
 * given and the peer's address is not in it, the socket goes to a ConnectionRefuse instead. The
 * constructor starts an accept thread that loops until close sets the closed flag, or until accept
 * fails more than ten times in a row. attach and detach add and remove entries in an id-keyed
 * connection map, with every access synchronized on that map. close shuts the listening socket,
 * closes every registered connection, logs any still registered, and then waits for the accept
 * thread.
 */
package cmg.stdapp.airnable.protocol;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class
	Server
{
	private final MessageDispatcher m_messageDispatcher;
	private final ServerSocket m_serverSocket;
	private final Thread m_acceptThread;
	private final Map<Object,Object> m_connectionMap;
	/**
	 * Static, so ids are shared by all Server instances in the process and stay distinct until the
	 * int wraps.
	 */
	private static int c_nextConnectionId = 0;
	private static final Object c_connectionIdLock = new Object();
	private final Set<InetAddress> m_hostSet;
	private final Logger myLogger;


	/**
	 * Returns the current counter and advances it under a static lock, so concurrent accept
	 * threads never get the same id. The first id handed out is 0.
	 */
	private static Integer getNextConnectionId()
	{
		synchronized (c_connectionIdLock)
		{
			int i = c_nextConnectionId;
			c_nextConnectionId += 1;
			return i;
		}
	}

	/**
	 * BACKLOG is the pending-connection queue length given to ServerSocket. REFUSETIME is passed
	 * unchanged to ConnectionRefuse.
	 */
	private static final int BACKLOG = 50,
				 REFUSETIME = 10000;

	public
		Server(String activityName,
		       int port,
		       InetAddress address,
		       MessageDispatcher messageDispatcher,
		       Set<InetAddress> hostSet,
		       Logger myLogger)
		throws IOException
	{
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Server constructor called.");
		}
		// A null address binds every local interface; otherwise only the given address is bound.
		ServerSocket ss = (address == null ?
			new ServerSocket(port,BACKLOG) :
			new ServerSocket(port,BACKLOG,address));
		Thread tt = new Thread(new Accept(), activityName + "/ServerSocket:" + port);
		m_activityName = activityName;
		m_isClosed = false;
		m_port = port;
		m_messageDispatcher = messageDispatcher;
		m_serverSocket = ss;
		m_acceptThread = tt;
		m_connectionMap = new HashMap<>(200);
		m_hostSet = hostSet;
		this.myLogger = myLogger;
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Accept thread started.");
		}
		// Started last, after every field is assigned, because Accept reads m_isClosed,
		// m_serverSocket, m_hostSet and the dispatcher from this instance.
		tt.start();
	}

	/**
	 *	Method to return one of the active connection object based on the key object passed.
	 */
	public Connection getConnection(Object key)
	{
		synchronized (m_connectionMap)
		{
			// Returns null for an unknown key.
			return (Connection) m_connectionMap.get(key);
		}
	}

	String
		getActivityName()
	{
		return m_activityName;
	}

	public void
		close()
	{
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Closing the server.");
		}
		try
		{
			// Set before the socket is closed. The blocked accept then throws, and the loop sees
			// the flag and exits; attach also starts returning false.
			m_isClosed = true;
			try
			{
				m_serverSocket.close();
			}
			catch(IOException i)
			{
				myLogger.severe(
					m_activityName
					+ "ServerSocket/" + m_port
					+ " Close failed: " + i.toString() );
			}
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Server Socket closed. Now closing the connections.");
			}
			ConnectionInterface[] ca;
			synchronized (m_connectionMap)
			{
				Collection<Object> cc = m_connectionMap.values();
				// Takes a snapshot under the lock and closes the connections outside it, so the
				// lock is not held while each close runs.
				ConnectionInterface[] ca_tmp=new
					ConnectionInterface[cc.size()];
				ca = cc.toArray(ca_tmp);
			}
			for(int i=0; i<ca.length; i++)
			{
				ca[i].close();
			}
			int size;
			synchronized (m_connectionMap)
			{
				size = m_connectionMap.size();
			}
			// Any entry still in the map after every close was called is reported as a connection
			// that failed to close.
			if (size > 0)
				myLogger.severe(
					m_activityName +
					": Failed to close " + size +
					" connections.");
			try
			{
				// Waits for the accept loop to exit; an interrupt just ends the wait.
				m_acceptThread.join();
			}
			catch(InterruptedException i)
			{
			}
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Connections closed.");
			}
		}
		catch(Exception e)
		{
			myLogger.log(
				Level.WARNING,
				m_activityName + ": Failed to close",
				e);
		}
	}

	/**
	 * Registers ci under its id. Returns false when the server is closed or the id is already
	 * taken; in that case the earlier entry is put back and kept.
	 */
	boolean
		attach(ConnectionInterface ci)
	{
		if (m_isClosed)
			return false;
		Object key = ci.getId();
		synchronized (m_connectionMap)
		{
			Object old = m_connectionMap.put(key, ci);
			if (old != null)
			{
				m_connectionMap.put(key,old);
				return false;
			}
			return true;
		}
	}

	/**
	 * Removes the entry only when it is this very object. A different object under the same id is
	 * put back, and false is also returned when nothing was registered.
	 */
	boolean
		detach(ConnectionInterface ci)
	{
		Object key = ci.getId();
		synchronized (m_connectionMap)
		{
			Object tmp = m_connectionMap.remove(key);
			if (tmp == ci)
				return true;
			if (tmp != null)
				m_connectionMap.put(key, tmp);
			return false;
		}
	}

	private boolean m_isClosed;
	private final String m_activityName;
	private int m_port;

	private class
		Accept
		implements Runnable
	{
		public void
			run()
		{
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("In the run method of Accept.");
			}
			// Counts consecutive accept failures and is reset to 0 by any successful accept. The
			// eleventh failure in a row raises it to 11, which fails the check below and ends the
			// loop.
			int failures = 0;
			IOException lastException = null;
			String threadName=Thread.currentThread().getName();
			ServerSocket ss=m_serverSocket;
			while(!m_isClosed)
			{
				if (failures <= 10)

				{
					Socket newSocket=null;
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Server waiting for host to connect.");
					}
					try
					{
						newSocket = ss.accept();
					}
					catch(IOException i)
					{
						lastException = i;
						failures += 1;
						myLogger.warning(
							threadName 
							+ " failed: " + i.toString());
						continue;
					}
					failures = 0;
					InetAddress newAddress = newSocket.getInetAddress();
					// An id is consumed for refused peers too.
					Integer connectionId = getNextConnectionId();
					// Checking the hostSet and created the connection
					if (m_hostSet != null && !m_hostSet.contains(newAddress))
					{
						if (myLogger.isLoggable(Level.FINER)) {
							myLogger.finer(newAddress + " Host made a connection. But the entry is not specified in the host table."
									   + " So refusing the connection.");
						}
						try
						{
							// Created only for what its constructor does; no reference is kept.
							new ConnectionRefuse(Server.this, connectionId, newSocket, REFUSETIME);
						}
						catch(Exception e)
						{
							if (myLogger.isLoggable(Level.FINER)) {
								myLogger.finer(threadName + " Connection refused: and error is:" + e.toString());
							}
						}
					}
					else
					{
						
						try
						{
							// The Connection is not stored here. Any exception from its
							// construction is logged, and the loop goes on to the next client.
							new Connection(
						       Server.this,
						       connectionId,
						       newSocket,
						       m_messageDispatcher,
						       myLogger);
							if (myLogger.isLoggable(Level.FINER)) {
								myLogger.finer(threadName + " Connection successful: " + newSocket.toString());
							}
						}
						catch(IOException i)
						{
							myLogger.severe(Thread.currentThread().getName() + " Connection failed: " + i.toString());

						}
						catch(Exception e) {
							myLogger.severe("Connection failed in " + Thread.currentThread().getName() + " due to :-" + e.toString());
						}
					}
					continue;
				}
				myLogger.severe(
					threadName +
					" accept failed more than 10 times in a row. Aborting." +
					lastException);
				break;
			}
		}
	}
}
