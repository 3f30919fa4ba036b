package cmg.services.config.revision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;
import cmg.util.IniFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Importer's main imports the .cfg files of a folder into the configuration store: a new
 * configuration as revision 1, a known one as its next revision, nothing new on a dry run.
 */
class ImporterMainTest {

	@Test
	void importsEachConfigurationAsItsNextRevision(@TempDir File dir) throws Exception {
		File from = new File(dir, "import");
		from.mkdirs();
		Files.write(new File(from, "alpha.cfg").toPath(), String.join("\n",
				"[SYSTEMS]", "PH=", "", "[PH]", "type=Parameter Handler", "id=ph-1", "",
				"[OVERALL_PROPERTIES]", "name=alpha", "").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(from, "notes.txt").toPath(), "not a configuration".getBytes(StandardCharsets.UTF_8));
		File active = new File(dir, "active");

		MainProcess.Result r = MainProcess.run(dir, Importer.class, from.getPath(), active.getPath());
		assertEquals(0, r.exit, r.toString());
		assertEquals("Imported files:\nalpha\n", r.out);
		assertEquals("1", new IniFile(new File(active, "alpha/1.cfg").getPath()).getValue("OVERALL_PROPERTIES", "config.revision"));

		r = MainProcess.run(dir, Importer.class, from.getPath(), active.getPath(), "true"); // dry run
		assertEquals("Imported files:\n", r.out, r.toString());
		assertFalse(new File(active, "alpha/2.cfg").exists());

		r = MainProcess.run(dir, Importer.class, from.getPath(), active.getPath());
		assertTrue(new File(active, "alpha/2.cfg").isFile(), r.toString());
		assertEquals("2", new IniFile(new File(active, "alpha/2.cfg").getPath()).getValue("OVERALL_PROPERTIES", "config.revision"));
	}

	@Test
	void importsEachFileOfAFolderUnderOneNameAsItsOwnRevision(@TempDir File dir) throws Exception {
		File from = new File(dir, "import");
		from.mkdirs();
		for (String file : new String[] { "one", "two" }) {
			Files.write(new File(from, file + ".cfg").toPath(), String.join("\n",
					"[SYSTEMS]", "PH=", "", "[PH]", "type=Parameter Handler", "id=" + file, "",
					"[OVERALL_PROPERTIES]", "name=beta", "").getBytes(StandardCharsets.UTF_8));
		}
		File active = new File(dir, "active");

		assertEquals(2, Importer.executeImport(from.getPath(), "beta", active.getPath(), false, null).size());
		assertEquals("1", new IniFile(new File(active, "beta/1.cfg").getPath()).getValue("OVERALL_PROPERTIES", "config.revision"));
		assertTrue(new File(active, "beta/2.cfg").isFile());
		assertEquals("2", new IniFile(new File(active, "beta/2.cfg").getPath()).getValue("OVERALL_PROPERTIES", "config.revision"));
	}

	@Test
	void importedConfigurationKeepsItsNonAsciiText(@TempDir File dir) throws Exception {
		File from = new File(dir, "import");
		from.mkdirs();
		Files.write(new File(from, "gamma.cfg").toPath(), String.join("\n",
				"[SYSTEMS]", "PH=", "", "[PH]", "type=Parameter Handler", "id=Malmö-1", "",
				"[OVERALL_PROPERTIES]", "name=gamma", "").getBytes(StandardCharsets.UTF_8));
		File active = new File(dir, "active");

		Importer.executeImport(from.getPath(), null, active.getPath(), false, null);
		assertEquals("Malmö-1", new IniFile(new File(active, "gamma/1.cfg").getPath()).getValue("PH", "id"));
	}
}
