/*
 * Holds a StructuredPullConsumer reference in its public value field so it can be passed as an out
 * or inout argument. _read overwrites value using StructuredPullConsumerHelper.read, _write
 * marshals value through StructuredPullConsumerHelper.write, and _type returns the helper's cached
 * TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Holder class for :  StructuredPullConsumer
 */

final public class StructuredPullConsumerHolder implements org.omg.CORBA.portable.Streamable {
    // instance of StructuredPullConsumer
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumer value;

    public StructuredPullConsumerHolder() {

    }

    public StructuredPullConsumerHolder(StructuredPullConsumer initial) {
        this.value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        this.value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumerHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        // BAD_PARAM is thrown here when value is non-null but not an ObjectImpl.
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumerHelper.write(ostream, this.value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPullConsumerHelper.type();
    }

}
