/*
 * Answers a redirection request from a CGF with an 8-byte redirection response whose single cause
 * byte reports the outcome. doHandleRequest first marks the sending CGF out of order. It then
 * reads the recommended node address, falling back to the alternative address, and checks that
 * node's status with the CGF manager. Each failure becomes a GTPValidationException, and
 * handleRequestException maps its error attribute to a cause. The cause lives in the cause field,
 * and every path sets it before createResponse reads it; requests from unregistered CGFs get an
 * empty array instead of a response.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpie.GTPPAddressOfRecommendedNodeIE;
import cmg.protocols.gtpp.gtpie.GTPPAlternativeAddressOfRecommendedNodeIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.protocols.gtpp.requests.GTPPRedirectionRequest;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFNotFoundException;
import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFStatus;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPRedirectionMessageHandler extends AbstractGTPPMessageHandler
{
    private static final String MESSAGE_HANDLER = "Redirection Message";

    /**
     * Written as the last byte of every response built by createResponse; as instance state it
     * must be set on the current request's path before createResponse runs, or a value left from
     * an earlier request would be sent.
     */
    private byte cause;

    public GTPPRedirectionMessageHandler(Logger logger)
    {
        super(logger, MESSAGE_HANDLER);
    }

    public boolean canHandleRequest()
    {
        return true;
    }

    public boolean canHandleResponse()
    {
        return false;
    }

    

    /**
     * Parses the raw bytes into a GTPPRedirectionRequest; a GTPValidationException from parsing
     * propagates to the caller.
     */
    public GTPMessage constructRequest(byte[] request) throws GTPValidationException
    {
        GTPPRedirectionRequest redRequest = new GTPPRedirectionRequest(
                this.myLogger);
        redRequest.getInstance(request);
        return redRequest;
    }

    

    /**
     * Maps a validation failure to a cause and builds the response from the first six bytes of the
     * request data. The cast assumes ex is a GTPValidationException, the only type passed in this
     * class. The first three attributes only set a cause; the others also try to mark the sender
     * out of order when it is ACTIVE. Example: an unparsable recommended host gives "Invalid
     * Message Format", cause -63, plus an out-of-order attempt.
     */
    protected byte[] handleRequestException(Exception ex, GTPRequestMessage request)
    {
        byte[] response = request.getRequestData();

        GTPValidationException validEx = (GTPValidationException) ex;
        String cgfAddress = request.getPacketAddress().getHostAddress();
        boolean nodeOutOfOrder = false;

        if (validEx.getErrorAttribute().equals("Mandatory IE Incorrect"))
        {
            this.cause = -55;
        }
        else if (validEx.getErrorAttribute().equals("Invalid Message Length"))
        {
            this.cause = -63;
        }
        else if (validEx.getErrorAttribute().equals("Mandatory IE Missing"))
        {
            this.cause = -54;
        }
        else if (validEx.getErrorAttribute().equals("Optional IE Incorrect"))
        {
            this.cause = -53;
            nodeOutOfOrder = true;
        }
        else if (validEx.getErrorAttribute().equals("Invalid Message Format"))
        {
            this.cause = -63;
            nodeOutOfOrder = true;
        }
        else if (validEx.getErrorAttribute().equals(" Data Format Version Not Supported"))
        {
            this.cause = -58;
            nodeOutOfOrder = true;
        }
        else// service not supported
        {
            // Any attribute not matched above lands here, including the "Service Not Supported"
            // raised by setNodeOutOfOrder and by the single-CGF check in doHandleRequest.
            this.cause = -56;
            nodeOutOfOrder = true;
        }

        try
        {
            // A CGFNotFoundException from this status lookup or from setNodeOutOfOrder ends in an
            // empty array instead of a response.
            if (nodeOutOfOrder
                    && this.gateway.getCGFManager().getCGFStatus(cgfAddress).equals(CGFStatus.ACTIVE))
            {
                if (!gateway.isCGFStatusHandlingEnabled())
                {
                    this.myLogger
                            .log(
                                    Level.SEVERE,
                                    "Node Alive and Echo are both disabled. Redirection is not supported in this case.");
                    this.cause = -56;
                }
                else
                {
                    // The size and key checks together mean the configured list holds exactly the
                    // sender, so there is no other node to redirect to.
                    if (this.gateway.getCGFManager().getAllCGF().size() == 1
                            && this.gateway.getCGFManager().getAllCGF().containsKey(cgfAddress)
                            && validEx.getErrorAttribute().equals("Service Not Supported"))
                    {
                        // there is only 1 CGF, redirection is not supported.
                        this.myLogger
                                .log(Level.SEVERE, "There is only 1 CGF in the configured list. Redirecion not supported.");
                        this.cause = -56;
                    }
                    else
                    {
                        // mark node as out of order due to
                        // received redirection request
                        try
                        {
                            // Status handling was confirmed enabled just above, so this takes the
                            // handleRedirection branch; a GTPValidationException is only logged
                            // and the cause set above is kept.
                            this.setNodeOutOfOrder(cgfAddress);
                        }
                        catch (GTPValidationException valExc)
                        {
                            this.myLogger
                                    .log(
                                            Level.SEVERE,
                                            "Node Alive and Echo are both disabled. Redirection is not supported in this case.");
                        }
                    }
                }
            }
        }
        catch (CGFNotFoundException notFoundExc)
        {
            // no response is sent to an unregistered CGF
            return new byte[0];
        }

        return this.createResponse(response);
    }

    /**
     * Reports the redirection for this CGF to the CGF manager and, when node-alive is supported,
     * stops echo polling it. With status handling disabled it throws "Service Not Supported",
     * which handleRequestException turns into cause -56.
     */
    private void setNodeOutOfOrder(String cgfAddress)
            throws CGFNotFoundException, GTPValidationException
    {
        if (this.gateway.isCGFStatusHandlingEnabled())
        {
            this.gateway.getCGFManager().handleRedirection(cgfAddress);
            if (this.gateway.isNodeAliveSupported())
            {
                this.gateway.getCGFManager().stopEchoPolling(cgfAddress);
            }
        }
        else
        {
            throw new GTPValidationException(
                    "Node Alive and Echo are both disabled. Redirection is not supported in this case.",
                    "Service Not Supported");
        }
    }

    

    /**
     * The sender is marked out of order before any IE is read, so this happens even when the
     * recommended addresses are later rejected. The alternative address is tried only when the
     * recommended node is not registered; a recommended address that cannot be parsed is not
     * retried with the alternative.
     */
    protected byte[] doHandleRequest(GTPRequestMessage requestMessage)
    {
        String localAddress = null;
        String alternativeAddress = null;

        String cgfAddress = requestMessage.getPacketAddress().getHostAddress();
        GTPMessage message = requestMessage.getRequest();

        Map<String, ?> cgfList;

        try
        {
            cgfList = this.gateway.getCGFManager().getAllCGF();
            // a node on recieving a redirection request is marked as
            // out of order immediatly.
            this.setNodeOutOfOrder(cgfAddress);
        }
        catch (CGFNotFoundException exception)
        {
            // An empty array makes the request handler send nothing back to an unregistered
            // sender.
            this.myLogger.log(Level.FINER,
                    "Redirection Request received from unregistered CGF : " + cgfAddress
                            + ". Request discarded.");
            return new byte[0];
        }
        catch (GTPValidationException validEx)
        {
            // setNodeOutOfOrder throws this when CGF status handling is disabled; its "Service Not
            // Supported" attribute yields cause -56.
            return this.handleRequestException(validEx, requestMessage);
        }

        GTPPAddressOfRecommendedNodeIE address = (GTPPAddressOfRecommendedNodeIE) message
                .getProtocolPacket().getIncomingInformationElementByType(
                        new GTPPIEKey(GTPConstants.GTPPAddressOfRecommendedNodeIE, false));
        GTPPAlternativeAddressOfRecommendedNodeIE alternateAddress = (GTPPAlternativeAddressOfRecommendedNodeIE) message
                .getProtocolPacket().getIncomingInformationElementByType(
                        new GTPPIEKey(GTPConstants.GTPPAlternativeAddressOfRecommendedNodeIE, true));

        if (address.isValuePopulated())
        {
            try
            {
                localAddress = this.retrieveNodeAddress(address);
                this.processOptionalIE(localAddress, cgfAddress);
                return this.createResponse(message.getHeaderBytes());
            }
            catch (CGFNotFoundException ex)
            {
                // If the alternative also fails, the error built describes the alternative
                // address; with no alternative it describes the recommended one.
                if (alternateAddress.isValuePopulated())
                {
                    try
                    {
                        alternativeAddress = this.retrieveAlternateNodeAddress(alternateAddress);
                        this.processOptionalIE(alternativeAddress, cgfAddress);
                        return this.createResponse(message.getHeaderBytes());
                    }
                    catch (UnknownHostException e)
                    {
                        return this.handleRequestException(this.unknownHostAction(
                                alternativeAddress, address), requestMessage);
                    }
                    catch (CGFNotFoundException e)
                    {
                        // "Optional IE Incorrect" from cgfNotFoundAction gives cause -53 and a
                        // further out-of-order attempt on the sender.
                        return this.handleRequestException(this.cgfNotFoundAction(
                                alternativeAddress, ex), requestMessage);
                    }
                }
                else
                {
                    return this.handleRequestException(this.cgfNotFoundAction(localAddress, ex),
                            requestMessage);
                }
            }
            catch (UnknownHostException e)
            {
                return this.handleRequestException(this.unknownHostAction(localAddress,
                        address), requestMessage);
            }
        }
        else
        {
            // With no recommended address, a sender that is the only configured CGF is refused
            // with cause -56; otherwise the reply carries cause -128 and no priority is assigned.
            if (cgfList.size() == 1 && cgfList.containsKey(cgfAddress))
            {
                // there is only 1 CGF, redirection is not supported.
                GTPValidationException valEx = new GTPValidationException(
                        "There is only 1 CGF in the configured list. Redirecion not supported.",
                        "Service Not Supported");
                return this.handleRequestException(valEx, requestMessage);
            }
            else
            {
                this.cause = -128;
                return this.createResponse(message.getHeaderBytes());
            }

        }

    }

    /**
     * Builds the error for address bytes InetAddress.getByAddress rejected, logging the raw bytes
     * of the recommended-address IE; "Invalid Message Format" maps to cause -63.
     */
    private GTPValidationException unknownHostAction(String addrString,
            GTPPAddressOfRecommendedNodeIE address)
    {
        this
                .myLogger
                .log(
                        Level.WARNING,
                        "Unable to parse node address from received redirection request. Received node address was: "
                                + Arrays.toString(address.getAttributeByAttributeName(
                                        "GTPPRedirectAddressOfRecommendedNodeValue")
                                        .getBytes()) + " Ignoring this value.");
        GTPValidationException valEx = new GTPValidationException(
                "The address recommended by Redirection Request" + addrString
                        + " is unknown. Ignoring this value.");

        valEx.setErrorAttribute("Invalid Message Format");

        return valEx;
    }

    /**
     * Builds the error for an address that parsed but is not registered; "Optional IE Incorrect"
     * maps to cause -53, and the CGFNotFoundException is only logged, not chained.
     */
    private GTPValidationException cgfNotFoundAction(String addrString, CGFNotFoundException ex)
    {
        this.myLogger.log(Level.WARNING, "The address recommended by Redirection Request"
                + addrString + " is unknown. Ignoring this value.", ex);
        GTPValidationException valEx = new GTPValidationException(
                "The address recommended by Redirection Request" + addrString
                        + " is unknown. Ignoring this value.");

        valEx.setErrorAttribute("Optional IE Incorrect");

        return valEx;
    }

    /**
     * An ACTIVE recommended node gives cause -128 and, with status handling enabled, a priority
     * assignment between cgMeter (the sender here) and that node. Any other status gives cause -56
     * without an exception, so no fallback to the alternative follows; only a CGFNotFoundException
     * triggers it.
     */
    private void processOptionalIE(String recommendedNodeAddress, String cgMeter)
            throws CGFNotFoundException
    {
        if (this.gateway.getCGFManager().getCGFStatus(recommendedNodeAddress).equals(
                CGFStatus.ACTIVE))
        {
            this.cause = -128;
            if (gateway.isCGFStatusHandlingEnabled())
                this.gateway.getCGFManager().assignPriority(cgMeter, recommendedNodeAddress);
        }
        else
        {
            this.cause = -56;
        }
    }

    private String retrieveNodeAddress(GTPPAddressOfRecommendedNodeIE address)
            throws UnknownHostException
    {
        String addrString = null;

        addrString = InetAddress.getByAddress(
                address.getAttributeByAttributeName(
                        "GTPPRedirectAddressOfRecommendedNodeValue").getBytes())
                .getHostAddress();

        return addrString;
    }

    private String retrieveAlternateNodeAddress(GTPPAlternativeAddressOfRecommendedNodeIE address)
            throws UnknownHostException
    {
        String addrString = null;

        addrString = InetAddress.getByAddress(
                address.getAttributeByAttributeName(
                        "GTPPAlternativeAddressOfRecommendedNodeValue").getBytes())
                .getHostAddress();

        return addrString;
    }

    /**
     * Always 8 bytes: six header bytes from createResponseHeader, then the cause IE. Example:
     * cause -128 gives response[6] = 1 and response[7] = -128 (0x80).
     */
    private byte[] createResponse(byte[] requestHeader)
    {
        byte[] response = null;
        byte[] responseHeader = this.createResponseHeader(requestHeader);

        int messageLength = 8;
        response = new byte[messageLength];

        GTPUtil.moveBytestoArray(responseHeader, response, 0, 0, 6);

        // cause IE: type followed by value
        response[6] = 1;
        response[7] = this.cause;

        return response;
    }

    /**
     * If the request's first byte is one of the three values
     * GTPPRequestHandlerProperty.getHighestSupportedVersion can return, the reply is a 6-byte
     * header with the supported version, message type 3, length 0 and bytes 4 and 5 from the
     * request. Otherwise byte 0 of the caller's array is overwritten in place and an 8-byte
     * response with cause -58 is returned.
     */
    protected byte[] createVersionNotSupportedResponse(byte higestSupportedVersion,
            byte[] sourceHeader)
    {
        byte[] packet = null;
        byte[] response = new byte[6];
        if (sourceHeader[0] == Integer
                .parseInt("15")
                || sourceHeader[0] == Integer
                        .parseInt("46")
                || sourceHeader[0] == Integer
                        .parseInt("78"))
        {
            GTPUtil.moveBytestoArray(sourceHeader, response, 0, 0, 6);
            response[0] = higestSupportedVersion;
            response[1] = 3;
            response[2] = 0x00;
            response[3] = 0x00;
        }
        else
        {
            sourceHeader[0] = higestSupportedVersion;
            this.cause = -58;
            packet = this.createResponse(sourceHeader);
        }

        return (packet != null) ? packet : response;
    }

    /**
     * Keeps bytes 0, 4 and 5 of the request header, sets the message type and writes length 2 into
     * bytes 2 and 3, the size of the cause IE that createResponse appends.
     */
    private byte[] createResponseHeader(byte[] requestHeader)
    {
        byte[] lengthBytes = GTPUtil.convertIntToByteArray(2, 2);

        byte[] header = new byte[6];
        GTPUtil.moveBytestoArray(requestHeader, header, 0, 0, 6);
        // redirection response message type
        header[1] = 7;
        GTPUtil.moveBytestoArray(lengthBytes, header, 0, 2, 2);

        return header;
    }
}
