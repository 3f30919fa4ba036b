package ericsson.services.mms.common.pips.util;

/**
 * Holds a code and description plus an instance id shared by a trigger and its reset, so both
 * report under the same id.
 */
public class Alarm {
	private short alarmCode; // use constants from Manageable
	private String alarmDescription = "Default description";
	private int alarm_instance_id;

	/**
	 * @param alarmCode
	 *            code
	 * @param alarmDescription
	 *            describes the alarm
	 */
	public Alarm(short alarmCode, String alarmDescription) {
		this.alarmCode = alarmCode;
		this.alarmDescription = alarmDescription;
	}

	/**
	 * @return the alarm Code
	 */
	public	short getAlarmCode() {
		return alarmCode;
	}

	/**
	 * This Id identifies a <b> trigger and reset pair </b> .
	 * 
	 * @param alarmInstanceId
	 */
	public void setInstanceId(int alarmInstanceId) {
		// Set by assignAlarmPair to the same value on the trigger and the reset alarm; stays 0
		// until then.
		this.alarm_instance_id = alarmInstanceId;
	}

	/**
	 * @return the alarmDescription
	 */
	public	String getAlarmDescripion() {
		return alarmDescription;
	}


	public int  getAlarmInstanceId() {
		return alarm_instance_id;
	}
	
	@Override
	public	String toString() {
		return alarmCode
				+ " " + alarmDescription + " Instance number "
				+ alarm_instance_id;

	}

}
