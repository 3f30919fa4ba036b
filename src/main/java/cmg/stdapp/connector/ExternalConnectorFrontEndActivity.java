/*
 * Receives Diameter requests from the stack, turns each one into a MapEvent and starts a master
 * transaction for it. The business logic's reply comes back through localProcess, which builds a
 * DIAMETER_SUCCESS answer from the event parameters and sends it. localInitialize builds and
 * registers the stack, activate starts it, and deactivate or localCleanup stop it. When
 * processRequest cannot start the transaction, it answers at once with 3004 or 5012. Answered
 * master transactions are recorded in answeredTransactions, so transactionFinished sends a 5012
 * answer only for requests that never got one; failure and timeout callbacks always send 5012.
 */
package cmg.stdapp.connector;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.common.TracingUtil;
import cmg.util.RuntimeIniValues;

import com.ericsson.pps.diameter.rfcapi.base.DiameterConfigException;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diameter Front End Activity
 * <br/>
 * Receives Diameter messages from access systems, converts them into MapEvents
 * and forwards them to the Business Logic.
 * Once, the processing is over in Business Logic the Diameter Answer message is
 * created and send back to access system.
 */
public class ExternalConnectorFrontEndActivity extends AbstractInitialActivity implements MapInput, MapOutput, ApplicationRequestListener,
        ServiceInitiator {
    public static final String SESSION_KEY_NAME = "sessionId";
    public static final String RESULT_ACTION_NAME = "Result-Action";

    /**
     * Set in localInitialize; localCleanup, activate and every processing path dereference it
     * without a null check.
     */
    private Logger myLogger;
    /**
     * A fair lock created at the end of localInitialize; the four lock override methods below only
     * log exceptions and never propagate them.
     */
    private ReentrantReadWriteLock readWriteLock;

    /**
     * Created in localInitialize and started by activate. Whichever of deactivate or localCleanup
     * runs first stops it and nulls it, so the null checks make the second stop a no-op.
     */
    private StackWrapper stack;

    /**
     * Keys are master transactions that localProcess has already answered. transactionFinished
     * removes the key and uses its presence to decide whether an error answer is still owed.
     */
    private final Map<Object, Boolean> answeredTransactions = new ConcurrentHashMap<Object, Boolean>();

    /**
     * {@inheritDoc}
     */
    @Override
    protected void localInitialize() throws ActivitySetupException {
        // ActivitySetupException is rethrown as is; any other failure, such as
        // NumberFormatException from the parseInt calls below, is wrapped in one.
        try {
            myLogger = getLogger();
            boolean loggable = myLogger.isLoggable(Level.FINER);
            stack = new StackWrapper(getName(), myLogger);
            ConnectorProfile profile = getSystem().getProfile(ConnectorProfile.class);

            // Only the listener and peer addresses and ports, the reconnect interval and the
            // connect flag come from ConnectorProfile; every other stack setting is fixed here.
            String peerName = "r46455";
            String localIp = profile.listenerInterface.getValueAsString();
            int listenerPort = Integer.parseInt(profile.listenerPort.getValueAsString());
            String peerIp = profile.peerInterface.getValueAsString();
            int peerPort = Integer.parseInt(profile.peerPort.getValueAsString());
            int mode = 0;
            int protocol = 0;
            int localPort = 46455;
            String realm = "MultiMediation";
            long responseTimeout = 30000;
            long reconnectInterval = Long.parseLong(profile.reconnectInterval.getValueAsString());
            long statusCheckInterval = 29000;
            boolean accept = profile.connectToPeer.getBooleanValue();

            // The local listener endpoint and the peer endpoint go in as two separate AAA values,
            // followed by the fixed settings.
            stack.stackInit(peerName, new AAA(localIp, listenerPort), new AAA(peerIp, peerPort), mode, protocol, localPort, realm, responseTimeout,
                    reconnectInterval, statusCheckInterval, accept);
            // Registering this activity is what routes incoming requests to processRequest.
            stack.addRequestListener(this);

            if (loggable)
                myLogger.finer("Initialized the Diameter Stack.");

            // Created only after the stack setup succeeds, so a failed initialization leaves the
            // lock null.
            readWriteLock = new ReentrantReadWriteLock(true);
        } catch (ActivitySetupException e) {
            throw e;
        } catch (Exception e) {
            throw new ActivitySetupException("Failed to initialize", e);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void localCleanup() {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Diameter Front End Activity " + "releasing all resources allocated to the activity.");
        }
        // Clearing the field after stop lets deactivate and localCleanup both run without stopping
        // the stack twice.
        if (stack != null) {
            stack.stop();
            stack = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void activate() throws ActivitySetupException {
        try {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Starting DiameterStack");
            }

            // Both failures that start can raise are converted to ActivitySetupException, so
            // activation either succeeds or reports a setup error.
            stack.start();
        } catch (IOException e) {
            throw new ActivitySetupException("Unable to start DiameterStack.\n" + e.getMessage(), e);
        } catch (DiameterConfigException e) {
            throw new ActivitySetupException("Unable to start DiameterStack due to configuration error : " + e.toString(), e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void deactivate() {
        if (stack != null) {
            stack.stop();
            stack = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener
     * #processRequest(com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest
     * )
     */
    /** {@inheritDoc} */

    public DiameterAnswer processRequest(DiameterRequest request) {

        // Stays null on the normal path; the real answer is sent later by localProcess. It is set
        // only when an immediate error answer is built here.
        DiameterAnswer answer = null;
        boolean loggable = myLogger.isLoggable(Level.FINER);

        MapEvent event = getEventFactory().createEvent();

        Map parameterContainer = event.getParameterContainer();
        // Decoding fills the event's own parameter container. Only the map-event AVP (code 998)
        // contributes entries; other AVPs are not copied.
        MapEventAvpHelper.avpsToMap(request.getAvps(), parameterContainer);
        // Wraps the parameters together with the original request, so localProcess and
        // finishTransaction can later recover the DiameterRequest to answer.
        ConnectorRequest cr = new ConnectorRequest(parameterContainer, request, this, getShortName());

        // get the session ID (Session-Id AVP code 263)
        Avp sessionId = request.getAvp(263);

        MasterTransaction trans;
        try {
            trans = createTransaction(cr);
        } catch (CongestionException e1) {
            // DIAMETER_TOO_BUSY
            answer = request.createAnswer(3004L);
            // The Session-Id is copied into the error answer only when the request carried one.
            if (sessionId != null) {
                answer.getDiameterMessage().add(sessionId);
            }
            if (myLogger.isLoggable(Level.WARNING)) {
                myLogger.log(Level.WARNING, "Connector Peer is facing congestion problem hence rejecting the message "
                        + TracingUtil.makeIdStr(request, (Transaction) null) + " with answer " + TracingUtil.makeIdStr(answer, (Transaction) null)
                        + " DIAMETER_TOO_BUSY.", e1);
            }
            // Returns before any transaction exists, so there is nothing to discard.
            return answer;
        }

        if (loggable) {
            myLogger.log(Level.FINER, "Received a Request " + TracingUtil.makeIdStr(request, trans) + " containing AVPs: \n"
                    + TracingUtil.printAVPCodes(request.getDiameterMessage()));
        }

        try {

            // A request without Session-Id leaves the transaction session null.
            String sessionString = null;
            if (sessionId != null) {
                sessionString = sessionId.getAsUTF8String();
            }
            trans.setSession(sessionString);

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER, "mapEvent formed from Request, Forwarding it in Business Logic. mapEvent is : " + event.toString());
            }

            // Hands the event to the business logic; the answer is produced later in localProcess.
            trans.begin(event);
        } catch (Exception e) {
            // DIAMETER_UNABLE_TO_COMPLY
            answer = request.createAnswer(5012L);
            // Mirrors the congestion path: the error answer echoes the request's Session-Id when
            // present.
            if (sessionId != null) {
                answer.getDiameterMessage().add(sessionId);
            }

            myLogger.log(Level.SEVERE, "Unable to create MapEvent from Request \n" + TracingUtil.makeIdStr(request, trans) + " replying with answer\n"
                    + TracingUtil.makeIdStr(answer, trans) + "\nReason: " + e.getMessage(), e);
        }
        // On this path answer is non-null only after the 5012 case, because the 3004 case has
        // already returned. The transaction is discarded only when setup or begin failed.
        if (answer != null) {
            trans.discard();
        }
        return answer;
    }

    @Override
    protected ProcessingResults localProcess(Transaction trans) {

        MapEvent mapEvent = trans.getEvent();
        DiameterRequest request = null;
        // Only a ConnectorRequest carries the DiameterRequest that can be answered; any other
        // request type ends in CRITICAL below.
        Request notification = trans.getMaster().getRequest();
        if (notification instanceof ConnectorRequest) {
            DiameterAnswer answer = null;
            request = ((ConnectorRequest) notification).getDiameterRequest();
            // put the GlobalId and Sequence Number into the event
            mapEvent.addParameter("__GlobalTransactionID", trans.getMaster().getGlobalId());
            // These trace fields are added before serialization, so they travel inside the
            // answer's map-event AVP.
            mapEvent.addParameter("__TraceSequence", trans.getMaster().getTransactionSequence());

            // mapToAvps serializes the whole parameter container into a single AVP with code 998.
            List avps = MapEventAvpHelper.mapToAvps(mapEvent.getParameterContainer());
            // Default Result code is DIAMETER_SUCCESS.

            answer = request.createAnswer(2001L);
            // A freshly built SessionIdAvp is the lookup key for getAvp and the source of the
            // flags and data written into the answer's Session-Id.
            SessionIdAvp sessionIdMostRecentlyCodedInOurStack = new SessionIdAvp();
            Avp sessionId = request.getAvp(sessionIdMostRecentlyCodedInOurStack); // it's mandatory
            // Session-Id has to be set in the same order as the other peer does
            if (sessionId != null) {
                Avp answersSessionId = null;
                // If createAnswer already placed a Session-Id, it is overwritten in place.
                // Otherwise it is inserted at index 0 so Session-Id stays the first AVP.
                if ((answersSessionId = answer.getAvp(263)) != null) {
                    answersSessionId.setFlags(sessionIdMostRecentlyCodedInOurStack.getFlags());
                    answersSessionId.setData(sessionIdMostRecentlyCodedInOurStack.getData());
                } else {
                    answer.add(0, sessionIdMostRecentlyCodedInOurStack);
                }
            } else {
                myLogger.log(Level.SEVERE, "No Session-Id in original request " + TracingUtil.makeIdStr(request, trans));
            }
            if (avps != null && avps.size() > 0) {
                for (Object opa : avps) {
                    answer.add((Avp) opa);
                }
            } else {
                myLogger.log(Level.SEVERE, "No data in answer " + TracingUtil.makeIdStr(answer, trans) + " to request " + TracingUtil.makeIdStr(request, trans));
            }

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER, "Sending Answer " + TracingUtil.makeIdStr(answer, trans) + " AVPs included in response : \n"
                        + TracingUtil.printAVPCodes(answer.getDiameterMessage()));
            }
            // The transaction is marked as answered only after send returns, so
            // transactionFinished will not send a second, 5012 answer for it.
            answer.send();
            answeredTransactions.put(trans.getMaster(), Boolean.TRUE);
            return ProcessingResults.SUCCESS;
        } else {
            // No Diameter answer can be built here, because the original request is not reachable.
            myLogger.log(Level.SEVERE, "Request in in-comming transaction " + TracingUtil.makeIdStr(trans) + " is not of Connector Peer type. Can't send reply.");
            return ProcessingResults.CRITICAL;
        }
    }

    @Override
    public void transactionFailed(Transaction transaction) {
        // Always sends 5012, even if localProcess already answered; finishTransaction also clears
        // the answered marker.
        finishTransaction(transaction, 5012);
    } // transactionFailed

    @Override
    public void transactionFinished(Transaction transaction) {
        // Transactions this activity initiated have no incoming Diameter request to answer.
        if (transaction.getMaster().isStateInitiator())
            // this is an out-going transaction
            return;
        // remove both clears the marker and reports whether an answer was already sent. Only when
        // none was sent does a 5012 answer follow.
        if (answeredTransactions.remove(transaction.getMaster()) != null)
            return;
        finishTransaction(transaction, 5012);
    } // transactionFinished

    private void finishTransaction(Transaction transaction, int resultCode) {
        // Removing the entry first keeps it from lingering after a failure or timeout.
        answeredTransactions.remove(transaction.getMaster());
        try {
            DiameterRequest originalRequest = getDiameterRequest(transaction.getMaster().getRequest());
            // getDiameterRequest returns null for any request that is not a ConnectorRequest.
            if (null == originalRequest) {
                // should never happen
                myLogger.log(Level.SEVERE, "Original request not available. Can't send reply. Request " + TracingUtil.makeIdStr(originalRequest, transaction)
                        + " ");
            } else {
                DiameterAnswer error = originalRequest.createAnswer(resultCode);
                myLogger.log(Level.SEVERE, "Transaction finished with result code " + resultCode + ". Request " + TracingUtil.makeIdStr(originalRequest, transaction)
                        + " Sending answer " + TracingUtil.makeIdStr(error, transaction));
                error.send();
            }
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, String.format("Error while sending response with result-code=%d for transaction with sessionId=%s", resultCode, TracingUtil.makeIdStr(transaction)), e);
        }
    } // finishTransaction

    /**
     * instanceof is false for null, so a null request also yields null.
     */
    private DiameterRequest getDiameterRequest(Request request) {
        DiameterRequest originalRequest = null;
        if (request instanceof ConnectorRequest) {
            originalRequest = ((ConnectorRequest) request).getDiameterRequest();
        }
        return originalRequest;
    } // getDiameterRequest

    /** {@inheritDoc} */
    @Override
    public void transactionTimeout(Transaction trans) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Transaction timeout occurred in session " + trans.getMaster().getSession());
        }

        // A timeout sends 5012 whether or not an answer was already sent.
        finishTransaction(trans, 5012);
    } // transactionTimeout

    /** {@inheritDoc} */
    @Override
    public String getIdentifier() {
        return "MAP_RMI";
    }

    /**
     * Exceptions from locking are logged and swallowed, so callers continue without holding the
     * lock.
     */
    @Override
    protected void getReadersLock() {
        try {
            readWriteLock.readLock().lock();
        } catch (Exception exp) {
            myLogger.log(Level.SEVERE, "Exception in obtaining ReadersLock for Diameter" + " Charging F-E Activity" + exp, exp);
        }
    }

    /**
     * Unlocking a lock that this thread does not hold throws IllegalMonitorStateException; it is
     * logged here rather than propagated.
     */
    @Override
    protected void releaseReadersLock() {
        try {
            readWriteLock.readLock().unlock();
        } catch (Exception exp) {
            myLogger.log(Level.SEVERE, "Exception in releasing ReadersLock for Diameter" + " Charging F-E Activity" + exp, exp);
        }
    }

    @Override
    protected void getWritersLock() {
        try {
            readWriteLock.writeLock().lock();
        } catch (Exception exp) {
            myLogger.log(Level.SEVERE, "Exception in obtaining WritersLock for Diameter" + " Charging F-E Activity" + exp, exp);
        }
    }

    @Override
    protected void releaseWritersLock() {
        try {
            readWriteLock.writeLock().unlock();
        } catch (Exception exp) {
            myLogger.log(Level.SEVERE, "Exception in releasing WritersLock for Diameter" + " Charging F-E Activity" + exp, exp);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void changeActivityRuntimeProperties(RuntimeIniValues runTimeIniVals) throws RuntimeProfileChangedException {
        // Not needed
    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        // Only the connector request signature is advertised.
        return Arrays.asList(ConnectorRequest.REQUEST_SIGNATURE);
    }
}
