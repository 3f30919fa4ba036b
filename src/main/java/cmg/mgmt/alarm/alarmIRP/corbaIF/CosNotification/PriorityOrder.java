/*
 * Exposes PriorityOrder as a short constant through the interface field value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface PriorityOrder 
{
  static final short value = (short)2;
}
