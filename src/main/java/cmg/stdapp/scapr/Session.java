/*
 * Holds one accounting session: its numeric identifier and string session id, the peer address,
 * the last response packet and the request fields SessionHandler copies in, plus a lifecycle state
 * that SessionHandler moves from IDLE to IN_PROGRESS and Sender moves to RESPONDED.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.RadiusPacket;
import cmg.util.timeouthandler.TimeStamp;

import java.net.InetAddress;
import java.util.logging.Level;

	public class Session{
		
		public enum State
		{
			IDLE,IN_PROGRESS,RESPONDED,TIME_OUT
		};
		
		/**
		 * Numeric, taken from SessionHandler's counter; the string sessionId is separate and is
		 * the one used as the map key.
		 */
		private Long sessionIdentifier;
		private State state;
		private String sessionId = "";
		public RadiusPacket responsePacket;
		int accoutingRecordNumber;
		public InetAddress host;
		public int port;
		int acctStatusType;
		public TimeStamp interimTimeout;
		long interimInterval;
		int originState;
		int resultCode;
		String nasIP;
		/**
		 * Key under which SessionHandler records origin state and groups sessions for removal on a
		 * node restart.
		 */
		String sessionGroup;
		SessionHandler myHandler;

		public Session(Long sessionIdentifier, SessionHandler myHandler)
		{
			this.sessionIdentifier = sessionIdentifier;
			this.myHandler=myHandler;
			accoutingRecordNumber=0;
			state = State.IDLE;
			// Defaults for a request that lacks the matching attributes; originState -1 makes
			// handleSession skip the origin-state check.
			interimInterval=3000;
			originState=-1;
			resultCode=0;
			sessionId="";
		}
		
		public Long getSessionIdentifier()
		{
			return sessionIdentifier;
		}

		public void setState(State state)
		{
			if(myHandler.getLogger().isLoggable(Level.FINER))
			{
				StringBuilder sb= new StringBuilder();
				sb.append("Changing state on session ");
				sb.append(getLogInfo());
				sb.append(" from ");
				sb.append(this.state);
				sb.append(" to ");
				sb.append(state);
				myHandler.getLogger().fine(sb.toString());
				
			}
			this.state = state;
		}
		
		public State getState()
		{
			return state;
		}

		public void setSessionID(String sessionId) throws Exception
		{
			this.sessionId = sessionId;
		}
		
		public String getSessionID()
		{
			return this.sessionId;			
		}
		public String getLogInfo()
		{
			StringBuilder sb=new StringBuilder();
			sb.append("(identifier: ");
			sb.append(getSessionIdentifier());
			sb.append(", sessionId: ");
			sb.append(getSessionID());
			sb.append(")");
			
			return sb.toString();
			
		}

	}
