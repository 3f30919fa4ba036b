/*
 * Handles a GTP node alive request as a signalling request, with a 6-byte header and a 7-byte
 * packet placed in the header and packet fields it inherits. validateRequest checks each parsed
 * header and packet element by its attribute type. The reply is just a copy of the received header
 * with byte 1 set to 5 and a zero length, with no packet after it, and it is built by
 * getResponseHeader, getResponsePacket and getResponsePacketLength.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.protocols.gtp.gtpattributes.GTPHeaderLength;
import cmg.protocols.gtp.gtpattributes.GTPHeaderMessageType;
import cmg.protocols.gtp.gtpattributes.GTPHeaderSequenceNumber;
import cmg.protocols.gtp.gtpattributes.GTPNodeAliveIE;
import cmg.protocols.gtp.gtpattributes.GTPNodeAliveIPAddress;
import cmg.protocols.gtp.packets.GTPHeaderPacket;
import cmg.protocols.gtp.packets.GTPNodeAlivePacket;
import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPNodeAliveRequest extends AbstractGTPSignallingRequest
{

    public GTPNodeAliveRequest(Logger inFile)
    {
        super("GTPNodeAliveRequest", inFile);
        this.header = new GTPHeaderPacket();
        this.packet = new GTPNodeAlivePacket();        
    }

    @Override
    protected int getHeaderLength()
    {
        return 6;
    }

    @Override
    protected int getRequestPacketLength()
    {
        return 7;
    }

    /**
     * The length bytes 2-3 are zeroed because the reply carries no packet, which matches
     * getResponsePacket returning null and a response packet length of 0.
     */
    @Override
    protected byte[] getResponseHeader(Map<String, Object> inMap)
    {
        byte[] responseHeader = new byte[getHeaderBytes().length];
        
        for(int i=0;i<getHeaderBytes().length;i++)
        {
            responseHeader[i] = getHeaderBytes()[i];
        }
        responseHeader[1] = (byte)5;
        responseHeader[2] = 0;
        responseHeader[3] = 0;
        
        return responseHeader;
    }

    @Override
    protected byte[] getResponsePacket(Map<String, Object> inMap)
    {
        return null;
    }

    /**
     * Header and packet elements go into one list and are checked by attribute class: message
     * type, header length and IE value must equal fixed constants, and the sequence number must
     * lie between 0 and GTPHeaderSequenceNumber_MaxValue. Elements of any other class are not
     * checked.
     */
    @Override
    protected void validateRequest() throws GTPValidationException, IllegalTypeFormatException
    {
        List<GTPElement> headerList = this.header.getIncomingRequest();
        List<GTPElement> packetList = this.packet.getIncomingRequest();
        List<GTPElement> attributeList = new ArrayList<GTPElement>();
        
        attributeList.addAll(headerList);
        attributeList.addAll(packetList);
        
        for(GTPElement element : attributeList)
        {
            if(element.getAttribute() instanceof GTPHeaderMessageType)
            {
                if(element.getIntValue() != GTPConstants.GTPHeaderMessageType_NodeAliveRequest)
                {
                    throw new GTPValidationException(element.getAttribute().getName()+
                            "contains unexpected value");
                }
            }
            else if(element.getAttribute() instanceof GTPHeaderLength)
            {
                if(element.getIntValue() != GTPConstants.GTPNodeAliveRequest_Length)
                {
                    throw new GTPValidationException(element.getAttribute().getName()+
                            "contains unexpected value");
                }
            }
            else if(element.getAttribute() instanceof GTPHeaderSequenceNumber)
            {
                if(element.getIntValue() < 0 || element.getIntValue() > GTPConstants.GTPHeaderSequenceNumber_MaxValue)
                {
                    throw new GTPValidationException(element.getAttribute().getName()+
                            "contains unexpected value");
                }
            }
            else if(element.getAttribute() instanceof GTPNodeAliveIE)
            {
                if(element.getIntValue() != GTPConstants.GTPNodeAliveNodeAddressIE_Value)
                {
                    throw new GTPValidationException(element.getAttribute().getName()+
                            "contains unexpected value");
                }
            }
            else if(element.getAttribute() instanceof GTPNodeAliveIPAddress)
            {
                if(element.getSize() > 4)
                {
                    throw new GTPValidationException(element.getAttribute().getName()+
                            "contains unexpected value");
                }
                else
                {
                    byte[] value = element.getBytes();
                    int count = 0;
                    for(int index = 0 ; index < value.length; index++)
                    {
                        if(value[index]==(byte)0)
                        {
                            count++;
                        }
                    }
                    if(count==4)
                    {
                        throw new GTPValidationException(element.getAttribute().getName()+
                        "contains unexpected value 0.0.0.0 ");
                    }
                }
            }            
            
        }
        if(myLogger.isLoggable(Level.FINER))
        {
        myLogger.finer("Received NodeAlive Request Validated Successfully ");
        }
        
    }

    /**
     * Only logs, so every response passes.
     */
    @Override
    protected void validateResponse() throws GTPValidationException
    {
        if(myLogger.isLoggable(Level.FINER))
        {
        myLogger.finer("NodeAlive Response Validated Successfully ");
        }

        
    }

    @Override
    protected int getResponsePacketLength()
    {
        return 0;
    }

    /**
     * Both factories build a fresh object with the same logger and fill it through the inherited
     * prepareInstance.
     */
    @Override
    public GTPRequest getInstance(byte[] input) throws GTPValidationException
    {
        GTPNodeAliveRequest request = new GTPNodeAliveRequest(myLogger);
        request.prepareInstance(input);
        return request;
    }

    @Override
    public GTPRequest getInstance(MapEvent eventMap) throws GTPValidationException
    {
        GTPNodeAliveRequest request = new GTPNodeAliveRequest(myLogger);
        request.prepareInstance(eventMap);
        return request;    }

    /**
     * The IP address element is turned into text by GTPUtil.constructStringFromUnknownType, and
     * every other element becomes its integer value as a string. Any exception is swallowed and
     * the partial map is returned.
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
            
            for (GTPElement element : this.packet.getIncomingRequest())
            {
                if(element.getAttribute() instanceof GTPNodeAliveIPAddress)
                {
                    decodedRequest.put(element.getAttribute().getName(), GTPUtil.constructStringFromUnknownType(element));                    
                }
                else
                {
                decodedRequest.put(element.getAttribute().getName(), String.valueOf(element.getIntValue()));
                }
            }
        } catch (Exception e)
        {
        }
        return decodedRequest;
        
    }    

}
