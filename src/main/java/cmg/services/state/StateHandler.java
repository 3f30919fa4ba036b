/*
 * Declares config-state lookup per revision, eviction of cached states per configuration id, and
 * listing of all revisions.
 */
package cmg.services.state;

import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.revision.AllRevs;

import java.util.List;

public interface StateHandler
{
  public void removeStatesFromCache(ConfigId configId);

  public ConfigState getConfigState(ConfigRevId rev);

  public List<AllRevs> getAllRevs(boolean forceFetch, boolean allConfigTypes);

}
