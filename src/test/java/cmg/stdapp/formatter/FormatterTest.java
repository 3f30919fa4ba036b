package cmg.stdapp.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import ericsson.services.mms.pips.sdk.paroper.operations.datatypeconverter.DatatypeConverter;

import org.junit.jupiter.api.Test;

/**
 * PIPS Formatter in a node behind an Elisa XML F-E: a parameter-operation definition (math,
 * regular expression, time format) is rendered to Java, compiled and applied to each event; a
 * definition using an operation its Typedef does not register is refused.
 */
class FormatterTest {

	private static final String DEFINITION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ParameterDefinition>\n"
			+ "<Typedef>\n"
			+ "<Operation name=\"Math\" classname=\"ericsson.services.mms.pips.sdk.paroper.operations.math.Aritmethic\"/>\n"
			+ "<Operation name=\"Regex\" classname=\"ericsson.services.mms.pips.sdk.paroper.operations.regularexpression.RegularExpression\"/>\n"
			+ "<Operation name=\"Time\" classname=\"ericsson.services.mms.pips.sdk.paroper.operations.timeformatter.TimeFormatter\"/>\n"
			+ "</Typedef>\n"
			+ "<ParameterGroup name=\"Charge\">\n"
			+ "<Parameter name=\"price\"><Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math></Parameter>\n"
			+ "<Parameter name=\"msisdn\"><Regex><Substitute expression=\"^00\" to_expression=\"+\"/></Regex></Parameter>\n"
			+ "<Parameter name=\"duration\"><Time><From>seconds</From><To>minutes</To></Time></Parameter>\n"
			+ "</ParameterGroup>\n</ParameterDefinition>\n";

	private static String config(int port, String definition) {
		return "[SYSTEMS]\nFE=\nIN=\nFMT=\nOUT=\n\n" + ElisaClient.frontEnd(port, "IN")
				+ "[IN]\ntype=Parameter Handler\noutStream=FMT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# price# Event# XMLRequest.f@price# Event| "
				+ "Set# msisdn# Event# XMLRequest.f@msisdn# Event| Set# duration# Event# XMLRequest.f@duration# Event}\n\n"
				+ "[FMT]\ntype=Formatter\noutStream=OUT\nFormatterProfile.group=Charge\n"
				+ "FormatterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(definition) + "\n\n"
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# price# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# msisdn# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# duration# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=fmt" + port + "\nconfig.revision=1\n"
				+ "version=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
	}

	@Test
	void definitionOperationsChangeTheEventParameters() throws Exception {
		int port = ElisaClient.freePort();
		try (NodeHarness node = NodeHarness.start(config(port, DEFINITION))) {
			assertEquals("<ok r=\"15.0/+46701/2\"/>", ElisaClient.call(port, "<f price=\"7\" msisdn=\"0046701\" duration=\"150\"/>"));
		}
	}

