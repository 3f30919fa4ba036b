/*
 * Sends a session's stored response packet over UDP to the session's host and port, then marks the
 * session RESPONDED. A send failure is caught and logged at severe level, and the session keeps
 * its earlier state.
 */
package cmg.stdapp.scapr;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Sender
  {
	private DatagramSocket sendSocket;
	private Logger myLogger;


	  /**
	   * This constructor uses a logger named after this class.
	   */
	  public Sender() throws Exception
	  {
	    // The no-argument socket binds to any free local port, so replies leave from that port.
	    sendSocket = new DatagramSocket();
	    myLogger = Logger.getLogger(Sender.class.getName());
	  }	

	  public Sender(DatagramSocket sendSocket, Logger myLogger)
	  {
	    this.myLogger = myLogger;
	    this.sendSocket = sendSocket;	
	  }	
	 	 	 
	  public void sendPacket (Session sendSession)
	  {
		  DatagramPacket sendPacket=null;
	    try
	    {
	      byte[] data = sendSession.responsePacket.getData ();
	      sendPacket = new DatagramPacket (data, data.length, sendSession.host, sendSession.port);
	      if (myLogger.isLoggable (Level.FINER) == true)
	      {
		myLogger.finer ("Sending packet to destination : " + 
		sendSession.host.getHostAddress () + ":" + sendSession.port + " with following content:\n"+HelpFunctions.getRadiusPacketAsString(sendSession.responsePacket));
	      }
		  
	      sendSocket.send(sendPacket);
	      // Set only after send returns; a session left IN_PROGRESS makes SessionHandler drop a
	      // repeated request as a duplicate instead of resending.
	      sendSession.setState(Session.State.RESPONDED);
	    }
	      
	    catch (Exception e)
	    {
	      myLogger.severe ("Failed to send the SCAP-R packet: " + 
		  		HelpFunctions.getRadiusPacketAsString(sendSession.responsePacket) + 
		  		" to destination " + 
		  		sendSession.host.getHostAddress () + ":" + 
		  		sendSession.port);
	    }
	  }

	}
