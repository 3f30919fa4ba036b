/*
 * Keeps the table of live accounting sessions, keyed by string session id, and classifies each
 * incoming request as new, a repeat, a conflict or an error. Each request arrives as a Session;
 * handleSession dispatches on its acctStatusType, and for starts first compares its
 * Origin-State-Id with the last one seen for its sessionGroup, dropping that group's sessions when
 * it changes. Accepted starts are copied into a new stored Session, accepted interim and stop
 * requests onto the stored one, and refusals get a Result-Code attribute and go straight out
 * through Sender. Only createSession takes a lock; callers must serialize the other calls.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.RadiusPacketAttr;
import cmg.protocols.radius.attributes.AcctStatusType;
import cmg.services.counter.Counter;
import cmg.util.timeouthandler.TimeWatcher;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionHandler
{
	/**
	 * Starts at 0 and is pre-incremented under mutex, so identifiers begin at 1; removeAllSession
	 * does not reset it.
	 */
	private long sessionIdentifer;
	private int discardedPackets = 0;
	/**
	 * Hashtable makes each single get or put atomic, but the check-then-act sequences below are
	 * not, hence the warnings on the unlocked methods.
	 */
	private Map<String,Session> sessions;
	/**
	 * Last Origin-State-Id seen per sessionGroup; a plain HashMap with no locking of its own.
	 */
	private Map<String,Integer> originStates;
	private Sender sender;
	private TimeWatcher timeoutWatcher;
	private Counter sessionCounter;
	private Logger myLogger;
	
	/**
	 * Static, so every SessionHandler in the JVM shares this one lock for createSession.
	 */
	public static final Object mutex = new Object();
	
	public SessionHandler(Sender sender, TimeWatcher timeoutWatcher, Counter sessionCounter, Logger myLogger)
	{
		sessions= new Hashtable<String,Session>();
		originStates=new HashMap<String,Integer>();
		this.myLogger = myLogger;
		this.sessionCounter=sessionCounter;	
		this.sender=sender;
		this.timeoutWatcher = timeoutWatcher;
		sessionIdentifer = 0;
	}
	
	public Session createSession()
	{
		synchronized (mutex)
		{	    	  
			sessionIdentifer++;
			return new Session(sessionIdentifer, this);
		}
	}

	/*No lock on this method, use with care!!*/
	public void addSession (Session session)
	{
		
		// The existence check runs only when FINER logging is on; put replaces an existing entry
		// either way.
		if (myLogger.isLoggable (Level.FINER) == true && null != sessions.get (session.getSessionID())) {
			StringBuilder sb= new StringBuilder();
			sb.append("A session with the sessionId already exits in the queue list and will be overritten with the session ");
			sb.append(session.getLogInfo());
			myLogger.finer (sb.toString());
		}
		
		// The key is read from the session now, so its session id must be set before adding;
		// handleSessionStart does this.
		sessions.put (session.getSessionID (), session);
		sessionCounter.inc();
			
		if (myLogger.isLoggable (Level.FINER) == true) {
			StringBuilder sb= new StringBuilder();
			sb.append("Added session ");
			sb.append(session.getLogInfo());
			sb.append(" to queue list. Sessions in list: ");
			sb.append(getSessionsAliveCount());
			myLogger.finer (sb.toString());
		}
	}

	/*No lock on this method, use with care!!*/
	public void removeSession (String sessionId)
	{
		// Check if the session exists and then remove it
		Session session = sessions.get (sessionId);
		
		// An unknown id is a no-op, so the counter drops only for a real removal.
		if (null != session) {
			sessions.remove(sessionId);
			sessionCounter.dec();
		
			if (myLogger.isLoggable (Level.FINER) == true) {
				StringBuilder sb= new StringBuilder();
				sb.append("Removed session ");
				sb.append(session.getLogInfo());
				sb.append(" . Sessions still in list: ");
				sb.append(getSessionsAliveCount());
				myLogger.finer (sb.toString());
			}
		}
	}
	
	/*No lock on this method, use with care!!*/
	public Session getSession (String sessionId)
	{
		return sessions.get(sessionId);
	}
			
	/**
	 * Returns true only when a request was accepted for further processing: a new start, or an
	 * interim or stop taking over a session that is not IN_PROGRESS. Duplicates, retransmits,
	 * refusals and unknown status types return false, and the exception thrown by
	 * handleSessionStart for a bad record number passes through.
	 */
	public boolean handleSession(Session session) throws Exception
	{
		// Acct-Status-Type: 1 = start, 3 = interim update, 2 = stop
		if (session.acctStatusType == AcctStatusType.START)
		{
			// -1 is the Session default, meaning no Origin-State-Id arrived, so no restart check
			// is made.
			if (session.originState != -1)
			{
				Integer osiObj=originStates.get(session.sessionGroup);
				if (osiObj != null)
				{
					int osi = osiObj.intValue();

					// Example: group A recorded 5 and a start arrives with 6; 6 is stored and all
					// A sessions are removed before handleSessionStart runs, so if this id
					// belonged to A the start finds no stale entry and is created fresh when its
					// record number is 1.
					if (session.originState != osi)
					{
						if (myLogger.isLoggable (Level.FINER) == true)
							myLogger.finer ("Node: " + session.sessionGroup + " was restarted. Removing attached sessions.");
						originStates.put(session.sessionGroup, session.originState);
						removeNodeSessions(session.sessionGroup);
					}
				}
				else
				{
					if (myLogger.isLoggable (Level.FINER) == true)
						myLogger.finer ("Origin-State-Id for node: " + session.sessionGroup + " was recorded.");
					// The first start seen from a group only records its value; nothing is
					// removed.
					originStates.put(session.sessionGroup, session.originState);
				}	    	  
			}

			boolean retValue = handleSessionStart(session);
			
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("handleSessionStart() for session " + session.getLogInfo() + " returned: " + retValue);
			
			return retValue;
		}
		else if (session.acctStatusType == AcctStatusType.INTERIM_UPDATE)
		{
			boolean retValue = handleSessionInterim(session);
			
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("handleSessionInterim() for session " + session.getLogInfo() + " returned: " + retValue);
			
			return retValue;
		}
		else if (session.acctStatusType == AcctStatusType.STOP)
		{
			boolean retValue = handleSessionStop(session);
			
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("handleSessionStop() for session " + session.getLogInfo() + " returned: " + retValue);
			
			return retValue;
		}
		else
		{
			// Nothing is sent back for an unknown status type; the request just yields false.
			myLogger.severe ("Radius datagram from " + session.host.getHostAddress () + ":" + session.port + 
				" have an unsupported or missing value=" + session.acctStatusType + 
				" in the attribute " + "Acct-Status-Type");
		}
		
		return false;
	}
	
	public int getSessionsAliveCount()
	{
		return sessions.size();
	}
	
	/*No lock on this method, use with care!!*/
	protected boolean handleSessionStart(Session session) throws Exception
	{
		// Check for session
		Session existSession = getSession(session.getSessionID());
		
		// An unknown id is accepted only with Accounting-Record-Number 1; the stored copy is a new
		// Session from createSession, so it gets its own numeric identifier while the request
		// object is dropped.
		if (null == existSession)
		{
			if (session.accoutingRecordNumber == 1)
			{
				// Session is new, add it to queue
				Session addSession = createSession();

				addSession.accoutingRecordNumber = session.accoutingRecordNumber;
				addSession.acctStatusType = session.acctStatusType;
				addSession.host = session.host;
				addSession.port = session.port;
				// IN_PROGRESS marks that no reply has gone out yet; Sender switches it to
				// RESPONDED after sending.
				addSession.setState(Session.State.IN_PROGRESS);
				addSession.setSessionID(session.getSessionID());
				addSession.responsePacket = session.responsePacket;
				addSession.interimInterval = session.interimInterval;
				addSession.originState = session.originState;
				addSession.nasIP = session.nasIP;
				addSession.sessionGroup = session.sessionGroup;

				addSession(addSession);
				
				if (myLogger.isLoggable (Level.FINER) == true) {
					myLogger.finer ("Session created " + addSession.getLogInfo());
				}

				return true;
			}
			else
			{
				// Example: a start for an unknown id with record number 2 sends a
				// DIAMETER_UNKNOWN_SESSION_ID reply and then throws, so handleSession ends with an
				// exception rather than false.
				StringBuilder sb=new StringBuilder();
				sb.append("Session ");
				sb.append(session.getSessionID());
				sb.append(" contains invalid or missing ");
				sb.append("Accounting-Record-Number");
				sb.append(". Expected value is 1 but was ");
				sb.append(session.accoutingRecordNumber);
				sb.append(".");

				session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID,
	    													SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNKNOWN_SESSION_ID));
				// Sending before the throw lets the peer get an answer even though the caller only
				// sees the exception.
				sender.sendPacket(session);

	 			throw new Exception (sb.toString());	
			}
		}

		// Same id and same record number is a repeat of the same start: while no reply exists it
		// is dropped, and once answered (any state but IN_PROGRESS) the stored response is resent
		// unchanged and nothing is reprocessed.
		if (existSession.accoutingRecordNumber == session.accoutingRecordNumber)
		{
			// Make sure to send all datagrams we receive even if they are resent
			// Radius requests that are caused by session ongoing can be discarded
	    	if (existSession.getState().equals(Session.State.IN_PROGRESS))
	    	{
	    		myLogger.warning("Radius datagram from " + existSession.host.getHostAddress () + ":" + existSession.port + 
								" seems to be a duplicate. Packet discarded.");

	    		discardedPackets++;
	    	}
	    	else
	    	{
	    		myLogger.warning ("Resending datagram to " + existSession.host.getHostAddress () + ":" + existSession.port + 
								" with session " + existSession.getLogInfo());

	    		// Resend the stored response to the peer
	        	sender.sendPacket(existSession);
	    	}
				
		}
		else
		{

	    	// A different record number on a held id is refused: the error goes to the incoming
	    	// request's host and port, the stored session is left untouched, and the log line
	    	// names the stored session's address.
	    	myLogger.warning ("Radius datagram from " + 	
							  existSession.host.getHostAddress () + ":" + existSession.port + 
							  " contains session " + existSession.getLogInfo() + " that is used by another peer.");

	    	session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID,
	    			SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNKNOWN_SESSION_ID));

	    	sender.sendPacket(session);

		}

		// Only the creation path returns true.
		return false;
	}

	/*No lock on this method, use with care!!*/
	protected boolean handleSessionInterim(Session session) throws Exception
	{
		// Check if session exists
		Session existSession = getSession(session.getSessionID());

		// No session, error and send it back
		if (null == existSession)
		{
  
			 // Unlike an unknown start, this refusal returns false without throwing.
			 myLogger.severe ("Radius datagram from " + session.host.getHostAddress () + ":" + session.port + 
 				" . Missing session " + session.getLogInfo());

	    	 session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID,
	    	    						SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNKNOWN_SESSION_ID));

	         sender.sendPacket(session);    
			 
			 return false;
		}

		// Make sure session is the same
		if (existSession.accoutingRecordNumber == session.accoutingRecordNumber)
		{
			// Same record number with a stored interim type means a retransmission, handled like a
			// repeated start; same number with another stored type only logs and falls through to
			// be treated as a new request.
			if (existSession.acctStatusType == AcctStatusType.INTERIM_UPDATE)
			{
				// Make sure to send all datagrams we receive even if they are resent
				// Radius requests that are caused by session ongoing can be discarded e.g. duplicates
		    	if (existSession.getState().equals(Session.State.IN_PROGRESS))
		    	{
		    		myLogger.warning("Radius datagram from " + session.host.getHostAddress () + ":" + session.port + 
									" seems to be a duplicate. Packet discarded.");

		    		discardedPackets++;
		    	}
		    	else
		    	{
		    		myLogger.warning ("Resending datagram to " + session.host.getHostAddress() + ":" + session.port + 
						" with session " + existSession.getLogInfo());

		        	// Resend the stored response to the peer
		        	sender.sendPacket(existSession);
		    	}
				
				return false;
			}

			myLogger.warning("Radius datagram from " + 
					existSession.host.getHostAddress() + ":" + existSession.port + 
					" seems to have the same " + "Accounting-Record-Number" + 
					" but different " + "Acct-Status-Type");		
		}

		// At most one request per session is outstanding: any new one arriving before the previous
		// reply was sent is dropped.
		if (existSession.getState().equals(Session.State.IN_PROGRESS))
		{

			myLogger.warning("Radius datagram from " + 
					existSession.host.getHostAddress() + ":" + existSession.port +
					", session " + existSession.getLogInfo() +
					" seems to be new accouting request but there is one already ongoing. Packet discarded.");

			discardedPackets++;

			return false;
		}
		else
		{
			// The stored session takes over the new request's packet, peer, record number and
			// interval, while its originState, nasIP and sessionGroup stay as set by the start.
			existSession.responsePacket = session.responsePacket;
			existSession.setState(Session.State.IN_PROGRESS);
			existSession.accoutingRecordNumber = session.accoutingRecordNumber;
			existSession.acctStatusType = 3;
			existSession.host = session.host;
			existSession.port = session.port;
			existSession.interimInterval = session.interimInterval;

			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("Updated session " + session.getLogInfo());	    	  

			return true;
		}		
	}
	
	/*No lock on this method, use with care!!*/
	protected boolean handleSessionStop(Session session) throws Exception
	{
		// Check for session
		Session existSession = getSession(session.getSessionID());
		
		if (null == existSession)
		{
			myLogger.severe("Radius datagram from " + session.host.getHostAddress() + ":" + session.port + 
						" . Missing session " + session.getLogInfo());

			//Send error back
	    	 session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID,
	    	    						SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNKNOWN_SESSION_ID));
	    	 sender.sendPacket(session);
				
			return false;
		}

		// Make sure session is the same
		if (existSession.accoutingRecordNumber == session.accoutingRecordNumber)
		{
			// Mirrors the interim handling: a matching number on a stored stop is a
			// retransmission, dropped while unanswered and resent once answered.
			if (existSession.acctStatusType == AcctStatusType.STOP)
			{
				// Make sure to send all datagrams we receive even if they are resent
				// Radius requests that are caused by session ongoing can be discarded e.g. duplicates
		    	if (existSession.getState().equals(Session.State.IN_PROGRESS))
		    	{
		    		myLogger.warning("Radius datagram from " + session.host.getHostAddress() + ":" + session.port +
							" seems to be a duplicate. Packet discarded.");

		    		discardedPackets++;
		    	}
		    	else
		    	{
		    		myLogger.warning ("Resending datagram to " + session.host.getHostAddress() + ":" + session.port + 
							" with session " + existSession.getLogInfo());
		        
		    		// Resend the Session back, we have the session but not the peer
		        	sender.sendPacket(existSession);
		    	}
				
				return false;
			}

			myLogger.warning ("Radius datagram from " + 
					session.host.getHostAddress() + ":" + session.port + 
					" seems to have the same " + "Accounting-Record-Number" + 
					" but different " + "Acct-Status-Type");		
		}

		if (existSession.getState().equals(Session.State.IN_PROGRESS))
		{
			myLogger.warning("Radius datagram from " + 
					session.host.getHostAddress() + ":" + session.port +
					" seems to be new accouting request but there is one already ongoing. Packet discarded.");

			discardedPackets++;

			return false;
		}
		else
		{
			// An accepted stop updates the stored session as an interim does, with type 2, and
			// leaves it in the map; this method never removes it.
			existSession.responsePacket = session.responsePacket;
			existSession.setState(Session.State.IN_PROGRESS);
			existSession.accoutingRecordNumber = session.accoutingRecordNumber;
			existSession.acctStatusType = 2;
			existSession.host = session.host;
			existSession.port = session.port;
			existSession.interimInterval = session.interimInterval;
	    	  
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("Updated session " + session.getLogInfo());	    	  

			return true;
		}

	}

	protected void removeNodeSessions(String nodeGroup)
	{
		// Removing through the iterator avoids the ConcurrentModificationException a direct
		// sessions.remove would raise mid-loop; each removal also lowers the counter and cancels
		// the session's interim timeout.
		Iterator<Session> iter = sessions.values().iterator();
		int count = 0;
		
		while (iter.hasNext())
		{
			Session session = iter.next();
			
			if (session.sessionGroup.equals(nodeGroup))
			{
				iter.remove();
				count++;
				sessionCounter.dec();
	    	  
				if (myLogger.isLoggable (Level.FINER) == true)
					myLogger.finer ("Session " + session.getLogInfo() + " is removed due node " + nodeGroup + " restart.");
				
				timeoutWatcher.remove(session.interimTimeout);				
			}
		}
		
		// No line is logged when the group had no sessions; the two branches differ only in
		// singular versus plural wording.
		if (count == 1)
		{
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("Removed " + count + " session for node: " + nodeGroup + " due its restart.");
		}
		else if (count > 1)
		{
			if (myLogger.isLoggable (Level.FINER) == true)
				myLogger.finer ("Removed " + count + " sessions for node: " + nodeGroup + " due its restart.");
		}
	}
	
	/**
	 * Clears sessions and recorded origin states and resets the counter, so the next start from
	 * any group records its origin state afresh; numeric identifiers keep counting.
	 */
	public void removeAllSession()
	{
		sessions.clear();
		originStates.clear();
		sessionCounter.resetValue();
	}
	
	/**
	 * Session.setState logs through this logger.
	 */
	public Logger getLogger()
	{
		return this.myLogger;
	}
}
