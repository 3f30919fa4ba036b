package ericsson.services.mms.common.ler;

/**
 * This class implements the log type, TrafficInfo, it inherits from LogInfo.
 * Information supported by this class includes, source address, destination
 * address, transaction type, port, duration, message priority, UA profile,
 * component name, mail status(whether the log is message event or not),
 * message group id, input media type, output media type, message class value,
 * message size, billing information, party charged, message type, incoming
 * interface id, outgoing interface id, retail price, number of message content
 * conversions, event type, charging indicator.
 */
public class TrafficInfo extends LogInfo {

    /**
     * 
     * Version info embedded when jar is built.
     * 
     */
    private String VERSION = "<emxver><ln>LER Business Package</ln><vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";


    // NULL definitions for type String
    public static final String INVALID_ADDRESS = "NO_ADDRESS_INFO";
    public static final String INVALID_TRANS_TYPE = "NO_TRANSACTION_INFO";
    public static final String INVALID_UA_PROFILE = "NO_UA_PROFILE_INFO";
    public static final String INVALID_COMPONENT_NAME = "NO_COMPONENT_NAME_INFO";
    public static final String INVALID_CONTEXT_ID = "NO_RECIPIENT_ID_INFO";
    public static final String INVALID_CONTENT_TYPE = "NO_MEDIA_TYPE_INFO";
    public static final String INVALID_MSG_CLASS = "NO_MSG_CLASS_INFO";
    public static final String INVALID_BILLING_INFO = "NO_BILLING_INFO";
    public static final String INVALID_PARTY_CHARGED = "NO_PARTY_CHARGE_INFO";
    public static final String INVALID_MESSAGE_TYPE = "NO_MSG_TYPE_INFO";
    public static final String INVALID_INTERFACE_ID = "NO_INTERFACE_ID_INFO";
    public static final String INVALID_EVENT_TYPE = "NO_EVENT_TYPE_INFO";
    public static final String INVALID_CHARGING_INDICATOR = "NO_CHARGING_INDICATOR_INFO";

    // NULL definitions for type long
    public static final long INVALID_MSG_SIZE = 0;

    // NULL definitions for type int
    public static final int INVALID_PORT = -1;
    /**
     * The int fields use -1 as "no value", so real values are expected to be zero or greater.
     */
    public static final int INVALID_DURATION = -1;
    public static final int INVALID_MESSAGE_PRIORITY = -1;
    public static final int INVALID_GROUP_ID = -1;
    public static final int INVALID_NO_MEDIA_CONTENT_CONV = -1;

    // NULL definitions for type float
    public static final float INVALID_RETAIL_PRICE = 0;

    // member data
    private String source;
    private String destination;
    private String transType;
    private int port;
    private int duration;
    private int msgPriority;
    private String UAProfType;
    private String componentName;
    private boolean isMail;
    private String contextID;
    private int messageGrpID;
    private String inputMediaType;
    private String outputMediaType;
    private String msgClassVal;
    private long msgSize;
    private String billingInfo;
    private String partyCharged;
    private String messageType;
    private String incomingInterfaceID;
    private String outgoingInterfaceID;
    private float retailPrice;
    private int no_MediaContentConv;
    private String eventType;
    private String chargingIndicator;

    // Class name
    String myName = "TRAFFICINFO";

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 993940074231091177L;

    /**
     * Default constructor to set initial values for TrafficInfo objects, with
     * default logName: WARN; default contextID value: NO_RECIPIENT_ID_INFO.
     * Here default means reserved invalid value for each type.
     */
    public TrafficInfo() {
        // Every field gets its reserved "no info" value except the log value, which is "". Both
        // media types start as NO_MEDIA_TYPE_INFO.
        this("WARN", INVALID_ADDRESS, INVALID_ADDRESS, INVALID_TRANS_TYPE, INVALID_PORT, INVALID_DURATION,
                INVALID_MESSAGE_PRIORITY, INVALID_UA_PROFILE, INVALID_COMPONENT_NAME, false, INVALID_CONTEXT_ID, "",
                INVALID_GROUP_ID, INVALID_CONTENT_TYPE, INVALID_CONTENT_TYPE, INVALID_MSG_CLASS, INVALID_MSG_SIZE,
                INVALID_BILLING_INFO, INVALID_PARTY_CHARGED, INVALID_MESSAGE_TYPE, INVALID_INTERFACE_ID,
                INVALID_INTERFACE_ID, INVALID_NO_MEDIA_CONTENT_CONV, INVALID_RETAIL_PRICE, INVALID_EVENT_TYPE,
                INVALID_CHARGING_INDICATOR);
    }

