package ericsson.services.mms.common.pips.util;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.util.HashMap;
import java.util.Map;

/**
 * The map itself holds each handle's state, "1" active or "0" cleared; a handle is known only once
 * it has an entry.
 */
public class AlarmKeeper extends HashMap<String, String> {
	private static final long serialVersionUID = 3351331741212808837L;

	/**
	 * Static, so instance ids are counted per alarm code across every keeper in the process, not
	 * per keeper.
	 */
	private static Map<Short, Integer> alarmIdBroker = new HashMap<Short, Integer>();

	private static final String ALARM_CLEARED = "0";
	private static final String ALARM_ACTIVE = "1";
	private HashMap<String, Alarm> triggerAlarms = new HashMap<String, Alarm>();
	private HashMap<String, Alarm> resetAlarms = new HashMap<String, Alarm>();
	private HashMap<String, Integer> hm_alarmHandle_to_alarmInstanceId = new HashMap<String, Integer>();

	/**
	 * Trigger an alarm.
	 * 
	 * @return true if alarm was raised, alarm could already be triggerd
	 * 
	 */

	public boolean triggerAlarm(String alarmHandle, short alarmCode,
			String alarmDescription) {
		// A new handle gets its instance id once and starts cleared, so the first call below
		// raises it.
		if (!this.containsKey(alarmHandle)) {
			hm_alarmHandle_to_alarmInstanceId.put(alarmHandle,
					getAlarmId(alarmCode));
			this.put(alarmHandle, ALARM_CLEARED);
		}
		// Only a cleared handle is raised; a second trigger without a reset returns false and
		// sends nothing.
		if (ALARM_CLEARED.equals(this.get(alarmHandle))) {

			int currentInstanceId = 0;
			this.put(alarmHandle, ALARM_ACTIVE);
			try {
				// Unboxing a missing id would throw; falling back to 0 keeps the fault report
				// going.
				currentInstanceId = hm_alarmHandle_to_alarmInstanceId
						.get(alarmHandle);
			} catch (Exception e) {
				currentInstanceId = 0;
			}
			sendFault(alarmCode, currentInstanceId, alarmDescription, 
					System.currentTimeMillis());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Trigger an alarm with out the danger of specifying the wrong alarms.
	 * Before you can use this method one have to create alarm pairs. see
	 * {@link #assignAlarmPair}
	 * 
	 * @return true if alarm was raised, alarm could already be triggerd
	 */

	public boolean triggerAlarm(String alarmHandle) {
		// An unknown handle is never added here, unlike the three-argument form; it returns false.
		if (this.containsKey(alarmHandle)
				&& ALARM_CLEARED.equals(this.get(alarmHandle))) {
			Alarm myAlarm = triggerAlarms.get(alarmHandle);
			// The state flips even when no pair exists, so the call still returns true without
			// sending a fault.
			this.put(alarmHandle, ALARM_ACTIVE);
			// no pair assigned when the handle was added by the three-argument methods
			if (null != myAlarm) {
			sendFault(myAlarm.getAlarmCode(), myAlarm.getAlarmInstanceId(),
					myAlarm.getAlarmDescripion(), System.currentTimeMillis());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Trigger an alarm with out the danger of specifying the wrong alarms.
	 * Before you can use this method one have to create alarm pairs. see
	 * {@link #assignAlarmPair}
	 * 
	 * @return true if alarm was raised, alarm could already be triggerd
	 */

	public boolean triggerAlarm(long alarmHandle) {
		return triggerAlarm(String.valueOf(alarmHandle));

	}

	/**
	 * Reset an alarm with out the danger of specifying the wrong alarms.
	 * Before you can use this method one have to create alarm pairs. see
	 * {@link #assignAlarmPair}
	 * 
	 * @return true if alarm was reset , Alarm could already be reset.
	 */

	public boolean resetAlarm(String alarmHandle) {
		if (this.containsKey(alarmHandle)
				&& ALARM_ACTIVE.equals(this.get(alarmHandle))) {
			// The fault is sent before the state is cleared; if sendFault throws, the handle stays
			// active.
			Alarm myAlarm = resetAlarms.get(alarmHandle);
			if (null !=myAlarm) { 
		// should never happen
			sendFault(myAlarm.getAlarmCode(), myAlarm.getAlarmInstanceId(),
					myAlarm.getAlarmDescripion(), System.currentTimeMillis());
			}
			this.put(alarmHandle, ALARM_CLEARED); 
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reset an alarm with out the danger of specifying the wrong alarms. Before
	 * you can use this method one have to create alarm pairs. see
	 * {@link #assignAlarmPair}
	 * 
	 * @return true if alarm was reset, alarm could already be reset.
	 */

	public boolean resetAlarm(long alarmHandle) {

		return resetAlarm(String.valueOf(alarmHandle));
	}

	/**
	 * Reset an alarm.
	 * 
	 * @return true if alarm was reset , Alarm could already be reset.
	 */
	
	public boolean resetAlarm(String alarmHandle, short alarmCode,
			String alarmDescription) {
		// Resetting an unknown handle registers it as cleared, uses up an instance id, and returns
		// false.
		if (!this.containsKey(alarmHandle)) {
			hm_alarmHandle_to_alarmInstanceId.put(alarmHandle,
					getAlarmId(alarmCode));
			this.put(alarmHandle, ALARM_CLEARED);
		}
		
		if (ALARM_ACTIVE.equals(this.get(alarmHandle))) {
			int currentInstanceId = 0;
			
			this.put(alarmHandle, ALARM_CLEARED);
			try {
				currentInstanceId = hm_alarmHandle_to_alarmInstanceId
						.get(alarmHandle);
			} catch (Exception e) {
				currentInstanceId = 0;
			}

			sendFault(alarmCode, currentInstanceId, alarmDescription, 
					System.currentTimeMillis());

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hands out the next instance ID for the given alarm code.
	 * 
	 * @param alarmCode
	 * @return currentAlarmId
	 */
	private int getAlarmId(short alarmCode) {
		// The first request for a code yields 0, later ones 1, 2, and so on; e.g. three handles
		// for code 260 get 0, 1, 2.
		int currentAlarmId=0;
		
		// No synchronization guards the shared static map, so callers on several threads can get
		// the same id.
		if (alarmIdBroker.get(alarmCode) != null) {
			try {
				currentAlarmId = (alarmIdBroker.get(alarmCode));
				currentAlarmId++;
			} catch (Exception e) {
				System.out.println("AlarmKeeper: This should not happen. But is not fatal.");
			}
		}		 
		alarmIdBroker.put(alarmCode, currentAlarmId);
		return currentAlarmId;
	}

	/**
	 * An alarm pair is a trigger and there according reset alarm. This method
	 * adds an alarm pair to the alarm keeper. Having added an alarm pair, the
	 * trigger and reset alams can be {@linkplain #resetAlarm(long) resed} or
	 * {@linkplain #triggerAlarm(long) triggerd} by specifying the alarm handle.
	 * 
	 * @param trigger
	 * @param reset
	 * @param alarmHandle
	 */
	
	public void assignAlarmPair(Alarm trigger, Alarm reset, String alarmHandle) {
		// The id is drawn from the trigger's code only; the reset alarm shares it rather than
		// taking one of its own.
		int alarm_id = getAlarmId(trigger.getAlarmCode());
		trigger.setInstanceId(alarm_id);
		reset.setInstanceId(alarm_id);
		triggerAlarms.put(alarmHandle, trigger);
		resetAlarms.put(alarmHandle, reset);
		// Reassigning a handle overwrites its pair and forces the state back to cleared, even if
		// it was active.
		this.put(alarmHandle, ALARM_CLEARED);
	}

	public boolean isAlarmTriggered(String alarmHandle) {
		if (!this.containsKey(alarmHandle)) {
			return false;
		}

		else if (ALARM_ACTIVE.equals(this.get(alarmHandle))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Implement this method in order to use different way of reporting faults
	 * to the fault handling system.
	 * 
	 * @param alarmCode
	 * @param alarmDescription
	 *            , further information about the fault, included in the alarm.
	 */
	protected void sendFault(short alarmCode, int currentInstanceId,
			String alarmDescription,  long timestamp) {
		// Only these eight codes, matching the Manageable constants, map to named notifications;
		// every other code falls back to the general wrapper error. The instance id and timestamp
		// are not passed on.
		if	(alarmCode == 260) Services.notify(NotificationId.getNotificationId("ALARM_CHARGING_ERR"), alarmDescription);
		else if (alarmCode == 261) Services.notify(NotificationId.getNotificationId("ALARM_CHARGING_CLEAR"), alarmDescription);
		else if (alarmCode == 1024) Services.notify(NotificationId.getNotificationId("ALARM_CONFIG_ERR"), alarmDescription);
		else if (alarmCode == 1025) Services.notify(NotificationId.getNotificationId("ALARM_CONFIG_CLEAR"), alarmDescription);
		else if (alarmCode == 272) Services.notify(NotificationId.getNotificationId("ALARM_EXTERNALSYS_ERR"), alarmDescription);
		else if (alarmCode == 273) Services.notify(NotificationId.getNotificationId("ALARM_EXTERNALSYS_CLEAR"), alarmDescription);
		else if (alarmCode == 1026) Services.notify(NotificationId.getNotificationId("ALARM_GENERAL_ERR"), alarmDescription);
		else if (alarmCode == 1027) Services.notify(NotificationId.getNotificationId("ALARM_GENERAL_CLEAR"), alarmDescription);
		else
			Services.notify(NotificationId.getNotificationId("MODULE_WRAPPER_ERROR"), alarmDescription);
	}
	
	/**
	 * Shows the last instance id given out for each alarm code.
	 */
	public String alarmHashMap() {
		return alarmIdBroker.toString();
	}
}
