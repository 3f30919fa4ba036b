/*
 * Short constant 507, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COMBINER_PROBLEM {

    final static short value = 507;
}
