package cmg.mgmt.alarm.alarmIRP;

/**
 * The number of active alarms per perceived severity, as get_alarm_count reports them.
 */
public class AlarmCountHolder
{
	private final int critical;
	private final int major;
	private final int minor;
	private final int warning;
	private final int cleared;
	private final int indeterminate;

	/**
	 * Arguments come in the order critical, major, minor, warning, cleared, indeterminate.
	 * Swapping two at a call site still compiles, because all of them are int.
	 */
	public AlarmCountHolder(int critical, int major, int minor, int warning, int cleared, int indeterminate)
	{
		this.critical = critical;
		this.major = major;
		this.minor = minor;
		this.warning = warning;
		this.cleared = cleared;
		this.indeterminate = indeterminate;
	}

	public int getCritical()
	{
		return critical;
	}

	public int getMajor()
	{
		return major;
	}

	public int getMinor()
	{
		return minor;
	}

	public int getWarning()
	{
		return warning;
	}

	public int getCleared()
	{
		return cleared;
	}

	public int getIndeterminate()
	{
		return indeterminate;
	}
}
