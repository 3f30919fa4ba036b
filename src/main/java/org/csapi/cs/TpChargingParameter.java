package org.csapi.cs;

/**
 * Struct pairing a ParameterID long with a ParameterValue union. They go on the wire in this field
 * order.
 */
public final class TpChargingParameter implements org.omg.CORBA.portable.IDLEntity
{
  public int ParameterID = (int)0;
  public org.csapi.cs.TpChargingParameterValue ParameterValue = null;

  public TpChargingParameter ()
  {
  } // ctor

  public TpChargingParameter (int _ParameterID,
    org.csapi.cs.TpChargingParameterValue _ParameterValue)
  {
    ParameterID = _ParameterID;
    ParameterValue = _ParameterValue;
  } // ctor

} // class TpChargingParameter
