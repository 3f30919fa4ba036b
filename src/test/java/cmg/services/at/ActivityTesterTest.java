package cmg.services.at;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;
import cmg.services.performance.StandInRegistry;
import cmg.services.trace.TraceItem;
import cmg.test.NodeHarness;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The activity tester runs a test event through a configuration's activities on the node and
 * returns the trace of each hop.
 */
class ActivityTesterTest {

	/**
	 * PH sets parameter result to the fixed value 42 and passes the event to Next through
	 * outStream. Next has no outStream, so the flow ends there.
	 */
	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "Next=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "outStream=Next",
			"ParameterHandlerProfile.commands=matrix:{Set# result# Event# 42# Fixed value| }", "",
			"[Next]", "type=Parameter Handler", "id=ph-2", "",
			"[OVERALL_PROPERTIES]", "name=tester", "config.revision=1", "");

	@Test
	void theTesterRunsTheEventThroughTheActivities() throws Exception {
		try (NodeHarness node = NodeHarness.load(CFG)) {
			// The tester is reached through the manager, which serves the model; a stand-in
			// registry (tests only) serves it here. It reports no manager started and answers
			// nothing else, so no licence is granted.
			Registry manager = (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] { Registry.class },
					(proxy, method, args) -> {
						// Every other method fails with RemoteException, so the test fails if the
						// tester needs more from the manager than the model and the started flag.
						if (method.getName().equals("getModel"))
							return NodeHarness.model();
						if (method.getName().equals("isManagerStarted"))
							return false;
						throw new RemoteException("no manager");
					});
			Services.setRegistry(manager);
			try {
				MapEvent event = MapEventFactory.createDummyMapEvent();
				// Set here to check that the incoming event's parameters reach the trace
				// unchanged.
				event.addParameter("caller", "4711");
				// Listing Next makes it a breakpoint: the run stops before the event enters it.
				ActivityTesterConfiguration test = new ActivityTesterConfiguration(event,
						new ActivityTesterStartPoint("-", "PH", event), Collections.singletonList("Next"));

				List<TraceItem> trace = NodeHarness.node().executeActivityTester("tester", test).getTraceItems();

				// the event enters at PH, which sets result, and stops at the breakpoint before Next
				assertEquals(2, trace.size());
				// The first hop always comes from the "-startpoint-" source into the start
				// activity.
				assertEquals("-startpoint-", trace.get(0).getSource());
				assertEquals("PH", trace.get(0).getDestination());
				assertEquals("PH", trace.get(1).getSource());
				assertEquals("-breakpoint-", trace.get(1).getDestination());
				assertEquals("42", String.valueOf(trace.get(1).getParameters().get("result")));
				assertEquals("4711", String.valueOf(trace.get(1).getParameters().get("caller")));
			} finally {
				// The registry is static, so it is cleared even on failure; otherwise later tests
				// would see this proxy.
				Services.setRegistry(null);
			}
		}
	}

	@Test
	void aRunWithNoBreakpointGivesTheTraceToTheEndOfTheFlow() throws Exception {
		try (NodeHarness node = NodeHarness.load(CFG)) {
			// Here the registry is built from the harness node itself rather than from a proxy
			// that answers almost nothing.
			Services.setRegistry(StandInRegistry.of(NodeHarness.node()));
			try {
				MapEvent event = MapEventFactory.createDummyMapEvent();
				ActivityTesterConfiguration test = new ActivityTesterConfiguration(event,
						new ActivityTesterStartPoint("-", "PH", event), Collections.<String>emptyList());

				List<TraceItem> trace = NodeHarness.node().executeActivityTester("tester", test).getTraceItems();

				// the event runs through PH to Next, the last activity, where the flow ends
				assertEquals(3, trace.size());
				assertEquals("PH", trace.get(1).getSource());
				assertEquals("Next", trace.get(1).getDestination());
				assertEquals("Next", trace.get(2).getSource());
				assertEquals("42", String.valueOf(trace.get(2).getParameters().get("result")));
			} finally {
				Services.setRegistry(null);
			}
		}
	}
}
