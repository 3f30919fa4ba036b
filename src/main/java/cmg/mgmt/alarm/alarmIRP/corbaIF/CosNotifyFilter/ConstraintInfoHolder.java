package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// Holder class for : ConstraintInfo
//
public final class ConstraintInfoHolder implements org.omg.CORBA.portable.Streamable
{
	public ConstraintInfo value;

  //
  // Default constructor
  //
  public ConstraintInfoHolder() { }

  //
  // Constructor with value initialisation
  //
  public ConstraintInfoHolder(ConstraintInfo initial) { value = initial; }

  //
  // Read ConstraintInfo from a marshaled stream
  //
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // Replaces value with a freshly decoded struct.
    value = ConstraintInfoHelper.read(istream);
  }

  //
  // Write ConstraintInfo to a marshaled stream
  //
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
	// A null value or a null constraint_expression fails inside the helper.
	ConstraintInfoHelper.write(ostream,value);
  }

  //
  // Return the ConstraintInfo TypeCode
  //
  public org.omg.CORBA.TypeCode _type() { return ConstraintInfoHelper.type(); }

}
