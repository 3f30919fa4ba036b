// Stand-in for the rating engine's manager: the services and service providers loaded from the
// rating manager file.
package ericsson.ere.management;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class EreManager {

	private final Map<String, Service> services = new LinkedHashMap<String, Service>();

	private final Map<String, ServiceProvider> providers = new LinkedHashMap<String, ServiceProvider>();

	public EreManager() {
	}

	public synchronized Service getService(String name) {
		return services.get(name);
	}

	public synchronized ServiceProvider getServiceProvider(String name) {
		return providers.get(name);
	}

	public synchronized Collection<Service> getServices() {
		return services.values();
	}

	public synchronized Collection<ServiceProvider> getServiceProviders() {
		return providers.values();
	}

	synchronized void set(Map<String, Service> newServices, Map<String, ServiceProvider> newProviders) {
		services.clear();
		services.putAll(newServices);
		providers.clear();
		providers.putAll(newProviders);
	}
}
