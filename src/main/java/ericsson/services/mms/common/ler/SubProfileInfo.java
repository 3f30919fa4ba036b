package ericsson.services.mms.common.ler;

/**
 * <p>
 * SubProfileInfo class implements logging a User profile changes.
 * The LogInfo encapsulates time stamp, Name, change type and subscriber.
 * </p>
 */
public class SubProfileInfo extends LogInfo
{
	/**
	 * Returned unchanged by getVersion.
	 */
	private String VERSION = "<emxver><ln>LER Business Package</ln>"
			+ "<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	/**
	 * Represents an add type is received
	 */
	public static final int TYPE_ADD = 1000;
	/**
	 * Represents an update type is received
	 */
	public static final int TYPE_UPDATE = 2000;
	/**
	 * Represents a remove type is received
	 */
	public static final int TYPE_REMOVE = 3000;
	/**
	 * Represents a get type is received
	 */
	public static final int TYPE_GET = 4000;
	/**
	 * Represents an invalid change type
	 */
	private static final int INVALID_CHANGE_TYPE = 0;
	/**
	 * Represents an invalid subscriber
	 */
	private static final String INVALID_SUBSCRIBER = "0990990999";
	private int changeType;
	private String subscriber;
	/**
	 * Package-visible and not read here.
	 */
	String myName = "SOSINFO";
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	static final long serialVersionUID = -892422120340508585L;

	/**
	 * <p>
	 * This is a default constructor for the Subscriber information data which represents a super type of information 
	 * for an event logged with its priority level set to warn.
	 * </p>
	 */
	public SubProfileInfo()
	{
		// Change type 0 matches no TYPE_ constant, so toString shows "invalid operator type".
		this(AlarmInfo.ALARM_WARN, INVALID_CHANGE_TYPE, INVALID_SUBSCRIBER, "");
	}

	/**
	 * <p>
	 * Constructor for the SubprofileInfo class. It creates a 
	 * super type of information concerning the changed subscriber profile.
	 * </p>
	 * @param priority the event priority, set to one of these values ALARM_CRITICAL, ALARM_MAJOR, ALARM_MINOR, 
	 * ALARM_WARN, ALARM_CLEARED, and ALARM_UNDETERMINED.
	 * @param changeType an integer value that corresponds to the changes made to an entity.
	 * @param subscriber the subscriber identification which maps the change to the profile.
	 * @param description a comment detailing the nature of the logged message.
	 */
	public SubProfileInfo(String priority, int changeType, String subscriber, String description)
	{
		super(priority, description);
		// Any int is accepted; values outside the TYPE_ constants only show up through
		// getStringChangeType.
		this.changeType = changeType;
		this.subscriber = subscriber;
	}

	String getVersion()
	{
		return (this.VERSION);
	}


	/**
	 * Sets the Change type.
	 * This method is part of the public API.
	 * @param changeType defines an integer indicating the nature of the change being made to the system.
	 */
	public void setChangeType(int changeType)
	{
		this.changeType = changeType;
	}

	/**
	 * Gets the Change type.
	 * This method is part of the public API.
	 * @return An integer identifying the type of the change made in the system to the profile.
	 */
	public int getChangeType()
	{
		return changeType;
	}

	/**
	 * Sets the Subscriber.
	 * This method is part of the public API.
	 * @param subscriber the subscriber identification which maps the change to the profile.
	 */
	public void setSubscriber(String subscriber)
	{
		this.subscriber = subscriber;
	}

	/**
	 * Gets the Subscriber.
	 * This method is part of the public API.
	 * @return The subscriber identification which maps the change to the profile.
	 */
	public String getSubscriber()
	{
		return subscriber;
	}

	String getStringChangeType()
	{
		// Maps the TYPE_ codes (1000–4000) to words; any other value falls to the default text.
		switch (changeType)
		{
			case TYPE_ADD:
				return "add";
			case TYPE_UPDATE:
				return "update";
			case TYPE_REMOVE:
				return "remove";
			case TYPE_GET:
				return "get";
			default:
				return "invalid operator type";
		}
	}
	
	/**
	 * <p>
	 * Returns the string representation of the SubProfile object.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return A string representing the change type along with the subscriber.
	 */
	public String toString()
	{
		StringBuilder buid = new StringBuilder(super.toString());
		// Writes the word form of the change type, not the number, so the numeric code is not in
		// the text.
		buid.append(this.getStringChangeType()).append("~");
		buid.append(subscriber).append("~");
		return (buid.toString());
	}
}
