package ericsson.services.mms.common.pips.module;

import ericsson.services.mms.common.pips.exceptions.PipsException;
import ericsson.services.mms.common.pips.interfaces.PipsResult;

/**
 * Base exception that should be thrown by CMG modules to provide
 * details about the requirements that cannot be fulfilled.
 *
 */

public class ModuleException extends PipsException {
  /**
   * Inherits PipsException, so it can be thrown wherever the charging calls declare PipsException.
   */
  private static final long serialVersionUID = 8099231110179554564L;

  /**
   * Optional; it stays null unless a result was supplied, so callers must check for null before
   * using it.
   */
  private PipsResult pipsResult = null;

  public ModuleException(String message) {
    super(message);
  }

  public ModuleException(PipsResult pipsResult, String message) {
    super(message);
    this.pipsResult = pipsResult;
  }

  public void setPipsResult(PipsResult pipsResult) {
    this.pipsResult = pipsResult;
  }

  public PipsResult getPipsResult() {
    return this.pipsResult;
  }
}
