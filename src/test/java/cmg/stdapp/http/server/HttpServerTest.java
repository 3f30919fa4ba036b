package cmg.stdapp.http.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * HTTP F-E in a node on the embedded Tomcat (ROOT web application from etc/tomcat): FE -> Parameter
 * Handler (HttpResponse = msg + HttpRequestBody) -> FE answers; QUIET (a configuration of its own)
 * has no path back, so its request times out.
 */
class HttpServerTest {

	private static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	private static String call(String method, String url, String body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setRequestMethod(method);
		if (body != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "text/plain");
			try (OutputStream out = http.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void getAndPostBecomeEventsAndTheAnswerIsTheReply() throws Exception {
		int port = freePort();
		int quietPort = freePort();
		String cfg = "[SYSTEMS]\nFE=\nANSWER=\n\n"
				+ "[FE]\ntype=HTTP F-E\noutStream=ANSWER\nHttpServerProfile.tomcatPort=" + port + "\nHttpServerProfile.myprotocol=HTTP params\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# HttpResponse# Event# msg# Event| "
				+ "Append# HttpResponse# Event# HttpRequestBody# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=httpfe\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("posted body", call("POST", "http://127.0.0.1:" + port + "/?msg=posted", " body"));
			// a GET has no body: the handler appends the absent HttpRequestBody as "null"
			assertEquals("hellonull", call("GET", "http://127.0.0.1:" + port + "/?msg=hello", null));
		}
		// a front end with no path back: the request times out
		String quiet = "[SYSTEMS]\nQUIET=\n\n"
				+ "[QUIET]\ntype=HTTP F-E\nHttpServerProfile.tomcatPort=" + quietPort + "\nHttpServerProfile.myprotocol=HTTP params\n\n"
				+ "[OVERALL_PROPERTIES]\nname=httpquiet\nconfig.revision=1\nJobProfile.transactionTimeout=1000\n";
		try (NodeHarness node = NodeHarness.start(quiet)) {
			String timedOut = call("GET", "http://127.0.0.1:" + quietPort + "/?msg=hello", null);
			assertEquals("Request timed out since it was not processed within 1000 milliseconds.", timedOut);
		}
	}

	@Test
	void theReplyOfTheFirstOfTwoBranchesSetsContentTypeAndLength() throws Exception {
		int port = freePort();
		String cfg = "[SYSTEMS]\nFE=\nANSWER=\nLOG=\n\n"
				+ "[FE]\ntype=HTTP F-E\noutStream=ANSWER,LOG\nHttpServerProfile.tomcatPort=" + port + "\nHttpServerProfile.myprotocol=HTTP params\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# HttpResponse# Event# msg# Event| "
				+ "Set# HttpContentType# Event# text/xml# Fixed value| Set# HttpChunked# Event# false# Fixed value}\n\n"
				+ "[LOG]\ntype=Parameter Handler\nParameterHandlerProfile.commands=matrix:{Set# seen# Event# yes# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=httpbranches\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/?msg=hi").openConnection();
			assertEquals("text/xml", http.getContentType());
			assertEquals("2", http.getHeaderField("Content-Length"));
			try (InputStream in = http.getInputStream()) {
				assertEquals("hi", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}
}
