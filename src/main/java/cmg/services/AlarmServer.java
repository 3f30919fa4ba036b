/*
 * Remote contract of the alarm server node, covering start and stop control and acknowledging,
 * ceasing and listing active alarms, with every method throwing RemoteException for remote
 * callers.
 */
package cmg.services;

import cmg.mgmt.alarm.Alarm;

import java.rmi.RemoteException;
import java.util.List;

public interface AlarmServer extends Node {

    public void start() throws RemoteException, PermissionException;
    /**
     * The flag is forwarded unchanged to the alarm handler's terminate in AlarmServerImpl.
     */
    public void stop(boolean restart) throws RemoteException, PermissionException;
    public void acknowledgeAlarm(int id, String comment) throws RemoteException;
    public void ceaseAlarm(Alarm alarm, String comment) throws RemoteException;
    public List<Alarm> getActiveAlarmList() throws RemoteException;

}
