package cmg.stdapp.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpc.remotetea.GSAmsgPtr;
import cmg.stdapp.rpc.remotetea.msgnode;
import cmg.stdapp.rpc.remotetea.rpcSvcServerStub;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.net.InetAddress;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.acplt.oncrpc.apps.jportmap.OncRpcEmbeddedPortmap;
import org.junit.jupiter.api.Test;

/**
 * Charging System RPC in a node: a MapEvent with action 1 (account balance) becomes a GSA ONC-RPC call
 * to a GSA server on loopback (found through remotetea's portmapper); its answer fills the event.
 */
class ChargingSystemRPCTest {

	/** GSA gateway written in the test: answers every request with SUCCESS and the balance. */
	static class Gateway extends rpcSvcServerStub {
		final List<String> requests = new ArrayList<String>();
		String[] answer = { "SUCCESS", "account_balance=250" };

		Gateway() throws Exception {
			super(InetAddress.getLoopbackAddress(), 0);
		}

		public GSAmsgPtr send_gsa_msg_1(GSAmsgPtr request) {
			for (GSAmsgPtr p = request; p != null && p.value != null; p = p.value.next)
				requests.add(p.value.msg_item.value);
			GSAmsgPtr head = new GSAmsgPtr();
			GSAmsgPtr current = head;
			for (String item : answer) {
				msgnode node = new msgnode();
				node.msg_item.value = item;
				current.value = node;
				current = node.next;
			}
			return head;
		}
	}

	/** Starts the gateway, with the given answer if any, behind the embedded portmapper. */
	static Gateway serve(String... answer) throws Exception {
		if (!OncRpcEmbeddedPortmap.isPortmapRunning())
			new OncRpcEmbeddedPortmap();
		Gateway gateway = new Gateway();
		if (answer.length > 0)
			gateway.answer = answer;
		Thread serving = new Thread(() -> {
			try {
				gateway.run();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		serving.setDaemon(true);
		serving.start();
		return gateway;
	}

	/** A node configuration of one Charging System RPC activity towards the gateway on loopback. */
	static String config(String name) {
		return "[SYSTEMS]\nRPC=\n\n[RPC]\ntype=Charging System RPC\n"
				+ "ChargingSystemRPCProfile.rpcSrvHost=127.0.0.1\nChargingSystemRPCProfile.rpcNumDecimals=2\n"
				+ "ChargingSystemRPCProfile.rpcNumberOfThreads=1\nChargingSystemRPCProfile.rpcNumberOfExtraThreads=0\n\n"
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/** Sends an event of the action for subscriber 46701234 through the activity and gives its answer. */
	static MapEvent call(NodeHarness node, String action, String transactionId) throws Exception {
		TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "RPC");
		MapEvent event = node.getConfiguration().getEventFactory().createEvent();
		event.addParameter("action", action);
		event.addParameter("CUST_TEL_NO", "46701234");
		event.addParameter("transaction_id", transactionId);
		fe.begin(event);
		return fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
	}

	@Test
	void actionBecomesAGsaCallAndTheAnswerFillsTheEvent() throws Exception {
		Gateway gateway = serve();
		try (NodeHarness node = NodeHarness.start(config("rpc"))) {
			MapEvent answered = call(node, "1", "9");
			assertEquals(0, ((Number) answered.getParameter("RPC_RESULT_CODE")).intValue(), String.valueOf(answered.getParameter("RPC_ERROR_DESCRIPTION")));
			assertEquals("250", String.valueOf(answered.getParameter("account_balance")));
			assertEquals(true, gateway.requests.contains("CUST_TEL_NO=46701234"), gateway.requests.toString());
		} finally {
			gateway.stopRpcProcessing();
		}
	}

	@Test
	void dedicatedAccountTenKeepsOffAccountOne() throws Exception {
		Gateway gateway = serve("SUCCESS", "dedicated_account_id=1", "dedicated_balance=5", "dedicated_expiry_date=20261231",
				"dedicated_account_id=10", "dedicated_balance=99", "dedicated_expiry_date=20270101");
		try (NodeHarness node = NodeHarness.start(config("rpc-dedicated"))) {
			MapEvent answered = call(node, "5", "11");
			assertEquals("5", String.valueOf(answered.getParameter("dedicated_account_id_1_balance")));
		} finally {
			gateway.stopRpcProcessing();
		}
	}

	@Test
	void transactionTimeIsTheTimeOfTheCall() throws Exception {
		Gateway gateway = serve();
		try (NodeHarness node = NodeHarness.start(config("rpc-time"))) {
			call(node, "1", "10");
			String sent = gateway.requests.stream().filter(r -> r.startsWith("transaction_date_time=")).findFirst().get();
			Instant time = OffsetDateTime.parse(sent.substring("transaction_date_time=".length())).toInstant();
			assertTrue(Math.abs(Duration.between(time, Instant.now()).toMinutes()) < 2, sent + " at " + Instant.now());
		} finally {
			gateway.stopRpcProcessing();
		}
	}
}
