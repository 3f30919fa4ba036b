package cmg.runtime.engine.session;

import cmg.util.expirywatcher.ExpiryListener;

/**
 * The interface defines the session operations. The only purpose of the
 * interface is to make the container requests look a little bit cleared.
 */
public abstract interface SessionsCollection
{

  /**
   * The method removes all elements from the container. It is up to the
   * implementation to validate the operation.
   * 
   * @throws SessionOperationException <br>
   *           The operation of removing for some reason has failed.
   */
  public abstract void clear() throws SessionOperationException;


  /**
   * The method tries to read a session information for a thread.
   * 
   * @param sessionID is the key by which to be fetched the session information.
   * @return the session data fetched from the container or null if such data
   *         doesn't exist.
   * @throws SessionOperationException <br>
   *           The fetchein of the session has failed.
   */
  public abstract SessionData find(String sessionID) throws SessionOperationException;


  /**
   * The method tries to update a session.
   * 
   * @param transaction
   * @param data is the data describing the session
   * @return the session data after the update.
   * @throws SessionOperationException <br>
   *           The updating of the session has failed.
   */
  public abstract SessionData update(Object transaction, SessionData data) throws SessionOperationException;


  /**
   * The method tries to register a session.
   * 
   * @param transaction
   * @param data is the data describing the session
   * @return the session data after the update.
   * @throws SessionOperationException <br>
   *           The registration of the session has failed.
   */
  public abstract SessionData insert(Object transaction, final SessionData data) throws SessionOperationException;


  /**
   * The method tries to remove a session by its id. It is up to the
   * implementation to validate the operation.
   * 
   * @param transaction
   * @param data
   * @return true if the session is removed.
   * @throws SessionOperationException <br>
   *           The operation of removing for some reason has failed.
   */
  public abstract boolean remove(Object transaction, SessionData data) throws SessionOperationException;


  /**
   * The method tries to remove a session by its id. It is up to the
   * implementation to validate the operation.
   * 
   * @param sessionKey is the key of the session
   * @return true if the session was removed, false if it was not found.
   * @throws SessionOperationException <br>
   *           The operation of removing for some reason has failed.
   */
  public abstract boolean remove(String sessionKey) throws SessionOperationException;


  /**
   * The method tries to remove all session by host. It is not mandatory that it
   * will not be removed or that it has been removed. It is up to the
   * implementation to validate the operation.
   * 
   * @param originHost is the host by which the sessions can be removed.
   * @return the number of removed sessions.
   * @throws SessionOperationException <br>
   *           The operation of removing for some reason has failed.
   */
  public abstract int removeFromHost(String originHost) throws SessionOperationException;


  /**
   * The method tries to remove all session by configuration. It is up to the
   * implementation to validate the operation.
   * 
   * @param configID is the configuration by which the sessions can be removed.
   * @return the number of removed sessions.
   * @throws SessionOperationException <br>
   *           The operation of removing for some reason has failed.
   */
  public abstract int removeFromConfig(String configID) throws SessionOperationException;


  /**
   * Tries to get number of sessions hold in the pool.
   * 
   * @param activityID - the id of which the sessions must be counted.
   * @return the number of sessions in the pool.
   * @throws SessionOperationException <br>
   *           The method call fails for some reason.
   */
  public abstract Long getSize(String activityID) throws SessionOperationException;


  /**
   * The method is used to open a transaction with the container. It is used
   * mostly in the scenarios, where a more than one operation should be done by
   * a single component with the session container.
   * 
   * @return the transaction id that was started.
   * @throws SessionOperationException <br>
   *           An exception has occurred during the operation.
   */
  public abstract Object beginTransaction() throws SessionOperationException;


  /**
   * The method tries to commit the changes done within a transaction with given
   * id.
   * 
   * @param transactionID is the id of the transaction that has to be committed.
   * @throws SessionOperationException <br>
   *           An exception has occurred during the operation.
   */
  public abstract void commitTransaction(Object transactionID) throws SessionOperationException;


  /**
   * The method tries to roll back the changes done within a transaction with
   * given id.
   * 
   * @param transactionID is the id of the transaction that has to be undone.
   * @throws SessionOperationException <br>
   *           An exception has occurred during the operation.
   */
  public abstract void rollbackTransaction(Object transactionID) throws SessionOperationException;


  /**
   * The method closes all resources, background threads or such that the
   * container has used to make the work with it thread and dedicated to the
   * container.
   */
  public abstract void terminate();


  /**
   * The routine notifies the administratotors about the problem in accessing a
   * data source.
   * 
   * @param reason the reason for rasing the notification.
   */
  void raise(String reason);


  /**
   * The method clears the notification raised for a failed session operation.
   */
  void cease();


  /**
   * Adds a session expiry lisnter.
   */
  void addListener(ExpiryListener listener);


  /**
   * Sets the session expiry.
   */
  void setExpiry(String sessionID, long timeoutTime);
}
