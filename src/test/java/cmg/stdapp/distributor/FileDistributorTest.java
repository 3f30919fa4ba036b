package cmg.stdapp.distributor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.trigger.communicationBased.NotificationEvent;
import cmg.services.Event;
import cmg.services.Services;
import cmg.services.config.TextEditorProperty;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.event.filter.DefaultEventFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.stdapp.distributor.profiles.CommonDistributorProfile;
import cmg.stdapp.distributor.worker.FileProperty;
import cmg.stdapp.distributor.worker.FileWorker;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;
import cmg.util.distribution.ScheduledFileDistributor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import org.junit.jupiter.api.Test;

/**
 * File Distributor in a node behind an Elisa XML F-E: events become token-separated records in
 * files of two records, which are sent by FTP (or SFTP) to a server on loopback; a refused login
 * stops the activity's start, and a login refused when files are sent raises the complete
 * distribution failure notification. BER files run behind the enhanced distributor licence check
 * (CXC4010200/167, refused here).
 */
class FileDistributorTest {

	/**
	 * genericTimeout drops from 5 to 1. replace leaves the text unchanged if frontEnd's section
	 * lacks "genericTimeout=5". Two records per file means two calls fill one file, and retries=0
	 * makes a refused login fail at once. name=fd<port> also names the index state file
	 * fd<port>_1.dat.
	 */
	private static String config(int port, int ftpPort, String password) throws Exception {
		return "[SYSTEMS]\nFE=\nFD=\n\n" + ElisaClient.frontEnd(port, "FD").replace("genericTimeout=5", "genericTimeout=1")
				+ "[FD]\ntype=File Distributor\nCommonDistributorProfile.encodingType=Token separated ASCII\n"
				+ "CommonDistributorProfile.workingDir=$VAR/Distributor/working\nCommonDistributorProfile.createLocalDir=true\nCommonDistributorProfile.fileName=Index=99999;Fixed=.txt\n"
				+ "CommonDistributorProfile.compress=NONE\nCommonDistributorProfile.outputCharacteristics=Non-Blocked Output\n"
				+ "CommonDistributorProfile.maxRecordsPerFile=2\nCommonDistributorProfile.blockSize=1\n"
				+ "CommonDistributorProfile.timeSlice=1\nCommonDistributorProfile.schedulingVal=1\n"
				+ "DREncoderProfile.delimiter=;\nDREncoderProfile.eventList=matrix:{XMLRequest.r@id| XMLRequest.r@name}\n"
				+ "FtpDistributorProfile.ftpType=FTP\nFtpDistributorProfile.host=127.0.0.1\nFtpDistributorProfile.portNumber=" + ftpPort + "\n"
				+ "FtpDistributorProfile.loginName=cdr\nFtpDistributorProfile.loginPassWord=" + CipherUtil.encryptToBase64(password) + "\n"
				+ "FtpDistributorProfile.remoteDir=Fixed=/out\nFtpDistributorProfile.createRemoteDir=true\nFtpDistributorProfile.retries=0\nFtpDistributorProfile.mode=true\n\n"
				+ "[OVERALL_PROPERTIES]\nname=fd" + port + "\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
	}

