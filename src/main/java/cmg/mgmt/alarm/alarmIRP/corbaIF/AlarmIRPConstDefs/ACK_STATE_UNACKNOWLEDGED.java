/*
 * Holds the short code 2 that marks an alarm as unacknowledged.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public abstract interface ACK_STATE_UNACKNOWLEDGED {
  public static final short value = 2;
}
