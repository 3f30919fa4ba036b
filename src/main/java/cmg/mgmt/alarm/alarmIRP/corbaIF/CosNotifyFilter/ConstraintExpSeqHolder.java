package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// Holder class for : ConstraintExpSeq
//
public final class ConstraintExpSeqHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Holds either a caller array or the shared EMPTY_LIST after a read of length 0.
   */
  public ConstraintExp[] value;

  //
  // Default constructor
  //
  public ConstraintExpSeqHolder() { }

  //
  // Constructor with value initialisation
  //
  public ConstraintExpSeqHolder(ConstraintExp[] initial) { value = initial; }

  //
  // Read ConstraintExpSeq from a marshaled stream
  //
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // After this call, value is never null; an empty sequence gives the shared EMPTY_LIST.
    value = ConstraintExpSeqHelper.read(istream);
  }

  //
  // Write ConstraintExpSeq to a marshaled stream
  //
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
	// A null value makes the helper throw BAD_PARAM.
	ConstraintExpSeqHelper.write(ostream,value);
  }

  //
  // Return the ConstraintExpSeq TypeCode
  //
  public org.omg.CORBA.TypeCode _type() { return ConstraintExpSeqHelper.type(); }

}