	@Test
	void eventsBecomeRecordFilesSentByFtp() throws Exception {
		File root = Files.createTempDirectory("ftproot").toFile();
		// remoteDir is /out, so files land in root/out.
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			int port = ElisaClient.freePort();
			try (NodeHarness node = NodeHarness.start(config(port, ftp.getPort(), "secret"))) {
				ElisaClient.call(port, "<r id=\"1\" name=\"a\"/>");
				ElisaClient.call(port, "<r id=\"2\" name=\"b\"/>");
				File out = new File(root, "out");
				// One "id;name" line per record. The second record completes the file.
				assertEquals("1;a\n2;b\n", new String(Files.readAllBytes(onlyFile(out).toPath()), StandardCharsets.ISO_8859_1));
			}
		}
	}

	@Test
	void filesAreNumberedFromIndexStartWithTheWidthOfIndexEnd() throws Exception {
		File root = Files.createTempDirectory("ftproot").toFile();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			int port = ElisaClient.freePort();
			// not reset at start: the kept index, 999 (indexEnd), names the first file, the next wraps to indexStart
			File etc = new File(System.getProperty("cmg.path.etc"));
			etc.mkdirs();
			Files.write(new File(etc, "fd" + port + "_1.dat").toPath(), "[CDR Distributor]\nindex=999\n".getBytes(StandardCharsets.ISO_8859_1));
			// Index=999 sets a width of three digits, so 40 is written as 040. Four events at two
			// per file give cdr_999.csv, then a wrap to indexStart for cdr_040.csv.
			String cfg = config(port, ftp.getPort(), "secret").replace("Index=99999;Fixed=.txt", "Fixed=cdr_;Index=999;Fixed=.csv\n"
					+ "CommonDistributorProfile.indexStart=40\nCommonDistributorProfile.indexEnd=999\nCommonDistributorProfile.resetIndexAtStart=false");
			try (NodeHarness node = NodeHarness.start(cfg)) {
				for (int i = 1; i <= 4; i++)
					ElisaClient.call(port, "<r id=\"" + i + "\" name=\"x\"/>");
				String files = "";
				// Polls every 200 ms for up to 20 s until both names are listed.
				for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
						&& !(files.contains("cdr_999.csv") && files.contains("cdr_040.csv")); Thread.sleep(200))
					files = Arrays.toString(new File(root, "out").list());
				assertTrue(files.contains("cdr_999.csv") && files.contains("cdr_040.csv"), files);
			}
		}
	}

	@Test
	void recordFilesAreSentBySftp() throws Exception {
		File root = Files.createTempDirectory("sftproot").toFile();
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// Port 0 makes sshd choose a port; getPort reports it after start.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Accepts only the login and password the config uses.
		sshd.setPasswordAuthenticator((user, password, session) -> "cdr".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// Rooted at root, so the remote /out is root/out.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.start();
		try {
			int port = ElisaClient.freePort();
			try (NodeHarness node = NodeHarness.start(config(port, sshd.getPort(), "secret").replace("ftpType=FTP", "ftpType=SFTP"))) {
				ElisaClient.call(port, "<r id=\"3\" name=\"c\"/>");
				ElisaClient.call(port, "<r id=\"4\" name=\"d\"/>");
				File out = new File(root, "out");
				assertEquals("3;c\n4;d\n", new String(Files.readAllBytes(onlyFile(out).toPath()), StandardCharsets.ISO_8859_1));
			}
		} finally {
			sshd.stop(true);
		}
	}

	@Test
	void refusedFtpLoginStopsTheStart() throws Exception {
		File root = Files.createTempDirectory("ftproot").toFile();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			// start is expected to throw, so close runs only if the start wrongly succeeds.
			Exception e = assertThrows(Exception.class,
					() -> NodeHarness.start(config(ElisaClient.freePort(), ftp.getPort(), "wrong")).close());
			assertTrue(e.getMessage().contains("Invalid Login"), e.getMessage());
		}
	}

	@Test
	void eventsBecomeBerRecordFilesBehindTheLicenceCheck() throws Exception {
		String asn1 = "Recs DEFINITIONS IMPLICIT TAGS ::= BEGIN Rec ::= [APPLICATION 1] SEQUENCE { id [0] INTEGER, name [1] IA5String } END";
		String tree = "<directory name=\"ASN1\"><directory name=\"Dependencies\"/><file name=\"Recs\" filetype=\"asn1\" isAssigned=\"true\""
				+ " moduleSelected=\"Recs\" structureSelected=\"Rec\"><filecontent>" + asn1 + "</filecontent></file></directory>";
		File root = Files.createTempDirectory("ftproot").toFile();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			int port = ElisaClient.freePort();
			// Puts PH between FE and FD: PH copies the attributes into event fields id and name,
			// the field names of Rec. Files get the suffix .ber.
			String cfg = config(port, ftp.getPort(), "secret").replace("FD=\n\n", "PH=\nFD=\n\n").replace("outStream=FD", "outStream=PH")
					.replace("Fixed=.txt", "Fixed=.ber").replace("[FD]\n", "[PH]\ntype=Parameter Handler\noutStream=FD\nParameterHandlerProfile.commands=matrix:{"
							+ "Set# id# Event# XMLRequest.r@id# Event| Set# name# Event# XMLRequest.r@name# Event}\n\n[FD]\n"
							+ "ASN1Profile.tree=" + TextEditorProperty.encodeValueAsString(tree) + "\nCommonDistributorProfile.validateEachRequest=true\n"
							+ "CommonDistributorProfile.indefiniteLengthEncoding=false\n");
			try (NodeHarness node = NodeHarness.start(cfg)) {
				// the state doInitialize and localInitialize leave once the licence check passed
				Distributor fd = node.activity("FD");
				// Switches FD to BER and clears both ASCII flags; doSpecificInitialization then
				// runs again with these values.
				fd.getSystem().getProfile(CommonDistributorProfile.class).encodingType.setValueAsString("BER");
				field(ScheduledFileDistributor.class, "isAsciiEncodingRequired").set(fd, false);
				((FileProperty) field(FileWorker.class, "fileProperty").get(field(ScheduledFileDistributor.class, "fileWorker").get(fd)))
						.setAsciiEncodingRequired(false);
				fd.doSpecificInitialization();
				ElisaClient.call(port, "<r id=\"1\" name=\"a\"/>");
				ElisaClient.call(port, "<r id=\"2\" name=\"b\"/>");
				File out = new File(root, "out");
				File file = onlyFile(out);
				byte[] records = Files.readAllBytes(file.toPath());
				// [APPLICATION 1] { [0] 1, [1] "a" } then [APPLICATION 1] { [0] 2, [1] "b" }
				byte[] expected = { 0x61, 0x06, (byte) 0x80, 0x01, 0x01, (byte) 0x81, 0x01, 'a', 0x61, 0x06, (byte) 0x80, 0x01, 0x02, (byte) 0x81, 0x01, 'b' };
				assertArrayEquals(expected, records, file.getName() + ": " + new String(records, StandardCharsets.ISO_8859_1));
			}
		}
	}

	@Test
	void loginRefusedWhenSendingRaisesDistributionFailure() throws Exception {
		File root = Files.createTempDirectory("ftproot").toFile();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			int port = ElisaClient.freePort();
			try (NodeHarness node = NodeHarness.start(config(port, ftp.getPort(), "secret"))) {
				BlockingQueue<NotificationEvent> raised = new LinkedBlockingQueue<NotificationEvent>();
				EventMonitor monitor = new EventMonitor() {
					public void handle(Event e) {
						if (e instanceof NotificationEvent)
							raised.add((NotificationEvent) e);
					}
					public void handle(Event[] events) {
						for (Event e : events)
							handle(e);
					}
				};
				// Only notifications raised after this point are collected.
				Services.register(monitor, new DefaultEventFilter(), false);
				// The node already logged in with secret at start, so only the login at send time
				// is refused.
				ftp.setPassword("changed");
				ElisaClient.call(port, "<r id=\"5\" name=\"e\"/>");
				ElisaClient.call(port, "<r id=\"6\" name=\"f\"/>");
				NotificationEvent n = raised.poll(20, TimeUnit.SECONDS);
				// Skips other notifications. Each poll waits up to 20 s, and null ends the loop.
				while (n != null && n.getNotificationId() != NotificationId.getNotificationId("COMPLETE_DISTRIBUTION_FAILURE"))
					n = raised.poll(20, TimeUnit.SECONDS);
				assertTrue(n != null, "no complete distribution failure notification");
				assertTrue(n.getMessage().startsWith("Login Failure: Could not connect to the Primary Host '127.0.0.1'. Invalid Login"), n.getMessage());
				Services.unregister(monitor, false);
			}
		}
	}

	/** The one file that arrives in the server's folder within 20 s. */
	private static File onlyFile(File out) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// list() is null until the remote directory exists; it is created with the first file
		// sent.
		while (System.currentTimeMillis() < end && (out.list() == null || out.list().length == 0))
			Thread.sleep(200);
		String[] files = out.list();
		// Exactly one file is required: more would mean the records were split over files.
		assertTrue(files != null && files.length == 1, "files on the server: " + (files == null ? null : String.join(",", files)));
		return new File(out, files[0]);
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		// The fields read and set here are private, so access has to be opened first.
		f.setAccessible(true);
		return f;
	}
}
