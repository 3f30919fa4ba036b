/*
 * Caches one prototype per supported message type in a static map built when instance() first
 * runs, and serves getInstancefromHeader lookups from it. The payload handler and logger given to
 * that first call become static state passed to the prototypes. cleanup() clears the map, so
 * instance() must be called again before any lookup.
 */
package cmg.protocols.gtp;

import cmg.protocols.gtp.requests.EchoRequest;
import cmg.protocols.gtp.requests.GTPDataTransferRequest;
import cmg.protocols.gtp.requests.GTPNodeAliveRequest;
import cmg.protocols.gtp.requests.GTPRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * This class manages the repository of supported GTPRequests:
 * There is one GTPRequest of each supported type.
 * Clients can find the correct type of request from the raw payload data.
 */
public class GTPRequestRepository {

   	// Members
    private static Map <Integer, GTPRequest> 		requestMap;
    private static GTPPayLoadHandler                payloadHandler      = null;

    // Instance
    private static GTPRequestRepository             instance      = null;

    private static Logger myLogger;

    private GTPRequestRepository(GTPPayLoadHandler payloadHandler, Logger logger) {

        // The static fields are set before init() because init passes them into the request
        // constructors.
        GTPRequestRepository.payloadHandler = payloadHandler;
        GTPRequestRepository.myLogger = logger;
        init();
    }

    // Private repository Builder
    private void init() {

        requestMap = new ConcurrentHashMap<Integer, GTPRequest>();
        requestMap.put(GTPConstants.GTPHeaderMessageType_EchoRequest, new EchoRequest(myLogger));
		requestMap.put(GTPConstants.GTPHeaderMessageType_NodeAliveRequest, new GTPNodeAliveRequest(myLogger));
        requestMap.put(GTPConstants.GTPHeaderMessageType_DataTransferRequest, new GTPDataTransferRequest(payloadHandler,myLogger));
    }

    public static GTPRequest getInstancefromHeader(byte[] payload) throws GTPValidationException {

        // The byte at index 1 is masked to 0..255 so that 240 (read by Java as -16) finds the data
        // transfer key. A payload shorter than two bytes fails here. An unmapped type raises
        // GTPValidationException with the service-not-supported description.
        int reqTypeVal = payload[GTPConstants.GTPMessageTypeIndex]&0xFF;
        GTPRequest req = requestMap.get(reqTypeVal );

        if (req  == null) {
            throw new GTPValidationException("No Supported GTP Request Type found in the UDP Packet!!", GTPConstants.GTPCauseCode_ServiceNotSupported_Desc);
        } else {
            return req.getInstance(payload);
        }
    }


    // Factory Instance Generator for get Repository (create)
    public static GTPRequestRepository instance (GTPPayLoadHandler payloadHandler, Logger logger) {

        // Later calls return the existing repository and ignore their handler and logger
        // arguments.
        if (instance == null) {
            instance = new GTPRequestRepository(payloadHandler,logger);
        }

        return instance;
    }

    public static void cleanup() {

        requestMap      = null;
        instance        = null;
        payloadHandler  = null;
    }
}
