package org.csapi;

/**
 * Enum with five fixed constants, 0 to 4. Each value doubles as its index in __array, so equal
 * values always map to the same instance.
 */
public class TpAddressScreening implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 5;
  /**
   * Declared before the constants so the array exists when their constructors store into it.
   * __size must be at least the largest value plus one.
   */
  private static org.csapi.TpAddressScreening[] __array = new org.csapi.TpAddressScreening [__size];

  public static final int _P_ADDRESS_SCREENING_UNDEFINED = 0;
  public static final org.csapi.TpAddressScreening P_ADDRESS_SCREENING_UNDEFINED = new org.csapi.TpAddressScreening(_P_ADDRESS_SCREENING_UNDEFINED);
  public static final int _P_ADDRESS_SCREENING_USER_VERIFIED_PASSED = 1;
  public static final org.csapi.TpAddressScreening P_ADDRESS_SCREENING_USER_VERIFIED_PASSED = new org.csapi.TpAddressScreening(_P_ADDRESS_SCREENING_USER_VERIFIED_PASSED);
  public static final int _P_ADDRESS_SCREENING_USER_NOT_VERIFIED = 2;
  public static final org.csapi.TpAddressScreening P_ADDRESS_SCREENING_USER_NOT_VERIFIED = new org.csapi.TpAddressScreening(_P_ADDRESS_SCREENING_USER_NOT_VERIFIED);
  public static final int _P_ADDRESS_SCREENING_USER_VERIFIED_FAILED = 3;
  public static final org.csapi.TpAddressScreening P_ADDRESS_SCREENING_USER_VERIFIED_FAILED = new org.csapi.TpAddressScreening(_P_ADDRESS_SCREENING_USER_VERIFIED_FAILED);
  public static final int _P_ADDRESS_SCREENING_NETWORK = 4;
  public static final org.csapi.TpAddressScreening P_ADDRESS_SCREENING_NETWORK = new org.csapi.TpAddressScreening(_P_ADDRESS_SCREENING_NETWORK);

  public int value ()
  {
    return __value;
  }

  public static org.csapi.TpAddressScreening from_int (int value)
  {
    // Accepts 0 to 4 only. Other ints, such as 5 or -1, raise BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpAddressScreening (int value)
  {
    __value = value;
    // Stores this instance at its own value. Two constants sharing a value would leave only the
    // later one reachable by from_int.
    __array[__value] = this;
  }
} // class TpAddressScreening
