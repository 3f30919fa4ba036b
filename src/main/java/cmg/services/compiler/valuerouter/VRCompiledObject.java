package cmg.services.compiler.valuerouter;

import cmg.services.compiler.AbstractCompiledObject;
import cmg.stdapp.routers.valuerouter.DataObject;
import cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface;

/**
 * A value router whose code is compiled later: calls go to the compiled router once the compiler
 * has set it.
 */
public class VRCompiledObject extends AbstractCompiledObject<ValueRouterInterface> implements ValueRouterInterface {

	public ValueRouterInterface getThis() {
		return this;
	}

	public void initialize() {
		getCompiledObject().initialize();
	}

	public String getRouteDestination(DataObject dataObject) throws Exception {
		return getCompiledObject().getRouteDestination(dataObject);
	}
}
