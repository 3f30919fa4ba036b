package cmg.stdapp.distributor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A small FTP server on loopback for the tests: one user, files in a directory, active
 * (PORT) and passive (PASV) data connections, the commands the distributors and the
 * Intercom F-E use.
 */
public class LoopbackFtpServer implements AutoCloseable {

	private final ServerSocket server;
	private final File root;
	private final String user;
	private volatile String password;
	private volatile boolean running = true;

	public LoopbackFtpServer(File root, String user, String password) throws IOException {
		this.root = root;
		this.user = user;
		this.password = password;
		// Port 0 lets the system pick a free port, which getPort reports. The socket is bound to
		// loopback only.
		this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "test-ftp");
		// Daemon threads, so a test that never calls close does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	/** The password logins take from now on. */
	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * Ends when close() closes the server socket: accept then throws and the loop returns.
	 */
	private void accept() {
		while (running) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> session(s), "test-ftp-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * Each connection runs on its own thread with its own state: directory, login, pending rename
	 * and the data connection target.
	 */
	private void session(Socket s) {
		File cwd = root;
		String givenUser = null;
		boolean loggedIn = false;
		String renameFrom = null;
		String dataHost = null;
		int dataPort = -1;
		ServerSocket passive = null;
		// ISO-8859-1 maps every byte to one char, so no input byte can fail to decode.
		try (Socket socket = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1)) {
			reply(out, "220 test ftp");
			String line;
			while ((line = in.readLine()) != null) {
				// Commands are matched case-insensitively. The argument is everything after the
				// first space, trimmed, or "" when there is no space.
				String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')).toUpperCase() : line.toUpperCase();
				String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
				if (cmd.equals("USER")) {
					givenUser = arg;
					reply(out, "331 password");
					continue;
				}
				if (cmd.equals("PASS")) {
					// Without a prior USER, givenUser is null and the login fails. The password is
					// read per PASS, so setPassword changes later logins only and leaves logged-in
					// sessions as they are.
					loggedIn = user.equals(givenUser) && password.equals(arg);
					reply(out, loggedIn ? "230 logged in" : "530 Login incorrect");
					continue;
				}
				if (cmd.equals("QUIT")) {
					reply(out, "221 bye");
					return;
				}
				if (!loggedIn) {
					reply(out, "530 Not logged in");
					continue;
				}
				// An empty argument means the current directory. A leading "/" resolves under
				// root, anything else under cwd.
				File f = arg.isEmpty() ? cwd : (arg.startsWith("/") ? new File(root, arg) : new File(cwd, arg));
				switch (cmd) {
				case "TYPE":
					reply(out, "200 type " + arg);
					break;
				case "PWD":
					// Relative to root, so at root the reply is 257 "".
					reply(out, "257 \"" + root.toPath().relativize(cwd.toPath()) + "\"");
					break;
				case "CWD":
					if (f.isDirectory()) {
						cwd = f;
						reply(out, "250 ok");
					} else {
						reply(out, "550 no such directory");
					}
					break;
				case "MKD":
					reply(out, f.mkdir() ? "257 created" : "550 cannot create");
					break;
				case "RMD":
					reply(out, f.isDirectory() && f.delete() ? "250 removed" : "550 cannot remove");
					break;
				case "DELE":
					reply(out, f.isFile() && f.delete() ? "250 deleted" : "550 cannot delete");
					break;
				case "RNFR":
					// The path is kept even if it does not exist; the following RNTO then fails.
					// RNTO clears it either way.
					renameFrom = f.getPath();
					reply(out, f.exists() ? "350 ready" : "550 no such file");
					break;
				case "RNTO":
					reply(out, renameFrom != null && new File(renameFrom).renameTo(f) ? "250 renamed" : "550 cannot rename");
					renameFrom = null;
					break;
				case "SIZE":
					reply(out, f.isFile() ? "213 " + f.length() : "550 no such file");
					break;
				case "PORT": {
					String[] p = arg.split(",");
					dataHost = p[0] + "." + p[1] + "." + p[2] + "." + p[3];
					// PORT h1,h2,h3,h4,p1,p2 gives port p1*256+p2, e.g. 4,1 is 1025. Clearing
					// passive makes the next transfer connect out to this address.
					dataPort = Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]);
					passive = null;
					reply(out, "200 port ok");
					break;
				}
				case "PASV": {
					// Backlog 1: one listener per PASV, for one transfer. The port is split into
					// high and low byte, e.g. 50000 is 195,80.
					passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
					int port = passive.getLocalPort();
					reply(out, "227 Entering Passive Mode (127,0,0,1," + (port / 256) + "," + (port % 256) + ")");
					break;
				}
				case "STOR":
				case "APPE": {
					// 150 goes out before the data connection is made; the client reads it before
					// it connects or accepts.
					reply(out, "150 opening");
					try (Socket data = open(dataHost, dataPort, passive); InputStream din = data.getInputStream()) {
						// The end of the file is the client closing the data connection.
						byte[] content = din.readAllBytes();
						// APPE on a missing file writes it as STOR would.
						if (cmd.equals("APPE") && f.exists()) {
							Files.write(f.toPath(), content, java.nio.file.StandardOpenOption.APPEND);
						} else {
							Files.write(f.toPath(), content);
						}
					}
					// open() has already closed the passive listener; a further transfer needs a
					// new PASV or uses the PORT address.
					passive = null;
					reply(out, "226 stored");
					break;
				}
				case "RETR": {
					if (!f.isFile()) {
						reply(out, "550 no such file");
						break;
					}
					reply(out, "150 opening");
					try (Socket data = open(dataHost, dataPort, passive); OutputStream dout = data.getOutputStream()) {
						dout.write(Files.readAllBytes(f.toPath()));
					}
					passive = null;
					reply(out, "226 sent");
					break;
				}
				case "NLST":
				case "LIST": {
					String[] names = f.list();
					// Sorted so listings come in a fixed order. NLST and LIST both give bare
					// names.
					Arrays.sort(names);
					reply(out, "150 listing");
					ByteArrayOutputStream listing = new ByteArrayOutputStream();
					for (String n : names) {
						listing.write((n + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
					}
					try (Socket data = open(dataHost, dataPort, passive); OutputStream dout = data.getOutputStream()) {
						dout.write(listing.toByteArray());
					}
					passive = null;
					reply(out, "226 listed");
					break;
				}
				default:
					reply(out, "502 not implemented");
				}
			}
		} catch (IOException e) {
			// session ends
		}
	}

	private static Socket open(String host, int port, ServerSocket passive) throws IOException {
		if (passive != null) {
			// The listener is closed after its one accept.
			try (ServerSocket p = passive) {
				return p.accept();
			}
		}
		return new Socket(host, port);
	}

	private static void reply(Writer out, String text) throws IOException {
		// Replies end in CRLF and are flushed one by one, as the client waits for each.
		out.write(text + "\r\n");
		out.flush();
	}

	@Override
	public void close() throws IOException {
		// Cleared before closing the socket, so the accept loop stops rather than looping again.
		// Open sessions go on until their clients close.
		running = false;
		server.close();
	}
}
