/*
 * Turns charge, check, refund, rate and generic event calls into engine transactions. Each call
 * builds a ChargingRequestEvent, wraps it in a PipsRmiRequest with the matching signature, stamps
 * it with a fresh "requestID", starts a master transaction with beginAndHold and then reads that
 * transaction's response. The response is set by this same class: localProcess converts the
 * returned event, and transactionFailed and transactionTimeout build error results, all through
 * resumeAfterProcessing. localInitialize must run before anything else, because it builds the
 * shared congestion results and the PipsServer. activate then starts the server and deactivate
 * stops it.
 */
package cmg.stdapp.rmicharging;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.ontop.ChargingRequestEvent;
import cmg.stdapp.rmicharging.profiles.PipsRmiChargingProfile;

import ericsson.services.mms.common.pips.exceptions.PipsException;
import ericsson.services.mms.common.pips.interfaces.ChargingService;
import ericsson.services.mms.common.pips.interfaces.PipsResult;
import ericsson.services.mms.common.pips.result.PipsResultImpl;
import ericsson.services.mms.common.pips.result.RateResultImpl;
import ericsson.services.mms.common.rate.RateException;
import ericsson.services.mms.common.rate.interfaces.RateResult;
import ericsson.services.mms.common.rate.interfaces.RateService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *         <p/>
 *         The charging with PIPS as server and the application as client.
 *         <p/>
 *         The charging engine calls pips engine when a charging transaction
 *         shall begin. A service on the local server will answer the messages
 *         from the charging engine with help of the MasterTransaction.
 *         <p/>
 *         When configuring, remember to set the Service as ServiceInitiator and
 *         Service; then connect to your engine. Finally set the timeout and
 *         congestion state.
 * 
 */
