/*
 * Carries a ProxyConsumer reference for IDL out and inout parameters. It streams through
 * ProxyConsumerHelper, so reading gives an unchecked stub and writing accepts only null or
 * ObjectImpl values.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ProxyConsumerHolder implements Streamable {
   public ProxyConsumer value;

   public ProxyConsumerHolder() {
   }

   public ProxyConsumerHolder(ProxyConsumer initialValue) {
      value = initialValue;
   }

   public void _read(InputStream in) {
      value = ProxyConsumerHelper.read(in);
   }

   public void _write(OutputStream out) {
      ProxyConsumerHelper.write(out, value);
   }

   public TypeCode _type() {
      return ProxyConsumerHelper.type();
   }

}
