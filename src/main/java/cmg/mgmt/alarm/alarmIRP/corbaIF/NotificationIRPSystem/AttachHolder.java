package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class AttachHolder implements org.omg.CORBA.portable.Streamable{
  //this object, value.
  public Attach value = null;

  //构造函数
  public AttachHolder() {
  }
  //wrapped a given exception with this constructor! return the newly 
  //created holder class.
  public AttachHolder(final Attach initial) {
    value = initial;
  }
  //for read value from the input stream
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    // The exception is rebuilt from the id and the reason string that follows it.
    value = AttachHelper.read(input);
  }
  //for write value into the output stream.
  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    // A null value fails when write reads result.reason.
    AttachHelper.write(output, value);
  }
  //return an instance of <tt>TypeCode</tt> that represents a type 
  public org.omg.CORBA.TypeCode _type(){
    return AttachHelper.type();
  }

}
