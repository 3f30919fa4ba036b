/*
 * Management view that exposes the factory's count of tracked engines.
 */
package cmg.runtime.engine;

public interface RuntimeEngineFactoryMBean {
	public int getAmountOfActiveEngines();
}
