/*
 * Stores sessions as expiring entities in a ContainerManager, so session state lives in the
 * container and not in this class. Insert and update turn a SessionData tree into an Entity tree,
 * where each subsession becomes a child entity; find turns an entity back into a session. The
 * transaction methods do nothing, and the transaction argument is ignored by every method that
 * takes it. Container EntityExceptions are rethrown as SessionOperationException, with the session
 * id in the message where one is known.
 */
package cmg.runtime.engine.session;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.mapevent.MapEventImpl;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.container.Entity;
import cmg.stdapp.container.EntityException;
import cmg.util.expirywatcher.ExpiryListener;

import java.util.Iterator;
import java.util.Set;

import org.apache.catalina.tribes.util.Arrays;

/**
 * An expiring entity collection based SessionCollection implementation.
 */
public class ContainerSessionCollection implements SessionsCollection {

	/**
	 * Holds every stored session; this class keeps no session state of its own.
	 */
	private final ContainerManager container;

	/**
	 * Constructor
	 */
	public ContainerSessionCollection( final ContainerManager container ) {
		this.container = container;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addListener( final ExpiryListener listener ) {
		// Registered on the container directly, so expiry callbacks come from the container's own
		// expiry handling.
		container.addListener( listener );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object beginTransaction() throws SessionOperationException {
		// No transaction object exists; callers get null and pass it back to insert, update,
		// remove, commit or rollback, which all ignore it.
		return null;
	}

	/**
	 * Creates an additional service message.
	 */
	@Override
	public void raise( final String message ) {
		// Pairs with cease: a failure notification carries the message, while the recovery
		// notification sends an empty text; both use the source name "SessionHandler".
		Services.notify( "SessionHandler", NotificationId.getNotificationId( "SESSION_PERSISTENT_OPERATION_FAILURE" ), message );
	}

	/**
	 * Creates an additional service message.
	 */
	@Override
	public void cease() {
		Services.notify( "SessionHandler", NotificationId.getNotificationId( "SESSION_PERSISTENT_OPERATION_OK" ), "" );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() throws SessionOperationException {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void commitTransaction( final Object transaction ) throws SessionOperationException {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SessionData find( final String key ) throws SessionOperationException {
		try {
			final Entity entity = container.getEntity( key );

			// already expired entities are treated as absent
			if( null == entity || entity.getExpireTime() <= System.currentTimeMillis() ) {
				return null;
			} else {
				return entityToSession( entity );
			}
		} catch( final EntityException exc ) {
			throw new SessionOperationException( exc.getMessage(), exc );
		}
	}

	/**
	 * Converts entity to session
	 */
	private SessionData entityToSession( final Entity entity ) {
		// Only direct children become subsessions, each rebuilt from its data alone, without
		// parent id, origin host or children of its own.
		final SessionData data = new SessionData( entity.getData() );
		data.setRelatedSessionID( entity.getParentId() );
		data.setOriginHost( entity.getOriginHost() );

		for( final Entity childEntity : entity.getChildren() ) {
			data.addSubsession( new SessionData( childEntity.getData() ) );
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long getSize( final String key ) throws SessionOperationException {
		// The key is ignored; the result is the total number of entities in the container.
		return Long.valueOf( container.getNumberOfEntities() );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean remove( final Object transaction, final SessionData data ) throws SessionOperationException {
		// Filled only in the subsession branch, so it is used only in the error message.
		String[] ids = null;

		try {
			// the session and all its subsessions are deleted together
			if( data.hasSubsessions() ) {
				final Set subsessions = data.getSubsessions();
				// One slot for the session plus one per subsession, e.g. 2 subsessions give length
				// 3, with the parent at 0 and the subsessions at 1 and 2.
				ids = new String[subsessions.size() + 1];

				int index = 1;
				ids[0] = data.getId();

				// index advances in the loop update, so each subsession id lands in the next free
				// slot after the parent.
				for( final Iterator subsessionIterator = subsessions.iterator(); subsessionIterator.hasNext(); index++ ) {
					ids[index] = ( (SessionData) subsessionIterator.next() ).getId();
				}
				return container.delete( ids );
			} else {
				return container.delete( data.getId() );
			}
		} catch( final EntityException exc ) {
			throw new SessionOperationException( "Failed to remove session " + Arrays.toString( ids ) + ":\n" + exc.getMessage(), exc );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean remove( final String id ) throws SessionOperationException {
		try {
			return container.delete( id );
		} catch( final EntityException exc ) {
			throw new SessionOperationException( "Failed to remove session " + id + ":\n" + exc.getMessage(), exc );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int removeFromConfig( final String vpnStatus ) throws SessionOperationException {
		// Unlike the other removals, this call is not wrapped, so whatever the container throws
		// passes through unchanged.
		return container.removeFromConfig( vpnStatus );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int removeFromHost( final String route ) throws SessionOperationException {
		try {
			// Catches any Exception, including runtime ones, and wraps it with the route in the
			// message.
			return container.removeFromHost( route );
		} catch( final Exception exc ) {
			throw new SessionOperationException( "Failed to remove sessions with origin route '" + route + "'.\n" + exc.getMessage(), exc );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rollbackTransaction( final Object transaction ) throws SessionOperationException {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void terminate() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SessionData update( final Object transaction, final SessionData data ) throws SessionOperationException {
		// Conversion happens outside the try, so only container failures are wrapped.
		final Entity entity = entityFromSession( data );
		try {
			container.updateEntity( entity );
			// Returns the caller's own object, not a copy read back from the container.
			return data;
		} catch( final EntityException exc ) {
			throw new SessionOperationException( "Failed to update session " + data.getId() + ":\n" + exc.getMessage(), exc );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SessionData insert( final Object transaction, final SessionData data ) throws SessionOperationException {
		final Entity entity = entityFromSession( data );
		try {
			container.putEntity( entity );
			return data;
		} catch( final EntityException exc ) {
			throw new SessionOperationException( "Failed to insert session " + data.getId() + ":\n" + exc.getMessage(), exc );
		}
	}

	/**
	 * Converts a session to an entity.
	 */
	private Entity entityFromSession( final SessionData data ) {
		// The session's timeout time becomes the entity's expire time, which find compares against
		// the clock.
		final Entity entity = new Entity( data.getId(), data.getTimeoutTime() );
		entity.setParentKey( data.getRelatedSessionID() );
		entity.setOriginHost( data.getOriginHost() );

		// The session's fields go in as a map payload; entityToSession rebuilds a SessionData from
		// this payload.
		entity.setData( new MapEventImpl( data.toMap() ) );

		// Recursive, so nested subsessions become nested child entities at any depth.
		for( final SessionData subsession : data.getSubsessions() ) {
			entity.addChild( entityFromSession( subsession ) );
		}
		return entity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setExpiry( final String id, final long expiry ) {
		// Delegates directly without wrapping any container exception.
		container.setExpiry( id, expiry );
	}

}
