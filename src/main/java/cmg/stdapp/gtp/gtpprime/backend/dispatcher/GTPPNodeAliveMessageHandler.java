/*
 * Handles incoming Node Alive requests. It marks the sending CGF active in the CGF manager and
 * replies with a header-only response built from the request header. The gateway first calls
 * handleRequest, which checks the Node Alive switch. The base class then leads to doHandleRequest
 * for the status update and reply. The CGF is looked up by the packet's source address, and the
 * node address carried in the request is used as a fallback. This handler never claims responses.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpie.GTPNodeAddressIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.protocols.gtpp.requests.GTPNodeAliveRequest;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFNotFoundException;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatus;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatusChangeReason;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPNodeAliveMessageHandler extends AbstractGTPPMessageHandler {
    private static final String HANDLER_NAME = "Node Alive Message";

    public GTPPNodeAliveMessageHandler(Logger logger) {
        super(logger, HANDLER_NAME);
    }

    public boolean canHandleRequest() {
        return true;
    }

    /**
     * Because of this false value, the raw-packet path in the gateway discards incoming Node Alive
     * responses.
     */
    public boolean canHandleResponse() {
        return false;
    }

    /**
     * Parses the raw bytes into a GTPNodeAliveRequest. A validation failure is thrown as
     * GTPValidationException.
     */
    public GTPMessage constructRequest(byte[] requestData) throws GTPValidationException {
        GTPNodeAliveRequest request = new GTPNodeAliveRequest(this.myLogger);
        request.getInstance(requestData);
        return request;
    }

    @Override
    public GTPRequestMessage handleRequest(GTPRequestMessage message) {
        if (super.gateway.isNodeAliveSupported()) {
            return super.handleRequest(message);
        }

        myLogger.log(Level.FINER, "Reponse: Version Not Supported. Reason: Node Alive Disabled.");

        message.setResponseData(createVersionNotSupportedResponse(super.gateway.getHighestSupportedVersion(), message.getRequestData()));

        return message;
    }

    @Override
    protected byte[] doHandleRequest(GTPRequestMessage message) {
        try {
            super.gateway.getCGFManager().setCGFStatus(message.getPacketAddress().getHostAddress(), CGFStatus.ACTIVE, CGFStatusChangeReason.NODE_ALIVE);
            return createResponse(message.getRequest().getHeaderBytes());
        } catch (CGFNotFoundException e) {
            // Sender address unknown; fall back to the node address IE (type 251) carried in the request
            GTPPIEKey key = new GTPPIEKey(GTPConstants.GTPNodeAliveNodeAddressIE_Value, false);
            // Only the packet's source address failed to match. The request itself was parsed, so
            // its information elements can be read.
            GTPNodeAddressIE nodeAddress = (GTPNodeAddressIE) message.getRequest().getProtocolPacket().getIncomingInformationElementByType(key);
            String stringNodeAddress = null;
            try {
                stringNodeAddress = retrieveNodeAddress(nodeAddress);
                super.gateway.getCGFManager().setCGFStatus(stringNodeAddress, CGFStatus.ACTIVE, CGFStatusChangeReason.NODE_ALIVE);
                return createResponse(message.getRequest().getHeaderBytes());
            } catch (CGFNotFoundException e2) {
                myLogger.log(Level.WARNING, "Node Alive request received from unknown CGF. Node Address: " + stringNodeAddress, e2);
            } catch (UnknownHostException e1) {
                myLogger.log(Level.SEVERE, "Unable to parse node address from received node alive request. Received node address was: " + Arrays.toString(nodeAddress.getAttributeByAttributeName("GTPNodeAddress").getBytes()));
            }
        }

        return new byte[0];
    }

    private String retrieveNodeAddress(GTPNodeAddressIE nodeAddress) throws UnknownHostException {
        // InetAddress.getByAddress accepts only 4-byte or 16-byte arrays; any other length throws
        // UnknownHostException, which the caller logs.
        return InetAddress.getByAddress(nodeAddress.getAttributeByAttributeName("GTPNodeAddress").getBytes()).getHostAddress();
    }

    /**
     * Even after a parse failure, a response is sent, built from the raw request bytes instead of
     * the parsed header.
     */
    protected byte[] handleRequestException(Exception ex, GTPRequestMessage requestMessage) {
        myLogger.log(Level.SEVERE, "Error ocurred while parsing Node Alive request. ", ex);
        return createResponse(requestMessage.getRequestData());
    }

    // Builds a Node Alive response header (type 5, zero length) from the request header
    private byte[] createResponse(byte[] requestData) {
        // Copies the first six bytes, so bytes 0, 4 and 5 keep the request's values. The source
        // must hold at least six bytes.
        byte[] tempData = new byte[6];
        GTPUtil.moveBytestoArray(requestData, tempData, 0, 0, 6);
        tempData[1] = 5;
        tempData[2] = 0;
        tempData[3] = 0;
        return tempData;
    }
}
