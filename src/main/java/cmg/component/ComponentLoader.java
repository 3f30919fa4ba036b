/*
 * Creates a fixed list of component classes by reflection and initialises each one, keeping only
 * those that initialise without an exception. startup then starts every kept component and
 * registers the manageable ones with the JMX agent; shutDown unregisters them before calling each
 * component's own shutDown.
 */
package cmg.component;

import cmg.component.jmx.Agent;
import cmg.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class loads all the components that are part of the framework
 * 
 */
public class ComponentLoader
{
	private static Logger myLogger = LoggerFactory.createLogger("module.Online Module.Component Loader");
	
	/**
	 * Only components created and initialised without an exception, in list order.
	 */
	private final List<Component> components = new ArrayList<Component>(); 
	
	/**
	 * Creates an instance of the ComponentLoader
	 */
	public ComponentLoader()
	{
		List<String> componentClasses = new ArrayList<String>();
		componentClasses.add("cmg.runtime.congestion.trigger.TriggerManagerImpl");
		componentClasses.add("cmg.runtime.congestion.trigger.cb_t.CounterTrigger");
		componentClasses.add("cmg.runtime.congestion.trigger.ot_t.OTTrigger");
		componentClasses.add("cmg.runtime.congestion.trigger.communicationBased.CommunicationTrigger");
		componentClasses.add("cmg.runtime.congestion.trigger.drain_t.DrainTrigger");
		
		for (String componentClassName: componentClasses)
		{				
			Component component = loadComponent(componentClassName);
	
			// loadComponent returns null if the class is missing, cannot be instantiated or is not
			// a Component, so that class is skipped.
			if (component != null)
			{
				try
				{
					component.initialise();
					myLogger.log(Level.INFO, "Successfully initialized component: "+componentClassName);

					// Added only after initialise returns normally.
					components.add(component);
				}
				catch (Exception exception)
				{
					myLogger.log(Level.INFO, "Failed to initialized component: "+componentClassName+". "+exception.getMessage(), exception);
				}
			}
		}
	}
	
	private Component loadComponent(String componentClassName)
	{
		try
		{
			// Requires an accessible no-argument constructor; a class of the wrong type fails the
			// cast and lands in the generic catch.
			Component component = (Component) Class.forName(componentClassName).newInstance();
			myLogger.log(Level.INFO, "Created component: "+componentClassName);
			return component;
		}
		catch (ClassNotFoundException classNotFoundException)
		{
			myLogger.log(Level.SEVERE, "Could not find component class: " + componentClassName, classNotFoundException);
		}
		catch (Exception exception)
		{
			myLogger.log(Level.SEVERE, "Could not load component: "+  componentClassName+". " + exception.getMessage(), exception);
		}
		return null;
	}
	
	public void startup()
	{
		for (Component component : components)
		{
			component.startup();
			if (component.isManageble())
			{
				// Agent.register returns without registering unless the
				// com.sun.management.jmxremote property is set.
				Agent.register(component.getComponentMBN(), component);
			}
		}
	}
	
	public void shutDown()
	{
		for (Component component : components)
		{
			if (component.isManageble())
			{
				Agent.unregister(component.getComponentMBN());
			}
			component.shutDown();
		}
	}
}
