package cmg.stdapp.cdrdistributor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asn1.types.UTF8String;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventImpl;
import cmg.stdapp.cdrdistributor.worker.DistributorProperty;
import cmg.stdapp.cdrdistributor.worker.FileDistributor;
import cmg.stdapp.cdrdistributor.worker.FileProperty;
import cmg.stdapp.cdrdistributor.worker.FileWorker;
import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;
import cmg.stdapp.distributor.LoopbackFtpServer;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;
import cmg.util.distribution.worker.Record;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Charging CDR B-E in a node behind an Elisa XML F-E: IN fills the fields of the
 * OnlineCreditControlRecord (resource OnlineCreditControlRecord.asn1) from the request; the
 * records are BER encoded (first octet 0xA6) into a file that is sent by FTP to a server on
 * loopback.
 */
class CdrDistributorTest {

	/** A UTF8String field with a non-ASCII letter is written as its UTF-8 bytes, its length counting them. */
	@Test
	void utf8StringFieldIsWrittenAsUtf8() throws Exception {
		DataUnit record = new ASN1Parser("OnlineCreditControlRecord.asn1").parse("OnlineCreditControlRecord");
		MapEvent event = new MapEventImpl(new HashMap<String, Object>());
		event.put("OnlineCreditControlRecord_present", "yes");
		event.put("recordType", "1");
		event.put("sessionId", "s1");
		event.put("subscriptionIdData", "Jos\u00e9");
		record.populateValues(event);
		byte[] encoded = record.encode();
		// [2] "Jos\u00e9"
		byte[] expected = { (byte) 0x82, 0x05, 'J', 'o', 's', (byte) 0xC3, (byte) 0xA9 };
		assertArrayEquals(expected, Arrays.copyOfRange(encoded, encoded.length - expected.length, encoded.length));
	}

	/** A field with a context tag above 30 gets the 0x1F marker octet followed by its tag number. */
	@Test
	void fieldWithTagAbove30IsWrittenInHighTagForm() throws Exception {
		String field = "originRealm [200] UTF8String";
		DataUnit du = new DataUnit();
		du.setDataType(new UTF8String());
		ASN1ParserHelper.setDUBasicProperty(du, field);
		ASN1ParserHelper.retrieveAndEncodeIdentifier(du, field);
		MapEvent event = new MapEventImpl(new HashMap<String, Object>());
		event.put("originRealm", "ok");
		du.populateValues(event);
		assertArrayEquals(new byte[] { (byte) 0x9F, (byte) 0x81, 0x48, 0x02, 'o', 'k' }, du.encode());
	}

	/** A file name pattern without index: the next file does not replace the first, compressed and not yet sent. */
	@Test
	void aFileOfTheSameNameKeepsTheCompressedFileBeforeIt() throws Exception {
		File working = Files.createTempDirectory("cdrworking").toFile();
		Distributor distributor = new Distributor();
		distributor.setLogger(Logger.getLogger("cdr"));
		distributor.setFileDistributor(new FileDistributor(new DistributorProperty(), distributor.getLoggerInstance()));
		FileProperty property = new FileProperty();
		property.setActivityName("CDR");
		property.setWorkingDirectory(working.getPath());
		property.setFilePattern("Fixed=cdr;Fixed=.ber");
		property.setCompressionType(FileUtils.CompressionType.COMPRESSION_TYPE_GZIP);
		property.setMaxRecordPerFile(1);
		property.setResetIndexAtStart(true);
		FileWorker worker = FileWorker.getWorker(property, distributor);
		worker.enqueue(record("first"));
		File first = new File(working, "cdr.ber.gz");
		for (long end = System.currentTimeMillis() + 10000; !first.isFile() && System.currentTimeMillis() < end;)
			Thread.sleep(50);
		worker.enqueue(record("second"));
		worker.cleanUp();
		assertEquals(2, working.listFiles(File::isFile).length, String.join(",", working.list()));
	}

	private static Record record(String data) {
		Record record = new Record();
		record.setCdrRecord(data.getBytes(StandardCharsets.US_ASCII));
		record.setNumberOfRecords(1);
		return record;
	}

	@Test
	void eventsBecomeBerRecordsInFilesSentByFtp() throws Exception {
		File root = Files.createTempDirectory("cdrroot").toFile();
		new File(root, "cdr").mkdir();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(root, "cdr", "pw")) {
			int port = ElisaClient.freePort();
			String cfg = "[SYSTEMS]\nFE=\nIN=\nCDR=\n\n"
					+ ElisaClient.frontEnd(port, "IN").replace("genericTimeout=5", "genericTimeout=1")
					+ "[IN]\ntype=Parameter Handler\noutStream=CDR\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# OnlineCreditControlRecord_present# Event# yes# Fixed value| "
					+ "Set# recordType# Event# 1# Fixed value| Set# sessionId# Event# XMLRequest.c@session# Event| "
					+ "Set# subscriptionIdData# Event# XMLRequest.c@msisdn# Event}\n\n"
					+ "[CDR]\ntype=Charging CDR B-E\n"
					+ "CommonDistributorProfile.workingDir=$VAR/Distributor/working\nCommonDistributorProfile.createLocalDir=true\n"
					+ "CommonDistributorProfile.fileName=Index=99999;Fixed=.ber\nCommonDistributorProfile.IndexStart=1\n"
					+ "CommonDistributorProfile.IndexEnd=99999\nCommonDistributorProfile.DiskDir=\n"
					+ "CommonDistributorProfile.blockSize=1\nCommonDistributorProfile.maxIpdrPerBlock=1\n"
					+ "CommonDistributorProfile.timeSlice=1\nCommonDistributorProfile.schedulingVal=1\n"
					+ "FtpDistributorProfile.ftpType=FTP\nFtpDistributorProfile.host=127.0.0.1\nFtpDistributorProfile.portNumber=" + ftp.getPort() + "\n"
					+ "FtpDistributorProfile.loginName=cdr\nFtpDistributorProfile.loginPassWord=" + CipherUtil.encryptToBase64("pw") + "\nFtpDistributorProfile.mode=true\n"
					+ "FtpDistributorProfile.remoteDir=Fixed=/cdr\nFtpDistributorProfile.retries=0\n\n"
					+ "[OVERALL_PROPERTIES]\nname=cdr\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				ElisaClient.call(port, "<c session=\"s1\" msisdn=\"4670\"/>");
				File out = new File(root, "cdr");
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end && out.list().length == 0)
					Thread.sleep(200);
				String[] files = out.list();
				assertTrue(files.length == 1, "files on the FTP server: " + String.join(",", files));
				byte[] record = Files.readAllBytes(new File(out, files[0]).toPath());
				// [6] { [0] 1, [1] "s1", [2] "4670" }
				byte[] expected = { (byte) 0xA6, 0x0D, (byte) 0x80, 0x01, 0x01, (byte) 0x81, 0x02, 's', '1', (byte) 0x82, 0x04, '4', '6', '7', '0' };
				assertArrayEquals(expected, record, new String(record, StandardCharsets.ISO_8859_1));
			}
		}
	}
}
