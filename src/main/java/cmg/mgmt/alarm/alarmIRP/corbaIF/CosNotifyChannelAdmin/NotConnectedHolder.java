/*
 * Carries a NotConnected exception value for streaming. Reading, writing and the TypeCode all come
 * from NotConnectedHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NotConnectedHolder implements Streamable {
   public NotConnected value;

   public NotConnectedHolder() {
   }

   public NotConnectedHolder(NotConnected initialValue) {
      value = initialValue;
   }

   public void _read(InputStream in) {
      value = NotConnectedHelper.read(in);
   }

   public void _write(OutputStream out) {
      NotConnectedHelper.write(out, value);
   }

   public TypeCode _type() {
      return NotConnectedHelper.type();
   }

}
