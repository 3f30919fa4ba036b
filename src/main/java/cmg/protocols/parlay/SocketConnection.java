/*
 * Serves one accepted client. The constructor opens the socket's output stream and starts its own
 * thread, and run writes the IOR string followed by a newline and then closes the socket.
 */
package cmg.protocols.parlay;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the IOR string to the socket and closes it.
 */
class SocketConnection extends Thread
{
  //members
  private final Socket socket;
  private DataOutputStream out;
  private final String ior;
  private final Logger myLogger;


  public SocketConnection(Socket socket, String ior, Logger myLogger)
  {
    this.myLogger = myLogger;
    setName("IOR delivery thread");
    this.socket = socket;
    this.ior = ior;

    try
    {
      out = new DataOutputStream(socket.getOutputStream());
    }
    catch(IOException e)
    {
      // If the stream cannot be opened, the socket is closed and the thread is never started.
      try
      {
        socket.close();
      }
      catch(IOException e1)
      {
        //not interesting
      }

      return;
    }

    // Starting the thread here means callers only have to create the object.
    start();
  }


  public void run()
  {
    try
    {
      if(myLogger.isLoggable(Level.FINER))
        myLogger.finer("Serving IOR string to " + socket.getInetAddress() + ":" + socket.getPort());

      // writeBytes sends only the low byte of each char, so only single-byte characters arrive
      // unchanged.
      out.writeBytes(ior + '\n');
    }
    catch(IOException e)
    {
      myLogger.log(Level.SEVERE, "Unable to serve IOR string", e);
    }

    // Runs even when the write failed, so the socket is closed in both cases.
    try
    {
      socket.close();
    }
    catch(IOException e)
    {
      myLogger.log(Level.SEVERE, "Exception while closing IOR serving socket", e);
    }
  }

  

}
