package cmg.runtime.engine.session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SessionData represents the runtime part of the session. SessionData must
 * always be fully serializable.
 * 
 * The base session data contains: - the session ID - a state - a creation time
 * - an update time - an interim period (extension)
 * 
 * By default the state field is -1 (undefined). A session whose state is
 * greater than -1 is considered initialized, which allows different processing
 * for the first time and subsequent responses.
 * 
 * Correlation Id and Parent Session Id are also part of the session data and
 * can be used to relate sessions.
 * 
 */
public class SessionData implements Serializable
{
	private static final long					serialVersionUID		= -8602364528916596828L;

	// constants keys for interaction with the message context
	public static final String					Session_Id				= "Session-Id";
	public static final String					Correlation_Id			= "Correlation-Id";

	public static final String					Parent_Session_Id		= "Parent-Session-Id";

	public static final String					Owner_Id				= "Owner-Id";
	public static final String					Configuration_Id		= "Configuration-Id";

	public static final String					Origin_Host				= "Origin-Host";

	/**
	 * Number of sent requests
	 */
	public static final String					Record_Number			= "Record-Number";
	public static final String					Session_State			= "Session-State";

	public static final String					Session_Data			= "Session-Data";

	public static final String					Expiry_Time				= "Expiry-Time";
	public static final String					Creation_Time			= "Creation-Time";
	public static final String					Update_Time				= "Update-Time";

	/**
	 * Interim period (extension)
	 */
	public static final String					Interim_Period			= "Interim-Period";

	private final String						id;

	/*
	 * Optional session data
	 * 
	 * The relatedSessionID can be used to set the Session-ID of an original
	 * request.
	 */

	private String								correlationID;
	private String								relatedSessionID;
	private String								ownerID;
	private String								configurationID;
	private String								originHost;

	/**
	 * Number of sent requests
	 */
	private int									recordNumber;
	private int									state					= -1;

	private long								creationTime;
	private long								updateTime;
	private long								timeoutTime;
	private long								interimPeriod;

	private Object								additionalData;

	/**
	 * Represents the number of active transactions for the given session -
	 * incoming and outgoing. When this number is 0 it means that the session
	 * can be closed.
	 */
	private AtomicInteger						activeTransactions		= new AtomicInteger(0);

	/**
	 * Represents subsessions that are currently maintained related with this
	 * master session.
	 */
	private Set<SessionData>					subsessions;

	/**
	 * Rebuilds a session from a context map such as the one toMap produces. Any numeric entry that
	 * is absent or of the wrong boxed type becomes -1, so a Long stored under Record-Number or an
	 * Integer under Expiry-Time is silently dropped.
	 */
	public SessionData(Map ctx)
	{
		// A null map fails with the same message as a missing id, since there is no id to read.
		if (ctx == null)
			throw new IllegalArgumentException("A session id can't be null");

		Object temp = null;
		id = (String) ctx.get(SessionData.Session_Id);
		if (id == null)
			throw new IllegalArgumentException("A session id can't be null");

		correlationID = (String) ctx.get(SessionData.Correlation_Id);
		relatedSessionID = (String) ctx.get(SessionData.Parent_Session_Id);

		ownerID = (String) ctx.get(SessionData.Owner_Id);
		configurationID = (String) ctx.get(SessionData.Configuration_Id);
		originHost = (String) ctx.get(SessionData.Origin_Host);

		temp = ctx.get(SessionData.Record_Number);
		// -1 here means "not supplied" and stays distinct from a real count of 0.
		recordNumber = ((temp != null && temp instanceof Integer) ? (Integer) temp : -1);
		temp = ctx.get(SessionData.Session_State);
		// A missing state leaves the session uninitialized, so isInitialized returns false.
		state = ((temp != null && temp instanceof Integer) ? (Integer) temp : -1);

		additionalData = ctx.get(SessionData.Session_Data);

		temp = ctx.get(SessionData.Expiry_Time);
		// Only a Long is accepted, so times must be put into the map as long values, not Integer.
		timeoutTime = (temp != null && temp instanceof Long) ? (Long) temp : -1;
		temp = ctx.get(SessionData.Creation_Time);
		creationTime = (temp != null && temp instanceof Long) ? (Long) temp : -1;
		temp = ctx.get(SessionData.Update_Time);
		updateTime = (temp != null && temp instanceof Long) ? (Long) temp : -1;
		temp = ctx.get(SessionData.Interim_Period);
		interimPeriod = (temp != null && temp instanceof Long) ? (Long) temp : -1;
	}

