/*
 * Declares a lookup of the ConfigState for a configuration name.
 */
package cmg.services.state;

import cmg.services.config.revision.ConfigName;

public interface IStateHandler
{
  public ConfigState getConfigState(ConfigName configName);
}
