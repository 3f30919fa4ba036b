package cmg.runtime.engine.processing;

import cmg.services.Activity;

public class RoutingResultHolder {

	/**
	 * null means no route has been set.
	 */
	private Activity myRoute = null;

	/**
	 * @return the route
	 */
	public Activity getRoute() {
		return myRoute;
	}

	/**
	 * @param route
	 *            the route to set
	 */
	public void setRoute(final Activity route) {
		myRoute = route;
	}
}
