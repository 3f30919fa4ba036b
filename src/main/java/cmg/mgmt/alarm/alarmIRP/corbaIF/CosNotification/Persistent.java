/*
 * Exposes Persistent as a short constant through the interface field value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface Persistent 
{
  static final short value = (short)1;
}
