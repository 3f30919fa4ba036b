/*
 * Streamable slot holding a SequencePushConsumer for out or inout use. Reading, writing and
 * reporting the TypeCode are all delegated to SequencePushConsumerHelper, so the same null and
 * ObjectImpl rules apply to value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class SequencePushConsumerHolder
    implements org.omg.CORBA.portable.Streamable
{

    public SequencePushConsumer value;

    public SequencePushConsumerHolder() {
    }

    public SequencePushConsumerHolder(SequencePushConsumer initial) {
        value = initial;
    }

    // --- Streamable interface -------------------------------------------------

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = SequencePushConsumerHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        SequencePushConsumerHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return SequencePushConsumerHelper.type();
    }

}
