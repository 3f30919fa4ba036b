package cmg.services.event.monitor;

import cmg.services.Event;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * This class hand-codes a stub class for the EventMonitorImpl class.
 */
public final class EventMonitorImpl_Stub extends RemoteStub implements EventMonitor, Remote {
	private static final long serialVersionUID = 2L;

	/**
	 * The constructor.
	 * @param ref the remote reference, by which remote calls will
	 * be delegated
	 */
	public EventMonitorImpl_Stub(RemoteRef ref) {
		super(ref);
	}
	/**
	 * stub method to invoke <code>handle(Event)</code> method of
	 * remote object.
	 * @param e the event to handle
	 * @throws Exception if reported by the remote method
	 */
    public void handle(Event e) throws Exception {
		 // The long argument is the hash RMI uses to identify handle(Event) on the server. It must
		 // stay paired with that method's signature.
		 ref.invoke(this, handleEventMethod, new Object[] {e},
	    7624475593254424576L);
    }
	/**
	 * stub method to invoke <code>handle(Event[])</code> method of
	 * remote object.
	 * @param events the event array to handle
	 * @throws RemoteException if reported by the remote method
	 */
    public void handle(Event[] events) throws RemoteException {
       // Runtime and remote exceptions pass through unchanged. Any other checked exception is
       // wrapped in UnexpectedException because this method declares only RemoteException.
       try {
    	ref.invoke(this, handleEventsMethod, new Object[] {events},
	    -3962468734888708319L);
       } catch (RuntimeException e) {
	    throw e;
       } catch (RemoteException e) {
	    throw e;
       } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
       }
    }
    private static Method handleEventMethod;
    private static Method handleEventsMethod;
    static Class eventMonitorClass;
    static Class eventClass;
    static Class eventArrayClass;
static {
    try {
    	// Both Method objects are resolved once, at class load. The class fields are filled on
    	// first use, so the second lookup reuses the interface class. A missing method fails class
    	// initialization with NoSuchMethodError.
    	handleEventMethod = (eventMonitorClass != null ? eventMonitorClass : (eventMonitorClass = classForName("cmg.services.event.monitor.EventMonitor"))).getMethod("handle", new Class[] {eventClass != null ? eventClass : (eventClass = classForName("cmg.services.Event"))});
    	// "[Lcmg.services.Event;" is the JVM binary name of the Event[] type.
    	handleEventsMethod = (eventMonitorClass != null ? eventMonitorClass : (eventMonitorClass = classForName("cmg.services.event.monitor.EventMonitor"))).getMethod("handle", new Class[] {eventArrayClass != null ? eventArrayClass : (eventArrayClass = classForName("[Lcmg.services.Event;"))});
    } catch (NoSuchMethodException e) {
	throw new NoSuchMethodError(
	    "stub class initialization failed");
    }
}
 /**
  * The checked exception is turned into an Error so it can escape the static initializer.
  */
 static Class classForName(String className) {
    try {
       return Class.forName(className);
    } catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
    }
}

}
