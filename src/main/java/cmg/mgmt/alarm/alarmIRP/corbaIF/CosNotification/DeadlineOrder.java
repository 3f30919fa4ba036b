/*
 * Interface holding one short constant, value, equal to 3.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface DeadlineOrder {
  public static final short value = (short)3;
}
