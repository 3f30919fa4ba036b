/*
 * Wraps a connected socket and exchanges length-prefixed messages, each sent as a four-byte
 * big-endian length followed by that many bytes. Reads fill buffers by looping over the input
 * stream. Any I/O failure, end of stream or negative length calls brokenPipe, which closes the
 * socket once and clears the connected flag. State changes and socket queries are synchronized on
 * the instance; reads and writes are not.
 */
package cmg.util.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.logging.Logger;

public class TcpConnection {

	protected final Logger logger;

	protected final Socket socket;

	protected InputStream in;

	protected OutputStream out;

	private boolean isBrokenPipe = false;
	private boolean isConnected = true;

	public TcpConnection(InetAddress remoteHost, int remotePort, Logger logger) throws IOException {
		this(new Socket(remoteHost, remotePort), logger);
	}

	public TcpConnection(InetAddress remoteHost, int remotePort, InetAddress localAddress, int localPort, Logger logger)
			throws IOException {
		// A local port of -1 is mapped to 0, letting the system pick an ephemeral port.
		this(new Socket(remoteHost, remotePort, localAddress, (localPort == -1) ? 0 : localPort), logger);
	}

	public TcpConnection(Socket socket, Logger logger) throws IOException {
		this.logger = logger;
		this.socket = socket;
		socket.setTcpNoDelay(true);
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}

	public synchronized InetAddress getRemoteAddress() {
		return socket.getInetAddress();
	}

	public synchronized int getRemotePort() {
		if (isConnected()) {
			return socket.getPort();
		} else {
			// After cleanup has run, -1 is returned instead of the socket's port.
			return -1;
		}
	}

	public final synchronized boolean isConnected() {
		return isConnected;
	}

	protected final synchronized void brokenPipe() {
		if (isBrokenPipe == false) {
			cleanup();
			isBrokenPipe = true;
		}
	}

	public synchronized void close() {
		logger.warning("Closing connection handler for " + toString());
		cleanup();
	}

	protected synchronized void cleanup() {
		// The flag check makes repeated close or brokenPipe calls harmless, and errors while
		// closing the socket are ignored.
		if (isConnected) {
			isConnected = false;
			isBrokenPipe = true;
			try {
				socket.close();
			} catch (Exception e) {

			}
		}
	}

	protected int readMessage(byte[] c, int offset, int expectedLen) throws IOException {
		int cOffset = 0;
		// A nonzero start lets the loop run at least once. It stops when expectedLen bytes have
		// arrived or a read returns zero, and returns the count read, which callers use as the new
		// fill position.
		int aRead = 42;

		while ((cOffset < expectedLen) && (aRead != 0)) {
			try {
				aRead = in.read(c, offset + cOffset, expectedLen - cOffset);
			} catch (IOException e) {
				brokenPipe();
				throw e;
			}
			// End of stream is reported as an IOException after the socket is closed.
			if (aRead == -1) {
				logger.info("Socket closed by other side: " + socket);
				brokenPipe();
				throw new IOException("Connection closed");
			}
			cOffset += aRead;
		}
		return cOffset;
	}

	public ByteBuffer readMessage(ByteBuffer reuseBuffer) throws IOException {
		// Reads the four length bytes into the start of the backing array, leaving position just
		// after them.
		reuseBuffer.position(readMessage(reuseBuffer.array(), reuseBuffer.arrayOffset(), 4));
		int expectedLen = checkLength(reuseBuffer.getInt(0));
		ByteBuffer restBuffer = reuseBuffer;
		// If the body won't fit in the remaining space, it goes into a fresh buffer with 1024
		// spare bytes. For example, a 5000-byte body gives capacity 6024 and position 5000.
		if (restBuffer.remaining() < expectedLen) {
			byte[] data = readBody(expectedLen);
			restBuffer = ByteBuffer.allocate(expectedLen + 1024);
			restBuffer.put(data);
			return restBuffer;
		}
		// Otherwise the body overwrites the length prefix from index 0, and position ends at the
		// body length.
		restBuffer.position(0);
		restBuffer.position(readMessage(restBuffer.array(), restBuffer.arrayOffset(), expectedLen));
		return restBuffer;
	}

	public byte[] readMessage() throws IOException {
		byte[] len = new byte[4];
		readMessage(len, 0, len.length);
		int expectedLen = checkLength(ByteBuffer.wrap(len).getInt());
		return readBody(expectedLen);
	}

	private int checkLength(int expectedLen) throws IOException {
		if (expectedLen < 0) {
			brokenPipe();
			throw new IOException("Invalid message length: " + expectedLen);
		}
		return expectedLen;
	}

	private byte[] readBody(int expectedLen) throws IOException {
		// The buffer starts at no more than 65536 bytes and doubles as data arrives, capped at
		// expectedLen. For example, a length of 200000 grows 65536, 131072, 200000. A zero length
		// returns an empty array.
		byte[] message = new byte[Math.min(expectedLen, 65536)];
		int read = 0;
		while (read < expectedLen) {
			if (read == message.length) {
				message = Arrays.copyOf(message, (int) Math.min(expectedLen, 2L * message.length));
			}
			read += readMessage(message, read, message.length - read);
		}
		return message;
	}

	protected boolean readDiameterMessage() throws IOException {
		boolean status = false;
		int frameLength = 4;
		int cOffset = 0;
		byte[] frame = new byte[frameLength];
		frame[0] = 0;

		// Reads exactly four bytes and discards them. Returns false if the peer closed first.
		while (cOffset < frameLength) {
			int aRead = in.read(frame, cOffset, frameLength - cOffset);
			if (aRead == -1) {
				logger.info("Socket closed by other side: " + socket);
				brokenPipe();
				return status;
			}
			cOffset += aRead;
		}

		status = true;
		return status;
	}

	@Override
	public String toString() {
		return "TcpConnection " + socket;
	}

	public void writeMessage(byte[] message) throws IOException {
		byte[] len = new byte[4];
		ByteBuffer.wrap(len).putInt(message.length);
		try {

			out.write(len);
			out.write(message);
		} catch (IOException e) {
			brokenPipe();
			logger.info("Socket closed by other side: " + socket);
			throw e;
		}
	}

	public void writeMessage(ByteBuffer message) throws IOException {
		byte[] len = new byte[4];
		ByteBuffer.wrap(len).putInt(message.remaining());
		try {

			out.write(len);
			// Writes from the current position without moving it. The buffer must be array-backed.
			out.write(message.array(), message.arrayOffset() + message.position(), message.remaining());
		} catch (IOException e) {
			brokenPipe();
			logger.info("Socket closed by other side: " + socket);
			throw e;
		}
	}

	public void writeMessage(ByteBuffer[] messages) throws IOException {
		byte[] len = new byte[4];
		int totalLength = 0;
		for (ByteBuffer message : messages) {
			totalLength += message.remaining();
		}
		// The header carries the sum of all remaining bytes, so the receiver reads one message.
		ByteBuffer.wrap(len).putInt(totalLength);
		try {

			out.write(len);
			for (ByteBuffer message : messages) {
				out.write(message.array(), message.arrayOffset() + message.position(), message.remaining());
			}
		} catch (IOException e) {
			brokenPipe();
			logger.info("Socket closed by other side: " + socket);
			throw e;
		}
	}

	public String getHostName() {
		return socket.getInetAddress().getHostName();
	}

}
