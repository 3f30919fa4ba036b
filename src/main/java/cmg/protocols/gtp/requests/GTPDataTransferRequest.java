/*
 * Parses, validates and answers a length-checked GTP data transfer message made of a 6-byte
 * header, an 11-byte data packet and a payload handed to a GTPPayLoadHandler. A request is filled
 * either from raw bytes or from a MapEvent through prepareInstance, usually via the getInstance
 * factories, which build a fresh object sharing this handler and logger. decode and encode go
 * through the handler for the payload, and encode builds the reply header and 7-byte data packet
 * and stores them as the packets' output. getOutputPacket and decodeReceiverResponse work on that
 * output side, so encode or decodeReceiverResponse must run before getOutputPacket.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPPayLoadHandler;
import cmg.protocols.gtp.GTPPayLoadValidationException;
import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.protocols.gtp.packets.GTPDataPacket;
import cmg.protocols.gtp.packets.GTPHeaderPacket;
import cmg.protocols.gtp.packets.GTPPacketBase;
import cmg.services.mapevent.MapEvent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPDataTransferRequest extends AbstractGTPRequest implements GTPDataRequest
{
    /**
     * Starts as an empty header packet and is replaced by the instance that getInstance returns
     * for the received bytes or map.
     */
    private GTPPacketBase header;

    private GTPPacketBase request;

    /**
     * Stays null until a prepareInstance call succeeds, so the getters and encode/decode rely on
     * prepareInstance having run first.
     */
    private GTPPayLoad    payload = null;

    /**
     * Builds, decodes and encodes the payload part and is passed on to every instance made by
     * getInstance.
     */
    private GTPPayLoadHandler handler;

    public GTPDataTransferRequest(GTPPayLoadHandler handler, Logger input)
    {
        super("GTPDataTransferRequest", input);
        header = new GTPHeaderPacket();
        request = new GTPDataPacket();
        this.handler = handler;
    }

    /**
     * Splits the message by position: bytes 0-5 are the header, bytes 6-16 are the data packet and
     * all later bytes are the payload, which may be empty. The split assumes at least 17 bytes,
     * and validateRequest then checks the length fields against the sizes actually read.
     */
    public void prepareInstance(byte[] data) throws GTPValidationException
    {
        try
        {
            byte[] temp = new byte[getHeaderLength()];

            int offset = 0;
            int destinationStart = 0;
            GTPUtil.moveBytestoArray(data, temp, offset, destinationStart, temp.length);
            header = header.getInstance(temp);

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Received Header Input Parameters");
                printList("Received Header Input Parameters", header
                        .getIncomingRequest());
            }

            offset = offset + temp.length;
            temp = new byte[getDataPacketonlyLength()];
            GTPUtil.moveBytestoArray(data, temp, offset, destinationStart, temp.length);

            request = request.getInstance(temp);

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Received Request Input Parameters");
                printList("Received Request Input Parameters", request
                        .getIncomingRequest());
            }

            offset = offset + temp.length;
            // The payload takes whatever is left after offset 17, e.g. a 37-byte message gives a
            // 20-byte payload.
            temp = new byte[data.length - offset];
            GTPUtil.moveBytestoArray(data, temp, offset, destinationStart, temp.length);
                        
            payload = handler.getProtocolPayload(temp);             
            validateRequest();
        } catch (IllegalTypeFormatException e)
        {
            // The decoder's message is appended directly after the fixed text, with no separator.
            throw new GTPValidationException("Exception received while decoding Parameters"
                    + e.getMessage());
        } catch (GTPValidationException e)
        {
            throw e;
        } catch (GTPPayLoadValidationException e)
        {
            // The payload error type, when present, is carried into the GTPValidationException,
            // and otherwise only the message is kept.
            if (e.getErrorType() != null)
            {
                throw new GTPValidationException(e.getMessage(), e.getErrorType());
            } else
            {
                throw new GTPValidationException(e.getMessage());
            }

        }
    }

    @Override
    public byte[] getHeaderBytes()
    {
        return header.getInputData();
    }

    @Override
    public GTPPacketBase getHeaderPacket()
    {
        return header;
    }

    @Override
    public byte[] getPacketProtocolBytes()
    {
        return request.getInputData();
    }

    @Override
    public GTPPacketBase getProtocolPacket()
    {
        return request;
    }

    public GTPPayLoad getPacketPayload()
    {
        return payload;
    }

    private int getHeaderLength()
    {
        return 6;
    }

    private int getDataPacketonlyLength()
    {
        return 11;
    }

    /**
     * Rebuilds the received message by concatenating header, data packet and payload input bytes
     * in wire order.
     */
    @Override
    public byte[] getInputPacket()
    {
        int totalLength = 0;

        byte[] headerData = header.getInputData();
        totalLength = totalLength + headerData.length;

        byte[] requestData = request.getInputData();
        totalLength = totalLength + requestData.length;

        byte[] tempArray = payload.getInputPacket();
        totalLength = totalLength + tempArray.length;

        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        buffer.put(headerData);
        buffer.put(requestData);
        buffer.put(tempArray);
        return buffer.array();
    }

    /**
     * The header length counts everything after the 6-byte header, and the two packet length
     * fields count from fixed points inside the data packet. With a 20-byte payload: 11 + 20 = 31
     * for the header, 31 - 5 = 26 for the first length and 26 - 6 = 20 for the second, which
     * equals the payload size.
     */
    @Override
    protected void validateRequest() throws GTPValidationException
    {
        int headerLength;
        int packetTransferLength;
        int recordTransferLength;
        int totalLength;
        try
        {
            headerLength = header.getIncomingElementbyName("GTPHeaderLength")
                    .getIntValue();

            packetTransferLength = request.getIncomingElementbyName(
                    "GTPPacketTransferLength").getIntValue();
            recordTransferLength = request.getIncomingElementbyName(
                    "GTPPacketTransferRecordSecondLength").getIntValue();
            totalLength = request.getInputData().length + payload.getInputPacket().length;

            if (headerLength != totalLength)
            {
                throw new GTPValidationException(
                        "Header Length field and the total packet Length are not equal !!",
                        "Invalid Message Format");
            } else
            {
                totalLength = totalLength - 5;
                // subtract 5 b/c 5 bytes are present before the packet transfer
                // length field

                if (packetTransferLength != totalLength)
                {
                    throw new GTPValidationException(
                            "GTP Packet First Length field does not match the length from Number of Records field !!",
                            "Invalid Message Format");
                } else if (recordTransferLength != (totalLength - 6))
                // subtract 6 b/c 6 bytes are present before the packet transfer
                // record length field

                {
                    throw new GTPValidationException(
                            "GTP Packet Second Length field does not match the length from data record Type Field !!",
                            "Invalid Message Format");

                }
            }
        } catch (Exception e)
        {
            // Any exception in the block, including the mismatch exceptions thrown above, ends up
            // as this generic exception carrying the "Invalid Message Format" attribute.
            GTPValidationException e2 = new GTPValidationException(
                    "Cannot validate the length parameters of GTP data request :"
                            + this.getName());
            e2.setErrorAttribute("Invalid Message Format");
            throw e2;
        }
    }

    /**
     * Checks the reply that encode has just built: the header length must equal the stored data
     * packet output plus the payload output, and the response length field must be 2.
     */
    @Override
    protected void validateResponse() throws GTPValidationException
    {
        int headerLength = 0;
        int dataLength = 0;
        try
        {
            headerLength = header.getOutgoingElementbyName("GTPHeaderLength")
                    .getIntValue();

            int payloadLength = 0;
            // A null payload output counts as zero bytes.
            if (payload.getOutputPacket() != null)
            {
                payloadLength = payload.getOutputPacket().length;
            }

            if (headerLength != (request.getOutput().length + payloadLength))
            {
                throw new GTPValidationException(
                        "Incorrect header length field found in the response packet. Scrapping response!!");
            }

            dataLength = request.getOutgoingElementbyName(
                    "GTPPacketTransferResponseLength").getIntValue();

            if (dataLength != 2)
            {
                throw new GTPValidationException(
                        "GTP Packet First Length field does not match the length from Number of Records field. Scrapping Response !!");
            }
        } catch (Exception e)
        {
            // Every failure, including the mismatches above, is rethrown with the inner message
            // embedded in a fixed text.
            throw new GTPValidationException(
                    "Error found while encoding response due to message validation failure at "
                            + e.getMessage()
                            + ". Sending message as translated");
        }
    }

    /**
     * Decoding is entirely the handler's, working on the payload parsed by prepareInstance.
     */
    @Override
    public MapEvent decode() throws GTPValidationException
    {
        MapEvent event = null;
        try
        {
            event = handler.decode(payload);
        } catch (GTPPayLoadValidationException e)
        {
            throw new GTPValidationException(e.getMessage(), e.getErrorType());
        }
        return event;
    }

    /**
     * Builds the reply as header, 7-byte data packet and encoded payload. The header's length
     * bytes are patched afterwards, so the header can only be completed once the data packet size
     * and the payload size are known.
     */
    @Override
    public byte[] encode(MapEvent eventMap) throws GTPValidationException
    {
        byte[] response;
        byte[] responseHeader;
        byte[] encodedPayload;
        try
        {
            encodedPayload = handler.encode(payload, eventMap);

            responseHeader = generateGTPResponseHeader();

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Received Response Header Output Parameters");
                printList("Received Response Header Output Parameters", header
                        .getOutgoingRequest());
            }

            int totalLength = 0;
            int payloadLength = 0;

            // GTP_CAUSE and GTP_ACK are cast to String, so the event map must hold them as numeric
            // strings or not at all.
            String causeCode = (String) eventMap.getParameter("GTP_CAUSE");

            String gtpp = (String) eventMap.getParameter("GTP_ACK");

            if (encodedPayload != null)
            {
                totalLength = totalLength + encodedPayload.length;

                payloadLength = encodedPayload.length;
            }
            response = generateGTPDataPacket(causeCode, gtpp, payloadLength);
            response = request.getOutputData(response);

            request.setOutput(response);

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Received Response GTPDataTransfer Output Parameters");
                printList("Received Response GTPDataTransfer Output Parameters",
                        request.getOutgoingRequest());
            }

            // The length excludes the 6-byte header, e.g. 7 + 20 = 27 for a 20-byte encoded
            // payload.
            totalLength = totalLength + response.length;

            // Big-endian split: 300 would give bytes 1 and 44.
            responseHeader[2] = (byte) (totalLength / 256);
            responseHeader[3] = (byte) (totalLength % 256);

            responseHeader = header.getOutputData(responseHeader);
            header.setOutput(responseHeader);

            // Runs after both setOutput calls because validateResponse reads the stored outputs,
            // not the local arrays.
            validateResponse();

            // The final array is sized from payloadLength, so a null encoded payload adds no
            // bytes.
            byte[] finalResponse = new byte[payloadLength + responseHeader.length
                    + response.length];
            int offset = 0;
            GTPUtil.moveBytestoArray(responseHeader, finalResponse, 0, offset,
                    responseHeader.length);
            offset = offset + responseHeader.length;

            GTPUtil.moveBytestoArray(response, finalResponse, 0, offset, response.length);
            offset = offset + response.length;

            GTPUtil.moveBytestoArray(encodedPayload, finalResponse, 0, offset, payloadLength);
            response = finalResponse;
        } catch (IllegalTypeFormatException e)
        {
            throw new GTPValidationException(
                    "Exception received while Encoding Response Parameters"
                            + e.getMessage());
        } catch (GTPValidationException e)
        {
            throw e;
        } catch (GTPPayLoadValidationException e)
        {
            throw new GTPValidationException("Encountered error while encoding response :"+e.getMessage());
        }
                         
        
        return response;
    }

    /**
     * Copies the first 6 received header bytes, which keeps the sequence number, and sets byte 1
     * to -15. The length bytes are still the request's at this point, and encode overwrites them.
     */
    private byte[] generateGTPResponseHeader()
    {
        byte[] output = new byte[6];
        byte[] finalOutput;

       
        finalOutput = header.getInputData();
        for (int index = 0; index < 6; index++)
        {
            output[index] = finalOutput[index];
        }

        output[1] = -15;
        
        return output;
    }

    /**
     * Lays out the 7-byte reply packet: byte 0 is 1, byte 1 is the cause, byte 2 the ack value,
     * bytes 3-4 come from GTPDataResponseNumberLength_Value and bytes 5-6 repeat the request's
     * header sequence number.
     */
    private byte[] generateGTPDataPacket(String causeCode, String gtpp, int payloadLength)
            throws GTPValidationException
    {
        byte[] response = new byte[7];

        response[0] = 1;

        if (causeCode != null)
        {
            // isValid stays true only when no entry of GTPCauseCode_Values equals the parsed
            // cause, and that case throws.
            boolean isValid = true;
            int[] gtpCause = GTPConstants.GTPCauseCode_Values;
            for (int cause : gtpCause)
            {
                if (cause == Integer.parseInt(causeCode))
                {
                    isValid = false;
                }
            }
            if (isValid)
            {
                throw new GTPValidationException("Illegal Cause Code :" + causeCode,
                        "Invalid Message Format");
            }

            response[1] = (byte) Integer.parseInt(causeCode);
        } else
        {
            // With no cause in the map, the byte is -128, and a missing ack gives -3.
            response[1] = -128;

        }

        if (gtpp != null)
        {
            response[2] = (byte) Integer.parseInt(gtpp);
        } else
        {
            response[2] = -3;

        }

        byte[] sequenceBytes = header.getIncomingElementbyName("GTPHeaderSequenceNumber")
                .getBytes();

        GTPUtil.moveBytestoArray(GTPConstants.GTPDataResponseNumberLength_Value, response,
                0, 3, 2);
        response[5] = sequenceBytes[0];
        response[6] = sequenceBytes[1];

        return response;
    }

    /**
     * Reads a peer's reply into a name-to-value map. It takes a 6-byte header and then a 7-byte
     * data packet into the packets' output side, and it passes the rest to the handler only when
     * the cause value is the success constant.
     */
    @Override
    public Map<String, String> decodeReceiverResponse(byte[] responseBytes)
            throws GTPValidationException
    {
        Map<String, String> decodedResponse;
        try
        {
            int offset = 0;
            int destinationStart = 0;
            byte[] temp = new byte[getHeaderLength()];

            GTPUtil.moveBytestoArray(responseBytes, temp, offset, destinationStart,
                    temp.length);
            header.prepareOutput(temp);

            offset = offset + temp.length;
            temp = new byte[7];
            GTPUtil.moveBytestoArray(responseBytes, temp, offset, destinationStart,
                    temp.length);
            request.prepareOutput(temp);

            offset = offset + temp.length;

            decodedResponse = new HashMap<String, String>();
            for (GTPElement element : header.getOutgoingRequest())
            {
                decodedResponse.put(element.getAttribute().getName(), String
                        .valueOf(element.getIntValue()));
            }

            // Names repeated between header and data packet keep the data packet's value, because
            // HashMap.put replaces earlier entries, and handler entries added below replace both.
            for (GTPElement element : request.getOutgoingRequest())
            {
                decodedResponse.put(element.getAttribute().getName(), String
                        .valueOf(element.getIntValue()));
            }
            
            if (request.getOutgoingElementbyName(
                    "GTPPacketTransferResponseCauseValue").getIntValue() == GTPConstants.GTPCauseValue_Successful)
            {
                temp = new byte[responseBytes.length - offset];
                GTPUtil.moveBytestoArray(responseBytes, temp, offset, destinationStart,
                        temp.length);
                // The handler gets the payload of this request along with the reply bytes, so
                // prepareInstance must have run.
                Map<String, Object> impResponse = handler.decodeReceiverResponse(payload, temp);
                for (Map.Entry<String, Object> entry : impResponse.entrySet())
                    decodedResponse.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (Exception e)
        {
            // Every exception is logged and rethrown with only its message, so the original type
            // and stack are not kept.
            myLogger.warning("Exception received while decoding" + e);
            throw new GTPValidationException(e.getMessage());
        }
        return decodedResponse;
    }

    /**
     * Builds an outgoing request from a map and then overwrites the length fields so they match
     * the real payload size. The data packet bytes 9-10 get the payload length, bytes 3-4 get
     * payload + 6 and the header bytes 2-3 get payload + 11. For a 20-byte payload that gives 20,
     * 26 and 31, which are the values validateRequest expects.
     */
    public void prepareInstance(MapEvent request) throws GTPValidationException
    {
        try
        {
            header = header.getInstance(request);
        } catch (GTPValidationException e)
        {
            myLogger.warning("Exception received while creating GTP header from request Map");
            throw e;
        }

        try
        {
            // this.request is the packet field, while the bare name request here is the MapEvent
            // parameter.
            this.request = this.request.getInstance(request);            
        } catch (GTPValidationException e)
        {
            myLogger.warning("Exception received while creating GTP header from request Map");
            throw e;
        }

        try
        {
            payload = handler.getProtocolPayload(request);
        } catch (GTPPayLoadValidationException e)
        {
            myLogger.warning("Exception received while creating GTP PayLoad request from request Map");
            throw new GTPValidationException(e.getMessage());
        }
        
        int payloadLength = payload.getInputPacket().length;
        
        byte[] input = this.request.getInputData();
        input[9] = (byte)(payloadLength / 256);
        input[10] = (byte)(payloadLength % 256);
                
        payloadLength = payloadLength + 6;
        input[3] = (byte)(payloadLength / 256);
        input[4] = (byte)(payloadLength % 256);
                
        // The modified arrays are written back with setInput, so the result does not depend on
        // whether getInputData hands out its own array.
        this.request.setInput(input);
        
        payloadLength = payloadLength+5;
        input = header.getInputData();
        input[2] = (byte)(payloadLength / 256);
        input[3] = (byte)(payloadLength % 256);
        
        header.setInput(input);
    }

    /**
     * Works as a factory: the new object shares this handler and logger and is filled from the
     * map, while this object stays unchanged.
     */
    @Override
    public GTPRequest getInstance(MapEvent eventMap) throws GTPValidationException
    {
        GTPDataTransferRequest request = new GTPDataTransferRequest(handler, myLogger);
        request.prepareInstance(eventMap);
        return request;
    }

    @Override
    public GTPRequest getInstance(byte[] inputPacket) throws GTPValidationException
    {
        GTPDataTransferRequest request = new GTPDataTransferRequest(handler, myLogger);

        request.prepareInstance(inputPacket);
        return request;
    }

    /**
     * Gives header and data packet fields as integer strings, then adds the handler's decoded
     * payload entries, which replace fields with the same name. Any exception ends the filling
     * silently, and the entries gathered so far are returned.
     */
    @Override
    public Map<String, Object> getRequestMap()
    {
        Map<String, Object> decodedRequest;
        decodedRequest = new HashMap<String, Object>();
        try
        {
            for (GTPElement element : header.getIncomingRequest())
            {
                decodedRequest.put(element.getAttribute().getName(), String
                        .valueOf(element.getIntValue()));
            }

            for (GTPElement element : request.getIncomingRequest())
            {
                decodedRequest.put(element.getAttribute().getName(), String
                        .valueOf(element.getIntValue()));
            }

            decodedRequest.putAll( handler.decode(payload));
        } catch (Exception e)
        {
        }
        return decodedRequest;
    }

    /**
     * Builds a 13-byte error reply from only the first 6 input bytes, so it works without a parsed
     * request. The header gets byte 1 set to -15 and a length of 7, and the data packet gets the
     * given cause and ack -3.
     */
    public static byte[] getErroredOutputPacket(byte[] input, int causecode)
    {

        byte[] headerPacket = new byte[6];

        GTPUtil.moveBytestoArray(input, headerPacket, 0, 0, 6);

        headerPacket[1] = -15;
       
        headerPacket[2] = 0;
        headerPacket[3] = 7;

        byte[] dataPacket = new byte[7];
        
        dataPacket[0] = 1;
        dataPacket[1] = (byte) causecode;

        dataPacket[2] = -3;

        GTPUtil.moveBytestoArray(GTPConstants.GTPDataResponseNumberLength_Value,
                dataPacket, 0, 3, GTPConstants.GTPDataResponseNumberLength_Value.length);

        // Header bytes 4-5, the request's sequence number, fill data packet bytes 5-6, as
        // generateGTPDataPacket does for normal replies.
        GTPUtil.moveBytestoArray(headerPacket, dataPacket, 4, 5, 2);

        ByteBuffer buffer = ByteBuffer.allocate(headerPacket.length + dataPacket.length);

        buffer.put(headerPacket);
        buffer.put(dataPacket);
        return buffer.array();
    }

    /**
     * Joins the stored header and data packet outputs, adding the payload output only when the
     * reply cause is the success constant and the payload output is not null.
     */
    @Override
    public byte[] getOutputPacket()
    {
        byte[] temp = null;
        int paylength = 0;

        try
        {
            if (request.getOutgoingElementbyName(
                    "GTPPacketTransferResponseCauseValue").getIntValue() == GTPConstants.GTPCauseValue_Successful)
            {
                temp = payload.getOutputPacket();
                if (temp != null)
                {
                    paylength = payload.getOutputPacket().length;
                }
            }
        } catch (IllegalTypeFormatException e)
        {
            // On a type error the trace is printed and the packet is sent without payload.
            e.printStackTrace();
        }

        int totalLength = 0;

        totalLength = totalLength + header.getOutput().length
                + request.getOutput().length + paylength;

        ByteBuffer b = ByteBuffer.allocate(totalLength);
        b.put(header.getOutput());
        b.put(request.getOutput());
        if (temp != null)
        {
            b.put(payload.getOutputPacket());
        }

        return b.array();
    }

}
