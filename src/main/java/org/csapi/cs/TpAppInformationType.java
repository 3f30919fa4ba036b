package org.csapi.cs;

/**
 * Enum with one member. Wire value 0 maps back to the P_APP_INF_TIMESTAMP singleton.
 */
public class TpAppInformationType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 1;
  /**
   * Must stay declared before the constants: each constructor stores itself here, and a null array
   * would fail.
   */
  private static org.csapi.cs.TpAppInformationType[] __array = new org.csapi.cs.TpAppInformationType [__size];

  public static final int _P_APP_INF_TIMESTAMP = 0;
  public static final org.csapi.cs.TpAppInformationType P_APP_INF_TIMESTAMP = new org.csapi.cs.TpAppInformationType(_P_APP_INF_TIMESTAMP);

  public int value ()
  {
    return __value;
  }

  public static org.csapi.cs.TpAppInformationType from_int (int value)
  {
    // Only 0 is accepted. For example, from_int(1) throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpAppInformationType (int value)
  {
    __value = value;
    // Registering each instance makes from_int return the same object, so identity checks such as
    // != in verifyTimestamp work.
    __array[__value] = this;
  }
} // class TpAppInformationType
