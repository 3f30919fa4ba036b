package cmg.stdapp.airnable.protocol;

import java.io.IOException;
import java.net.Socket;

/**
 * Holds a refused socket open for holdTime milliseconds, then closes it on its own thread; close()
 * ends the wait early.
 */
class ConnectionRefuse implements ConnectionInterface
{
    Server         m_server;
    Socket         m_socket;
    long           m_holdTime;
    Object         m_id;
    Thread         m_thread;

    ConnectionRefuse(Server server, Object id, Socket socket, long holdTime)
    {
        if (socket == null) {
            throw new NullPointerException("socket == null");
        }
        // A hold time of 0 closes the socket at once; a negative value is rejected.
        if (holdTime < 0) {
            throw new IllegalArgumentException("holdTime < 0");
        }

        m_server = server;
        m_socket = socket;
        m_holdTime = holdTime;
        m_id = id;
        
        m_thread = new Thread (new Run(), m_server.getActivityName() + "/ConnectionRefuse: "
        		+m_socket.toString());

        m_server.attach(this);
        m_thread.start();
    }

    //
    // Implement ConnectionInterface
    //

    /** 
     * @return A Unique id
     */
    public Object getId()
    {
        return m_id;
    }

    public void close()
    {
        synchronized(m_socket)
        {
            // Wakes the waiting thread so the socket closes now instead of after the full hold
            // time.
            m_socket.notifyAll();
        }

        try
        {
            // Waits until the socket is closed and detached before returning.
            m_thread.join();
        }
        catch (InterruptedException ex)
        {
        	//while stopping
        }
        catch (Exception ex)
        {
        	//while stopping			
        }
    }

    //
    // member classes
    //

    private class Run implements Runnable
    {
        public void run()
        {
            synchronized(m_socket)
            {
                if (m_holdTime > 0) // if hold time is 0, close the socket at once
                {
                    try
                    {
                        // Waiting releases the socket lock, which lets close() get in and call
                        // notifyAll.
                        m_socket.wait(m_holdTime);
                    }
                    catch(InterruptedException ex)
                    {
                    }
                }
                
                m_server.detach(ConnectionRefuse.this);

                try
                {
                    m_socket.close();
                }
                catch(IOException ex)
                {
                	//not OK to ignore must find a way
                }
                catch(Exception ex)
                {
                	//not OK to ignore must find a way 
                }
            }
        }
    } // end of Run
} // end of ConnectionRefuse
