package org.csapi;

/**
 * IDL struct with public fields that all start null. TpAddressHelper.write passes each field on
 * without a null check, so set every field before marshalling.
 */
public final class TpAddress implements org.omg.CORBA.portable.IDLEntity
{
  public org.csapi.TpAddressPlan Plan = null;
  public String AddrString = null;
  public String Name = null;
  public org.csapi.TpAddressPresentation Presentation = null;
  public org.csapi.TpAddressScreening Screening = null;
  public String SubAddressString = null;

  public TpAddress ()
  {
  } // ctor

  /**
   * The arguments follow the field order, which is also the wire order.
   */
  public TpAddress (org.csapi.TpAddressPlan _Plan,
    String _AddrString,
    String _Name,
    org.csapi.TpAddressPresentation _Presentation,
    org.csapi.TpAddressScreening _Screening,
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
