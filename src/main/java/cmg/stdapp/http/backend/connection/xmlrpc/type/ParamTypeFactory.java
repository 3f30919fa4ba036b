package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory.ParamBondedToMember;
import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * <p>
 * This class is a factory for <code>ParamType</code> objects created from
 * XML-RPC specification Params.
 * </p>
 * <p>
 * Structures and arrays set up their members recursively through this
 * factory. The names of the parent Params are passed along so that a
 * structure which contains itself is detected and reported as a
 * <code>StructureLoopException</code>.
 * </p>
 */
public class ParamTypeFactory {
	/**
	 * Creates and sets up the ParamType matching the type of a Param.
	 * 
	 * @param param
	 *            The Param that describes what the ParamType should be.
	 * @param bondedMembers
	 *            A map of structure names as keys to lists of Param of members
	 *            defined in a Structure.
	 * @param mapEventParamName
	 *            The parameter in the MapEvent where the data is to be found.
	 * @param parentNames
	 *            A list of parent Param names, used to detect loops in
	 *            structure definitions.
	 * @param logger
	 *            The logger for output of error and warning messages. Can be
	 *            null.
	 * 
	 * @throws StructureLoopException
	 *             Thrown if a structure is loop contained, that is if a
	 *             Structure is included in itself.
	 * @throws ActivitySetupException
	 *             Thrown if the ParamType could not be created or set up.
	 */
	public static ParamType create(Param param,
			Map<String, List<ParamBondedToMember>> bondedMembers,
			String mapEventParamName, ArrayList<String> parentNames,
			Logger logger) throws StructureLoopException, ActivitySetupException {
		// Any failure in lookup, reflection or setup is wrapped in an ActivitySetupException,
		// except a StructureLoopException, which is rethrown unchanged so callers can tell a
		// self-containing structure apart from other setup errors.
		ParamType type;
		try {
			// instantiate the correct ParamType of the param
			type = Type
					.lookup(param.getType())
					.getParamTypeClass()
					.getConstructor(
							new Class[] { cmg.stdapp.http.backend.xmlrpc_specification.Param.class, Logger.class })
					.newInstance(new Object[] { param, logger });

			// Setup the ParamType
			setup(bondedMembers, mapEventParamName, parentNames, type);
		} catch (StructureLoopException ex) {
			// re-throw exceptions that are produced in the setup method
			throw ex;
		} catch (Exception e) {
			// handle uncaught exceptions from the class initialization
			// and instantiation and others
			throw new ActivitySetupException(e);
		}
		return type;
	}

	/**
	 * Creates an array ParamType for a Param regardless of its declared type, passing the element
	 * name and counter start to the four-argument array constructor, then sets it up the same way
	 * as create.
	 */
	public static ParamType createArray(Param param,
			Map<String, List<ParamBondedToMember>> bondedMembers,
			String elementName, BigInteger counterStart,
			String mapEventParamName, ArrayList<String> parentNames,
			Logger logger) throws StructureLoopException,
			ActivitySetupException {
		ParamType type;
		try {
			// instantiate the correct ParamType of the param
			type = Type
					.lookup(Type.ARRAY.getName())
					.getParamTypeClass()
					.getConstructor(
							new Class[] { Param.class, String.class,
									BigInteger.class, Logger.class })
					.newInstance(
							new Object[] { param, elementName, counterStart,
									logger });

			// Setup the ParamType
			setup(bondedMembers, mapEventParamName, parentNames, type);
		} catch (StructureLoopException ex) {
			// re-throw exceptions that are produced in the setup method
			throw ex;
		} catch (Exception e) {
			// handle uncaught exceptions from the class initialization
			// and instantiation and others
			throw new ActivitySetupException(e);
		}
		return type;
	}

