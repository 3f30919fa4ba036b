package cmg.stdapp.netflow;

import java.net.InetAddress;

/**
 * Holds one received datagram; msgLength is kept apart because the array may be a reused receive
 * buffer longer than the payload.
 */
class NetflowRemoteData {

	private byte[] msg;
	private InetAddress addr;
	private int msgLength;

	/**
	 * constructor for data that is received from a DatagramPacket
	 * @param msg
	 * @param addr
	 * @param msgLength
	 */
	public NetflowRemoteData(byte[] msg, InetAddress addr, int msgLength){
		// The array is stored as given, not copied, so the caller must not reuse it while it is
		// being decoded.
		this.msg=msg;
		this.addr=addr;
		this.msgLength=msgLength;
	}

	public byte[] getMsg() {
		return msg;
	}

	public InetAddress getAddr() {
		return addr;
	}

	public int getMsgLength() {
		return msgLength;
	}

}
