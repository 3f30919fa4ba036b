/*
 * Creates and removes one charging-manager servant per client application when the framework asks.
 * createServiceManager builds access rules from the service properties, creates an
 * IpChargingManagerImpl, activates it on icmi_session_poa, narrows its reference and activates the
 * root POA manager so calls reach it. It then records the servant and its object ID under the
 * application ID in serviceMap. destroyServiceManager looks up that entry and deactivates the
 * servant by its stored object ID.
 */
package cmg.protocols.parlay.fw;

import cmg.logging.LoggerFactory;
import cmg.protocols.parlay.ParlayRequestHandler;
import cmg.protocols.parlay.cs.ChargingAccess;
import cmg.protocols.parlay.cs.IpChargingManagerImpl;
import cmg.protocols.parlay.cs.ParlayChargingRequestHandler;
import cmg.services.mapevent.EventFactory;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/** This class implements the org.csapi.fw.fw_service.IpServiceInstanceLifecycleManager interface.
 * <P>
 * The ISILM Client implementation is used to allow the server to request the
 * creation of a service instance.
 */
public class IpServiceInstanceLifecycleManagerClientImpl extends org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerPOA
{
	private org.omg.PortableServer.POA poa = null;   
	private org.omg.PortableServer.POA icmi_session_poa = null;
	private org.omg.PortableServer.POA root_poa = null;
	/**
	 * Keyed by application ID; a second create for the same ID replaces the earlier entry, so only
	 * the latest servant can be destroyed through this map.
	 */
	private HashMap<String, ServantKeeper> serviceMap = new HashMap<String, ServantKeeper>();
	private ParlayChargingRequestHandler handler;
	private EventFactory eventFactory;
	
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    
	public IpServiceInstanceLifecycleManagerClientImpl(org.omg.PortableServer.POA poa,
												org.omg.PortableServer.POA icmi_session_poa,
												org.omg.PortableServer.POA root_poa,
												ParlayRequestHandler requestHandler,
												EventFactory eventFactory)
	{
		this.eventFactory = eventFactory;
		this.poa = poa;	
		this.icmi_session_poa = icmi_session_poa;
		this.root_poa = root_poa;
		// The cast means the handler passed in must be a ParlayChargingRequestHandler; any other
		// ParlayRequestHandler throws ClassCastException at construction.
		this.handler = (ParlayChargingRequestHandler) requestHandler;
	}
    
	public org.omg.PortableServer.POA _default_POA()
	{
        return poa;
	}
    
	public org.csapi.IpService createServiceManager(String serviceName, org.csapi.fw.TpServiceProperty[] serviceProperties, String appID)
		throws org.csapi.TpCommonExceptions, org.csapi.fw.P_INVALID_PROPERTY
	{
		// Framework Client Application is requesting an instance of the charging manager
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Framework client application " + serviceName + " (" + appID + ") requesting IpChargingManager object!");
		
		ChargingAccess selfAccess = new ChargingAccess(serviceProperties);
		
		if (myLogger.isLoggable(Level.FINER))
		{
			myLogger.finer("Charging Access rules created!");
			selfAccess.printAccessRules();
		}	
		
		IpChargingManagerImpl ichimgrInst = new IpChargingManagerImpl(icmi_session_poa, selfAccess, handler, eventFactory);
		org.csapi.cs.IpChargingManager m = null;
		try
		{
			// Order matters: activate, obtain and narrow the reference, activate the POA manager,
			// and only then record the ServantKeeper, so the map holds an entry only when every
			// step succeeded.
			byte[] oid = icmi_session_poa.activate_object(ichimgrInst);
			m = org.csapi.cs.IpChargingManagerHelper.narrow(icmi_session_poa.id_to_reference(oid));
			
			root_poa.the_POAManager().activate();
			
			ServantKeeper sk = new ServantKeeper(oid, ichimgrInst);
			serviceMap.put(appID,sk);
		}
		catch (Exception e)
		{
			// Failures are logged rather than thrown, so the framework receives null and nothing
			// is added to serviceMap.
			myLogger.severe("Unable to activate IpChargingManager servant for applicaton " + serviceName + " : " + e);
		}
		return m;
	}
    
	public void destroyServiceManager(String applicationID) throws org.csapi.TpCommonExceptions
	{
		ServantKeeper sk = this.serviceMap.get(applicationID);
		if (sk != null)
		{
			try
			{
				// Deactivation uses the servant's own default POA with the stored object ID; any
				// failure is rethrown as TpCommonExceptions with error code 17.
				sk.getServant()._default_POA().deactivate_object(sk.getOid());
			}
			catch (Exception e)
			{
				throw new org.csapi.TpCommonExceptions("Unable to destroy IpChargingManager instance for " + applicationID + ".",
												   17,
												   "Unable to deactivate IpChargingManager for " + applicationID + ".");
			}
			if (sk.getServant() == null)
			{
				myLogger.warning("Could not find the IpChargingManager instance for " + applicationID);
			}
			else
			{
				// Success is logged only at FINER.
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("IpChargingManager instance for Framework client " + applicationID + " destroyed!");
			}
		}
		else
			myLogger.warning("Could not find and destroy the IpChargingManager instance for " + applicationID);
	}
}
