/*
 * Defines the short constant 4 as an interface field, which is implicitly static and final.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface LifoOrder 
{
	final short value = (short)4;
}
