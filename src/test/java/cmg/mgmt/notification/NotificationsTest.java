package cmg.mgmt.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.notification.filter.SourceFilter;
import cmg.protocols.dutp.dataunit.DataUnit;
import cmg.util.subscriber.Subscriber;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

/**
 * The notification definitions validate against their schema, and the notifications the code
 * names resolve.
 */
class NotificationsTest {

	@Test
	void definitionsValidateAndEveryNamedNotificationResolves() throws Exception {
		List<NotificationInfo> infos = NotificationDefinitionParser.getNotifications("cmg/mgmt/notification/Notifications.xml");
		Set<Integer> ids = new HashSet<Integer>();
		for (NotificationInfo info : infos) {
			ids.add(info.getId());
		}
		assertEquals(infos.size(), ids.size());

		for (Field f : NotificationId.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
				assertNotEquals(0, f.getInt(null), f.getName());
			}
		}
		for (String name : new String[] { "CONFIG_NOT_RUNNING_CEASE", "DISK_DISTR_FILE_ERROR", "TT_NO_REPLICATION_CEASE" }) {
			assertNotEquals(0, NotificationId.getNotificationId(name), name);
		}
	}

	/** A notification the notification server publishes passes the source filter of its sender, and no other. */
	@Test
	void publishedNotificationPassesTheSourceFilterOfItsSender() {
		DataUnit event = new DataUnit("", "Event", "SEQUENCE");
		event.add("", "identifier", "INTEGER", "9001");
		event.add("", "timestamp", "INTEGER", "1");
		event.add("", "source", "OCTET STRING", "node1");
		event.add("", "information", "OCTET STRING", "disk full");
		event.add("", "repairaction", "OCTET STRING", "");
		List<Object> published = new ArrayList<Object>();
		Subscriber subscriber = new Subscriber() {
			public void doNotify(Object msg) {
				published.add(msg);
			}
		};
		NotificationServer.instance().subscribe(subscriber);
		try {
			NotificationServer.instance().message(event);
		} finally {
			NotificationServer.instance().unsubscribe(subscriber);
		}
		assertEquals(1, published.size());
		assertTrue(new SourceFilter("node1").match(published.get(0)));
		assertFalse(new SourceFilter("node2").match(published.get(0)));
	}

	@Test
	void definitionOutsideTheSchemaIsRejected() throws Exception {
		File f = File.createTempFile("notifications", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), ("<Notifications xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:noNamespaceSchemaLocation=\"$CLASSES/cmg/mgmt/notification/Notifications.xsd\">"
				+ "<Notification name=\"X\"><Id>1</Id><Category>NOWHERE</Category><ShortDescription>x</ShortDescription>"
				+ "<Description>x</Description></Notification></Notifications>").getBytes(StandardCharsets.UTF_8));

		assertThrows(SAXException.class, () -> NotificationDefinitionParser.getNotifications(f.getPath(), false));
	}
}
