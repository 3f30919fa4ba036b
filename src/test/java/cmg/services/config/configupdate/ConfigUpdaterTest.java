package cmg.services.config.configupdate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.TextEditorProperty;
import cmg.test.NodeHarness;
import cmg.util.IniFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Configuration migration: a configuration file of an older release is rewritten by the migrators
 * newer than it, stamped with the current release, and the original is kept as a backup.
 */
class ConfigUpdaterTest {

	@Test
	void anOldConfigurationIsMigratedAndItsOriginalKept(@TempDir Path dir) throws Exception {
		NodeHarness.model(); // the node's settings first
		String code = "int calls;\n";
		String old = String.join("\n",
				"[SYSTEMS]", "VR=", "",
				"[VR]", "type=Value Router", "ValueRouterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(code), "",
				"[OVERALL_PROPERTIES]", "name=old", "config.revision=1", "version=6.1", "buildnumber=100", "");
		Path file = dir.resolve("1.cfg");
		Files.write(file, old.getBytes("UTF-8"));

		IniFile migrated = ConfigUpdater.migrateConfig(new IniFile(file.toString()));

		assertEquals("7.0", migrated.getValue("OVERALL_PROPERTIES", "version"));
		assertEquals("4363", migrated.getValue("OVERALL_PROPERTIES", "buildnumber"));
		assertEquals("CXC_172_8170_R4C", migrated.getValue("OVERALL_PROPERTIES", "revision"));
		// the 7.0 step gave the Value Router code an initialize() method
		String newCode = TextEditorProperty.decodeValueAsString(migrated.getValue("VR", "ValueRouterEditorProfile.textEditorString"));
		assertTrue(newCode.contains("public void initialize()"), newCode);
		assertTrue(newCode.endsWith(code), newCode);
		// saved in place, the original kept beside it
		assertEquals("4363", new IniFile(file.toString()).getValue("OVERALL_PROPERTIES", "buildnumber"));
		File[] backups = dir.toFile().listFiles((d, name) -> name.startsWith("1.cfg-") && name.endsWith(".b100_org"));
		assertEquals(1, backups.length);
		assertEquals("100", new IniFile(backups[0].getPath()).getValue("OVERALL_PROPERTIES", "buildnumber"));

		// a current file is left alone
		long modified = file.toFile().lastModified();
		Thread.sleep(1100);
		ConfigUpdater.migrateConfig(new IniFile(file.toString()));
		assertEquals(modified, file.toFile().lastModified());
	}

	@Test
	void aLookupOfTypeAAAAKeepsItsQueryType(@TempDir Path dir) throws Exception {
		NodeHarness.model();
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "LU=", "",
				"[LU]", "type=Lookup", "LookUpProfile.queryParameter=host", "LookUpProfile.parameterList=matrix:{name# AAAA# 1}", "",
				"[OVERALL_PROPERTIES]", "name=old", "config.revision=1", "version=6.1", "buildnumber=100", "").getBytes("UTF-8"));

		IniFile migrated = ConfigUpdater.migrateConfig(new IniFile(file.toString()));

		assertEquals("AAAA", migrated.getValue("LU", "LookUpProfile.dnsQType"));
	}

	@Test
	void aLookupWithoutParameterList2IsMigrated(@TempDir Path dir) throws Exception {
		NodeHarness.model();
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "LU=", "",
				"[LU]", "type=Lookup", "LookUpProfile.parameterList=matrix:{name# A# 1}", "",
				"[OVERALL_PROPERTIES]", "name=old", "config.revision=1", "version=5.0", "buildnumber=300", "").getBytes("UTF-8"));

		IniFile migrated = ConfigUpdater.migrateConfig(new IniFile(file.toString()));

		assertEquals("4363", migrated.getValue("OVERALL_PROPERTIES", "buildnumber"));
	}

	@Test
	void aDREncoderMigrationIsReportedWhenALaterEncoderNeedsNone(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "E1=", "D1=", "E2=", "PH=", "",
				"[E1]", "type=DR Encoder", "outStream=D1", "",
				"[D1]", "type=Disk Distributor", "DiskDistributorProfile.destDirName=/data/out", "",
				"[E2]", "type=DR Encoder", "outStream=PH", "",
				"[PH]", "type=Parameter Handler", "").getBytes("UTF-8"));
		IniFile config = new IniFile(file.toString());

		assertTrue(new cmg.services.config.configupdate.v5v5.b400.ConfigurationMigrator().migrateConfig(config));
		assertEquals("Fixed=/data/out", config.getValue("File Distributor1", "CommonDistributorProfile.DiskDir"));
	}

	@Test
	void anActivityFeedingOneDREncoderIsLinkedToItsFileDistributorOnly(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "PH=", "DR Encoder=", "D1=", "DR Encoder1=", "D2=", "",
				"[PH]", "type=Parameter Handler", "outStream=DR Encoder1", "",
				"[DR Encoder]", "type=DR Encoder", "outStream=D1", "",
				"[D1]", "type=Disk Distributor", "DiskDistributorProfile.destDirName=/data/one", "",
				"[DR Encoder1]", "type=DR Encoder", "outStream=D2", "",
				"[D2]", "type=Disk Distributor", "DiskDistributorProfile.destDirName=/data/two", "").getBytes("UTF-8"));
		IniFile config = new IniFile(file.toString());

		new cmg.services.config.configupdate.v5v5.b400.ConfigurationMigrator().migrateConfig(config);

		assertEquals("Fixed=/data/two", config.getValue("File Distributor2", "CommonDistributorProfile.DiskDir"));
		assertEquals("File Distributor2", config.getValue("PH", "outStream"));
	}

	@Test
	void anInitializeMethodBetweenBlockCommentsIsKept(@TempDir Path dir) throws Exception {
		NodeHarness.model();
		String code = "/* counter */\npublic void initialize() {\n}\n/* end */\n";
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "VR=", "",
				"[VR]", "type=Value Router", "ValueRouterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(code), "",
				"[OVERALL_PROPERTIES]", "name=old", "config.revision=1", "version=6.1", "buildnumber=100", "").getBytes("UTF-8"));

		IniFile migrated = ConfigUpdater.migrateConfig(new IniFile(file.toString()));

		assertEquals(code, TextEditorProperty.decodeValueAsString(migrated.getValue("VR", "ValueRouterEditorProfile.textEditorString")));
	}

	@Test
	void anActivityRenamedToAValidNameIsListedUnderItsNewName(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("1.cfg");
		Files.write(file, String.join("\n",
				"[SYSTEMS]", "PH.1=", "",
				"[PH.1]", "type=Parameter Handler", "").getBytes("UTF-8"));
		IniFile config = new IniFile(file.toString());

		assertTrue(new cmg.services.config.configupdate.v7v7.ActivityNameMigrator().migrateConfig(config));
		assertArrayEquals(new String[] { "PH1" }, config.getVariables("SYSTEMS"));
		assertEquals("Parameter Handler", config.getValue("PH1", "type"));
	}
}
