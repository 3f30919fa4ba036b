/*
 * Runs one SCAP Diameter stack per JVM as a connection pool. The constructor reads the pool
 * profile and fixes a persisted origin state id. It then routes the Diameter SDK's logging,
 * configures peers and stack timing through the shared multi-proxy, and creates and starts the
 * stack with this pool as its message listener. Each incoming accounting request goes to
 * receiveRequest, which routes it by origin host to a registered activity or to the pool default.
 * It is answered later through sendResponse once a transaction holds the result. registerActivity
 * and unregisterActivity maintain the host-to-activity map that routing relies on, and cleanup
 * tears the stack down.
 */
package cmg.stdapp.diameterscap;

import cmg.connectionpool.ConnectionPool;
import cmg.connectionpool.PoolActivity;
import cmg.logging.LoggerFactory;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.ccn.CMGLogger;
import cmg.stdapp.diameterscap.profiles.SCAPDiameterPoolProfile;
import cmg.util.SCAPDiameterMultiProxy;

import com.ericsson.pps.diameter.api.base.ApplicationAlreadyInUseException;
import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.api.base.DiameterConfig;
import com.ericsson.pps.diameter.api.base.DiameterMessage;
import com.ericsson.pps.diameter.api.base.PeerInfo;
import com.ericsson.pps.diameter.api.base.URISyntaxException;
import com.ericsson.pps.diameter.api.base.UnknownServiceException;
import com.ericsson.pps.diameter.api.scap.SCAPAca;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;
import com.ericsson.pps.diameter.api.scap.SCAPStack;
import com.ericsson.pps.diameter.util.DiameterLoggerFactory;
import com.ericsson.pps.diameter.util.DiscardDiameterLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SCAPDiameterPool extends ConnectionPool implements SCAPStack.SCAPMessageListener
{
    /**
     * Builds the ACA from the original ACR and the transaction's event in sendResponse.
     */
    private ResponseHandler myResponseHandler;
    private Logger myLogger;
    private SCAPDiameterPoolProfile myConfig;
    /**
     * Own origin state id, read once in the constructor and stamped on every response built in
     * sendResponse; it is 0 only until setupOriginStateId returns.
     */
    private int myOriginStateId = 0;
    /**
     * Last origin state id seen per origin host. An entry is dropped when that host's value
     * changes, and the whole map is cleared when the stack stops.
     */
    private Map<String, Integer> myClientOriginStateIdList = new HashMap<String, Integer>();
    /**
     * Static, so it is shared by every pool instance in the JVM. A non-null value makes a second
     * constructor call fail, and stopStack resets it to null.
     */
    private static SCAPStack myScapStack = null;
    private SCAPDiameterMultiProxy myStackProxy = SCAPDiameterMultiProxy.getInstance();

    /**
     * Maps each served origin host id to the name of the activity serving it, so that no host is
     * claimed by two activities.
     */
    private HashMap<String, String> myHostList;

    public SCAPDiameterPool() throws ActivitySetupException
    {
        // The profile must be read first because the pool name, the logger, the origin state id
        // and all stack settings come from it.
        readProfile();
        myPoolName = myConfig.getName();
        // Slashes in the pool name become dots, e.g. "a/b" gives the logger
        // "module.Communication.a.b".
        myLogger = LoggerFactory.createLogger("module.Communication." + myPoolName.replace('/', '.'));
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("SCAPDiameterPool Constructor");
        }

        // Checked before any stack work, so an already running stack is left untouched.
        if (myScapStack != null)
        {
            throw new ActivitySetupException("Error starting " + getName()
                    + ". An SCAP-Diameter stack appears to be running on the same server already.");
        }
        myHostList = new HashMap<String, String>();

        myResponseHandler = new ResponseHandler(myLogger);
        // Needs myConfig and myLogger, both set above.
        myOriginStateId = setupOriginStateId();

        // The SDK logger factory is pointed at CMGLogger, under the pool's log name, before the
        // stack is configured; any failure here aborts construction.
        try
        {
            CMGLogger.setLogName(myConfig.getName());
            DiameterLoggerFactory.instance("cmg.stdapp.ccn.CMGLogger");
            new DiscardDiameterLogger().getLogger("This doesn't really matter");
        }
        catch (Exception e)
        {
            myLogger.severe("Exception while setting logger for the ChargingSDK :" + e);
            throw new ActivitySetupException("Exception while setting logger for the ChargingSDK :" + e);
        }

        // Configuration has to come before the start. On a start failure, startStack shuts the
        // stack down again, which also clears the static reference.
        stackSetup();
        startStack();

        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("SCAPDiameterConnectionPool created");
        }
    }

    /**
     * Called by the stack for each incoming ACR, and its return value is the answer. The origin
     * host id selects the activity. Before the request is handed over, the peer's origin state id
     * is compared with the last one recorded for that host, and a change makes the activity drop
     * all sessions of that host. Errors in that check are only logged, and the request is still
     * handled.
     */
    public SCAPAca receiveRequest(SCAPAcr acr)
    {
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("receiveRequest");
        }

        try
        {
            final String originHostId = acr.getOriginHostId();
            SCAPDiameterActivity activity = (SCAPDiameterActivity)filter(originHostId);
            if (activity == null)
            {
                // Fall back to the default activity of the pool
                activity = (SCAPDiameterActivity)getDefault();
            }
            if (activity != null)
            {
                try
                {
                    // The first request from a host only records its value, so the comparison
                    // below matches and nothing is removed.
                    if (myClientOriginStateIdList.get(acr.getOriginHostId()) == null)
                    {
                        myClientOriginStateIdList.put(acr.getOriginHostId(), acr.getOriginStateId());
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("First time we get the OriginStateId, set the value to " + acr.getOriginStateId());
                        }

                    }

                    if (acr.getOriginStateId() == myClientOriginStateIdList.get(acr.getOriginHostId()))
                    {
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("The origin state id (" + acr.getOriginStateId() + ") does"
                                    + " match the last (" + myClientOriginStateIdList.get(acr.getOriginHostId()).toString() + ")"
                                    + " for host (" + acr.getOriginHostId() + ").");
                        }
                    }
                    else
                    {
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("This origin state id (" + acr.getOriginStateId() + ") does"
                                    + " not match the last (" + myClientOriginStateIdList.get(acr.getOriginHostId()).toString() + ")"
                                    + " remove all sessions connected with host (" + acr.getOriginHostId() + ").");
                        }
                        // Deleting the entry lets the next request record the new value as its
                        // baseline. For example, with 5 stored and 6 received, the sessions are
                        // removed and the entry deleted; the next request carrying 6 stores 6
                        // afresh and matches.
                        activity.removeSessionsWithHost(acr.getOriginHostId());
                        myClientOriginStateIdList.remove(acr.getOriginHostId());
                    }
                }
                catch (AvpDataException e)
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Could not find Origin state Id or Origin host id," + " ignoring this feature."
                                + e);
                    }
                }
                catch (Exception e)
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Error while processing the origin state id," + " ignoring this feature : " + e);
                    }
                }

                // Reached even when the origin state check threw, so that check never keeps a
                // request from its activity.
                return activity.handleRequest(acr);
            }
            else
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("no activity set up to handle requests from " + originHostId + ".");
                }
            }

        }
        catch (AvpDataException e)
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Could not find Remote Address, ignoring this request." + e);
            }

        }

        // Reached when no activity is found or the origin host id cannot be read.
        return new SCAPAca(acr, 3010);
    }

    /**
     * Called with a completed transaction; building and sending run under the pool's lock, so only
     * one response is built and sent at a time. Each step has its own try block, so a failure is
     * logged and the later steps still run with whatever was built.
     */
    public void sendResponse(Transaction MAT)
    {
        final MapEvent inEvent = MAT.getEvent();
        synchronized (this)
        {
            SCAPAca Aca = null;

            PeerInfo peerInfo = null;

            try
            {
                final Request request = MAT.getMaster().getRequest();
                // Only this adapter's own request type carries the original ACR needed for the
                // answer; any other type leaves Aca null, and nothing is sent.
                if (request instanceof SCAPDiameterRequest)
                {
                    final SCAPAcr ACA = ((SCAPDiameterRequest)request).getData();
                    Aca = myResponseHandler.createResponse(ACA, inEvent);
                    Aca.setOriginStateId(myOriginStateId + "");
                    // The incoming request's peer info is kept so the answer is sent back to the
                    // same peer.
                    peerInfo = ACA.getDiameterMessage().getPeerInfo();
                }
            }
            catch (Exception e)
            {
                myLogger.severe("Unable to create the diameter ACA : " + e);
            }

            try
            {
                // A result code of -1 means none was set; 5013 is put in its place so the answer
                // always carries a result.
                if (Aca != null && Aca.getResultCode() == -1)
                {
                    // Check if there is a Resultcode in the Aca, if not set the resultcode to unable to comply
                    myLogger.warning("No resultcode found, set the resultcode to 5013/UNABLE_TO_COMPLY");
                    Aca.setResultCode(5013);
                }
            }
            catch (Exception e)
            {
                myLogger.severe("Unable to set resultcode in Aca :" + e);
            }

            try
            {
                if (null != Aca && null != peerInfo)
                {
                    DiameterMessage msg = Aca.getDiameterMessage();
                    msg.setPeerInfo(peerInfo);
                    msg.send();
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Send diameter response");
                    }
                }
                else
                {
                    // There must be something wrong either during parsing
                    // Or sending the response
                    myLogger.severe("Response timed out.");
                }
            }
            catch (Exception e)
            {
                myLogger.severe("Problems occured while sending Diameter Message : " + e);
            }
        }
    }

    /**
     * A host id already in the map fails setup; put returns the previous activity name, which goes
     * into the error text. Activities of other types register nothing.
     */
    @Override
    protected void registerActivity(PoolActivity activity) throws ActivitySetupException
    {
        if (activity instanceof SCAPDiameterActivity)
        {
            final SCAPDiameterActivity SCAPActivity = (SCAPDiameterActivity)activity;

            for (final String hostId : SCAPActivity.getServedHosts())
            {
                final String name = myHostList.put(hostId, SCAPActivity.getName());
                if (name != null)
                {
                    throw new ActivitySetupException("Another activity, " + name + ", is already serving requests from the URI '"
                            + hostId + "'");
                }
            }
        }
    }

    /**
     * Removes each served host id without checking which activity holds it.
     */
    @Override
    protected void unregisterActivity(PoolActivity activity)
    {
        if (activity instanceof SCAPDiameterActivity)
        {
            final SCAPDiameterActivity SCAPActivity = (SCAPDiameterActivity)activity;

            for (final String hostId : SCAPActivity.getServedHosts())
            {
                myHostList.remove(hostId);
            }
        }
    }

    @Override
    protected void cleanup()
    {
        // Clears the origin state tracking, shuts the stack down and stops the proxy's Diameter
        // configuration.
        stopStack();
    }

    /***************************************************************************
     * Private helper methods
     **************************************************************************/

    private void readProfile()
    {
        myConfig = ((ConfigurableNodeImpl)Services.getLocalNode()).getSystemSettings()
                .getConnectionPoolProfile(SCAPDiameterPoolProfile.class);
    }

    /**
     * Each failure first stops the stack, so the static reference is cleared and a later pool can
     * still be built. The failure is then rethrown as ActivitySetupException with its type in the
     * message.
     */
    private void startStack() throws ActivitySetupException
    {
        try
        {
            myStackProxy.startDiameterConfig(myLogger);
        }
        catch (URISyntaxException usx)
        {
            stopStack();
            myLogger.severe("URISyntaxException occurred while while starting Diameter : " + usx);
            throw new ActivitySetupException("Exception while starting Diameter : " + usx);
        }
        catch (UnknownServiceException uke)
        {
            stopStack();
            myLogger.severe("UnknownServiceException while starting Diameter : " + uke);
            throw new ActivitySetupException("UnknownServiceException while starting Diameter : " + uke);
        }
        catch (IOException io)
        {
            stopStack();
            myLogger.severe("IOException while starting Diameter : " + io);
            throw new ActivitySetupException("IOException while starting Diameter : " + io);
        }
        catch (Exception e)
        {
            stopStack();
            myLogger.severe("Exception while starting SCAPDiameter : " + e);
            throw new ActivitySetupException("Exception while starting SCAPDiameter : " + e);
        }
    }

    /**
     * Each step runs even if the one before it failed. A shutdown error is only logged, and the
     * static reference is still reset before the proxy configuration is stopped.
     */
    private void stopStack()
    {
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Shutting down the SCAP Diameter pool");
        }
        myClientOriginStateIdList.clear();
        try
        {
            myScapStack.shutDown();
        }
        catch (Exception e)
        {
            myLogger.severe("Error while shutting down the SCAPStack : " + e);
        }
        myScapStack = null;

        myStackProxy.stopDiameterConfig(myLogger);
    }

    private void stackSetup() throws ActivitySetupException
    {
        try
        {
            DiameterConfig.setValue("AcceptUnknownPeers", myConfig.acceptUnknownPeer.getBooleanValue());

            // The peer table is consulted only when unknown peers are refused; otherwise any peer
            // is accepted and no peers are added.
            if (!myConfig.acceptUnknownPeer.getBooleanValue())
            {
                final Object[][] peers = myConfig.peerTable.getMatrixValue();
                for (int i = 0; i < peers.length; i++)
                {
                    // Only the first column of each row is used, as the peer's name; rows whose
                    // first cell is null are skipped.
                    if (peers[i][0] != null)
                    {
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("Adding peer " + peers[i][0].toString() + " to list of allowed peers.");
                        }
                        DiameterConfig.addPeer(peers[i][0].toString(), false);
                    }
                }
            }

            // Times from the profile are multiplied by 1000, e.g. a reconnectTime of 30 becomes
            // 30000. The last two products use a long literal, so they are computed in long and
            // cannot overflow int.
            myStackProxy.initialize(myConfig.ownURI.getValueAsString(), myConfig.ownRealm.getValueAsString(),
                    "Online Mediation SCAP Diameter", myConfig.reconnectTime.getIntValue() * 1000,
                    myConfig.watchDogTimeout.getIntValue() * 1000, myConfig.messageTimeoutSeconds.getIntValue() * 1000,
                    myConfig.acceptUnknownPeer.getBooleanValue(), myConfig.sendReplyToUnknownPeer.getBooleanValue(),
                    myConfig.duplicateRequestDetection.getBooleanValue(),
                    myConfig.cleanupInterval.getIntValue() * 1000l, myConfig.maxRequestAge.getIntValue() * 1000l,
                    myLogger);
        }
        catch (URISyntaxException usx)
        {
            myLogger.severe("URISyntaxException while trying to add peers : " + usx);
            throw new ActivitySetupException("URISyntaxException while trying to add peers : " + usx);
        }
        catch (UnknownServiceException uke)
        {
            myLogger.severe("UnknownServiceException while trying to add peer info: " + uke);
            throw new ActivitySetupException("UnknownServiceException while trying to add peer info: " + uke);
        }
        catch (Exception e)
        {
            myLogger.severe("Exception while setting DiameterConfig parameters : " + e);
            throw new ActivitySetupException("Exception while setting DiameterConfig parameters : " + e);
        }

        // --------------------------------------------------------------------------- //
        // Create the SCAP stack
        try
        {
            // Passing this makes the pool the listener whose receiveRequest answers incoming ACRs.
            // The stack is stored in the static field that later constructor calls check.
            myScapStack = new SCAPStack(this);
        }
        catch (ApplicationAlreadyInUseException e1)
        {
            myLogger.severe("ApplicationAlreadyInUseException while creating new SCAPStack : " + e1);
            throw new ActivitySetupException("ApplicationAlreadyInUseException while creating new SCAPStack : " + e1);
        }
        catch (Exception e2)
        {
            myLogger.severe("Exception while creating new SCAPStack : " + e2);
            throw new ActivitySetupException("Exception while creating new SCAPStack : " + e2);
        }
    }

    private int setupOriginStateId()
    {
        String file_loc = System.getProperty("cmg.path.etc");

        // Without a configured directory, the path starts with two separators, e.g.
        // "//originStateId_aaa_host_3868".
        if (file_loc == null || file_loc.length() == 0)
        {
            file_loc = File.separator;
        }
        String clean_URI = myConfig.ownURI.getValueAsString().replace(':', '_');
        clean_URI = clean_URI.replaceAll("/", "");
        file_loc = file_loc + File.separator + "originStateId_" + clean_URI;
        return new OriginStateId(file_loc, myLogger).updateOriginState();

    }

    public int getMyOriginStateId()
    {
        return myOriginStateId;
    }
}
