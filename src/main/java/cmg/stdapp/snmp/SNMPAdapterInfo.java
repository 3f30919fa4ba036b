/*
 * Advertises the SNMP adapter under the id SNMP with a single trap request signature;
 * SNMPCollector reports the same id and signature.
 */
package cmg.stdapp.snmp;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class SNMPAdapterInfo implements AdapterInfo {

	public static final String ID = "SNMP";

	private static final SignatureMetaData[] supportedRequests = {
	      SNMPCollectorInfo.REQ_SIGNATURE_SNMP_REQUEST_STATE
	};

	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	public String getId() {
		return ID;
	}

}
