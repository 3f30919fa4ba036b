package ericsson.services.mms.common.ler;

/**
 * <p>
 * The AlarmInfo class is a container for holding all information related to an alarm.
 * It encapsulates a variable of type long for holding the alarm ID for a particular
 * entity. The LogInfo encapsulates the time stamp, name, alarm priority
 * category, and a message describing the alarm's characteristics.
 * </p>
 * 
 */
public class AlarmInfo extends LogInfo
{
	/**
	 * The token placeholders are returned as is by getVersion; nothing in this class fills them
	 * in.
	 */
	private String VERSION = "<emxver><ln>LER Business Package</ln>"
			+ "<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	/**
	 * The alarm priority when the alarm is critical.
	 */
	public static final String ALARM_CRITICAL = "CRITICAL";
	/**
	 * The alarm priority when the alarm severity is major.
	 */
	public static final String ALARM_MAJOR = "MAJOR";
	/**
	 * The alarm priority when the alarm severity is minor.
	 */
	public static final String ALARM_MINOR = "MINOR";
	/**
	 * The alarm priority when the alarm severity is warn.
	 */
	public static final String ALARM_WARN = "WARN";
	/**
	 * The alarm priority when the alarm severity is cleared.
	 */
	public static final String ALARM_CLEARED = "CLEARED";
	/**
	 * The alarm priority when the alarm severity is undetermined.
	 */
	public static final String ALARM_UNDETERMINED = "UNDETERMINED";
	/**
	 * Represents the invalid alarm code
	 */
	private static final long INVALID_ALARM_CODE = -1;
	/**
	 * Holds INVALID_ALARM_CODE (-1) when created by the default constructor.
	 */
	private long alarmID;
	/**
	 * Package-visible and not read here; it shadows any same-named field in a subclass.
	 */
	String myName = "ALARMINFO";
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	static final long serialVersionUID = -2034051632388365539L;

	/**
	 * <p>
	 * Default constructor for the AlarmInfo object. It creates an alarm with default parameters 
	 * related to the alarm.
	 * </p>
	 */
	public AlarmInfo()
	{
		// Defaults to WARN priority, an alarm ID of -1 and an empty description.
		this(ALARM_WARN, INVALID_ALARM_CODE, "");
	}

	/**
	 * <p>
	 * Constructor for the AlarmInfo object. It creates an alarm.
	 * <p>
	 * 
	 * @param alarmPriority one of the values ALARM_CRITICAL, ALARM_MAJOR, 
	 * ALARM_MINOR, ALARM_WARN, ALARM_CLEARED, and ALARM_UNDETERMINED.
	 * @param alarmID Represents the Unique identifier of the current alarm instance.
	 * @param description Represents the Description of the alarm.
	 */
	public AlarmInfo(String alarmPriority, long alarmID, String description)
	{
		// The LogInfo constructor also stamps the creation time.
		super(alarmPriority, description);
		this.alarmID = alarmID;
	}

	String getVersion()
	{
		return(this.VERSION);
	}


	/**
	 * <p>
	 * Sets the alarm identification.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param alarmID Represents the unique identifier of the alarm instance in the system.
	 */
	public void setAlarmID(long alarmID)
	{
		this.alarmID = alarmID;
	}

	/**
	 * <p>
	 * Gets the alarm identification.This method is part of the public API.
	 * </p>
	 * @return  Returns the unique identifier of the alarm instance in the system.
	 */
	public long getAlarmID()
	{
		return alarmID;
	}

	/**
	 * <p>
	 * Returns the string representation of the alarm object.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return The string representation of the alarm object
	 */
	public String toString()
	{
		StringBuilder buid = new StringBuilder(super.toString());
		// Appends after the base "name#priority#description#time~" part, for example "...~42~" for
		// ID 42.
		buid.append(alarmID).append("~");
		return(buid.toString());
	}
}
