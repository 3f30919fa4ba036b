package cmg.mgmt.alarm.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.notification.NotificationId;

import java.net.DatagramSocket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The SNMP alarm agent sends a raised alarm as an SNMPv1 or SNMPv2c trap with the enterprise OID
 * (v2c: snmpTrapOID.0 = enterprise.specific after sysUpTime.0) and the five varbinds to the
 * manager of the alarm profile (a snmp4j listener here), and answers a GET of its event scalars.
 */
class SnmpAlarmAgentTest {

	@ParameterizedTest
	@ValueSource(strings = { "SNMPv1", "SNMPv2c" })
	void raisedAlarmGoesOutAsTrapAndAgentAnswersGet(String version) throws Exception {
		int managerPort = freePort(), agentPort = freePort(), sendingPort = freePort();
		BlockingQueue<PDU> traps = new ArrayBlockingQueue<PDU>(10);
		Snmp manager = manager(managerPort, traps);
		SnmpAlarmAgent agent = new SnmpAlarmAgent(null, Logger.getLogger("test"));
		try {
			agent.init(profile(version, managerPort, agentPort, sendingPort));
			agent.startup();
			Alarm alarm = new Alarm(System.currentTimeMillis(), 7001, NotificationId.FILE_WRITE_ERROR, "node1", 1, 1, 1, 1, 0, 1,
					"node1 # disk full", "");
			agent.raiseAlarm(alarm);

			PDU trap = traps.poll(5, TimeUnit.SECONDS);
			assertNotNull(trap, "no trap received");
			List<? extends VariableBinding> vbs = trap.getVariableBindings();
			if (version.equals("SNMPv1")) {
				PDUv1 v1 = (PDUv1) trap;
				assertEquals(new OID("1.3.6.1.4.1.193.110.2.10.2.0"), v1.getEnterprise());
				assertEquals(1, v1.getSpecificTrap());
			} else {
				assertEquals(PDU.TRAP, trap.getType());
				assertEquals(SnmpConstants.sysUpTime, vbs.get(0).getOid());
				assertEquals(new OID("1.3.6.1.4.1.193.110.2.10.2.0.1"), trap.getVariable(SnmpConstants.snmpTrapOID));
				vbs = vbs.subList(2, vbs.size());
			}
			assertEquals(5, vbs.size());
			assertEquals(new OID("1.3.6.1.4.1.193.110.2.666.1.2.2.1.11"), prefix(vbs.get(2).getOid(), 15));
			assertEquals("node1 # disk full", vbs.get(2).getVariable().toString());

			CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
					new UdpAddress("127.0.0.1/" + agentPort), new OctetString("public"));
			target.setVersion(SnmpConstants.version1);
			target.setTimeout(2000);
			PDU get = new PDUv1();
			get.setType(PDU.GET);
			get.add(new VariableBinding(new OID("1.3.6.1.4.1.193.102.1.5.0")));
			ResponseEvent<UdpAddress> response = manager.send(get, target);
			assertNotNull(response.getResponse(), "no answer to GET");
			assertEquals(0, response.getResponse().getErrorStatus());
			assertEquals("eventMessage not initialized", response.getResponse().get(0).getVariable().toString());
		} finally {
			agent.terminate(true);
			manager.close();
		}
	}

	/** Alarms raised from two threads at once go out as traps that each carry their own alarm's identifiers. */
	@Test
	void alarmsRaisedAtOnceKeepTheirOwnIdentifiers() throws Exception {
		int managerPort = freePort(), agentPort = freePort(), sendingPort = freePort();
		BlockingQueue<PDU> traps = new LinkedBlockingQueue<PDU>();
		Snmp manager = manager(managerPort, traps);
		SnmpAlarmAgent agent = new SnmpAlarmAgent(null, Logger.getLogger("test"));
		try {
			agent.init(profile("SNMPv2c", managerPort, agentPort, sendingPort));
			agent.startup();
			Thread[] raisers = new Thread[2];
			for (int t = 0; t < raisers.length; t++) {
				int alarmId = 7001 + t;
				raisers[t] = new Thread(() -> {
					for (int i = 0; i < 300; i++) {
						agent.raiseAlarm(new Alarm(System.currentTimeMillis(), alarmId, NotificationId.FILE_WRITE_ERROR, "node1", 1, 1,
								1, 1, 0, i, "alarm " + alarmId, ""));
					}
				});
				raisers[t].start();
			}
			for (Thread raiser : raisers) {
				raiser.join();
			}

			int received = 0;
			for (PDU trap; (trap = traps.poll(2, TimeUnit.SECONDS)) != null; received++) {
				List<? extends VariableBinding> vbs = trap.getVariableBindings();
				String text = vbs.get(4).getVariable().toString();
				// the alarm id is the second last sub-id of the model description and probable cause OIDs
				for (int i : new int[] { 2, 6 }) {
					int[] oid = vbs.get(i).getOid().getValue();
					assertEquals(text, "alarm " + oid[oid.length - 2]);
				}
			}
			assertTrue(received > 0, "no trap received");
		} finally {
			agent.terminate(true);
			manager.close();
		}
	}

	/** A snmp4j listener on 127.0.0.1:port that puts each trap it gets in traps. */
	private static Snmp manager(int port, BlockingQueue<PDU> traps) throws Exception {
		Snmp manager = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
		manager.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				traps.add(event.getPDU());
			}
		});
		manager.listen();
		return manager;
	}

	/** The alarm profile of an agent of that SNMP version on loopback, sending to the manager's port. */
	private static AlarmProfile profile(String version, int managerPort, int agentPort, int sendingPort) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		AlarmProfile profile = new AlarmProfile(null);
		profile.alarmImplementation.setValueAsString(version);
		profile.snmpManagerHost.setValueAsString("127.0.0.1");
		profile.snmpManagerPort.setIntValue(managerPort);
		profile.snmpAgentPort.setIntValue(agentPort);
		profile.snmpTrapSendingPort.setIntValue(sendingPort);
		return profile;
	}

	private static OID prefix(OID oid, int length) {
		return new OID(oid.getValue(), 0, length);
	}

	private static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}
}
