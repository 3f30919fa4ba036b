/*
 * Defines the short constant 1 as an interface field, which is implicitly public, static and
 * final.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface FifoOrder 
{
	final short value = (short)1;
}
