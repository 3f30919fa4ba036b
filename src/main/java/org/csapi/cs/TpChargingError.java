package org.csapi.cs;

/**
 * Enum of ten charging error codes. Ordinals 0 to 9 are the wire values and also index __array.
 */
public class TpChargingError implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Must equal the number of constants below. from_int uses it as the upper bound, and the
   * constructor indexes __array with each ordinal.
   */
  private static int __size = 10;
  /**
   * Must stay declared before the constants: their constructors store into this array during class
   * initialisation.
   */
  private static org.csapi.cs.TpChargingError[] __array = new org.csapi.cs.TpChargingError [__size];

  public static final int _P_CHS_ERR_UNDEFINED = 0;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_UNDEFINED = new org.csapi.cs.TpChargingError(_P_CHS_ERR_UNDEFINED);
  public static final int _P_CHS_ERR_ACCOUNT = 1;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_ACCOUNT = new org.csapi.cs.TpChargingError(_P_CHS_ERR_ACCOUNT);
  public static final int _P_CHS_ERR_USER = 2;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_USER = new org.csapi.cs.TpChargingError(_P_CHS_ERR_USER);
  public static final int _P_CHS_ERR_PARAMETER = 3;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_PARAMETER = new org.csapi.cs.TpChargingError(_P_CHS_ERR_PARAMETER);
  public static final int _P_CHS_ERR_NO_DEBIT = 4;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_NO_DEBIT = new org.csapi.cs.TpChargingError(_P_CHS_ERR_NO_DEBIT);
  public static final int _P_CHS_ERR_NO_CREDIT = 5;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_NO_CREDIT = new org.csapi.cs.TpChargingError(_P_CHS_ERR_NO_CREDIT);
  public static final int _P_CHS_ERR_VOLUMES = 6;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_VOLUMES = new org.csapi.cs.TpChargingError(_P_CHS_ERR_VOLUMES);
  public static final int _P_CHS_ERR_CURRENCY = 7;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_CURRENCY = new org.csapi.cs.TpChargingError(_P_CHS_ERR_CURRENCY);
  public static final int _P_CHS_ERR_NO_EXTEND = 8;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_NO_EXTEND = new org.csapi.cs.TpChargingError(_P_CHS_ERR_NO_EXTEND);
  public static final int _P_CHS_ERR_RESERVATION_LIMIT = 9;
  public static final org.csapi.cs.TpChargingError P_CHS_ERR_RESERVATION_LIMIT = new org.csapi.cs.TpChargingError(_P_CHS_ERR_RESERVATION_LIMIT);

  public int value ()
  {
    return __value;
  }

  /**
   * from_int(4) returns P_CHS_ERR_NO_DEBIT. from_int(10) or from_int(-1) throws BAD_PARAM.
   */
  public static org.csapi.cs.TpChargingError from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpChargingError (int value)
  {
    __value = value;
    // Registering each instance makes from_int return the one shared object, so codes compare by
    // identity.
    __array[__value] = this;
  }
} // class TpChargingError
