package ericsson.services.mms.pips.sdk.paroper.typedef;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DuplicateException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.PassedParameterException;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the operations registered by name (the Typedef section of a definition) and creates
 * a new instance of one when asked.
 */
public class OperationFactory
{
	/**
	 * One instance per class loader, shared by every parser and thread.
	 */
	private static final OperationFactory INSTANCE = new OperationFactory();

	private final Map<String, String> operations = new HashMap<String, String>();

	private OperationFactory()
	{
	}

	public static OperationFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Registers the class of an operation under a name.
	 * 
	 * @throws DuplicateException if the name is registered with another class
	 * @throws PassedParameterException if the name or the class name is missing
	 */
	public synchronized void registerOperation(String name, String classname)
			throws DuplicateException, PassedParameterException
	{
		// Empty strings count as missing.
		if (name == null || name.length() == 0 || classname == null || classname.length() == 0)
			throw new PassedParameterException("Operation name and classname must be given (name=" + name
					+ ", classname=" + classname + ").");
		String registered = operations.get(name);
		// The same name with the same class is accepted again, so several documents can declare
		// one typedef.
		if (registered != null && !registered.equals(classname))
			throw new DuplicateException("Operation '" + name + "' is already registered with class " + registered + ".");
		operations.put(name, classname);
	}

	/**
	 * @return a new instance of the operation registered under the name, or null if the name is
	 *         not registered
	 * @throws InstantiationException if the class cannot be loaded or instantiated
	 */
	public ParameterOperation getOperation(String name) throws InstantiationException
	{
		String classname;
		// The lock covers only the map lookup. Loading and instantiating the class happen outside
		// it.
		synchronized (this)
		{
			classname = operations.get(name);
		}
		if (classname == null)
			return null;
		try
		{
			// Class.forName uses the class loader of this class. The class needs an accessible
			// no-argument constructor.
			ParameterOperation operation = (ParameterOperation) Class.forName(classname).getDeclaredConstructor().newInstance();
			operation.setName(name);
			return operation;
		}
		catch (Exception e)
		{
			// Every failure, including a class that is not a ParameterOperation, ends here. Only
			// the text of the cause is kept.
			throw new InstantiationException("Cannot create operation '" + name + "' of class " + classname + ": " + e);
		}
	}
}
