/*
 * Holder for a PushSupplier reference in out and inout parameters. It marshals the public value
 * field through PushSupplierHelper and reports that helper's TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PushSupplierHolder implements org.omg.CORBA.portable.Streamable {
   public PushSupplier value;

   public PushSupplierHolder() {
   }

   public PushSupplierHolder(PushSupplier value) {
       this.value = value;
   }

   /**
    * Replaces value with the reference read from the stream.
    */
   public void _read(org.omg.CORBA.portable.InputStream i) {
       value = PushSupplierHelper.read(i);
   }

   public void _write(org.omg.CORBA.portable.OutputStream o) {
       PushSupplierHelper.write(o, value);
   }

   public org.omg.CORBA.TypeCode _type() {
       return PushSupplierHelper.type();
   }
}
