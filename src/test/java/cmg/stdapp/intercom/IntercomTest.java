package cmg.stdapp.intercom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.Services;
import cmg.stdapp.distributor.LoopbackFtpServer;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Intercom B-E and F-E in a node: events from the Elisa F-E FE become records in the B-E's files
 * under $VAR/intercom; an FTP server on loopback serves that folder; the F-E fetches the files and
 * turns each record into an event again, which STORE keeps as an entity of CONT; SEL (behind FE2)
 * answers from that entity.
 */
class IntercomTest {

	@Test
	void recordsWrittenByTheBackEndBecomeEventsOfTheFrontEnd() throws Exception {
		File dir = new File(Services.getVarPath(), "intercom");
		// The folder has to exist before the FTP server serves it.
		dir.mkdirs();
		try (LoopbackFtpServer ftp = new LoopbackFtpServer(dir, "ic", "pw")) {
			int port = ElisaClient.freePort();
			int port2 = ElisaClient.freePort();
			// FE feeds IB. FE2 is a second Elisa F-E on port2 feeding SEL, which answers it. Both
			// Intercom sides share prefix and delimiter, and their parameterList matrices give id
			// and name in the same order.
			String cfg = "[SYSTEMS]\nFE=\nIB=\nIF=\nSTORE=\nCONT=\nFE2=\nSEL=\n\n"
					+ ElisaClient.frontEnd(port, "IB").replace("genericTimeout=5", "genericTimeout=1")
					+ ElisaClient.frontEnd(port2, "SEL").replace("[FE]", "[FE2]")
					+ "[IB]\ntype=Intercom B-E\nIntercomBackProfile.filePrefix=ic\nIntercomBackProfile.delimiter=;\n"
					+ "IntercomBackProfile.maxIpdrPerBlock=2\nIntercomBackProfile.schedulingVal=1\n"
					+ "IntercomBackProfile.parameterList=matrix:{XMLRequest.r@id| XMLRequest.r@name}\n\n"
					+ "[IF]\ntype=Intercom F-E\noutStream=STORE\nIntercomFrontProfile.ftpAddress=127.0.0.1\n"
					+ "IntercomFrontProfile.ftpPort=" + ftp.getPort() + "\nIntercomFrontProfile.ftpUser=ic\nIntercomFrontProfile.ftpPassword=pw\n"
					+ "IntercomFrontProfile.ftpPollInterval=1\nIntercomFrontProfile.filePrefix=ic\nIntercomFrontProfile.delimiter=;\n"
					+ "IntercomFrontProfile.ftpConnectionTimeout=5\nIntercomFrontProfile.parameterList=matrix:{id| name}\n\n"
					+ "[CONT]\ntype=Container\n\n"
					+ "[STORE]\ntype=Parameter Handler\nEntityProfile.action=Create\nEntityProfile.entityKey=id\n"
					+ "EntityProfile.containerName=CONT\nParameterHandlerProfile.commands=matrix:{Set# name# Entity# name# Event}\n\n"
					+ "[SEL]\ntype=Parameter Handler\noutStream=FE2\nEntityProfile.action=Select\n"
					+ "EntityProfile.entityKey=XMLRequest.s@id\nEntityProfile.containerName=CONT\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@name# Event# name# Entity}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=intercom\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				ElisaClient.call(port, "<r id=\"1\" name=\"alpha\"/>");
				ElisaClient.call(port, "<r id=\"2\" name=\"beta\"/>");
				String answer = null;
				long end = System.currentTimeMillis() + 20000;
				// The B-E writes on a schedule and the F-E polls every second, so the entity shows
				// up late. This asks every 500 ms for up to 20 s.
				while (System.currentTimeMillis() < end && !"<ok name=\"beta\"/>".equals(answer)) {
					Thread.sleep(500);
					answer = ElisaClient.call(port2, "<s id=\"2\"/>");
				}
				assertEquals("<ok name=\"beta\"/>", answer);
				// Asked once only, after "beta" has been found.
				assertEquals("<ok name=\"alpha\"/>", ElisaClient.call(port2, "<s id=\"1\"/>"));
			}
		}
	}
}
