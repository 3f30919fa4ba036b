package ericsson.services.mms.common.ler.interfaces;

import java.io.Serializable;

/**
 *  Interface for logger
 */

public interface Loggable
    extends Serializable {
  /** Level constants. */
  public static final String LEVEL_FATAL = "FATAL";
  /**
   * Priorities are plain strings, so setPriority accepts any value; these constants are the
   * expected ones.
   */
  public static final String LEVEL_ERROR = "ERROR";
  public static final String LEVEL_WARN = "WARN";
  public static final String LEVEL_INFO = "INFO";
  public static final String LEVEL_DEBUG = "DEBUG";

  /**
   * Sets priority for logging
   *
   * @param priority priority
   */
  void setPriority(String priority);

  /**
   * Returns priority for logging
   *
   * @return priority of a log entry
   */
  String getPriority();

  /**
   * Returns message for a log entry
   *
   * @return log entry message
   */
  String getMessage();

  /**
   * Returns time of a log entry
   *
   * @return log entry time
   */
  long getTime();

  /**
   * Sets the name of a log entry
   *
   * @param name name
   */
  void setName(String name);

  /**
   * Returns name of a log entry
   *
   * @return log entry name
   */
  String getName();

  /**
   * Returns a log entry created from the parts of an object
   *
   * @return log entry
   */
  @Override
  String toString();
}
