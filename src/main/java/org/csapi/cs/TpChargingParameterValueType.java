package org.csapi.cs;

/**
 * An enum with five labels. Each constant stores itself in __array at its ordinal, so from_int can
 * map a wire int back to the one shared instance, and == comparison works.
 */
public class TpChargingParameterValueType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * __size and __array must stay above the constants. Static initializers run in text order, so
   * the array has to exist before each constructor stores into it.
   */
  private static int __size = 5;
  private static org.csapi.cs.TpChargingParameterValueType[] __array = new org.csapi.cs.TpChargingParameterValueType [__size];

  public static final int _P_CHS_PARAMETER_INTEGER = 0;
  public static final org.csapi.cs.TpChargingParameterValueType P_CHS_PARAMETER_INTEGER = new org.csapi.cs.TpChargingParameterValueType(_P_CHS_PARAMETER_INTEGER);
  public static final int _P_CHS_PARAMETER_REAL = 1;
  public static final org.csapi.cs.TpChargingParameterValueType P_CHS_PARAMETER_REAL = new org.csapi.cs.TpChargingParameterValueType(_P_CHS_PARAMETER_REAL);
  public static final int _P_CHS_PARAMETER_STRING = 2;
  public static final org.csapi.cs.TpChargingParameterValueType P_CHS_PARAMETER_STRING = new org.csapi.cs.TpChargingParameterValueType(_P_CHS_PARAMETER_STRING);
  public static final int _P_CHS_PARAMETER_BOOLEAN = 3;
  public static final org.csapi.cs.TpChargingParameterValueType P_CHS_PARAMETER_BOOLEAN = new org.csapi.cs.TpChargingParameterValueType(_P_CHS_PARAMETER_BOOLEAN);
  public static final int _P_CHS_PARAMETER_OCTETSET = 4;
  public static final org.csapi.cs.TpChargingParameterValueType P_CHS_PARAMETER_OCTETSET = new org.csapi.cs.TpChargingParameterValueType(_P_CHS_PARAMETER_OCTETSET);

  public int value ()
  {
    return __value;
  }

  /**
   * Only ordinals 0 to 4 are accepted. Inputs such as -1 or 5 throw BAD_PARAM.
   */
  public static org.csapi.cs.TpChargingParameterValueType from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * An ordinal of 5 or more would throw ArrayIndexOutOfBoundsException here, because __array holds
   * only __size entries.
   */
  protected TpChargingParameterValueType (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class TpChargingParameterValueType
