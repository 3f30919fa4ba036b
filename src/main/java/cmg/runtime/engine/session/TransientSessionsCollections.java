/*
 * Keeps sessions in a concurrent map keyed by session id, so the collection lives only in process
 * memory. Transactions are no-ops: beginTransaction hands back null and commit or rollback do
 * nothing, so each insert, update or remove takes effect at once. Expiry times are handed to an
 * expiry watcher, and expires drops the matching entry from the map.
 */
package cmg.runtime.engine.session;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExtendedExpiryWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages transient sessions, that exists onlyin configuration's memory.
 * The data is accessed throught a simple hashmap; an expiry watcher removes
 * expired sessions.
 */
public class TransientSessionsCollections implements SessionsCollection, ExpiryListener
{

  /**
   * Shared by every method; ConcurrentHashMap lets removeFromHost delete entries while iterating
   * the values, and a null session id throws here.
   */
  private Map<String, SessionData> sessions = new ConcurrentHashMap<String, SessionData>();
  private final ExtendedExpiryWatcher<SessionExpirable> myWatcher = new ExtendedExpiryWatcher<SessionExpirable>();


  @Override
  public SessionData find(String sessionID)
  {
    return sessions.get(sessionID);
  }


  @Override
  public boolean remove(Object transaction, SessionData data)
  {
    // Detaches the removed session from its parent, looked up by the related session id, so it
    // does not stay listed under a stored parent.
    SessionData removedData = sessions.remove(data.getId());
    if (data.getRelatedSessionID() != null)
    {
      SessionData parent = sessions.get(data.getRelatedSessionID());
      if (parent != null)
        parent.removeSubsession(data);
    }
    return null != removedData;
  }


  @Override
  public boolean remove(String sessionKey)
  {
    return null != sessions.remove(sessionKey);
  }


  @Override
  public int removeFromHost(String originHost)
  {
    int count = 0;
    for (SessionData data : sessions.values())
    {
      if (originHost.equals(data.getOriginHost()))
      {
        // Counts only removals that actually took an entry, since another thread may have removed
        // it between the iteration and this call.
        boolean removed = null != sessions.remove(data.getId());
        if (removed)
          count++;
      }
    }
    return count;
  }


  @Override
  public void clear()
  {
    sessions.clear();
  }


  @Override
  public Object beginTransaction()
  {
    // No transaction object exists here; callers pass this null back into insert, update, remove,
    // commit and rollback, which ignore it.
    return null;
  }


  @Override
  public void rollbackTransaction(Object transactionID)
  {
  }


  @Override
  public void commitTransaction(Object transactionID)
  {
  }


  @Override
  public void terminate()
  {
    myWatcher.terminate();
  }


  public List<SessionData> readAhead(int waitpoke)
  {
    List<SessionData> sessionList = new ArrayList<SessionData>();
    for (SessionData data : sessions.values())
    {
      // Picks sessions due within waitpoke milliseconds: with now at 1000 and waitpoke 500, a
      // timeout of 1400 is included and 1500 is not.
      if (data.getTimeoutTime() < System.currentTimeMillis() + waitpoke)
      {
        sessionList.add(data);
      }
    }
    return sessionList;
  }


  @Override
  public int removeFromConfig(String configID) throws SessionOperationException
  {
    // The configID is not consulted: every stored session is dropped, and the count is the map
    // size just before clearing.
    int count = sessions.size();
    sessions.clear();
    return count;
  }


  @Override
  public SessionData update(Object transaction, SessionData data)
  {
    // Overwrites any session with the same id, which is why insert can simply delegate here.
    sessions.put(data.getId(), data);
    return data;
  }


  @Override
  public SessionData insert(Object transaction, SessionData data)
  {
    return update(transaction, data);
  }


  @Override
  public Long getSize(String activityID)
  {
    // The activityID is not used; the total number of stored sessions is returned.
    return (long) sessions.size();
  }


  @Override
  public void raise(String reason)
  {
    // Sends a failure notification with the SessionHandler class name as source and the reason as
    // text; cease sends the matching OK notification with empty text.
    Services.notify(SessionHandler.class.getSimpleName(), NotificationId.getNotificationId("SESSION_OPERATION_FAILURE"), reason);
  }


  @Override
  public void cease()
  {
    Services.notify(SessionHandler.class.getSimpleName(), NotificationId.getNotificationId("SESSION_OPERATION_OK"), "");
  }


  @Override
  public void addListener(ExpiryListener listener)
  {
    myWatcher.addListener(listener);
  }


  @Override
  public void setExpiry(String sessionKey, long expiry)
  {
    // The watcher replaces an earlier entry with the same id, so only the latest expiry fires.
    myWatcher.add(new SessionExpirable(sessionKey, expiry));
  }


  @Override
  public void expires(Expirable expirable)
  {
    // Removes the stored session when its watcher entry fires.
    sessions.remove(((SessionExpirable) expirable).getId());
  }
}
