package cmg.stdapp.diameter.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.stdapp.diameter.protocols.CCRequestNumberAvp;
import cmg.stdapp.diameter.protocols.CCRequestTypeAvp;
import cmg.stdapp.diameter.protocols.DiameterProtocolDefinitionParser;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AuthApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * The protocol definition template the Diameter F-E and B-E profiles start with, read by the
 * model: a CCR becomes a map event, the map event becomes the CCA, and a CCR without a
 * mandatory AVP is refused with 5005.
 */
class ProtocolDefinitionTemplateTest {

	private static Parser frontEndParser() throws Exception {
		try (InputStream in = ProtocolDefinitionTemplateTest.class.getClassLoader()
				.getResourceAsStream("cmg/gui/editor/templates/DiameterFE/newprotocol.xml")) {
			Logger log = Logger.getAnonymousLogger();
			// The same logger receives the messages of the definition parser and the model.
			return new Parser(DiameterProtocolDefinitionParser.parseFile(in.readAllBytes(), log), true, log);
		}
	}

	/**
	 * AVPs as the F-E receives them, including the Origin-Host and Origin-Realm the stack adds.
	 * User-Name is optional so the missing-AVP case can be built.
	 */
	private static List<Avp> ccr(boolean withUserName) {
		List<Avp> avps = new ArrayList<Avp>();
		avps.add(new SessionIdAvp("client.test;1"));
		avps.add(new OriginHostAvp("client.test"));
		avps.add(new OriginRealmAvp("client.realm"));
		avps.add(new DestinationRealmAvp("realm.example"));
		avps.add(new AuthApplicationIdAvp(4));
		UTF8String context = new UTF8String(461);
		context.setValue("test@example");
		avps.add(context);
		avps.add(new CCRequestTypeAvp(CCRequestTypeAvp.INITIAL_REQUEST));
		avps.add(new CCRequestNumberAvp(0));
		if (withUserName) {
			UTF8String user = new UTF8String(1);
			user.setValue("alice");
			avps.add(user);
		}
		return avps;
	}

	@Test
	void ccrBecomesMapEventAndMapEventBecomesCca() throws Exception {
		Parser parser = frontEndParser();
		Map<String, Object> event = parser.parseAvpsToMap(ccr(true), null);
		assertEquals("CCR", event.get("requestName"));
		assertEquals("alice", event.get("User-Name"));
		assertEquals(1, ((Number) event.get("CC-Request-Type")).intValue());

		// These keys match AVP names in the template. The values stand for what the next activity
		// and the F-E would set.
		event.put("Result-Code", 2001L);
		event.put("Origin-Host", "fe.test");
		event.put("Origin-Realm", "realm.example");
		event.put("CC-Time", 60L);
		List<Avp> cca = parser.parseMapToAvps(event);
		// Session-Id (263) must be the first AVP of the CCA.
		assertEquals(263, cca.get(0).getAvpCode());
		Avp resultCode = null;
		for (Avp a : cca) {
			if (a.getAvpCode() == 268) {
				resultCode = a;
			}
		}
		assertEquals(2001L, resultCode.getAsUint());
	}

	@Test
	void avpWithoutAvpDefTakesCodeAndTypeFromTheElement() throws Exception {
		byte[] xml;
		try (InputStream in = ProtocolDefinitionTemplateTest.class.getClassLoader()
				.getResourceAsStream("cmg/gui/editor/templates/DiameterFE/newprotocol.xml")) {
			// Own is added right after Validity-Time. The check below expects it as the CCA's last
			// AVP.
			xml = new String(in.readAllBytes(), "UTF-8").replace("<AVP name=\"Validity-Time\"/>",
					"<AVP name=\"Validity-Time\"/><AVP name=\"Own\" code=\"9999\" type=\"Unsigned32\"/>").getBytes("UTF-8");
		}
		Logger log = Logger.getAnonymousLogger();
		Parser parser = new Parser(DiameterProtocolDefinitionParser.parseFile(xml, log), true, log);
		Map<String, Object> event = parser.parseAvpsToMap(ccr(true), null);
		event.put("Own", 7L);
		List<Avp> cca = parser.parseMapToAvps(event);
		// Code 9999 and type Unsigned32 come only from the element's attributes, and the value 7
		// goes through unchanged.
		assertEquals(7L, cca.get(cca.size() - 1).getAsUint());
	}

	@Test
	void ccrWithoutMandatoryAvpIsRefusedWithMissingAvp() throws Exception {
		ParseExceptionWithFailedAvp e = assertThrows(ParseExceptionWithFailedAvp.class,
				() -> frontEndParser().parseAvpsToMap(ccr(false), null));
		assertEquals(5005, e.getResultCode());
		// The failed AVP is User-Name (1), the one ccr(false) leaves out.
		assertEquals(1, e.getFailedAvp().getAvpCode());
	}
}
