package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;

/**
 * This is the main class of Model package. This object contains whole set of event or AVP mapping to map
 * incoming Diameter messages into map.
 * 
 * Package internal (package mate) class.
 */
class MessageParser implements Cloneable {

	/**
	 * The name of the model corresponding to MessageParser.
	 */
	private final String m_name;

	/**
	 * The top level nodes of model.
	 */
	protected ModelNode[] m_nodes;

	/**
	 * Each of AVPs mapped to {@link ModelNode} objects for optimal testing of occurrence of AVP in model.
	 */
	private Map<AvpId, ModelNode> m_nodeMap;

	/**
	 * The flattened nodes keys & values - for optimal {@link #setEventMap(Map) set} and {@link #getEventMap()
	 * get}.
	 */
	protected MapEntryArray m_mapEntryArray;
	
	/**
	 * When true, AVPs with the M bit set that the model does not cover are skipped instead of
	 * failing the parse in setAvps.
	 */
	private final boolean m_ignoreMFlag;

	/**
	 * Set of AVP Id in the dictionaries loaded.
	 */
	private final Set<AvpId> m_recognizedAvpSet;

	/**
	 * Boolean flag to detect multiple set.<br>
	 * This needs to be cleared with clear() for reuse.
	 */
	private boolean m_isSetExecuted = false;
	/**
	 * Boolean flag to detect multiple get.<br>
	 * This needs to be cleared with clear() for reuse.
	 */
	private boolean m_isGetExecuted = false;
	
	/**
	 * The logger used for logging information related to the Model Package.
	 */
	private final Logger m_Logger;

	/**
	 * A flag indicating if this model is being used in front-end graph or back-end graph
	 */
	private final boolean m_isFrontEnd;
	
	/**
	 * A {@link MultiValueMap} object of keys (key value  e.g: SI_10.1 from xml) and values
	 * of AVPs that may occur more than once.
	 * 
	 * <p>
	 * All such values (i.e. values of AVPs with list of values) will be stored
	 * in this map where occurrence is 0+ or 1+
	 */
	private MultiMap m_multiMap = new MultiValueMap();

