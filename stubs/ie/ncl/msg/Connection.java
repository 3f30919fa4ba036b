// Stand-in for the SMPP client toolkit's Connection (ie.ncl.msg): a receiver over a network link whose
// losses go to an ErrorListener.
package ie.ncl.msg;

public abstract class Connection extends Receiver {
	protected ErrorListener errorListener;

	public void setErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}

	public abstract void close();

	protected void connectionError(ConnectionException e) {
		ErrorListener listener = errorListener;
		if (listener != null) {
			listener.connectionError(this, e);
		}
	}
}
