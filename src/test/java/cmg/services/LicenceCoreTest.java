package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.authorisation.LicenseException;
import cmg.authorisation.license.LicenseConstants;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.model.Model;
import cmg.services.model.SystemType;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The licence core's decisions, on licence values built here (no licence server, no licence file).
 */
class LicenceCoreTest {

	/**
	 * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86400000.
	 */
	private static final long DAY = 86400000L;

	@AfterEach
	void noRegistry() {
		Services.setRegistry(null);
	}

	/** A feature granted by the licence server, as LicenseHandler stores it. */
	private static LicenseKeyValue feature(String name, Date expiry, int hardLimit, String... keys) {
		LicenseKeyValue v = new LicenseKeyValue();
		v.setFeatureName(name);
		v.setVersion("7.0");
		// Ten days back, so the feature has already started.
		v.setStartDate(new Date(System.currentTimeMillis() - 10 * DAY));
		v.setExpiryDate(expiry);
		// Warnings begin WARNING_PERIOD before expiry.
		v.setWarningDate(new Date(expiry.getTime() - LicenseConstants.WARNING_PERIOD));
		// Grace runs to WARNING_PERIOD from now.
		v.setGraceDate(new Date(System.currentTimeMillis() + LicenseConstants.WARNING_PERIOD));
		v.setHardLimit(hardLimit);
		v.setResultCode(LicenseConstants.LS_SUCCESS);
		v.setIndividualKeyArray(keys);
		return v;
	}

	private static Map<String, LicenseKeyValue> licences(LicenseKeyValue... features) {
		Map<String, LicenseKeyValue> grouped = new HashMap<String, LicenseKeyValue>();
		for (LicenseKeyValue f : features) {
			grouped.put(f.getFeatureName(), f);
		}
		// Splits each feature into one entry per individual key, keyed and named by that key.
		Map<String, LicenseKeyValue> individual = RegistryImpl.getIndividualLicenses(grouped, null);
		// Marks each entry SUCCESS or DISCARD against the current time.
		RegistryImpl.validateLicenses(individual, new Date());
		return individual;
	}

	@Test
	void grantedFeatureGivesValidKeysAndExpiredOneIsDiscarded() {
		Date future = new Date(System.currentTimeMillis() + 100 * DAY);
		Date past = new Date(System.currentTimeMillis() - DAY);
		Map<String, LicenseKeyValue> keys = licences(feature("BASE", future, 1, "CXC4010200/1", "CXC4010200/154"),
				feature("OLD", past, 1, "CXC4010200/2"));

		assertEquals(LicenseConstants.SUCCESS, keys.get("CXC4010200/1").getValid());
		assertEquals("CXC4010200/154", keys.get("CXC4010200/154").getFeatureName());
		LicenseKeyValue expired = keys.get("CXC4010200/2");
		assertEquals(LicenseConstants.DISCARD, expired.getValid());
		assertTrue(expired.getReason().contains("expired"));
		// A key that no feature lists has no entry at all.
		assertNull(keys.get("CXC4010200/4"));
	}

	@Test
	void nodeIsRefusedWithoutValidNodeLicenceOrBeyondItsLimit() {
		// Mutable, because acceptNode records each node it accepts.
		List<String> nodes = new ArrayList<String>(Collections.singletonList("10.0.0.1"));
		Date future = new Date(System.currentTimeMillis() + 100 * DAY);
		LicenseKeyValue twoNodes = licences(feature("NODE", future, 2, "CXC4010200/154")).get("CXC4010200/154");
		LicenseKeyValue expired = licences(feature("NODE", new Date(System.currentTimeMillis() - DAY), 5,
				"CXC4010200/154")).get("CXC4010200/154");

		// Without a licence, no node is accepted.
		assertFalse(RegistryImpl.acceptNode(null, nodes, "10.0.0.2"));
		assertFalse(RegistryImpl.acceptNode(expired, nodes, "10.0.0.2"));
		assertTrue(RegistryImpl.acceptNode(twoNodes, nodes, "10.0.0.2"));
		// A node already accepted passes again without taking a second place.
		assertTrue(RegistryImpl.acceptNode(twoNodes, nodes, "10.0.0.2"));
		assertFalse(RegistryImpl.acceptNode(twoNodes, nodes, "10.0.0.3"));
	}

	@Test
	void modelSetsAsideActivityTypesWithoutValidKey() throws Exception {
		// A's key is valid; B's key has expired.
		Map<String, LicenseKeyValue> keys = licences(
				feature("A", new Date(System.currentTimeMillis() + 100 * DAY), 1, "CXC4010200/114"),
				feature("B", new Date(System.currentTimeMillis() - DAY), 1, "CXC4010200/110"));
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getLicenceKeyItem": return keys.get(args[0]);
					case "getIndividualLicenseMap": return keys;
					// Answered explicitly because isManagerStarted returns boolean, and null would
					// fail on unboxing.
					case "isManagerStarted": return false;
					default: return null;
					}
				}));

		Model model = Model.read();

		assertNotNull(model.getSysType("Value Router", ""));
		List<String> discarded = new ArrayList<String>();
		for (SystemType t : model.getAllDiscardedSysType()) {
			discarded.add(t.getName());
		}
		assertFalse(discarded.contains("Value Router"));
		// Its key comes only from the expired feature B.
		assertTrue(discarded.contains("Parameter Handler"));
		// No valid key is granted for it here.
		assertTrue(discarded.contains("Diameter F-E"));
		// Discarded types are left out of getAllSysType.
		assertTrue(Arrays.asList(model.getAllSysType()).stream().noneMatch(t -> "Diameter F-E".equals(t.getName())));
	}

	@Test
	void managerStopsAtLicenceCheckWhenServerRefusesAndNoBackup() throws Exception {
		// Points at the loopback address; the class runs without any licence server.
		System.setProperty("cmg.licenseserver.name", "127.0.0.1");
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("manager.port.manager", Integer.toString(free.getLocalPort()));
		}
		PortHandler.managers = null;

		// With no server reply and no backup licence file, the constructor gives up.
		RemoteException e = assertThrows(RemoteException.class, RegistryImpl::new);

		LicenseException cause = assertInstanceOf(LicenseException.class, e.getCause());
		assertEquals("Neither license server could be contacted nor back up local license file found",
				cause.getMessage());
	}
}