	public SessionData(String sessionID)
	{
		if (sessionID == null)
			throw new IllegalArgumentException("A session id can't be null");

		this.id = sessionID;
	}

	/**
	 * Every key is always written, even when its value is null, and primitives are boxed as
	 * Integer or Long. A map returned here therefore round-trips through the map constructor with
	 * the same values.
	 */
	public Map<String, Object> toMap()
	{
		Map<String, Object> ctx = new HashMap<String, Object>();

		ctx.put(SessionData.Session_Id, id);
		ctx.put(SessionData.Correlation_Id, correlationID);
		ctx.put(SessionData.Parent_Session_Id, relatedSessionID);

		ctx.put(SessionData.Owner_Id, ownerID);
		ctx.put(SessionData.Configuration_Id, configurationID);
		ctx.put(SessionData.Origin_Host, originHost);

		ctx.put(SessionData.Record_Number, recordNumber);
		ctx.put(SessionData.Session_State, state);

		ctx.put(SessionData.Session_Data, additionalData);

		ctx.put(SessionData.Expiry_Time, timeoutTime);
		ctx.put(SessionData.Creation_Time, creationTime);
		ctx.put(SessionData.Update_Time, updateTime);
		ctx.put(SessionData.Interim_Period, interimPeriod);

		return ctx;
	}

	public String getId()
	{
		return id;
	}

	public String getCorrelationID()
	{
		return correlationID;
	}

	public void setCorrelationID(String str)
	{
		correlationID = str;
	}

	public String getOriginHost()
	{
		return originHost;
	}

	public void setOriginHost(String host)
	{
		originHost = host;
	}

	public int getRecordNumber()
	{
		return recordNumber;
	}

