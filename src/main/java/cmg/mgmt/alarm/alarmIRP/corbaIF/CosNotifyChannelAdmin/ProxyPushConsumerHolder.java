/*
 * Mutable container for a ProxyPushConsumer used as an out or inout argument. Reading, writing and
 * the TypeCode all go through ProxyPushConsumerHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.Streamable;

public final class ProxyPushConsumerHolder implements Streamable {

    public ProxyPushConsumer value;

    public ProxyPushConsumerHolder() {
    }

    public ProxyPushConsumerHolder (ProxyPushConsumer value) {
	this.value = value;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream) {
	value = ProxyPushConsumerHelper.read(istream);
    }

    /**
     * A null value is written as a null reference, as ProxyPushConsumerHelper.write permits.
     */
    public void _write (org.omg.CORBA.portable.OutputStream ostream) {
	ProxyPushConsumerHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type () {
	return ProxyPushConsumerHelper.type();
    }

}
