package cmg.services.compiler.valuerouter;

import cmg.services.compiler.CompiledObjectFactory;
import cmg.services.compiler.PrecompiledObject;
import cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface;

/**
 * Creates the stand-in objects that value routers use until their code is compiled.
 */
public class VRCompiledObjectFactory implements CompiledObjectFactory<ValueRouterInterface> {

	public PrecompiledObject<ValueRouterInterface> createObject() {
		return new VRCompiledObject();
	}
}
