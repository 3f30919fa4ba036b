package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

/**
 * Class for AVP nodes for which no map entry has been defined, and therefore will not be processed by the Model
 * functionality. This is useful because for unmapped AVPs there is no MapEntry created.
 * 
 */
class NoMappingNode extends FilterNode {

	/**
	 * Constructor.
	 * 
	 * @param node model node.
	 */
	public NoMappingNode(final ModelNode node) {
		super(node);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param key mapping key.
	 * @param node model node.
	 */
	public NoMappingNode(final String key, final ModelNode node) {
		super(key, node);
	}

	/**
	 * Returning null ends MessageParser.getAvps's loop for this node at once, so these AVPs are
	 * never sent.
	 */
	@Override
	public Avp getAvp() {
		// return null, as we do not want to send AVPs, that do not have any
		// mapping
		return null;
	}

	@Override
	public void setAvp(final Avp data) throws ModelException {
		// do nothing, as we do not want to send AVPs, that do not have any
		// mapping
	}

	/**
	 * No map entries are added, so a node like this never shows up in the event map.
	 */
	@Override
	void fillMapEntryArray(final MapEntryArray mapEntryArray) throws ModelException {
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<NoMapping id=").append(getId()).append(">\n");

		if (isNodeSet()) {
			sb.append(indent(node().toString()));
		}

		sb.append("</NoMapping>");
		return sb.toString();
	}
}
