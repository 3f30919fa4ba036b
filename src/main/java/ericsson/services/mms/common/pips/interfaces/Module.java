package ericsson.services.mms.common.pips.interfaces;

import ericsson.services.mms.common.pips.module.ModuleException;
import ericsson.services.mms.common.rate.interfaces.RateService;

import java.util.Map;

/**
 * A commonly used interface that PIPS modules should implement
 *
 */
public interface Module
    extends ChargingService, RateService {
  /**
   *
   * @param parameters <- their names and values
   * @throws ModuleException if parameters can't be satisfied
   */
  public void init(Map<String, String> parameters) throws ModuleException;

  /**
   * Return a description of what this implementation can do.
   *
   * @return a string description.
   */
  public String getDescription();

  /**
   * Returns a String describing this implementation for an end-user.
   */
  public String getShortDescription();

  /**
   * Get name of module
   *
   * @return name of module
   */
  public String getName();

  /**
   * Returns module version in version string format
   *
   * @return version string.
   */
  public String getVersion();

  /**
   * Shutdown. Return false if fail.
   *
   * @return false if fail
   */
  public boolean shutdown();
}