    /**
     * Constructor with parameters, input parameters are: logName, source,
     * destination, transaction type,port, duration, message priority, user
     * agent profile, component name, is mail or not, context id, and log value
     * for additional information.
     * 
     * @param L_logName
     *            Name for this log.
     * @param L_source
     *            Source address.
     * @param L_destination
     *            Destination address.
     * @param L_transType
     *            Transaction type.
     * @param L_port
     *            Port.
     * @param L_duration
     *            Duration for this log.
     * @param L_msgPriority
     *            Message priority value.
     * @param L_UAProf
     *            UA Profile.
     * @param L_compName
     *            Name of the component that generated this log.
     * @param L_isMail
     *            Whether this log is message event or not.
     * @param L_contextID
     *            Context ID for this log, usually used to identify and
     *            distinguish logs.
     * @param L_logValue
     *            Additional log information, such as error codes <br>
     */
    public TrafficInfo(String L_logName, String L_source, String L_destination, String L_transType, int L_port,
            int L_duration, int L_msgPriority, String L_UAProf, String L_compName, boolean L_isMail, long L_contextID,
            String L_logValue) {
        // The numeric context ID is stored as its decimal string. For example, 7 becomes "7".
        this(L_logName, L_source, L_destination, L_transType, L_port, L_duration, L_msgPriority, L_UAProf, L_compName,
                L_isMail, String.valueOf(L_contextID), L_logValue);
    }

    /**
     * Constructor with parameters, input parameters are: logName,
     * source, destination, transaction type,port, duration, message priority,
     * user agent profile, component name, is mail or not, context id, and log
     * value for additional information.
     * 
     * @param L_logName
     *            Name for this log.
     * @param L_source
     *            Source address.
     * @param L_destination
     *            Destination address.
     * @param L_transType
     *            Transaction type.
     * @param L_port
     *            Port.
     * @param L_duration
     *            Duration for this log.
     * @param L_msgPriority
     *            Message priority value.
     * @param L_UAProf
     *            UA Profile.
     * @param L_compName
     *            Name of the component that generated this log.
     * @param L_isMail
     *            Whether this log is message event or not.
     * @param L_contextID
     *            Context ID for this log, usually used to identify and refer
     *            the log.
     * @param L_logValue
     *            Additional log information, such as error codes <br>
     * @param L_Group_ID
     *            Mailbox's Group Id
     * @param L_inputMediaType
     *            the media type input to MMS Client
     * @param L_outputMediaType
     *            the media type output to MMS Client
     * @param L_msgClassValue
     *            Message class value
     * @param L_msgSize
     *            Message size
     * @param L_billingInfo
     *            Billing information
     * @param L_partyCharged
     *            Billing party
     * @param L_messageType
     *            m-Send-req,m-Retrieve-conf,m-Notification-ind, m-Delivery-Ind,
     *            m-Notify-resp,
     *            m-Acknowledge-ind,m-Read-orig-ind,m-Delivery-ack
     * @param L_incomingInterfaceID
     *            Interface ID
     * @param L_outgoingInterfaceID
     *            Interface ID
     * @param L_numberMCC
     *            no of Media content conversions
     * @param L_retailPrice
     *            retail price
     * @param L_eventType
     *            event information
     * @param L_chargingIndicator
     *            whether charging indicators is pre-paid or post-paid each with
     *            value yes or no
     */
    public TrafficInfo(String L_logName, String L_source, String L_destination, String L_transType, int L_port,
            int L_duration, int L_msgPriority, String L_UAProf, String L_compName, boolean L_isMail, long L_contextID,
            String L_logValue, int L_Group_ID, String L_inputMediaType, String L_outputMediaType,
            String L_msgClassValue, long L_msgSize, String L_billingInfo, String L_partyCharged,
            String L_messageType, String L_incomingInterfaceID, String L_outgoingInterfaceID, int L_numberMCC,
            float L_retailPrice, String L_eventType, String L_chargingIndicator) {
        // The long context ID is converted to its decimal string, then all values are passed
        // unchanged to the String-ID constructor.
        this(L_logName, L_source, L_destination, L_transType, L_port, L_duration, L_msgPriority, L_UAProf, L_compName,
                L_isMail, String.valueOf(L_contextID), L_logValue, L_Group_ID, L_inputMediaType, L_outputMediaType,
                L_msgClassValue, L_msgSize, L_billingInfo, L_partyCharged, L_messageType, L_incomingInterfaceID,
                L_outgoingInterfaceID, L_numberMCC, L_retailPrice, L_eventType, L_chargingIndicator);
    }

