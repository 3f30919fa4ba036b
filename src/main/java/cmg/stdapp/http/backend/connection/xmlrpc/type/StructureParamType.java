package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory.ParamBondedToMember;
import cmg.stdapp.http.backend.xmlrpc_specification.Member;
import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A <code>StructureParamType</code> represents the
 * <code>&lt;structure&gt;</code> XML-RPC type, held as a
 * <code>java.util.Map</code> of its members.
 * <p>
 * The members of this class are <code>ParamType</code>s created from the
 * structure's <code>Member</code>s.
 */
public class StructureParamType extends ParamType {

	/**
	 * The name of the Struct as it is defined by the XML-RPC Specification.
	 */
	private String structName = null;
	/**
	 * A List of the <code>ParamType</code>s that compose this struct.
	 */
	private List<ParamType> myMembers = new LinkedList<ParamType>();

	/**
	 * A boolean indicating whether this structure is defined inside an array or
	 * not.
	 */
	private boolean inArray;
	/**
	 * The parent ArrayParamType Parameter alias.
	 */
	private String arrayMapEventParamName;
	/**
	 * An array parent element real name.
	 */
	private String arrayRealParamName;

	/**
	 * Creates a <code>StructureParamType</code> and to be used as a shell for
	 * cloning only.
	 * 
	 * @param logger
	 *            A Logger used to log messages.
	 */
	private StructureParamType(Logger logger) {
		super(logger);
	}

	/**
	 * Creates a <code>StructureParamType</code> and initializes it with a Param
	 * type.
	 * 
	 * @param param
	 *            The Param to initialize this <code>StructureParamType</code>
	 *            with.
	 * @param logger
	 *            A Logger used to log messages.
	 */
	public StructureParamType(Param param, Logger logger) {
		super(param, logger);
		structName = param.getStructName();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object initialize(Object response) {
		//Value of the current structParamType and its children
		Map<String, Object> valueFromResponse = null;
		if (response instanceof Map<?,?>)
		{
			// Only the Map type of the response is checked; each member's ParamType object is
			// stored under its real name, and the response's values are not read here.
			valueFromResponse = new HashMap<String, Object>();
	
			ParamType paramType =null;
			for ( Iterator<ParamType> i = myMembers.iterator(); i.hasNext();)
			{
				paramType =  i.next();
				valueFromResponse.put(paramType.getRealParamName(), paramType);
			}
		}
		else{
			Logger logger = getLogger();
			if (null != logger){
				logger.warning("Missing struct tag in response.");
			}
		}
		// Null whenever the response is not a Map.
		return valueFromResponse;
	}

	/**
	 * Initialization of this <code>ParamType</code> by reading the values from
	 * the <code>MapEvent</code> <u>path</u> that this <code>ParamType</code>
	 * represents.
	 * 
	 * @param event
	 *            The MapEvent that this ParamType represents.
	 * @return A map of the structure members.
	 * @see ParamType#initialize(cmg.services.mapevent.MapEvent)
	 */
	@Override
	public Object initialize(MapEvent event) {
		Map<String, Object> structContainer = new HashMap<String, Object>();

		// retrieve all the elements from the event
		for (Iterator<ParamType> i = myMembers.iterator(); i.hasNext();) {
			ParamType pt = i.next(); // retrieve the next member

			// compute the alias/parameter name with which to retrieve from the
			// event
			String ptName = pt.getMapEventParamName();

			if (inArray) {
				// Inside an array the member path is the array prefix directly followed by the
				// member name, with no separator; outside an array the struct name and member name
				// are joined by "_", for example "order" and "id" give "order_id".
				pt.setMapEventParameterName(new StringBuilder(
						this.arrayMapEventParamName).append(ptName).toString());
				// The result of this expression is not used.
				new StringBuilder(arrayRealParamName).append(ptName).toString();
			} else {
				pt.setMapEventParameterName(new StringBuilder(
						this.getMapEventParamName()).append("_")
						.append(ptName).toString());
			}

			// initialize each Param before placing it in the list
			structContainer.put(pt.getRealParamName(), pt.initialize(event));

			// reset member group name for next parse of member found in params
			pt.setMapEventParameterName(null);
		}

		// Array settings apply to one initialize pass only, so the next call takes the non-array
		// path unless they are set again.
		resetArraySettings();

		return structContainer;
	}

	/**
	 * Sets the array Settings for the children elements, e.g. the path to find
	 * the children structure element.
	 * 
	 * @param arrayMapEventParamName
	 *            the parent array alias
	 * @param arrayRealParamName
	 *            the parent array realName
	 */
	protected void setArraySettings(String arrayMapEventParamName,
			String arrayRealParamName) {
		this.inArray = true;
		this.arrayMapEventParamName = arrayMapEventParamName;
		this.arrayRealParamName = arrayRealParamName;
	}

	/**
	 * Resets the array settings.
	 */
	private void resetArraySettings() {
		this.inArray = false;
		this.arrayMapEventParamName = null;
		this.arrayRealParamName = null;
	}

	@Override
	public void setup(Map<String, List<ParamBondedToMember>> bondedMembers,
			String mapEventParamName) throws StructureLoopException,
			ActivitySetupException {
		// INITIALIZATION
		super.setup(bondedMembers, mapEventParamName); // will take care of most
														// of init tasks

		List<ParamBondedToMember> members = bondedMembers
				.get(this.structName);
		// the parent names plus this param's name, used by the members to
		// detect structure loops
		ArrayList<String> parents = new ArrayList<String>(
				super.myParentsNames.size() + 1);
		// copy the parent param names in the parents, for creation of a member
		// param
		for (String name : super.myParentsNames) {
			parents.add(name);
		}
		// add this own param name
		parents.add(this.getRealParamName());

		// Instantiate all the children/members of this
		// structure and put them in a list
		for (ParamBondedToMember pWrapper : members) {
			Member m = pWrapper.getTheMember();
			// array params
			if (m.isArray()) {
				// Members are created with a null map event name; their paths are assembled later,
				// in initialize(MapEvent).
				myMembers.add(ParamTypeFactory.createArray(pWrapper.getTheParam(),
						bondedMembers, m.getElementName(), m
								.getCounterStart(), null,
						parents, getLogger()));
			} else // non-array members
			{
				myMembers
						.add(ParamTypeFactory.create(pWrapper.getTheParam(),
								bondedMembers, null,
								parents, getLogger()));
			}
		}
	}// setup

	/*
	 * (non-Javadoc)
	 * 
	 * @see ParamType#clone(java.lang.String)
	 */
	@Override
	public ParamType clone(String mapEventParamName) {
		StructureParamType clone = new StructureParamType(getLogger());

		// propagate the alias
		clone.setAlias(this.getAlias());
		// Unlike the other types, the clone keeps its real name and ignores the mapEventParamName
		// argument.
		clone.setParameterName(this.getRealParamName());
		clone.arrayMapEventParamName = this.arrayMapEventParamName;
		clone.arrayRealParamName = this.arrayRealParamName;
		clone.inArray = this.inArray;
		// The member list is shared, not copied, so changes to members through the clone also
		// affect this instance.
		clone.myMembers = this.myMembers;
		clone.structName = this.structName;

		return clone;
	}
}
