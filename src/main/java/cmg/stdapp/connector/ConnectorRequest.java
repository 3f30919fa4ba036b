/*
 * Immutable request that carries a map of data, the Diameter request it came with, its
 * ServiceInitiator and the initiator's activity name, all fixed by the constructor. Its signature
 * is always the shared REQUEST_SIGNATURE, so the identifier is taken from that signature, and it
 * carries no session data.
 */
package cmg.stdapp.connector;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;

import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.Map;

/**
 * Request carrying the Map data together with the originating Diameter request.
 */
public class ConnectorRequest implements Request
{

    private final ServiceInitiator initiator;
    private final Map<String, Object> data;
    public final static SignatureMetaData REQUEST_SIGNATURE = new BasicRequestSignature("Map", "Map request", 100, 4, "Map");
    public final static String REQUEST_ID_KEY = "ConnectorRequestID";
    private final DiameterRequest request;
	private final String mInitiatorActivityName;
 
    public ConnectorRequest(Map<String, Object> data, DiameterRequest request, ServiceInitiator initiator, String pActivityName)
    {
        // The caller's map is kept by reference rather than copied, so later changes to it show
        // through getData.
        this.data = data;
        this.request = request;
        this.initiator = initiator;
        mInitiatorActivityName = pActivityName;
    }

  
    
    /**
     * @return Object
     */
    @Override
    public Object getData()
    {
        return data;
    }
    
    /**
     * @return ServiceInitiator
     */
    @Override
    public ServiceInitiator getInitiator()
    {
        return initiator;
    }
    
    /**
     * @return SessionDataHolder, always null
     */
    @Override
    public SessionDataHolder getSessionData()
    {
        return null;
    }
    
    /**
     * @return SignatureMetaData
     */
    @Override
    public SignatureMetaData getSignatureMetaData()
    {
        return REQUEST_SIGNATURE;
    }

    /**
     * @return Integer
     */
    @Override
    public Integer getIdentifier()
    {
        // Goes through getSignatureMetaData rather than a stored field, so every instance reports
        // the identifier of the one shared signature.
        return getSignatureMetaData().getIdentifier();
    }

    @Override
    public String getInitiatorActivityName()
    {
        return mInitiatorActivityName;
    }

    /**
     * Gives callers the Diameter request that getData cannot return, since getData only exposes
     * the map.
     */
    public DiameterRequest getDiameterRequest()
    {
        return request;
    }
}