    /**
     * Master constructor with parameters, input parameters are: logName,
     * source, destination, transaction type,port, duration, message priority,
     * user agent profile, component name, is mail or not, context id, and log
     * value for additional information.
     * 
     * @param L_logName
     *            Name for this log.
     * @param L_source
     *            Source address.
     * @param L_destination
     *            Destination address.
     * @param L_transType
     *            Transaction type.
     * @param L_port
     *            Port.
     * @param L_duration
     *            Duration for this log.
     * @param L_msgPriority
     *            Message priority value.
     * @param L_UAProf
     *            UA Profile.
     * @param L_compName
     *            Name of the component that generated this log.
     * @param L_isMail
     *            Whether this log is message event or not.
     * @param L_contextID
     *            Context ID for this log, usually used to identify and refer
     *            the log.
     * @param L_logValue
     *            Additional log information, such as error codes <br>
     * @param L_Group_ID
     *            Mailbox's Group Id
     * @param L_inputMediaType
     *            the media type input to MMS Client
     * @param L_outputMediaType
     *            the media type output to MMS Client
     * @param L_msgClassValue
     *            Message class value
     * @param L_msgSize
     *            Message size
     * @param L_billingInfo
     *            Billing information
     * @param L_partyCharged
     *            Billing party
     * @param L_messageType
     *            m-Send-req,m-Retrieve-conf,m-Notification-ind, m-Delivery-Ind,
     *            m-Notify-resp,
     *            m-Acknowledge-ind,m-Read-orig-ind,m-Delivery-ack
     * @param L_incomingInterfaceID
     *            Interface ID
     * @param L_outgoingInterfaceID
     *            Interface ID
     * @param L_numberMCC
     *            no of Media content conversions
     * @param L_retailPrice
     *            retail price
     * @param L_eventType
     *            event information
     * @param L_chargingIndicator
     *            whether charging indicators is pre-paid or post-paid each with
     *            value yes or no
     */
    public TrafficInfo(String L_logName, String L_source, String L_destination, String L_transType, int L_port,
            int L_duration, int L_msgPriority, String L_UAProf, String L_compName, boolean L_isMail, String L_contextID,
            String L_logValue, int L_Group_ID, String L_inputMediaType, String L_outputMediaType,
            String L_msgClassValue, long L_msgSize, String L_billingInfo, String L_partyCharged,
            String L_messageType, String L_incomingInterfaceID, String L_outgoingInterfaceID, int L_numberMCC,
            float L_retailPrice, String L_eventType, String L_chargingIndicator) {
        // This is the constructor the other long-argument constructors delegate to. Every field is
        // taken exactly as passed, with no null-to-placeholder mapping.
        super(L_logName, L_logValue);
        source = L_source;
        destination = L_destination;
        transType = L_transType;
        port = L_port;
        duration = L_duration;
        msgPriority = L_msgPriority;
        UAProfType = L_UAProf;
        componentName = L_compName;
        isMail = L_isMail;
        contextID = L_contextID;
        messageGrpID = L_Group_ID;
        componentName = L_compName;
        inputMediaType = L_inputMediaType;
        outputMediaType = L_outputMediaType;
        msgClassVal = L_msgClassValue;
        msgSize = L_msgSize;
        billingInfo = L_billingInfo;
        partyCharged = L_partyCharged;
        messageType = L_messageType;
        incomingInterfaceID = L_incomingInterfaceID;
        outgoingInterfaceID = L_outgoingInterfaceID;
        retailPrice = L_retailPrice;
        no_MediaContentConv = L_numberMCC;
        eventType = L_eventType;
        chargingIndicator = L_chargingIndicator;
    }

