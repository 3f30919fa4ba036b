package cmg.stdapp.webservices.frontend;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.NodeHarness;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Web Services F-E in a node: the WAR built (Ant) from the default service tree (the general
 * template) is deployed on the embedded Tomcat; a SOAP call becomes a MapEvent, a Parameter Handler
 * sets "output", and the SOAP answer carries it with the result code 0 (finished).
 */
class WebServicesFETest {

	@Test
	void soapCallBecomesAnEventAndGetsItsReply() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The handler copies input into output. The F-E answers with the result code, ";", then
		// output, hence "0;hello".
		String cfg = "[SYSTEMS]\nFE=\nANSWER=\n\n"
				+ "[FE]\ntype=Web Services F-E\noutStream=ANSWER\nWebServicesFEGeneralProfile.applicationName=wstest\nWebServicesFEGeneralProfile.deployContext=/service\nWebServicesFEGeneralProfile.listenPort=" + port + "\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# output# Event# input# Event| }\n\n"
				+ "[OVERALL_PROPERTIES]\nname=wsfe\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/service/general").openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			http.setRequestProperty("SOAPAction", "\"\"");
			String soap = "<?xml version=\"1.0\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
					+ "<ns:request xmlns:ns=\"http://webapps.ericsson.com/\"><input>hello</input></ns:request></S:Body></S:Envelope>";
			try (OutputStream out = http.getOutputStream()) {
				out.write(soap.getBytes(StandardCharsets.UTF_8));
			}
			// On a non-200 status the error stream is read, so the assertion message shows the
			// SOAP fault.
			InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream();
			String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(answer.contains("<output>0;hello</output>"), answer);
		}
	}
}
