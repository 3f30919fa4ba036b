package cmg.services.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * OnlineISPControl's main reports a server's uptime and downtime over a period from its heartbeat
 * files: the time up to a heartbeat or shutdown counts as up, the time up to a start as down.
 */
class OnlineISPControlMainTest {

	@Test
	void reportsUptimeAndDowntimeFromTheHeartbeatFiles(@TempDir File dir) throws Exception {
		File beats = new File(dir, "heartbeats");
		beats.mkdirs();
		// Up 00:00-06:00 (6 h) until the shutdown, down 06:00-08:00 (2 h) until the start, then up
		// 08:00-12:30 (4 h 30) until the heartbeat. That gives 10 h 30 up, 2 h down, and a 12 h 30
		// total that ends at the last entry.
		Files.write(new File(beats, "SERVER_heartbeat_Dec_2026.dat").toPath(), String.join("\n",
				"SERVER,2026-12-01,00:00:00,Started",
				"SERVER,2026-12-01,06:00:00,Shutdown",
				"SERVER,2026-12-01,08:00:00,Started",
				"SERVER,2026-12-01,12:30:00,Heartbeat", "").getBytes(StandardCharsets.UTF_8));
		// another server's file and a backup are not read
		Files.write(new File(beats, "OTHER_heartbeat_Dec_2026.dat").toPath(), "OTHER,2026-12-01,01:00:00,Started\n".getBytes(StandardCharsets.UTF_8));
		// If this line were read, its 01:00 start would change the totals above.
		Files.write(new File(beats, "SERVER_heartbeat_Dec_2026.dat.bak").toPath(), "SERVER,2026-12-01,01:00:00,Started\n".getBytes(StandardCharsets.UTF_8));

		// The arguments are the heartbeat folder, the server name, the first day and the end day.
		MainProcess.Result r = MainProcess.run(dir, OnlineISPControl.class, beats.getPath(), "SERVER", "2026-12-01", "2026-12-02");

		assertEquals(0, r.exit, r.toString());
		assertTrue(r.out.startsWith("Found hearbeat file: SERVER_heartbeat_Dec_2026.dat\n"), r.out);
		assertTrue(r.out.contains("Total report period: 0 days 12 hours 30 minutes 0 seconds"), r.out);
		assertTrue(r.out.contains("Uptime             : 0 days 10 hours 30 minutes 0 seconds"), r.out);
		assertTrue(r.out.contains("Downtime           : 0 days 2 hours 0 minutes 0 seconds"), r.out);
	}
}
