/*
 * Holds the property name string OrderPolicy as a constant.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface OrderPolicy 
{
  static final String value = "OrderPolicy";
}
