package org.csapi.cs;

/**
 * Enum as a class: each value has one shared instance, so instances can be compared with ==.
 */
public class TpSessionEndedCause implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 2;
  /**
   * Declared before the constants, whose constructors register themselves into it during class
   * initialisation.
   */
  private static org.csapi.cs.TpSessionEndedCause[] __array = new org.csapi.cs.TpSessionEndedCause [__size];

  public static final int _P_CHS_CAUSE_UNDEFINED = 0;
  public static final org.csapi.cs.TpSessionEndedCause P_CHS_CAUSE_UNDEFINED = new org.csapi.cs.TpSessionEndedCause(_P_CHS_CAUSE_UNDEFINED);
  public static final int _P_CHS_CAUSE_TIMER_EXPIRED = 1;
  public static final org.csapi.cs.TpSessionEndedCause P_CHS_CAUSE_TIMER_EXPIRED = new org.csapi.cs.TpSessionEndedCause(_P_CHS_CAUSE_TIMER_EXPIRED);

  public int value ()
  {
    return __value;
  }

  /**
   * Returns the shared instance; any value outside 0..1, for example 2 or -1, throws BAD_PARAM.
   */
  public static org.csapi.cs.TpSessionEndedCause from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpSessionEndedCause (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class TpSessionEndedCause
