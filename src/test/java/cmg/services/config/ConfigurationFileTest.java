package cmg.services.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.services.config.configupdate.ConfigUpdater;
import cmg.services.model.Model;
import cmg.stdapp.routers.valuerouter.ValueRouterProfile;
import cmg.test.NodeHarness;
import cmg.util.IniFile;
import cmg.util.editor.NoteBookProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A configuration file (.cfg) is loaded into a Configuration of BaseSystems of the model's types,
 * and saved back to the same file.
 */
class ConfigurationFileTest {

	/**
	 * Ghost has a type the model does not know, and VR has no outStream. The notebook text is
	 * stored encoded because it spans lines.
	 */
	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "VR=", "Ghost=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "xPosition=10", "yPosition=20", "outStream=VR", "",
			"[VR]", "type=Value Router", "id=vr-1", "ValueRouterProfile.exceptionRoute=FILTER_OUT", "ValueRouterProfile.containerName=Store1",
			"NoteBookProfile.noteBookString=" + TextEditorProperty.encodeValueAsString("first line\nsecond line"), "",
			"[Ghost]", "type=No Such Activity", "id=g-1", "",
			"[OVERALL_PROPERTIES]", "name=roundtrip", "config.revision=3", "");

	@Test
	void loadsAndSavesAConfigurationFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("3.cfg");
		Files.write(file, CFG.getBytes("UTF-8"));

		// Migrated first and then loaded, as a real read does.
		Configuration config = load(file);

		// the activity of an unknown type is refused, the others load with their types and values
		assertEquals(new TreeSet<>(Set.of("PH", "VR")), new TreeSet<>(config.getSystems().keySet()));
		BaseSystem ph = config.getSystemByName("PH");
		BaseSystem vr = config.getSystemByName("VR");
		assertEquals("Parameter Handler", ph.getType().getName());
		assertEquals("Value Router", vr.getType().getName());
		assertEquals(10, ph.xPosition);
		assertEquals("ph-1", ph.getUniqueId());
		// PH's one outStream gives both ends: PH's out connection and VR's in connection.
		assertArrayEquals(new BaseSystem[] { vr }, ph.getSettings().getOutConnections());
		assertArrayEquals(new BaseSystem[] { ph }, vr.getSettings().getInConnections());
		assertEquals("Store1", vr.getProfile(ValueRouterProfile.class).containerName.getValueAsString());
		assertEquals("first line\nsecond line", vr.getProfile(NoteBookProfile.class).getContents());
		// For a Value Router the main profile is its ValueRouterProfile instance.
		assertEquals(vr.getProfile(ValueRouterProfile.class), vr.getMainProfile());

		// saved and read again, it gives the same file
		Path saved = dir.resolve("saved.cfg");
		config.save(saved.toString());
		Path savedAgain = dir.resolve("savedAgain.cfg");
		load(saved).save(savedAgain.toString());
		// Lines starting with ';' are left out of the comparison because they may differ between
		// saves; everything else must match after a reload.
		assertEquals(withoutComments(saved), withoutComments(savedAgain));

		IniFile ini = new IniFile(saved.toString());
		assertEquals("VR", ini.getValue("PH", "outStream"));
		// A system with no out connection gets no outStream key at all.
		assertNull(ini.getValue("VR", "outStream"));
		assertEquals("Parameter Handler", ini.getValue("PH", "type"));
		// viewedAs is written although the source file had none.
		assertEquals("PROCESSING", ini.getValue("PH", "viewedAs"));
		assertEquals(TextEditorProperty.encodeValueAsString("first line\nsecond line"),
				ini.getValue("VR", "NoteBookProfile.noteBookString"));
		assertEquals("3", ini.getValue("OVERALL_PROPERTIES", "config.revision"));
	}

	@Test
	void connectionsFollowTheRulesOfTheTypes(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("3.cfg");
		String cfg = String.join("\n",
				"[SYSTEMS]", "PH=", "CDR=", "",
				"[PH]", "type=Parameter Handler", "outStream=CDR", "",
				"[CDR]", "type=Charging CDR B-E", "outStream=PH", "", // a distributor feeds nothing
				"[OVERALL_PROPERTIES]", "name=roundtrip", "config.revision=3", "");
		Files.write(file, cfg.getBytes("UTF-8"));
		Configuration config = load(file);
		BaseSystem cdr = config.getSystemByName("CDR");
		// The Charging CDR type falls in the BackEnd group: its outStream=PH is dropped, but PH's
		// connection into it stays.
		assertEquals(SystemGroup.BackEnd, cdr.getSettings().getGroup());
		assertArrayEquals(new BaseSystem[] { config.getSystemByName("PH") }, cdr.getSettings().getInConnections());
		assertArrayEquals(new BaseSystem[0], cdr.getSettings().getOutConnections());

		// An unknown destination fails the whole load, unlike an unknown type, which is only
		// dropped.
		Files.write(file, cfg.replace("outStream=CDR", "outStream=Nowhere").getBytes("UTF-8"));
		assertThrows(ConnectionException.class, () -> load(file));
	}

	@Test
	void aConfigurationWithoutNameIsRefused(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("1.cfg");
		Files.write(file, "[SYSTEMS]\n\n[OVERALL_PROPERTIES]\nconfig.revision=1\n".getBytes("UTF-8"));
		// A missing name in OVERALL_PROPERTIES is refused rather than defaulted.
		assertThrows(ConfigurationException.class, () -> load(file));
	}

	@Test
	void aValueSetAgainIsReadBack(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("1.cfg");
		Files.write(file, "[PH]\ntype=Parameter Handler\n".getBytes("UTF-8"));
		IniFile ini = new IniFile(file.toString());
		// setValue on a key that is already present replaces its value.
		ini.setValue("PH", "type", "Value Router");
		assertEquals("Value Router", ini.getValue("PH", "type"));
	}

	@Test
	void textThatIsNotEncodedIsRefused() {
		// Decoding refuses text that was never encoded; it does not return it as it stands.
		assertThrows(IllegalArgumentException.class, () -> TextEditorProperty.decodeValueAsString("plain text"));
	}

	/** As Configuration.read(file) does, with the node harness's model. */
	private static Configuration load(Path file) throws Exception {
		// The model loads the node's settings, so it must come before the file is read.
		Model model = NodeHarness.model(); // the node's settings first
		IniFile ini = ConfigUpdater.migrateConfig(new IniFile(file.toString()));
		// The revision id matches the name and config.revision in the files used here.
		Configuration config = new Configuration(new ConfigRevId("roundtrip", 3), model, 0);
		config.load(ini);
		return config;
	}

	private static String withoutComments(Path file) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String line : Files.readAllLines(file))
			if (!line.startsWith(";"))
				sb.append(line).append('\n');
		return sb.toString();
	}
}
