/*
 * Declares the ServiceStop attribute tables. Only the request side is populated: twenty-one
 * permitted names, of which four are required. Both response maps are created but never filled, so
 * their getters return empty maps rather than null. All four maps are static, built once by init()
 * when the class is initialised and shared by every instance through the overridden getters.
 */
package ericsson.services.mms.gtp.quota.packets;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * ServiceStop packet.
 *
 */
public class QMPServiceStopPacket extends QMPPacketBase {

    /**
     * Static and shared across instances. These hide the same-named fields of the other packet
     * classes rather than overriding them, which is why access goes through the instance getters.
     */
    protected static Map<Integer, QMPAttribute> requestAttributeModel;
    protected static Map<Integer, QMPAttribute> responseAttributeModel;

    /**
     * Stores only true values. A missing key means the attribute is not required.
     */
    protected static Map<Integer, Boolean> requestMandatoryModel;
    protected static Map<Integer, Boolean> responseMandatoryModel;

    static {
        // Executes once per class load and before any constructor, so the maps exist before
        // super(...) is reached.
        init();
    }

    /**
     * A second call replaces every map with a new one, so previously returned references keep the
     * old maps. A null from the repository makes getCode throw, which aborts class initialisation.
     */
    protected static void init() {
        // request and response models; the response model stays empty
        requestAttributeModel = new HashMap<Integer, QMPAttribute>();
        responseAttributeModel = new HashMap<Integer, QMPAttribute>();

        requestMandatoryModel = new HashMap<Integer, Boolean>();
        responseMandatoryModel = new HashMap<Integer, Boolean>();

        // request attributes
        QMPAttribute requestUserIndex = QMPElementRepository.getAttribute("UserIndex");
        // These four identity names match the start of the ServiceReAuth request, Usage included.
        requestAttributeModel.put(requestUserIndex.getCode(), requestUserIndex);
        QMPAttribute requestSessionId = QMPElementRepository.getAttribute("SessionID");
        requestAttributeModel.put(requestSessionId.getCode(), requestSessionId);
        QMPAttribute requestServiceId = QMPElementRepository.getAttribute("ServiceID");
        requestAttributeModel.put(requestServiceId.getCode(), requestServiceId);
        QMPAttribute requestUsage = QMPElementRepository.getAttribute("Usage");
        requestAttributeModel.put(requestUsage.getCode(), requestUsage);

        // request related attributes
        QMPAttribute requestRemainingQuota = QMPElementRepository.getAttribute("RemainingQuota");
        // Unlike ServiceReAuth, this request has no Quadrans, QualifiedQuadrans or SessionType
        // entries. A stop packet carrying those codes would find no entry here.
        requestAttributeModel.put(requestRemainingQuota.getCode(), requestRemainingQuota);
        QMPAttribute requestTimeStamp = QMPElementRepository.getAttribute("TimeStamp");
        requestAttributeModel.put(requestTimeStamp.getCode(), requestTimeStamp);
        QMPAttribute requestCause = QMPElementRepository.getAttribute("Cause");
        requestAttributeModel.put(requestCause.getCode(), requestCause);
        QMPAttribute requestBillingPlanId = QMPElementRepository.getAttribute("BillingPlanID");
        requestAttributeModel.put(requestBillingPlanId.getCode(), requestBillingPlanId);
        QMPAttribute requestServiceStartTimeStamp = QMPElementRepository.getAttribute("ServiceStartTimeStamp");
        requestAttributeModel.put(requestServiceStartTimeStamp.getCode(), requestServiceStartTimeStamp);
        QMPAttribute requestQualifiedUsage = QMPElementRepository.getAttribute("QualifiedUsage");
        requestAttributeModel.put(requestQualifiedUsage.getCode(), requestQualifiedUsage);
        QMPAttribute requestQualifiedQuotaRemaining = QMPElementRepository.getAttribute("QualifiedQuotaRemaining");
        requestAttributeModel.put(requestQualifiedQuotaRemaining.getCode(), requestQualifiedQuotaRemaining);
        QMPAttribute requestQuotaServerFlags = QMPElementRepository.getAttribute("QuotaServerFlags");
        requestAttributeModel.put(requestQuotaServerFlags.getCode(), requestQuotaServerFlags);
        QMPAttribute requestExtendedUserIndex = QMPElementRepository.getAttribute("ExtendedUserIndex");
        requestAttributeModel.put(requestExtendedUserIndex.getCode(), requestExtendedUserIndex);
        // The interval usage and tariff-switch interval groups repeat the ServiceReAuth request
        // entries name for name.
        QMPAttribute requestIntervalUsageIpBytes = QMPElementRepository.getAttribute("IntervalUsageIpBytes");
        requestAttributeModel.put(requestIntervalUsageIpBytes.getCode(), requestIntervalUsageIpBytes);
        QMPAttribute requestIntervalUsageSeconds = QMPElementRepository.getAttribute("IntervalUsageSeconds");
        requestAttributeModel.put(requestIntervalUsageSeconds.getCode(), requestIntervalUsageSeconds);
        QMPAttribute requestIntervalUsageTimeStamp = QMPElementRepository.getAttribute("IntervalUsageTimeStamp");
        requestAttributeModel.put(requestIntervalUsageTimeStamp.getCode(), requestIntervalUsageTimeStamp);
        QMPAttribute requestTariffSwitchTime = QMPElementRepository.getAttribute("TariffSwitchTime");
        requestAttributeModel.put(requestTariffSwitchTime.getCode(), requestTariffSwitchTime);
        QMPAttribute requestTariffSwitchQualifiedUsage = QMPElementRepository.getAttribute("TariffSwitchQualifiedUsage");
        requestAttributeModel.put(requestTariffSwitchQualifiedUsage.getCode(), requestTariffSwitchQualifiedUsage);
        QMPAttribute requestTariffSwitchIntervalUsageIpBytes = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageIPBytes");
        requestAttributeModel.put(requestTariffSwitchIntervalUsageIpBytes.getCode(), requestTariffSwitchIntervalUsageIpBytes);
        QMPAttribute requestTariffSwitchIntervalUsageSeconds = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageSeconds");
        requestAttributeModel.put(requestTariffSwitchIntervalUsageSeconds.getCode(), requestTariffSwitchIntervalUsageSeconds);
        QMPAttribute requestTariffSwitchIntervalUsageTimeStamp = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageTimeStamp");
        // The entry in this group completes the request model at twenty-one names, assuming
        // distinct codes.
        requestAttributeModel.put(requestTariffSwitchIntervalUsageTimeStamp.getCode(), requestTariffSwitchIntervalUsageTimeStamp);

        // specify mandatory request attributes
        requestMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // The same four required codes as the ServiceReAuth request. TimeStamp is permitted but
        // not required.
        requestMandatoryModel.put(QMPElementRepository.getAttribute("SessionID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("ServiceID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("Usage").getCode(), true);
    }

    public QMPServiceStopPacket() {
        super();
    }

    /**
     * Parse encoded packet.
     *
     * @param packetData
     *            - raw packet data
     * @throws QMPValidationException
     */
    public QMPServiceStopPacket(byte[] packetData) throws QMPValidationException {
        // Exceptions thrown by the base constructor pass straight through, and no instance
        // results.
        super(packetData);
    }

    @Override
    public Map<Integer, QMPAttribute> getRequestAttributeModel() {
        // Returns the shared map, not a copy, so edits through it affect all QMPServiceStopPacket
        // instances.
        return requestAttributeModel;
    }

    @Override
    public Map<Integer, Boolean> getRequestMandatoryModel() {
        return requestMandatoryModel;
    }

    @Override
    public Map<Integer, QMPAttribute> getResponseAttributeModel() {
        // Callers can iterate this or look up a code without a null check. Every lookup yields
        // null, because no response attribute is permitted.
        return responseAttributeModel;
    }

    @Override
    public Map<Integer, Boolean> getResponseMandatoryModel() {
        return responseMandatoryModel;
    }

}
