package org.csapi.cs;

/**
 * Holds a charging session object reference plus two ints. The reference starts null and both ints
 * start at 0.
 */
public final class TpChargingSessionID implements org.omg.CORBA.portable.IDLEntity
{
  public org.csapi.cs.IpChargingSession ChargingSessionReference = null;
  public int ChargingSessionID = (int)0;
  public int RequestNumberFirstRequest = (int)0;

  public TpChargingSessionID ()
  {
  } // ctor

  public TpChargingSessionID (org.csapi.cs.IpChargingSession _ChargingSessionReference,
    int _ChargingSessionID,
    int _RequestNumberFirstRequest)
  {
    ChargingSessionReference = _ChargingSessionReference;
    ChargingSessionID = _ChargingSessionID;
    RequestNumberFirstRequest = _RequestNumberFirstRequest;
  } // ctor

} // class TpChargingSessionID