	public void setRecordNumber(int re)
	{
		recordNumber = re;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public String getOwnerID()
	{
		return ownerID;
	}

	public void setOwnerID(String ownerID)
	{
		this.ownerID = ownerID;
	}

	public long getCreationTime()
	{
		return creationTime;
	}

	public void setCreationTime(long time)
	{
		creationTime = time;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(long time)
	{
		updateTime = time;
	}

	public long getInterimPeriod()
	{
		return interimPeriod;
	}

	public void setInterimPeriod(long interim)
	{
		interimPeriod = interim;
	}

	public long getTimeoutTime()
	{
		return timeoutTime;
	}

	public void setTimeoutTime(long timeout)
	{
		timeoutTime = timeout;
	}

	/**
	 * Calculates the next timeout. If <b>interim</b> is not positive then the
	 * timeout is not updated, and only the remaining time is reported.<br>
	 * If interim is positive then the timeout is calculated <b>from now</b>
	 * using the <b>interim</b> as the time period.
	 * 
	 * @param interim
	 *        time period
	 * @return the interim if it is positive, else it returns the remaining
	 *         time
	 */
	public long incrementTimeout(long interim)
	{
		long now = System.currentTimeMillis();

		// A zero or negative interim leaves the timeout, update time and interim untouched. In
		// that case the result can be negative once the timeout has passed, or computed from -1
		// when no timeout was ever set.
		if (interim > 0)
		{
			// For example, now = 1000 and interim = 500 gives a timeout of 1500 and a return value
			// of 500.
			long timeout = now + interim;

			setUpdateTime(now);
			setInterimPeriod(interim);
			setTimeoutTime(timeout);

			return interim;
		}

		return getTimeoutTime() - now;
	}

	public Object getAdditionalData()
	{
		return additionalData;
	}

	public void setAdditionalData(Object obj)
	{
		additionalData = obj;
	}

	public String getRelatedSessionID()
	{
		return relatedSessionID;
	}

	public void setRelatedSessionID(String relsid)
	{
		relatedSessionID = relsid;
	}

	public String getConfigurationID()
	{
		return configurationID;
	}

	public void setConfigurationID(String configID)
	{
		this.configurationID = configID;
	}

	public boolean isInitialized()
	{
		// States 0 and above count as initialized, and -1 is the default "undefined" state.
		if (state > -1)
		{
			return true;
		}
		return false;
	}

	/**
	 * Add a response transaction to this {@link SessionData} instance meaning
	 * that now an additional answer is open and relates to this session.
	 * 
	 * @return the number of active transactions
	 */
	public int addActiveTransaction()
	{
		return activeTransactions.incrementAndGet();
	}

	/**
	 * Remove a response transaction to this {@link SessionData} instance
	 * meaning that now an additional answer is closed and relates to this
	 * session.
	 * 
	 * @return <b>true</b> if this session does not have active transactions
	 *         after this one is removed. Otherwise <b>false</b>.
	 */
	public boolean removeActiveTransaction()
	{
		// The counter is never clamped, so an unmatched remove drives it below zero and still
		// reports that no transactions remain.
		int remaining = activeTransactions.decrementAndGet();

		return (remaining <= 0);
	}

	public boolean isActive()
	{
		return (activeTransactions.get() > 0);
	}

	/**
	 * Returns true if the session has this request as parallel transaction.
	 * 
	 * @return <b>true</b> if there is another transaction pending when the
	 *         current one was started, else <b>false</b>
	 */
	public boolean hasParallelTransactions()
	{
		// A count above 1 means at least one other transaction was open besides the current one.
		return (activeTransactions.get() > 1);
	}

	/**
	 * Returns the number of active transactions.
	 * 
	 * @return number of pending transactions
	 */
	public int getActiveTransactions()
	{
		return activeTransactions.get();
	}

	/**
	 * Add subsession related with this master session.<br>
	 * Note that the {@link #equals(Object)} method is overridden and two
	 * {@link SessionData} instances are considered equal only if they have the
	 * same ID.
	 * 
	 * @param subSession
	 * @return <b>true</b> if the subsession was not added before, else
	 *         <b>false</b>
	 */
	public boolean addSubsession(SessionData subSession)
	{
		// The set is created lazily, so sessions without subsessions never allocate it.
		if (subsessions == null)
			subsessions = new HashSet<SessionData>();

		// Membership depends on equals and hashCode, which use only the id, so a second instance
		// with the same id is rejected.
		return subsessions.add(subSession);
	}

	/**
	 * Removes subsession related with this master session.
	 * 
	 * @param subSession
	 * @return <b>true</b> if the subsession was removed successfully, else
	 *         <b>false</b>
	 */
	public boolean removeSubsession(SessionData subSession)
	{
		if (subSession != null && subsessions != null)
			return subsessions.remove(subSession);
		return false;
	}

	/**
	 * Returns <b>true</b> if there are subsessions related with this master
	 * session, else <b>false</b>.
	 * 
	 * @return <b>true</b> if there are subsessions related with this master
	 *         session, else <b>false</b>
	 */
	public boolean hasSubsessions()
	{
		return (subsessions != null) && (subsessions.size() > 0);
	}

	public SessionData getSubsession(String sessionID)
	{
		if (subsessions != null && subsessions.size() > 0)
		{
			for (SessionData sd : subsessions)
			{
				// A null sessionID throws NullPointerException whenever the set is non-empty. The
				// lookup is a linear scan.
				if (sessionID.equals(sd.getId()))
					return sd;
			}
		}
		return null;
	}

	public Set<SessionData> getSubsessions()
	{
		// With no subsessions a fresh empty set is returned, so adding to it does not register
		// anything. Once subsessions exist, the live internal set is returned instead.
		if (subsessions == null)
			return new HashSet<SessionData>(0);
		return subsessions;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null && obj instanceof SessionData)
		{
			SessionData other = (SessionData) obj;

			// Equality is by id alone, matching hashCode.
			if ((id == null && other.id == null) || id.equals(other.id))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// The id is never null after either constructor, so this cannot throw.
		return id.hashCode();
	}
}