    /**
     * Constructor with parameters, input parameters are: logName, source,
     * destination, transaction type,port, duration, message priority, user
     * agent profile, component name, is mail or not, context id, and log value
     * for additional information.
     * 
     * @param L_logName
     *            Name for this log.
     * @param L_source
     *            Source address.
     * @param L_destination
     *            Destination address.
     * @param L_transType
     *            Transaction type.
     * @param L_port
     *            Port.
     * @param L_duration
     *            Duration for this log.
     * @param L_msgPriority
     *            Message priority value.
     * @param L_UAProf
     *            UA Profile.
     * @param L_compName
     *            Name of the component that generated this log.
     * @param L_isMail
     *            Whether this log is message event or not.
     * @param L_contextID
     *            Context ID for this log, usually used to identify and
     *            distinguish logs.
     * @param L_logValue
     *            Additional log information, such as error codes <br>
     */
    public TrafficInfo(String L_logName, String L_source, String L_destination, String L_transType, int L_port,
            int L_duration, int L_msgPriority, String L_UAProf, String L_compName, boolean L_isMail,
            String L_contextID, String L_logValue) {

        // Only the first ten fields are set here. The group ID, sizes, counts and price stay 0,
        // not their -1 placeholders. The remaining strings stay null until a setter or toString()
        // fills the media types.
        super(L_logName, L_logValue);
        source = L_source;
        destination = L_destination;
        transType = L_transType;
        port = L_port;
        duration = L_duration;
        msgPriority = L_msgPriority;
        UAProfType = L_UAProf;
        componentName = L_compName;
        isMail = L_isMail;
        contextID = L_contextID;

    }

    /**
     * Get the version number of this API.
     * 
     * @return Version information for this API, in the format of <br>
     *         <code>
     *  &lt;emxver&gt;
     *      &lt;ln&gt;product name&lt;/ln&gt;
     *      &lt;vl&gt;product version&lt;/vl&gt;
     *      &lt;iv&gt;internal version&lt;/iv&gt;
     *  &lt;/emxver&gt;
     * 	</code>
     */
    @Override
    String getVersion() {
        return VERSION;
    }

    /**
     * Set the source address in TrafficInfo.
     * 
     * @param L_source
     *            Source address of the traffic.
     */
    public void setSourceAddr(String L_source) {
        source = L_source;
    }

    /**
     * Get the source address in TrafficInfo.
     * 
     * @return Source address of the traffic.
     */
    public String getSourceAddr() {
        return source;
    }

    /**
     * Set the destination address.
     * 
     * @param L_destination
     *            Destination address from TrafficInfo.
     */
    public void setDestAddr(String L_destination) {
        destination = L_destination;
    }

    /**
     * Get the destination address from TrafficInfo.
     * 
     * @return Destination address.
     */
    public String getDestAddr() {
        return destination;
    }

    /**
     * Set the transaction type for this traffic.
     * 
     * @param L_transType
     *            Transaction type.
     */
    public void setTransaction(String L_transType) {
        transType = L_transType;
    }

    /**
     * Get transaction type of this TrafficInfo.
     * 
     * @return Transaction type.
     */
    public String getTransaction() {
        return transType;
    }

    /**
     * Set the port information of this TrafficInfo.
     * 
     * @param L_port
     *            Port number.
     */
    public void setPort(int L_port) {
        port = L_port;
    }

    /**
     * Get the port information from TrafficInfo.
     * 
     * @return Port number.
     */
    public int getPort() {
        return port;
    }

    /**
     * Set the duration for this TrafficInfo.
     * 
     * @param L_duration
     *            Duration.
     */
    public void setDuration(int L_duration) {
        duration = L_duration;
    }

    /**
     * Get the duration in this TrafficInfo.
     * 
     * @return Duration of this TrafficInfo.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Set the message priority for this TrafficInfo.
     * 
     * @param L_msgPriority
     *            Message priority.
     */
    public void setMessagePriority(int L_msgPriority) {
        msgPriority = L_msgPriority;
    }

    /**
     * Get message priority from this TrafficInfo.
     * 
     * @return Message priority for this TrafficInfo.
     */
    public int getMessagePriority() {
        return msgPriority;
    }

    /**
     * Set the UA Profile information for this TrafficInfo.
     * 
     * @param L_UAProf
     *            UA profile information, such as UA type of the traffic.
     */
    public void setUAProf(String L_UAProf) {
        UAProfType = L_UAProf;
    }

