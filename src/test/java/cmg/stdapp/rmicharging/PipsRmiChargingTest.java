package cmg.stdapp.rmicharging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

import ericsson.services.mms.common.pips.interfaces.PipsResult;
import ericsson.services.mms.common.pips.interfaces.RmiChargingService;
import ericsson.services.mms.common.pips.result.RateResultImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.rmi.Naming;

import org.junit.jupiter.api.Test;

/**
 * RMI Charging Server in a node: an RMI client's check, charge and refund become events; RMI ->
 * Parameter Handler (result 100, description = the action, balance = the subscriber) -> RMI answers.
 */
class PipsRmiChargingTest {

	private static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	@Test
	void checkChargeAndRefundAreAnsweredFromTheEvent() throws Exception {
		int port = freePort();
		String cfg = "[SYSTEMS]\nRMI=\nANSWER=\n\n"
				+ "[RMI]\ntype=RMI Charging Server\noutStream=ANSWER\n"
				+ "PipsRmiChargingProfile.host=rmi://127.0.0.1\nPipsRmiChargingProfile.port=" + port + "\n"
				+ "PipsRmiChargingProfile.trafficPort=" + freePort() + "\nPipsRmiChargingProfile.serviceName=Pips\n"
				+ "PipsRmiChargingProfile.heartBeatTimeOut=30000\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=RMI\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# result# Event# 100# Fixed value| "
				+ "Set# resultDescription# Event# action# Event| Set# balance# Event# subscriberId# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=rmicharging\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			RmiChargingService pips = (RmiChargingService) Naming.lookup("rmi://127.0.0.1:" + port + "/Pips");
			PipsResult checked = pips.check("46701", "loc", "t1", "5");
			assertEquals(100, checked.getStatus());
			assertEquals("check", checked.getDescription());
			assertEquals("46701", checked.getBalance());
			assertEquals("charge", pips.charge("46702", "loc", "t2", "5").getDescription());
			assertEquals("refund", pips.refund("46703", "loc", "t3", "5").getDescription());
			String longId = "4".repeat(2000);
			assertEquals(longId, pips.check(longId, "loc", "t4", "5").getBalance(), "result larger than one serialization block");
		}
	}

	/** A rate result an RMI client has read can be passed on: written again, it reads back the same. */
	@Test
	void rateResultReadFromAStreamCanBeWrittenAgain() throws Exception {
		Object result = new RateResultImpl(100, "rate", "5");
		for (int pass = 0; pass < 2; pass++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(result);
			}
			result = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		assertEquals(new RateResultImpl(100, "rate", "5"), result);
	}
}
