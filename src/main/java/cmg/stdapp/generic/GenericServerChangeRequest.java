package cmg.stdapp.generic;

import java.nio.channels.SocketChannel;

/**
 * A change of a channel's registration that the selector thread of the
 * <code>GenericServer</code> carries out (type 2: change the interest ops).
 */
public class GenericServerChangeRequest {

	/** the channel to change */
	public SocketChannel socketChannel;

	/** the kind of change */
	public int type;

	/** the interest ops to set */
	public int ops;

	/**
	 * GenericServer.run acts only on type 2; ops replaces the key's whole interest set.
	 */
	public GenericServerChangeRequest(SocketChannel socketChannel, int type, int ops) {
		this.socketChannel = socketChannel;
		this.type = type;
		this.ops = ops;
	}
}