    /**
     * Get UA Profile information from this TrafficInfo.
     * 
     * @return UA Profile information.
     */
    public String getUAProf() {
        return UAProfType;
    }

    /**
     * Set message group id information.
     * 
     * @param L_Group_ID
     *            Group id.
     */
    public void setMsgGrpID(int L_Group_ID) {
        messageGrpID = L_Group_ID;
    }

    /**
     * Get message group id information.
     * 
     * @return Group id for the message.
     */
    public int getMsgGrpID() {
        return messageGrpID;
    }

    /**
     * Set the component name for this TrafficInfo.
     * 
     * @param L_compName
     *            Component name
     */
    public void setComponentName(String L_compName) {
        componentName = L_compName;
    }

    /**
     * Get the component name from this TrafficInfo.
     * 
     * @return Component name.
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Set the flag to identify this TrafficInfo as a message event or not.
     * 
     * @param L_isMail
     *            true/false, true indicates that this TrafficInfo is a message
     *            event.
     */
    public void setMail(boolean L_isMail) {
        isMail = L_isMail;
    }

    /**
     * Get the value of the flag to identify this TrafficInfo is a message event
     * or not.
     * 
     * @return boolean value, true is mail, false is not mail.
     */
    public boolean isMail() {
        return isMail;
    }

    /**
     * Set the message type of this traffic, m-Send-req,m-Retrieve-conf,
     *            m-Notification-ind, m-Delivery-Ind,
     *            m-Notify-resp,m-Acknowledge-ind,m-Read-orig-ind,m-Delivery-ack
     * 
     * @param L_messageType
     *            Message type.
     */
    public void setMessageType(String L_messageType) {
        messageType = L_messageType;
    }

    /**
     * Get the message type of this traffic. m-Send-req,m-Retrieve-conf,
     * m-Notification-ind, m-Delivery-Ind,
     * m-Notify-resp,m-Acknowledge-ind,m-Read-orig-ind,m-Delivery-ack
     * 
     * @return Message type.
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Set the input media type of this traffic.
     * 
     * @param L_inputMediaType
     *            Input media type.
     */
    public void setInputMediaType(String L_inputMediaType) {
        // A null input is stored as NO_MEDIA_TYPE_INFO, so this field is never null after this
        // setter runs.
        if (null == L_inputMediaType) {
            inputMediaType = INVALID_CONTENT_TYPE;
        } else {
            inputMediaType = L_inputMediaType;
        }
    }

    /**
     * Get the input media type of this traffic.
     * 
     * @return Input media type.
     */
    public String getInputMediaType() {
        return inputMediaType;
    }

    /**
     * Set the output media type of this traffic.
     * 
     * @param L_outputMediaType
     *            Output media type.
     */
    public void setOutputMediaType(String L_outputMediaType) {

        // if null, set to Input Media Type (should be considered to be retrieved
        // media type)
        if (null == L_outputMediaType) {
            outputMediaType = inputMediaType;
        } else {
            outputMediaType = L_outputMediaType;
        }
    }

    /**
     * Get the output media type of this traffic.
     * 
     * @return Output media type.
     */
    public String getOutputMediaType() {
        return outputMediaType;
    }

    /**
     * Set the input/output media types of this traffic.
     * 
     * @param L_inputMediaType
     *            Input media types.
     * @param L_outputMediaType
     *            Output media types.
     * @throws NullPointerException
     *             When L_inputMediaType or L_outputMediaType is null.
     * @throws IllegalArgumentException
     *             When L_inputMediaType.length != L_outputMediaType.length.
     */
    public void setInputOutputMediaTypes(String[] L_inputMediaType, String[] L_outputMediaType)
            throws IllegalArgumentException, NullPointerException {

        // Both arrays must be non-null and of equal length. Otherwise nothing is changed and an
        // exception is thrown.
        if (null == L_inputMediaType || null == L_outputMediaType) {
            throw new NullPointerException("LER: TrafficInfo: None of the media types list is allowed to be null.");
        } else if (L_inputMediaType.length != L_outputMediaType.length) {
            throw new IllegalArgumentException("LER: TrafficInfo: The size of the input and output media types lists must be "
                    + "equal. ");
        } else {
            // Empty input entries must be replaced before outputs are formatted. Otherwise an
            // empty output entry would copy "" instead of NO_MEDIA_TYPE_INFO. Both helpers rewrite
            // the caller's arrays in place. Two empty arrays leave both fields as "".
            String[] CLInputMediaType = replaceEmptyMediaType(L_inputMediaType);
            String[] CLOutputMediaType = formatOutputMediaType(CLInputMediaType, L_outputMediaType);
            inputMediaType = convertMediaTypesToString(CLInputMediaType);
            outputMediaType = convertMediaTypesToString(CLOutputMediaType);

        }

    }

