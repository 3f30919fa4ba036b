/*
 * Out and inout holder for a CallbackID sequence, a Java int array, handing reading, writing and
 * the TypeCode to CallbackIDSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CallbackIDSeqHolder
  implements Streamable
{
  public int[] value;

  public CallbackIDSeqHolder()
  {
  }

  public CallbackIDSeqHolder(int[] value) {
    this.value = value;
  }
  public void _read(InputStream in) {
    // Replaces the held array with a new one read from the stream.
    this.value = CallbackIDSeqHelper.read(in);
  }
  public void _write(OutputStream out) {
    CallbackIDSeqHelper.write(out, this.value);
  }
  public TypeCode _type() {
    return CallbackIDSeqHelper.type();
  }
}
