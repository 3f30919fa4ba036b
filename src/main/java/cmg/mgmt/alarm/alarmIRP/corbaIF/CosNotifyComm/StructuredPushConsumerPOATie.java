/*
 * Servant that forwards each push-consumer operation, including offer_change, to a delegate
 * object, so the implementation stays separate from the skeleton class.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public class StructuredPushConsumerPOATie extends StructuredPushConsumerPOA {
	/**
	 * Replaceable through _delegate(delegate); every forwarded call dereferences it, so it must be
	 * set before requests arrive.
	 */
	private StructuredPushConsumerOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public StructuredPushConsumerPOATie(StructuredPushConsumerOperations delegate) {
		this._delegate = delegate;
	}

	public StructuredPushConsumerPOATie(StructuredPushConsumerOperations delegate, org.omg.PortableServer.POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	public StructuredPushConsumerOperations _delegate() {
		return this._delegate;
	}

	public void _delegate(StructuredPushConsumerOperations delegate) {
		this._delegate = delegate;
	}

	/**
	 * Returns the POA given to the two-argument constructor; otherwise it returns the Servant's
	 * default.
	 */
	public org.omg.PortableServer.POA _default_POA() {
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public void disconnect_structured_push_consumer() {
		_delegate.disconnect_structured_push_consumer();
	}

	public void push_structured_event(StructuredEvent notification) throws Disconnected {
		_delegate.push_structured_event(notification);
	}

	public void offer_change(EventType added[], EventType removed[]) throws InvalidEventType {
		_delegate.offer_change(added, removed);
	}
}