    /**
     * Set the message class value of this traffic.
     * 
     * @param L_msgClassValue
     *            Message class value.
     */
    public void setMsgClassValue(String L_msgClassValue) {
        msgClassVal = L_msgClassValue;
    }

    /**
     * Get the message class value of this traffic.
     * 
     * @return Message class value.
     */
    public String getMsgClassValue() {
        return msgClassVal;
    }

    /**
     * Set message size of this traffic.
     * 
     * @param L_msgSize
     *            Message size.
     */
    public void setMessageSize(long L_msgSize) {
        msgSize = L_msgSize;
    }

    /**
     * Get the message size of this traffic.
     * 
     * @return Message size.
     */
    public long getMessageSize() {
        return msgSize;
    }

    /**
     * Set the billing information of this traffic.
     * 
     * @param L_billingInfo
     *            Billing information.
     */
    public void setBillingInfo(String L_billingInfo) {
        billingInfo = L_billingInfo;
    }

    /**
     * Get the billing information of this traffic.
     * 
     * @return Billing information.
     */
    public String getBillingInfo() {
        return billingInfo;
    }

    /**
     * Set the party charged of this traffic.
     * 
     * @param L_partyCharged
     *            Party charged information.
     */
    public void setPartyCharged(String L_partyCharged) {
        partyCharged = L_partyCharged;
    }

    /**
     * Get the party charged of this traffic.
     * 
     * @return Party charged.
     */
    public String getPartyCharged() {
        return partyCharged;
    }

    /**
     * Set the incoming interface ID of this traffic.
     * 
     * @param L_incomingInterfaceID
     *            Incoming interface ID information.
     */
    public void setIncomingInterfaceID(String L_incomingInterfaceID) {
        incomingInterfaceID = L_incomingInterfaceID;
    }

    /**
     * Get the incoming interface ID of this traffic.
     * 
     * @return Incoming interface ID information.
     */
    public String getIncomingInterfaceID() {
        return incomingInterfaceID;
    }

    /**
     * Set the outgoing interface ID of this traffic.
     * 
     * @param L_outgoingInterfaceID
     *            Outgoing interface ID information.
     */
    public void setOutgoingInterfaceID(String L_outgoingInterfaceID) {
        outgoingInterfaceID = L_outgoingInterfaceID;
    }

    /**
     * Get the outgoing interface ID of this traffic.
     * 
     * @return Outgoing interface ID information.
     */
    public String getOutgoingInterfaceID() {
        return outgoingInterfaceID;
    }

    /**
     * Set the retail price of this traffic.
     * 
     * @param L_retailPrice
     *            Retail price.
     */
    public void setRetailPrice(float L_retailPrice) {
        retailPrice = L_retailPrice;
    }

    /**
     * Get the retail price of this traffic.
     * 
     * @return Retail price.
     */
    public float getRetailPrice() {
        return retailPrice;
    }

    /**
     * Set the event type of this traffic.
     * 
     * @param L_eventType
     *            Event type.
     */
    public void setEventType(String L_eventType) {
        eventType = L_eventType;
    }

    /**
     * Get the event type of this traffic.
     * 
     * @return Event type.
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Set the charging indicator of this traffic.
     * 
     * @param L_chargingIndicator
     *            Charging indicator.
     */
    public void setChargingIndicator(String L_chargingIndicator) {
        chargingIndicator = L_chargingIndicator;
    }

    /**
     * Get the charging indicator of this traffic.
     * 
     * @return Charging indicator.
     */
    public String getChargingIndicator() {
        return chargingIndicator;
    }

    /**
     * Set the no of media content conversions of this traffic.
     * 
     * @param L_numberMCC
     *            No of media conversions.
     */
    public void setNo_MediaContentConv(int L_numberMCC) {
        no_MediaContentConv = L_numberMCC;
    }

