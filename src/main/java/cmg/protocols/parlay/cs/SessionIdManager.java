package cmg.protocols.parlay.cs;

/**
 * Session Id manager.
 */
public class SessionIdManager {
	private int nextSessionID;
	private static SessionIdManager instance = null;
	
	/** Returns a singleton instance of this class.*/
	public static SessionIdManager instance() {
		// Lazy creation without locking; two first calls at once may create two instances.
		if (null == instance) {
			instance = new SessionIdManager(0);
		}
		return instance;
	}
	
	private SessionIdManager(int firstSessionID){
		nextSessionID = firstSessionID;
	}
	
	public int getNextSessionID() {
		int id;
		
		// Synchronizing on static instance, so that all usage of this class is affected.
		synchronized (instance) {
			id = nextSessionID;
			// After Integer.MAX_VALUE the next id is 0, so ids repeat after wrapping.
			if (nextSessionID == Integer.MAX_VALUE){
				nextSessionID = 0;	
			}
			else{
				nextSessionID++;
			}
		}	
		return id;
	}
	
	public int resetNextSessionID(int resetValue){
		int value;
		
		// Synchronizing on static instance, so that all usage of this class is affected.
		synchronized (instance) {
			nextSessionID = resetValue;
			value = nextSessionID;
		}
		return value; 
	}
}
