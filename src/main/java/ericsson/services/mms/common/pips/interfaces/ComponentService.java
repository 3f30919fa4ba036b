package ericsson.services.mms.common.pips.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Methods exported by a component to control it.
 */

public interface ComponentService
extends Remote {
  /**
   * @return current status of a component
   * @throws RemoteException in case of RMI problems
   */
  Object getStatus() throws RemoteException;

  /**
   * Stops component
   * @throws RemoteException in case of RMI problems
   */
  void stop() throws RemoteException;

  /**
   * Shuts the component down
   * @param message string describing reason of a halt
   * @throws RemoteException in case of RMI problems
   */
  void shutdown(String message) throws RemoteException;
}
