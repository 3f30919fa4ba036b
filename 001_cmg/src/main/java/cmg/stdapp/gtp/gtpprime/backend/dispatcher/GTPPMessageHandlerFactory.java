package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPUtil;
import cmg.stdapp.gtp.gtpprime.protocol.InvalidMessageTypeException;

import java.util.logging.Logger;

public class GTPPMessageHandlerFactory {
    private static final GTPPMessageHandlerFactory ref = new GTPPMessageHandlerFactory();

    private GTPPMessageHandlerFactory() {
    }

    public static GTPPMessageHandlerFactory getFactory() {
        return ref;
    }

    public AbstractGTPPMessageHandler getMessageHandler(byte requestMessageType, Logger logger) throws InvalidMessageTypeException {
        switch (GTPUtil.convertByteToUnsignedInt(requestMessageType)) {
            case 1:
                return new GTPPEchoMessageHandler(logger);
            case 2:
                return new GTPPEchoMessageHandler(logger);
            case 3:
                return new GTPPVersionNotSupportedMessageHandler(logger);
            case 4:
                return new GTPPNodeAliveMessageHandler(logger);
            case 5:
                return new GTPPNodeAliveMessageHandler(logger);
            case 6:
                return new GTPPRedirectionMessageHandler(logger);
            case 7:
                return new GTPPRedirectionMessageHandler(logger);
            case 240:
                return new GTPPDataTransferMessageHandler(logger);
            case 241:
                return new GTPPDataTransferMessageHandler(logger);
            default:
                throw new InvalidMessageTypeException("Invalid message Type in the request");
        }
    }
}
