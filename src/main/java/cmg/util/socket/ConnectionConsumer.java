/*
 * Receives each accepted connection, then one notice when listening ends.
 */
package cmg.util.socket;

public interface ConnectionConsumer {
	public void accepted(TcpConnection tcpConnection);
	public void notifyClose();

}
