/*
 * Routes GTP' traffic between handlers and CGFs. Raw packets or field maps are classified by their
 * message-type byte, given a fresh handler from GTPPMessageHandlerFactory, and bound to this
 * gateway so that the handler can call back for configuration, CGF selection, counters, alarms and
 * the file worker. Outgoing requests pass through dispatchRequest, which caches each message under
 * its header sequence number until removeRequest or removeRequests drops it. Settings are read on
 * each call from the GTPPGatewayProperty given at construction.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpattributes.GTPHeaderSequenceNumber;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.GTPBackendAlarms;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGF;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFNotFoundException;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatus;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatusChangeReason;
import cmg.stdapp.gtp.gtpprime.backend.cgf.GTPPCgfManager;
import cmg.stdapp.gtp.gtpprime.protocol.InvalidMessageTypeException;
import cmg.stdapp.gtp.gtpprime.protocol.MessageTypeIdentifier;
import cmg.stdapp.gtp.gtpprime.transport.ConnectException;
import cmg.stdapp.gtp.gtpprime.transport.MessageReceiverException;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;
import cmg.util.distribution.counter.CounterHandlerInterface;
import cmg.util.distribution.worker.FileWorker;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPGateway {
    /**
     * Offset of the message-type byte in raw GTP' data. Both the incoming request bytes and the
     * response bytes are read here, so the data needs at least two bytes.
     */
    private static final int GTP_MESSAGE_TYPE_INDEX = 1;

    /**
     * Classifies a type byte as a request or as some other kind; this decides whether a handler's
     * request path or its response path is used.
     */
    private MessageTypeIdentifier messageTypeIdentifier = new MessageTypeIdentifier();

    /**
     * Outgoing messages keyed by header sequence number. The first message stored for a number
     * stays until it is removed, and later sends with the same number leave the entry unchanged.
     */
    private Map<Integer, GTPMessage> gtpRequestCache = new Hashtable<Integer, GTPMessage>();

    private Logger myLogger;
    private GTPPCgfManager cgfManager;
    private GTPPGatewayProperty property;
    private FileWorker fileWorker;
    /**
     * Only stored and reported by this class; nothing here reads it to change behaviour.
     */
    private boolean cleanUpInProgress;
    private CounterHandlerInterface backEndCounterHandler;
    private GTPBackendAlarms backendAlarms;

    public GTPPGateway(GTPPCgfManager cgfManager, GTPPGatewayProperty property, Logger myLogger, FileWorker fileWorker, CounterHandlerInterface backEndCounterHandler, GTPBackendAlarms backendAlarms) {
        this.cgfManager = cgfManager;
        this.property = property;
        this.myLogger = myLogger;
        this.fileWorker = fileWorker;
        this.backEndCounterHandler = backEndCounterHandler;
        this.backendAlarms = backendAlarms;
    }

    public GTPPCgfManager getCGFManager() {
        return cgfManager;
    }

    public byte getHighestSupportedVersion() {
        return this.property.getHighestSupportedVersion();
    }

    /**
     * Accepts any version at or below the configured highest one. Both are compared as signed
     * bytes.
     */
    public boolean isVersionSupported(byte version) {
        return getHighestSupportedVersion() >= version;
    }

    public boolean isNodeAliveSupported() {
        return this.property.isNodeAliveEnabled();
    }

    public boolean isEchoEnabled() {
        return this.property.isEchoEnabled();
    }

    /**
     * Over UDP either Echo or Node Alive can drive CGF status. With any other protocol, only Node
     * Alive counts.
     */
    public boolean isCGFStatusHandlingEnabled() {
        if (this.property.getProtocolType() == ProtocolType.UDP) {
            return isEchoEnabled() || isNodeAliveSupported();
        }

        return isNodeAliveSupported();
    }

    public String getActivityName() {
        return this.property.getActivityName();
    }
    
    public int getVersionChosen() {
	return this.property.getVersionChosen();
    }

    public void setCleanUpInProgress(boolean cleanUpInProgress) {
        this.cleanUpInProgress = cleanUpInProgress;
    }

    public boolean isCleanUpInProgress() {
        return this.cleanUpInProgress;
    }

    /**
     * Entry point for raw packets. Requests return the handler's response bytes. Responses, and
     * requests the handler declines, fall through and yield an empty array. Unknown types and
     * handlers that throw UnsupportedOperationException are logged, and an empty array is
     * returned, so callers always get a non-null array.
     */
    public byte[] processRequest(GTPRequestMessage message) {
        try {
            // The type is both classified and used to pick the handler, so one byte decides the
            // handler class and the request or response path.
            MessageTypeIdentifier.MessageType messageType = messageTypeIdentifier.identify(message.getRequestData()[GTP_MESSAGE_TYPE_INDEX]);
            AbstractGTPPMessageHandler messageHandler = GTPPMessageHandlerFactory.getFactory().getMessageHandler(message.getRequestData()[GTP_MESSAGE_TYPE_INDEX], myLogger);
            // Must run before any handle call, because handlers reach configuration and CGFs
            // through the gateway.
            messageHandler.setGTPPGateway(this);
            if (messageType.getValue() != MessageTypeIdentifier.MessageType.REQUEST.getValue()) {
                if (messageHandler.canHandleResponse()) {
                    messageHandler.handleResponse(message);
                }
            } else {
                if (messageHandler.canHandleRequest()) {
                    return messageHandler.handleRequest(message).getResponseData();
                }
            }
        } catch (InvalidMessageTypeException e) {
            this.myLogger.log(Level.SEVERE, "An unidentified message with type " + message.getRequestData()[GTP_MESSAGE_TYPE_INDEX] + " was recieved. This message has been discarded.", e);
        } catch (UnsupportedOperationException e) {
            this.myLogger.log(Level.SEVERE, "A message with type " + message.getRequestData()[GTP_MESSAGE_TYPE_INDEX] + " was recieved. This message has been discarded.", e);
        }

        return new byte[0];
    }

    /**
     * Entry point for field maps where the type comes separately. Only request types are built
     * into a GTPRequestMessage and processed. Other types are dropped without logging, and nothing
     * is returned to the caller.
     */
    public void processRequest(Map<String, Object> map, byte messageType) {
        AbstractGTPPMessageHandler handler = null;
        GTPRequestMessage message = null;
        try {
            MessageTypeIdentifier.MessageType messageTypeByte = messageTypeIdentifier.identify(messageType);
            handler = GTPPMessageHandlerFactory.getFactory().getMessageHandler(messageType, myLogger);
            handler.setGTPPGateway(this);
            if (messageTypeByte.getValue() == MessageTypeIdentifier.MessageType.REQUEST.getValue()) {
                message = new GTPRequestMessage(map);
                processRequest(handler, message);
            }
        } catch (InvalidMessageTypeException e) {
            this.myLogger.log(Level.SEVERE, "An unidentified message with type " + messageType + " was recieved from Map. This message has been discarded.", e);
        } catch (UnsupportedOperationException e) {
            // The handler gets the message before the gateway logs. The message is still null if
            // the exception came before the message was built.
            handler.handleException(message, e);
            this.myLogger.log(Level.SEVERE, "An unsupported message was received. This message has been discarded.", e);
        }
    }

    /**
     * Runs a request through the handler, then treats the bytes it produced as the CGF's reply.
     * The reply's own type byte selects a second handler, which only parses it through
     * constructResponse. The parsed reply then goes back to the original handler's handleResponse.
     * Null reply data ends processing silently. Empty data, unknown reply types and validation
     * failures all go to handleResponseException; for empty data the exception argument is null.
     */
    void processRequest(AbstractGTPPMessageHandler handler, GTPRequestMessage message) {
        if (handler.canHandleRequest()) {
            GTPRequestMessage response = handler.handleRequest(message);
            if (response.getResponseData() != null) {
                if (response.getResponseData().length >= 1) {
                    byte responseType = response.getResponseData()[GTP_MESSAGE_TYPE_INDEX];
                    try {
                        AbstractGTPPMessageHandler messageHandler = GTPPMessageHandlerFactory.getFactory().getMessageHandler(responseType, myLogger);
                        messageHandler.setGTPPGateway(this);
                        response.setResponse(messageHandler.constructResponse(response.getResponseData()));
                        handler.handleResponse(response);
                    } catch (InvalidMessageTypeException e) {
                        handler.handleResponseException(e, response);
                    } catch (GTPValidationException e) {
                        handler.handleResponseException(e, response);
                    }
                } else {
                    handler.handleResponseException(null, response);
                }
            }
        }
    }

    public CGF getPrimaryCGF() throws CGFNotFoundException {
        return this.cgfManager.getPrimaryCGf();
    }

    /**
     * A null CGF means no CGF has been tried yet, so the search starts from the primary. Otherwise
     * the manager picks the next CGF after the given one.
     */
    public CGF getNextCGF(CGF cgf) throws CGFNotFoundException {
        if (cgf == null)
            return getPrimaryCGF();

        return this.cgfManager.getNextCGF(cgf);
    }

    public int getDataTransferRetries() {
        return this.property.getDataTransferRetries();
    }

    public boolean isDuplicateRequestSupported() {
        return this.property.isDuplicateRequestSupported();
    }

    /**
     * Reads the sequence number from the incoming header attribute, caches the message before
     * sending, then returns whatever the CGF's sendMessage returns. If sending throws, the cache
     * entry still remains, so the caller must remove it.
     */
    public byte[] dispatchRequest(CGF cgf, GTPMessage message) throws MessageReceiverException, ConnectException {
        int tempSeqNumber = ((GTPHeaderSequenceNumber) message.getHeaderPacket().getIncomingHeaderAttributeByName("GTPHeaderSequenceNumber")).getIntValue();
        if (!gtpRequestCache.containsKey(tempSeqNumber)) {
            gtpRequestCache.put(tempSeqNumber, message);
        }
        return cgf.sendMessage(message.getInputPacket());
    }

    public GTPBackendAlarms getGTPBackendAlarmHandler() {
        return backendAlarms;
    }

    /**
     * Numbers that are not cached are skipped without error.
     */
    public void removeRequests(List<Integer> sequenceNumbers) {
        for (Integer sequenceNumber : sequenceNumbers) {
            removeRequest(sequenceNumber);
        }
    }

    /**
     * Logs only when an entry really exists, so a repeat removal is silent.
     */
    public void removeRequest(int sequenceNumber) {
        if (gtpRequestCache.containsKey(sequenceNumber)) {
            myLogger.log(Level.FINER, "Removing Sequence number " + sequenceNumber + " from cache.");
            gtpRequestCache.remove(sequenceNumber);
        }
    }

    public boolean isRequestInInternalBuffer(int sequenceNumber) {
        return gtpRequestCache.containsKey(sequenceNumber);
    }

    public void setCGFStatus(String nodeAddress, CGFStatus status, CGFStatusChangeReason reason) throws CGFNotFoundException {
        this.cgfManager.setCGFStatus(nodeAddress, status, reason);
    }

    public FileWorker getFileWorker() {
        return fileWorker;
    }

    public CounterHandlerInterface getCounterHandler() {
        return backEndCounterHandler;
    }
}
