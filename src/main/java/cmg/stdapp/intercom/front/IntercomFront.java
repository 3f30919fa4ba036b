package cmg.stdapp.intercom.front;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.ftp.Client;
import cmg.protocols.ftp.Ftp;
import cmg.protocols.ftp.FtpException;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.intercom.front.profiles.IntercomFrontProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Intercom F/E activity: fetches, every poll interval, the record files an Intercom B/E has
 * written (files named <code>filePrefix*</code> in the directory <code>serverName</code> of
 * the FTP server, or the login directory when it is empty), removes them from the server and
 * starts one transaction per record. A record is one line; its fields, split by the
 * delimiter, become the event parameters named in the parameter list, in order (an empty
 * name or an empty field adds nothing).
 * </p>
 */
public class IntercomFront extends AbstractInitialActivity implements ServiceInitiator, MapOutput {

	private Logger myLogger;

	private String ftpAddress;
	private int ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private long pollInterval;
	private String remoteDirectory;
	private String delimiter;
	private String filePrefix;
	private String[] parameterNames;
	private int connectionTimeout;
	private int congestionRetries;
	private int congestionTimeout;
	private int maxRequestRate;

	/** the earliest time (System.nanoTime) of the next transaction when the rate is limited */
	private long nextRequestTime;

	/**
	 * deactivate writes this on another thread and the poll thread reads it, so it must stay
	 * volatile for the stop to be seen.
	 */
	private volatile boolean running;
	private Thread pollThread;

	@Override
	public String getIdentifier() {
		return IntercomFrontAdapterInfo.ID;
	}

	@Override
	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();
		IntercomFrontProfile profile = getSystem().getProfile(IntercomFrontProfile.class);

		ftpAddress = profile.ftpAddress.getValueAsString();
		ftpPort = profile.ftpPort.getIntValue();
		ftpUser = profile.ftpUser.getValueAsString();
		ftpPassword = profile.ftpPassword.getValueAsString();
		// Seconds to milliseconds as a long, for example 60 gives 60000.
		pollInterval = profile.ftpPollInterval.getIntValue() * 1000L;
		remoteDirectory = profile.serverName.getValueAsString();
		delimiter = profile.delimiter.getAsciiAsString();
		filePrefix = profile.filePrefix.getValueAsString();
		// Seconds to milliseconds, for example 30 gives 30000.
		connectionTimeout = profile.ftpConnectionTimeout.getIntValue() * 1000;
		congestionRetries = profile.congestionRetries.getIntValue();
		congestionTimeout = profile.congestionTimeout.getIntValue();
		maxRequestRate = profile.maxRequestRate.getIntValue();

		if (ftpAddress == null || ftpAddress.length() == 0) {
			throw new ActivitySetupException("No FTP address is set for " + getName() + ".");
		}
		if (delimiter == null || delimiter.length() == 0) {
			throw new ActivitySetupException("No delimiter is set for " + getName() + ".");
		}

