package cmg.stdapp.diameterscap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.MatrixUtil;
import cmg.stdapp.diameterscap.profiles.SCAPDiameterPoolProfile;
import cmg.test.NodeHarness;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.PeerConnectionListener;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SCAP Diameter and CCN Diameter in a node, chained: an ACR from a SCAP client on loopback becomes
 * a MapEvent (SCAP Diameter), which becomes an ACR to a SCAP server written here (CCN Diameter);
 * the server's ACA (granted units, cost) comes back into the MapEvent and the ACA to the client
 * carries it. An ACR from a host no activity serves is answered with 3010.
 */
class SCAPDiameterTest {

	// SCAP accounting (command 271, application 3) and the AVPs used here
	private static final int SUBSCRIPTION_ID = 553, SUBSCRIPTION_DATA = 554, SUBSCRIPTION_TYPE = 555,
			REQUESTED_UNIT = 606, UNIT_TYPE = 611, UNIT_VALUE = 612, VALUE_DIGITS = 617, EXPONENT = 616,
			CURRENCY = 544, GRANTED_UNIT = 602, COST_INFORMATION = 603;

	private static DiameterStack server;
	private static DiameterStack client;
	private static DiameterStack stranger;
	private static NodeHarness node;

	/**
	 * Raw bytes, used for Subscription-Id-Data.
	 */
	private static Avp avp(int code, byte[] data) {
		Avp a = new Avp(code);
		a.setData(data);
		return a;
	}

	private static Avp u32(int code, int value) {
		Avp a = new Avp(code);
		a.setData(value);
		return a;
	}

	private static Avp group(int code, Avp... sub) {
		Avp a = new Avp(code);
		a.setData(Arrays.asList(sub));
		return a;
	}

	/** Unit-Value of digits * 10^exponent. */
	private static Avp unitValue(long digits, int exponent) {
		Avp d = new Avp(VALUE_DIGITS);
		d.setData(digits);
		return group(UNIT_VALUE, d, u32(EXPONENT, exponent));
	}

	/**
	 * Returns the first match, or null when there is none.
	 */
	private static Avp find(List<Avp> avps, int code) {
		for (Avp a : avps) {
			if (a.getAvpCode() == code) {
				return a;
			}
		}
		return null;
	}

