package cmg.stdapp.smpp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.activity.NamedThreadFactory;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.ActivityImpl;
import cmg.services.config.Configuration;
import cmg.services.counter.CounterHandler;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smpp.smppBackEnd.SmppBackend;
import cmg.stdapp.smpp.smppFrontEnd.SmppFrontend;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.smpp.Data;
import org.smpp.pdu.BindReceiver;
import org.smpp.pdu.BindRequest;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.DeliverSMResp;
import org.smpp.pdu.EnquireLink;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.pdu.SubmitSM;
import org.smpp.pdu.SubmitSMResp;
import org.smpp.pdu.Unbind;

/**
 * SMPP F-E and B-E in a node: both ask the SMPP toolkit's licence database for its SMPP 3.4 licence
 * during set-up, which is refused, so neither comes up. The jobs' tests begin behind that check: the
 * activity's own set-up runs up to it and fails there, then the test starts what runs after it (the
 * B-E's connection thread and response threads, and the thread pool and meters its base class makes
 * after set-up; the F-E's connection handler), against an SMSC written here with opensmpp on
 * loopback. The B-E splits long text (UDH) only with the SMPP enhancements licence, which no licence
 * server grants here; its test begins behind that check too, at the answer the B-E keeps from it.
 */
class SmppLicenceTest {