	@Test
	void stringPadIsRenderedToCompilingCode() throws Exception {
		int port = ElisaClient.freePort();
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Pad\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.stringPad.StringPad\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "<Pad><Value>0</Value><FillSize>5</FillSize></Pad>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			assertEquals("<ok r=\"00007/+46701/2\"/>", ElisaClient.call(port, "<f price=\"7\" msisdn=\"0046701\" duration=\"150\"/>"));
		}
	}

	@Test
	void parameterWithoutValueStaysAbsentWhenTheEventLacksIt() throws Exception {
		int port = ElisaClient.freePort();
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Adder\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.presuffixadder.PreSuffixAdder\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "<Adder><Prefix value=\"#\"/></Adder>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			// the answer shows an absent price as null
			assertEquals("<ok r=\"null/+46701/2\"/>", ElisaClient.call(port, "<f msisdn=\"0046701\" duration=\"150\"/>"));
		}
	}

	@Test
	void substringReplacerLeavesAnAbsentParameterAbsent() throws Exception {
		int port = ElisaClient.freePort();
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Replacer\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.substringreplacer.SubStringReplacer\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "<Replacer><Replace from=\"u\" to=\"U\"/></Replacer>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			assertEquals("<ok r=\"null/+46701/2\"/>", ElisaClient.call(port, "<f msisdn=\"0046701\" duration=\"150\"/>"));
		}
	}

	@Test
	void randomNumberRangeMayStartAtZero() throws Exception {
		int port = ElisaClient.freePort();
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Random\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.randomNumberGenerator.RandomNumberGenerator\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "<Random><Datatype>Integer</Datatype><Min>0</Min><Max>1</Max></Random>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			assertEquals("<ok r=\"0/+46701/2\"/>", ElisaClient.call(port, "<f price=\"7\" msisdn=\"0046701\" duration=\"150\"/>"));
		}
	}

	@Test
	void padRegexAndLengthLeaveAbsentParametersAbsent() throws Exception {
		int port = ElisaClient.freePort();
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Pad\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.stringPad.StringPad\"/>\n<Operation name=\"Length\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.getlength.GetLength\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "<Pad><Value>0</Value><FillSize>5</FillSize></Pad>")
				.replace("^00", "^0*").replace("<Time><From>seconds</From><To>minutes</To></Time>", "<Length/>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			assertEquals("<ok r=\"null/null/null\"/>", ElisaClient.call(port, "<f/>"));
		}
	}

	@Test
	void lookupAndCheckLeaveAbsentParametersAsExecuteDoes() throws Exception {
		int port = ElisaClient.freePort();
		String table = "<Table><List><Item><Lookup>1</Lookup><Return>one</Return></Item></List><Fallback use=\"value\">unknown $$VALUE$$</Fallback></Table>";
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Table\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.lookuplist.LookupList\"/>\n<Operation name=\"Checker\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.stringchecker.StringChecker\"/>\n<Operation name=\"Set\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.setvalue.SetValue\"/>\n<Operation name=\"Math\"")
				.replace("\"price\"><Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", "\"price\" value=\"5\">" + table)
				.replace("<Regex><Substitute expression=\"^00\" to_expression=\"+\"/></Regex>", table)
				.replace("<Time><From>seconds</From><To>minutes</To></Time>",
						"<Checker><Check compareType=\"equals\" value=\"x\"><Yes/><No><Set><Value>0</Value></Set></No></Check></Checker>");
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			// price falls back to its default 5, which the lookup does not list
			assertEquals("<ok r=\"unknown 5/null/null\"/>", ElisaClient.call(port, "<f/>"));
		}
	}

	@Test
	void booleanConvertedToBooleanStaysTheSame() throws Exception {
		int port = ElisaClient.freePort();
		String conv = "<Conv><Output>Boolean</Output></Conv>";
		String definition = DEFINITION.replace("<Operation name=\"Math\"", "<Operation name=\"Conv\" "
				+ "classname=\"ericsson.services.mms.pips.sdk.paroper.operations.datatypeconverter.DatatypeConverter\"/>\n<Operation name=\"Math\"")
				.replace("<Math><Multiply number=\"2\"/><Plus number=\"1\"/></Math>", conv + conv);
		try (NodeHarness node = NodeHarness.start(config(port, definition))) {
			assertEquals("<ok r=\"true/+46701/2\"/>", ElisaClient.call(port, "<f price=\"true\" msisdn=\"0046701\" duration=\"150\"/>"));
		}
		DatatypeConverter converter = new DatatypeConverter();
		converter.setDataType("Boolean");
		assertEquals(Boolean.TRUE, converter.execute(Boolean.TRUE));
	}

	@Test
	void definitionWithAnUnregisteredOperationIsRefused() throws Exception {
		String definition = DEFINITION.replace("<Math><Multiply", "<Maths><Multiply").replace("</Math></Parameter>", "</Maths></Parameter>");
		Exception e = assertThrows(Exception.class, () -> NodeHarness.start(config(ElisaClient.freePort(), definition)).close());
		assertTrue(e.getMessage().contains("'Maths' is not registred"), e.getMessage());
	}
}
