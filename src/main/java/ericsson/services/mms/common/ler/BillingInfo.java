package ericsson.services.mms.common.ler;

/** 
 * The BillingInfo class is a container used to transfer and store the transaction information 
 * made for billing purposes. LogInfo uses billing information from the entities needed for charging. 
 * The LogInfo encapsulates time stamp, Name, message Type, message size, MSISDN, message status and transaction Identifier.
 * 
 */  
public class BillingInfo extends LogInfo
{
	/**
	 * The token placeholders are returned unchanged by getVersion.
	 */
	private String VERSION = "<emxver><ln>LER Business Package</ln>"
			+ "<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	/**
	 * Represents the invalid message type.
	 */
	private static final String INVALID_MESSAGE_TYPE = "No_Message";
	/**
	 * Represents the invalid message size.
	 */
	private static final int INVALID_MESSAGE_SIZE = 0;
	/**
	 * Represents the invalid MSISDN information.
	 */
	private static final String INVALID_MSISDN = "0990990999";
	/**
	 * Represents the invalid message status.
	 */
	private static final String INVALID_MESSAGE_STATUS = "No_Message_Status";
	/**
	 * Represents the invalid Billing identification.
	 */
	private static final String INVALID_BILLING_ID = "No_Billing_ID";
	private String msgType;
	private int msgSize;
	private String phoneNum;
	private String msgStatus;
	private String billingID;
	/**
	 * Package-visible and not read here.
	 */
	String myName = "BILLINGINFO";
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	static final long serialVersionUID = -8533933554430889967L;

	/**
	 * <p>
	 * This is a default constructor for the billing information which represents the 
	 * transaction information for billing purposes. It creates a super type of information 
	 * concerning a billed transaction with its priority level set to warn.
	 * </p>
	 */
	public BillingInfo()
	{
		// The defaults are sentinel values: "No_Message", size 0, a fixed placeholder number,
		// "No_Message_Status" and "No_Billing_ID".
		this(AlarmInfo.ALARM_WARN, INVALID_MESSAGE_TYPE, INVALID_MESSAGE_SIZE, INVALID_MSISDN, INVALID_MESSAGE_STATUS, INVALID_BILLING_ID, "");
	}

	/**
	 * <p>
	 * This is a constructor for the billing information which represents the transaction billing 
	 * information.
	 * </p>
	 
	 * @param priority indicates the billing alarm priority, one of ALARM_CRITICAL, ALARM_MAJOR,
	 * ALARM_MINOR, ALARM_WARN, ALARM_CLEARED, or ALARM_UNDETERMINED.
	 * @param msgType identifies a full or unique description of the message type.
	 * @param msgSize  the message size in bytes.
	 * @param phoneNum Represents the Mobile Subscriber International ISDN/PSTN Number associated with the particular mobile station
	 * @param msgStatus Represents the Status of the Message
	 * @param billingID representing the unique identifier of the particular billed transaction.
	 * @param description provides details of a billing transaction.
	 */

	public BillingInfo (String priority, String msgType, int msgSize, String phoneNum, String msgStatus, String billingID, String description)
	{
		// Priority and description go to LogInfo, which also records the creation time.
		super(priority, description);
		this.msgType = msgType;
		// No range check is made; negative sizes are stored as given.
		this.msgSize = msgSize;
		// Stored as given, with no format check.
		this.phoneNum = phoneNum;
		this.msgStatus = msgStatus;
		this.billingID = billingID;
	}

	String getVersion()
	{
		return (this.VERSION);
	}


	/**
	 * <p>
	 * Sets the message type.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param msgType Represents a complete or short description of the message type.
	 */
	public void setMessageType(String msgType)
	{
		this.msgType = msgType;
	}

	/**
	 * <p>
	 * Gets the message type.
	 * This method is part of the public API.
	 * </p>
	 
	 * @return Returns a complete or short description of the message type
	 */
	public String getMessageType()
	{
		return msgType;
	}

	/**
	 * <p>
	 * Sets the Message size.
	 * This method is part of the public API.
	 * </p>
	 * @param msgSize Represents the message size in bytes.
	 */
	public void setMessageSize(int msgSize)
	{
		this.msgSize = msgSize;
	}

	/**
	 * <p>
	 * Gets the message size.
	 * This method is part of the public API.
	 * </p>
	 * @return Returns Message size in bytes
	 */
	public int getMessageSize()
	{
		return msgSize;
	}

	/**
	 * <p>
	 * Sets the MSISDN.
	 * This method is part of the public API
	 * </p>
	 
	 * @param phoneNum Represents the MSISDN
	 */	
	public void setMSISDN(String phoneNum)
	{
		this.phoneNum = phoneNum;
	}

	/**
	 * <p>
	 * Gets the MSISDN.
	 * This method is part of the public API
	 * </p>
	 
	 * @return Returns the MSISDN
	 */	
	public String getMSISDN()
	{
		return phoneNum;
	}

	/**
	 * <p>
	 * Sets the message status.
	 * This method is part of the public API.
	 * </p>
	 * @param msgStatus Represents the message status
	 */
	public void setMessageStatus(String msgStatus)
	{
		this.msgStatus = msgStatus;
	}

	/**
	 * <p>
	 * Gets the message status.
	 * This method is part of the public API.
	 * </p>
	 * @return the message status
	 */
	public String getMessageStatus()
	{
		return msgStatus;
	}

	/**
	 * <p>
	 * Sets the Billing ID.
	 * This method is part of the public API.
	 * </p>
	 
	 * @param billingID Represents the unique identifier of the particular billed transaction.
	 */
	public void setBillingID(String billingID)
	{
		this.billingID = billingID;
	}

	/**
	 * <p>
	 * Gets the Billing ID.
	 * This method is part of the public API.
	 * </p>
	 
	 * @return Returns the unique identifier of the particular billed transaction.
	 */
	public String getBillingID()
	{
		return billingID;
	}

	/**
	 * <p>
	 * Returns the string representation of the Billing object.
	 * This method is part of the public API.
	 * </p>
	 
	 * @return Returns the string representation of the Billing object
	 */
	public String toString()
	{
		// Fields come after the base text in a fixed order, each ending in '~'; parsers of this
		// string depend on that order.
		StringBuilder buid = new StringBuilder(super.toString());
		// A null field is written as the text "null".
		buid.append(msgType).append("~");
		buid.append(msgSize).append("~");
		buid.append(phoneNum).append("~");
		buid.append(msgStatus).append("~");
		buid.append(billingID).append("~");
		return (buid.toString());
	}
}