public final class PipsRmiCharging extends AbstractInitialActivity implements
        ChargingService, ServiceInitiator, RateService, MapInput, MapOutput,
        GenericInterface
{
    /* Specific log manager for this activity */
    private Logger myLogger;

    /* Congestion result */
    private PipsResult congestionResult;

    /**
     * Rate counterpart of congestionResult, built once in localInitialize with status 101 and
     * returned as the same object to every rate call that hits congestion.
     */
    private RateResult congectionRateResult;

    /* RMI server */
    private PipsServer server;

    /**
     * Class-wide counter, so request IDs are unique across all instances in the JVM; it is read
     * and advanced only under lock. The first ID issued is 0.
     */
    private static long requestIdCounter = 0;

    /**
     * Holds only the ID most recently issued by this instance; callers get their own ID from the
     * return value of getRequestId.
     */
    protected long requestId = 0;

    /**
     * Static, so one instance's getRequestId excludes every other instance's, matching the static
     * counter it guards.
     */
    private static final Object lock = new Object();

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.activity.Activity#initialize(cmg.runtime.engine.activity.ActivityProfile)
     */
    protected void localInitialize() throws ActivitySetupException
    {
        // Log setup
        myLogger = this.getLogger();
        // PipsRmiCharging profile
        PipsRmiChargingProfile profile = (PipsRmiChargingProfile) getProfile();

        // getProfile is cast to PipsRmiChargingProfile above, so the activity must be configured
        // with that profile type or setup fails with a ClassCastException.
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Init of RMI Charging Server");
        }

        // Status 101 is the "AP Congestion" code from the list in createPipsResult's Javadoc; one
        // shared object is handed back to every congested charge, check or refund call.
        congestionResult = new PipsResultImpl();
        congestionResult.setStatus(101);
        congestionResult.setDescription("The request is denied due to congestion");

        congectionRateResult = new RateResultImpl();
        congectionRateResult.setStatus(101);
        congectionRateResult.setDescription("The request is denied due to congestion");

        // Init the socket server
        int hrtbeatPortTmp = 1324;
        // If the trafficPort setting is not a number, the NumberFormatException is swallowed and
        // the heartbeat port keeps the default of 1324.
        try
        {
            // The trafficPort setting becomes the heartbeat port argument of PipsServer, not its
            // main port.
            hrtbeatPortTmp = Integer.parseInt(profile.trafficPort
                    .getValueAsString());
        } catch (NumberFormatException nfe)
        {
        }

        try
        {
            // The server gets this activity as its handler, so its calls land in charge, check,
            // refund, rate and event. A non-numeric heartBeatTimeOut throws here as well. The
            // server is only built at this point; activate starts it.
            server = new PipsServer(profile.host.getValueAsString(),
                    profile.port.getValueAsString(), hrtbeatPortTmp,
                    profile.serviceName.getValueAsString(),
                    this,
                    Long.parseLong(profile.heartBeatTimeOut.getValueAsString()),
                    myLogger);
        } catch (Exception e)
        {
            // Any construction failure is logged and rethrown as ActivitySetupException, which
            // leaves server null; deactivate guards against that.
            myLogger.severe("Error while starting the Pips Server : " + e);
            throw new ActivitySetupException(
                    "Unable to start the Pips Server : " + e);

        }

        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Initialised RMI Charging server.");
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.activity.Activity#cleanup()
     */
    protected void localCleanup()
    {
        /* This server does not use cleanup */
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.activity.Cleanable#activate()
     */
    public void activate() throws ActivitySetupException
    {
        // Activate the socket server.
        server.start();
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.activity.Cleanable#deactivate()
     */
    public void deactivate()
    {
      // server is null if localInitialize failed or never ran, so stop is called only on a server
      // that was built.
      if ( server != null ) {
        try
        {
          // stop is called even if activate never started the server.
          server.stop();
          if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Pips engine has been deactivated successfully.");
        }
        catch (RemoteException e)
        {
          // A RemoteException from stop is only logged, so deactivate still returns normally and
          // the activity can finish shutting down.
          myLogger.severe("Failed to stop the PIPS Server");
        }
      }
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.processing.RequestProcessor#process(cmg.runtime.engine.transaction.Transaction)
     */
    protected ProcessingResults localProcess(
            cmg.runtime.engine.transaction.Transaction t)
    {
        // Reached when the event comes back to this activity as the end of the flow; the result
        // parameters set downstream are read from it.
        MapEvent requestEvent = t.getEvent();

        ResponseHolder response;
        // The event is expected to carry an "action" parameter, because equals is called on it
        // directly.
        if (requestEvent
                .getParameter("action").equals(
                        "event"))
        {
            // For generic events the MapEvent itself is the answer; executeEventTransaction later
            // reads its parameter container.
            response = new ResponseHolder(requestEvent);
        } else
        {
            // Charge, check and refund events become a PipsResult and rate events a RateResult,
            // matching the cast each executor applies to the response.
            response = new ResponseHolder(createPipsResult(requestEvent));
        }
        // This hands the response to the master transaction, whose caller reads it with
        // getResponse right after beginAndHold.
        t.getMaster().resumeAfterProcessing(response);

        return ProcessingResults.SUCCESS;
    }

    /**
     * Create a pips result from a map event
     * <p/>
     * 0 = Failed, client send error information 9 = Failed, PIPS service failed
     * 15 = Failed, AP Timeout 100 = OK, client send success information 101 =
     * Failed, AP Congestion
     *
     * @param event result event
     * @return a RateResult for rate actions, else a PipsResult filled with
     *         the parameters found in the event.
     */
    private Object createPipsResult(MapEvent event)
    {
        // String.valueOf turns a missing action into the text "null", so such an event falls
        // through to the PipsResult branch.
        String action = String.valueOf(event
                .getParameter("action"));

        if (action != null && action.equals("rate"))
        {
            // Rate results carry only status, description and units.
            RateResult resultRate = new RateResultImpl();
            try
            {
                // A non-numeric "result" is logged and the status keeps whatever RateResultImpl
                // starts with. If "result" or "resultDescription" comes back null, the toString
                // calls throw out of this method, because this branch has no NullPointerException
                // handler.
                resultRate.setStatus(Integer.parseInt(event.getParameter(
                        "result").toString()));
            } catch (NumberFormatException nfe)
            {
                myLogger
                        .severe("Numberformat exception when creating RateResult, resultcode in event not a valid number");
            }
            resultRate.setDescription(event.getParameter(
                    "resultDescription").toString());
            // Units are taken from the "price" parameter, for example price "2.50" gives units
            // "2.50"; a missing price is stored as the text "null".
            resultRate.setUnits(String.valueOf(event
                    .getParameter("price")));
            return resultRate;
        } else
        {
            // Each field is set in its own try block, so one bad or missing parameter is logged
            // without stopping the others from being filled.
            PipsResult result = new PipsResultImpl();

            // result status
            try
            {
                // If "result" is missing, toString on null throws a NullPointerException that is
                // caught below; either way the status keeps the default of PipsResultImpl.
                result.setStatus(Integer.parseInt(event.getParameter(
                        "result").toString()));
            } catch (NumberFormatException nfe)
            {
                myLogger
                        .severe("Numberformat exception when creating PipsResult, resultcode in event is not a valid number");
            } catch (NullPointerException npe)
            {
                myLogger.severe("Parameter 'result' missing when creating PipsResult!");
            }

            // result description
            try
            {
                // Only the inner toString can throw here when "resultDescription" is null; the
                // outer String.valueOf does not change the text.
                result.setDescription(String.valueOf(event.getParameter(
                        "resultDescription").toString()));
            } catch (NullPointerException npe)
            {
                myLogger.severe("Required parameter 'resultDescription' missing, unable to create a correct PipsResult");
            }

            // balance
            try
            {
                // String.valueOf(Object) stores a missing balance as the text "null".
                result.setBalance(String.valueOf(event
                        .getParameter("balance")));
            } catch (NullPointerException npe)
            {
                myLogger.severe("Required parameter 'balance' missing, unable to create a correct PipsResult");
            }

            // CDR text
            try
            {
                // As with balance, a missing CDRText becomes the text "null".
                result.setCDRText(String.valueOf(event
                        .getParameter("CDRText")));
            } catch (NullPointerException npe)
            {
                myLogger.severe("Required parameter 'CDRText' missing, unable to create a correct PipsResult");
            }

            // price
            try
            {
                // A missing price becomes the text "null", the same as in the rate branch.
                result.setPrice(String.valueOf(event
                        .getParameter("price")));
            } catch (NullPointerException npe)
            {
                myLogger.severe("Required parameter 'price' missing, unable to create a correct PipsResult");
            }

            // subsequent request parameters
            try
            {
                // The "sp" value is cast to ArrayList, so a value of another type throws a
                // ClassCastException, which is not among the caught exceptions.
                result.addSubsequentRequestParameter((ArrayList) event
                        .getParameter("sp"));
            } catch (NullPointerException npe)
            {
                myLogger.severe("Required parameter 'sp' missing, unable to create a correct PipsResult");
            }
            return result;
        }
    }

    /**
     * Returns the counter value before incrementing, so two consecutive calls give for example 7
     * and then 8.
     */
    public long getRequestId()
    {
        synchronized (lock)
        {
            requestId = requestIdCounter++;
            return requestId;
        }
    }

    /**
     * Shared path for charge, check and refund: the request's signature decides the engine route,
     * and the response object is cast to PipsResult.
     */
    private PipsResult executeTransaction(ChargingRequestEvent event,
            Request request)
    {
        // Create the transactions from the master
        try
        {
            // createTransaction throws CongestionException before any request ID is used, so a
            // congested call returns the shared congestion result without consuming an ID.
            MasterTransaction masterTransaction = this
                    .createTransaction(request);

            // The ID is added before beginAndHold so that every activity handling the event can
            // see it under "requestID".
            String requestIdString = String.valueOf(getRequestId());
            event.addParameter("requestID", requestIdString);
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("Create Transaction: " + requestIdString);
            // Run the transaction
            masterTransaction.beginAndHold(event);

            // Reached after beginAndHold, once resumeAfterProcessing has supplied localProcess's,
            // transactionFailed's or transactionTimeout's holder.
            cmg.runtime.engine.processing.Response<?> response = masterTransaction.getResponse();
            // For the actions charge, check and refund, each of those three paths builds a
            // PipsResult, so this cast holds for them.
            return (PipsResult) response.getResponseObject();
        } catch (CongestionException e)
        {
            return this.congestionResult;
        }
    }

    /**
     * Same steps as executeTransaction, but the response is cast to RateResult and the rate
     * congestion result is used.
     */
    private RateResult executeRateTransaction(ChargingRequestEvent event,
            Request request)
    {
        // Create the transactions from the master
        try
        {
            MasterTransaction masterTransaction = this
                    .createTransaction(request);

            String requestIdString = String.valueOf(getRequestId());
            event.addParameter("requestID", requestIdString);
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("Create Transaction: " + requestIdString);
            // Run the transaction
            masterTransaction.beginAndHold(event);

            cmg.runtime.engine.processing.Response<?> response = masterTransaction.getResponse();
            // The event's action is "rate", so localProcess, transactionFailed and
            // transactionTimeout each put a RateResult into the holder.
            return (RateResult) response.getResponseObject();
        } catch (CongestionException e)
        {
            return this.congectionRateResult;
        }
    }

    /**
     * Generic-event variant: the caller gets back a parameter map instead of a result object.
     */
    private Map<String, Object> executeEventTransaction(
            ChargingRequestEvent event, Request request)
    {
        try
        {
            MasterTransaction masterTransaction = this
                    .createTransaction(request);

            String requestIdString = String.valueOf(getRequestId());
            event.addParameter("requestID", requestIdString);
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("Create Transaction: " + requestIdString);
            // Run the transaction
            masterTransaction.beginAndHold(event);

            cmg.runtime.engine.processing.Response<?> response = masterTransaction.getResponse();
            // For the action "event" every response path holds the MapEvent itself, so the caller
            // receives that event's parameters, including the "requestID" added above.
            return ((MapEvent) response.getResponseObject())
                    .getParameterContainer();
        } catch (CongestionException e)
        {
            // The congestion map uses the keys "Code" and "Description" with an Integer 101, not
            // the "result" and "resultDescription" keys that a processed event carries.
            Map<String, Object> h = new HashMap<String, Object>();
            h.put("Code", 101);
            h.put("Description", "The request is denied due to congestion.");
            return h;
        }
    }

    /**
     * Basic charge: only the four standard fields are set on the event before it runs under the
     * Charge signature.
     */
    public PipsResult charge(String subscriberId, String subscriberLocation,
            String transactionId, String units) throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("charge");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.CHARGE_REQUEST_SIGNATURE));
    }

    /**
     * Extended charge: additionalFields are merged after the standard fields, then "ext" is set to
     * "yes".
     */
    public PipsResult charge(String subscriberId, String subscriberLocation,
            String transactionId, String units, Map additionalFields)
            throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("charge");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);
        event.addParameters(additionalFields);
        // "ext" is added last, so it ends up as "yes" in the event parameters.
        event.addParameter("ext", "yes");

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.CHARGE_REQUEST_SIGNATURE));
    }

    /**
     * Same as charge but under the Check signature with the action "check".
     */
    public PipsResult check(String subscriberId, String subscriberLocation,
            String transactionId, String units) throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("check");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.CHECK_REQUEST_SIGNATURE));
    }

    /**
     * Extended check: the same merge of additionalFields and "ext" marker as in the extended
     * charge.
     */
    public PipsResult check(String subscriberId, String subscriberLocation,
            String transactionId, String units, Map additionalFields)
            throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("check");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);
        event.addParameters(additionalFields);
        event.addParameter("ext", "yes");

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.CHECK_REQUEST_SIGNATURE));
    }

    /**
     * @see ericsson.services.mms.common.rate.interfaces.RateService
     */
    public RateResult rate(Map eventParameters) throws RateException
    {
        // The caller's map is used as the event's parameters, and the action is then set to
        // "rate".
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setParameterContainer(eventParameters);
        event.setAction("rate");

        return executeRateTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.RATE_REQUEST_SIGNATURE));
    }

    /**
     * Same as charge but with the action "refund" and the Refund signature.
     */
    public PipsResult refund(String subscriberId, String subscriberLocation,
            String transactionId, String units) throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("refund");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.REFUND_REQUEST_SIGNATURE));
    }

    /**
     * Extended refund: additionalFields are merged, then "ext" is set to "yes".
     */
    public PipsResult refund(String subscriberId, String subscriberLocation,
            String transactionId, String units, Map additionalFields)
            throws PipsException
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("refund");
        event.setSubscriberId(subscriberId);
        event.setTransactionId(transactionId);
        event.setUnits(units);
        event.setSubscriberLocation(subscriberLocation);
        event.addParameters(additionalFields);
        event.addParameter("ext", "yes");

        return executeTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.REFUND_REQUEST_SIGNATURE));
    }

    /**
     * The caller's parameters are added after the action is set.
     */
    public Map event(Map parameters)
    {
        ChargingRequestEvent event = this
                .getEventFactory().createChargingRequestEvent();

        event.setAction("event");
        event.addParameters(parameters);

        return executeEventTransaction(event, new PipsRmiRequest(event, this,
                this.getShortName(), PipsRmiRequest.EVENT_REQUEST_SIGNATURE));
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.transaction.TransactionCallback#transactionFailed(cmg.runtime.engine.transaction.Transaction)
     */
    public void transactionFailed(
            cmg.runtime.engine.transaction.Transaction transaction)
    {
        // Builds a failure answer that matches the action, so the waiting executor's cast still
        // holds.
        MapEvent requestEvent = transaction.getEvent();
        ResponseHolder holder;
        String action = String.valueOf(requestEvent
                .getParameter("action"));

        if (action != null && action.equals("rate"))
        {
            RateResult result = new RateResultImpl();
            // Status 9 is the "PIPS service failed" code from createPipsResult's Javadoc.
            result.setStatus(9);
            result.setDescription("Transaction failed.");

            holder = new ResponseHolder(result);

        } else if (action != null && action.equals("event"))
        {

            // For generic events no status is built; the request event goes back as is, so event
            // callers get back its parameters.
            holder = new ResponseHolder(requestEvent);
        } else
        {
            // Any other action, including a missing one read as "null", gets a PipsResult.
            PipsResult result = new PipsResultImpl();
            result.setStatus(9);
            result.setDescription("Transaction failed.");

            holder = new ResponseHolder(result);
        }
        // Without this resume the caller waiting in the executor would never get a response
        // object.
        transaction.getMaster().resumeAfterProcessing(holder);

    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.transaction.TransactionCallback#transactionFinished(cmg.runtime.engine.transaction.Transaction)
     */
    public void transactionFinished(
            cmg.runtime.engine.transaction.Transaction transaction)
    {
        /* Nothing to do here */
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.transaction.TransactionCallback#transactionTimeout(cmg.runtime.engine.transaction.Transaction)
     */
    public void transactionTimeout(
            cmg.runtime.engine.transaction.Transaction transaction)
    {
        /* Resume after processing with a timeout result */
        MapEvent requestEvent = transaction.getEvent();
        // Mirrors transactionFailed, but with status 15, the "AP Timeout" code.
        if (myLogger.isLoggable(Level.WARNING))
            myLogger.warning("Transaction timeout");

        ResponseHolder holder;
        String action = String.valueOf(requestEvent
                .getParameter("action"));
        // Same three-way choice as in transactionFailed, so each executor's cast still holds after
        // a timeout.
        if (action != null && action.equals("rate"))
        {
            RateResult result = new RateResultImpl();
            result.setStatus(15);
            result.setDescription("Transaction timeout.");

            holder = new ResponseHolder(result);
        } else if (action != null && action.equals("event"))
        {

            // On timeout a generic event is also returned unchanged, without any timeout code.
            holder = new ResponseHolder(requestEvent);
        } else
        {
            PipsResult result = new PipsResultImpl();
            result.setStatus(15);
            result.setDescription("Transaction timeout.");

            holder = new ResponseHolder(result);
        }

        // Resumes the waiting caller with the timeout answer.
        transaction.getMaster().resumeAfterProcessing(holder);
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.processing.ServiceInitiator#getIdentifier()
     */
    public String getIdentifier()
    {
        // Constant name by which the engine identifies this initiator; it matches the activity
        // name in the annotation below.
        return "RMI Charging Server";
    }

    /*
     * (non-Javadoc)
     *
     * @see cmg.runtime.engine.processing.BasicRequestProcessor#listSupportedSignatures()
     */
    public Collection<SignatureMetaData> listSupportedSignatures()
    {
        // These are the five signatures the call methods pass to PipsRmiRequest; a signature used
        // there must also be listed here.
        return Arrays.asList(new SignatureMetaData[] {
                PipsRmiRequest.CHARGE_REQUEST_SIGNATURE,
                PipsRmiRequest.CHECK_REQUEST_SIGNATURE,
                PipsRmiRequest.EVENT_REQUEST_SIGNATURE,
                PipsRmiRequest.RATE_REQUEST_SIGNATURE,
                PipsRmiRequest.REFUND_REQUEST_SIGNATURE });
    }

    /**
     * The method body is empty; it exists to carry the activity metadata, which names
     * PipsRmiChargingConnection as the connection rule and PipsRmiChargingProfile as a profile.
     */
    @ActivityInfo(name = "RMI Charging Server", category = "PROXY", activity = "cmg.stdapp.rmicharging.PipsRmiCharging", settings = "cmg.stdapp.rmicharging.PipsRmiChargingConnection", profiles = {
            "cmg.stdapp.rmicharging.profiles.PipsRmiChargingProfile",
            "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/7", name = ""))
    public void getInfo()
    {
    }
}