	/**
	 * Take care of setup of an already instantiated ParamType object.
	 * 
	 * @param bondedMembers
	 *            A map of structure names as keys to lists of Param of members
	 *            defined in a Structure.
	 * @param mapEventParamName
	 *            The parameter in the MapEvent where the data is to be found.
	 * @param parentNames
	 *            A list of parent Param names, used to detect loops in
	 *            structure definitions.
	 * @param type
	 *            The previously instantiated ParamType object to be setup.
	 * 
	 * @throws StructureLoopException
	 *             Thrown if the ParamType is already one of its parents.
	 * @throws ActivitySetupException
	 *             Thrown if the ParamType could not be set up.
	 */
	private static void setup(
			Map<String, List<ParamBondedToMember>> bondedMembers,
			String mapEventParamName, ArrayList<String> parentNames,
			ParamType type) throws StructureLoopException,
			ActivitySetupException {
		// Only structures and arrays can hold children, so only they take part in loop detection
		// and record their parent names.
		if (type instanceof StructureParamType
				|| type instanceof ArrayParamType) {
			// Search for loops in structure definitions
			if (searchForLoops(parentNames, type)) {
				// The loop is reported before type.setup runs, so recursion into the structure's
				// members never starts for a repeated name.
				throw new StructureLoopException(type.getRealParamName());
			} else
				type.addParents(parentNames); // add to the
												// parents; this
												// helps to
												// prevent loops
		}

		// ---- Initialization ----//
		type.setup(bondedMembers, mapEventParamName);
	}

	/**
	 * Search the specified hierarchy of parents for the name of the
	 * specification element that has just been created.
	 * 
	 * @param parentNames
	 *            The list of parent names that came from the previously created
	 *            ParamTypes, that is all ParamTypes that create the chain of
	 *            ParamTypes from the root to the current one.
	 * @param type
	 *            The current ParamType to check.
	 * 
	 * @return true if the Param name of the specified ParamType type was found
	 *         in the specified parents list.
	 * 
	 * @throws StructureLoopException
	 */
	private static boolean searchForLoops(ArrayList<String> parentNames,
			ParamType type) throws StructureLoopException {
		// search for loops in structures
		if (parentNames.contains(type.getRealParamName())) {
			// The match is on the real Param name, so two distinct Params sharing a name along one
			// parent chain also count as a loop.
			return true;
		}
		return false;
	}

	/**
	 * A collection of the supported types and their corresponding ParamType
	 * class.
	 */
	public enum Type {
		/**
		 * Several names map to the same class, so "int", "i4" and "integer" all produce an
		 * IntegerParamType.
		 */
		INTEGER("integer", IntegerParamType.class), INT("int",
				IntegerParamType.class), I4("i4", IntegerParamType.class),
		BOOLEAN("boolean", BooleanParamType.class),
		STRING("string", StringParamType.class),
		DATE_TIME_ISO("dateTime.iso8601", DateTimeParamType.class), DATE_TIME(
				"dateTime", DateTimeParamType.class), DATE("date",
				DateTimeParamType.class),
		BASE_64("base64", Base64ParamType.class),
		DOUBLE("double", DoubleParamType.class),
		UNSPEC("unspec", UnspecParamType.class), UNSPECIFIED("unspecified",
				UnspecParamType.class),
		STRUCTURE("structure", StructureParamType.class),
		ARRAY("array", ArrayParamType.class);

		private String myName;
		private Class<ParamType> myClass;

		/**
		 * The raw Class parameter lets each constant pass its own subclass, which is stored
		 * unchecked as Class<ParamType>.
		 */
		@SuppressWarnings("unchecked")
		Type(String name, Class c) {
			myName = name;
			myClass = c;
		}

		public String getName() {
			return myName;
		}

		/**
		 * @return The name.
		 */
		@Override
		public String toString() {
			return myName;
		}

		/**
		 * @return The ParamType Class.
		 */
		public Class<ParamType> getParamTypeClass() {
			return myClass;
		}

		/**
		 * @return A String array of the names, indexed by ordinal.
		 */
		public static String[] getNames() {
			// Each name sits at its constant's ordinal, so the array follows declaration order:
			// index 0 is "integer" and index 2 is "i4".
			String[] names = new String[Type.values().length];

			for (Type t : Type.values()) {
				names[t.ordinal()] = t.myName;
			}

			return names;
		}

		/**
		 * Built once when the enum is initialized; names are case-sensitive and must match
		 * exactly, such as "dateTime.iso8601".
		 */
		private static final Map<String, Type> lookup = new HashMap<String, Type>();
		static {
			for (Type type : EnumSet.allOf(Type.class))
				lookup.put(type.getName(), type);
		}

		public static Type lookup(String value) {
			if (lookup.containsKey(value)) {
				return lookup.get(value);
			} else {
				// An unknown name throws NullPointerException rather than returning null, and
				// create wraps it in an ActivitySetupException.
				throw new NullPointerException(value + " is not a valid Type name.");
			}
		}
	}
}
