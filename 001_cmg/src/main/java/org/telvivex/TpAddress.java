package org.telvivex;

public final class TpAddress implements org.omg.CORBA.portable.IDLEntity
{
  public org.telvivex.TpAddressPlan Plan = null;
  public String AddrString = null;
  public String Name = null;
  public org.telvivex.TpAddressPresentation Presentation = null;
  public org.telvivex.TpAddressScreening Screening = null;
  public String SubAddressString = null;

  public TpAddress ()
  {
  } // ctor

  public TpAddress (org.telvivex.TpAddressPlan _Plan,
    String _AddrString,
    String _Name,
    org.telvivex.TpAddressPresentation _Presentation,
    org.telvivex.TpAddressScreening _Screening,
    String _SubAddressString)
  {
    Plan = _Plan;
    AddrString = _AddrString;
    Name = _Name;
    Presentation = _Presentation;
    Screening = _Screening;
    SubAddressString = _SubAddressString;
  } // ctor

} // class TpAddress
