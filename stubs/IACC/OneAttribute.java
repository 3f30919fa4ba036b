// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

public final class OneAttribute implements org.omg.CORBA.portable.IDLEntity
{
  public byte level = (byte)0;
  public String name = null;
  public String value = null;

  public OneAttribute ()
  {
  } // ctor

  public OneAttribute (byte _level,
    String _name,
    String _value)
  {
    level = _level;
    name = _name;
    value = _value;
  } // ctor

} // class OneAttribute
