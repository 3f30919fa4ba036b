// Stand-in part of the Diameter stack's transport: one TCP connection to a peer, framing whole Diameter messages
// in and out; a reader thread hands each message to the stack.
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class PeerConnection implements Runnable {
	/** What the stack does with what comes in. */
	public interface Handler {
		void received(PeerConnection connection, DiameterMessage message);

		void closed(PeerConnection connection);
	}

	private final Socket socket;
	private final boolean initiatedLocally;
	private final Handler handler;
	private final OutputStream out;
	private volatile PeerInfo peer;
	private volatile boolean closed;
	/** The Origin-Host of the side that opened the connection (known once CER is through). */
	private volatile String initiatorHost;

	public PeerConnection(Socket socket, boolean initiatedLocally, Handler handler) throws IOException {
		this.socket = socket;
		this.initiatedLocally = initiatedLocally;
		this.handler = handler;
		socket.setTcpNoDelay(true);
		out = socket.getOutputStream();
	}

	public void startReading(String name) {
		Thread t = new Thread(this, name);
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (!closed) {
				DiameterMessage msg = DiameterMessage.read(in);
				if (msg == null)
					break;
				handler.received(this, msg);
			}
		} catch (IOException e) {
			// connection lost or broken message: the connection ends
		} finally {
			close();
			handler.closed(this);
		}
	}

	public void send(DiameterMessage message) throws IOException {
		byte[] bytes = message.encode();
		synchronized (out) {
			out.write(bytes);
			out.flush();
		}
	}

	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isInitiatedLocally() {
		return initiatedLocally;
	}

	public PeerInfo getPeer() {
		return peer;
	}

	public void setPeer(PeerInfo peer) {
		this.peer = peer;
	}

	public String getInitiatorHost() {
		return initiatorHost;
	}

	public void setInitiatorHost(String host) {
		initiatorHost = host;
	}

	public Socket getSocket() {
		return socket;
	}
}
