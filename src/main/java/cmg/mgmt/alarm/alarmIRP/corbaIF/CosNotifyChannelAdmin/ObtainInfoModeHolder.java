/*
 * Carries an ObtainInfoMode for IDL out and inout parameters. It streams through
 * ObtainInfoModeHelper and reports that helper's TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObtainInfoModeHolder implements Streamable {
   public ObtainInfoMode value;

   public ObtainInfoModeHolder() {
   }

   public ObtainInfoModeHolder(ObtainInfoMode initialValue) {
      value = initialValue;
   }

   public void _read(InputStream in) {
      value = ObtainInfoModeHelper.read(in);
   }

   public void _write(OutputStream out) {
      ObtainInfoModeHelper.write(out, value);
   }

   public TypeCode _type() {
      return ObtainInfoModeHelper.type();
   }

}
