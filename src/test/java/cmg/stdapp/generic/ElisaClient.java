package cmg.stdapp.generic;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Drives activity tests through an Elisa XML F-E: its configuration section and a TCP client
 * sending one request line and reading the answer line.
 */
public final class ElisaClient {

	private ElisaClient() {
	}

	/**
	 * The port is free when checked and released before use; the node binds it afterwards.
	 */
	public static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	/** Sends one request line on a new connection and reads the answer line. */
	public static String call(int port, String request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			// A missing answer fails readLine after 15 s instead of hanging the test.
			socket.setSoTimeout(15000);
			OutputStream out = socket.getOutputStream();
			// The newline ends the one request line.
			out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	/** The section [FE] of an Elisa F-E on the port sending its events to the activity named next. */
	public static String frontEnd(int port, String next) {
		return "[FE]\ntype=Elisa XML F-E\noutStream=" + next + "\nGenericProfile.genericHost=127.0.0.1\n"
				+ "GenericProfile.genericPort=" + port + "\nGenericProfile.genericTimeout=5\n\n";
	}
}
