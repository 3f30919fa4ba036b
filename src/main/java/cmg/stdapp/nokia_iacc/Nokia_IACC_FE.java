/*
 * Turns incoming IACC calls into engine transactions and resumes them with their events.
 * processNokiaRequest wraps an event in a NokiaIACCRequest and starts a transaction for it. The
 * engine then calls localProcess, transactionFailed or transactionTimeout, and each of these marks
 * or annotates the event and calls resumeAfterProcessing. Initialization builds the CORBA activity
 * and a name-service poller. activate() starts them in that order, and deactivate() stops the
 * poller before it tears down CORBA.
 */
package cmg.stdapp.nokia_iacc;

import IACC.TimeoutException;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.component.jmx.Agent;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.nokia_iacc.profiles.Nokia_IACC_FEProfile;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Nokia_IACC_FE extends AbstractInitialActivity implements Nokia_IACC_FEMBean, MapInput, MapOutput, ServiceInitiator
{
   private Nokia_IACC_Activity nokiaActivity = null;
   private Nokia_IACC_NameServerPoller nameServerPoller;

   public final static String ID = "Nokia IACC FE";

   //Return code used in case a new transaction is created but cannot be processed due to Congestion.
   public static final int FAILURE_RETURNCODE = 1024;

   private Logger myLogger;

   /* (non-Javadoc)
    * @see cmg.runtime.engine.activity.AbstractActivity#localInitialize()
    */
   protected void localInitialize() throws ActivitySetupException
   {
      myLogger = getLogger();
      myLogger.finer("Initiate the Nokia_IACC_FE");

      Nokia_IACC_FEProfile nokiaProfile = (Nokia_IACC_FEProfile) getProfile();

      nokiaActivity = new Nokia_IACC_Activity(this, myLogger, nokiaProfile);

      // The poll interval comes from the profile, and the reconnect interval is fixed at 30. The
      // poller converts both from seconds to milliseconds.
      nameServerPoller = new Nokia_IACC_NameServerPoller(nokiaProfile.namingPollInterval.getIntValue(), 30, nokiaActivity, myLogger);
      nameServerPoller.setName(getName() + "/" + "NameServicePoller");

      // localCleanup unregisters under the same object name, so the two strings have to stay
      // identical.
      Agent.registerComponentMonitoring("Activities:type=Nokia_IACC,name=" + getName(), this);
      myLogger.finer("Initialized successfully....");
   }

   /* (non-Javadoc)
    * @see cmg.runtime.engine.activity.AbstractActivity#localProcess(cmg.runtime.engine.transaction.Transaction)
    */
   protected ProcessingResults localProcess(Transaction trs)
   {
      MapEvent mapEvent = trs.getEvent();

      // extract request from activity transaction.
      NokiaIACCRequest request = (NokiaIACCRequest) trs.getMaster().getRequest();
      // Marking the request finished tells the later failure and timeout handlers that it was
      // already processed, so they add no failure code or timeout marker.
      if (null != request)
      {
         request.state = NokiaIACCRequest.STATE_FINISHED;
      }
      else
      {
         myLogger.warning(String.format("Got response but no session waiting, " + "Event = %s", mapEvent.toString()));
      }

      //resume the event
      trs.getMaster().resumeAfterProcessing(new ResponseHolder<MapEvent>(mapEvent));

      return ProcessingResults.SUCCESS;
   }

   protected MapEvent processNokiaRequest(MapEvent mapEvent, SignatureMetaData aMetaData) throws TimeoutException
   {
      //create a request
      NokiaIACCRequest act = new NokiaIACCRequest(this, getShortName(), aMetaData);

      //get the request id
      String requestId = (String) mapEvent.getParameter("requestId");

      // The request id is read only for this message, and the guard skips building the string when
      // FINER is off.
      if (myLogger.isLoggable(Level.FINER))
      {
         myLogger.finer("Create Transaction: " + requestId);
      }

      // create a transaction, update task holder and dispatch event
      try
      {
         // The transaction is resumed later by localProcess, transactionFailed or
         // transactionTimeout, each of which calls resumeAfterProcessing with the event.
         MasterTransaction trs = createTransaction(act);
         trs.beginAndHold(mapEvent);
      }
      catch (CongestionException ce)
      {
         //returncode used when request cannot be processed due to Congestion
         mapEvent.addParameter("IACC_STATUS", FAILURE_RETURNCODE);
      }

      // The same event is returned in every case; under congestion it carries IACC_STATUS 1024 and
      // no transaction is started.
      return mapEvent;
   }

   /* (non-Javadoc)
    * @see cmg.runtime.engine.activity.AbstractActivity#localCleanup()
    */
   protected void localCleanup()
   {
      nokiaActivity.cleanup();
      Agent.unregisterComponentMonitoring("Activities:type=Nokia_IACC,name=" + getName());
   }

   /* (non-Javadoc)
    * @see cmg.runtime.engine.activity.AbstractActivity#transactionFailed(cmg.runtime.engine.transaction.Transaction)
    */
   public void transactionFailed(Transaction trs)
   {
      //fetch the event
      MapEvent mapEvent = trs.getEvent();

      //extract request from activity transaction
      NokiaIACCRequest request = (NokiaIACCRequest) trs.getMaster().getRequest();

      // Only a request that is not yet finished gets the failure code, so a failure after
      // processing leaves the event unchanged.
      if ((null != request) && (request.state != NokiaIACCRequest.STATE_FINISHED))
      {
         mapEvent.addParameter("IACC_STATUS", FAILURE_RETURNCODE);
      }

      //resume the event
      trs.getMaster().resumeAfterProcessing(new ResponseHolder<MapEvent>(mapEvent));
   }

   /* (non-Javadoc)
    * @see cmg.runtime.engine.activity.AbstractActivity#transactionFinished(cmg.runtime.engine.transaction.Transaction)
    */
   public void transactionFinished(Transaction trs)
   {
   }

   public void transactionTimeout(Transaction trs)
   {
      //fetch the event
      MapEvent mapEvent = trs.getEvent();

      //extract request from activity transaction
      NokiaIACCRequest request = (NokiaIACCRequest) trs.getMaster().getRequest();

      // A timeout is flagged with a separate NokiaTransactionTimeout parameter instead of
      // IACC_STATUS.
      if ((null != request) && (request.state != NokiaIACCRequest.STATE_FINISHED))
      {
         mapEvent.addParameter("NokiaTransactionTimeout", "timeout");
      }

      //resume the event
      trs.getMaster().resumeAfterProcessing(new ResponseHolder<MapEvent>(mapEvent));
   }

   public void activate() throws ActivitySetupException
   {
      nokiaActivity.activate();
      // The servant has to be active before the poller starts, because the poller's first step is
      // to rebind the object reference.
      nameServerPoller.start();
   }

   public void deactivate()
   {
      // The poller is stopped and joined first, so its final unbind still reaches the naming
      // service before the ORB shuts down.
      nameServerPoller.stopRunning();
      nokiaActivity.deactivate();
   }

   public String getIdentifier()
   {
      return ID;
   }

   @ActivityInfo(name = "Nokia IACC F-E",
      category = "PROXY",
      activity = "cmg.stdapp.nokia_iacc.Nokia_IACC_FE",
      settings = "cmg.stdapp.nokia_iacc.profiles.Nokia_IACCConnection",
      profiles =
      {"cmg.stdapp.nokia_iacc.profiles.Nokia_IACC_FEProfile", "cmg.util.editor.NoteBookProfile"},
      displaytype = "RPC",
      licInfo = @LicenseInfo(lkeyser = "CXC4010200/16", name = ""))
   public void getInfo()
   {
   }

   public Collection<SignatureMetaData> listSupportedSignatures()
   {
      // Lists the same four signatures, in the same order, as NokiaIACCAdapterInfo reports to
      // congestion control.
      return Arrays.asList(NokiaIACCRequest.CANCELRESERVATION_REQ_SIGNATURE,
                           NokiaIACCRequest.COMMITRESERVATION_REQ_SIGNATURE,
                           NokiaIACCRequest.HASCREDIT_REQ_SIGNATURE,
                           NokiaIACCRequest.ISSERVERUP_REQ_SIGNATURE);
   }
}
