package cmg.component;

import java.util.logging.Logger;

/**
 * Interface to describe a Component in a ComponentContext
 * 
 */
public interface Component<F extends ConfigurationContext> 
{
	/**
	 * This method will return a configured <code>Logger</code> that the Component
	 * can use.
	 * 
	 * @return the <code>Logger</code>
	 */
	public Logger getLogger();
	
	/**
	 * This metod will be called by the framework to initialise the Component.
	 * 
	 * @throws Exception if an error occurs during initialisation.
	 */
	public void initialise() throws Exception;

	/**
	 * The method is called by the framework to start the Component once all Component
	 * of the specified type have been created.
	 */
	public void startup();

	/**
	 * This method is called by the framework to shutdown the Component before
	 * terminating all the services.
	 */
	public void shutDown();

	/**
	 * This method will return <code>true</code> if the Component wishes
	 * to be manageable using JMX.
	 */
	public boolean isManageble();
	
	/**
	 * This method will be called to allow the Component to specify it's
	 * Managed Bean Name when running in a JMX environment.
	 * 
	 * <p><b>Note:</b>This method is not called unless {@link #isManageble()}
	 * returns <code>true</code></p>.
	 * 
	 * @return the MBN uniquely describing this instance within the domain.
	 */
	public String getComponentMBN();
	
	
	/**
	 * The method will return the Full Qualified Name of the Component.
	 */
	public String getFQName();
	
	/**
	 * This method will be called by the framework whenever a configuration
	 * file as changed and a reload is deemed necessary. The method is 
	 * therefore responsible for reading the updated configuration
	 * files undr any configuration paths, and to alter it`s own behaviour
	 * according to the changes.
	 * 
	 * @throws Exception if an exception occurs during reloading of a configuration
	 */
	public void reload(F configurationContext) throws Exception;
}
