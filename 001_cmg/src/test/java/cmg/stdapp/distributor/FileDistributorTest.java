package cmg.stdapp.distributor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.confidentiality.CipherUtil;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import org.junit.jupiter.api.Test;

/**
 * File Distributor in a node behind an Elisa XML F-E: events become token-separated records in
 * files of two records, which are sent by FTP (or SFTP) to a server on loopback; a refused login
 * stops the activity's start.
 */
class FileDistributorTest {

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
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			int port = ElisaClient.freePort();
			try (NodeHarness node = NodeHarness.start(config(port, ftp.getPort(), "secret"))) {
				ElisaClient.call(port, "<r id=\"1\" name=\"a\"/>");
				ElisaClient.call(port, "<r id=\"2\" name=\"b\"/>");
				File out = new File(root, "out");
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end && (out.list() == null || out.list().length == 0))
					Thread.sleep(200);
				String[] files = out.list();
				assertTrue(files != null && files.length == 1, "files on the FTP server: " + (files == null ? null : String.join(",", files)));
				assertEquals("1;a\n2;b\n", new String(Files.readAllBytes(new File(out, files[0]).toPath()), StandardCharsets.ISO_8859_1));
			}
		}
	}

	@Test
	void recordFilesAreSentBySftp() throws Exception {
		File root = Files.createTempDirectory("sftproot").toFile();
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "cdr".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.start();
		try {
			int port = ElisaClient.freePort();
			try (NodeHarness node = NodeHarness.start(config(port, sshd.getPort(), "secret").replace("ftpType=FTP", "ftpType=SFTP"))) {
				ElisaClient.call(port, "<r id=\"3\" name=\"c\"/>");
				ElisaClient.call(port, "<r id=\"4\" name=\"d\"/>");
				File out = new File(root, "out");
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end && (out.list() == null || out.list().length == 0))
					Thread.sleep(200);
				String[] files = out.list();
				assertTrue(files != null && files.length == 1, "files on the SFTP server: " + (files == null ? null : String.join(",", files)));
				assertEquals("3;c\n4;d\n", new String(Files.readAllBytes(new File(out, files[0]).toPath()), StandardCharsets.ISO_8859_1));
			}
		} finally {
			sshd.stop(true);
		}
	}

	@Test
	void refusedFtpLoginStopsTheStart() throws Exception {
		File root = Files.createTempDirectory("ftproot").toFile();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "secret")) {
			Exception e = assertThrows(Exception.class,
					() -> NodeHarness.start(config(ElisaClient.freePort(), ftp.getPort(), "wrong")).close());
			assertTrue(e.getMessage().contains("Invalid Login"), e.getMessage());
		}
	}
}
