/*
 * Models a Diameter Grouped AVP as a tree of sub nodes. The constructor checks M-flag and index
 * AVP rules and builds an AvpId-to-node map whose default value serves <AVP_Any>. setAvp walks a
 * received group and dispatches each sub AVP through that map, while getAvp drains the sub nodes
 * in array order, after any fixed index AVPs, into a new Grouped AVP. Two flags and a counter
 * allow one set and one get per message unless the node is a mapping group. clear resets them
 * recursively so the tree can be reused, and clone deep-copies the sub nodes.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Grouped;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GroupedNode extends DiameterNode implements CounterAware {

	/**
	 * Sub nodes in the order getAvp emits them; the main constructor never leaves this empty, and
	 * it is null only in a node built by the five-argument constructor.
	 */
	private ModelNode[] m_subNodes;

	/** Value = ModelNode, Key = AvpId
	 */
	private Map<AvpId, ModelNode> m_subNodeMap;

	/** These AVPs are always present.
	 */
	private Avp[] m_indexAvps;

	/** Ids of m_indexAvps, used for the duplicate check and to accept
	 *	M-flagged index AVPs when parsing.
	 */
	private Set<AvpId> m_indexAvpSet;

	/**
	 * When true, setAvp skips undefined M-flagged sub AVPs instead of rejecting them.
	 */
	private boolean m_ignoreMFlag;

	/**
	 * Mapping groups allow repeated setAvp calls and counts above one, and getAvp emits one sub
	 * AVP per call.
	 */
	private boolean m_isMappingGroup;

	/**
	 * Number of completed setAvp calls since the last clear; when positive, getAvp emits the group
	 * even if no sub node yields an AVP.
	 */
	private int m_count = 0;

	/**
	 * Set by setAvp; for a non-mapping group a second setAvp fails until clear.
	 */
	private boolean m_isSetAvpExecuted = false;

	/**
	 * Set by getAvp; for a non-mapping group later getAvp calls return null until clear.
	 */
	private boolean m_isGetAvpExecuted = false;

	public GroupedNode(final String name, final int code, final boolean hasMFlag, final boolean ignoreMFlag, final ModelNode[] subNodes,
					   final boolean groupMapping) throws ModelException {
		this(name, code, 0, hasMFlag, ignoreMFlag, subNodes, null, groupMapping);
	}

	public GroupedNode(final String name, final int code, final int vendorId, final boolean hasMFlag, final boolean ignoreMFlag,
					   final ModelNode[] subNodes, final boolean groupMapping) throws ModelException {
		this(name, code, vendorId, hasMFlag, ignoreMFlag, subNodes, null, groupMapping);
	}

	public GroupedNode(final String name, final int code, final int vendorId, final boolean hasMFlag, final Avp emptyAvp) {
		super(name, code, vendorId, hasMFlag, emptyAvp);
	}

	public GroupedNode(final String name, final int code, final int vendorId, final boolean hasMFlag, final boolean ignoreMFlag,
					   ModelNode[] subNodes, final Avp[] indexAvps, final boolean groupMapping) throws ModelException {
		super(name, code, vendorId, hasMFlag, new Grouped());

		// A group without the M flag may not contain mandatory children, so any M-flagged sub node
		// is a configuration error.
		if (!hasMFlag) {
			for (int i = 0; i < subNodes.length; ++i) {
				if (subNodes[i].isMFlagSet()) {
					throw new CompileException(name + ": MFlag not set on Grouped containing sub nodes with MFlag set not allowed");
				}
			}
		}

		m_ignoreMFlag = ignoreMFlag;
		m_subNodes = subNodes;

		// An empty sub node list is replaced by one empty GroupedNode, which yields no AVP and
		// keeps the array non-empty.
		if (subNodes.length == 0) {
			m_subNodes = getEmptyGroupedNode(name, code, vendorId, hasMFlag);
			subNodes = m_subNodes;
		}

		m_subNodeMap = buildNodeMap(m_subNodes);

		if (indexAvps != null) {
			// Four times the count at load factor 0.5 keeps resizing away; e.g. 3 index AVPs
			// request 12 buckets, rounded to 16, growing only past 8 entries.
			m_indexAvpSet = new HashSet<>(indexAvps.length * 4, 0.5f);

			for (int i = 0; i < indexAvps.length; ++i) {
				final Avp avp = indexAvps[i];
				final AvpId avpId = new AvpId(avp);

				if (!hasMFlag && avp.getMBit()) {
					throw new CompileException(name + ": MFlag not set on Grouped containg index nodes with MFlag set not allowed" + " [" + avpId + ']');
				}

				// An AVP may not be both index and sub node, since setAvp looks up sub nodes first
				// and getAvp would write both.
				if (m_subNodeMap.containsKey(avpId)) {
					throw new CompileException(name + ": AVP both in index list and in sub node list" + " [" + avpId + ']');
				}

				if (!m_indexAvpSet.add(avpId)) {
					throw new CompileException(name + ": Duplicate Index AVP" + " [" + avpId + ']');
				}
			}

			// The array is copied so later changes to the caller's array do not alter what getAvp
			// prepends; the Avp objects themselves are shared.
			m_indexAvps = indexAvps.clone();
		}
		else {
			m_indexAvps = null;
			m_indexAvpSet = null;
		}

		m_isMappingGroup = groupMapping;
	}

	/**
	 * The short constructor leaves this node's own sub nodes null, so its getAvp always returns
	 * null.
	 */
	ModelNode[] getEmptyGroupedNode(String name, int code, int vendorId, boolean hasMFlag) {
		final Avp emptyAvp = new Avp();
		final ModelNode[] emptySubNodes = new ModelNode[1];

		emptySubNodes[0] = new GroupedNode(name, code, vendorId, hasMFlag, emptyAvp);
		return emptySubNodes;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		final GroupedNode newNode = (GroupedNode)super.clone();

		// Sub nodes are cloned and cleared one by one and the map is rebuilt from the copies, so
		// the clone never dispatches into the original's nodes; counters are reset only when sub
		// nodes exist.
		if (m_subNodes != null) {
			final ModelNode[] newSubNodes = new ModelNode[m_subNodes.length];

			for (int i = 0; i < m_subNodes.length; ++i) {
				newSubNodes[i] = (ModelNode)m_subNodes[i].clone();
				newSubNodes[i].clear();
			}

			Map<AvpId, ModelNode> newSubNodeMap;
			try {
				// A duplicate <AVP_Any> failure from buildNodeMap surfaces as
				// CloneNotSupportedException with the same message.
				newSubNodeMap = buildNodeMap(newSubNodes);
			} catch (ModelException me) {
				throw new CloneNotSupportedException(me.getMessage());
			}

			newNode.m_subNodes = newSubNodes;
			newNode.m_subNodeMap = newSubNodeMap;
			newNode.m_count = 0;
			newNode.m_isSetAvpExecuted = false;
			newNode.m_isGetAvpExecuted = false;
		}

		return newNode;
	}

	@Override
	void clear() {
		// Resets the whole subtree and this node's guards so the next message can set and get
		// again.
		for (int i = 0; m_subNodes != null && i < m_subNodes.length; ++i) {
			m_subNodes[i].clear();
		}

		m_count = 0;
		m_isSetAvpExecuted = false;
		m_isGetAvpExecuted = false;
	}

	@Override
	void delete() {
		// Recurses into non-null sub nodes only; this node's counters and flags are left as they
		// are.
		if (m_subNodes != null) {
			for (int i = 0; i < m_subNodes.length; ++i) {
				if (m_subNodes[i] != null) {
					m_subNodes[i].delete();
				}
			}
		}
	}

	/**
	 *	@param nodeArr Sub nodes of a grouped diameter node.
	 *	@return Sub node map with key of AvpId and value of Node
	 *	@throws CompileException Duplicated <AVP_Any> definition.
	 */
	static Map<AvpId, ModelNode> buildNodeMap(final ModelNode[] nodeArr)
		throws ModelException {
		// A later node with the same AvpId replaces the earlier map entry, though both stay in the
		// sub node array.
		final HashMapWithDefaultValue<AvpId, ModelNode> nodeMap =
			new HashMapWithDefaultValue<AvpId, ModelNode>(nodeArr.length * 4, 0.5f);

		for (int i = 0; i < nodeArr.length; ++i) {
			final ModelNode node = nodeArr[i];
			final AvpId avpId = new AvpId(node);

			// <AVP_Any> becomes the map's default value
			if (avpId.getCode() == -2) {
				// setDefaultValue returns the previous default, so a non-null result means a
				// second <AVP_Any>.
				if (nodeMap.setDefaultValue(node) != null) {
					throw new CompileException("Duplicated <AVP_Any> definition");
				}
			}
			else {
				nodeMap.put(avpId, node);
			}
		}

		return nodeMap;
	}

	@Override
	public int getAvpType() {
		return 7;
	}

	private LinkedList<Avp> createNewAvpList() {
		final LinkedList<Avp> list = new LinkedList<Avp>();

		// Index AVPs always lead the list, ahead of every sub node AVP.
		if (m_indexAvps != null) {
			for (int i = 0; i < m_indexAvps.length; ++i) {
				list.addLast(m_indexAvps[i]);
			}
		}

		return list;
	}

	@Override
	Avp getAvp() {
		// A non-mapping group is emitted at most once until clear.
		if (m_isGetAvpExecuted && m_isMappingGroup == false) {
			return null;
		}

		if (null == m_subNodes) {
			return null;
		}

		LinkedList<Avp> list = null;

		// With a counted instance the group is emitted even when every sub node is empty, then
		// holding only index AVPs; with count zero the list is created lazily, so nothing is
		// emitted.
		if (m_count > 0) {
			list = createNewAvpList();
		}

		subNodeLoop:
		for (int i = 0; i < m_subNodes.length; ++i) {
			Avp avp;

			// Each sub node is drained until it returns null, so repeated children all land in
			// this one group.
			while ((avp = m_subNodes[i].getAvp()) != null) {
				if (list == null) {
					list = createNewAvpList();
				}

				list.addLast(avp);
				if (this.m_isMappingGroup)
				{
					// A mapping group takes a single sub AVP per call
					break subNodeLoop;
				}
			}
		}

		m_isGetAvpExecuted = true;
		if (list == null) {
			return null;
		}
		else {
			// Vendor id 0 selects the constructor without a vendor id.
			final Avp groupedAvp = 0 == getVendorId() ? new Grouped(getAvpCode()) : new Grouped(getAvpCode(), getVendorId());
			groupedAvp.setMBit(isMFlagSet());
			groupedAvp.setData(list);
			return groupedAvp;
		}
	}

	/** Assign Avp content to model structure.
	 */
	@Override
	void setAvp(final Avp avp) throws ModelException {
		// A non-mapping group accepts one received instance per message.
		if (m_isSetAvpExecuted && m_isMappingGroup == false) {
			throw new ParseExceptionWithFailedAvp(avp, 5009, "Multiple Set of Grouped AVP " + new AvpId(avp) + " (" + getKey() + ')');
		}

		try {
			final List<Avp> avpList = (List<Avp>)(List)avp.getDataAsGroup();

			for (Avp subAvp : avpList) {
				final AvpId avpId = new AvpId(subAvp);
				// An unmatched AvpId falls back to the <AVP_Any> node, the map's default, and
				// gives null only when no such node is configured.
				final ModelNode subNode = m_subNodeMap.get(avpId);

				if (subNode != null) {
					subNode.setAvp(subAvp);
				}
				else  {
					// Undefined sub AVP: rejected only when M-flagged, not ignored
					// by configuration and not one of the index AVPs
					if (!m_ignoreMFlag && subAvp.getMBit()
						&& (m_indexAvpSet == null || !m_indexAvpSet.contains(avpId))) {
						// Example: an M-flagged sub AVP with no node, ignoreMFlag false and not an
						// index AVP ends parsing here; the same AVP without the M flag is skipped.
						throw new ParseExceptionWithFailedAvp(subAvp, 5001,
							"Received sub AVP with M-flag set, but the AVP is not defined " +
							"in the configuration file [" + avpId + ']');
					}
				}
			}
		}
		catch (AvpDataException e) {
			// The payload could not be split into sub AVPs, so the outer AVP is reported as the
			// failed one.
			final AvpId avpId = new AvpId(avp);

			throw new ParseExceptionWithFailedAvp(avp, 5014,
				avpId.toString() + ": Failed to get sub AVPs from Grouped AVP: " + e.getMessage(), e);
		}

		// Reached only when every sub AVP was handled, so a failed parse leaves the guard and
		// count unchanged.
		m_isSetAvpExecuted = true;
		++m_count;
	}

	@Override
	public void prefixKey(final String prefix) {
		// Only sub node keys get the prefix; this node's own key is not changed here.
		for (int i = 0; m_subNodes != null && i < m_subNodes.length; ++i) {
			m_subNodes[i].prefixKey(prefix);
		}
	}

	@Override
	void fillMapEntryArray(MapEntryArray arr) throws ModelException {
		// Entries come only from the sub nodes; the group adds none of its own.
		for (int i = 0; m_subNodes != null && i < m_subNodes.length; ++i) {
			m_subNodes[i].fillMapEntryArray(arr);
		}
	}

	public Map<AvpId, ModelNode> getSubNodeMap() { return m_subNodeMap; }

	@Override
	public int getCount() {
		return m_count;
	}

	@Override
	public void setCount(final int count) throws ModelException {
		// Allowed range is 0..1 for ordinary groups and any non-negative value for mapping groups;
		// e.g. setCount(2) throws unless m_isMappingGroup is set.
		if (count < 0) {
			throw new ParseException("Illegal counter value [" + count + ']');
		}

		if (count > 1 && m_isMappingGroup == false) {
			throw new ParseException("Counter [" + count + "] indicates more than 1 instance");
		}

		m_count = count;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Only the number of index AVPs is printed, not their contents.
		final String indexStr = m_indexAvps != null
			? (" indexAvpCount=" + m_indexAvps.length) : "";

		buf.append("<Grouped id=").append(getId())
			.append(" key=").append(getKey())
			.append(" count=").append(m_count)
			.append(" ignoreMFlag=").append(m_ignoreMFlag)
			.append(" groupMapping=").append(m_isMappingGroup)
			.append(indexStr)
			.append(">\n");

		for (int i = 0; m_subNodes != null && i < m_subNodes.length; ++i) {
			buf.append(ModelNode.indent(m_subNodes[i].toString()));
		}

		buf.append("</Grouped>");

		return buf.toString();
	}
}
