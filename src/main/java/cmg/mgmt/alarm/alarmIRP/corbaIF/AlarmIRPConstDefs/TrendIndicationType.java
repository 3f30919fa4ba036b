/*
 * Models an enumeration of three trend values as shared singleton instances, each carrying an int
 * code from 0 to 2. from_int maps a code to its instance and toString maps an instance back to its
 * name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public final class TrendIndicationType implements org.omg.CORBA.portable.IDLEntity {

  private int __value;
  public final static int _LessSevere = 0;
  public final static int _NoChange = 1;
  public final static int _MoreSevere = 2;
  public final static TrendIndicationType LessSevere = new TrendIndicationType(_LessSevere);
  public final static TrendIndicationType NoChange = new TrendIndicationType(_NoChange);
  public final static TrendIndicationType MoreSevere = new TrendIndicationType(_MoreSevere);

  public int value() {
    return __value;
  }

  /**
   * Returns the shared constant for a wire code, so 2 yields MoreSevere; any code outside 0 to 2
   * raises BAD_PARAM.
   */
  public static TrendIndicationType from_int(int value) {
    switch(value) {
    case _LessSevere: return LessSevere;
    case _NoChange: return NoChange;
    case _MoreSevere: return MoreSevere;
    default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected TrendIndicationType(int value) {
    __value = value;
  }

  public java.lang.String toString() {
    switch(__value) {
    case _LessSevere: return "LessSevere";
    case _NoChange: return "NoChange";
    case _MoreSevere: return "MoreSevere";
    default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Two instances are equal when they carry the same code, even if one was built through the
   * protected constructor rather than taken from the constants.
   */
  public boolean equals(java.lang.Object obj) {

    if (this == obj)
      return true;

    if (obj == null)
      return false;

    return ((obj instanceof TrendIndicationType) && (__value == ((TrendIndicationType)obj).__value));
  }
}
