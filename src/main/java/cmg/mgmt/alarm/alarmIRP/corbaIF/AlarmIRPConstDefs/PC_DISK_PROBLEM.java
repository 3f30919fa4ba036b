/*
 * Short constant 508, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DISK_PROBLEM {

    final static short value = 508;
}