	/**
	 * Constructor. The M flag is ignored and no recognized AVP set is used.
	 * 
	 * @param name
	 *            the name of the model.
	 * @param nodes
	 *            the top level nodes.
	 * @param logger
	 *            the {@link Logger} to be used for logging
	 * @param isFrontEnd
	 *            a {@code boolean} indicating if this model is being used in front-end graph or back-end
	 *            graph
	 * 
	 * @throws ModelException
	 *             if building the node map or filling the map entry array fails.
	 */
	public MessageParser(final String name, final ModelNode[] nodes, final Logger logger, 
			final boolean isFrontEnd) throws ModelException {
		// Passing null for the recognized set leaves it empty, so every uncovered mandatory AVP is
		// skipped because the M flag is ignored.
		this(name, nodes, true, null, logger, isFrontEnd);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param name
	 *            the name of the model.
	 * @param nodes
	 *            the top level nodes.
	 * @param ignoreMFlag true if the M flag should be ignored
	 * @param recognizedAvpSet set of AvpId objects of recognized but unsupported AVPs. The AVPs in
	 *            the set will be ignored by the parser.
	 * @param logger
	 *            the {@link Logger} to be used for logging
	 * @param isFrontEnd
	 *            a {@code boolean} indicating if this model is being used in front-end graph or back-end
	 *            graph
	 * 
	 * @throws ModelException
	 *             if building the node map or filling the map entry array fails.
	 */
	public MessageParser(final String name, final ModelNode [] nodes, final boolean ignoreMFlag, final Set<AvpId> recognizedAvpSet, final Logger logger, 
			final boolean isFrontEnd) throws ModelException {

		m_Logger = logger;
		m_isFrontEnd = isFrontEnd;
		
		m_name = name;
		try {
			m_nodes = nodes;
			m_ignoreMFlag = ignoreMFlag;
			// The node map must be built before fillMapEntryArray, and both may throw
			// ModelException, which gets the model name attached below.
			m_nodeMap = GroupedNode.buildNodeMap(nodes);

			m_mapEntryArray = new MapEntryArray();
			// A null set is replaced by an empty one so later contains() and size() calls need no
			// null check.
			m_recognizedAvpSet = (recognizedAvpSet != null) ? recognizedAvpSet : new HashSet<AvpId>(0);
			fillMapEntryArray();
		} catch (ModelException e) {
			e.setModelName(m_name);
			throw e;
		}
	}
	
	/**
	 * @return the name of the model (in case of recursive model this will be
	 *         the name of the referenced model).
	 */
	public String getName() {
		return m_name;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies only the references, so nodes, node map, multimap and entry array
		// are rebuilt below so the clone never shares per-message state with this parser.
		MessageParser clone = (MessageParser) super.clone();

		// Create and set clone of m_nodes array and m_nodeMap
		ModelNode[] cloneNodes = new ModelNode[m_nodes.length];
		for (int i = 0; i < m_nodes.length; ++i) {
			cloneNodes[i] = (ModelNode) m_nodes[i].clone();
		}

		Map cloneNodeMap;
		try {
			cloneNodeMap = GroupedNode.buildNodeMap(cloneNodes); 
		} catch (ModelException e) {
			e.setModelName(m_name);
			throw new CloneNotSupportedException("buildNodeMap failed: "+e.getMessage());
		}

		clone.m_nodes = cloneNodes;
		clone.m_multiMap = new MultiValueMap();
		clone.m_multiMap.putAll(m_multiMap);
		clone.m_nodeMap = cloneNodeMap;

		// Create and fill clone of m_mapEntryArray
		clone.m_mapEntryArray = new MapEntryArray();
		try {
			clone.fillMapEntryArray();
			// The clone's entry array is refilled from the cloned nodes, so a differing size means
			// a node did not clone its map entries consistently.
			if (clone.m_mapEntryArray.getSize() != m_mapEntryArray.getSize()) {
				throw new CloneNotSupportedException("Failed to clone MapEntryArray ("
						+ getName() + ") - wrong size "
						+ clone.m_mapEntryArray.getSize() + "/"
						+ m_mapEntryArray.getSize());
			}
		} catch (ModelException e) {
			e.setModelName(m_name);
			throw new CloneNotSupportedException(e.getMessage());
		}

		// boolean fields
		clone.m_isGetExecuted = false;
		// A clone always starts ready for one set and one get, whatever state this parser is in.
		clone.m_isSetExecuted = false;

		return clone;
	}

	/**
	 * Releases nodes and maps. After this call any set, get or clone will fail with a
	 * NullPointerException.
	 */
	void delete() {

		if (m_nodeMap != null) {
			m_nodeMap.clear();
			m_nodeMap = null;
		}

		m_mapEntryArray = null;

		if (m_nodes != null) {
			for (int i = 0; i < m_nodes.length; i++) {
				if (m_nodes[i] != null) {
					m_nodes[i].delete();
				}
			}

		}

		m_nodes = null;

	}

	/**
	 * Sets the given Map onto the Model, which typically originates from some existing Diameter application's
	 * data structure. The data from the Map is mapped onto the corresponding AVPs, which then can be dispatched
	 * further in the Diameter infrastructure.
	 * 
	 * @param map
	 *            The Map containing the inputs needed for the AVPs in process. The key-element values are
	 *            different for different model. It is defined in the model-definition XML file. (See the "key"
	 *            tag of the model-definition XML files.)
	 * @throws ModelException
	 *             if a value cannot be set onto the corresponding node.
	 * @throws IllegalStateException
	 *             if a set was already executed without an intervening clear().
	 */
	void setEventMap(final Map map) throws ModelException {

		try {
			// One set (setEventMap or setAvps) is allowed per clear(). The flag is raised before
			// any work, so a set that fails half way still needs clear() before a retry.
			if (m_isSetExecuted) {
				throw new IllegalStateException(m_name
						+ ": Multiple set calls not allowed");
			}
			m_isSetExecuted = true;

			int size = m_mapEntryArray.getSize();

			for (int i = 0; i < size; i++) {

				String objKey = m_mapEntryArray.getKey(i);
				// The typed key wins. The string access key is tried only when the typed key has
				// no value in the map.
				Object obj = map.get(objKey);
				if (obj != null) {
					m_mapEntryArray.getMapNode(i).setMapValue(obj);

				} else {
					if (m_mapEntryArray.isStringAccessSupported(i)==true) {
						obj = map.get(m_mapEntryArray.getKeyStringAccess(i));
						if (obj != null) {
							m_mapEntryArray.getMapNodeStringAccess(i).setMapValueAsString(obj.toString());
						} else {
							MapEntryStringInterface sgm = m_mapEntryArray
									.getMapNodeStringAccess(i);
							// A default of "" counts as no default and leaves the node empty.
							if ((((ModelNode) sgm).isDefaultValueSet())
									&& (!(((ModelNode) sgm)
											.getDefaultValue()
											.equals("")))) {
								sgm.setMapValueAsString(((ModelNode) sgm).getDefaultValue().toString());
							}
						}
					} else {
						MapEntryInterface sgm = m_mapEntryArray.getMapNode(i);
						if ((((ModelNode) sgm).isDefaultValueSet())
								&& (!(((ModelNode) sgm)
										.getDefaultValue()
										.equals("")))) {
							sgm.setMapValue(((ModelNode) sgm).getDefaultValue());
							if (m_Logger
									.isLoggable(Level.FINER)) {
								m_Logger.finer("Found Default Value specified for ["
										+ objKey
										+ "]. Therefore setting it.");
							}
						}
					}
				}
			}
		} catch (ModelException e) {
			e.setModelName(m_name);
			throw e;
		}
	}

	/**
	 * @return the {@link Map} containing collected data for various mappings, or null if it was already
	 *         retrieved.
	 */
	Map<String,Object> getEventMap() {

		// Only the first get after clear() returns data, and later calls return null. The flag is
		// shared with getAvps.
		if (m_isGetExecuted) {
			return null;
		}
		m_isGetExecuted = true;
		Map<String,Object> map = new HashMap<String,Object>();
		
		int size = m_mapEntryArray.getSize();

		for (int i = 0; i < size; i++) {

			MapEntryInterface sgm = m_mapEntryArray.getMapNode(i);

			Object obj = sgm.getMapValue();
			if (obj != null) {
				
				String key = m_mapEntryArray.getKey(i);
				
				// If key is already in map cache, then no need to put it again,
				// because that mean we have more than one set of the same AVP.
				// See below in multimap code for more details.
				if (!m_multiMap.containsKey(key)) {
					
					map.put(key, obj);
					
					if(m_mapEntryArray.isStringAccessSupported(i)) {
						String s = m_mapEntryArray.getMapNodeStringAccess(i).getMapValueAsString();
						if (s != null)
							map.put( m_mapEntryArray.getKeyStringAccess(i), s);
					}
				}
			}
			// Add key-value pair in MapEntry if the MapEntryInterface instance is
			// not set. if Default Value is specified, then
			// in case of empty MapEntries present in SGM the default values
			// specified in the XML should be merged with the described Map
			else {
				if (((ModelNode) sgm).isDefaultValueSet()) {
					String key = m_mapEntryArray.getKey(i);
					// A default of "" is reported as a null value under the key, so the key is
					// present but has no value.
					if (((ModelNode) sgm).getDefaultValue().equals("")) {
						map.put(key, null);
					} else {
						map.put(key, ((ModelNode) sgm).getDefaultValue());
					}
				}
			}
		}
		
		// Now loop through the multimap for values of AVPs with list of values.
		// Example of AVP with list of values is Proxy-Info. 
		for (Object keyName : m_multiMap.keySet()) {
			
			int count = 1;
			boolean isFirst = true;
			
			// Retrieve list of values of this key	
			@SuppressWarnings("unchecked")
			Collection<Object> objectCollection = (Collection<Object>)m_multiMap.get(keyName);
			
			if (objectCollection != null  ) {
				
				// With values [a, b, c] under key K, this writes K=a, K-1=b, K-2=c. A null value
				// takes no entry but still uses up its number.
				if (objectCollection.size() > 1) {
					// Put multiple values list into map. The first value keeps the key,
					// the following ones get a dash and a number appended, e.g.
					//     SI_X.Y 
					//  	SI_X.Y-1
					//  	SI_X.Y-2
					
					for (Object o : objectCollection) {

						if (isFirst) {
							if (o != null) {
								map.put((String) keyName, o.toString());
							}

							isFirst = false;

						} else {

							if (o != null) {
								map.put(keyName + "-" + count, o.toString());
							}
							
							count++;
						}
					}
				} else {
					// Put the single value into map under the key itself,
					// unless the value is null

					String s = objectCollection.toString();
					// Collection.toString() of a single element gives "[v]"; removing the brackets
					// leaves v. A null element prints as "null" and is dropped.
					s = s.substring(1, s.length()-1);
					
					if (!s.equals("null")) {
						map.put((String) keyName, s);
					}
				}
			}			
		}		

		return map;
	}

	/**
	 * Converts the given list of AVPs to Map entries, which then users of the Model library can operate on, in
	 * order to access meaningful values in a simple and intuitive manner.
	 * 
	 * <p>
	 * Values of nodes with occurrence 0+ or 1+ are collected into a multimap, so that every occurrence is
	 * kept.
	 * </p>
	 * 
	 * <p>
	 * AVPs not covered by the model are skipped. If such an AVP has the M flag set and is not in the
	 * recognized AVP set, a {@link ParseExceptionWithFailedAvp} is thrown, unless ignoreMFlag is set.
	 * </p>
	 * 
	 * @param avpList
	 *            List of {@link Avp} objects received from the Diameter stack
	 * @throws ModelException
	 *             on AVP extraction or mapping failure
	 */
	void setAvps(final List<Avp> avpList) throws ModelException {

		try {
			if (m_isSetExecuted) {
				throw new IllegalStateException(m_name
						+ ": Multiple set calls not allowed");
			}
			m_isSetExecuted = true;

			// Values from an earlier message are dropped here; the multimap is otherwise cleared
			// only when a set begins.
			m_multiMap.clear();
			
			for (Avp avp : avpList) {
				AvpId avpId = new AvpId(avp);
				ModelNode node = m_nodeMap.get(avpId);
				
				// Process only model-covered AVPs,
				// and ignore transparent AVPs which are not covered (also all mandatory AVPs)
				if (node == null || (node instanceof AvpDefaultNode && !((AvpDefaultNode)node).isNodeSet())) {

					if ( !m_ignoreMFlag && avp.getMBit() && !m_recognizedAvpSet.contains(avpId)) {
						StringBuilder errMsg = new StringBuilder(128);
						errMsg.append(" received an AVP [").append(avpId).append("] in request with mandatory bit set which is not defined in XML configuration.");
						// 5001 falls in the 5xxx range that the exception constructor requires;
						// any other code outside that range would throw IllegalArgumentException.
						throw new ParseExceptionWithFailedAvp(avp,
								5001, errMsg.toString());
					}
					
					continue;
				} else if (node.getAvpCode()==-2) {
					if (m_recognizedAvpSet.contains(avpId))
						// Recognized but unsupported AVP, ignored
						continue;
				}
				
				// Empty AVPs are not set on the node
				if (avp.getData().length != 0) {
					node.setAvp(avp);
				}
				
				// If the occurrence of the node is 0+ or 1+,
				// collect its value(s) into the multimap and clear the node.
				if (!(node instanceof AvpDefaultNode)) {

					if (node.isOccurrenceSet()
							&& (node.getOccurrenceValue().equals("0+") || node.getOccurrenceValue()
									.equals("1+"))) {

						if (node instanceof GroupedNode) {

							// An empty grouped AVP adds nothing to the multimap and leaves the
							// node uncleared.
							if (avp.getData().length != 0) {
								for (ModelNode mn : ((GroupedNode) node)
										.getSubNodeMap().values()) {
									Object mn_obj = ((MapEntryInterface) mn).getMapValue();
									m_multiMap.put(mn.getKey(), mn_obj);
								}
								// The node is cleared after each occurrence is copied out, so the
								// next occurrence of the same AVP starts from an empty node.
								node.clear();
							}
						} else {
							// For AVP with value which not Grouped (e.g. Origin-Host).
							Object obj = ((MapEntryInterface) node).getMapValue();
							m_multiMap.put(node.getKey(), obj);
							node.clear();
						}
					}
				}
			}
		} catch (ModelException e) {
			e.setModelName(m_name);
			throw e;
		}

	}

	
	/**
	 * @return a list of AVPs built from the model nodes, or null if it was already retrieved.
	 */
	List<Avp> getAvps() {
		if (m_isGetExecuted) {
			return null;
		}

		List<Avp> avpList = new LinkedList<Avp>();
		// getAvps shares the get flag with getEventMap, so only one of the two returns data per
		// clear().
		m_isGetExecuted = true;

		for (int i = 0; i < m_nodes.length; ++i) {
			ModelNode node = m_nodes[i];
			Avp avp;
			// A node may return several AVPs, one per call, and returns null when it has none
			// left.
			while ((avp = node.getAvp()) != null) {
				avpList.add(avp);
			}
		}
		return avpList;
	}

	/**
	 * Initializes m_mapEntryArray.
	 * 
	 * @throws ModelException
	 *             if a node fails to fill the map entry array
	 */
	private void fillMapEntryArray() throws ModelException {
		for (int i = 0; i < m_nodes.length; i++) {
			m_nodes[i].fillMapEntryArray(m_mapEntryArray);
		}
	}

	/**
	 * Clears all nodes in the current model from their current values
	 */
	void clear() {
		for (int i = 0; i < m_nodes.length; ++i) {
			m_nodes[i].clear();
		}

		// The multimap is not cleared here; only the next setAvps clears it.
		m_isGetExecuted = false;
		m_isSetExecuted = false;
	}

	protected String attributesToString() {
		StringBuilder s = new StringBuilder();
		s
				.append(" name=\"")
				.append(m_name)
				.append("\" subNodeCount=\"")
				.append(m_nodes.length)
				.append("\" ignoreMFlag=\"").append(m_ignoreMFlag)
				.append("\" setExecuted=\"").append(m_isSetExecuted)
				.append("\" getExecuted=\"").append(m_isGetExecuted).append(
						'\"');
		return s.toString();
	}

	protected String subElementToString() {
		StringBuilder s = new StringBuilder();
		s.append(m_mapEntryArray.toString()).append('\n');
		s.append("<RecognizedAvpSet count=\"").append(m_recognizedAvpSet.size()).append("\">\n");
		StringBuilder s1 = new StringBuilder();
		for (AvpId avpId : m_recognizedAvpSet) {
			s1.append(avpId.toString()).append('\n');
		}
		s.append(ModelNode.indent(s1.toString()));
		s1 = null;
		s.append("</RecognizedAvpSet>\n");
		for (int i = 0; i < m_nodes.length; i++) {
			s.append(m_nodes[i].toString()).append('\n');
		}
		return s.toString();
	}
}