    /**
     * Get the no of media content conversions of this traffic.
     * 
     * @return No of media conversions.
     */
    public int getNo_MediaContentConv() {
        return no_MediaContentConv;
    }

    /**
     * Set the value of context id
     * 
     * @param L_contextID
     *            context ID
     */
    public void setContextID(String L_contextID) {
        contextID = L_contextID;
    }

    /**
     * Set the long type values for context id.
     * 
     * @param L_long_contextID
     *            Context ID.
     */
    public void setContextID(long L_long_contextID) {
        // For example, 42 is stored as "42", so getContextID() returns 42 again.
        contextID = String.valueOf(L_long_contextID);
    }

    /**
     * Get the string representation of the context id. After setContextID(long
     * L_contextID), it is needed to call getContextID() to get the context ID
     * value. Since client can retrieve a String value directly by calling
     * getStringContextID(), it is no need to call this getContextID() method.
     * 
     * @return Context ID.
     */
    public String getStringContextID() {
        return contextID;
    }

    /**
     * Get the long type values for context ID.
     * 
     * @return Context ID, or 0 if it is not a number.
     */
    public long getContextID() {
        // Any value that does not parse as a long gives 0, including null and the
        // NO_RECIPIENT_ID_INFO placeholder. A stored "0" therefore cannot be told apart from a
        // missing or non-numeric ID. Use getStringContextID() for the exact value.
        try {
            return Long.parseLong(contextID);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * If any element of the inputMediaTypes represents an empty string, it will
     * be replaced by NO_MEDIA_TYPE_INFO
     * 
     * @param inputMediaTypes
     *            Array of input media types.
     * @return Array of input media types with replaced value.
     */
    private String[] replaceEmptyMediaType(String[] inputMediaTypes) {
        // Only "" is replaced. Null entries are left as they are.
        int numberInputMediaTypes = inputMediaTypes.length;
        for (int i = 0; i < numberInputMediaTypes; i++) {
            if ("".equals(inputMediaTypes[i])) {
                inputMediaTypes[i] = INVALID_CONTENT_TYPE;
            }
        }
        return inputMediaTypes;
    }

    /**
     * If any elements of the outputMediaTypes represent an empty string or
     * NO_MEDIA_TYPE_INFO, it will be replaced by the corresponding element in
     * the inputMediaTypes array.
     * 
     * @param inputMediaTypes
     *            Array of input media types.
     * @param outputMediaTypes
     *            Array of output media types.
     * @return Array of output media types that replaced the value according to
     *         input media types' value.
     */
    private String[] formatOutputMediaType(String[] inputMediaTypes, String[] outputMediaTypes) {

        // The loop runs over the input length and indexes the output array with the same position.
        // The output array must therefore be at least as long as the input array. For example,
        // input {"image/jpeg"} with output {""} gives {"image/jpeg"}.
        int numberOfInput = inputMediaTypes.length;
        for (int i = 0; i < numberOfInput; i++) {
            if ("".equals(outputMediaTypes[i]) || outputMediaTypes[i].equals(INVALID_CONTENT_TYPE)) {
                outputMediaTypes[i] = inputMediaTypes[i];
            }

        }

        return outputMediaTypes;
    }

    /**
     * Adjust media types for the case in which input and output media types
     * (delimited with |) do not match in size Example : Input Media type :
     * image/x-png Output Media type : multipart/mixed Into Input Media type :
     * image/x-png | NO_MEDIA_TYPE_INFO Output Media type : multipart/mixed
     * 
     * @return inputMediaType The input media type which was adjusted.
     */
    private String adjustMediaType() {

        // When both lists are present, the shorter one is padded with NO_MEDIA_TYPE_INFO entries
        // until the two have the same number of entries. The output entries are then checked
        // against the input entries. For example, input "image/x-png" with output
        // "multipart/mixed|text/plain" gives input "image/x-png|NO_MEDIA_TYPE_INFO".
        if (null != inputMediaType && null != outputMediaType) {
            String delimter = "|";

            int numberInputTypes = numOfMediaTypes(inputMediaType, delimter);
            int numberOutputTypes = numOfMediaTypes(outputMediaType, delimter);

            if (numberInputTypes < numberOutputTypes) {

                for (int i = 0; i < numberOutputTypes - numberInputTypes; i++) {
                    inputMediaType = inputMediaType + delimter + INVALID_CONTENT_TYPE;
                }
            } else if (numberInputTypes > numberOutputTypes) {
                for (int i = 0; i < numberInputTypes - numberOutputTypes; i++) {
                    outputMediaType = outputMediaType + delimter + INVALID_CONTENT_TYPE;
                }
            }

            // Padding must happen first, so that validateOutputMediaTypes() sees two lists of
            // equal length. There, an empty or NO_MEDIA_TYPE_INFO output entry takes the input
            // entry in the same position.
            outputMediaType = validateOutputMediaTypes();

            return inputMediaType;
        } else if (null == inputMediaType) {
            inputMediaType = INVALID_CONTENT_TYPE;
        }
        if (null == outputMediaType) {
            outputMediaType = inputMediaType;
        }
        return inputMediaType;

    }

    /**
     * This method call formatOutputMediaType to be sure that no elements of
     * outputMediaType string is empty or NO_MEDIA_TYPE_INFO element, otherwise
     * will replaced it by the corresponding element in the input media type
     * array.
     * 
     * @return The array's elements of outputMediaType , delimited with | .
     */
    private String validateOutputMediaTypes() {

        String delimterToken = "|";
        String[] inputMediaTypesArray = convertStringToArray(inputMediaType, delimterToken);
        String[] outputMediaTypesArray = convertStringToArray(outputMediaType, delimterToken);

        return convertMediaTypesToString(formatOutputMediaType(inputMediaTypesArray, outputMediaTypesArray));

    }

    /**
     * 
     * @param inputMediaTypes
     *            string array of media types
     * @return Media types in a string delimited with |
     */
    private String convertMediaTypesToString(String[] inputMediaTypes) {
        // The entries are joined with "|" and no delimiter is added at the start or end. For
        // example, {"a","b"} gives "a|b" and an empty array gives "".
        String outputMediaTypes = "";
        for (int i = 0; i < inputMediaTypes.length; i++) {
            if (i == 0) {
                outputMediaTypes = outputMediaTypes + inputMediaTypes[i];
            } else {
                outputMediaTypes = outputMediaTypes + "|" + inputMediaTypes[i];
            }
        }
        return outputMediaTypes;
    }

    /**
     * Get log information in string format.
     * 
     * @return All the TrafficInfo information in string format.
     */
    @Override
    public String toString() {
        // The record is the LogInfo text followed by every traffic field in a fixed order, each
        // one followed by "~", including the last. Anything that parses this text depends on both
        // that order and the trailing separator, so only add fields at the end.
        StringBuilder buf = new StringBuilder(super.toString());
        // Fields are appended as they are stored, so a field never set by the 12-argument
        // constructor or a setter appears as "null" or 0 rather than as its NO_..._INFO
        // placeholder.
        buf.append(source);
        buf.append("~");
        buf.append(destination);
        buf.append("~");
        buf.append(transType);
        buf.append("~");
        buf.append(port);
        buf.append("~");
        buf.append(duration);
        buf.append("~");
        buf.append(msgPriority);
        buf.append("~");
        buf.append(UAProfType);
        buf.append("~");
        buf.append(messageGrpID);
        buf.append("~");
        buf.append(componentName);
        buf.append("~");
        buf.append(isMail);
        buf.append("~");
        buf.append(contextID);
        buf.append("~");
        // adjustMediaType() is called here for its side effects as well as its return value. It
        // pads and rewrites both inputMediaType and outputMediaType, so it must run before
        // outputMediaType is appended on the next line. Calling toString() therefore changes the
        // object's state.
        buf.append(adjustMediaType());
        buf.append("~");
        buf.append(outputMediaType);
        buf.append("~");
        buf.append(msgClassVal);
        buf.append("~");
        buf.append(msgSize);
        buf.append("~");
        buf.append(billingInfo);
        buf.append("~");
        buf.append(partyCharged);
        buf.append("~");
        buf.append(messageType);
        buf.append("~");
        buf.append(incomingInterfaceID);
        buf.append("~");
        buf.append(outgoingInterfaceID);
        buf.append("~");
        buf.append(retailPrice);
        buf.append("~");
        buf.append(no_MediaContentConv);
        buf.append("~");
        buf.append(eventType);
        buf.append("~");
        buf.append(chargingIndicator);
        buf.append("~");

        return buf.toString();
    }
}
