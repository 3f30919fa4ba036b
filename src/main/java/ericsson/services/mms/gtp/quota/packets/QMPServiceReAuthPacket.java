/*
 * Declares the ServiceReAuth attribute tables, mapping each permitted attribute code to its
 * QMPAttribute and marking which codes are required. The request side is the largest among these
 * packet types. Besides identity fields it lists usage, remaining quota, interval usage and
 * tariff-switch attributes. The response side lists the same thirteen names as ServiceAuth, with a
 * shorter mandatory set. All four maps are static, filled once by init() at class initialisation
 * and shared by every instance through the overridden getters.
 */
package ericsson.services.mms.gtp.quota.packets;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * ServiceReAuth packet.
 *
 */
public class QMPServiceReAuthPacket extends QMPPacketBase {

    /**
     * These hide, not override, the same-named fields of the sibling packet classes. Code in the
     * base type reaches this class's tables only through the getters below.
     */
    protected static Map<Integer, QMPAttribute> requestAttributeModel;
    protected static Map<Integer, QMPAttribute> responseAttributeModel;

    /**
     * Only true values are stored. Absence, not false, is what marks an attribute as optional.
     */
    protected static Map<Integer, Boolean> requestMandatoryModel;
    protected static Map<Integer, Boolean> responseMandatoryModel;

    static {
        // Class initialisation precedes any instance creation, so the maps are populated before
        // either constructor reaches super(...).
        init();
    }

