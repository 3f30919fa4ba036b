/*
 * Holder carrying a SequencePullConsumer reference for out and inout parameters. It reads, writes
 * and types its public value field by delegating to SequencePullConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class SequencePullConsumerHolder implements org.omg.CORBA.portable.Streamable {
   public SequencePullConsumer value;

   public SequencePullConsumerHolder() {
   }

   public SequencePullConsumerHolder(SequencePullConsumer value) {
       this.value = value;
   }

   /**
    * Overwrites value with the reference unmarshalled from the stream.
    */
   public void _read(org.omg.CORBA.portable.InputStream i) {
       value = SequencePullConsumerHelper.read(i);
   }

   public void _write(org.omg.CORBA.portable.OutputStream o) {
       SequencePullConsumerHelper.write(o, value);
   }

   public org.omg.CORBA.TypeCode _type() {
       return SequencePullConsumerHelper.type();
   }
}
