package cmg.stdapp.http.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.AlarmManager;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfile;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * HTTP B-E in a node: a MapEvent becomes a plain HTTP POST to a loopback server ("plain"), an
 * XML-RPC call per the activity's protocol specification ("rpc"), and a request to a port where
 * nothing listens ("down") gives the code's failure result. The node-level connection pool asks the
 * manager's alarm service for active alarms, so a stand-in registry (tests only, no licence, no
 * manager started) answers with none.
 */
class HttpBackendTest {

	private static final String CFG = "[SYSTEMS]\nBE=\n\n[BE]\ntype=HTTP B-E\nHttpBackendProfile.myConnectionIdentifier=plain\nHttpBackendProfile.needConnectionPoolMigration=false\n\n"
			+ "[OVERALL_PROPERTIES]\nname=httpbe\nconfig.revision=1\n";

	/**
	 * params are name/value pairs. Waits up to 20 s for the event to end and returns it as the B-E
	 * left it.
	 */
	private static MapEvent send(NodeHarness node, TestFrontEnd fe, String connection, String... params) throws Exception {
		MapEvent event = node.getConfiguration().getEventFactory().createEvent();
		event.addParameter("HTTPBEConnectionId", connection);
		for (int i = 0; i < params.length; i += 2)
			event.addParameter(params[i], params[i + 1]);
		fe.begin(event);
		return fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
	}

	@Test
	void eventsBecomeHttpAndXmlRpcRequests() throws Exception {
		HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		peer.createContext("/", exchange -> {
			String body;
			try (InputStream in = exchange.getRequestBody()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// /RPC2 answers "echoed" only for an echo call carrying "hello". Other paths send back
			// method, query and body, so a wrong request shows in the assertion.
			String answer = exchange.getRequestURI().getPath().equals("/RPC2")
					? "<?xml version=\"1.0\"?><methodResponse><params><param><value><string>"
							+ (body.contains("<methodName>echo</methodName>") && body.contains("hello") ? "echoed" : "wrong")
							+ "</string></value></param></params></methodResponse>"
					: exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body;
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		peer.start();
		int closed;
		// Closed at once, so nothing listens on that port for the "down" connection.
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		NodeHarness.node();
		AlarmManager alarms = (AlarmManager) Proxy.newProxyInstance(AlarmManager.class.getClassLoader(), new Class[] { AlarmManager.class },
				(p, m, a) -> {
					if (m.getName().equals("getActiveAlarmList"))
						return Collections.emptyList();
					throw new RemoteException("no manager");
				});
		// Unlisted methods throw RemoteException, as a call would with no manager.
		Services.setRegistry((Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] { Registry.class },
				(p, m, a) -> {
					switch (m.getName()) {
					case "getModel":
						return NodeHarness.model();
					case "isManagerStarted":
						return false;
					case "getAlarmManager":
						return alarms;
					default:
						throw new RemoteException("no manager");
					}
				}));
		int port = peer.getAddress().getPort();
		// Set before start; rows are keyed by the id the events send as HTTPBEConnectionId, and
		// only "down" points away from the server.
		NodeHarness.node().getSystemSettings().getConnectionPoolProfile(HttpConnectionPoolProfile.class).myConnectionProperty.setMatrixValue(new Object[][] {
				{ "plain", "127.0.0.1", "/plain", "" + port, "HTTP", "Base HTTP", "2", "2", "2", "false" },
				{ "rpc", "127.0.0.1", "/RPC2", "" + port, "HTTP", "XML-RPC", "2", "2", "2", "false" },
				{ "down", "127.0.0.1", "/", "" + closed, "HTTP", "Base HTTP", "1", "2", "2", "false" } });
		try (NodeHarness node = NodeHarness.start(CFG)) {
			TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "BE");

			MapEvent plain = send(node, fe, "plain", "HttpRequestMethod", "POST", "HttpBodyContent", "body", "HttpReqParams", "a=1");
			// The result message is the failure text, so a failure shows its cause.
			assertEquals("0", String.valueOf(plain.getParameter("HttpResultCode")), String.valueOf(plain.getParameter("HttpResultMessage")));
			// HttpReqParams arrives as the query and HttpBodyContent as the body.
			assertEquals("POST a=1 body", plain.getParameter("HttpResponse"));
			assertEquals(200, plain.getParameter("HttpStatusCode"));

			MapEvent rpc = send(node, fe, "rpc", "HttpMethodName", "echo", "input", "hello");
			assertEquals("0", String.valueOf(rpc.getParameter("HttpResultCode")), String.valueOf(rpc.getParameter("HttpResultMessage")));
			assertEquals("echoed", rpc.getParameter("result"));

			MapEvent down = send(node, fe, "down");
			assertEquals("1", String.valueOf(down.getParameter("HttpResultCode")), String.valueOf(down.getParameter("HttpResultMessage")));
			assertTrue(String.valueOf(down.getParameter("HttpResultMessage")).contains("Connection refused"), String.valueOf(down.getParameter("HttpResultMessage")));
		} finally {
			Services.setRegistry(null);
			peer.stop(0);
		}
	}
}
