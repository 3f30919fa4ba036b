/*
 * Client-side RMI proxy for EventManager: every interface method forwards to the remote
 * reference's invoke with a reflected Method, an argument array and a method hash, then returns
 * the cast result. The static block resolves all Method objects once through the EventManager
 * interface, loading each parameter class lazily into the cached Class fields. Every method
 * rethrows RuntimeException and RemoteException unchanged, along with any checked exception the
 * interface declares. Any other checked exception from the call is wrapped in UnexpectedException
 * with the original as cause.
 */
package cmg.services.event;

import cmg.services.Event;
import cmg.services.UserEvent;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.event.channel.EventChannel;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.event.user.UserEventManager;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Calendar;
import java.util.Collection;

public final class EventManagerImpl_Stub extends RemoteStub implements Remote, EventManager {
	/**
	 * Kept fixed so serialized stubs stay compatible between client and server while it is
	 * unchanged.
	 */
	private final static long serialVersionUID = 2;

	/**
	 * Resolved once in the static block and passed to every invoke; the three register overloads
	 * differ only by the parameter types looked up for them.
	 */
	private static Method $method_createChannel_0;
	private static Method $method_destroyChannel_1;
	private static Method $method_getUserEventManager_2;
	private static Method $method_getUserEvents_3;
	private static Method $method_isRegistered_4;
	private static Method $method_listChannels_5;
	private static Method $method_notifyUpdate_6;
	private static Method $method_register_7;
	private static Method $method_register_8;
	private static Method $method_register_9;
	private static Method $method_unregister_10;

	/**
	 * Filled lazily on first use by the lookups below and reused afterwards, so EventMonitor is
	 * loaded once although three lookups need it.
	 */
	static Class eventManagerClass;
	static Class eventChannelClass;
	static Class calendarClass;
	static Class eventMonitorClass;
	static Class generalManagerProfileClass;
	static Class eventClass;
	static Class eventFilterClass;
	static Class stringClass;
	static Class eventArrayClass;

