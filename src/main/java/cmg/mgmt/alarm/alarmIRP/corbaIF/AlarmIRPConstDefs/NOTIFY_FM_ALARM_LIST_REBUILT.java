/*
 * Single String constant x5, a value that ET_EQUIPMENT_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface NOTIFY_FM_ALARM_LIST_REBUILT {

    final static java.lang.String value = "x5";
}
