/*
 * Describes the quota-return message purely as attribute models, while parsing, validation and
 * encoding come from the base class. Incoming bytes are parsed as TLVs (2-byte code, 2-byte
 * length, value) against the request model. A MapEvent is encoded into the same layout once the
 * four mandatory attributes have been checked. The response models stay empty, so
 * generateOutgoingBytes builds no elements and returns an empty array.
 */
package ericsson.services.mms.gtp.quota.packets;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Both constructors defer to the base. The static block runs init first, so the getters return
 * filled maps during construction.
 */
public class QMPQuotaReturnPacket extends QMPPacketBase {

	/**
	 * These fields are not final, so init can replace them, but instances built earlier keep the
	 * maps their base constructor captured.
	 */
	protected static Map<Integer, QMPAttribute> requestAttributeModel;
	protected static Map<Integer, Boolean> requestMandatoryModel;
	protected static Map<Integer, QMPAttribute> responseAttributeModel;
	protected static Map<Integer, Boolean> responseMandatoryModel;

	static {
		init();
	}

	/**
	 * Attributes that share a code collapse into one map entry, and the later put wins.
	 */
	protected static void init() {
		requestAttributeModel = new HashMap<Integer, QMPAttribute>();
		responseAttributeModel = new HashMap<Integer, QMPAttribute>();

		requestMandatoryModel = new HashMap<Integer, Boolean>();
		responseMandatoryModel = new HashMap<Integer, Boolean>();

		QMPAttribute attribute = null;

		// Membership in requestAttributeModel decides what generateRequestList accepts. A TLV
		// whose code is absent raises an unknown-TLV error, except code 48, which is skipped using
		// its length field.
		attribute = QMPElementRepository.getAttribute("UserIndex");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("SessionID");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("ServiceID");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Example: the bytes 00 05 00 02 AB CD parse as code 5 with the 2-byte value AB CD,
		// provided code 5 is in this model.
		attribute = QMPElementRepository.getAttribute("Quadrans");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("Usage");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("RemainingQuota");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("QualifiedQuadrans");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("QualifiedQuotaRemaining");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("TimeStamp");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("BillingPlanID");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("ServiceStartTimeStamp");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("ExtendedUserIndex");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Interval Usage ..
		attribute = QMPElementRepository.getAttribute("IntervalUsageIpBytes");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("IntervalUsageSeconds");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("IntervalUsageTimeStamp");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Tariff Switch param ..
		attribute = QMPElementRepository.getAttribute("TariffSwitchTime");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("TariffSwitchQualifiedUsage");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Tariff Switch Interval...
		attribute = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageIPBytes");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageSeconds");
		requestAttributeModel.put(attribute.getCode(), attribute);

		attribute = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageTimeStamp");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Cause ..
		attribute = QMPElementRepository.getAttribute("Cause");
		requestAttributeModel.put(attribute.getCode(), attribute);

		// Only these four are mandatory, and a missing one fails prepareInstance(MapEvent) or
		// validateList, naming the first one found. The other attributes are optional and are
		// dropped without error when constructElement throws.
		requestMandatoryModel.put(QMPElementRepository.getAttribute(
				"UserIndex").getCode(), true);
		requestMandatoryModel.put(QMPElementRepository.getAttribute(
				"SessionID").getCode(), true);
		requestMandatoryModel.put(QMPElementRepository.getAttribute(
				"ServiceID").getCode(), true);
		requestMandatoryModel.put(QMPElementRepository.getAttribute(
				"Quadrans").getCode(), true);
	}

	/**
	 * Creates empty lists and mappings; prepareInstance, given bytes or a MapEvent, fills them.
	 */
	public QMPQuotaReturnPacket() {
		super();
	}

	/**
	 * Only stores request as input; nothing is parsed or validated until prepareInstance(byte[])
	 * runs, which reassigns input.
	 */
	public QMPQuotaReturnPacket(byte[] request) throws QMPValidationException {
		super(request);
	}

	/**
	 * The base constructor reads this once, and base methods then use the reference it captured.
	 */
	@Override
	public Map<Integer, QMPAttribute> getRequestAttributeModel() {
		return requestAttributeModel;
	}

	@Override
	public Map<Integer, Boolean> getRequestMandatoryModel() {
		return requestMandatoryModel;
	}

	/**
	 * Returns the empty response map built in init, so outgoing lists and mandatory checks have
	 * nothing to process.
	 */
	@Override
	public Map<Integer, QMPAttribute> getResponseAttributeModel() {
		return responseAttributeModel;
	}

	@Override
	public Map<Integer, Boolean> getResponseMandatoryModel() {
		return responseMandatoryModel;
	}

}
