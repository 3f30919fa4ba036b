package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;
import cmg.util.IniFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ConfigManagerImpl's main migrates, offline, every revision of every configuration under
 * etc/reg/active and etc/reg/deleted to the current format and removes the migration backups.
 */
class ConfigManagerMainTest {

	/**
	 * Old-format file: it has config.revision but no revision key under OVERALL_PROPERTIES.
	 */
	private static final String OLD_CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "", "[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=alpha", "config.revision=1", "");

	@Test
	void migratesTheActiveAndDeletedConfigurations(@TempDir File dir) throws Exception {
		File active = new File(dir, "etc/reg/active/alpha/1.cfg");
		// One file in the active tree and one in the deleted tree, so both trees must be walked.
		File deleted = new File(dir, "etc/reg/deleted/beta/3.cfg");
		for (File cfg : new File[] { active, deleted }) {
			cfg.getParentFile().mkdirs();
			Files.write(cfg.toPath(), OLD_CFG.getBytes(StandardCharsets.UTF_8));
		}

		MainProcess.Result r = MainProcess.run(dir, ConfigManagerImpl.class);

		assertEquals(0, r.exit, r.toString());
		assertTrue(r.out.endsWith("Migration finished.\n"), r.toString());
		for (File cfg : new File[] { active, deleted }) {
			IniFile migrated = new IniFile(cfg.getPath());
			// After migration the revision key appears.
			assertEquals("CXC_172_8170_R4C", migrated.getValue("OVERALL_PROPERTIES", "revision"), cfg.getPath());
			assertEquals("Parameter Handler", migrated.getValue("PH", "type"));
			// Only the migrated .cfg is left; any backup would add a second entry.
			assertEquals(1, cfg.getParentFile().list().length, "backups left: " + String.join(",", cfg.getParentFile().list()));
		}
	}
}
