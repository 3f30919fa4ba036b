package cmg.services.event.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.UserEvent;
import cmg.services.UserEventConstants;
import cmg.services.VMImpl;
import cmg.services.event.EventManagerImpl;
import cmg.services.events.LocalUserEventInfo;
import cmg.util.checksum.ChecksumGenerator;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The user-event audit trail: a raised user event lands in $VAR/userevents as a checksummed line,
 * reads back, and a changed line is reported as tampering in $ETC/tamperedUserEventFileList.dat.
 * The manager's registry is stood in by a proxy that only hands out the event manager.
 */
class UserEventTrailTest {

	/**
	 * The registry proxy reads this field at call time, so it hands out null until the constructor
	 * below has run.
	 */
	private static EventManagerImpl eventManager;

	@BeforeAll
	static void startEventManager() throws Exception {
		// Values given on the command line or by an earlier test are kept.
		setIfAbsent("cmg.manager.host", "127.0.0.1");
		try (ServerSocket s = new ServerSocket(0)) {
			setIfAbsent("manager.port.manager", String.valueOf(s.getLocalPort()));
		}
		new File(Services.getVarPath()).mkdirs();
		new File(Services.getEtcPath()).mkdirs();
		// the trail starts empty in the folders as set: the test tampers with the day's file
		File[] old = new File(Services.getEventPath()).listFiles();
		for (File f : old == null ? new File[0] : old)
			f.delete();
		new File(Services.getEtcPath(), "tamperedUserEventFileList.dat").delete();
		// VMImpl.local is static; one set earlier is kept.
		if (VMImpl.local == null) {
			VMImpl.local = new VMImpl(0, "test");
		}
		Services.setRegistry((Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> {
					if (method.getName().equals("getEventManager"))
						return eventManager;
					if (method.getReturnType() == boolean.class)
						return false;
					return null;
				}));
		eventManager = new EventManagerImpl();
	}

	private static void setIfAbsent(String key, String value) {
		if (System.getProperty(key) == null)
			System.setProperty(key, value);
	}

	@Test
	void raisedEventIsWrittenCheckedAndTamperingDetected() throws Exception {
		LocalUserEventInfo info = new LocalUserEventInfo(UserEventConstants.CLIENT_APPLICATION_GUI,
				UserEventConstants.SAVE_CONFIG, LocalUserEventInfo.SUCCESS, "Configuration saved # with a hash",
				"mgr (Manager)");
		eventManager.register(new UserEvent(info));

		// The day in the file name is taken from the local clock, as yyyyMMdd.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File log = new File(Services.getEventPath() + "userevents_" + day + ".log");
		List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
		// The checksum follows the last '#'. lastIndexOf is needed because this message contains a
		// '#' itself.
		String line = lines.get(lines.size() - 1);
		int sep = line.lastIndexOf('#');
		assertEquals(new ChecksumGenerator().getEncyptedChecksum(line.substring(0, sep)), line.substring(sep + 1));
		// the third field is the sequence: the day followed by the count of the event in it
		assertEquals(day + lines.size(), line.split("#")[2]);

		// The window reaches back one minute, and the last event read is the one just written.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MINUTE, -1);
		UserEvent[] read = eventManager.getUserEvents(from, Calendar.getInstance());
		UserEvent back = read[read.length - 1];
		assertEquals(UserEventConstants.SAVE_CONFIG, back.getAction());
		// The '#' in the message survives the round trip.
		assertEquals("Configuration saved # with a hash", back.getEventMessage());
		assertEquals(LocalUserEventInfo.SUCCESS, back.getOutcome());

		// the file as written passes the checker's checksum and sequence checks
		new UserEventFileChecker().execute();
		File tampered = new File(Services.getEtcPath(), "tamperedUserEventFileList.dat");
		assertFalse(Files.readAllLines(tampered.toPath()).contains(log.getCanonicalPath()));

		// change the outcome of the written line
		Files.write(log.toPath(), (String.join(System.lineSeparator(), lines).replace("#SUCCESS#", "#FAILURE#")
				+ System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
		read = eventManager.getUserEvents(from, Calendar.getInstance());
		assertEquals(UserEventConstants.TAMPERED, read[read.length - 1].getOutcome());

		// The list holds canonical paths, so the log's path is compared in that form.
		new UserEventFileChecker().execute();
		assertTrue(Files.readAllLines(tampered.toPath()).contains(log.getCanonicalPath()),
				"tampered list: " + Files.readAllLines(tampered.toPath()));
	}
}
