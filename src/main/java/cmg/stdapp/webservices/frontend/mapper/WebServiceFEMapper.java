/*
 * Keeps a process-wide registry from frontend id to the executor that handles its requests;
 * AbstractWebService looks up its executor here by serviceId when it is constructed.
 */
package cmg.stdapp.webservices.frontend.mapper;

import cmg.stdapp.webservices.frontend.external.WebServiceExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Static class used to map registered frontends with the Activities processing the requests
 *
 */
public class WebServiceFEMapper {
	
	private static final ConcurrentHashMap<String, WebServiceExecutor> frontends = 
		new ConcurrentHashMap<String, WebServiceExecutor>();
	
	public static void addFrontEnd(String id, WebServiceExecutor serviceExecutor) {
		frontends.put(id, serviceExecutor);
	}
	
	public static WebServiceExecutor getFrontEnd(String id) {
		// Returns null for an id that is not registered.
		return frontends.get(id);
	}
	
	public static void removeFrontEnd(String id) {
		frontends.remove(id);
	}
}
