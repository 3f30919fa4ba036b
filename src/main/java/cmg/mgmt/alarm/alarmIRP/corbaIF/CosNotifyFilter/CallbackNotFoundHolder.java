/*
 * Holder that lets CallbackNotFound be passed as an out parameter or stored in an Any, handing all
 * marshaling and the TypeCode to CallbackNotFoundHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CallbackNotFoundHolder
  implements Streamable
{
  public CallbackNotFound value;

  public CallbackNotFoundHolder()
  {
  }

  public CallbackNotFoundHolder(CallbackNotFound value) {
    this.value = value;
  }
  public void _read(InputStream in) {
    // Succeeds only if the stream starts with the matching repository id; otherwise the helper
    // throws MARSHAL.
    this.value = CallbackNotFoundHelper.read(in);
  }
  public void _write(OutputStream out) {
    CallbackNotFoundHelper.write(out, this.value);
  }
  public TypeCode _type() {
    return CallbackNotFoundHelper.type();
  }
}
