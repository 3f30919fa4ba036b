// Stand-in for the rating engine's manage server: an HTTP server (JDK com.sun.net.httpserver) on
// the given port that, for a user of its session handler (basic authentication), lists the
// services, service providers and rating plans of the manager as text.
package ericsson.ere.integration.receiver;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;

import ericsson.ere.integration.log.EreIntegrationLogInterface;
import ericsson.ere.management.EreManager;
import ericsson.ere.management.Service;
import ericsson.ere.management.ServiceProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PoolHttpServer {

	private final SessionHandler sessionHandler = new SessionHandler();

	private EreManager manager;

	private EreIntegrationLogInterface log;

	private HttpServer server;

	public void setEreManager(EreManager manager) {
		this.manager = manager;
	}

	public void setLogg(EreIntegrationLogInterface log) {
		this.log = log;
	}

	public SessionHandler getSessionHandler() {
		return sessionHandler;
	}

	public void startServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			StringBuilder sb = new StringBuilder();
			if (manager != null) {
				for (Service s : manager.getServices()) {
					sb.append("Service ").append(s).append(" unitField=").append(s.getUnitField()).append('\n');
				}
				for (ServiceProvider p : manager.getServiceProviders()) {
					sb.append("ServiceProvider ").append(p).append('\n');
				}
			}
			byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}).setAuthenticator(new BasicAuthenticator("ERE") {
			@Override
			public boolean checkCredentials(String user, String password) {
				return sessionHandler.isValid(user, password);
			}
		});
		server.start();
		if (log != null) {
			log.print(3, "Manage server started on port " + port);
		}
	}

	public void shutDown() {
		if (server != null) {
			server.stop(0);
			server = null;
			if (log != null) {
				log.print(3, "Manage server stopped");
			}
		}
	}
}
