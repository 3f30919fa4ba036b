package cmg.services.config.configupdate.v5v5.b142;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.MainProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FormatterXMLMigrator's main rewrites a Java formatter definition in place to version 2.0, each
 * Operation element named by its name attribute, and keeps the original as .bak.
 */
class FormatterXMLMigratorMainTest {

	@Test
	void migratesTheFileInPlaceAndKeepsABackup(@TempDir File dir) throws Exception {
		// A comment, a self-closing element and CDATA holding '<' check that each passes through
		// the rewrite unchanged.
		String original = String.join("\n",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<Definitions version=\"1.0\">",
				"  <!-- two operations -->",
				"  <Operation name=\"Copy\" from=\"a\" to=\"b\"/>",
				"  <Operation name=\"Set\"><Value><![CDATA[x < y]]></Value></Operation>",
				"</Definitions>", "");
		File xml = new File(dir, "formatter.xml");
		Files.write(xml.toPath(), original.getBytes(StandardCharsets.UTF_8));

		MainProcess.Result r = MainProcess.run(dir, FormatterXMLMigrator.class, xml.getPath());

		assertEquals(0, r.exit, r.toString());
		// The backup is a byte-for-byte copy of the original file.
		assertEquals(original, new String(Files.readAllBytes(new File(dir, "formatter.xml.bak").toPath()), StandardCharsets.UTF_8));
		// The declaration is rewritten with single quotes, the name attribute becomes the element
		// name, and a self-closing element gets an explicit end tag. Trimmed because trailing
		// whitespace may differ.
		assertEquals(String.join("\n",
				"<?xml version='1.0' encoding='UTF-8'?>", "",
				"<Definitions version=\"2.0\">",
				"  <!-- two operations -->",
				"  <Copy from=\"a\" to=\"b\"></Copy>",
				"  <Set><Value><![CDATA[x < y]]></Value></Set>",
				"</Definitions>"), new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).trim());
	}

	@Test
	void keepsEscapedCharactersEscaped(@TempDir File dir) throws Exception {
		File xml = new File(dir, "formatter.xml");
		Files.write(xml.toPath(), String.join("\n",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<Definitions version=\"1.0\">",
				"  <Operation name=\"Copy\" from=\"a&amp;b\" to=\"c\"><Value>x &lt; y</Value></Operation>",
				"</Definitions>", "").getBytes(StandardCharsets.UTF_8));

		MainProcess.Result r = MainProcess.run(dir, FormatterXMLMigrator.class, xml.getPath());

		assertEquals(0, r.exit, r.toString());
		// Escaped characters stay escaped, both in attributes and in text.
		assertEquals(String.join("\n",
				"<?xml version='1.0' encoding='UTF-8'?>", "",
				"<Definitions version=\"2.0\">",
				"  <Copy from=\"a&amp;b\" to=\"c\"><Value>x &lt; y</Value></Copy>",
				"</Definitions>"), new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).trim());
	}
}
