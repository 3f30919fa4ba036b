/*
 * Processes SMPP PDUs for one SMSC session, keeping a bound flag that routes each client request.
 * Until a bind succeeds, only bind requests are accepted, optionally checked against a table
 * mapping system ids to passwords; other requests get an invalid-bind-status reply. Once bound,
 * submit requests go onto a bounded queue drained by a listener thread started in the constructor.
 * Enquire-link is answered, unbind tears the session down, and anything else is rejected. Every
 * reply leaves through session.send, and client responses are passed to the server handler only
 * while bound.
 */
package cmg.protocols.smpp;

import cmg.logging.LoggerFactory;
import cmg.protocols.smpp.longsms.CacheObject;
import cmg.protocols.smpp.longsms.CacheOfRawMessageListener;
import cmg.stdapp.smsserver.SmsServer;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.BindRequest;
import com.logica.smpp.pdu.BindResponse;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.Response;
import com.logica.smpp.pdu.SubmitSM;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataUnitHandler extends PDUProcessor {

    /**
    SMSCSession representation of this connection and the SMSC
     */
    private SMSCSession session = null;
    /**
    Password table to authenticate the cleints.
     */
    private HashMap<String, String> esmeUserPasswordTable = null;
    /**
    States whether the SMSCSession is bound or not.
     */
    private boolean bound = false;
    /**
    SystemID sent in the accepted bind request.
     */
    private String systemId = null;
    private static final String LOGGER_NAMESPACE = "module.Communication.Smpp";
    private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    private LinkedBlockingQueue<CacheObject> cacheOfRawMessages = null;
    private boolean passAsFragments;
    private SmsServer initiator;
    private CacheOfRawMessageListener cacheOfRawMessageListener;

    /**
     * The listener thread starts before myLogger is reassigned, so the listener gets the passed
     * logger directly; cacheQueueSize must be positive or the queue constructor throws
     * IllegalArgumentException.
     */
    public DataUnitHandler(SMSCSession session,HashMap<String,String> esmeDetails, int cacheQueueSize,String cacheListenerDescription, boolean tranactionMode, boolean passFragments, SmsServer initiator, Logger myLogger) {
        this.session = session;
        passAsFragments = passFragments;
        this.esmeUserPasswordTable = esmeDetails;
        cacheOfRawMessages = new LinkedBlockingQueue<CacheObject>(cacheQueueSize);
        cacheOfRawMessageListener = new CacheOfRawMessageListener(cacheListenerDescription,cacheOfRawMessages, tranactionMode, initiator, myLogger);
        this.initiator = initiator;
        startRawCacheListerner();
        this.myLogger = myLogger;
    }

    /**
     * Each call starts another thread on the same listener object.
     */
    public void startRawCacheListerner() {
        Thread cacheOfRawMessageListenerThread = new Thread(cacheOfRawMessageListener);
        cacheOfRawMessageListenerThread.start();
    }

    @Override
    public void clientRequest(Request request) {
        // Starts at 0, meaning success, and is passed on as the bind status that authentication
        // may overwrite.
        int commandStatus = 0;
        int commandId = request.getCommandId();
        myLogger.log(Level.FINER, new StringBuilder().append("clientRequest type is ").append(commandId).append(". Bound request -").append(bound).toString());
        if (!bound) {
            handleBindRequest(request, initiator, commandStatus, commandId);
        } else {
            this.handleRequestOtherThanBind(request, initiator, commandId);
        }
    }

    @Override
    public void clientResponse(Response response, SmsServer handler) {
        int commandId = response.getCommandId();
        myLogger.log(Level.FINER, new StringBuilder().append("clientRequest type is ").append(commandId).append(". Bound request -").append(bound).toString());
        if (bound) {
            handler.handleResponse(response, commandId);
        }
    }

    private void handleRequestOtherThanBind(Request request, SmsServer handler, int commandId) {
        if (request.canResponse()) {
            Response response = request.getResponse();
            switch (commandId) {
                case Data.SUBMIT_SM:
                    // A session whose info forbids sending gets ESME_RINVCMDID back, and nothing
                    // is queued.
                    if (!session.getSessionInfo().isSendPermitted()) {
                        response.setCommandStatus(Data.ESME_RINVCMDID);
                        serverResponse(response, handler);
                        break;
                    }
                    try {
                        // put blocks while the queue is full, and no reply is sent here on
                        // success; the last argument is true when the submit has no message
                        // payload.
                        cacheOfRawMessages.put(new CacheObject(request, session, passAsFragments, !((SubmitSM) request).hasMessagePayload()));
                    } catch (InterruptedException e) {
                        // An interrupted wait means the message was not queued, so the client gets
                        // ESME_RSUBMITFAIL.
                        e.printStackTrace();
                        response.setCommandStatus(Data.ESME_RSUBMITFAIL);
                        serverResponse(response, handler);
                        break;
                    }
                    break;
                case Data.ENQUIRE_LINK:
                    serverResponse(response, handler);
                    break;
                case Data.UNBIND:
                    handleUnbind(handler, response);
                    break;
                default:
                    myLogger.log(Level.SEVERE, new StringBuilder().append("Received an unsupported Command-Id. (").append(commandId).append(") Sending back error response with command status ").append(3).toString());
                    response.setCommandStatus(Data.ESME_RINVCMDID);
                    serverResponse(response, handler);
                    break;
            }
        } else {
            // A request that cannot be answered is only logged; nothing is sent back.
            if (commandId == Data.DELIVER_SM_RESP) {
                System.out.println("Response received for Deliver_Sm");
            }

            myLogger.log(Level.WARNING, "Request can not repsond.");
        }
    }

    /**
     * Clears bound first and sends the unbind reply before the session is removed, the listener
     * stopped, the queue emptied and the session stopped.
     */
    private void handleUnbind(SmsServer handler, Response response) {
        bound = false;
        serverResponse(response, handler);
        handler.removeSessionFromSessionList(this.session);
        cacheOfRawMessageListener.stop();
        cacheOfRawMessages.clear();
        cacheOfRawMessages = null;
        session.stop();
    }

    /**
     * commandStatus arrives as 0 and stays 0 unless authentication or session setup fails.
     */
    private void handleBindRequest(Request request, SmsServer handler, int commandStatus, int commandId) {
        if ((commandId == Data.BIND_RECEIVER) || (commandId == Data.BIND_TRANSCEIVER) || (commandId == Data.BIND_TRANSMITTER)) {
            BindRequest bindRequest = (BindRequest) request;
            String message = "Bind Successful.";
            // Logged at SEVERE unless the bind completes, in which case it drops to FINER.
            Level messageLevel = Level.SEVERE;
            if (handler.isAuthenticateEsme()) {
                commandStatus = checkIdentity(bindRequest);
            }
            if (commandStatus == 0) {
                try {
                    // systemId is stored before createSessionInfo, so it stays set even if that
                    // call throws.
                    systemId = bindRequest.getSystemId();
                    session.createSessionInfo(bindRequest);
                    handler.addSessionToSessionList(session);
                    bound = true;
                    messageLevel = Level.FINER;
                } catch (Exception e) {
                    commandStatus = Data.ESME_RBINDFAIL;
                    message = "SMSC sessionInfo could not be formed." + e.getMessage();
                }
            } else {
                message = "Bind failed. Setting commandStatus =" + commandStatus;
            }
            // The bind response goes out before any session stop below, so a rejected client still
            // receives its status.
            getResponse(bindRequest, handler, message, commandStatus, messageLevel);
        } else {
            if (request.canResponse()) {
                myLogger.log(Level.SEVERE, "Expected Bind Request and this request is not a bind request.");
                Response response = request.getResponse();
                // commandStatus stays 0 on this path, so the check below does not stop the
                // session.
                response.setCommandStatus(Data.ESME_RINVBNDSTS);
                serverResponse(response, handler);
            } else {
                myLogger.log(Level.SEVERE, "The request can not respond back.");
            }
        }
        if (commandStatus != 0) {
            session.stop();
        }
    }

    /**
     * Echoes the request's system id in the response; a failure to set it is ignored so the
     * response is still sent.
     */
    private void getResponse(BindRequest request, SmsServer handler, String message, int commandStatus, Level messageLevel) {
        myLogger.log(messageLevel, message);
        BindResponse response = request.getResponse();
        response.setCommandStatus(commandStatus);
        try {
            response.setSystemId(request.getSystemId());
        } catch (Exception ex) {
        }
        serverResponse(response, handler);
    }

    @Override
    public void serverRequest(Request request) {
        session.send(request);
    }

    @Override
    public void serverResponse(Response response, SmsServer handler) {
        session.send(response);
    }

    /**
     * Looks the system id up in the table and compares the stored password: with a table mapping
     * esme1 to pw, esme1/pw returns 0, while esme1/other or an unknown id returns 14.
     */
    private int checkIdentity(BindRequest request) {
        int status = 0;
        String esmeSystemId = esmeUserPasswordTable.get(request.getSystemId());
        if (esmeSystemId == null || !request.getPassword().equals(esmeSystemId)) {
            status = 14;
            myLogger.log(Level.SEVERE, "Password of request and system do not match.");
        }
        myLogger.log(Level.FINER, new StringBuilder().append("DataUnitHandler.checkIdentity returning commandStatus =").append(status).toString());
        return status;
    }

    public SMSCSession getSession() {
        return session;
    }

    /**
     * Null until a bind request passes the status check.
     */
    public String getSystemId() {
        return systemId;
    }

    @Override
    public void exit() {
        super.exit();
        cacheOfRawMessageListener.stop();
    }
}
