/*
 * Keeps the revision states of each config in two StateHolder maps, one for live configs and one
 * for configs moved to trash, and turns name-and-revision calls into ConfigId or ConfigRevId
 * before delegating. Each state setter fetches the live AllRevs, which throws
 * IllegalStateException for an unknown config, and changes it in place only when the revision has
 * a state not already in the target state. It then calls cacheAndRaiseNewState to publish a copy
 * as a notification and a JobStateChanged event. Moving to trash and restoring take a copy from
 * one holder, remove the entry from that holder and put the copy into the other. Only the two
 * getAllRevsForName overloads are synchronized.
 */
package cmg.services.state;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigName;
import cmg.services.events.JobStateChanged;

import java.util.List;

public class StateHandlerImpl implements StateHandler {

  /**
   * Live configs; every setter and check-in or check-out method reads and mutates AllRevs objects
   * held here.
   */
  private StateHolder stateHolder = new StateHolder();
  /**
   * Configs moved to trash, filled by moveToTrash and setConfigStateToTrash and emptied by
   * restoreFromTrash.
   */
  private StateHolder deletedStateHolder = new StateHolder();

  /**
   * Drops the config only from the trash holder; a live entry with the same id is left alone.
   */
  public void removeStatesFromCache(ConfigId id) {
    deletedStateHolder.removeConfig(id);
  }

  public ConfigState getConfigState(String configName, int rev) {
    return getConfigState(ConfigName.getConfigRevId(configName, rev));
  }

  /**
   * Returns null when the config is not in the live holder; otherwise it returns whatever
   * AllRevs.getState yields for the revision, and trashed configs are never consulted.
   */
  public ConfigState getConfigState(ConfigRevId revId) {
    if (stateHolder.containsConfig(revId.getConfigId())) {
      return stateHolder.get(revId);
    }
    return null;
  }

  public void setConfigState(AllRevs allRevs) {
    stateHolder.put(allRevs);
  }
    
  // Start-stop methods

  public void setStarting(String configName, int rev) {
    setStarting(ConfigName.getConfigRevId(configName, rev));
  }

  /**
   * Throws IllegalStateException if the config was never registered, because
   * stateHolder.get(ConfigId) throws on a missing config. Like the other setters, it does nothing
   * when the revision has no state.
   */
  public void setStarting(ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    // The isStarting check makes a repeated call a no-op, so no duplicate event is raised.
    if(allRevs.getState(rev) != null
       && !allRevs.getState(rev).isStarting()) {
      allRevs.setStarting(rev);
      cacheAndRaiseNewState(configRevId, allRevs, null);
    }
  }

  public void setUnassigned(String configName, int rev) {
    setUnassigned(ConfigName.getConfigRevId(configName, rev));
  }

  public void setUnassigned(ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    if(allRevs.getState(rev) != null 
       && !allRevs.getState(rev).isUnassigned()) {
      // The server is read before setUnassigned so that the event still names the server that was
      // assigned before the transition, even if setUnassigned changes it.
      String server = allRevs.getAssignedServer();
      allRevs.setUnassigned(rev);
      cacheAndRaiseNewState(configRevId, allRevs, server);
    }
  }
  
  public void setStopping(String configName, int rev) {
    setStopping(ConfigName.getConfigRevId(configName, rev));
  }

  public void setStopping(ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    if(allRevs.getState(rev) != null 
       && !allRevs.getState(rev).isStopping()) {
      allRevs.setStopping(rev);
      cacheAndRaiseNewState(configRevId, allRevs, null);
    }
  }

  public void setDraining(String configName, int rev) {
    setDraining(ConfigName.getConfigRevId(configName, rev));
  }

  public void setDraining(ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    if(allRevs.getState(rev) != null 
       && !allRevs.getState(rev).isDraining()) {
      allRevs.setDraining(rev);
      cacheAndRaiseNewState(configRevId, allRevs, null);
    }
  }

  public void setAssigning(String configName, int rev) {
    setAssigning(configName, rev, null);
  }

  public void setAssigning(String configName, int rev, String serverName) {
    setAssigning(ConfigName.getConfigRevId(configName, rev), serverName);
  }

