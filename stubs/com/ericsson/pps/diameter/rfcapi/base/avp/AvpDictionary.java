// Stand-in part of the Diameter stack's AVP handling: the names, data types and M-bit rule of the base (RFC 6733)
// and credit-control (RFC 4006) AVPs, so a received AVP reports its name and type.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import java.util.HashMap;
import java.util.Map;

final class AvpDictionary {
	private static final Map<Integer, Object[]> BASE = new HashMap<Integer, Object[]>();

	private static void def(int code, String name, int type) {
		BASE.put(code, new Object[] { name, type });
	}

	static {
		def(1, "User-Name", Avp.TYPE_UTF8STRING);
		def(25, "Class", Avp.TYPE_OCTETSTRING);
		def(27, "Session-Timeout", Avp.TYPE_UNSIGNED32);
		def(33, "Proxy-State", Avp.TYPE_OCTETSTRING);
		def(44, "Accounting-Session-Id", Avp.TYPE_OCTETSTRING);
		def(50, "Acct-Multi-Session-Id", Avp.TYPE_UTF8STRING);
		def(55, "Event-Timestamp", Avp.TYPE_TIME);
		def(85, "Acct-Interim-Interval", Avp.TYPE_UNSIGNED32);
		def(257, "Host-IP-Address", Avp.TYPE_ADDRESS);
		def(258, "Auth-Application-Id", Avp.TYPE_UNSIGNED32);
		def(259, "Acct-Application-Id", Avp.TYPE_UNSIGNED32);
		def(260, "Vendor-Specific-Application-Id", Avp.TYPE_GROUPED);
		def(261, "Redirect-Host-Usage", Avp.TYPE_ENUMERATED);
		def(262, "Redirect-Max-Cache-Time", Avp.TYPE_UNSIGNED32);
		def(263, "Session-Id", Avp.TYPE_UTF8STRING);
		def(264, "Origin-Host", Avp.TYPE_DIAMETERIDENTITY);
		def(265, "Supported-Vendor-Id", Avp.TYPE_UNSIGNED32);
		def(266, "Vendor-Id", Avp.TYPE_UNSIGNED32);
		def(267, "Firmware-Revision", Avp.TYPE_UNSIGNED32);
		def(268, "Result-Code", Avp.TYPE_UNSIGNED32);
		def(269, "Product-Name", Avp.TYPE_UTF8STRING);
		def(270, "Session-Binding", Avp.TYPE_UNSIGNED32);
		def(271, "Session-Server-Failover", Avp.TYPE_ENUMERATED);
		def(272, "Multi-Round-Time-Out", Avp.TYPE_UNSIGNED32);
		def(273, "Disconnect-Cause", Avp.TYPE_ENUMERATED);
		def(274, "Auth-Request-Type", Avp.TYPE_ENUMERATED);
		def(276, "Auth-Grace-Period", Avp.TYPE_UNSIGNED32);
		def(277, "Auth-Session-State", Avp.TYPE_ENUMERATED);
		def(278, "Origin-State-Id", Avp.TYPE_UNSIGNED32);
		def(279, "Failed-AVP", Avp.TYPE_GROUPED);
		def(280, "Proxy-Host", Avp.TYPE_DIAMETERIDENTITY);
		def(281, "Error-Message", Avp.TYPE_UTF8STRING);
		def(282, "Route-Record", Avp.TYPE_DIAMETERIDENTITY);
		def(283, "Destination-Realm", Avp.TYPE_DIAMETERIDENTITY);
		def(284, "Proxy-Info", Avp.TYPE_GROUPED);
		def(285, "Re-Auth-Request-Type", Avp.TYPE_ENUMERATED);
		def(287, "Accounting-Sub-Session-Id", Avp.TYPE_UNSIGNED64);
		def(291, "Authorization-Lifetime", Avp.TYPE_UNSIGNED32);
		def(292, "Redirect-Host", Avp.TYPE_DIAMETERURI);
		def(293, "Destination-Host", Avp.TYPE_DIAMETERIDENTITY);
		def(294, "Error-Reporting-Host", Avp.TYPE_DIAMETERIDENTITY);
		def(295, "Termination-Cause", Avp.TYPE_ENUMERATED);
		def(296, "Origin-Realm", Avp.TYPE_DIAMETERIDENTITY);
		def(297, "Experimental-Result", Avp.TYPE_GROUPED);
		def(298, "Experimental-Result-Code", Avp.TYPE_UNSIGNED32);
		def(299, "Inband-Security-Id", Avp.TYPE_UNSIGNED32);
		def(411, "CC-Correlation-Id", Avp.TYPE_OCTETSTRING);
		def(412, "CC-Input-Octets", Avp.TYPE_UNSIGNED64);
		def(413, "CC-Money", Avp.TYPE_GROUPED);
		def(414, "CC-Output-Octets", Avp.TYPE_UNSIGNED64);
		def(415, "CC-Request-Number", Avp.TYPE_UNSIGNED32);
		def(416, "CC-Request-Type", Avp.TYPE_ENUMERATED);
		def(417, "CC-Service-Specific-Units", Avp.TYPE_UNSIGNED64);
		def(418, "CC-Session-Failover", Avp.TYPE_ENUMERATED);
		def(419, "CC-Sub-Session-Id", Avp.TYPE_UNSIGNED64);
		def(420, "CC-Time", Avp.TYPE_UNSIGNED32);
		def(421, "CC-Total-Octets", Avp.TYPE_UNSIGNED64);
		def(423, "Cost-Information", Avp.TYPE_GROUPED);
		def(424, "Cost-Unit", Avp.TYPE_UTF8STRING);
		def(425, "Currency-Code", Avp.TYPE_UNSIGNED32);
		def(427, "Credit-Control-Failure-Handling", Avp.TYPE_ENUMERATED);
		def(429, "Exponent", Avp.TYPE_INTEGER32);
		def(430, "Final-Unit-Indication", Avp.TYPE_GROUPED);
		def(431, "Granted-Service-Unit", Avp.TYPE_GROUPED);
		def(432, "Rating-Group", Avp.TYPE_UNSIGNED32);
		def(437, "Requested-Service-Unit", Avp.TYPE_GROUPED);
		def(439, "Service-Identifier", Avp.TYPE_UNSIGNED32);
		def(440, "Service-Parameter-Info", Avp.TYPE_GROUPED);
		def(441, "Service-Parameter-Type", Avp.TYPE_UNSIGNED32);
		def(442, "Service-Parameter-Value", Avp.TYPE_OCTETSTRING);
		def(443, "Subscription-Id", Avp.TYPE_GROUPED);
		def(444, "Subscription-Id-Data", Avp.TYPE_UTF8STRING);
		def(445, "Unit-Value", Avp.TYPE_GROUPED);
		def(446, "Used-Service-Unit", Avp.TYPE_GROUPED);
		def(447, "Value-Digits", Avp.TYPE_INTEGER64);
		def(448, "Validity-Time", Avp.TYPE_UNSIGNED32);
		def(449, "Final-Unit-Action", Avp.TYPE_ENUMERATED);
		def(450, "Subscription-Id-Type", Avp.TYPE_ENUMERATED);
		def(455, "Multiple-Services-Indicator", Avp.TYPE_ENUMERATED);
		def(456, "Multiple-Services-Credit-Control", Avp.TYPE_GROUPED);
		def(458, "User-Equipment-Info", Avp.TYPE_GROUPED);
		def(461, "Service-Context-Id", Avp.TYPE_UTF8STRING);
		def(480, "Accounting-Record-Type", Avp.TYPE_ENUMERATED);
		def(483, "Accounting-Realtime-Required", Avp.TYPE_ENUMERATED);
		def(485, "Accounting-Record-Number", Avp.TYPE_UNSIGNED32);
	}

	private AvpDictionary() {
	}

	static int typeOf(int code, int vendorId) {
		Object[] def = vendorId == 0 ? BASE.get(code) : null;
		return def == null ? Avp.TYPE_OCTETSTRING : (Integer) def[1];
	}

	static String nameOf(int code, int vendorId) {
		Object[] def = vendorId == 0 ? BASE.get(code) : null;
		return def == null ? "AVP-" + code + (vendorId != 0 ? "-" + vendorId : "") : (String) def[0];
	}

	/** Base and credit-control AVPs are sent with the M bit set. */
	static boolean isMandatory(int code) {
		return BASE.containsKey(code);
	}
}
