/*
 * Builds a new RuntimeEngine on each getEngine call and keeps it in a list until removeEngine, so
 * the MBean count is engines created and not yet removed. Lifecycle methods and reload do nothing.
 */
package cmg.runtime.engine;

import cmg.component.Component;
import cmg.component.ConfigurationContext;
import cmg.services.config.JobProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class RuntimeEngineFactory implements Component<ConfigurationContext>, RuntimeEngineFactoryMBean {
	private static final String FQN = "runtime.engine.RuntimeEngineFactory";
	private static final String MBN = "Runtime:type=Engine,name=Engine Factory";
	private List<RuntimeEngine> myEngines = new ArrayList<RuntimeEngine>();

	public void initialise() throws Exception {
	}

	public void startup() {

	}

	public void shutDown() {
	}

	/**
	 * A repeated id still produces a separate engine.
	 */
	public RuntimeEngine getEngine(String dId, JobProfile dProfile) {
		RuntimeEngine vRuntimeEngine = new RuntimeEngine(dId, dProfile);
		myEngines.add(vRuntimeEngine);
		return vRuntimeEngine;

	}

	public void removeEngine(RuntimeEngine dEngine) {
		myEngines.remove(dEngine);
	}

	public int getAmountOfActiveEngines() {
		return myEngines.size();
	}

	@Override
	public String getComponentMBN() {
		return MBN;
	}

	@Override
	public String getFQName() {
		return FQN;
	}

	@Override
	public Logger getLogger() {
		// java.util.logging returns the same logger for the same name, so repeated calls share one
		// logger.
		return Logger.getLogger(getFQName());
	}

	@Override
	public boolean isManageble() {
		return true;
	}

	@Override
	public void reload(ConfigurationContext dContext) throws Exception {
	}
}
