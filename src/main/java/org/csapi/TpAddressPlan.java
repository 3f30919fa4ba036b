package org.csapi;

/**
 * IDL enum as a class with one shared instance per value, so instances can be compared with == or
 * through value(). The values run from 0 to 14 with no gaps, and each one is also its index in
 * __array.
 */
public class TpAddressPlan implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Must equal the number of constants. A constant at or above it makes its constructor throw
   * ArrayIndexOutOfBoundsException, and from_int also bounds its check by it.
   */
  private static int __size = 15;
  /**
   * Declared above the constants so it exists before their constructors store into it; moved below
   * them, it would still be null at that point.
   */
  private static org.csapi.TpAddressPlan[] __array = new org.csapi.TpAddressPlan [__size];

  public static final int _P_ADDRESS_PLAN_NOT_PRESENT = 0;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_NOT_PRESENT = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_NOT_PRESENT);
  public static final int _P_ADDRESS_PLAN_UNDEFINED = 1;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_UNDEFINED = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_UNDEFINED);
  public static final int _P_ADDRESS_PLAN_IP = 2;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_IP = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_IP);
  public static final int _P_ADDRESS_PLAN_MULTICAST = 3;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_MULTICAST = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_MULTICAST);
  public static final int _P_ADDRESS_PLAN_UNICAST = 4;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_UNICAST = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_UNICAST);
  public static final int _P_ADDRESS_PLAN_E164 = 5;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_E164 = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_E164);
  public static final int _P_ADDRESS_PLAN_AESA = 6;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_AESA = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_AESA);
  public static final int _P_ADDRESS_PLAN_URL = 7;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_URL = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_URL);
  public static final int _P_ADDRESS_PLAN_NSAP = 8;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_NSAP = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_NSAP);
  public static final int _P_ADDRESS_PLAN_SMTP = 9;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_SMTP = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_SMTP);
  public static final int _P_ADDRESS_PLAN_MSMAIL = 10;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_MSMAIL = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_MSMAIL);
  public static final int _P_ADDRESS_PLAN_X400 = 11;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_X400 = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_X400);
  public static final int _P_ADDRESS_PLAN_SIP = 12;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_SIP = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_SIP);
  public static final int _P_ADDRESS_PLAN_ANY = 13;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_ANY = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_ANY);
  public static final int _P_ADDRESS_PLAN_NATIONAL = 14;
  public static final org.csapi.TpAddressPlan P_ADDRESS_PLAN_NATIONAL = new org.csapi.TpAddressPlan(_P_ADDRESS_PLAN_NATIONAL);

  /**
   * The constant's integer, which is also its index in __array.
   */
  public int value ()
  {
    return __value;
  }

  /**
   * Maps an integer to its shared constant. For example, from_int(5) returns P_ADDRESS_PLAN_E164,
   * while -1 or 15 throw BAD_PARAM.
   */
  public static org.csapi.TpAddressPlan from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * Each instance registers itself at index value, so two constants with the same value would
   * leave only the later one reachable through from_int.
   */
  protected TpAddressPlan (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class TpAddressPlan