	static {
		// A missing interface method becomes NoSuchMethodError, so the stub class fails to
		// initialize instead of failing later on a single call.
		try {
			Class interfaceClass;

			// interfaceClass is assigned inside this first expression and reused by every later
			// lookup, so this lookup has to stay first.
			$method_createChannel_0 = (interfaceClass = (eventManagerClass != null) ? eventManagerClass
					: (eventManagerClass = __loadClass("cmg.services.event.EventManager")))
					.getMethod("createChannel");
			$method_destroyChannel_1 = interfaceClass
					.getMethod(
							"destroyChannel",
							((eventChannelClass != null) ? eventChannelClass
							: (eventChannelClass = __loadClass("cmg.services.event.channel.EventChannel"))));
			$method_getUserEventManager_2 = interfaceClass
					.getMethod("getUserEventManager");
			// Both parameters are Calendar; the second ternary finds calendarClass already set by
			// the first.
			$method_getUserEvents_3 = interfaceClass.getMethod("getUserEvents",
					((calendarClass != null) ? calendarClass
							: (calendarClass = __loadClass("java.util.Calendar"))),
					((calendarClass != null) ? calendarClass
							: (calendarClass = __loadClass("java.util.Calendar"))));
			$method_isRegistered_4 = interfaceClass.getMethod("isRegistered",
					((eventMonitorClass != null) ? eventMonitorClass
							: (eventMonitorClass = __loadClass("cmg.services.event.monitor.EventMonitor"))));
			$method_listChannels_5 = interfaceClass.getMethod("listChannels");
			$method_notifyUpdate_6 = interfaceClass
					.getMethod(
							"notifyUpdate",
							((generalManagerProfileClass != null) ? generalManagerProfileClass
					: (generalManagerProfileClass = __loadClass("cmg.services.config.GeneralManagerProfile"))));
			$method_register_7 = interfaceClass.getMethod(
					"register",
					((eventClass != null) ? eventClass
							: (eventClass = __loadClass("cmg.services.Event"))));
			$method_register_8 = interfaceClass
					.getMethod(
							"register",
							((eventMonitorClass != null) ? eventMonitorClass
							: (eventMonitorClass = __loadClass("cmg.services.event.monitor.EventMonitor"))),
									((eventFilterClass != null) ? eventFilterClass
											: (eventFilterClass = __loadClass("cmg.services.event.filter.EventFilter"))),
											((stringClass != null) ? stringClass
													: (stringClass = __loadClass("java.lang.String"))));
			// Loaded by the binary array name, the form Class.forName expects for an array of
			// Event.
			$method_register_9 = interfaceClass
					.getMethod(
							"register",
							((eventArrayClass != null) ? eventArrayClass
							: (eventArrayClass = __loadClass("[Lcmg.services.Event;"))));
			$method_unregister_10 = interfaceClass
					.getMethod(
							"unregister",
							((eventMonitorClass != null) ? eventMonitorClass
					: (eventMonitorClass = __loadClass("cmg.services.event.monitor.EventMonitor"))));
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * Every call below goes through this reference, which RemoteStub keeps in its protected ref
	 * field.
	 */
	public EventManagerImpl_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the call can sit inside
	 * field-assigning expressions in the static block.
	 */
	static Class __loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * No-argument methods pass a null argument array. ServiceNotAvailableException is declared
	 * here, so it passes through unwrapped.
	 */
	public EventChannel createChannel()
			throws cmg.services.ServiceNotAvailableException, RemoteException {
		try {
			return (EventChannel) ref.invoke(this, $method_createChannel_0,
					(Object[]) null, 2362914985749301879L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (cmg.services.ServiceNotAvailableException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public void destroyChannel(EventChannel channel) throws RemoteException {
		try {
			ref.invoke(this, $method_destroyChannel_1,
					new Object[] { channel }, -5106510709406982335L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public UserEventManager getUserEventManager() throws RemoteException {
		try {
			return (UserEventManager) ref.invoke(this,
					$method_getUserEventManager_2, (Object[]) null,
					-6702196243926349668L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public UserEvent[] getUserEvents(Calendar calendar, Calendar calendar1)
			throws RemoteException {
		try {
			return (UserEvent[]) ref.invoke(this, $method_getUserEvents_3,
					new Object[] { calendar, calendar1 }, 4338368654323102300L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	/**
	 * The remote boolean arrives boxed; a null result would raise NullPointerException on
	 * unboxing, which the RuntimeException clause rethrows.
	 */
	public boolean isRegistered(EventMonitor monitor) throws RemoteException {
		try {
			return ((Boolean) ref.invoke(this, $method_isRegistered_4,
					new Object[] { monitor }, -7249130377495995744L)) // hash
					.booleanValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	/**
	 * Raw Collection: element types are not checked on this side.
	 */
	public Collection listChannels() throws RemoteException {
		try {
			return (Collection) ref.invoke(this, $method_listChannels_5,
					(Object[]) null, 4462571772984283564L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public void notifyUpdate(GeneralManagerProfile profile)
			throws RemoteException {
		try {
			ref.invoke(this, $method_notifyUpdate_6,
					new Object[] { profile }, 5505595109328192892L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public void register(Event event) throws RemoteException {
		try {
			ref.invoke(this, $method_register_7, new Object[] { event },
					4997850044761396686L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	/**
	 * Arguments are packed in declared order, matching the parameter types looked up for this
	 * overload.
	 */
	public void register(EventMonitor monitor, EventFilter filter,
			String s) throws RemoteException {
		try {
			ref.invoke(this, $method_register_8, new Object[] { monitor,
					filter, s }, -6077351832046171600L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	/**
	 * The whole array travels as one argument, so it is wrapped in a one-element Object array
	 * rather than spread out.
	 */
	public void register(Event[] events) throws RemoteException {
		try {
			ref.invoke(this, $method_register_9, new Object[] { events },
					5390041389361765644L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}

	public void unregister(EventMonitor monitor) throws RemoteException {
		try {
			ref.invoke(this, $method_unregister_10,
					new Object[] { monitor }, 340953172114914373L); // hash
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception",
					e);
		}
	}
}
