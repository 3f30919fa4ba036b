package cmg.runtime.engine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedRollbackOkException;
import cmg.stdapp.parameterhandler.profiles.ParameterHandlerProfile;
import cmg.test.NodeHarness;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;
import cmg.util.editor.NoteBookProfile;

import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * The run-time change of a started configuration: the difference of two images of it
 * (RuntimeIniValues) is applied to its running activities, as the node does on
 * ConfigurableNode.updateConfiguration.
 */
class RuntimeChangeTest {

	/**
	 * The commands set result to "one", and the layout position is 5; the tests below change
	 * these.
	 */
	private static final String CFG = String.join("\n",
			"[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "xPosition=5",
			"ParameterHandlerProfile.commands=matrix:{Set# result# Event# one# Fixed value| }", "",
			"[OVERALL_PROPERTIES]", "name=runtimechange", "config.revision=1", "");

	@Test
	void aStartedConfigurationTakesTheRunTimeChanges() throws Exception {
		try (NodeHarness node = NodeHarness.start(CFG)) {
			Configuration running = node.getConfiguration();
			IniFile orig = new IniFile();
			// orig is the image of the running configuration before any edit.
			running.save(orig);

			// the edited copy: new commands (run-time editable), a moved activity (layout only)
			Configuration edited = running.copyConfigAs(running.getConfigRevId());
			edited.setRevision(running.getRevision());
			BaseSystem ph = edited.getSystemByName("PH");
			ph.getProfile(ParameterHandlerProfile.class).commands
					.setMatrixValue(new Object[][] { { "Set", "result", "Event", "two", "Fixed value" } });
			ph.xPosition = 99;
			IniFile changed = new IniFile();
			edited.save(changed);

			// The traffical difference carries the configuration's name and revision, as
			// applyChanges finds the configuration by name.
			RuntimeIniValues traffical = new RuntimeIniValues();
			traffical.setConfigName(running.getName());
			traffical.setConfigRev(running.getRevision());
			assertTrue(traffical.getTrafficalChanges(orig, changed));
			RuntimeIniValues layout = new RuntimeIniValues();
			// The moved activity shows only in the non-traffical difference, never in the
			// traffical one.
			assertTrue(layout.getNonTrafficalChanges(orig, changed));
			assertEquals("99", layout.getValue("PH", "xPosition"));
			assertEquals(null, traffical.getValue("PH", "xPosition"));

			// Only the traffical values are applied, so the running configuration keeps xPosition
			// 5 while the activity takes the new commands.
			new RuntimeActivityChangedHandle(Logger.getLogger("test")).applyChanges(running.getName(), traffical);

			ParameterHandlerProfile now = node.activity("PH").getSystem().getProfile(ParameterHandlerProfile.class);
			assertEquals("two", now.commands.getMatrixValue()[0][3]);
			assertEquals(5, running.getSystemByName("PH").xPosition);

			// the rollback values restore the old commands
			RuntimeIniValues rollback = traffical.rollbackValues();
			// The first load restores "one" and returns true; loading the same values again
			// returns false, as they are already in place.
			assertTrue(running.loadRuntimeSettings(rollback));
			assertEquals("one", now.commands.getMatrixValue()[0][3]);
			assertFalse(running.loadRuntimeSettings(rollback));
		}
	}

	@Test
	void aChangeAnActivityCannotTakeIsRolledBack() throws Exception {
		// A name of its own keeps this configuration apart from the one of the other test.
		try (NodeHarness node = NodeHarness.start(CFG.replace("runtimechange", "rollback"))) {
			Configuration running = node.getConfiguration();
			IniFile orig = new IniFile();
			running.save(orig);
			IniFile changed = new IniFile();
			running.save(changed);
			changed.deleteValue("PH", "ParameterHandlerProfile.commands");
			changed.setValue("PH", "ParameterHandlerProfile.commands", "matrix:{Set# result# Event# two# Fixed value| }");
			changed.deleteValue("PH", "NoteBookProfile.noteBookString");
			changed.setValue("PH", "NoteBookProfile.noteBookString", "not hex"); // refused by the activity
			RuntimeIniValues values = new RuntimeIniValues();
			assertTrue(values.getTrafficalChanges(orig, changed));

			// A single refused value rolls back the whole change, so the commands stay "one" even
			// though their new value was acceptable.
			assertThrows(RuntimeProfileChangedRollbackOkException.class,
					() -> new RuntimeActivityChangedHandle(Logger.getLogger("test")).applyChanges(running.getName(), values));
			ParameterHandlerProfile now = node.activity("PH").getSystem().getProfile(ParameterHandlerProfile.class);
			assertEquals("one", now.commands.getMatrixValue()[0][3]);
		}
	}

	@Test
	void onlyRunTimeEditableValuesChange() throws Exception {
		// The configuration is loaded, not started, and the settings are applied to it directly.
		try (NodeHarness node = NodeHarness.load(CFG)) {
			Configuration config = node.getConfiguration();
			IniFile orig = new IniFile();
			config.save(orig);
			IniFile changed = new IniFile();
			config.save(changed);
			changed.deleteValue("PH", "NoteBookProfile.noteBookString");
			changed.setValue("PH", "NoteBookProfile.noteBookString", "6e6f7465"); // "note", run-time editable
			changed.deleteValue("PH", "type");
			changed.setValue("PH", "type", "Value Router"); // structure, never a run-time change

			RuntimeIniValues values = new RuntimeIniValues();
			assertTrue(values.getTrafficalChanges(orig, changed));
			// Only the notebook string counts as a traffical change; the new type is left out and
			// the system keeps its type.
			assertArrayEquals(new String[] { "NoteBookProfile.noteBookString" }, values.getVariables("PH"));
			assertTrue(config.loadRuntimeSettings(values));
			assertEquals("note", config.getSystemByName("PH").getProfile(NoteBookProfile.class).getContents());
			assertEquals("Parameter Handler", config.getSystemByName("PH").getType().getName());
		}
	}
}
