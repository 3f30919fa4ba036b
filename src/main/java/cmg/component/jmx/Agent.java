package cmg.component.jmx;

import java.lang.management.ManagementFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/*****************************************************************************
 * The JMX runtime engine agent.
 * <p>
 * The JMX runtime engine agent provides functionality to register managed
 * beans in the agent. These managed beans will then be callable from a JMX
 * client.
 * 
 */
public class Agent 
{
	/**
	 * Logger name used for every registration failure in this class.
	 */
	private final static String FQN = "component.jmxagent";


	/*************************************************************************
	 * Register an activity in the agent. The managed beans within the activity
	 * will be registered with the entity (instance name). To allow for dynamic
     * management and error correction the registration is only allowed once
     * per instance. Any subsequent register calls with the same instance name
     * will override any previously instances.
     * 
	 * @param the entity - the instance name used to register the managed beans
	 * @param the activity - the activity that will be registered 
	 * 
	 * @see cmg.component.jmx.Agent#register
	 *************************************************************************/
	public static void registerActivityMonitoring (String entity, final Object activity)
	{
        if (!isJMXEnabled())
        {
            return;
        }
		// The entity becomes the name key of the ObjectName, so characters such as ',' '=' ':' or
		// quotes make the name malformed and are only logged.
		register("Activities:type=Diameter Base,name="+entity, activity);
	}

	
	/*************************************************************************
	 * Unregister an instance from the agent.
	 * 
	 * @see cmg.component.jmx.Agent#unregister 
	 *************************************************************************/
	public static void unregisterActivityMonitoring(String entity)
	{
        if (!isJMXEnabled())
        {
            return;
        }
		unregister("Activities:type=Diameter Base,name="+entity);
	}
	
	
	/*************************************************************************
	 * Register the managed bean within a component. The managed bean for the
	 * component will be registered with the specified name. 
	 * 
	 * @param name - the name used to register the component managed 
	 * 				 bean
	 * @param component - the managed bean for a component
	 * 
	 * @see cmg.component.jmx.Agent#register 
	 *************************************************************************/
	public static void registerComponentMonitoring (String name, final Object component)
	{
        if (!isJMXEnabled())
        {
            return;
        }        
		register(name, component);
	}

	
	/*************************************************************************
	 * Unregister a component from the agent. 
	 * 
	 * @see cmg.component.jmx.Agent#unregister 
	 *************************************************************************/
	public static void unregisterComponentMonitoring (String name)
	{
        if (!isJMXEnabled())
        {
            return;
        }        
		unregister(name);
	}
	
	
	/*************************************************************************
	 * Register a Managed Bean within the JMX Agent. 
	 * 
	 * @param name - the name used to register the component managed 
	 * 				 bean
	 * @param bean - the managed bean that will be registered
	 * 
	 * @see java.lang.management.ManagementFactory#getPlatformMBeanServer
	 * @see javax.management.MBeanServer#unregisterMBean
	 * @see javax.management.MBeanServer#registerMBean
	 *************************************************************************/
	public static void register (String name, final Object bean)
	{       
        if (!isJMXEnabled())
        {
            return;
        }
		// Always the platform MBean server, so names are shared by the whole JVM.
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		try
		{
			ObjectName objectName = new ObjectName(name);
			try
			{
				// Any existing bean with the same name is removed first, so the last caller to
				// register a name replaces the earlier bean.
				server.unregisterMBean(objectName);
			}
			catch (InstanceNotFoundException e)
			{
				// unregistered mbean not found, do nothing
			}
			// Failures are logged at SEVERE and not rethrown, so callers cannot tell whether
			// registration succeeded.
			server.registerMBean(bean, objectName);
		}
		catch (MalformedObjectNameException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
		catch (InstanceAlreadyExistsException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
		catch (MBeanRegistrationException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
		catch (NotCompliantMBeanException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
	}
		
	
	/*************************************************************************
	 * Unregister a managed bean from the JMX Agent. 
	 * 
	 * @param name - the name used to register the component managed 
	 * 				 bean
	 * 
	 * @see java.lang.management.ManagementFactory#getPlatformMBeanServer
	 * @see javax.management.MBeanServer#unregisterMBean
	 *************************************************************************/
	public static void unregister (String name)
	{
        if (!isJMXEnabled())
        {
            return;
        }
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		try 
		{
			ObjectName objectName = new ObjectName(name);
			// Unregistering a name that is not registered is silently ignored, so repeated
			// shutdowns are harmless.
			server.unregisterMBean(objectName);
		}
		catch (MalformedObjectNameException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
		catch (InstanceNotFoundException e)
		{
			// object name was not found for unregister, do nothing
		}
		catch (MBeanRegistrationException e)
		{
			Logger.getLogger(FQN).log(Level.SEVERE, e.getMessage());
		}
	}

    public static boolean isJMXEnabled()
    {
        // JMX counts as enabled whenever this system property is set, whatever its value; without
        // it every register and unregister call does nothing.
        return null != System.getProperty("com.sun.management.jmxremote");
    }
}
