package org.csapi.fw;

public class TpDomainIDType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Must equal the number of constants declared below. Each constructor stores itself at its own
   * index, so a constant numbered __size or higher would fail during class initialisation.
   */
  private static int __size = 5;
  /**
   * Must be declared before the constants because static fields initialise in text order. The
   * constructor writes into this array, so it must already exist.
   */
  private static org.csapi.fw.TpDomainIDType[] __array = new org.csapi.fw.TpDomainIDType [__size];

  public static final int _P_FW = 0;
  public static final org.csapi.fw.TpDomainIDType P_FW = new org.csapi.fw.TpDomainIDType(_P_FW);
  public static final int _P_CLIENT_APPLICATION = 1;
  public static final org.csapi.fw.TpDomainIDType P_CLIENT_APPLICATION = new org.csapi.fw.TpDomainIDType(_P_CLIENT_APPLICATION);
  public static final int _P_ENT_OP = 2;
  public static final org.csapi.fw.TpDomainIDType P_ENT_OP = new org.csapi.fw.TpDomainIDType(_P_ENT_OP);
  public static final int _P_SERVICE_INSTANCE = 3;
  public static final org.csapi.fw.TpDomainIDType P_SERVICE_INSTANCE = new org.csapi.fw.TpDomainIDType(_P_SERVICE_INSTANCE);
  public static final int _P_SERVICE_SUPPLIER = 4;
  public static final org.csapi.fw.TpDomainIDType P_SERVICE_SUPPLIER = new org.csapi.fw.TpDomainIDType(_P_SERVICE_SUPPLIER);

  public int value ()
  {
    return __value;
  }

  /**
   * Maps a wire integer back to the single shared instance, so constants can be compared with ==.
   * Any value outside 0 to 4 raises BAD_PARAM.
   */
  public static org.csapi.fw.TpDomainIDType from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpDomainIDType (int value)
  {
    __value = value;
    // Registers this instance as the one returned by from_int for this value.
    __array[__value] = this;
  }
} // class TpDomainIDType
