/*
 * Declares the two operations that a push consumer servant implements and that remote callers
 * invoke.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PushConsumerOperations 
{
void push(org.omg.CORBA.Any data)
    throws Disconnected;

void disconnect_push_consumer();

}
