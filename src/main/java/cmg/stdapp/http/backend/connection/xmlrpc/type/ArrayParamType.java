/*
 * Describes an array parameter whose elements sit in the MapEvent as separate numbered entries,
 * and gathers them into an Object[] for the call. setup must run before initialize, because it
 * builds the element type from the same Param via ParamTypeFactory. Element keys follow
 * name_element_index, counting up from the counter start until an index has no entry. Structure
 * elements are found by key prefix and read by the StructureParamType using per-index prefixes.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.xmlrpc.HttpXmlRpcSpecificationFactory;
import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ArrayParamType extends ParamType {

	/**
	 * Middle segment of element keys; when none is given it falls back to the Param's name, since
	 * no alias is set yet at construction.
	 */
	private String myElementName;
	private Number myCounterStart;
	private ParamType myParamType;
	private Param myParam;
	
	public ArrayParamType (Param param, String elementName
						   , BigInteger counterStart, Logger logger) {
		super(param, logger);
		init(elementName, counterStart);
		this.myParam = param;
	}
	
	private void init(String elementName, BigInteger counterStart) {
		if (null == elementName || "".equals(elementName)) {
			this.myElementName = super.getParamName();
		} else {
			this.myElementName = elementName;
		}

		// Indices start at zero when no counter start is configured.
		myCounterStart = (null == counterStart) ? 
					BigInteger.ZERO 
				  : 
					counterStart;

	}
	

	public Object initialize(Object value) {
		if (value instanceof Object[]) {
			Object[] array = (Object[])value;
			int length = array.length;
			List<Object> returnArray = new ArrayList<Object>(length);
			int counter = myCounterStart.intValue();
			for (int i = 0; i < length; i++) {
				String paramName = getElementAndIndex(i);
				returnArray.add(myParamType.clone(paramName));
				counter++;
			}
			return returnArray;
		} else {
			return myParamType.initialize(value);
		}
	}

	/**
	 * Stops at the first missing index: with start 1, keys p_item_1 and p_item_2 present and
	 * p_item_3 absent, the result holds two values. A gap hides every later element, and no
	 * entries give an empty array.
	 */
	public Object initialize(MapEvent mapEvent) {
		int counterStart = myCounterStart.intValue();
		Object value = null;
		List<Object> returnArray = new ArrayList<Object>();

		String paramName = createParameterName(getMapEventParamName());
		// Structure elements also need a prefix built from the real, unaliased parameter name.
		String stParamName = createParameterName(getRealParamName());

		if (myParamType instanceof StructureParamType) {
			value = getStructureValue(mapEvent, counterStart, paramName, stParamName);
		} else {
			value = getValue(mapEvent, counterStart, paramName);
		}
		
		while (value != null) {
			returnArray.add(value);
			counterStart += 1;
			if (myParamType instanceof StructureParamType) {
				value = getStructureValue(mapEvent, counterStart, paramName, stParamName);
			} else {
				value = getValue(mapEvent, counterStart, paramName);
			}
		}

		return returnArray.toArray();
	}
	
	/**
	 * With name p and element item this gives p_item_, and callers append the index.
	 */
	private String createParameterName(String element) {
		StringBuilder paramName = new StringBuilder(element);
		paramName.append("_").append(myElementName).append("_");
		return paramName.toString();
	}

	private Object getValue (MapEvent mapEvent, int counterStart, String paramName) {
		// A found entry goes through this class's initialize(Object), so a nested Object[] is
		// handled here and any other value by the element type.
		Object obj = mapEvent.getParameter(paramName + counterStart);
		Object returnObj = null;
		if (null != obj) {
			returnObj = initialize(obj);
		}
		return returnObj;
	}

	/**
	 * A structure element counts as present when any MapEvent key starts with prefix plus index
	 * plus underscore, e.g. p_item_0_ for index 0.
	 */
	private Object getStructureValue (MapEvent mapEvent, int start, String paramName, String stParamName) {
		StringBuilder stName = new StringBuilder(paramName);
		stName.append(start).append("_");
		boolean isFound = false;
		Set<String> keySet = mapEvent.getParameterContainer().keySet();
		
		for (String key : keySet){
			if (key.startsWith(stName.toString())) {
				isFound = true;
				break;
			}
		}
		Object returnObj = null;
		if (isFound) {
			((StructureParamType)myParamType).setArraySettings(paramName + start + "_", stParamName + start + "_");
			returnObj = myParamType.initialize(mapEvent);
		}
		return returnObj;
	}


	public void setup(
			Map<String, List<HttpXmlRpcSpecificationFactory.ParamBondedToMember>> members,
			String alias) throws StructureLoopException,
					ActivitySetupException {
		super.setup(members, alias);
		// Must follow super.setup; the element type is created from this same Param together with
		// myParentsNames.
		myParamType = ParamTypeFactory.create(myParam, members, null, myParentsNames, getLogger());
	}

	/**
	 * The copy keeps the element name and counter start but has no element type until setup runs
	 * on it. The cast holds because init only ever stores a BigInteger.
	 */
	public ParamType clone(String parentName) {
		ArrayParamType atp = new ArrayParamType(myParam, myElementName, (BigInteger)myCounterStart, getLogger());
		atp.setAlias(getAlias());
		atp.setParameterName(parentName);
		atp.setMapEventParameterName(getMapEventParamName());
		return atp;
	}
	
	public String getElementAndIndex(int offset) {
		StringBuilder paramName = new StringBuilder(getMapEventParamName());
		// The offset is added to the counter start; with start 1 and offset 1, the suffix is _2.
		paramName.append("_").append(myElementName).append("_").append(myCounterStart.intValue()+offset);
		return paramName.toString();
	}
}
