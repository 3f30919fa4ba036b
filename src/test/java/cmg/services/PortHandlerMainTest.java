package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;

import java.io.File;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PortHandler's main lists the ports of a role with their keys and tells a busy port from a free
 * one.
 */
class PortHandlerMainTest {

	@Test
	void listsTheRolesPortsAndWhichAreBusy(@TempDir File dir) throws Exception {
		// busy stays bound throughout; free is only used to find an unused port number.
		try (ServerSocket busy = new ServerSocket(0); ServerSocket free = new ServerSocket(0)) {
			int freePort = free.getLocalPort();
			// Closed now so the tracer port reads as FREE.
			free.close();
			MainProcess.Result r = MainProcess.run(dir, new String[] { "-Dmanager.port.manager=" + busy.getLocalPort(),
					"-Dtracer.server.port=" + freePort }, PortHandler.class, "MANAGER");
			assertEquals(0, r.exit, r.toString());
			// Output is the port, tab, status, tab, property key.
			assertEquals(busy.getLocalPort() + "\t -BUSY- \tmanager.port.manager", r.out.trim());

			r = MainProcess.run(dir, new String[] { "-Dtracer.server.port=" + freePort }, PortHandler.class, "TRACER");
			assertEquals(freePort + "\t FREE   \ttracer.server.port", r.out.trim());

			// NODE is not a role, so the error and the usage line with the valid roles come out.
			r = MainProcess.run(dir, PortHandler.class, "NODE");
			assertTrue(r.err.contains("Unknown component name 'NODE'"), r.toString());
			assertTrue(r.out.startsWith("Usage: SERVER/MANAGER/GUI/ALARM/CLI/TRACER"), r.toString());
		}
	}
}
