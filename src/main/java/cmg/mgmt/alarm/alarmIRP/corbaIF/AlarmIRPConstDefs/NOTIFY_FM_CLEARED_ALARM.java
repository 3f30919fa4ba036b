/*
 * Single String constant x4, a value that ET_QUALITY_OF_SERVICE_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface NOTIFY_FM_CLEARED_ALARM {

    final static java.lang.String value = "x4";
}
