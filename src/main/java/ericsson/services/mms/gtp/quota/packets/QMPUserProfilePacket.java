/*
 * Declares the UserProfile attribute tables, which are the smallest among these packet types. A
 * request may carry only UserIndex, TimeStamp and ExtendedUserIndex, and only UserIndex is
 * required. A response may carry four names, with UserIndex and BillingPlanID required. Neither
 * direction has SessionID or ServiceID entries. The static maps are built once at class
 * initialisation and shared through the overridden getters.
 */
package ericsson.services.mms.gtp.quota.packets;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * UserProfile packet.
 *
 */
public class QMPUserProfilePacket extends QMPPacketBase {

    /**
     * Shared by every instance and hidden, not overridden, by the same-named fields in sibling
     * classes.
     */
    protected static Map<Integer, QMPAttribute> requestAttributeModel;
    protected static Map<Integer, QMPAttribute> responseAttributeModel;

    /**
     * Holds only true values, so a non-required code yields null from get.
     */
    protected static Map<Integer, Boolean> requestMandatoryModel;
    protected static Map<Integer, Boolean> responseMandatoryModel;

    static {
        init();
    }

    /**
     * A repeat call swaps in new maps, leaving previously returned references on the old ones. A
     * null repository result aborts class initialisation at getCode.
     */
    protected static void init() {
        // request and response models
        requestAttributeModel = new HashMap<Integer, QMPAttribute>();
        responseAttributeModel = new HashMap<Integer, QMPAttribute>();

        requestMandatoryModel = new HashMap<Integer, Boolean>();
        responseMandatoryModel = new HashMap<Integer, Boolean>();

        // request attributes
        QMPAttribute requestUserIndex = QMPElementRepository.getAttribute("UserIndex");
        requestAttributeModel.put(requestUserIndex.getCode(), requestUserIndex);
        QMPAttribute requestTimeStamp = QMPElementRepository.getAttribute("TimeStamp");
        requestAttributeModel.put(requestTimeStamp.getCode(), requestTimeStamp);
        QMPAttribute requestExtendedUserIndex = QMPElementRepository.getAttribute("ExtendedUserIndex");
        requestAttributeModel.put(requestExtendedUserIndex.getCode(), requestExtendedUserIndex);

        // specify mandatory request attributes
        requestMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);

        // response attributes
        QMPAttribute responseBillingPlanId = QMPElementRepository.getAttribute("BillingPlanID");
        // BillingPlanID is a response attribute here and is required below, whereas the other
        // three packet types list it only on the request side.
        responseAttributeModel.put(responseBillingPlanId.getCode(), responseBillingPlanId);
        QMPAttribute responseConnectServiceId = QMPElementRepository.getAttribute("ConnectServiceID");
        responseAttributeModel.put(responseConnectServiceId.getCode(), responseConnectServiceId);
        QMPAttribute responseAuthorizationAction = QMPElementRepository.getAttribute("AuthorizationAction");
        responseAttributeModel.put(responseAuthorizationAction.getCode(), responseAuthorizationAction);
        QMPAttribute responseUserIndex = QMPElementRepository.getAttribute("UserIndex");
        responseAttributeModel.put(responseUserIndex.getCode(), responseUserIndex);

        // specify mandatory response attributes
        responseMandatoryModel.put(QMPElementRepository.getAttribute("UserIndex").getCode(), true);
        // Both required response codes are also present in the response model above.
        responseMandatoryModel.put(QMPElementRepository.getAttribute("BillingPlanID").getCode(), true);
    }

    public QMPUserProfilePacket() {
        super();
    }

    /**
     * Parse encoded packet.
     *
     * @param packetData
     *            - raw packet data
     * @throws QMPValidationException
     */
    public QMPUserProfilePacket(byte[] packetData) throws QMPValidationException {
        // The static tables are ready before this delegation runs, and any QMPValidationException
        // from the base propagates to the caller.
        super(packetData);
    }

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
        // Returns the shared map itself, so a change through it alters the response model for
        // every QMPUserProfilePacket.
        return responseAttributeModel;
    }

    @Override
    public Map<Integer, Boolean> getResponseMandatoryModel() {
        return responseMandatoryModel;
    }

}
