/*
 * Carries a SequencePushSupplier reference in its public value field so it can act as an out or
 * inout argument. _read replaces value through SequencePushSupplierHelper.read, _write marshals
 * value through SequencePushSupplierHelper.write, and _type reports the helper's cached TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Holder class for :  SequencePushSupplier
 */

final public class SequencePushSupplierHolder implements org.omg.CORBA.portable.Streamable {
    // instance of SequencePushSupplier
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier value;

    public SequencePushSupplierHolder() {

    }

    public SequencePushSupplierHolder(SequencePushSupplier initial) {
        this.value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        this.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        // Throws BAD_PARAM if value is non-null and not an ObjectImpl.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierHelper.write(ostream, this.value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierHelper.type();
    }

}
