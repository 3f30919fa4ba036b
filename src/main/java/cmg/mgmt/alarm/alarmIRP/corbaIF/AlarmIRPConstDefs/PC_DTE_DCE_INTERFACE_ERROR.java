/*
 * Short constant 313; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DTE_DCE_INTERFACE_ERROR {

    final static short value = 313;
}
