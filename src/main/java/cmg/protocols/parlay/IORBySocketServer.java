package cmg.protocols.parlay;

import cmg.logging.LoggerFactory;
import cmg.runtime.engine.activity.ActivitySetupException;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts a server socket which responds to a connect by writing the IOR string.
 */
public class IORBySocketServer extends Thread
{
  private final ServerSocket listen_socket;
  private final int port;
  private final String ior;

  //logging
  private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
  private final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);


  public IORBySocketServer(int port, String ior) throws ActivitySetupException
  {
    setName("IORBySocketServer");
    this.port = port;
    this.ior = ior;

    try
    {
      // The port is bound in the constructor so that a busy port fails setup at once instead of
      // failing later inside the thread.
      this.listen_socket = new ServerSocket(port);
    }
    catch(IOException e)
    {
      myLogger.log(Level.SEVERE, "Unable to start the IOR-by-Socket server", e);
      throw new ActivitySetupException("Unable to start the IOR-by-Socket server : " + e);
    }
  }

  
  /**
   * Each accepted client is served by its own SocketConnection thread, so a slow client does not
   * hold up accept.
   */
  public void run()
  {
    try
    {
      if(myLogger.isLoggable(Level.FINER))
        myLogger.finer("IOR by SocketServer started at port "+port+".");

      //Loop until the server stops
      while(true)
      {
        //Start listening for connections
        if(listen_socket != null)
        {
          Socket socket = null;
          //Wait for a client to connect
          socket = listen_socket.accept();

          //Let the SocketConnection class take this connection over
          new SocketConnection(socket, ior, myLogger);
        }
      }
    }
    catch(SocketException e)
    {
      //Normal when stopServer method is invoked !!!
    }
    catch(IOException e)
    {
      // Other I/O errors also end the server thread; they are printed but not logged.
      System.err.println(e);
    }
  }

  /**
   * Closes the server socket
   */
  public void stopServer()
  {
    try
    {
      if(listen_socket != null)
      {
        // Closing is the only way to stop run(); the thread itself is never interrupted.
        listen_socket.close();

        if(myLogger.isLoggable(Level.FINER))
        	myLogger.finer("IOR by SocketServer stopped!");
      }
    }
    catch(IOException e)
    {
      //not interesting
    }
  }
}
