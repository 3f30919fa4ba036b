package cmg.services.config.configupdate.propertyfilemigration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The property file Migrator's main merges a customer's online.property, of the revision its name
 * carries, into the shipped template: customised values are kept, path keys come from the
 * template, and a file whose name carries no revision is refused.
 */
class MigratorMainTest {

	@Test
	void keepsTheCustomisedValuesInTheShippedTemplate(@TempDir File dir) throws Exception {
		// The revision in the file name says which template release the source is read as.
		Files.write(new File(dir, "online_CXC_172_8170_R4C.property").toPath(), String.join("\n",
				"[SERVER]",
				"ogw_mainclass=cmg.services.Start",
				"ogw_path_etc=/opt/online/etc",
				"javaopt=-Xmx2048m -Djava.rmi.server.hostname=127.0.0.1",
				"trace_level=2", "").getBytes(StandardCharsets.UTF_8));

		// -s names the source file, -o the output file.
		MainProcess.Result r = MainProcess.run(dir, Migrator.class, "-s", "online_CXC_172_8170_R4C.property", "-o", "migrated.property");

		assertEquals(0, r.exit, r.toString());
		// The count is the template's sections: MANAGER is written as well, though the source has
		// only SERVER.
		assertEquals("Migrated 2 sections\n", r.out);
		List<String> lines = Files.readAllLines(new File(dir, "migrated.property").toPath(), StandardCharsets.UTF_8);
		int server = lines.indexOf("[SERVER]");
		assertTrue(lines.indexOf("[MANAGER]") >= 0 && server >= 0, lines.toString());
		List<String> section = lines.subList(server, lines.size());
		assertTrue(section.contains("trace_level=2"), section.toString());
		// Of javaopt only -Xmx2048m is kept; the -D option is dropped from the value.
		assertTrue(section.contains("javaopt=-Xmx2048m"), section.toString());
		// Path keys take the template's value, not the customer's.
		assertTrue(section.contains("ogw_path_etc=./etc"), section.toString());

		Files.write(new File(dir, "online.property").toPath(), "[SERVER]\n".getBytes(StandardCharsets.UTF_8));
		// Without a revision in its name, the file is refused with exit code 1.
		r = MainProcess.run(dir, Migrator.class, "-s", "online.property");
		assertEquals(1, r.exit, r.toString());
		assertTrue(r.err.contains("Could not find matching version for online.property"), r.toString());
	}
}
