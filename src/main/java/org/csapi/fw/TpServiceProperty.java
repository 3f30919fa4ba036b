package org.csapi.fw;

/**
 * A named property with a list of string values. With the no-argument constructor both fields
 * start null.
 */
public final class TpServiceProperty implements org.omg.CORBA.portable.IDLEntity
{
  public String ServicePropertyName = null;
  public String[] ServicePropertyValueList = null;

  public TpServiceProperty ()
  {
  } // ctor

  public TpServiceProperty (String _ServicePropertyName,
    String[] _ServicePropertyValueList)
  {
    ServicePropertyName = _ServicePropertyName;
    ServicePropertyValueList = _ServicePropertyValueList;
  } // ctor

} // class TpServiceProperty
