/*
 * Hosts the CORBA server side of the IACC front end. The constructor prepares an ORB and a servant
 * from the profile. activate() registers the servant with a new POA and starts serving calls.
 * rebind() and unbind() publish or withdraw the object reference under the configured name in the
 * naming service. rebind() depends on activate() having run, because it narrows the reference that
 * activation stores.
 */
package cmg.stdapp.nokia_iacc;

import IACC.ServerHelper;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.nokia_iacc.profiles.Nokia_IACC_FEProfile;
import cmg.util.CorbaUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NamingContextExt;
import org.omg.PortableServer.POA;

public class Nokia_IACC_Activity
{
   private final ORB orb;
   private final String nameService;
   private final String initialContactName;

   private final Nokia_IACC_ServerImpl server;
   private final Nokia_IACC_FE myParent;
   private final Logger myLogger;

   private org.omg.CORBA.Object objectReference;

   public Nokia_IACC_Activity(Nokia_IACC_FE activity, Logger myLogger, Nokia_IACC_FEProfile nokia_IACC_FEProfile) throws ActivitySetupException
   {
      myParent = activity;
      this.myLogger = myLogger;
      String host = nokia_IACC_FEProfile.nameSrvHost.getValueAsString();
      // If the host value is itself an IOR string, it is used as the naming service reference.
      // Otherwise the configured naming service setting is used.
      nameService = host.startsWith("IOR:") ? host : nokia_IACC_FEProfile.nameService.getValueAsString();
      initialContactName = nokia_IACC_FEProfile.initialContactName.getValueAsString();
      this.orb = CorbaUtil.orbInitUsingOSAgent(host,
                                               nokia_IACC_FEProfile.nameSrvPort.getValueAsString(),
                                               nokia_IACC_FEProfile.nameService.getValueAsString());

      // The profile's reservation timeout is in seconds and is passed on in milliseconds; for
      // example, 30 becomes 30000.
      server = new Nokia_IACC_ServerImpl(myParent,
                                         myLogger,
                                         nokia_IACC_FEProfile.reservationTimeOut.getIntValue() * 1000);
   }

   public void activate() throws ActivitySetupException
   {
      try
      {
         final POA rootPOA = CorbaUtil.getRootPOA(orb);
         final POA iaccPOA = CorbaUtil.createBasicPOA(rootPOA, rootPOA.the_POAManager(), "nokia_iacc_poa", true, false);

         server.start();

         objectReference = iaccPOA.id_to_reference(iaccPOA.activate_object(server));

         // The POA manager holds requests until it is activated, so the server starts serving only
         // at this point, after the servant has been registered.
         rootPOA.the_POAManager().activate();

         myLogger.finer(iaccPOA.servant_to_reference(server) + " is ready.");

      }
      catch (UserException ex)
      {
         throw new ActivitySetupException("Exception while starting Corba server for Nokias IACC FE", ex);
      }
   }

   public void deactivate()
   {
      server.cleanup();
      orb.shutdown(false);
   }

   protected void cleanup()
   {
   }

   public boolean rebind()
   {
      // With no naming service configured, this reports false without contacting anything, and the
      // poller then treats the service as unbound.
      if (nameService == null || nameService.length() <= 0)
      {

         return false;
      }
      try
      {
         final NamingContextExt namingContext = CorbaUtil.getNameServiceContextRef(orb, "NameService");
         // rebind replaces any existing binding under the same name, so repeated calls from the
         // poller leave one binding.
         namingContext.rebind(namingContext.to_name(initialContactName), ServerHelper.narrow(objectReference));

         myLogger.log(Level.FINER, initialContactName + " successfully bound to name service");
         return true;
      }
      catch (UserException ex)
      {
         myLogger.warning("Failed to re-bind \"" + initialContactName + "\" to name service: " + ex);
      }
      catch (SystemException ex)
      {
         myLogger.warning("Failed to re-bind \"" + initialContactName + "\" to name service: " + ex);
      }
      // Reached only after a user or system CORBA exception has been logged; neither kind is
      // passed on to the caller.
      return false;
   }

   public void unbind()
   {
      try

      {
         final NamingContextExt namingContext = CorbaUtil.getNameServiceContextRef(orb, "NameService");
         namingContext.unbind(namingContext.to_name(initialContactName));
         myLogger.finer("Unbound " + initialContactName + " successfully from name service");
      }
      catch (UserException ex)
      {
         myLogger.log(Level.WARNING, "Failed to unbind " + initialContactName, ex);
      }
      catch (SystemException ex)
      {
         myLogger.warning("Failed to re-bind \"" + initialContactName + "\" to name service: " + ex);
      }
   }
}
