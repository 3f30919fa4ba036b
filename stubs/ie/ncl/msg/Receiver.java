// Stand-in for the SMPP client toolkit's Receiver (ie.ncl.msg): a source of messages handed to a
// ReceiverListener once connected.
package ie.ncl.msg;

public abstract class Receiver {
	protected ReceiverListener receiverListener;

	public void setReceiverListener(ReceiverListener listener) {
		this.receiverListener = listener;
	}

	public abstract void connect() throws ConnectionException;

	/** Hands a message (or a receive error) to the listener; false when there is none or it refused. */
	protected boolean deliver(Exception e, Message message) {
		ReceiverListener listener = receiverListener;
		return listener != null && listener.received(this, e, message);
	}
}
