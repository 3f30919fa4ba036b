package cmg.stdapp.netflow;

import java.net.InetAddress;

/**
 * Abstract NetFlow Packet from which the Netflow Packet version-specific classes
 * should extend.
 * 
 */

public abstract class AbstractNetFlowPacket implements NetflowMessage {
	/**
	 * NetFlow message.
	 */
	protected final byte[] inMsg;
	/**
	 * NetFlow Router address.
	 */
	protected final InetAddress routerAddr;

	/**
	 * The Netflow packet length.
	 */

	protected final int msgLength;

	/**
	 * Collector that received this packet, passed through to version-specific decoding.
	 */
	protected final NetflowCollector collector;

	/**
	 * Version Offset
	 */
	static final byte VERSION_OFFSET = 0;

	/**
	 * Version Length
	 */
	static final byte VERSION_LENGTH = 2;

	/**
	 * Message bytes, sender address and length are taken once from the received data; the byte
	 * array may be longer than msgLength, so only the first msgLength bytes hold the datagram.
	 */
	public AbstractNetFlowPacket(NetflowRemoteData netflowRemoteData,
			NetflowCollector collector) {
		this.collector = collector;
		inMsg = netflowRemoteData.getMsg();
		routerAddr = netflowRemoteData.getAddr();
		msgLength = netflowRemoteData.getMsgLength();
	}

	/**
	 * @return the inMsg
	 */
	public byte[] getInMsg() {
		return inMsg;
	}

	/**
	 * @return the routerAddr
	 */
	public InetAddress getRouterAddr() {
		return routerAddr;
	}

	/**
	 * @return the msgLength
	 */
	public int getMsgLength() {
		return msgLength;
	}
}
