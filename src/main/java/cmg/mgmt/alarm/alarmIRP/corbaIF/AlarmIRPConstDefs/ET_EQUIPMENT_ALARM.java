/*
 * Single String constant x5, a value that NOTIFY_FM_ALARM_LIST_REBUILT also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface ET_EQUIPMENT_ALARM {

    final static java.lang.String value = "x5";
}
