/*
 * Single String constant x4, a value that NOTIFY_FM_CLEARED_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface ET_QUALITY_OF_SERVICE_ALARM {

    final static java.lang.String value = "x4";
}
