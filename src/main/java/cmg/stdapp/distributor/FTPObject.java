package cmg.stdapp.distributor;

import cmg.protocols.ftp.Client;
import cmg.protocols.ftp.FtpException;
import cmg.stdapp.distributor.exception.LoginException;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One connection of the distributors to a remote host, either by FTP (the own
 * <code>cmg.protocols.ftp.Client</code>) or by SFTP.
 */
public class FTPObject {

	private static final String TYPE_SFTP = "SFTP";

	private final boolean sftp;

	private final Logger myLogger;

	private Client ftpClient;

	private Session sftpSession;

	private ChannelSftp sftpChannel;

	/**
	 * @param type "FTP" or "SFTP"
	 * @param logger the logger of the distributor
	 */
	public FTPObject(String type, Logger logger) {
		// Any type other than "SFTP" in any case selects plain FTP. Calling equalsIgnoreCase on
		// the constant also sends a null type to FTP without throwing.
		this.sftp = TYPE_SFTP.equalsIgnoreCase(type);
		this.myLogger = logger;
	}

	/**
	 * Connects and logs in to the host.
	 * 
	 * @throws FtpException if the host cannot be reached
	 * @throws LoginException if the host refuses the login ("Invalid Login")
	 */
	public void connect(String host, int port, String user, String password, int timeout, Logger logger)
			throws FtpException, LoginException {
		if (sftp) {
			try {
				sftpSession = new JSch().getSession(user, host, port);
				sftpSession.setPassword(password);
				Properties config = new Properties();
				// With this set to "no", JSch accepts a host key it has not seen before instead of
				// refusing the connection.
				config.put("StrictHostKeyChecking", "no");
				sftpSession.setConfig(config);
				sftpSession.connect(timeout);
				sftpChannel = (ChannelSftp) sftpSession.openChannel("sftp");
				sftpChannel.connect(timeout);
			} catch (JSchException e) {
				// A JSch exception may carry no message; the empty string lets startsWith and the
				// concatenations below run without a null.
				String msg = e.getMessage() == null ? "" : e.getMessage();
				// Closes whatever was opened before the failure and clears the fields, so no
				// half-open session or channel is left behind.
				bye();
				// Only failures whose message starts with "Auth" count as a refused login; every
				// other failure is reported as a connection failure.
				if (msg.startsWith("Auth")) {
					throw new LoginException("Invalid Login for user " + user + " on " + host + ": " + msg);
				}
				throw new FtpException("Cannot connect to " + host + ":" + port + ": " + msg);
			}
		} else {
			// The client uses the logger passed to connect, while myLogger is used only for the
			// message after a successful connection.
			ftpClient = new Client(logger);
			ftpClient.setPort(port);
			try {
				ftpClient.setTimeout(timeout);
				ftpClient.connect(host);
			} catch (IOException e) {
				bye();
				throw new FtpException("Cannot connect to " + host + ":" + port + ": " + e.getMessage());
			}
			// A login rejected by the server, reported as FtpException, becomes LoginException;
			// any other I/O failure stays FtpException.
			try {
				ftpClient.login(user, password);
			} catch (FtpException e) {
				bye();
				throw new LoginException("Invalid Login for user " + user + " on " + host + ": " + e.getMessage());
			} catch (IOException e) {
				bye();
				throw new FtpException("Login to " + host + " failed: " + e.getMessage());
			}
		}
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer((sftp ? "SFTP" : "FTP") + " connection established to " + host + ":" + port);
		}
	}

	/**
	 * @param type "ASCII" or "BINARY"; SFTP transfers bytes as they are
	 */
	public void setType(String type) throws FtpException {
		if (!sftp) {
			try {
				// Any value other than "ASCII", including null, selects image type 'I'.
				ftpClient.setType("ASCII".equalsIgnoreCase(type) ? 'A' : 'I');
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	public void cd(String directory) throws FtpException {
		if (sftp) {
			try {
				sftpChannel.cd(directory);
			} catch (SftpException e) {
				throw new FtpException(e.getMessage());
			}
		} else {
			try {
				ftpClient.cd(directory);
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	public void mkdir(String directory) throws FtpException {
		if (sftp) {
			try {
				sftpChannel.mkdir(directory);
			} catch (SftpException e) {
				throw new FtpException(e.getMessage());
			}
		} else {
			try {
				ftpClient.mkdir(directory);
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	/**
	 * Deletes a remote file, or the directory of that name when it is one.
	 */
	public void delete(String name) throws FtpException {
		if (sftp) {
			try {
				// stat runs first to choose rm or rmdir, so a missing name fails there with an
				// SftpException.
				if (sftpChannel.stat(name).isDir()) {
					sftpChannel.rmdir(name);
				} else {
					sftpChannel.rm(name);
				}
			} catch (SftpException e) {
				throw new FtpException(e.getMessage());
			}
		} else {
			try {
				// Plain FTP cannot tell a file from a directory here, so rmdir is tried when
				// delete is refused. If rmdir also fails, the delete error is rethrown.
				ftpClient.delete(name);
			} catch (FtpException e) {
				try {
					ftpClient.rmdir(name);
				} catch (Exception e1) {
					throw e;
				}
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	/**
	 * Sends the local file to the remote name in the current remote directory.
	 */
	public void put(String localFile, String remoteName) throws FtpException {
		if (sftp) {
			try {
				sftpChannel.put(localFile, remoteName);
			} catch (SftpException e) {
				throw new FtpException(e.getMessage());
			}
		} else {
			try {
				ftpClient.put(localFile, remoteName);
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	public void rename(String oldName, String newName) throws FtpException {
		if (sftp) {
			try {
				sftpChannel.rename(oldName, newName);
			} catch (SftpException e) {
				throw new FtpException(e.getMessage());
			}
		} else {
			try {
				ftpClient.rename(oldName, newName);
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}

	/**
	 * Logs out and closes the connection.
	 */
	public void bye() throws FtpException {
		// Each handle is set to null once it is closed, so a second call, or a call after a failed
		// connect, does nothing.
		if (sftp) {
			if (sftpChannel != null) {
				sftpChannel.disconnect();
				sftpChannel = null;
			}
			if (sftpSession != null) {
				sftpSession.disconnect();
				sftpSession = null;
			}
		} else if (ftpClient != null) {
			Client client = ftpClient;
			// The field is cleared before logout, so even if logout or disconnect throws, a later
			// bye() does not touch this client again.
			ftpClient = null;
			try {
				if (client.isConnected()) {
					// The finally block disconnects even when logout throws.
					try {
						client.logout();
					} finally {
						client.disconnect();
					}
				}
			} catch (IOException e) {
				throw new FtpException(e.getMessage());
			}
		}
	}
}
