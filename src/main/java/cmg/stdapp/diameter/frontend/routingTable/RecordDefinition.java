/*
 * Chooses the Diameter variant that handles record types and record numbers. An application id of
 * 4 selects credit-control handling; otherwise base mode 3 selects base handling. Any other case
 * reads a RecordDefinition element and AVP_Def elements from the given XML document to build a
 * vendor-specific variant. Missing or malformed attributes become exceptions that
 * getDiameterVariant rethrows as an ActivitySetupException.
 */
package cmg.stdapp.diameter.frontend.routingTable;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.diameter.common.DccSpecificImpl;
import cmg.stdapp.diameter.common.DiameterSpecificImpl;
import cmg.stdapp.diameter.common.DiameterVariant;
import cmg.stdapp.diameter.common.VendorSpecificVariant;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer32;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer64;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned64;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RecordDefinition {

	/**
	 * Parse a passed configuration to produce an impl class.
	 * 
	 * @param baseMode
	 * @param applicationId
	 * @param document
	 * @param myLogger
	 * @return the Diameter variant for the given mode and record definition
	 * @throws ActivitySetupException
	 */
	public static DiameterVariant getDiameterVariant(int baseMode, int applicationId, Document document, Logger myLogger)
			throws ActivitySetupException {
		try {
			// Application id is tested before base mode, so id 4 with mode 3 still gives the DCC
			// variant.
			if (applicationId == 4) {
				/*
				 * DCC-mode
				 */
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Diameter Front End will start in Diameter Credit-Control (DCC) Mode");
				}
				return new DccSpecificImpl(myLogger);
			} else if (baseMode == 3) {
				/*
				 * Base-mode
				 */
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Diameter Front End will start in Diameter Base Mode");
				}
				return new DiameterSpecificImpl(myLogger);

			} else {
				/*
				 * Vendor-specific mode
				 */
				NodeList recordDefNodes = document.getElementsByTagName("RecordDefinition");
				// With no RecordDefinition element, the vendor variant takes both AVPs and all
				// four record type values from a base DiameterSpecificImpl.
				if (recordDefNodes.getLength() < 1) {
					DiameterVariant tmp = new DiameterSpecificImpl(myLogger);
					return new VendorSpecificVariant(tmp.getDefaultRecordTypeAvp(), tmp.getDefaultRecordNumberAvp(),
							tmp.getStartRecordTypeValue(), tmp.getInterimRecordTypeValue(), tmp.getStopRecordTypeValue(),
							tmp.getEventRecordTypeValue(), myLogger);
				} else {
					// Only the first RecordDefinition element is read, and all six attributes are
					// required. A missing or non-numeric attribute throws
					// IllegalArgumentException, which the catch below turns into an
					// ActivitySetupException.
					Node recordDefinition = recordDefNodes.item(0);
					int recordTypeAvpCode = getAttributeAsInt(recordDefinition, "recordTypeAvpCode");
					int recordNumberAvpCode = getAttributeAsInt(recordDefinition, "recordNumberAvpCode");
					int startRecordTypeValue = getAttributeAsInt(recordDefinition, "startRecordTypeValue");
					int interimRecordTypeValue = getAttributeAsInt(recordDefinition, "interimRecordTypeValue");
					int stopRecordTypeValue = getAttributeAsInt(recordDefinition, "stopRecordTypeValue");
					int eventRecordTypeValue = getAttributeAsInt(recordDefinition, "eventRecordTypeValue");

					// Each AVP comes from the AVP_Def whose code matches; if none matches, null is
					// passed on to VendorSpecificVariant.
					Avp recordNumberAvp = getAvpFromDef(document, recordNumberAvpCode);
					Avp recordTypeAvp = getAvpFromDef(document, recordTypeAvpCode);
					return new VendorSpecificVariant(recordTypeAvp, recordNumberAvp, startRecordTypeValue, interimRecordTypeValue,
							stopRecordTypeValue, eventRecordTypeValue, myLogger);
				}
			}
		} catch (Exception e) {
			// Catches every exception from the branches, including the helpers'
			// IllegalArgumentException and IllegalStateException, and keeps it as the cause.
			throw new ActivitySetupException("An error occured while creating record definition handler : " + e.toString(), e);
		}
	}

	/**
	 * Returns the attribute's text, or null when the node has no attribute of that name.
	 */
	private static Object getAttribute(Node node, String attrName) {
		Object returnValue = null;
		Node attrNode = node.getAttributes().getNamedItem(attrName);
		if (attrNode != null) {
			returnValue = attrNode.getNodeValue();
		}
		return returnValue;
	}

	private static int getAttributeAsInt(Node node, String attrName) {
		Object value = getAttribute(node, attrName);
		int result;
		try {
			// A missing attribute becomes the string "null" here, so parseInt fails and the
			// message reports it as not found. For a code attribute of "abc", the message is
			// "'code' is not an integer value : 'abc'.".
			result = Integer.parseInt(String.valueOf(value));
		}

		catch (Exception e) {
			throw new IllegalArgumentException("'" + attrName + "' "
					+ (value == null ? "was not found." : "is not an integer value : '" + value + "'."));
		}
		return result;
	}

	@SuppressWarnings("unused")
	private static int getAttributeAsInt(Node node, String attrName, int defaultValue) {
		Object value = getAttribute(node, attrName);
		int result = defaultValue;
		try {
			result = Integer.parseInt(String.valueOf(value));
		} catch (Exception e) {
			// use default
		}

		return result;
	}

	@SuppressWarnings("unused")
	private static boolean getAttributeAsBoolean(Node node, String attrName, boolean defaultValue) {
		Object value = getAttribute(node, attrName);
		boolean result = defaultValue;
		try {
			result = Boolean.parseBoolean(String.valueOf(value));
		} catch (Exception e) {
			// use default
		}

		return result;
	}

	/**
	 * Scans the AVP_Def elements and stops at the first whose code equals the requested one,
	 * constructing the AVP class for its declared type from the code alone. Returns null when
	 * nothing matches, and every element visited before a match must carry an integer code or
	 * getAttributeAsInt throws.
	 */
	private static Avp getAvpFromDef(Document document, int code) {
		Avp avp = null;
		NodeList avpDefs = document.getElementsByTagName("AVP_Def");
		/*
		 * Loop through all the AVP_Defs to find the one with this code.
		 */
		for (int i = 0; i < avpDefs.getLength() && avp == null; i++) {
			Node avpDef = avpDefs.item(i);
			int defCode = getAttributeAsInt(avpDef, "code");
			if (defCode == code) {
				/*
				 * We found the right AVP_Def, Create the AVP.
				 */
				String name = (String) getAttribute(avpDef, "name");
				String type = (String) getAttribute(avpDef, "type");

				// Enumerated is built as Unsigned32; any other type, including a missing type
				// attribute, throws IllegalStateException.
				if ("Unsigned32".equals(type) || "Enumerated".equals(type)) {
					avp = new Unsigned32(code);
				} else if ("Unsigned64".equals(type)) {
					avp = new Unsigned64(code);
				} else if ("Integer32".equals(type)) {
					avp = new Integer32(code);
				} else if ("Integer64".equals(type)) {
					avp = new Integer64(code);
				} else {
					throw new IllegalStateException("Type '" + type + "' is not supported.");
				}
			}
		}
		return avp;
	}
}
