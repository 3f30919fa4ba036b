/*
 * Holds the short code 1 that marks an alarm as acknowledged.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public abstract interface ACK_STATE_ACKNOWLEDGED {
  public static final short value = 1;
}
