package cmg.stdapp.routers.valuerouter.compiler;

import cmg.stdapp.routers.valuerouter.DataObject;

/**
* Interface method for the logic compiled java activities
*
*/
public interface ValueRouterInterface {

	/**
	 * initialize method for java code controlling of plugin
	 */
	public void initialize();

	/**
	 * entry method for java code controlled user defined activity
	 */
	String getRouteDestination(DataObject dataObject) throws Exception;
}
