package cmg.stdapp.parlay.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.test.NodeHarness;
import cmg.util.JacorbPeers;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.csapi.P_INVALID_CURRENCY;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.cs.IpAppChargingSessionHelper;
import org.csapi.cs.IpAppChargingSessionPOA;
import org.csapi.cs.IpChargingManager;
import org.csapi.cs.IpChargingManagerHelper;
import org.csapi.cs.TpAmount;
import org.csapi.cs.TpAppInformation;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingError;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpChargingSessionID;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpSessionEndedCause;
import org.csapi.cs.TpVolume;

/**
 * Parlay Charging in a node, registered in JacORB's Naming Service: a Parlay application creates a
 * charging session, reserves and debits an amount; each request is an event, PARLAY -> Parameter
 * Handler (status 0, reservation end far ahead) -> PARLAY answers through the application's
 * IpAppChargingSession; a session left without requests past its lifetime is released.
 */
class ChargingInterfaceTest {

	@Test
	void reserveAndDebitAreAnsweredThroughTheCallbackAndAnIdleSessionEnds() throws Exception {
		try (JacorbPeers naming = JacorbPeers.nameService()) {
			String cfg = "[SYSTEMS]\nPARLAY=\nANSWER=\n\n"
					+ "[PARLAY]\ntype=Parlay Charging\noutStream=ANSWER\n"
					+ "ChargingProfile.nameSrvHost=127.0.0.1\nChargingProfile.nameSrvPort=" + naming.port + "\n"
					+ "ChargingProfile.initialContactName=ParlayCharging\nChargingProfile.lifeTime=4\n\n"
					+ "[ANSWER]\ntype=Parameter Handler\noutStream=PARLAY\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# ParlayStatus# Event# 0# Fixed value| "
					+ "Set# ParlayReservationLifeTime# Event# 4102444800000# Fixed value}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=parlay\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				// Set before ORB.init so that the ORB sees it.
				System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
				ORB application = ORB.init(new String[] { "-ORBInitRef",
						"NameService=corbaloc::127.0.0.1:" + naming.port + "/NameService" }, new Properties());
				try {
				POA root = POAHelper.narrow(application.resolve_initial_references("RootPOA"));
				// Activated before any servant reference is handed out, so that callbacks can be
				// dispatched.
				root.the_POAManager().activate();
				// run blocks while serving callbacks; shutdown in finally ends it.
				new Thread(application::run).start();
				BlockingQueue<String> callbacks = new LinkedBlockingQueue<String>();
				AppSession app = new AppSession(callbacks);

				NamingContextExt names = NamingContextExtHelper.narrow(application.resolve_initial_references("NameService"));
				IpChargingManager manager = null;
				// The node registers ParlayCharging asynchronously, so resolution is retried every
				// 100 ms for 10 s at most.
				for (int i = 0; manager == null && i < 100; i++) {
					try {
						manager = IpChargingManagerHelper.narrow(names.resolve_str("ParlayCharging"));
					} catch (org.omg.CosNaming.NamingContextPackage.NotFound e) {
						Thread.sleep(100);
					}
				}
				assertNotNull(manager, "IpChargingManager not bound");

				TpAddress user = new TpAddress(TpAddressPlan.P_ADDRESS_PLAN_E164, "46701234567", "user",
						TpAddressPresentation.P_ADDRESS_PRESENTATION_UNDEFINED, TpAddressScreening.P_ADDRESS_SCREENING_UNDEFINED, "");
				// The app servant receives every answer for this session.
				TpChargingSessionID session = manager.createChargingSession(
						IpAppChargingSessionHelper.narrow(root.servant_to_reference(app)), "content",
						new TpMerchantAccountID("merchant", 1), user, new TpCorrelationID(1, 0));
				assertNotNull(session.ChargingSessionReference);
				int id = session.ChargingSessionID;
				TpApplicationDescription description = new TpApplicationDescription("game", new TpAppInformation[0]);

				// The first request uses the number from createChargingSession; later requests use
				// app.next from the last callback.
				session.ChargingSessionReference.reserveAmountReq(id, description, new TpChargingParameter[0],
						price(10), price(10), session.RequestNumberFirstRequest);
				// The answer arrives asynchronously through the callback. poll waits up to 20 s
				// and returns null on timeout, which fails the assert.
				assertEquals("reserveAmountRes " + id + " 10 EUR", callbacks.poll(20, TimeUnit.SECONDS));
				session.ChargingSessionReference.debitAmountReq(id, description, price(4), false, app.next);
				assertEquals("debitAmountRes " + id + " 4 EUR", callbacks.poll(20, TimeUnit.SECONDS));
				// the session charges in the currency of its reservation only
				final TpChargingSessionID charged = session;
				// Copied to finals so the lambda can use them.
				final int next = app.next;
				// The wrong currency is refused synchronously and queues no callback; otherwise
				// the sessionEnded poll below would return that callback instead.
				assertThrows(P_INVALID_CURRENCY.class, () -> charged.ChargingSessionReference.debitAmountReq(id, description,
						new TpChargingPrice("USD", new TpAmount(1, 0)), false, next));

				// a second session with no request is released when its lifetime (4 s) is over
				int idle = manager.createChargingSession(IpAppChargingSessionHelper.narrow(root.servant_to_reference(app)),
						"content", new TpMerchantAccountID("merchant", 1), user, new TpCorrelationID(2, 0)).ChargingSessionID;
				// The 30 s wait leaves ample room over the 4 s lifetime.
				assertEquals("sessionEnded " + idle + " " + TpSessionEndedCause._P_CHS_CAUSE_TIMER_EXPIRED,
						callbacks.poll(30, TimeUnit.SECONDS));
				} finally {
					application.shutdown(false);
				}
			}
		}
	}

	private static TpChargingPrice price(int amount) {
		return new TpChargingPrice("EUR", new TpAmount(amount, 0));
	}

	/** The application's callback: each answer is queued as "operation session amount currency". */
	static class AppSession extends IpAppChargingSessionPOA {
		private final BlockingQueue<String> calls;
		/**
		 * volatile, because it is written on the ORB thread and read on the test thread.
		 */
		volatile int next;

		AppSession(BlockingQueue<String> calls) {
			this.calls = calls;
		}

		private static String amount(TpChargingPrice price) {
			// The amount is Number × 10^Exponent, truncated to long. For example, (10, 0) gives
			// "10 EUR" and (5, 2) gives "500 EUR".
			return (long) (price.Amount.Number * Math.pow(10, price.Amount.Exponent)) + " " + price.Currency;
		}

		public void reserveAmountRes(int sessionID, int requestNumber, TpChargingPrice reservedAmount, int sessionTimeLeft,
				int requestNumberNextRequest) {
			// Stored before the queue entry is added, so a poller that sees the entry also sees
			// the new next.
			next = requestNumberNextRequest;
			calls.add("reserveAmountRes " + sessionID + " " + amount(reservedAmount));
		}

		public void debitAmountRes(int sessionID, int requestNumber, TpChargingPrice debitedAmount,
				TpChargingPrice reservedAmountLeft, int requestNumberNextRequest) {
			next = requestNumberNextRequest;
			calls.add("debitAmountRes " + sessionID + " " + amount(debitedAmount));
		}

		public void sessionEnded(int sessionID, TpSessionEndedCause reason) {
			calls.add("sessionEnded " + sessionID + " " + reason.value());
		}

		private void error(String operation, int sessionID, TpChargingError error) {
			calls.add(operation + " " + sessionID + " error " + error.value());
		}

		/**
		 * Callbacks the test never expects still queue a marker, so one that arrives fails the
		 * next assertion and shows its name.
		 */
		public void reserveAmountErr(int s, int r, TpChargingError e, int n) { error("reserveAmountErr", s, e); }
		public void debitAmountErr(int s, int r, TpChargingError e, int n) { error("debitAmountErr", s, e); }
		public void reserveUnitRes(int s, int r, TpVolume[] v, int t, int n) { calls.add("reserveUnitRes"); }
		public void reserveUnitErr(int s, int r, TpChargingError e, int n) { error("reserveUnitErr", s, e); }
		public void debitUnitRes(int s, int r, TpVolume[] v, TpVolume[] l, int n) { calls.add("debitUnitRes"); }
		public void debitUnitErr(int s, int r, TpChargingError e, int n) { error("debitUnitErr", s, e); }
		public void creditAmountRes(int s, int r, TpChargingPrice p, TpChargingPrice l, int n) { calls.add("creditAmountRes"); }
		public void creditAmountErr(int s, int r, TpChargingError e, int n) { error("creditAmountErr", s, e); }
		public void creditUnitRes(int s, int r, TpVolume[] v, TpVolume[] l, int n) { calls.add("creditUnitRes"); }
		public void creditUnitErr(int s, int r, TpChargingError e, int n) { error("creditUnitErr", s, e); }
		public void directDebitAmountRes(int s, int r, TpChargingPrice p, int n) { calls.add("directDebitAmountRes"); }
		public void directDebitAmountErr(int s, int r, TpChargingError e, int n) { error("directDebitAmountErr", s, e); }
		public void directDebitUnitRes(int s, int r, TpVolume[] v, int n) { calls.add("directDebitUnitRes"); }
		public void directDebitUnitErr(int s, int r, TpChargingError e, int n) { error("directDebitUnitErr", s, e); }
		public void directCreditAmountRes(int s, int r, TpChargingPrice p, int n) { calls.add("directCreditAmountRes"); }
		public void directCreditAmountErr(int s, int r, TpChargingError e, int n) { error("directCreditAmountErr", s, e); }
		public void directCreditUnitRes(int s, int r, TpVolume[] v, int n) { calls.add("directCreditUnitRes"); }
		public void directCreditUnitErr(int s, int r, TpChargingError e, int n) { error("directCreditUnitErr", s, e); }
		public void extendLifeTimeRes(int s, int t) { calls.add("extendLifeTimeRes"); }
		public void extendLifeTimeErr(int s, TpChargingError e) { error("extendLifeTimeErr", s, e); }
		public void rateRes(int s, TpPriceVolume[] rates, int t) { calls.add("rateRes"); }
		public void rateErr(int s, TpChargingError e) { error("rateErr", s, e); }
	}
}
