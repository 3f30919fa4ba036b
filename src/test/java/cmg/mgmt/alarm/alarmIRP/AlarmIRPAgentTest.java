package cmg.mgmt.alarm.alarmIRP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.fail;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmDefinitions;
import cmg.mgmt.alarm.AlarmHandler;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.alarm.LocalAlarmProperties;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactory;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.EventChannelFactoryHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumerPOA;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperations;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsHelper;
import cmg.services.VMImpl;
import cmg.test.NodeHarness;
import cmg.util.JacorbPeers;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The Alarm IRP agent, built as AlarmHandler builds it for the "Alarm IRP R7" profile, against
 * JacORB's Naming and Notification Services on loopback: an IRP manager (its own ORB) attaches
 * for notifications, gets a raised alarm pushed as a structured event, finds it in
 * get_alarm_list and acknowledges it.
 */
class AlarmIRPAgentTest {

	/**
	 * The test runs in one JVM, so the VM and node set up here are shared with the other tests.
	 */
	@Test
	void managerAttachesGetsAlarmsAndAcknowledges() throws Exception {
		// a node of this JVM (its var folder holds the agent's channel ids), and the VM Start makes
		NodeHarness.node();
		// VMImpl.local is static and may already exist from another test; it is only created when
		// missing.
		if (VMImpl.local == null)
			VMImpl.local = new VMImpl(0, "alarm_server");
		// Both services stay up until the inner finally has terminated the agent and shut the
		// manager's ORB.
		try (JacorbPeers naming = JacorbPeers.nameService(); JacorbPeers notification = JacorbPeers.notificationService()) {
			// the alarm handler, as the alarm server initialises it
			AlarmHandler handler = new AlarmHandler();
			handler.initialize();
			AlarmProfile profile = new AlarmProfile(null);
			profile.alarmImplementation.setValueAsString("Alarm IRP R7");
			profile.namingServiceHost.setValueAsString("127.0.0.1");
			profile.namingServicePort.setIntValue(naming.port);
			profile.notificationServiceHost.setValueAsString("127.0.0.1");
			profile.notificationServicePort.setIntValue(notification.port);
			// the IRP manager: a plain served ORB (on JDK 17 its management layer needs this flag)
			System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
			// The -ORBInitRef argument is what lets resolve_initial_references("NameService")
			// below reach the Naming Service of this test.
			ORB manager = ORB.init(new String[] { "-ORBInitRef",
					"NameService=corbaloc::127.0.0.1:" + naming.port + "/NameService" }, new Properties());
			// JacORB's Notification Service refuses the ConnectionReliability the agent asks of a new
			// channel, so the agent resumes a channel of an earlier run, whose id it keeps in $VAR
			EventChannelFactory factory = EventChannelFactoryHelper.narrow(manager.string_to_object(
					"corbaloc::127.0.0.1:" + notification.port + "/NotificationService"));
			// The channel is created and its id stored before agent.init, so the agent finds an
			// existing channel to resume.
			IntHolder channelId = new IntHolder();
			factory.create_channel(new Property[0], new Property[0], channelId);
			LocalAlarmProperties.getInstance().setAlarmIrpChannelId(channelId.value);

			AlarmIRPAgent agent = new AlarmIRPAgent(handler, Logger.getLogger("test"));
			agent.init(profile);
			agent.startup();
			try {
				// The RootPOA must be active and the ORB running before attach_push, or the
				// consumer reference cannot receive pushes. ORB.run blocks until shutdown, hence
				// its own thread.
				POA root = POAHelper.narrow(manager.resolve_initial_references("RootPOA"));
				root.the_POAManager().activate();
				new Thread(manager::run).start();
				NamingContextExt names = NamingContextExtHelper.narrow(manager.resolve_initial_references("NameService"));
				// resolve_str only finds these names once the agent has started, so this comes
				// after startup.
				_AlarmIRPOperations alarmIrp = _AlarmIRPOperationsHelper.narrow(names.resolve_str("AlarmIRPOperations"));
				_NotificationIRPOperations notificationIrp = _NotificationIRPOperationsHelper
						.narrow(names.resolve_str("NotificationIRPOperations"));

				// Pushes arrive on an ORB thread, so the events go through a thread-safe queue to
				// the test thread.
				BlockingQueue<StructuredEvent> received = new LinkedBlockingQueue<StructuredEvent>();
				// The consumer only collects events; disconnect and offer_change are ignored.
				SequencePushConsumerPOA consumer = new SequencePushConsumerPOA() {
					public void push_structured_events(StructuredEvent[] events) {
						for (StructuredEvent e : events)
							received.add(e);
					}

					public void disconnect_sequence_push_consumer() {
					}

					public void offer_change(EventType[] added, EventType[] removed) {
					}
				};
				String subscription = notificationIrp.attach_push(root.servant_to_reference(consumer), 0,
						new String[] { "1f1" }, "");
				assertNotNull(subscription);

				// the alarm list persists in $VAR, so this run's alarm has a source of its own
				String source = "node" + System.currentTimeMillis();
				String key = "7001@" + source;
				Alarm alarm = new Alarm(System.currentTimeMillis(), 7001, 1, source, 4, AlarmDefinitions.ACTIVE_UNACKNOWLEDGED,
						1, 1, 0, 1, "disk full", "");
				// The alarm goes into the handler's active list before it is raised, as
				// get_alarm_list and acknowledge_alarms below are expected to find it there.
				handler.getActiveAlarmList().add(alarm);
				agent.raiseAlarm(alarm);

				// The wait is bounded at 20 s; a null result fails with the message below instead
				// of hanging the test.
				StructuredEvent pushed = received.poll(20, TimeUnit.SECONDS);
				assertNotNull(pushed, "no alarm notification");
				assertEquals("x1", pushed.header.fixed_header.event_name);
				// The key is the alarm's id and source, here "7001@node" followed by the current
				// millis.
				assertEquals(key, value(pushed, "k"));

				StructuredEvent listed = null;
				// Alarms of earlier runs are in the list too, so only the one with this run's key
				// counts.
				for (StructuredEvent e : alarmIrp.get_alarm_list("", new BooleanHolder(), new AlarmInformationIteratorHolder()))
					if (key.equals(value(e, "k")))
						listed = e;
				assertNotNull(listed, "alarm not in get_alarm_list");
				assertEquals("disk full", value(listed, "j"));

				AlarmInformationIdSeqHolder bad = new AlarmInformationIdSeqHolder();
				// The same alarm object is checked after the call, so the acknowledgement must
				// change it in place. A second acknowledgement of it returns Failure.
				assertEquals(Signal.OK, alarmIrp.acknowledge_alarms(new String[] { key }, "operator", "nms", bad));
				assertEquals(AlarmDefinitions.ACKNOWLEDGED, alarm.getState());
				assertEquals(Signal.Failure, alarmIrp.acknowledge_alarms(new String[] { key }, "operator", "nms", bad));
				// what the agent does not support reaches the manager as the IRP's own exceptions
				assertThrows(ParameterNotSupported.class,
						() -> alarmIrp.get_alarm_list("a = 1", new BooleanHolder(), new AlarmInformationIteratorHolder()));
				assertThrows(OperationNotSupported.class,
						() -> alarmIrp.unacknowledge_alarms(new String[] { key }, "operator", "nms", bad));
			} finally {
				// The agent is terminated before the manager's ORB is shut down; shutdown(false)
				// does not wait for requests still in progress.
				agent.terminate(true);
				manager.shutdown(false);
			}
		}
	}

	/**
	 * Returns the string value of the first filterable property with this name. fail never
	 * returns, so its generic result only satisfies the return type.
	 */
	private static String value(StructuredEvent event, String name) {
		for (Property p : event.filterable_data)
			if (p.name.equals(name))
				return p.value.extract_string();
		return fail("no filterable data " + name);
	}
}
