/*
 * Contract for one GTP request type: prototypes create filled instances from raw bytes or a
 * MapEvent, expose header and protocol packets and bytes, rebuild input and output packets, decode
 * a peer's reply and export the request fields as a name-to-value map.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.packets.GTPPacketBase;
import cmg.services.mapevent.MapEvent;

import java.util.Map;

public interface GTPRequest
{

    public String getName();    
            
    public GTPRequest getInstance(byte[] input) throws GTPValidationException;    
    
    public byte[] getHeaderBytes();
    
    public GTPPacketBase getHeaderPacket();
    
    public GTPPacketBase getProtocolPacket();    
    
    public byte[] getPacketProtocolBytes();
    
    public byte[] getInputPacket();    
        
    public GTPRequest getInstance(MapEvent eventMap) throws GTPValidationException;    

    public Map<String, String> decodeReceiverResponse(byte[] responseBytes) throws GTPValidationException;

    public byte[] getOutputPacket();
    
    public Map<String, Object> getRequestMap();

}