	@Test
	void frontEndAndBackEndStopAtTheToolkitLicence() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String cfg = "[SYSTEMS]\nFE=\nBE=\n\n"
				+ "[FE]\ntype=SMPP F-E\nSmppFrontendProfile.host=127.0.0.1\nSmppFrontendProfile.port=" + port + "\n\n"
				+ "[BE]\ntype=SMPP B-E\nSmppBackendProfile.host=127.0.0.1\nSmppBackendProfile.port=" + port + "\n\n"
				+ "[OVERALL_PROPERTIES]\nname=smpp\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.load(cfg)) {
			for (String name : new String[] { "FE", "BE" }) {
				ActivityImpl activity = node.activity(name);
				ActivitySetupException refused = assertThrows(ActivitySetupException.class, activity::initialize);
				assertTrue(refused.getMessage().contains("License key for SMPP 3.4"), refused.getMessage());
			}
		}
	}

	@Test
	void backEndSubmitsLongTextInUdhPartsAndGivesTheResult() throws Throwable {
		String text = "The quick brown fox jumps over the lazy dog @ 0123456789. ".repeat(4).trim();
		try (Smsc smsc = new Smsc(); NodeHarness node = NodeHarness.load("[SYSTEMS]\nBE=\n\n[BE]\ntype=SMPP B-E\n"
				+ "SmppBackendProfile.host=127.0.0.1\nSmppBackendProfile.port=" + smsc.port() + "\n"
				+ "SmppBackendProfile.bindMode=Transceiver\nSmppBackendProfile.sysId=cmg\nSmppBackendProfile.password=secret\n"
				+ "SmppBackendProfile.sysType=\nSmppBackendProfile.typeOfNumber=1 - International\n"
				+ "SmppBackendProfile.numericPlanIndicator=1 - ISDN (E163/E164)\nSmppBackendProfile.sourceNumber=4670\n"
				+ "SmppBackendProfile.fragmentationType=UDH\nSmppBackendProfile.fragmentSize=140\n"
				+ "SmppBackendProfile.automaticLinkCheckTimeout=30\nSmppBackendProfile.smscResponseTimeout=35\n"
				+ "SmppBackendProfile.smscReconnectionTimer=60\nSmppBackendProfile.smscRetryLimit=5\n"
				+ "SmppBackendProfile.smscUnackRequests=1000\nSmppBackendProfile.responseThreads=2\n"
				+ "SmppBackendProfile.validtyPeriod=0\nSmppBackendProfile.devReciept=false\n"
				+ "SmppBackendProfile.encodingType=GSM\nSmppBackendProfile.sevenbitPacking=false\n\n"
				+ "[OVERALL_PROPERTIES]\nname=smppbe\nconfig.revision=1\n")) {
			Configuration config = startEngines(node);
			SmppBackend be = node.activity("BE");
			assertThrows(ActivitySetupException.class, be::initialize);
			try {
				// behind the checks: the enhancements licence's answer, then the rest of set-up
				set(be, SmppBackend.class, "smppEnhancementsLicensePresent", true);
				new Thread((Runnable) get(be, SmppBackend.class, "connectionThread")).start();
				Class<?> type = Class.forName(SmppBackend.class.getName() + "$ResponseThread");
				Constructor<?> create = type.getDeclaredConstructor(SmppBackend.class);
				create.setAccessible(true);
				Object threads = Array.newInstance(type, 2);
				for (int i = 0; i < 2; i++) {
					Array.set(threads, i, create.newInstance(be));
					((Thread) Array.get(threads, i)).start();
				}
				set(be, SmppBackend.class, "responseThreads", threads);
				// and what AbstractAsynchronousActivity.initialize does after localInitialize
				String handler = config.getRuntimeEngine().getTransactionHandler().getId();
				set(be, AbstractAsynchronousActivity.class, "myThreadPool", Executors.newFixedThreadPool(5, new NamedThreadFactory(be.getName() + "-CachedPool")));
				set(be, AbstractAsynchronousActivity.class, "processingTime", CounterHandler.getInstance().getMeter(handler, be.getName(), "Activity Time"));
				set(be, AbstractAsynchronousActivity.class, "externalTime", CounterHandler.getInstance().getMeter(handler, be.getName(), "External Time"));

				BindTransciever bind = smsc.next(BindTransciever.class);
				assertEquals("cmg/secret/4670", bind.getSystemId() + "/" + bind.getPassword() + "/" + bind.getAddressRange().getAddressRange());
				for (long end = System.currentTimeMillis() + 10000; be.getSmpp() == null && System.currentTimeMillis() < end;)
					Thread.sleep(20);

				TestFrontEnd fe = new TestFrontEnd(config, "BE");
				MapEvent event = config.getEventFactory().createEvent();
				event.addParameter("SmsOperation", "Send");
				event.addParameter("SmsText", text);
				event.addParameter("source_addr", "46701");
				event.addParameter("destination_addr", "46702");
				fe.begin(event);

				// 140 octets a part: UDH 05 00 03 <ref> <total> <seq>, then 134 septets (unpacked)
				SubmitSM first = smsc.next(SubmitSM.class);
				SubmitSM second = smsc.next(SubmitSM.class);
				byte[] one = first.getShortMessageData().getBuffer();
				byte[] two = second.getShortMessageData().getBuffer();
				assertArrayEquals(new byte[] { 5, 0, 3, 0, 2, 1 }, Arrays.copyOf(one, 6));
				assertArrayEquals(new byte[] { 5, 0, 3, 0, 2, 2 }, Arrays.copyOf(two, 6));
				assertEquals(140, one.length);
				assertEquals(text, new String(Arrays.copyOfRange(one, 6, one.length), Data.ENC_GSM7BIT)
						+ new String(Arrays.copyOfRange(two, 6, two.length), Data.ENC_GSM7BIT));
				for (SubmitSM part : new SubmitSM[] { first, second }) {
					assertEquals(0x40, part.getEsmClass());
					assertEquals(0, part.getDataCoding());
					assertEquals("46701/2/1 46702/1/1", part.getSourceAddr().getAddress() + "/" + part.getSourceAddr().getTon() + "/"
							+ part.getSourceAddr().getNpi() + " " + part.getDestAddr().getAddress() + "/" + part.getDestAddr().getTon()
							+ "/" + part.getDestAddr().getNpi());
				}
				smsc.answer(first, "m-1");
				smsc.answer(second, "m-2");

				MapEvent result = fe.ended.poll(10, TimeUnit.SECONDS).getEvent();
				assertEquals("0 Ok", result.getParameter("SmppResultCode") + " " + result.getParameter("SmppResultDesc"));
				assertEquals("m-2", result.getParameter("sm_default_msg_id"));
			} finally {
				be.cleanup();
				stopEngines(config);
			}
		}
	}

	@Test
	void frontEndBoundAsReceiverTurnsEachDeliverSmIntoATransaction() throws Throwable {
		try (Smsc smsc = new Smsc(); NodeHarness node = NodeHarness.load("[SYSTEMS]\nFE=\nNEXT=\n\n[FE]\ntype=SMPP F-E\noutStream=NEXT\n"
				+ "SmppFrontendProfile.host=127.0.0.1\nSmppFrontendProfile.port=" + smsc.port() + "\n"
				+ "SmppFrontendProfile.sysId=cmg\nSmppFrontendProfile.sysType=\nSmppFrontendProfile.password=secret\n"
				+ "SmppFrontendProfile.typeOfNumber=1 - International\nSmppFrontendProfile.numericPlanIndicator=1 - ISDN (E163/E164)\n"
				+ "SmppFrontendProfile.sourceNumber=4670\nSmppFrontendProfile.automaticLinkCheckTimeout=30\n"
				+ "SmppFrontendProfile.smscResponseTimeout=35\nSmppFrontendProfile.smscReconnectionTimer=60\n"
				+ "SmppFrontendProfile.encodingType=GSM\nSmppFrontendProfile.sevenbitPacking=false\n\n"
				+ "[NEXT]\ntype=Parameter Handler\nParameterHandlerProfile.commands=matrix:{Set# seen# Event# yes# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=smppfe\nconfig.revision=1\n")) {
			Configuration config = startEngines(node);
			BlockingQueue<MasterTransaction> ended = new LinkedBlockingQueue<MasterTransaction>();
			config.getRuntimeEngine().getTransactionHandler().addTransactionEndedListener(ended::add);
			ActivityImpl next = node.activity("NEXT");
			next.initialize();
			SmppFrontend fe = node.activity("FE");
			assertThrows(ActivitySetupException.class, fe::initialize);
			try {
				// the SMSC sends the first text right behind its answer to the bind, in the same write
				DeliverSM hello = deliverSm(0, new byte[0], "Hello @ node");
				smsc.behindBind = hello;
				// behind the check: connHandler = new ConnectionHandler(); new Thread(connHandler).start();
				Constructor<?> create = Class.forName(SmppFrontend.class.getName() + "$ConnectionHandler").getDeclaredConstructor(SmppFrontend.class);
				create.setAccessible(true);
				Object connHandler = create.newInstance(fe);
				set(fe, SmppFrontend.class, "connHandler", connHandler);
				new Thread((Runnable) connHandler).start();

				BindReceiver bind = smsc.next(BindReceiver.class);
				assertEquals("cmg/secret/4670", bind.getSystemId() + "/" + bind.getPassword() + "/" + bind.getAddressRange().getAddressRange());
				answered(smsc, hello);
				MapEvent event = ended.poll(10, TimeUnit.SECONDS).getTransactions().get(0).getEvent();
				assertEquals("Hello @ node", event.getParameter("MessageText"));
				assertEquals("46701 4670 5 0 yes", event.getParameter("source_addr") + " " + event.getParameter("destination_addr") + " "
						+ event.getParameter("command_id") + " " + event.getParameter("data_encoding") + " " + event.getParameter("seen"));
				// a text in two parts (UDH 05 00 03 <ref> <total> <seq>) is joined into one
				deliver(smsc, 0x40, new byte[] { 5, 0, 3, 7, 2, 1 }, "first half, ");
				deliver(smsc, 0x40, new byte[] { 5, 0, 3, 7, 2, 2 }, "second half @");
				MapEvent joined = ended.poll(10, TimeUnit.SECONDS).getTransactions().get(0).getEvent();
				assertEquals("first half, second half @", joined.getParameter("MessageText"));
			} finally {
				fe.cleanup();
				next.cleanup();
				stopEngines(config);
			}
		}
	}

	/** The SMSC delivers a text (GSM default alphabet, unpacked) after a user data header; the ESME answers it. */
	private static void deliver(Smsc smsc, int esmClass, byte[] udh, String text) throws Exception {
		DeliverSM deliver = deliverSm(esmClass, udh, text);
		smsc.send(deliver);
		answered(smsc, deliver);
	}

	private static DeliverSM deliverSm(int esmClass, byte[] udh, String text) throws Exception {
		DeliverSM deliver = new DeliverSM();
		deliver.setSourceAddr((byte) 1, (byte) 1, "46701");
		deliver.setDestAddr((byte) 1, (byte) 1, "4670");
		deliver.setEsmClass((byte) esmClass);
		org.smpp.util.ByteBuffer data = new org.smpp.util.ByteBuffer(udh);
		data.appendBytes(text.getBytes(Data.ENC_GSM7BIT));
		deliver.setShortMessageData(data);
		deliver.assignSequenceNumber();
		return deliver;
	}

	private static void answered(Smsc smsc, DeliverSM deliver) throws Exception {
		DeliverSMResp answer = smsc.next(DeliverSMResp.class);
		assertEquals(deliver.getSequenceNumber() + " 0", answer.getSequenceNumber() + " " + answer.getCommandStatus());
	}

	/** As the node's launcher prepares a configuration before it initializes the activities. */
	private static Configuration startEngines(NodeHarness node) throws Throwable {
		Configuration config = node.getConfiguration();
		config.prepare();
		config.getRuntimeEngine().startup();
		config.getTrafficController().startup();
		return config;
	}

	private static void stopEngines(Configuration config) {
		config.getRuntimeEngine().shutDown();
		config.getTrafficController().shutDown();
	}

	private static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object get(Object target, Class<?> owner, String name) throws Exception {
		return field(owner, name).get(target);
	}

	private static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
		field(owner, name).set(target, value);
	}

	/**
	 * An SMSC written here: opensmpp PDUs over one loopback connection. It answers binds, unbinds and
	 * enquire_links itself, the bind's answer with behindBind in the same write, and keeps every PDU it
	 * gets; the test answers the rest.
	 */
	private static final class Smsc implements AutoCloseable {
		private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		private final BlockingQueue<PDU> got = new LinkedBlockingQueue<PDU>();
		private volatile Socket socket;
		volatile PDU behindBind;

		Smsc() throws IOException {
			Thread serve = new Thread(this::serve, "SMSC");
			serve.setDaemon(true);
			serve.start();
		}

		int port() {
			return server.getLocalPort();
		}

		private void serve() {
			try (Socket s = server.accept()) {
				socket = s;
				DataInputStream in = new DataInputStream(s.getInputStream());
				while (true) {
					int length = in.readInt();
					byte[] pdu = new byte[length];
					ByteBuffer.wrap(pdu).putInt(length);
					in.readFully(pdu, 4, length - 4);
					PDU received = PDU.createPDU(new org.smpp.util.ByteBuffer(pdu));
					got.add(received);
					if (received instanceof BindRequest || received instanceof Unbind || received instanceof EnquireLink)
						send(((Request) received).getResponse(), received instanceof BindRequest ? behindBind : null);
				}
			} catch (Exception e) {
				// the link is closed
			}
		}

		synchronized void send(PDU... pdus) throws Exception {
			org.smpp.util.ByteBuffer data = new org.smpp.util.ByteBuffer();
			for (PDU pdu : pdus)
				if (pdu != null)
					data.appendBuffer(pdu.getData());
			socket.getOutputStream().write(data.getBuffer());
		}

		void answer(SubmitSM submit, String messageId) throws Exception {
			SubmitSMResp resp = (SubmitSMResp) submit.getResponse();
			resp.setMessageId(messageId);
			send(resp);
		}

		/** The next PDU of that type it got (others are passed over), within 10 seconds. */
		<T extends PDU> T next(Class<T> type) throws InterruptedException {
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
				PDU pdu = got.poll(100, TimeUnit.MILLISECONDS);
				if (type.isInstance(pdu))
					return type.cast(pdu);
			}
			throw new AssertionError("the SMSC got no " + type.getSimpleName());
		}

		@Override
		public void close() throws IOException {
			server.close();
			if (socket != null)
				socket.close();
		}
	}
}
