package cmg.stdapp.rmicharging;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * @stereotype FrontEndConnection
 */
public class PipsRmiChargingConnection extends FrontEndConnectionRule
{
	private static final long serialVersionUID = 4116790928668230222L;

	/**
	 * Constructor - read base class constructor for more info.
	 **/
	public PipsRmiChargingConnection()
	{
	}

	/**
	 * Control function for in connections on sender/Left side.
	 * 
	 * !!! WARNING!!! The system retrieved as a parameter is NOT of the same type
	 * that is returned by getSystem(). That is a UNWRAPPED version of this
	 * system. If you need to use a method from the wrappers you need to use its
	 * superinterfaces.
	 **/
	public boolean acceptIn( BaseSystem system, int msgConn )
	{
		// msgConn is ignored, and the decision rests only on the system's interfaces.
		return controlIn( system );
	}

	/**
	 * Control function for out connections on receiver/Right side.
	 * 
	 * !!! WARNING!!! The system retrieved as a parameter is NOT of the same type
	 * that is returned by getSystem(). That is a UNWRAPPED version of this
	 * system. If you need to use a method from the wrappers you need to use its
	 * superinterfaces.
	 **/
	public boolean controlOut( BaseSystem system )
	{
		String[] result;

		// This accepts an outgoing connection only when the target system's type declares
		// MapInput.
		result = system.getType().getInterfaces().toArray(new String[0]);
		int i = 0;
		while (i < result.length)
		{
			if (result[i].equals( MapInput.class
					.getName() ))
				return true;
			i++;
		}

		return false;
	}

	/**
	 * Control function for in connections on sender/Left side.
	 * 
	 * !!! WARNING!!! The system retrieved as a parameter is NOT of the same type
	 * that is returned by getSystem(). That is a UNWRAPPED version of this
	 * system. If you need to use a method from the wrappers you need to use its
	 * superinterfaces.
	 **/
	public boolean controlIn( BaseSystem system )
	{
		String[] result;

		// This accepts an incoming connection only when the source system's type declares
		// MapOutput.
		result = system.getType().getInterfaces().toArray(new String[0]);
		int i = 0;
		while (i < result.length)
		{
			if (result[i].equals( MapOutput.class
					.getName() ))
				return true;
			i++;
		}

		return false;
	}
}
