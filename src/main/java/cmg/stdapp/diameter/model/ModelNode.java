package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.StringTokenizer;

/**
 * Base class of all model nodes, for tree like configuration.
 * 
 * Package internal (package mate) class.
 */
abstract class ModelNode implements Cloneable {
	
	/**
	 * A counter shared by all instances and guarded by c_lock, so ids stay distinct across
	 * threads. It is never reset, so it could wrap after 2^31 nodes.
	 */
	private static int c_id = 0;
	private static final Object c_lock = new Object();

	private int m_id;
	
	private String m_mapKey = null;
	
	private String m_defaultValue=null;
	
	private boolean m_isDefaultValueSet=false;
	
	private String m_dateFormat=null;
	
	private boolean m_isDateFormatSet=false;
	
	/**
	 * occurrence value like 0, 0+, 1, 1+
	 */
	private String m_occurrenceValue=null;
	
	/**
	 * is occurrence value set or not
	 */
	private boolean m_isOccurrenceFlagSet = false;

	
	/**
	 * 
	 * Constructor.
	 */
	public ModelNode() {
		synchronized (c_lock) {
			m_id = c_id++;
		}
	}
	
	/**
	 * 
	 * Constructor.
	 * 
	 * @param mapKey the AVP name/key to be used in the Map.
	 */
	public ModelNode(final String mapKey) {
		synchronized (c_lock) {
			m_id = c_id++;
		}
		m_mapKey = mapKey;
	}
	
	/**
	 * @return the ID of the {@link ModelNode} - use for uniqueness testing purposes only, not unique 
	 * for multiple instances of the same {@link Model}. 
	 */
	public int getId() {
		return m_id;
	}
	
	/**
	 *  @return the AVP name/key.
	 */
	public  String getKey() {
		return m_mapKey;
	}
	
	/**
	 * Sets the AVP name/key.
	 * 
	 * @param mapKey the key.
	 */
	public void setKey(final String mapKey) {
		m_mapKey=mapKey;
	}

	/**
	 * Sets the default value of this model node.
	 * 
	 * @param defaultValue the default value.
	 */
	public void setDefaultValue(final String defaultValue) {
		m_defaultValue=defaultValue;
		m_isDefaultValueSet=true;
	}
	
	/**
	 * Sets the date format of the date AVP that is at this node.
	 * 
	 * @param dateFormat SimpleDateFormat compatible format.
	 */
	public void setDateFormat(final String dateFormat) {
		m_dateFormat = dateFormat;
		m_isDateFormatSet = true;
	}
	
	/**
	 * @return the default value of the model node.
	 */
	public String getDefaultValue() {
		return m_defaultValue;
	}	
	
	/**
	 * @return true if the default value is set.
	 */
	public boolean isDefaultValueSet() {
		return m_isDefaultValueSet;
	}
	
	/**
	 * @return the format of the date AVP that is at this node (SimpleDateFormat compatible format),
	 * or null.
	 */
	public String getDateFormatValue() {
		return m_dateFormat;
	}
	
	/**
	 * @return true if date format is set for the AVP at this node.
	 */
	public boolean isDateFormatSet() {
		return m_isDateFormatSet;
	}

	/**
	 * Sets the occurrence value of this model node. It can take any of following values depending on cardinality
	 * in third party application XMLs :
	 * 
	 * <ul>
	 * <li>1+ occurrence - if at least one occurrence is possible, unlimited repetition is allowed.</li>
	 * <li>0+ occurrence - if AVP is optional and may occur more than once, any number of repetition is allowed.</li>
	 * </ul>
	 * 
	 * @param occurrenceValue the value.
	 */
	public void setOccurrenceValue(final String occurrenceValue) {
		m_occurrenceValue=occurrenceValue;
		m_isOccurrenceFlagSet=true;
	}
	
	/**
	 * @return the occurrence value.
	 */
	public String getOccurrenceValue() {
		return m_occurrenceValue;
	}	
	
	/**
	 * @return true if occurrence is set.
	 */
	public boolean isOccurrenceSet() {
		return m_isOccurrenceFlagSet;
	}
	
	/**
	 * Adds a prefix to the model node's map key.
	 * 
	 * @param prefix the prefix string.
	 */
	public void prefixKey(final String prefix) {
		if (m_mapKey == null || prefix == null)
			return;
		// A null key or null prefix leaves the key unchanged.
		m_mapKey = prefix + m_mapKey;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		ModelNode clone = (ModelNode) super.clone();
		synchronized (c_lock) {
			// A clone gets a new id, so a cloned model never shares node ids with the model it
			// came from.
			clone.m_id = c_id++;
		}
		
		return clone;
	}

	/**
	 * Fills the given MapEntryArray object with the map key - AVP code information
	 * 
	 * @param mapEntryArray MapEntryArray object
	 * @throws ModelException if filling fails
	 */
	abstract void fillMapEntryArray(MapEntryArray mapEntryArray) throws ModelException;
	
	/**
	 * @return AVP code assigned to model node, to identify Avp.
	 */
	abstract int getAvpCode();

	/**
	 * @return vendor ID of the AVP connected to model node.
	 */
	abstract int getVendorId();

	/**
	 * @return true if the M-flag is set for the AVP in the model node.
	 */
	abstract boolean isMFlagSet();

	/**
	 * Returns Avp which contains modified data which is ready to be sent.
	 * 
	 * @return Avp with data of node into {@link Avp}, or null.
	 */
	abstract Avp getAvp();
	
	/**
	 * Returns empty Avp, without data.
	 * @return Avp with definition of node into {@link Avp}.
	 */
	abstract Avp emptyAvp();
	
	/**
	 * Extracts data from received Avp and stores into Object field.
	 * 
	 * @throws ModelException if extraction fails.
	 */
	abstract void setAvp(Avp setAvp) throws ModelException;
	
	/**
	 * Clears the current value(s) of the node.
	 */
	abstract void clear();
	
	/**
	 * Called before the node is released.
	 */
	void delete() {
		// default: do nothing
	}

	/**
	 * Adds a single space of indentation to the beginning of each line of the input.
	 * @return the indented text
	 */
	static String indent(String input) {
		StringBuilder sb = new StringBuilder();

		// StringTokenizer skips empty tokens, so blank lines are dropped from the output and every
		// line, the last included, ends with '\n'.
		StringTokenizer st = new StringTokenizer(input, "\n");
		while (st.hasMoreTokens()) {
			sb.append(' ').append(st.nextToken()).append('\n');
		}

		return sb.toString();
	}	
}//~ModelNode
