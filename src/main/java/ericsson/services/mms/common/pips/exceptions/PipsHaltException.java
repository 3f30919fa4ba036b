/*
 * Checked exception carrying an optional halt reason; getReason returns the same text as
 * getMessage.
 */
package ericsson.services.mms.common.pips.exceptions;

/**
 * Base class for every PIPS halt Exception
 */

public class PipsHaltException
    extends Exception {
  private static final long serialVersionUID = 5145348896116523437L;

  /**
   * Leaves the reason null, so getReason also returns null.
   */
  public PipsHaltException() {
    super();
  }

  public PipsHaltException(String reason) {
    super(reason);
  }

  public String getReason() {
    return getMessage();
  }

}