	private static DiameterStack peer(String host, String realm) {
		DiameterStack stack = new DiameterStack();
		stack.getDiameterConfig().setValue("OwnFQDN", host);
		stack.getDiameterConfig().setValue("OwnRealm", realm);
		stack.getDiameterConfig().setValue("OwnTCPPort", 0);
		stack.getDiameterConfig().setValue("TCTimer", 200L);
		stack.getDiameterConfig().setValue("AcceptUnknownPeers", true);
		// The application matches the accounting command 271 used in acr.
		stack.getDiameterConfig().addApplication(new ApplicationId(0, 3, 0));
		return stack;
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * One node and three stacks are shared by both tests and started once.
	 */
	@BeforeAll
	static void startNode() throws Exception {
		// the SCAP server behind CCN Diameter: grants 120 s and charges 1.5 (currency 752)
		server = peer("scapserver.test", "ocs.realm");
		server.getDiameterConfig().addRequestListener(request -> {
			DiameterAnswer aca = request.createAnswer(2001L);
			// Grants 120 with exponent 0, and charges 15 * 10^-1 = 1.5.
			aca.add(group(GRANTED_UNIT, u32(UNIT_TYPE, 0), unitValue(120, 0), u32(CURRENCY, 752)));
			aca.add(group(COST_INFORMATION, unitValue(15, -1), u32(CURRENCY, 752)));
			return aca;
		}, new RoutingInfoHolder(3));
		// Released by the first peer that connects to the server; the only one expected is CCN
		// Diameter in the node.
		final CountDownLatch nodeConnected = new CountDownLatch(1);
		server.addPeerConnectionListener(new PeerConnectionListener() {
			public void peerAdded(String peerUri, boolean isStaticPeer) {
			}

			public void peerConnected(String peerUri) {
				nodeConnected.countDown();
			}

			public void peerDisconnected(String peerUri, int cause, int subCause) {
			}

			public void peerRemoved(String peerUri) {
			}
		});
		server.start();

		int nodePort = freePort();
		// The pool is set before NodeHarness.start, so SCAP Diameter comes up on nodePort with
		// these values.
		SCAPDiameterPoolProfile pool = NodeHarness.node().getSystemSettings()
				.getConnectionPoolProfile(SCAPDiameterPoolProfile.class);
		pool.ownURI.setValueAsString("aaa://127.0.0.1:" + nodePort);
		pool.ownRealm.setValueAsString("mediation.realm");
		pool.acceptUnknownPeer.setValueAsString("true");
		// Makes the stranger get an answer (3010) rather than none.
		pool.sendReplyToUnknownPeer.setValueAsString("true");
		pool.duplicateRequestDetection.setValueAsString("false");
		pool.reconnectTime.setValueAsString("1");
		pool.watchDogTimeout.setValueAsString("30");
		pool.messageTimeoutSeconds.setValueAsString("10");
		pool.cleanupInterval.setValueAsString("30");
		pool.maxRequestAge.setValueAsString("240");
		// hostTable lists only scapclient.test. stranger.test is missing from it, so its ACR gets
		// 3010.
		node = NodeHarness.start("[SYSTEMS]\nSCAP=\nCCN=\n\n"
				+ "[SCAP]\ntype=SCAP Diameter\noutStream=CCN\n"
				+ "SCAPDiameterActivityProfile.hostTable="
				+ MatrixUtil.matrixSerialize(new Object[][] { { "scapclient.test" } }) + "\n\n"
				+ "[CCN]\ntype=CCN Diameter\noutStream=SCAP\n"
				+ "DiameterMapEventProfile.serverURI=aaa://127.0.0.1:" + server.getLocalPort() + "\n"
				+ "DiameterMapEventProfile.serverRealm=ocs.realm\n\n"
				+ "[OVERALL_PROPERTIES]\nname=scap-test\nconfig.revision=1\n");
		// Waits for CCN Diameter's connection, so the first ACR is not sent before the server is
		// reachable.
		assertTrue(nodeConnected.await(10, TimeUnit.SECONDS), "CCN Diameter did not connect to the server");

		client = peer("scapclient.test", "client.realm");
		// Both clients route ocs.realm to the node's port, not to the server's.
		client.getDiameterConfig().addStaticRoute("ocs.realm", 3, "aaa://127.0.0.1:" + nodePort);
		client.start();
		stranger = peer("stranger.test", "client.realm");
		stranger.getDiameterConfig().addStaticRoute("ocs.realm", 3, "aaa://127.0.0.1:" + nodePort);
		stranger.start();
	}

	@AfterAll
	static void stopNode() throws Exception {
		node.close();
		client.stop();
		stranger.stop();
		server.stop();
	}

	/** An event ACR asking for 60 s for the subscriber; the ACA. */
	private static DiameterAnswer acr(DiameterStack from, String session) throws Exception {
		DiameterRequest acr = from.createDiameterRequest(271, 3);
		acr.add(new SessionIdAvp(session));
		acr.setDestinationRealm("ocs.realm");
		// Accounting-Record-Type 1 (event record) and Accounting-Record-Number 0.
		acr.add(u32(480, 1));
		acr.add(u32(485, 0));
		acr.add(group(SUBSCRIPTION_ID, u32(SUBSCRIPTION_TYPE, 0), avp(SUBSCRIPTION_DATA, "46700000001".getBytes("UTF-8"))));
		acr.add(group(REQUESTED_UNIT, u32(UNIT_TYPE, 0), unitValue(60, 0)));
		CompletableFuture<DiameterAnswer> answer = new CompletableFuture<DiameterAnswer>();
		// Same retry as DiameterFrontEndTest.send: every 100 ms for up to 10 s while the client is
		// not yet connected.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				acr.send((a, r) -> answer.complete(a));
				break;
			} catch (Exception notYetConnected) {
				if (System.currentTimeMillis() > end) {
					throw notYetConnected;
				}
				Thread.sleep(100);
			}
		}
		DiameterAnswer aca = answer.get(15, TimeUnit.SECONDS);
		assertNotNull(aca, "no ACA in time");
		return aca;
	}

	@Test
	void acrIsAnsweredWithTheResultAndUnknownHostWith3010() throws Exception {
		// Each call uses its own session id.
		assertEquals(2001L, acr(client, "scapclient.test;1").getAvp(268).getAsUint());
		assertEquals(3010L, acr(stranger, "stranger.test;1").getAvp(268).getAsUint());
	}

	@Test
	void grantedUnitsAndCostComeBackFromTheScapServer() throws Exception {
		DiameterAnswer aca = acr(client, "scapclient.test;2");
		List<Avp> granted = aca.getAvp(GRANTED_UNIT).getDataAsGroup();
		// A tolerance is used because digits() goes through Math.pow in double.
		assertEquals(120.0, digits(find(granted, UNIT_VALUE)), 0.0001);
		List<Avp> cost = aca.getAvp(COST_INFORMATION).getDataAsGroup();
		assertEquals(1.5, digits(find(cost, UNIT_VALUE)), 0.0001);
		assertEquals(752, find(cost, CURRENCY).getAsInt());
	}

	private static double digits(Avp unitValue) throws Exception {
		List<Avp> sub = unitValue.getDataAsGroup();
		// For example, 15 * 10^-1 = 1.5.
		return find(sub, VALUE_DIGITS).getAsLong() * Math.pow(10, find(sub, EXPONENT).getAsInt());
	}
}
