/*
 * Client-side proxy for a remote event channel: each method packs its arguments into an array and
 * forwards the call through the RemoteRef. The target is named by a Method looked up once at class
 * load plus a fixed long value. Results come back as Object and are cast, and booleans are
 * unboxed.
 */
package cmg.services.event.channel;

import cmg.services.Event;
import cmg.services.event.monitor.EventMonitor;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

public final class EventChannelImpl_Stub extends RemoteStub implements EventChannel, EventMonitor, Remote {
   private static final long serialVersionUID = 2L;
   private static Method $method_consume_0;
   private static Method $method_getIdentifier_1;
   private static Method $method_handle_2;
   private static Method $method_handle_3;
   private static Method $method_isAlive_4;
   /**
    * Cached Class objects, filled lazily by the conditional expressions in the static block so
    * each name is loaded once.
    */
   static Class channelClass;
   static Class monitorClass;
   static Class eventClass;
   static Class eventArrayClass;

   static {
      // Resolves every remote method from the EventChannel and EventMonitor interfaces. A missing
      // method becomes NoSuchMethodError, so the stub class fails to initialize instead of failing
      // on each call.
      try {
         Class owner = channelClass != null?channelClass:(channelClass = loadClass("cmg.services.event.channel.EventChannel"));
         $method_consume_0 = owner.getMethod("consume");
         owner = channelClass != null?channelClass:(channelClass = loadClass("cmg.services.event.channel.EventChannel"));
         $method_getIdentifier_1 = owner.getMethod("getIdentifier");
         owner = monitorClass != null?monitorClass:(monitorClass = loadClass("cmg.services.event.monitor.EventMonitor"));
         Class[] parameterTypes = new Class[]{eventClass != null?eventClass:(eventClass = loadClass("cmg.services.Event"))};
         $method_handle_2 = owner.getMethod("handle", parameterTypes);
         owner = monitorClass != null?monitorClass:(monitorClass = loadClass("cmg.services.event.monitor.EventMonitor"));
         // This is the JVM binary name of the Event array type, needed to select the handle
         // overload that takes Event[].
         parameterTypes = new Class[]{eventArrayClass != null?eventArrayClass:(eventArrayClass = loadClass("[Lcmg.services.Event;"))};
         $method_handle_3 = owner.getMethod("handle", parameterTypes);
         owner = channelClass != null?channelClass:(channelClass = loadClass("cmg.services.event.channel.EventChannel"));
         $method_isAlive_4 = owner.getMethod("isAlive");
      } catch (NoSuchMethodException e) {
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static block's
    * catch does not intercept.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public EventChannelImpl_Stub(RemoteRef ref) {
      super(ref);
   }

   public List consume() throws RemoteException {
      try {
         // The long argument must match what the server side uses for this method.
         // RuntimeException and RemoteException pass through unchanged, and any other checked
         // exception is wrapped in UnexpectedException, since consume declares only
         // RemoteException.
         List result = (List)this.ref.invoke(this, $method_consume_0, (Object[])null, -202202621714488285L);
         return result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getIdentifier() throws RemoteException {
      try {
         String result = (String)this.ref.invoke(this, $method_getIdentifier_1, (Object[])null, -8978735495292764410L);
         return result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void handle(Event event) throws Exception {
      Object[] args = new Object[]{event};
      // There is no catch here: handle declares Exception, so whatever invoke throws reaches the
      // caller unwrapped.
      this.ref.invoke(this, $method_handle_2, args, 7624475593254424576L);
   }

   public void handle(Event[] events) throws RemoteException {
      try {
         Object[] args = new Object[]{events};
         this.ref.invoke(this, $method_handle_3, args, -3962468734888708319L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public boolean isAlive() throws RemoteException {
      try {
         // The remote result arrives as a Boolean object and is unboxed for the primitive return.
         boolean result = ((Boolean)this.ref.invoke(this, $method_isAlive_4, (Object[])null, -7806089699036536482L)).booleanValue();
         return result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }
}
