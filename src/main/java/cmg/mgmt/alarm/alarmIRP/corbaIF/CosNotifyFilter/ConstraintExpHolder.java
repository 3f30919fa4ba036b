package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// Holder class for : ConstraintExp
//
public final class ConstraintExpHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * May be null until set or read; _write passes it on unchecked.
	 */
	public ConstraintExp value;

  //
  // Default constructor
  //
  public ConstraintExpHolder() { }

  //
  // Constructor with value initialisation
  //
  public ConstraintExpHolder(ConstraintExp initial) { value = initial; }

  //
  // Read ConstraintExp from a marshaled stream
  //
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // Replaces value with a new instance decoded from the stream.
    value = ConstraintExpHelper.read(istream);
  }

  //
  // Write ConstraintExp to a marshaled stream
  //
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
	// Delegates to the helper, so field order on the wire is defined in one place.
	ConstraintExpHelper.write(ostream,value);
  }

  //
  // Return the ConstraintExp TypeCode
  //
  public org.omg.CORBA.TypeCode _type() { return ConstraintExpHelper.type(); }

}
