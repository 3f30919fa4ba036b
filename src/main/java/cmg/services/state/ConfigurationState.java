/*
 * Renders one revision's configuration state as text by looking it up in the config manager on
 * every toString, returning an empty string if the lookup throws.
 */
package cmg.services.state;

import cmg.services.Services;
import cmg.services.config.ConfigRevId;

public class ConfigurationState
{
  private final ConfigRevId parent;

  public ConfigurationState(ConfigRevId parent)
  {
    this.parent = parent;
  }

  public String toString()
  {
    try
    {
      return Services.getConfigManager().getConfigState(parent).toString();
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
