package cmg.runtime.congestion.controller;

import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.airnable.AirnableAdapterInfo;
import cmg.stdapp.connector.ConnectorAdapterInfo;
import cmg.stdapp.container.ContainerAdapterInfo;
import cmg.stdapp.container.PersistentContainerAdapterInfo;
import cmg.stdapp.diameter.frontend.DiameterAdapterInfo;
import cmg.stdapp.diameterscap.SCAPDiameterAdapterInfo;
import cmg.stdapp.generic.GenericAdapterInfo;
import cmg.stdapp.gtp.GTPAdapterInfo;
import cmg.stdapp.http.server.HTTPAdapterInfo;
import cmg.stdapp.intercom.front.IntercomFrontAdapterInfo;
import cmg.stdapp.netflow.NetflowAdaptorInfo;
import cmg.stdapp.nokia_iacc.NokiaIACCAdapterInfo;
import cmg.stdapp.parlay.cs.ParlayAdapterInfo;
import cmg.stdapp.radius.RadiusAdapterInfo;
import cmg.stdapp.rmicharging.RmiAdapterInfo;
import cmg.stdapp.rpcfe.RPCFrontAdapterInfo;
import cmg.stdapp.scapr.SCAPRAdapterInfo;
import cmg.stdapp.smpp.smppFrontEnd.SmppFrontAdapterInfo;
import cmg.stdapp.smsserver.SmsServerAdapterInfo;
import cmg.stdapp.snmp.SNMPAdapterInfo;
import cmg.stdapp.webservices.frontend.WebServicesFEAdapterInfo;
import cmg.stdapp.wsfe.WebServicesAdapterInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class contains the controllable activities. If the controllable activity
 * has any information to expose, it is exposed using this class.
 */
public class ControllableActivities {

	/**
	 * Keys are the activity names used in the congestion model and must match them exactly. The
	 * map is filled only in the static block and never changed afterwards.
	 */
	private static final Map<String, AdapterInfo> activities = new HashMap<String, AdapterInfo>();

	static {
		// Diameter FE
		activities.put("Diameter F-E", new DiameterAdapterInfo());
		// RADIUS
		activities.put("RADIUS", new RadiusAdapterInfo());
		// RMI Charging
		activities.put("RMI Charging Server", new RmiAdapterInfo());
		// Parlay Charging
		activities.put("Parlay Charging", new ParlayAdapterInfo());
		// SCAP Radius
		activities.put("SCAP Radius", new SCAPRAdapterInfo());
		// SCAP Diameter
		activities.put("SCAP Diameter", new SCAPDiameterAdapterInfo());
		// HTTP FE
		activities.put("HTTP F-E", new HTTPAdapterInfo());
		// SNMP
		activities.put("SNMP", new SNMPAdapterInfo());
		// Intercom FE
		activities.put("Intercom F-E", new IntercomFrontAdapterInfo());
		// Netflow
		activities.put("NetFlow", new NetflowAdaptorInfo());
		// WebServices FE
		activities.put("WS F-E", new WebServicesAdapterInfo());
		// Web services FE 
		activities.put("Web Services F-E", new WebServicesFEAdapterInfo());
		// SMPP FE
		activities.put("SMPP F-E", new SmppFrontAdapterInfo());
		// Container.
		activities.put("Container", new ContainerAdapterInfo());
		// Persisted Container.
		activities.put("Persistent Container", new PersistentContainerAdapterInfo());
		// NokiaIACC FE
		activities.put("Nokia IACC F-E", new NokiaIACCAdapterInfo());
		// Elisa XML FE
		activities.put("Elisa XML F-E", new GenericAdapterInfo());
		// AirNAble Prepaid FE
		activities.put("AirNAble Pre-Paid F-E", new AirnableAdapterInfo());
		// RPC Front end
		activities.put("RPC F-E", new RPCFrontAdapterInfo());
		// QMP Access Front End
		activities.put("QMP F-E", new GTPAdapterInfo());
		// Diameter B-E
		activities.put("Diameter B-E", new cmg.stdapp.diameter.backend.DiameterAdapterInfo());
		// SMS Server
		activities.put("SMS Server", new SmsServerAdapterInfo());
		// Connector
        activities.put("MAP_RMI", new ConnectorAdapterInfo());
	}

	/**
	 * True only for names registered in the static block.
	 */
	public static boolean isControllable(String activityName) {
		return activities.containsKey(activityName);
	}

	/**
	 * Returns null, not an empty array, for an unknown activity name.
	 */
	public static SignatureMetaData[] getSupportedTypes(String activityName) {
		AdapterInfo adapter = activities.get(activityName);
		if (adapter != null) {
			return adapter.getSupportedTypes();
		}
		return null;
	}

	/**
	 * Returns the types of available activities which can be controlled.
	 * 
	 * @return an unmodifiable set of activities.
	 */
	public static Set<String> getControllableActivities() {
		// The view is read-only and lists every registered activity name.
		return Collections.unmodifiableSet(activities.keySet());
	}

	/**
	 * Returns the signature holding the definition for introducing signature
	 * into the congestion model.
	 * 
	 * @param activityName
	 *            the name of the activity.
	 * @param identifier
	 *            the command ID symbolic identifier
	 * @return the matching {@link SignatureMetaData} or
	 *         null if there is no such signature.
	 * @see #getSupportedTypes(String)
	 */
	public static SignatureMetaData getSignatureMetaData(String activityName,
			String identifier) {
		// An unknown activity yields null here, and this method then returns null.
		SignatureMetaData[] signatures = getSupportedTypes(activityName);
		if (signatures != null) {
			for (int i = 0; i < signatures.length; i++) {
				// The first signature with an equal identifier wins. A null identifier throws
				// NullPointerException once signatures exist.
				if (identifier.equals(signatures[i].getIdentifier())) {
					return signatures[i];
				}
			}
		}
		return null;
	}
}
