/*
 * Streamable wrapper that gives a mutable SequencePullSupplier slot, such as an out or inout
 * argument needs. _read, _write and _type all delegate to SequencePullSupplierHelper, whose write
 * accepts a null value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class SequencePullSupplierHolder implements org.omg.CORBA.portable.Streamable
{

    public SequencePullSupplier value;

    public SequencePullSupplierHolder() {}

    public SequencePullSupplierHolder(SequencePullSupplier initial) {
        value = initial;
    }

    // --- Streamable interface -------------------------------------------------

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = SequencePullSupplierHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        SequencePullSupplierHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return SequencePullSupplierHelper.type();
    }

}
