package cmg.stdapp.diameter.frontend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cmg.services.config.MatrixUtil;
import cmg.services.config.Property;
import cmg.stdapp.diameter.common.sequencecheck.SequenceChecker;
import cmg.stdapp.diameter.frontend.profiles.DiameterSessionProfile;
import cmg.stdapp.diameter.frontend.profiles.DiameterSessionProfileModifier;
import cmg.stdapp.diameter.protocols.CCRequestNumberAvp;
import cmg.stdapp.diameter.protocols.CCRequestTypeAvp;
import cmg.test.NodeHarness;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AuthApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Diameter F-E in a node: a Diameter client on loopback sends CCRs that the protocol definition
 * maps to MapEvents; the next activity (a Diameter B-E asking a server written here) sets the
 * result, and the CCA carries it. A CCR without a mandatory AVP is answered with 5005.
 */
public class DiameterFrontEndTest {

	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** A Diameter node on loopback with the credit-control application. */
	public static DiameterStack peer(String host, String realm) {
		DiameterStack stack = new DiameterStack();
		stack.getDiameterConfig().setValue("OwnFQDN", host);
		stack.getDiameterConfig().setValue("OwnRealm", realm);
		stack.getDiameterConfig().setValue("OwnTCPPort", 0);
		stack.getDiameterConfig().setValue("TCTimer", 200L);
		stack.getDiameterConfig().setValue("DefaultMessageTimeout", 10000L);
		stack.getDiameterConfig().setValue("AcceptUnknownPeers", true);
		stack.getDiameterConfig().addApplication(new ApplicationId(0, 0, 4));
		return stack;
	}

	/** An online charging server granting 60 s of CC-Time to every CCR. */
	public static DiameterStack chargingServer() throws Exception {
		DiameterStack ocs = peer("ocs.test", "ocs.realm");
		ocs.getDiameterConfig().addRequestListener(request -> {
			DiameterAnswer answer = request.createAnswer(2001L);
			answer.add(request.getAvp(258));
			answer.add(request.getAvp(416));
			answer.add(request.getAvp(415));
			Unsigned32 ccTime = new Unsigned32(420);
			ccTime.setValue(60);
			answer.add(ccTime);
			return answer;
		}, new RoutingInfoHolder(4));
		ocs.start();
		return ocs;
	}

	/** The protocol definition template the profiles start with. */
	public static String template() {
		try (java.io.InputStream in = DiameterFrontEndTest.class.getClassLoader()
				.getResourceAsStream("cmg/gui/editor/templates/DiameterFE/newprotocol.xml")) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** F-E (on fePort, realm realm.example) passing each request to a B-E that asks the server. */
	public static String config(String name, int fePort, int bePort, int... serverPorts) {
		return "[SYSTEMS]\nFE=\nBE=\n\n" + frontEnd("FE", "BE", fePort) + backEnd("BE", "FE", bePort, serverPorts)
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/** The section of a Diameter F-E for realm.example (credit control) on the port, passing on to next. */
	public static String frontEnd(String system, String next, int port) {
		return "[" + system + "]\ntype=Diameter F-E\noutStream=" + next + "\n"
				+ "DiameterProfile.ownHost=fe.test\nDiameterProfile.ownRealm=realm.example\n"
				+ "DiameterProfile.ownVendorId=0\nDiameterProfile.ownProductID=fe\nDiameterProfile.transportProtocol=TCP\n"
				+ "DiameterProfile.acceptUnknownPeer=true\nDiameterProfile.localAppTable="
				+ MatrixUtil.matrixSerialize(new Object[][] { { "realm.example", "0", "Authentication", "4", "Default" } }) + "\n"
				+ "DiameterProfile.ownListenerPort=" + port + "\n"
				+ "DiameterSessionProfile.statelessModeEnabled=true\n"
				+ "DiameterProtocolDefinitionProfile.definitions="
				+ MatrixUtil.matrixSerialize(new Object[][] { { "Default", template() } }) + "\n\n";
	}

	/** The section of a Diameter B-E asking the servers (one failover group, realm ocs.realm), passing on to next. */
	public static String backEnd(String system, String next, int port, int... serverPorts) {
		Object[][] group = new Object[serverPorts.length][];
		for (int i = 0; i < serverPorts.length; i++) {
			group[i] = new Object[] { "FAILOVER", "1", "ocs.realm", "4", "0", "0", "127.0.0.1",
					String.valueOf(serverPorts[i]), "TCP" };
		}
		return "[" + system + "]\ntype=Diameter B-E\noutStream=" + next + "\n"
				+ "DiameterProfile.ownDiameterIdentity=localhost\nDiameterProfile.ownRealm=be.realm\n"
				+ "DiameterProfile.ownVendorId=0\nDiameterProfile.ownProductID=be\nDiameterProfile.ownAuthAppId=4\nDiameterProfile.transportProtocol=TCP\n"
				+ "DiameterProfile.ownListenerPort=" + port + "\nDiameterProfile.reconnectTime=1\n"
				+ "DiameterProfile.realmRoutingTree=" + MatrixUtil.matrixSerialize(group) + "\n"
				+ "DiameterSessionProfile.dccEnabled=true\nDiameterSessionProfile.messageTimeoutSeconds=10\n"
				+ "DiameterSessionProfile.interimTimeout=10\n\n";
	}

	public static DiameterRequest ccr(DiameterStack client, String session, int type, boolean withUserName) {
		DiameterRequest r = client.createDiameterRequest(272, 4);
		r.add(new SessionIdAvp(session));
		r.setDestinationRealm("realm.example");
		r.add(new AuthApplicationIdAvp(4));
		UTF8String context = new UTF8String(461);
		context.setValue("test@example");
		r.add(context);
		r.add(new CCRequestTypeAvp(type));
		r.add(new CCRequestNumberAvp(type - 1));
		if (withUserName) {
			UTF8String user = new UTF8String(1);
			user.setValue("alice");
			r.add(user);
		}
		return r;
	}

	public static DiameterAnswer send(DiameterRequest r) throws Exception {
		CompletableFuture<DiameterAnswer> answer = new CompletableFuture<DiameterAnswer>();
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				r.send((a, q) -> answer.complete(a));
				break;
			} catch (Exception notYetConnected) {
				if (System.currentTimeMillis() > end) {
					throw notYetConnected;
				}
				Thread.sleep(100);
			}
		}
		DiameterAnswer a = answer.get(15, TimeUnit.SECONDS);
		assertNotNull(a, "no answer in time");
		return a;
	}

