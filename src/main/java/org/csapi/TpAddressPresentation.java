package org.csapi;

/**
 * Enum with four fixed constants. Each value is also its index in __array, so from_int returns the
 * shared instance built here.
 */
public class TpAddressPresentation implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 4;
  /**
   * __size must exceed the largest constant, or the constructor fails during class initialization.
   * It must be declared above the constants so the array exists when they are built.
   */
  private static org.csapi.TpAddressPresentation[] __array = new org.csapi.TpAddressPresentation [__size];

  public static final int _P_ADDRESS_PRESENTATION_UNDEFINED = 0;
  public static final org.csapi.TpAddressPresentation P_ADDRESS_PRESENTATION_UNDEFINED = new org.csapi.TpAddressPresentation(_P_ADDRESS_PRESENTATION_UNDEFINED);
  public static final int _P_ADDRESS_PRESENTATION_ALLOWED = 1;
  public static final org.csapi.TpAddressPresentation P_ADDRESS_PRESENTATION_ALLOWED = new org.csapi.TpAddressPresentation(_P_ADDRESS_PRESENTATION_ALLOWED);
  public static final int _P_ADDRESS_PRESENTATION_RESTRICTED = 2;
  public static final org.csapi.TpAddressPresentation P_ADDRESS_PRESENTATION_RESTRICTED = new org.csapi.TpAddressPresentation(_P_ADDRESS_PRESENTATION_RESTRICTED);
  public static final int _P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE = 3;
  public static final org.csapi.TpAddressPresentation P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE = new org.csapi.TpAddressPresentation(_P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE);

  public int value ()
  {
    return __value;
  }

  public static org.csapi.TpAddressPresentation from_int (int value)
  {
    // Valid inputs are 0 to 3. Anything else, including a negative int read from the wire, raises
    // BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpAddressPresentation (int value)
  {
    __value = value;
    // Registers this instance for from_int. A second constant with the same value would replace
    // the first in lookups.
    __array[__value] = this;
  }
} // class TpAddressPresentation