  /**
   * The server name only goes into the raised event; unlike setStopped, it is not stored as the
   * assigned server in AllRevs.
   */
  public void setAssigning(ConfigRevId configRevId, String serverName) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    
    if(allRevs.getState(rev) != null 
       && !allRevs.getState(rev).isAssigning()) {
      allRevs.setAssigning(rev);
      cacheAndRaiseNewState(configRevId, allRevs, serverName);
    }
  }

  public void setStarted(String configName, int rev) {
    setStarted(ConfigName.getConfigRevId(configName, rev));
  }

  public void setStarted(ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    if(allRevs.getState(rev) != null 
       && !allRevs.getState(rev).isStarted()) {
      allRevs.setStarted(rev);
      cacheAndRaiseNewState(configRevId, allRevs, null);
    }
  }

  public void setStopped(ConfigRevId configRevId) {
    setStopped(configRevId, null);
  }

  public void setStopped(String configName, int rev) {
    setStopped(ConfigName.getConfigRevId(configName, rev), null);
  }

  public void setStopped(ConfigRevId configRevId, String serverName) {
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    // The server is stored before the state check, so it is updated even when the revision is
    // already stopped and no event follows.
    if(serverName != null) {
      allRevs.setAssignedServer(serverName);
    }
    
    ConfigState state = allRevs.getState(configRevId.getRev());
    if(state != null && !state.isStopped()) { 
      allRevs.setStopped(configRevId.getRev());
      // The event carries the assigned server after the update above, so a non-null serverName is
      // what receivers see.
      cacheAndRaiseNewState(configRevId, allRevs, allRevs.getAssignedServer());
    }
  }

  public void setStopped(String configName, int rev, String serverName) {
    setStopped(ConfigName.getConfigRevId(configName, rev), serverName);
  }

  /**
   * The AllRevs passed in is the held instance, already changed in place, so this method only
   * publishes. Started, draining and stopped states send a notification. Started is keyed by name
   * plus revision, while the other two are keyed by the plain config name. Starting, stopping,
   * assigning and unassigned states send no notification, but every call raises a JobStateChanged
   * event.
   */
  private void cacheAndRaiseNewState(ConfigRevId configRevId,
                                     AllRevs allRevs,
                                     String serverName) {
    String configName = configRevId.getName();
    int rev = configRevId.getRev();

    //work on a copy so receivers cannot change the cached state
    AllRevs copy = copyToPreventChanges(allRevs);
    ConfigState state = copy.getState(rev);
    
    // A revision with no state in the copy falls back to a fresh ConfigState so the checks below
    // never dereference null, and the event is still raised.
    if(state == null) {
      state = new ConfigState();
    }

    if(state.isStarted()) {
      Services.notify(ConfigName.getConfigNameRev(configName, rev),
                      NotificationId.CONFIG_STARTED,
                      state.toString());
    } else if(state.isDraining()) {
      Services.notify(configName,
                      NotificationId.CONFIG_DRAINING,
                      state.toString());
    } else if(state.isStopped()) {
      Services.notify(configName, 
                      NotificationId.CONFIG_STOPPED,
                      state.toString());
    }
    
    // The event gets the copy, not the held AllRevs, together with the requested revision and the
    // caller's server name, which may be null.
    Services.raise(new JobStateChanged(copy, 
                                       configName, 
                                       rev, 
                                       serverName));
  }

  private AllRevs copyToPreventChanges(AllRevs allRevs) {
    return new AllRevs(allRevs);
  }

  // help methods

  public List<AllRevs> getAllRevs(boolean assignedServers,
                                  boolean checkedOut) {
    // Passing true for a flag disables filtering on that property; false leaves out configs that
    // are assigned or checked out (see StateHolder.getAllRevs).
    return stateHolder.getAllRevs(assignedServers, checkedOut);
  }

  // edit-save methods

  public void newConfig(ConfigId configId) {
    stateHolder.newConfig(configId);
  }

  public void newConfig(String name) {
    stateHolder.newConfig(ConfigName.getConfigId(name));
  }

  public void checkIn(String configName) {
    checkIn(ConfigName.getConfigId(configName));
  }

  /**
   * The check-in is always applied, but an event is raised only when the last revision is above 0;
   * with a last revision of 0, nothing is published.
   */
  public void checkIn(ConfigId configId) {

    AllRevs allRevs = stateHolder.get(configId);
    allRevs.checkIn();

    int lastRev = allRevs.getLastRevision();
    if(lastRev > 0) {
      cacheAndRaiseNewState(ConfigName.getConfigRevId(configId, lastRev),
                            allRevs, 
                            allRevs.getAssignedServer());
    }
  }

  public void checkOut(User user, String configName, int rev) {
    checkOut(user, ConfigName.getConfigRevId(configName, rev));
  }

  public void checkOut(User user, ConfigRevId configRevId) {
    int rev = configRevId.getRev();
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    // Check-out records the user's name against the revision; for revision 0 it is recorded
    // silently, without an event.
    allRevs.checkOut(user.getName(), rev);
    if(rev > 0) {
      cacheAndRaiseNewState(configRevId, allRevs, allRevs.getAssignedServer());
    }
  }

  public void checkOut(User user, String configName) {
    checkOut(user, ConfigName.getConfigId(configName));
  }

  /**
   * Checks out the config's last revision, so a config whose last revision is 0 takes the silent
   * rev-0 path above.
   */
  public void checkOut(User user, ConfigId configId) {
    AllRevs allRevs = stateHolder.get(configId);
    int lastRev = allRevs.getLastRevision();

    checkOut(user, ConfigName.getConfigRevId(configId, lastRev));
  }

  /**
   * The user argument is not used; unCheckOut works only on the config id.
   */
  public void unCheckOut(User user, String configName) {
    unCheckOut(ConfigName.getConfigId(configName));
  }

  public void unCheckOut(ConfigId configId) {
    AllRevs allRevs = stateHolder.get(configId);

    allRevs.unCheckOut();
    // Integer.MAX_VALUE is passed as the revision, so the raised event carries that value as its
    // rev rather than a real revision number.
    cacheAndRaiseNewState(ConfigName.getConfigRevId(configId, Integer.MAX_VALUE),
                          allRevs, 
                          allRevs.getAssignedServer());
  }

  public int getCoRevision(String configName) {
    return getCoRevision(ConfigName.getConfigId(configName));
  }

  /**
   * Delegates to the live holder, which returns -1 for a config it does not hold, including a
   * config that is only in trash.
   */
  public int getCoRevision(ConfigId configId) {
    int revision = -1;
    
    return stateHolder.getCoRevision(configId);
  }

  public synchronized AllRevs getAllRevsForName(String configName) {
    return getAllRevsForName(ConfigName.getConfigId(configName));
  }

  /**
   * Looks in the live holder first, then in trash, and returns a copy so that callers cannot
   * change held state; returns null when neither holder has the config.
   */
  public synchronized AllRevs getAllRevsForName(ConfigId id) {
    AllRevs allRevs = null;
    
    if(stateHolder.containsConfig(id)) {
      allRevs = stateHolder.get(id);
    } else if(deletedStateHolder.containsConfig(id)) {
      allRevs = deletedStateHolder.get(id);
    }
    return allRevs == null ? null : new AllRevs(allRevs);
  }
  
  // deleting configs

  public void moveToTrash(String configName) {
    moveToTrash(ConfigName.getConfigId(configName));
  }

  /**
   * The trash receives a copy, not the live instance. If the config is in neither holder, allRevs
   * is null and deletedStateHolder.put throws NullPointerException after the live entry has
   * already been removed.
   */
  public void moveToTrash(ConfigId configId) {

    AllRevs allRevs = getAllRevsForName(configId);
    stateHolder.removeConfig(configId);
    deletedStateHolder.put(allRevs);
  }

  public void restoreFromTrash(String configName) {
    restoreFromTrash(ConfigName.getConfigId(configName));
  }

  /**
   * Mirrors moveToTrash: getAllRevsForName prefers a live entry, so if the config is in both
   * holders, the live copy is what gets stored back.
   */
  public void restoreFromTrash(ConfigId configId) {
    
    AllRevs allRevs = getAllRevsForName(configId);    
    deletedStateHolder.removeConfig(configId);
    stateHolder.put(allRevs);
  }

  public List<AllRevs> getDeletedAllRevs(){
    // Both flags are true, so every trashed config is returned unfiltered and the config manager
    // is never queried.
    return deletedStateHolder.getAllRevs(true, true);
  }

  /**
   * Replaces any trashed entry with the same ConfigId, without touching the live holder.
   */
  public void setConfigStateToTrash(AllRevs savedOnServer) {
    deletedStateHolder.put(savedOnServer);
  }

  public boolean isDeleted(String configName) {
    return isDeleted(ConfigName.getConfigId(configName));
  }

  public boolean isDeleted(ConfigId configId) {
    return deletedStateHolder.containsConfig(configId);
  }

  public void setProtectedEditAllowe(String configNameRev,
                                     int rev,
                                     boolean value) {
    setProtectedEditAllowe(ConfigName.getConfigRevId(configNameRev, rev), value);
  }

  /**
   * Unlike the state setters, this method has no null-state or unchanged-value check, so it raises
   * an event on every call, even when the flag already has the given value.
   */
  public void setProtectedEditAllowe(ConfigRevId configRevId,
                                     boolean value) {
    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    
    // protected-edit-allowed flag
    allRevs.setState(configRevId.getRev(), State.PROTECTED_EDIT_ALLOWED, value);
    
    cacheAndRaiseNewState(configRevId, allRevs, allRevs.getAssignedServer());
  }

  public void setProtected(String configNameRev, int rev, boolean value) {
    setProtected(ConfigName.getConfigRevId(configNameRev, rev), value);
  }

  /**
   * Like setProtectedEditAllowe, it always raises an event and throws IllegalStateException for a
   * config missing from the live holder.
   */
  public void setProtected(ConfigRevId configRevId, boolean value) {

    AllRevs allRevs = stateHolder.get(configRevId.getConfigId());
    
    // protected flag
    allRevs.setState(configRevId.getRev(), State.CONFIGURATION_PROTECTED, value);
    cacheAndRaiseNewState(configRevId, allRevs, allRevs.getAssignedServer());
  }
}