	public static long value(DiameterAnswer a, int code) throws Exception {
		Avp avp = a.getAvp(code);
		assertNotNull(avp, "AVP " + code + " missing in " + a);
		return avp.getAsUint();
	}

	@Test
	void recordNumberPolicyIsCommittedAndRolledBackAtRunTime() throws Exception {
		try (NodeHarness node = NodeHarness.load(config("fe-policy", freePort(), freePort(), freePort()))) {
			DiameterSessionProfile profile = node.getConfiguration().getSystemByName("FE").getProfile(DiameterSessionProfile.class);
			List<Property[]> lines = List.of(new Property[] { profile.duplicateRequestDetection },
					new Property[] { profile.recordNumberSequenceCheck });
			DiameterSessionProfileModifier modifier = new DiameterSessionProfileModifier();
			modifier.saveOldValues(lines);
			String policy = SequenceChecker.Policies.START_1_INCREASE_1.toString();
			profile.recordNumberSequenceCheck.setChoiceValue(policy);
			modifier.saveNewValues(lines);
			modifier.rollbackProfile(profile, modifier.getChangedProperties());
			assertEquals(SequenceChecker.Policies.NONE.toString(), profile.recordNumberSequenceCheck.getValueAsString());
			modifier.commitProfile(profile, modifier.getChangedProperties());
			assertEquals(policy, profile.recordNumberSequenceCheck.getValueAsString());
		}
	}

	@Test
	void ccrsAreAnsweredWithTheResultOfTheNextActivity() throws Exception {
		int fePort = freePort();
		DiameterStack ocs = chargingServer();
		DiameterStack client = peer("client.test", "client.realm");
		client.getDiameterConfig().addStaticRoute("realm.example", 4, "aaa://127.0.0.1:" + fePort);
		try (NodeHarness node = NodeHarness.start(config("fe-test", fePort, freePort(), ocs.getLocalPort()))) {
			client.start();
			for (int type = 1; type <= 3; type++) {
				DiameterAnswer cca = send(ccr(client, "client.test;1", type, true));
				assertEquals(2001L, value(cca, 268));
				assertEquals(60L, value(cca, 420));
				assertEquals(type, value(cca, 416));
			}
			assertEquals(5005L, value(send(ccr(client, "client.test;2", 1, false)), 268));
		} finally {
			client.stop();
			ocs.stop();
		}
	}
}
