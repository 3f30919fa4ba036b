/*
 * Deactivates CORBA objects on a POA in batches from a background thread. Callers queue object ids
 * with addOIDforDeactivation into whichever of two lists is current. Each loop of run swaps the
 * lists, deactivates every id in the one taken out, then clears it so it can be current again.
 * When a batch is empty the thread sleeps 3 seconds. Clearing shouldrunPOADeactivator ends the
 * loop after one last batch.
 */
package cmg.protocols.parlay.cs;

import cmg.logging.LoggerFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * Class for deactivating POA for SessionManager.
 */
public class POADeactivator extends Thread
{

	private POA thePOA;	
	/**
	 * The two lists are used in turn: one takes new ids while the other is being worked through.
	 */
	private final List<byte[]> oidVector1 = new LinkedList<byte[]>();
	private final List<byte[]> oidVector2 = new LinkedList<byte[]>();
	private List<byte[]> currentVector;
	/**
	 * Polled once per loop, so stopping can wait out a 3 second sleep.
	 */
	public boolean shouldrunPOADeactivator = true;
	/**
	 * Lock for adding ids and for switching currentVector.
	 */
	private final Object synkOID = new Object();
	/**
	 * Counts ids queued for release, not objects actually deactivated.
	 */
	private static long releasedParlaySessions = 0;
	private static long failedReleasedPOASessions = 0;
	
	// Logging.
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	private final Logger myLogger;
	
	
	// Getting released session statistics. May be done from outside at runtime in a thread safe way.
	public static long getPOAReleasedSessions(){
		try{
			return releasedParlaySessions;
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	// Getting failed deactivated POAs.
	public static long getFailedPoaDeactivations(){
		try{
			return failedReleasedPOASessions;
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	public void setPOA(POA actPOA){
		thePOA = actPOA;
	}
	
	public void addOIDforDeactivation(byte[] oid)
	{		
		synchronized (synkOID) 
		{
		try{
			releasedParlaySessions++;
				}
		catch (Exception e) {
			releasedParlaySessions = 0;
				}
			currentVector.add(oid);
	   }
	}

	/**
	 * Hands back the list that was taking ids and makes the other one current. The caller must
	 * clear the returned list once done, because the next swap makes it current again.
	 */
	public List<byte[]> getArrayListToDeactivate()
	{
		List<byte[]> returnArrayList = currentVector;
		synchronized(synkOID) 
		{
			if (currentVector == oidVector1)
				currentVector = oidVector2;
			else // currentVector == oidVector2
				currentVector = oidVector1;
		}
		return returnArrayList;
	}
	
	
	public POADeactivator( POA actPOA)
	{
		super("POADeactivator");
		thePOA = actPOA;
		this.currentVector = oidVector1;
    	myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	}
	
	/**
	 * An interrupt only ends this sleep early and is logged; the run loop carries on.
	 */
	public void sleepForANiceMoment(long ms)
	{
		try
		{
			sleep(ms);
		}
		catch (InterruptedException e)
		{
			myLogger.severe("POADeactivator interrupted."+ e);
		}
	}
	
	public void run()
	{

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Starting POA-deactivator...");
		}
			
		while (shouldrunPOADeactivator)
		{
    	      List<byte[]> returnVector = this.getArrayListToDeactivate();
    	      if (returnVector.size() > 0)
    	      {
    	    	  long startTime = System.currentTimeMillis();
    	    	  for (int i=0; i < returnVector.size(); i++) {
    	          deactivateOID(returnVector.get(i));
    	    	  }
    	          if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(
						"Deactived "
							+ returnVector.size()
							+ " on "
							+ (System.currentTimeMillis() - startTime)
							+ " milliseconds");
    	          }
    	          
    	          returnVector.clear();
    	      }
    	      else
    	      {
    	    	  sleepForANiceMoment(3000);
    	      }
		}

		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("POADeactivator is stopping... ");
		}
		
		// make a final release
		long startTime = System.currentTimeMillis();
		// Swaps once more so ids queued since the last pass are deactivated before the thread
		// ends.
		List<byte[]> returnVector = getArrayListToDeactivate();
		try{
			for (int i=0; i < returnVector.size(); i++) {
			   deactivateOID(returnVector.get(i));
			}
			
		}
		catch (Exception e) {
				// well there may be some synk problems but its no big thing.
		}
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(
				"Deactived "
					+ returnVector.size()
					+ " on "
					+ (System.currentTimeMillis() - startTime)
					+ " milliseconds");
		}
        
		returnVector.clear();
	}
	
	/**
	 * Every failure, already-inactive included, is counted in failedReleasedPOASessions and
	 * swallowed, so one bad id does not stop the rest of the batch. Only WrongPolicy is logged
	 * above FINER.
	 */
	private void deactivateOID(byte[] oid)
	{
		try {
		    thePOA.deactivate_object(oid);
		} catch (WrongPolicy exc) {
		    myLogger.warning("Unable to deactivate CORBA object: " + Arrays.toString(oid) + " Exc: " + exc);
		    failedReleasedPOASessions++;
		} catch (ObjectNotActive exc) {
		    if (myLogger.isLoggable(Level.FINER)) {
		        myLogger.finer("Unable to deactivate CORBA object - already inactive." + exc);
		    }
			failedReleasedPOASessions++;
		} catch (Throwable e) {
		    if (myLogger.isLoggable(Level.FINER)) {
		        myLogger.finer("POADeactivator... problem to deactivate oid from POA." + e);
		    }
			failedReleasedPOASessions++;
		}
	}

}
