/*
 * Maps each ConfigId to its mutable AllRevs in an unsynchronized HashMap and offers name-based
 * overloads that convert to ids. The lookups differ on a missing config. get(ConfigId) throws
 * IllegalStateException, get(ConfigRevId) returns null, getCoRevision returns -1 and isEditLocked
 * throws NullPointerException. getAllRevs can filter out checked-out and assigned configs, asking
 * the config manager for assignment.
 */
package cmg.services.state;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigName;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateHolder {

  /**
   * Holds one AllRevs per config; put replaces any earlier entry with the same id.
   */
  private Map<ConfigId, AllRevs> configStateMap = new HashMap<ConfigId, AllRevs>();

  public void remove(String configNameRev) {
    removeConfig(ConfigName.getConfigId(configNameRev));
  }

  public void removeConfig(ConfigId configId) {
    configStateMap.remove(configId);
  }

  /**
   * Get the cached revision states of all configs, optionally
   * leaving out assigned or checked out configs
   *
   * @return a list of AllRevs
   */
  public List<AllRevs> getAllRevs(boolean checkAssigned, 
                                  boolean checkCheckedout) {
    List<AllRevs> configList = new ArrayList<AllRevs>(configStateMap.size());
    for(Iterator<AllRevs> iter = configStateMap.values().iterator(); iter.hasNext();) {
      AllRevs allRevs = iter.next();
      try {
        // This is equivalent to checkCheckedout || !isCheckedout(): true keeps every config, while
        // false drops checked-out ones.
        if((!checkCheckedout && !allRevs.isCheckedout()) || checkCheckedout) {
          // Because && short-circuits, the config manager is only asked when checkAssigned is
          // false; with checkAssigned true, entries are kept without any remote call.
          if((!checkAssigned && !Services.getConfigManager().isAssigned(allRevs.getName())) || checkAssigned) {
            configList.add(allRevs);
          }
        }
      } catch (RemoteException e) {
        if(!configList.contains(allRevs) && checkAssigned) {
          configList.add(allRevs);
        }
      } catch (ServiceNotAvailableException e) {
        if(!configList.contains(allRevs) && checkAssigned) {
          configList.add(allRevs);
        }
      }
    }
   
    return configList;
  }

  public boolean isEditLocked(ConfigId configId) {
    // A config that is not held makes get return null, so this throws NullPointerException.
    return configStateMap.get(configId).isCheckedout();
  }

  public boolean isEditLocked(String configName) {
    return isEditLocked(ConfigName.getConfigId(configName));
  }

  /**
   * Repeated calls are harmless; an existing entry is kept unchanged, and a new AllRevs is created
   * only for an unknown id.
   */
  public void newConfig(ConfigId configId) {
    AllRevs allRevs = configStateMap.get(configId);
    if(allRevs == null) {
      allRevs = new AllRevs(configId);
      configStateMap.put(configId, allRevs);
    }
  }

  public int getCoRevision(String configName){
    return getCoRevision(ConfigName.getConfigId(configName));
  }

  public int getCoRevision(ConfigId configId) {
    AllRevs allRevs = configStateMap.get(configId);
    
    // -1 means the config is not held; otherwise the value is whatever AllRevs.getOrgRev reports.
    return allRevs == null ? -1 : allRevs.getOrgRev();
  }

  public void put(AllRevs allRevs) {
    configStateMap.put(allRevs.getConfigId(), 
                        allRevs);
  }

  public ConfigState get(String configNameRev, int rev) {
    return get(ConfigName.getConfigRevId(configNameRev, rev));
  }

  public ConfigState get(ConfigRevId configRevId) {
    AllRevs allRevs = configStateMap.get(configRevId.getConfigId());
    if(allRevs!=null)return allRevs.getState(configRevId.getRev());
    return null;
  }

  public AllRevs get(String configName) {
    return get(ConfigName.getConfigId(configName));
  }

  public AllRevs get(ConfigId configId) {
    AllRevs allRevs = configStateMap.get(configId);
    if(allRevs == null) {
      throw new IllegalStateException("No registered state for '" + configId + "'.");
    }
    return allRevs;
  }

  /**
   * Returns the map's live key view, so removing a key through it also removes that config from
   * this holder.
   */
  public Set<ConfigId> keySet() {
    return configStateMap.keySet();
  }

  /**
   * Live view of the held AllRevs objects, not a copy.
   */
  public Collection<AllRevs> values() {
    return configStateMap.values();
  }

  public boolean containsKey(String configNameRev, int rev) {
    return containsRevision(ConfigName.getConfigRevId(configNameRev, rev));
  }

  /**
   * Compares the revision with the number of revision states rather than looking it up. With 3
   * states, revisions 3, 1, 0 and any negative number give true, while 4 gives false.
   */
  public boolean containsRevision(ConfigRevId configRevId) {
    AllRevs allRevs = configStateMap.get(configRevId.getConfigId());
    if(allRevs != null) {
      int last = allRevs.getRevisionStates().size();
            
      return (last >= configRevId.getRev());
    } else {
      return false;
    }
  }

  public void clear() {
    configStateMap.clear();
  }

  public boolean isEmpty() {
    return configStateMap.isEmpty();
  }

  public boolean containsKey(String configName) {
    return containsConfig(ConfigName.getConfigId(configName));
  }

  public boolean containsConfig(ConfigId configId) {
    return configStateMap.containsKey(configId);
  }
  
}