		Object[][] matrix = profile.parameterList.getMatrixValue();
		parameterNames = new String[matrix.length];
		for (int i = 0; i < matrix.length; i++) {
			// A null or blank name becomes "", which makes processRecords skip that column.
			parameterNames[i] = (matrix[i][0] == null) ? "" : matrix[i][0].toString().trim();
		}
	}

	@Override
	public void activate() throws ActivitySetupException {
		running = true;
		pollThread = new Thread(new Runnable() {
			public void run() {
				poll();
			}
		}, "Intercom F-E poller " + getName());
		// A daemon thread does not keep the JVM running on shutdown.
		pollThread.setDaemon(true);
		pollThread.start();
	}

	@Override
	public void deactivate() {
		running = false;
		if (pollThread != null) {
			// Interrupting wakes the poller from its sleep, and poll then returns.
			pollThread.interrupt();
			pollThread = null;
		}
	}

	@Override
	protected void localCleanup() {
		deactivate();
	}

	/**
	 * Fetches the files every poll interval until the activity is deactivated.
	 */
	private void poll() {
		while (running) {
			try {
				fetchFiles();
			} catch (Exception e) {
				myLogger.warning("Failed to fetch the files from " + ftpAddress + ":" + ftpPort + ": " + e.getMessage());
			}
			try {
				Thread.sleep(pollInterval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Logs in to the FTP server, fetches and removes the record files and starts their
	 * transactions.
	 */
	void fetchFiles() throws IOException, FtpException {
		Client client = new Client(myLogger);
		client.setPort(ftpPort);
		client.setTimeout(connectionTimeout);
		client.connect(ftpAddress);
		try {
			client.login(ftpUser, ftpPassword);
			// Binary mode passes the bytes through unchanged, and they are decoded below as
			// ISO-8859-1, which maps every byte to one character.
			client.setType('I');
			if (remoteDirectory != null && remoteDirectory.length() > 0) {
				client.cd(remoteDirectory);
			}
			for (String file : listFiles(client)) {
				// Checked between files, so after a deactivation the poller stops once the current
				// file is done.
				if (!running) {
					break;
				}
				Transfer retrieve = new Transfer(client, "RETR " + file);
				retrieve.start();
				// The file is deleted only after its retrieval has returned, and before its
				// records are processed.
				client.delete(file);
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Fetched " + file + " (" + retrieve.data.size() + " bytes)");
				}
				processRecords(retrieve.data.toString("ISO-8859-1"));
			}
			client.logout();
		} finally {
			// Runs even when login or a transfer throws, so the connection is always closed.
			client.disconnect();
		}
	}

	/**
	 * @return the names of the files with the file prefix, in name order
	 */
	private List<String> listFiles(Client client) throws IOException {
		Transfer list = new Transfer(client, "NLST");
		try {
			list.start();
		} catch (FtpException e) {
			// an empty directory is answered with an error by some servers
			return Collections.emptyList();
		}
		List<String> files = new ArrayList<String>();
		for (String line : list.data.toString("ISO-8859-1").split("\r?\n")) {
			String name = line.trim();
			// some servers list the directory with the name
			String baseName = name.substring(name.lastIndexOf('/') + 1);
			if (baseName.length() > 0 && baseName.startsWith(filePrefix)) {
				files.add(baseName);
			}
		}
		// Files are processed in name order, whatever order the server lists them in.
		Collections.sort(files);
		return files;
	}

	/**
	 * Starts one transaction for each record of the file content.
	 */
	void processRecords(String content) {
		for (String line : content.split("\r?\n")) {
			if (line.length() == 0) {
				continue;
			}
			// Pattern.quote makes the delimiter literal, so "|" or "." split as plain characters,
			// and the -1 limit keeps trailing empty fields.
			String[] fields = line.split(java.util.regex.Pattern.quote(delimiter), -1);
			MapEvent event = getEventFactory().createEvent();
			// Fields beyond the parameter list are ignored, and a short line leaves the remaining
			// parameters unset.
			for (int i = 0; i < fields.length && i < parameterNames.length; i++) {
				if (parameterNames[i].length() > 0 && fields[i].length() > 0) {
					event.addParameter(parameterNames[i], fields[i]);
				}
			}
			startTransaction(event);
		}
	}

	/**
	 * Starts the transaction of one record, at the rate the profile allows, retrying on
	 * congestion as often as the profile says.
	 */
	private void startTransaction(MapEvent event) {
		// A rate of 0 or less means no limit.
		if (maxRequestRate > 0) {
			long now = System.nanoTime();
			if (nextRequestTime > now) {
				try {
					// The wait is split into milliseconds and the remaining nanoseconds, which are
					// always below 1,000,000.
					Thread.sleep((nextRequestTime - now) / 1000000L, (int) ((nextRequestTime - now) % 1000000L));
				} catch (InterruptedException e) {
					// The interrupt flag is restored, so the poll loop's next sleep returns at
					// once.
					Thread.currentThread().interrupt();
				}
			}
			// The spacing is 1,000,000,000 / rate ns, so 200 per second gives 5,000,000 ns. Taking
			// the max with now keeps idle time from building up credit for a burst.
			nextRequestTime = Math.max(now, nextRequestTime) + 1000000000L / maxRequestRate;
		}
		// There are up to congestionRetries + 1 attempts, so 0 retries means exactly one attempt.
		for (int attempt = 0;; attempt++) {
			try {
				// A fresh request and transaction are created on every attempt.
				MasterTransaction transaction = createTransaction(new IntercomFrontRequest(this, getShortName()));
				transaction.begin(event);
				return;
			} catch (CongestionException e) {
				if (attempt >= congestionRetries) {
					myLogger.warning("Intercom record dropped due to congestion: " + event);
					return;
				}
				try {
					// The pause between attempts is in milliseconds.
					Thread.sleep(congestionTimeout);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		// A record needs no work of its own here, so this always returns SUCCESS.
		return ProcessingResults.SUCCESS;
	}

	@Override
	public void transactionFinished(Transaction transaction) {
	}

	@Override
	public void transactionFailed(Transaction transaction) {
		myLogger.warning("Transaction of an intercom record failed: " + transaction.getEvent());
	}

	@Override
	public void transactionTimeout(Transaction transaction) {
		myLogger.warning("Transaction of an intercom record timed out: " + transaction.getEvent());
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] { IntercomFrontRequest.REQ_SIGNATURE_INTERCOM });
	}

	/**
	 * A data transfer from the server (NLST, RETR) into memory.
	 */
	private static class Transfer extends Ftp {

		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Transfer(Client client, String command) {
			super(client, command);
		}

		@Override
		public void ftpInitialize() {
		}

		@Override
		public void ftpExecute() throws IOException {
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads until the server closes the data connection, holding the whole file in memory.
			while ((n = in.read(buffer)) != -1) {
				data.write(buffer, 0, n);
			}
		}

		@Override
		public void closeFileStream() {
		}

		@Override
		public void ftpFinalize() {
		}
	}

	/**
	 * This method contains the annotations needed for activity discovery and
	 * receiver creation.
	 */
	@ActivityInfo(name = "Intercom F-E", category = "PROXY", activity = "cmg.stdapp.intercom.front.IntercomFront",
			settings = "cmg.stdapp.intercom.front.profiles.IntercomFrontConnection",
			profiles = { "cmg.stdapp.intercom.front.profiles.IntercomFrontProfile", "cmg.util.editor.NoteBookProfile" },
			displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/59", name = ""))
	public void getInfo() {
	}
}
