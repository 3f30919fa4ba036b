package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.Collection;
import java.util.LinkedHashSet;

/** Node that wraps a SimpleDiameterNode (Node) and the EnumValue mapping
 *	information.
 *
 */
class IndexNode extends FilterNode {

	/** Index of this array will be the index code stored in MapEntry.
	 */
	private Object[] m_indexValues;

	private Avp[] m_avps;

	private MapEntryInterface m_mapEventInterface;

	/**
	 * Index values are required here; init rejects null or empty collections.
	 */
	public IndexNode(final String key, final SimpleDiameterNode node, Collection<String> indexValues)
		throws ModelException {
		super(key, node);

		init(node, indexValues);
	}

	/** Create the mapping during the configuration load time and cache it.
	 *	@param node NotNull
	 *	@param indexValues Optional; the enum values of the node are used when
	 *		null or empty.
	 */
	public IndexNode(final String key, final EnumValueNode node, Collection<String> indexValues)
		throws ModelException {
		super(key, node);

		if (indexValues == null || indexValues.size() < 1) {
			final EnumValue[] enumValues = node.getEnumValues();
			final int enumLen = enumValues.length;

			// The alias is used as index value when present, otherwise the enum value
			final LinkedHashSet<String> indexList = new LinkedHashSet<String>(enumLen * 4, 0.5f);
			for (int i = 0; i < enumLen; ++i) {
				String value = enumValues[i].getAlias();
				if (value == null) {
					value = enumValues[i].getValue();
				}

				if (!indexList.add(value)) {
					throw new CompileException(key + enumValues[i] + ": Duplicate enum value" + " [" + value + ']');
				}
			}

			indexValues = indexList;
		}

		init(node, indexValues);
	}

	/**
	 * Precomputes, for each index value in iteration order, the normalized map value and its
	 * encoded AVP, so position i pairs m_indexValues[i] with m_avps[i].
	 */
	private void init(final ModelNode node, final Collection<String> indexValues)
		throws ModelException {
		if (indexValues == null || indexValues.size() < 1) {
			throw new CompileException(getKey() + ": EnumValues"
				+ " or Index values must be specified when mapping=\"Index\"");
		}

		// Throws ClassCastException if the node does not implement MapEntryInterface.
		final MapEntryInterface mapInterface = (MapEntryInterface)node;
		m_mapEventInterface = mapInterface;

		final Object[] indexes = new Object[indexValues.size()];
		final Avp[] avps = new Avp[indexValues.size()];

		int arrIndex = 0;
		for (String value : indexValues) {
			// Cleared before each value so the AVP built reflects only that value.
			node.clear();
			mapInterface.setMapValue(value);

			indexes[arrIndex] = mapInterface.getMapValue();
			avps[arrIndex++] = node.getAvp();
		}

		m_indexValues = indexes;
		m_avps = avps;
	}

	/** Index value to be placed in MapEntry.
	 */
	public Object[] getIndexValues() { return m_indexValues; }

	/** Extract bean's mapping value from Avp.
	 *	Essentially how map handles Index map value.
	 */
	public Object extractValueFromAvp(Avp avp) throws ModelException {
		// Reuses the wrapped node as a decoder, so it overwrites any state that node held.
		node().clear();
		node().setAvp(avp);

		return m_mapEventInterface.getMapValue();
	}

	/**
	 * idx must be a position from getIndexValues; out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Avp getAvpByIndex(final int idx) {
		return m_avps[idx];
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		IndexNode newNode = (IndexNode)super.clone();

		try {
			// Regenerate MapEntryInterface object after node() is cloned
			newNode.m_mapEventInterface = (MapEntryInterface)newNode.node();
		}
		catch (ClassCastException e) {
			throw new CloneNotSupportedException("Subnode does not implement "
				+ MapEntryInterface.class.getName());
		}

		return newNode;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();

		final int numIndexValue = m_indexValues != null ? m_indexValues.length : 0;

		buf.append("<Index id=").append(getId());
		if (m_mapEventInterface != null) {
			buf.append(" MapEntryInterfaceId=").append(m_mapEventInterface.getId());
		}
		buf.append(" key=").append(getKey())
			.append(" values=\"");
		for (int i = 0; i < numIndexValue; ++i) {
			if (i > 0) {
				buf.append(',');
			}
			buf.append(m_indexValues[i].toString());
		}
		buf.append("\">\n");

		if (isNodeSet()) {
			buf.append(ModelNode.indent(node().toString()));
		}

		buf.append("</Index>");

		return buf.toString();
	}
}
