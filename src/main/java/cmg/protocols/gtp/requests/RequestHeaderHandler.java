/*
 * Writes the message type and header length into the event map for the request type names
 * "EchoRequest" (1 and 0) and "DataTransferRequest" (240 and 5). Any other name, or a null
 * argument, leaves the map unchanged.
 */
package cmg.protocols.gtp.requests;

import cmg.services.mapevent.MapEvent;

public class RequestHeaderHandler
{

    public void createRequestSpecificHeader(String requestType,MapEvent eventMap)
    {
        if(requestType!=null && eventMap!=null)
        {
        if(requestType.equals("EchoRequest"))
        {
            eventMap.put("GTPHeaderMessageType", Integer.toString(1));
            eventMap.put("GTPHeaderLength", Integer.toString(0));
        }
        
        if(requestType.equals("DataTransferRequest"))
        {
            eventMap.put("GTPHeaderMessageType", Integer.toString(240));
            // The length is put as an Integer object, while the other values here are strings.
            eventMap.put("GTPHeaderLength", 5);
        }

        }
        
    }

}
