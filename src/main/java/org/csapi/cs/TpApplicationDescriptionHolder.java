package org.csapi.cs;

/**
 * Out or inout wrapper for TpApplicationDescription. _read replaces value with a newly built
 * struct.
 */
public final class TpApplicationDescriptionHolder implements org.omg.CORBA.portable.Streamable
{
  public org.csapi.cs.TpApplicationDescription value = null;

  public TpApplicationDescriptionHolder ()
  {
  }

  public TpApplicationDescriptionHolder (org.csapi.cs.TpApplicationDescription initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.csapi.cs.TpApplicationDescriptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.csapi.cs.TpApplicationDescriptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.csapi.cs.TpApplicationDescriptionHelper.type ();
  }

}
