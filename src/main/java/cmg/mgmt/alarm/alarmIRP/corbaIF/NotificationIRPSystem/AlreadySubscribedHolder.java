package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

/* 此Holder类,将异常,值包装起来.
 * this holder class embeded a exception or value and implements a serial of methods for
 * some findamental responsibilities.
 */
public final class AlreadySubscribedHolder implements org.omg.CORBA.portable.Streamable{
  //this object, value.
  public AlreadySubscribed value = null;

  //构造函数
  public AlreadySubscribedHolder() {
  }
  //wrapped a given exception with this constructor! return the newly
  //created holder class.
  public AlreadySubscribedHolder(final AlreadySubscribed initial) {
    value = initial;
  }
  //for read value from the input stream
  public void _read(final org.omg.CORBA.portable.InputStream input) {
    // Reads the id and builds a new exception, replacing whatever value held before.
    value = AlreadySubscribedHelper.read(input);
  }
  //for write value into the output stream.
  public void _write(final org.omg.CORBA.portable.OutputStream output) {
    // Writes only the repository id, so a null value still produces valid output.
    AlreadySubscribedHelper.write(output, value);
  }
  //return an instance of <tt>TypeCode</tt> that represents a type
  public org.omg.CORBA.TypeCode _type(){
    return AlreadySubscribedHelper.type();
  }

}
