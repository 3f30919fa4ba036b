/*
 * Wraps a StructuredPullSupplier reference in its public value field so it can serve as an out or
 * inout argument. _read replaces value via StructuredPullSupplierHelper.read, _write sends value
 * through StructuredPullSupplierHelper.write, and _type returns the helper's cached TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Holder class for :  StructuredPullSupplier
 */

final public class StructuredPullSupplierHolder implements org.omg.CORBA.portable.Streamable {
    // instance of StructuredPullSupplier
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplier value;

    public StructuredPullSupplierHolder() {

    }

    public StructuredPullSupplierHolder(StructuredPullSupplier initial) {
        this.value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        this.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplierHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        // A non-null value that is not an ObjectImpl causes BAD_PARAM here.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplierHelper.write(ostream, this.value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullSupplierHelper.type();
    }

}
