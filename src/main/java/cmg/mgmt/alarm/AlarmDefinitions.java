package cmg.mgmt.alarm;

/**
 * The states an alarm passes through and the raise/cease kind of an alarm notification. The state
 * numbers are the ones AlarmHandler sets: 1 raised, 2 acknowledged, 3 ceased before it was
 * acknowledged, 4 ceased and acknowledged.
 */
public final class AlarmDefinitions {

  /**
   * Zero is none of the four states AlarmHandler sets.
   */
  public static final int UNKNOWN_STATE = 0;
  public static final int ACTIVE_UNACKNOWLEDGED = 1;
  public static final int ACKNOWLEDGED = 2;
  public static final int CEASED_UNACKNOWLEDGED = 3;
  public static final int CEASED = 4;

  /**
   * A notification that raises an alarm; the same value as AlarmUtilities.RaiseCease.RAISE_ALARM.
   */
  public static final int ALARM = AlarmUtilities.RaiseCease.RAISE_ALARM;

  /**
   * Holds constants only, so it is never instantiated.
   */
  private AlarmDefinitions() {
  }
}
