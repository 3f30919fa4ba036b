package org.telvivex;

public class TpAddressPresentation implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 4;
  private static org.telvivex.TpAddressPresentation[] __array = new org.telvivex.TpAddressPresentation [__size];

  public static final int _P_ADDRESS_PRESENTATION_UNDEFINED = 0;
  public static final org.telvivex.TpAddressPresentation P_ADDRESS_PRESENTATION_UNDEFINED = new org.telvivex.TpAddressPresentation(_P_ADDRESS_PRESENTATION_UNDEFINED);
  public static final int _P_ADDRESS_PRESENTATION_ALLOWED = 1;
  public static final org.telvivex.TpAddressPresentation P_ADDRESS_PRESENTATION_ALLOWED = new org.telvivex.TpAddressPresentation(_P_ADDRESS_PRESENTATION_ALLOWED);
  public static final int _P_ADDRESS_PRESENTATION_RESTRICTED = 2;
  public static final org.telvivex.TpAddressPresentation P_ADDRESS_PRESENTATION_RESTRICTED = new org.telvivex.TpAddressPresentation(_P_ADDRESS_PRESENTATION_RESTRICTED);
  public static final int _P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE = 3;
  public static final org.telvivex.TpAddressPresentation P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE = new org.telvivex.TpAddressPresentation(_P_ADDRESS_PRESENTATION_ADDRESS_NOT_AVAILABLE);

  public int value ()
  {
    return __value;
  }

  public static org.telvivex.TpAddressPresentation from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected TpAddressPresentation (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class TpAddressPresentation
