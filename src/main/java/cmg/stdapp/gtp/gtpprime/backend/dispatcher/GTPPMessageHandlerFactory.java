/*
 * Turns a GTP' message-type byte into a new handler instance for that message. It is a single
 * eagerly created instance reached through getFactory. Each lookup builds a fresh handler, so no
 * handler state is shared between messages. The gateway must still attach itself to the handler
 * afterwards.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.stdapp.gtp.gtpprime.protocol.InvalidMessageTypeException;

import java.util.logging.Logger;

public class GTPPMessageHandlerFactory {
    /**
     * Created when the class is initialized. The private constructor ensures this is the only
     * instance.
     */
    private static final GTPPMessageHandlerFactory ref = new GTPPMessageHandlerFactory();

    private GTPPMessageHandlerFactory() {
    }

    public static GTPPMessageHandlerFactory getFactory() {
        return ref;
    }

    /**
     * Nine message types map onto five handler classes. The request and response of Echo, Node
     * Alive, Redirection and Data Transfer each share one class, and Version Not Supported has its
     * own. Any other value throws InvalidMessageTypeException, which callers use to discard the
     * message.
     */
    public AbstractGTPPMessageHandler getMessageHandler(byte requestMessageType, Logger logger) throws InvalidMessageTypeException {
        // Java bytes are signed, so the byte is widened as unsigned before matching. For example,
        // a type byte of -1 becomes 255 and can match a constant above 127.
        switch (GTPUtil.convertByteToUnsignedInt(requestMessageType)) {
            case GTPConstants.GTPHeaderMessageType_EchoRequest:
                return new GTPPEchoMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_EchoResponse:
                return new GTPPEchoMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_VersionNotSupported:
                return new GTPPVersionNotSupportedMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_NodeAliveRequest:
                return new GTPPNodeAliveMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_NodeAliveResponse:
                return new GTPPNodeAliveMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_RedirectionRequest:
                return new GTPPRedirectionMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_RedirectionResponse:
                return new GTPPRedirectionMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_DataTransferRequest:
                return new GTPPDataTransferMessageHandler(logger);
            case GTPConstants.GTPHeaderMessageType_DataTransferResponse:
                return new GTPPDataTransferMessageHandler(logger);
            default:
                throw new InvalidMessageTypeException("Invalid message Type in the request");
        }
    }
}
