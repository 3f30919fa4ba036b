/*
 * Tracks message ids in a concurrent map with the time each was added and its state. addMessage
 * inserts an ACTIVE entry; removeMessage moves ACTIVE to ENDED and expireMessage moves ACTIVE to
 * EXPIRED, while any other case only bumps a counter and logs. Entries leave the map only through
 * run, which drops every entry older than the period whatever its state, or through cleanup. Each
 * run logs all counters at warning level.
 */
package cmg.stdapp.abm.debug;

import cmg.logging.LoggerFactory;
import cmg.protocols.abm.messages.AbmMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * Task to keep track of messages without response to direct ABM requests
 * calling into
 */
public class DebugTask extends AbstractDebug {

	/**
	 * toString gives the capitalised word used in log messages.
	 */
	private enum State {
		ACTIVE("Active"),
		ENDED("Ended"),
		EXPIRED("Expired");

		private final String myName;

		private State( final String aName ) {
			myName = aName;
		}

		@Override
		public String toString() {
			return myName;
		}

	}

	/**
	 * One tracked message; its state changes in place while the object stays in the map.
	 */
	private class MessageData {

		private final String myId;

		private long myTimestamp;

		private State myState;

		public MessageData( final String aId, final long aTimestamp, final State aState ) {
			 myId = aId;
			 myTimestamp = aTimestamp;
			 myState = aState;
		}

		public long getTimestamp() {
			return myTimestamp;
		}

		public void setTimestamp( final long aTimestamp ) {
			myTimestamp = aTimestamp;
		}

		public State getState() {
			return myState;
		}

		public void setState( final State aState ) {
			myState = aState;
		}

		public String getId() {
			return myId;
		}

	}

	/**
	 * Entries stay after becoming ENDED or EXPIRED, so a later remove or expire of the same id
	 * counts as a failure, not as missing.
	 */
	private ConcurrentMap<String, MessageData> correlationMap = new ConcurrentHashMap<>();

	/**
	 * The counters only grow; cleanup clears the map but not them.
	 */
	private AtomicLong added = new AtomicLong( 0 );

	private AtomicLong dupes = new AtomicLong( 0 );

	private AtomicLong removed = new AtomicLong( 0 );

	private AtomicLong failedRemove = new AtomicLong( 0 );

	private AtomicLong removeMissing = new AtomicLong( 0 );

	private AtomicLong expired = new AtomicLong( 0 );

	private AtomicLong failedExpire = new AtomicLong( 0 );

	private AtomicLong expireMissing = new AtomicLong( 0 );

	private AtomicLong removedActive = new AtomicLong( 0 );

	private static final String LOGGER_NAMESPACE = "module.Debugging.ABM";

	private Logger myLogger;

	private final long myPeriod;

	private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );

	/**
	 * Creates a task that, when run, drops watched messages older than <code>aPeriod</code> milliseconds
	 * @param aPeriod The age in milliseconds after which a watched message is dropped
	 */
	public DebugTask( final long aPeriod ) {
		myLogger = LoggerFactory.createLogger( LOGGER_NAMESPACE );
		myLogger.finer( "DebugTask created" );
		myPeriod = aPeriod;
	}

	/**
	 * Clears all debug data
	 */
	@Override
	public void cleanup() {
		correlationMap.clear();
		myLogger.finer( "DebugTask cleared" );
	}

	/**
	 * Adds <code>aMessage</code> to the set of monitored messages
	 * @param aMessage The message to add
	 */
	@Override
	public void addMessage( AbmMessage aMessage ) {
		// putIfAbsent is atomic: adding id A twice gives added=1 and dupes=1, and the entry keeps
		// its first timestamp and state.
		MessageData oldData = correlationMap.putIfAbsent( aMessage.getId(), new MessageData( aMessage.getId(), System.currentTimeMillis(), State.ACTIVE ) );
		if ( null == oldData ) {
			added.incrementAndGet();
		} else {
			dupes.incrementAndGet();
			myLogger.severe( "Duplicate messages received with id " + aMessage.getId() + " with state " + oldData.getState() );
		}
	}

	/**
	 * Removes a message from monitoring
	 * @param aMessageId The id of the message to remove
	 */
	@Override
	public void removeMessage( String aMessageId ) {
		// An ENDED entry gives a failed remove; an EXPIRED one likewise.
		MessageData data = correlationMap.get( aMessageId );
		if ( null != data ) {
			if ( State.ACTIVE == data.getState() ) {
				removed.incrementAndGet();
				data.setState( State.ENDED );
			} else {
				failedRemove.incrementAndGet();
				myLogger.warning( String.format( "Failed to remove message with id '%s' , probably already expired. Has state %s", data.getId(), data.getState() ) );
			}
		} else {
			removeMissing.incrementAndGet();
			myLogger.warning( String.format( "Trying to remove non existing message with id '%s'", aMessageId ) );
		}

	}

	/**
	 * Indicates that a message has expired from monitoring
	 * @param aMessageId The id of the message that expired
	 */
	@Override
	public void expireMessage( String aMessageId ) {
		// Mirrors removeMessage, moving ACTIVE entries to EXPIRED instead.
		MessageData data = correlationMap.get( aMessageId );
		if ( null != data ) {
			if ( State.ACTIVE == data.getState() ) {
				expired.incrementAndGet();
				data.setState( State.EXPIRED );
			} else {
				failedExpire.incrementAndGet();
				myLogger.warning( String.format( "Failed to remove message with id '%s' , probably already removed. Has state %s", data.getId(), data.getState() ) );
			}
		} else {
			expireMissing.incrementAndGet();
			myLogger.warning( String.format( "Trying to expire non existing message with id '%s'", aMessageId ) );
		}
	}

	
	/**
	 * Checks all messages to see that they have expired, are removed an not lost
	 */
	@Override
	public void run() {
		// Example: with a period of 60000 and a current time of 1000000 the cutoff is 940000, so
		// entries added before 940000 are dropped.
		long aged = System.currentTimeMillis() - myPeriod;
		List<String> cleaned = new ArrayList<>();
		// Ids are collected first and removed in a second loop rather than while iterating the
		// map's values.
		for ( MessageData data : correlationMap.values() ) {
			if ( data.getTimestamp() < aged ) {
				cleaned.add( data.getId() );
			}
		}
		for ( String id : cleaned ) {
			MessageData data = correlationMap.remove( id );
			// remove returns null if cleanup ran in between. An entry still ACTIVE here got
			// neither remove nor expire within the period.
			if ( null != data && data.getState() == State.ACTIVE ) {
				removedActive.incrementAndGet();
				myLogger.warning( String.format( "DebugTask removed message with id '%s' while still active. Was added %s", id, dateFormat.format( new Date( data.myTimestamp ) ) ) );
			}
		}
		// Counts the ids selected, even those already gone when removal ran.
		myLogger.finer( String.format( "DebugTask removed %d watched entries", cleaned.size() ) );
		// Abbreviations: rf failedRemove, rm removeMissing, ef failedExpire, em expireMissing, ra
		// removedActive.
		String stats = String.format( "DebugTask counters added=%d dupes=%d removed=%d rf=%d rm=%d expired=%d ef=%d em=%d ra=%d",
			added.longValue(), dupes.longValue(), removed.longValue(), failedRemove.longValue(), removeMissing.longValue(), expired.longValue(), failedExpire.longValue(), expireMissing.longValue(), removedActive.longValue() );
		myLogger.warning( stats );

	}

}
