package cmg.runtime.congestion.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.CongestionLevel;
import cmg.runtime.congestion.model.CongestionModel;
import cmg.runtime.congestion.model.CongestionModelWrapper;
import cmg.runtime.congestion.model.ObjectFactory;
import cmg.runtime.congestion.model.Signature;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.Trigger;
import cmg.runtime.congestion.trigger.cb_t.CounterTriggerInfo;
import cmg.runtime.congestion.trigger.ot_t.OTTriggerInfo;
import cmg.runtime.congestion.trigger.qb_t.QBTrigger;
import cmg.services.Services;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.TextEditorProperty;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/**
 * Traffic control: a configuration's congestion model (hex in [OVERALL_PROPERTIES]) is loaded and
 * run by the traffic controller; once its counter trigger is above the level, the runtime engine
 * refuses new transactions.
 */
class TrafficControlTest {

	@Test
	void transactionsAreRefusedWhileTheCounterIsAboveItsLevel() throws Exception {
		NodeHarness.model(); // the node's settings first
		String cfg = String.join("\n",
				"[SYSTEMS]", "PH=", "",
				"[PH]", "type=Parameter Handler", "id=ph-1", "",
				"[OVERALL_PROPERTIES]", "name=congestion", "config.revision=1",
				"TrafficControlModel=" + TextEditorProperty.toHexString(model().getModelForStorage().getBytes("UTF-8")), "");

		try (NodeHarness node = NodeHarness.start(cfg)) {
			CongestionModel loaded = node.getConfiguration().getCongestionModel();
			assertEquals("Overload", loaded.getCongestionLevel().get(0).getName());
			assertEquals(5, loaded.getCongestionLevel().get(0).getTriggerLevel().get(0).getMax().intValue());

			TestFrontEnd frontEnd = new TestFrontEnd(node.getConfiguration(), "PH");
			// below the level, transactions pass (and count)
			for (int i = 0; i < 10; i++)
				assertNotNull(frontEnd.create());

			// the trigger samples once a second: 10 created > 5 raises the level
			CongestionException refused = null;
			for (long end = System.currentTimeMillis() + 10000; refused == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
				try {
					frontEnd.create();
				} catch (CongestionException e) {
					refused = e;
				}
			}
			assertNotNull(refused, "no congestion within 10 s");
			assertTrue(refused.getMessage().contains("UNMANAGED"));
			assertEquals("Overload", node.getConfiguration().getTrafficController().getCurrentState().get(0).getActiveLevel());
		}
	}

	@Test
	void aConfigurationWhoseModelTheControllerRefusesDoesNotStart() throws Exception {
		NodeHarness.model(); // the node's settings first
		CongestionModelWrapper model = model();
		model.getCongestionModel().getCongestionLevel().get(0).getTriggerLevel().get(0).setMin(BigInteger.TEN); // Max 5 below Min 10
		String cfg = String.join("\n",
				"[SYSTEMS]", "PH=", "",
				"[PH]", "type=Parameter Handler", "id=ph-1", "",
				"[OVERALL_PROPERTIES]", "name=badcongestion", "config.revision=1",
				"TrafficControlModel=" + TextEditorProperty.toHexString(model.getModelForStorage().getBytes("UTF-8")), "");

		try (NodeHarness node = NodeHarness.load(cfg)) {
			assertTrue(assertThrows(IllegalConfigurationException.class, node::start).getMessage().contains("traffic controller badcongestion"));
		}
	}

	@Test
	void aSignatureRefusesItsBlockingRateOfRequests() {
		Signature signature = new ObjectFactory().createSignature();
		signature.setBlockingRate(BigInteger.valueOf(60));
		RatioBasedInspector inspector = new RatioBasedInspector(signature);
		int refused = 0;
		for (int i = 0; i < 10; i++) {
			try {
				inspector.controlAccess(null);
			} catch (CongestionException e) {
				refused++;
			}
		}
		assertEquals(6, refused);
	}

	/** The queue trigger registers beside the transaction trigger, not in its place. */
	@Test
	void theQueueTriggerLeavesTheTransactionTriggerRegistered() throws Exception {
		NodeHarness.node(); // the node's triggers
		String transaction = OTTriggerInfo.getInstance().getFQTriggerName();
		Trigger registered = Services.getTriggerManager().getTrigger(transaction);
		assertNotNull(registered);
		QBTrigger queue = new QBTrigger();
		queue.initialise();
		queue.shutDown();
		assertSame(registered, Services.getTriggerManager().getTrigger(transaction));
	}

	/** One congestion level raised by the counter trigger on transactions.created above 5. */
	private static CongestionModelWrapper model() {
		ObjectFactory factory = new ObjectFactory();
		CongestionModel model = factory.createCongestionModel();
		CongestionLevel level = factory.createCongestionLevel();
		level.setName("Overload");
		TriggerLevel trigger = factory.createTriggerLevel();
		trigger.setType(CounterTriggerInfo.getInstance().getFQTriggerName());
		trigger.setMin(BigInteger.ZERO);
		trigger.setMax(BigInteger.valueOf(5));
		Argument counter = factory.createArgument();
		counter.setName(CounterTriggerInfo.COUNTER_NAME);
		counter.setValue("transactions.created");
		trigger.getArgument().add(counter);
		level.getTriggerLevel().add(trigger);
		model.getCongestionLevel().add(level);
		return new CongestionModelWrapper(model);
	}
}
