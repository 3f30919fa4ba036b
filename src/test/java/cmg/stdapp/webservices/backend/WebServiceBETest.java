package cmg.stdapp.webservices.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.WebserviceCreator;
import cmg.services.config.TextEditorProperty;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;
import cmg.stdapp.webservices.frontend.util.TreeUtil;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.Test;

/**
 * Web Services B-E in a node: the classes of a loopback SOAP service's WSDL are imported (wsimport,
 * as the manager does for the editor) into the client tree; the activity builds the tree with Ant,
 * loads its WebServiceClient, and a MapEvent's "text" goes to the service, whose answer lands in the
 * event that comes back.
 */
class WebServiceBETest {

	/** The SOAP service written in the test. */
	@WebService(serviceName = "EchoService", targetNamespace = "http://peer.test/")
	@SOAPBinding(style = SOAPBinding.Style.RPC)
	public static class Echo {
		/**
		 * RPC style keeps the parameter named "text" in the WSDL that wsimport reads.
		 */
		@WebMethod
		public String echo(@WebParam(name = "text") String text) {
			return "echo " + text;
		}
	}

	private static final String CLIENT = "package com.ericsson.webapps;\n"
			+ "import cmg.stdapp.javaformatter.DataObject;\n"
			+ "import cmg.stdapp.webservices.backend.external.AbstractWebServiceClient;\n"
			+ "public class WebServiceClient extends AbstractWebServiceClient {\n"
			+ "	private test.peer.Echo port;\n"
			+ "	public void clientInit() { port = new test.peer.EchoService().getEchoPort(); }\n"
			+ "	public DataObject remoteCall(DataObject d) { d.setParameter(\"answer\", port.echo((String) d.getValue(\"text\"))); return d; }\n"
			+ "}\n";

	@Test
	void eventGoesToTheServiceThroughTheClientBuiltFromItsWsdl() throws Exception {
		NodeHarness.node();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Endpoint peer = Endpoint.publish("http://127.0.0.1:" + port + "/echo", new Echo());
		try {
			String generated = WebserviceCreator.parseRemoteWsdlToTreeStructure("http://127.0.0.1:" + port + "/echo?wsdl", "wsbe");
			String template;
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("cmg/gui/editor/templates/webservices/backend/client.xml")) {
				template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			DirectoryElement client = TreeUtil.createTreeFromXml(template);
			// The generated classes are placed next to the template's sources, so the Ant build
			// compiles them together.
			client.getDirectories().add(TreeUtil.createTreeFromXml(generated));
			// CLIENT replaces the template's client class, so this path must match CLIENT's
			// package.
			FileElement code = TreeUtil.getFile(client, "/com/ericsson/webapps/WebServiceClient.java");
			code.setFilecontent(CLIENT);
			String cfg = "[SYSTEMS]\nBE=\n\n[BE]\ntype=Web Services B-E\n"
					+ "WebServiceBEGeneralProfile.numberOfClients=1\nWebServiceBEGeneralProfile.requestTimeout=5000\n"
					+ "WebServiceBEGeneralProfile.reconnectTime=1000\n"
					+ "WebServicesBETreeProfile.tree=" + TextEditorProperty.encodeValueAsString(TreeUtil.createDocument(client)) + "\n\n"
					+ "[OVERALL_PROPERTIES]\nname=wsbe\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "BE");
				MapEvent event = node.getConfiguration().getEventFactory().createEvent();
				event.addParameter("text", "hello");
				fe.begin(event);
				// Waits up to 20 s for the event to come back from the B-E.
				MapEvent answered = fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
				assertEquals("echo hello", answered.getParameter("answer"));
			}
		} finally {
			// The peer endpoint is stopped even if the node fails to start.
			peer.stop();
		}
	}
}