    /**
     * Calling this again builds new maps and drops the old ones, and references handed out earlier
     * keep pointing at the old maps. A null from the repository makes getCode throw, which during
     * static initialisation prevents the class from loading.
     */
    protected static void init() {
        // request and response model
        requestAttributeModel = new HashMap<Integer, QMPAttribute>();
        responseAttributeModel = new HashMap<Integer, QMPAttribute>();

        requestMandatoryModel = new HashMap<Integer, Boolean>();
        responseMandatoryModel = new HashMap<Integer, Boolean>();

        // shared attributes
        QMPAttribute requestUserIndex = QMPElementRepository.getAttribute("UserIndex");
        // The identity part of the request carries Usage where ServiceAuth carries Quadrans. Usage
        // is also one of the required codes below.
        requestAttributeModel.put(requestUserIndex.getCode(), requestUserIndex);
        QMPAttribute requestSessionId = QMPElementRepository.getAttribute("SessionID");
        requestAttributeModel.put(requestSessionId.getCode(), requestSessionId);
        QMPAttribute requestServiceId = QMPElementRepository.getAttribute("ServiceID");
        requestAttributeModel.put(requestServiceId.getCode(), requestServiceId);
        QMPAttribute requestUsage = QMPElementRepository.getAttribute("Usage");
        requestAttributeModel.put(requestUsage.getCode(), requestUsage);

        // request related attributes
        QMPAttribute requestQuadrans = QMPElementRepository.getAttribute("Quadrans");
        // Quadrans is permitted here but, unlike in ServiceAuth, is not mandatory for this
        // request.
        requestAttributeModel.put(requestQuadrans.getCode(), requestQuadrans);
        QMPAttribute requestQualifiedQuadrans = QMPElementRepository.getAttribute("QualifiedQuadrans");
        requestAttributeModel.put(requestQualifiedQuadrans.getCode(), requestQualifiedQuadrans);
        QMPAttribute requestQualifiedQuotaRemaining = QMPElementRepository.getAttribute("QualifiedQuotaRemaining");
        requestAttributeModel.put(requestQualifiedQuotaRemaining.getCode(), requestQualifiedQuotaRemaining);
        QMPAttribute requestQualifiedUsage = QMPElementRepository.getAttribute("QualifiedUsage");
        requestAttributeModel.put(requestQualifiedUsage.getCode(), requestQualifiedUsage);
        // Remaining-quota values come in a plain form (RemainingQuota) and a qualified form
        // (QualifiedQuotaRemaining). Both are optional.
        QMPAttribute requestRemainingQuota = QMPElementRepository.getAttribute("RemainingQuota");
        requestAttributeModel.put(requestRemainingQuota.getCode(), requestRemainingQuota);
        QMPAttribute requestTimeStamp = QMPElementRepository.getAttribute("TimeStamp");
        requestAttributeModel.put(requestTimeStamp.getCode(), requestTimeStamp);
        QMPAttribute requestSessionType = QMPElementRepository.getAttribute("SessionType");
        requestAttributeModel.put(requestSessionType.getCode(), requestSessionType);
        QMPAttribute requestBillingPlanId = QMPElementRepository.getAttribute("BillingPlanID");
        requestAttributeModel.put(requestBillingPlanId.getCode(), requestBillingPlanId);
        QMPAttribute requestServiceStartTimeStamp = QMPElementRepository.getAttribute("ServiceStartTimeStamp");
        requestAttributeModel.put(requestServiceStartTimeStamp.getCode(), requestServiceStartTimeStamp);
        QMPAttribute requestQuotaServerFlags = QMPElementRepository.getAttribute("QuotaServerFlags");
        requestAttributeModel.put(requestQuotaServerFlags.getCode(), requestQuotaServerFlags);
        QMPAttribute requestExtendedUserIndex = QMPElementRepository.getAttribute("ExtendedUserIndex");
        requestAttributeModel.put(requestExtendedUserIndex.getCode(), requestExtendedUserIndex);
        // The interval usage trio (bytes, seconds, timestamp) mirrors the tariff-switch trio
        // further down. Each name is registered separately, so adding one does not bring in its
        // partner.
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
        // The repository is matched on these exact strings, so a name that differs from the
        // repository's spelling will not resolve.
        QMPAttribute requestTariffSwitchIntervalUsageIpBytes = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageIPBytes");
        requestAttributeModel.put(requestTariffSwitchIntervalUsageIpBytes.getCode(), requestTariffSwitchIntervalUsageIpBytes);
        QMPAttribute requestTariffSwitchIntervalUsageSeconds = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageSeconds");
        requestAttributeModel.put(requestTariffSwitchIntervalUsageSeconds.getCode(), requestTariffSwitchIntervalUsageSeconds);
        QMPAttribute requestTariffSwitchIntervalUsageTimeStamp = QMPElementRepository.getAttribute("TariffSwitchIntervalUsageTimeStamp");
        requestAttributeModel.put(requestTariffSwitchIntervalUsageTimeStamp.getCode(), requestTariffSwitchIntervalUsageTimeStamp);
        // Twenty-four names in total reach the request model, assuming no two resolve to the same
        // code.
        QMPAttribute requestCause = QMPElementRepository.getAttribute("Cause");
        requestAttributeModel.put(requestCause.getCode(), requestCause);

        // specify mandatory request attributes
        requestMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // Four required request codes: UserIndex, SessionID, ServiceID and Usage. Compared with
        // ServiceAuth, TimeStamp and Quadrans are dropped and Usage is added, so a request lacking
        // a TimeStamp still meets these requirements.
        requestMandatoryModel.put(QMPElementRepository.getAttribute("SessionID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("ServiceID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("Usage").getCode(), true);

        // shared response attributes
        QMPAttribute responseUserIndex = QMPElementRepository.getAttribute("UserIndex");
        // The response model is built from the same thirteen names, in the same order, as the
        // ServiceAuth response model, but it lives in separate maps.
        responseAttributeModel.put(responseUserIndex.getCode(), responseUserIndex);
        QMPAttribute responseSessionId = QMPElementRepository.getAttribute("SessionID");
        responseAttributeModel.put(responseSessionId.getCode(), responseSessionId);
        QMPAttribute responseServiceId = QMPElementRepository.getAttribute("ServiceID");
        responseAttributeModel.put(responseServiceId.getCode(), responseServiceId);
        QMPAttribute responseQuadrans = QMPElementRepository.getAttribute("Quadrans");
        responseAttributeModel.put(responseQuadrans.getCode(), responseQuadrans);
        QMPAttribute responseCause = QMPElementRepository.getAttribute("Cause");
        responseAttributeModel.put(responseCause.getCode(), responseCause);

        // response related attributes
        QMPAttribute responseServiceList = QMPElementRepository.getAttribute("ServiceList");
        responseAttributeModel.put(responseServiceList.getCode(), responseServiceList);
        QMPAttribute responseTimeOut = QMPElementRepository.getAttribute("TimeOut");
        responseAttributeModel.put(responseTimeOut.getCode(), responseTimeOut);
        QMPAttribute responseAuthorizationAction = QMPElementRepository.getAttribute("AuthorizationAction");
        responseAttributeModel.put(responseAuthorizationAction.getCode(), responseAuthorizationAction);
        QMPAttribute responseServiceVerify = QMPElementRepository.getAttribute("ServiceVerify");
        responseAttributeModel.put(responseServiceVerify.getCode(), responseServiceVerify);
        QMPAttribute responseExtendedUserIndex = QMPElementRepository.getAttribute("ExtendedUserIndex");
        responseAttributeModel.put(responseExtendedUserIndex.getCode(), responseExtendedUserIndex);
        QMPAttribute responseTariffSwitchTime = QMPElementRepository.getAttribute("TariffSwitchTime");
        responseAttributeModel.put(responseTariffSwitchTime.getCode(), responseTariffSwitchTime);
        QMPAttribute responseGrantedQuadrans = QMPElementRepository.getAttribute("GrantedQuadrans");
        responseAttributeModel.put(responseGrantedQuadrans.getCode(), responseGrantedQuadrans);
        QMPAttribute responseReauthorizationDelay = QMPElementRepository.getAttribute("ReauthorizationDelay");
        responseAttributeModel.put(responseReauthorizationDelay.getCode(), responseReauthorizationDelay);

        // mandatory response attributes
        responseMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // Only three response codes are required. Quadrans is permitted but, unlike in the
        // ServiceAuth response, not required.
        responseMandatoryModel.put(QMPElementRepository.getAttribute("SessionID").getCode(), true);
        responseMandatoryModel.put(QMPElementRepository.getAttribute("ServiceID").getCode(), true);
    }

    public QMPServiceReAuthPacket() {
        super();
    }

    /**
     * Parse encoded packet.
     *
     * @param packetData
     *            - raw packet data
     * @throws QMPValidationException
     */
    public QMPServiceReAuthPacket(byte[] packetData) throws QMPValidationException {
        // The request and response tables are already in place when the base constructor runs, so
        // any model lookup it makes sees populated maps.
        super(packetData);
    }

    @Override
    public Map<Integer, QMPAttribute> getRequestAttributeModel() {
        // Hands out the live static map. Mutating it changes validation data for every instance of
        // this class.
        return requestAttributeModel;
    }

    @Override
    public Map<Integer, Boolean> getRequestMandatoryModel() {
        return requestMandatoryModel;
    }

    @Override
    public Map<Integer, QMPAttribute> getResponseAttributeModel() {
        return responseAttributeModel;
    }

    @Override
    public Map<Integer, Boolean> getResponseMandatoryModel() {
        // For codes outside UserIndex, SessionID and ServiceID this returns null, meaning
        // optional.
        return responseMandatoryModel;
    }

}
