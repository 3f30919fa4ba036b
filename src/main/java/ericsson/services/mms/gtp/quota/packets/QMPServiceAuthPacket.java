/*
 * Declares the ServiceAuth attribute tables: which attribute codes a request and a response may
 * carry, and which of those codes must be present. Each code maps to the QMPAttribute that
 * QMPElementRepository returns for a name. The four maps are static and are built once by init()
 * when the class is initialised, so every instance shares them. The overridden getters supply them
 * through the instance, so each packet subclass provides its own tables even though same-named
 * static fields in sibling classes only hide one another. The constructors add nothing beyond the
 * base class.
 */
package ericsson.services.mms.gtp.quota.packets;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * ServiceAuth packet.
 *
 */
public class QMPServiceAuthPacket extends QMPPacketBase {

    /**
     * Keyed by attribute code, not by name. A second put with the same code replaces the first, so
     * two names that resolve to one code leave a single entry.
     */
    protected static Map<Integer, QMPAttribute> requestAttributeModel;
    protected static Map<Integer, QMPAttribute> responseAttributeModel;

    /**
     * Holds only true values. A code that is not mandatory has no entry at all, so get on it
     * returns null rather than false.
     */
    protected static Map<Integer, Boolean> requestMandatoryModel;
    protected static Map<Integer, Boolean> responseMandatoryModel;

    static {
        // Runs once, when the JVM initialises the class, and that happens before any constructor.
        // So the maps are already filled when super(...) runs, even if the base constructor calls
        // the getters.
        init();
    }

    /**
     * Each call assigns brand-new maps, so a map obtained from a getter before a repeat call keeps
     * its old contents. If the repository yields null for a name, the following getCode throws;
     * during static initialisation that surfaces as ExceptionInInitializerError and the class
     * cannot be used.
     */
    protected static void init() {
        // request and response models
        requestAttributeModel = new HashMap<Integer, QMPAttribute>();
        responseAttributeModel = new HashMap<Integer, QMPAttribute>();

        requestMandatoryModel = new HashMap<Integer, Boolean>();
        responseMandatoryModel = new HashMap<Integer, Boolean>();

        // shared attributes
        QMPAttribute requestUserIndex = QMPElementRepository.getAttribute("UserIndex");
        // Ten names go into the request model. Every code marked mandatory below is also among
        // them; keep that subset intact when adding or removing a name.
        requestAttributeModel.put(requestUserIndex.getCode(), requestUserIndex);
        QMPAttribute requestSessionId = QMPElementRepository.getAttribute("SessionID");
        requestAttributeModel.put(requestSessionId.getCode(), requestSessionId);
        QMPAttribute requestServiceId = QMPElementRepository.getAttribute("ServiceID");
        requestAttributeModel.put(requestServiceId.getCode(), requestServiceId);
        QMPAttribute requestQuadrans = QMPElementRepository.getAttribute("Quadrans");
        requestAttributeModel.put(requestQuadrans.getCode(), requestQuadrans);

        // request related attributes
        QMPAttribute requestQualifiedQuadrans = QMPElementRepository.getAttribute("QualifiedQuadrans");
        requestAttributeModel.put(requestQualifiedQuadrans.getCode(), requestQualifiedQuadrans);
        QMPAttribute requestTimeStamp = QMPElementRepository.getAttribute("TimeStamp");
        requestAttributeModel.put(requestTimeStamp.getCode(), requestTimeStamp);
        QMPAttribute requestSessionType = QMPElementRepository.getAttribute("SessionType");
        requestAttributeModel.put(requestSessionType.getCode(), requestSessionType);
        QMPAttribute requestBillingPlanId = QMPElementRepository.getAttribute("BillingPlanID");
        requestAttributeModel.put(requestBillingPlanId.getCode(), requestBillingPlanId);
        QMPAttribute requestExtendedUserIndex = QMPElementRepository.getAttribute("ExtendedUserIndex");
        requestAttributeModel.put(requestExtendedUserIndex.getCode(), requestExtendedUserIndex);
        QMPAttribute requestCause = QMPElementRepository.getAttribute("Cause");
        requestAttributeModel.put(requestCause.getCode(), requestCause);

        // specify mandatory request attributes
        requestMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // Five request attributes are required, including TimeStamp and Quadrans. The rest of the
        // request model, such as Cause or BillingPlanID, may be absent.
        requestMandatoryModel.put(QMPElementRepository.getAttribute("SessionID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("ServiceID").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("TimeStamp").getCode(), true);
        requestMandatoryModel.put(QMPElementRepository.getAttribute("Quadrans").getCode(), true);

        // shared response attributes
        QMPAttribute responseUserIndex = QMPElementRepository.getAttribute("UserIndex");
        // Uses fresh repository lookups rather than reusing the request variables. The response
        // model ends up with thirteen names, and Cause, ExtendedUserIndex and Quadrans appear in
        // both directions.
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

        // specify response mandatory attributes
        responseMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // The response requirements are the request set minus TimeStamp: UserIndex, SessionID,
        // ServiceID and Quadrans.
        responseMandatoryModel.put(QMPElementRepository.getAttribute("SessionID").getCode(), true);
        responseMandatoryModel.put(QMPElementRepository.getAttribute("ServiceID").getCode(), true);
        responseMandatoryModel.put(QMPElementRepository.getAttribute("Quadrans").getCode(), true);
    }

    public QMPServiceAuthPacket() {
        super();
    }

    /**
     * Parse encoded packet.
     *
     * @param packetData
     *            - raw packet data
     * @throws QMPValidationException
     */
    public QMPServiceAuthPacket(byte[] packetData) throws QMPValidationException {
        // Any QMPValidationException from the base constructor propagates, so no instance is
        // returned for rejected data.
        super(packetData);
    }

    /**
     * Returns the shared static map itself, not a copy, so a change made through it alters the
     * model for every QMPServiceAuthPacket.
     */
    @Override
    public Map<Integer, QMPAttribute> getRequestAttributeModel() {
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

    /**
     * Lookups of codes outside the four required response codes return null, which is how an
     * optional attribute shows up here.
     */
    @Override
    public Map<Integer, Boolean> getResponseMandatoryModel() {
        return responseMandatoryModel;
    }

}
