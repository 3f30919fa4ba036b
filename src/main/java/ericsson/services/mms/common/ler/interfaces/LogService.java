package ericsson.services.mms.common.ler.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote logging entry points, one pair per log type; every call can fail with RemoteException, so
 * callers must handle transport failure separately from the log content.
 */
public interface LogService
extends Remote {
  /**
   * Each log type takes either a prepared Loggable, which must be Serializable to cross RMI, or
   * three plain strings.
   */
  void alarmLog(Loggable unknown) throws RemoteException;

  void alarmLog(String component,  String csUser, String message)
  throws RemoteException;

  void trafficLog(Loggable unknown) throws RemoteException;

  void trafficLog(String component,  String csUser, String message)
  throws RemoteException;

  void operatorLog(Loggable unknown) throws RemoteException;

  void operatorLog(String component,  String csUser, String message)
  throws RemoteException;

  void eventLog(Loggable unknown) throws RemoteException;

  void eventLog(String component,  String csUser, String message)
  throws RemoteException;

  void subProfileLog(Loggable unknown) throws RemoteException;

  void subProfileLog(String component,  String csUser, String message)
  throws RemoteException;

  /**
   * Writes information in the Billing log.
   *
   * @param unknown object that implements Loggable interface
   * and will be passed to Billing Log
   * @throws RemoteException when remote exception occurs
   */

  void billingLog(Loggable unknown) throws RemoteException;

  void billingLog(String component,  String csUser, String message)
  throws RemoteException;

}
