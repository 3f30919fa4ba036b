package org.csapi.cs;

/**
 * Struct of a Text string and a TpAppInformationSet. They go on the wire in this field order.
 */
public final class TpApplicationDescription implements org.omg.CORBA.portable.IDLEntity
{
  public String Text = null;
  public org.csapi.cs.TpAppInformation[] AppInformation = null;

  public TpApplicationDescription ()
  {
  } // ctor

  public TpApplicationDescription (String _Text,
    org.csapi.cs.TpAppInformation[] _AppInformation)
  {
    Text = _Text;
    AppInformation = _AppInformation;
  } // ctor

} // class TpApplicationDescription
