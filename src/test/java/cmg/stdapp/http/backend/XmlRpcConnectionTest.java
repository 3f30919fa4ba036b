package cmg.stdapp.http.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventImpl;
import cmg.stdapp.http.backend.connection.Callback;
import cmg.stdapp.http.backend.connection.Preparable;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcCallback;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcConnection;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcExecutor;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcSpecification;
import cmg.stdapp.http.validation.HttpXML_RPC_ProtocolDefinitionParser;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.apache.xmlrpc.XmlRpcRequest;
import org.junit.jupiter.api.Test;

/**
 * The HTTP B-E's XML-RPC connection (its activity needs the manager's alarm service for its
 * connection pool, so it is driven here below the activity): the protocol template (validated
 * against the bundled schema) gives the method; a MapEvent becomes an XML-RPC call to a loopback
 * server with the string tag and the extra HTTP header, and the result reaches the callback.
 */
class XmlRpcConnectionTest {

	@Test
	void eventBecomesAnXmlRpcCallPerTheSpecification() throws Exception {
		CompletableFuture<String> request = new CompletableFuture<String>();
		HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /RPC2 has a context, so HttpServer answers any other path with 404.
		peer.createContext("/RPC2", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				// The future keeps only the first request; later calls leave it as it is.
				request.complete(exchange.getRequestHeaders().getFirst("X-Test") + " "
						+ new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			byte[] body = ("<?xml version=\"1.0\"?><methodResponse><params><param><value><string>hi</string>"
					+ "</value></param></params></methodResponse>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/xml");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		peer.start();
		try {
			Logger logger = Logger.getLogger("test.xmlrpc");
			byte[] template;
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("cmg/gui/editor/templates/http/newprotocol.xml")) {
				template = in.readAllBytes();
			}
			XmlRpcSpecification specification = new HttpXmlRpcSpecificationFactory(logger)
					.prepare(HttpXML_RPC_ProtocolDefinitionParser.parseFile(template, logger));
			MapEvent event = new MapEventImpl(logger);
			event.addParameter("HttpMethodName", "echo");
			event.addParameter("input", "hello");
			// "name;value" becomes the header X-Test: yes, which the server records first.
			event.addParameter("HttpExtraParam", "X-Test;yes");
			CompletableFuture<Object> result = new CompletableFuture<Object>();
			XmlRpcCallback callback = new XmlRpcCallback() {
				public void handleResult(XmlRpcRequest pRequest, Object pResult) {
					result.complete(pResult);
				}

				public void handleError(XmlRpcRequest pRequest, Throwable pError) {
					result.completeExceptionally(pError);
				}

				public void handleFailedCallback(Map<String, String> aParameterMap, String anExceptionMessage) {
					result.completeExceptionally(new AssertionError(anExceptionMessage));
				}
			};
			// The same event is returned for any descriptor, so a change to it between calls shows
			// in the next call.
			Preparable activity = new Preparable() {
				public MapEvent getMapEvent(String descriptor) {
					return event;
				}

				public Callback getCallback() {
					return callback;
				}

				public XmlRpcSpecification getSpecification() {
					return specification;
				}
			};
			XmlRpcConnection connection = new XmlRpcConnection(logger, "http://127.0.0.1:" + peer.getAddress().getPort(),
					"/RPC2", "test", 5, true);
			// true when the request went through; the result itself arrives at the callback.
			assertTrue(connection.call(new XmlRpcExecutor(logger, activity, "tx1", 5000)));
			assertEquals("hi", result.get(5, TimeUnit.SECONDS));
			String sent = request.get(5, TimeUnit.SECONDS);
			assertTrue(sent.startsWith("yes "), sent);
			assertTrue(sent.contains("<methodName>echo</methodName>") && sent.contains("<string>hello</string>"), sent);
			// a service location in the event holds for its own call only
			event.addParameter("HttpServLoc", "/none");
			// HttpServLoc sends this call to /none, which no context serves, so it fails.
			assertFalse(connection.call(new XmlRpcExecutor(logger, activity, "tx2", 5000)));
			event.removeParameter("HttpServLoc");
			// With it removed, /RPC2 applies again.
			assertTrue(connection.call(new XmlRpcExecutor(logger, activity, "tx3", 5000)));
		} finally {
			peer.stop(0);
		}
	}
}
