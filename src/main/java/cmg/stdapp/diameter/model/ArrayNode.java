package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//------------------------------------------------------------------------
/**
 * Array ([]) node.
 *
 */
//------------------------------------------------------------------------

class ArrayNode extends ModelNode {

    /**
     * Maps each index value found inside a received grouped AVP to the subnode that handles it.
     * All subnodes are expected to share AVP code, vendor ID and M flag, because those getters
     * only ask the first subnode.
     */
    private IndexNode m_indexNode;			// Index node.
    private int m_indexAvpCode;             // Index AVP code.
    private int m_indexVendorId;            // Index vendor ID.
    private Object[] m_indexValues;         // Valid values for the index node.
    private ModelNode[] m_subNodes;			// Node for index values.
    private Map<Object,ModelNode> m_subNodeMap;	// Node for index values.
    private final boolean m_ignoreMFlag;    // M-flag no errors for unhandled AVPs.
    /**
     * m_getIndex only moves forward while getAvp() drains the subnodes in array order; clear() and
     * clone() set it back to 0. m_count counts successful setAvp() calls.
     */
    private int m_getIndex = 0;             // Index to m_subNodes[] used in
    // getAvp().
    private int m_count = 0;                // Number of AVPs read by
    // setAvp().

    //--------------------------------------------------------------------
    /**
     * Construct an ArrayNode with the given parameters.
     *
     * @param indexNode    index node.
     * @param indexValues  index values.
     * @param subNodes     sub nodes for the given index values.
     * @param ignoreMFlag  true to ignore the M flag for unknown index values.
     *
     * @exception ModelException thrown to indicate an error.
     */
    //--------------------------------------------------------------------

    public ArrayNode(IndexNode indexNode, Object[] indexValues,
                     ModelNode[] subNodes, boolean ignoreMFlag)
            throws ModelException {
        // Rejecting an empty array here is what lets the getters below read m_subNodes[0] without
        // a check.
        if (subNodes == null || subNodes.length < 1)
            throw new IllegalStateException("Missing array sub nodes");
        m_indexNode = indexNode;
        m_indexAvpCode = indexNode.getAvpCode();
        m_indexVendorId = indexNode.getVendorId();
        m_indexValues = indexValues;
        m_subNodes = subNodes;
        // buildMap also throws when indexValues and subNodes differ in length, so both arrays are
        // index-aligned from here on.
        m_subNodeMap = buildMap(indexValues, subNodes);
        m_ignoreMFlag = ignoreMFlag;
    }

    //--------------------------------------------------------------------
    /**
     * Structurally clone the object. Depends on public or protected
     * subclasses to override this and invoke it.
     * A new index node and new subnodes are created by copying.
     *
     * @exception CloneNotSupportedException if clone is not supported.
     */
    //--------------------------------------------------------------------

    public Object clone()
            throws CloneNotSupportedException {
        // Quickly clone enough of the struct, so that pointers are copied.

        ArrayNode result = (ArrayNode)super.clone();

        // Each clone gets its own index node and subnodes, so reading into one copy does not
        // change the other.
        result.m_indexNode = (IndexNode)m_indexNode.clone();

        result.m_subNodes = new ModelNode[m_subNodes.length];
        for (int i = 0; i < m_subNodes.length; i++)
            result.m_subNodes[i] = (ModelNode)m_subNodes[i].clone();

        try {
            // The map is rebuilt from the cloned subnodes; reusing the original map would route
            // setAvp() on the clone into the original's subnodes.
            result.m_subNodeMap = buildMap(result.m_indexValues,
                    result.m_subNodes);
        } catch (ModelException me) {
            // CloneNotSupportedException is the only checked exception clone() may declare, so the
            // model error is carried over by its message only.
            throw new CloneNotSupportedException(me.getMessage());
        }

        // Reset the internal counters.
        result.m_getIndex = 0;
        result.m_count = 0;

        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Cleans up any references and structures that might prevent
     * garage collection. After delete has been called, it is an error to
     * use this object (or any of its subnodes) any longer.
     */
    //--------------------------------------------------------------------

    void delete() {
        // Subnodes and the index node are deleted before the references are dropped; the null
        // checks let delete() run a second time without failing.
        if (m_subNodes != null)
            for (int i = 0; i < m_subNodes.length; i++)
                if (m_subNodes[i] != null)
                    m_subNodes[i].delete();
        if (m_indexNode != null)
            m_indexNode.delete();
        m_indexNode = null;
        m_subNodes  = null;
        if (m_subNodeMap != null) {
            m_subNodeMap.clear();
            m_subNodeMap = null;
        }
    }

    //--------------------------------------------------------------------
    /**
     * Create a mapping from the map values to the nodes for
     * the index AVP.
     *
     * @param indexValues  map values for the index avp.
     * @param subNodes     nodes for  handling the given map values.
     * @return             map from index value to node.
     **/
    //--------------------------------------------------------------------

    private static Map<Object,ModelNode> buildMap(Object[] indexValues,
                                                  ModelNode[] subNodes)
            throws ModelException {
        // Value i of indexValues is handled by subNodes[i]; a length mismatch would leave values
        // without a node or nodes without a value.
        if (indexValues.length != subNodes.length) {
            throw new IllegalStateException("Array length mismatch");
        }

        // Create the map.
        // Since no map entries will be removed after creation, it is better to
        // optimize the map for fast get operations by using a small load factor.
        Map<Object,ModelNode> map = new HashMap<Object,ModelNode>(indexValues.length*4, 0.5f);
        // With 3 index values the initial capacity is 12, which HashMap rounds up to 16; at load
        // factor 0.5 it resizes only above 8 entries, so filling never rehashes. A duplicate index
        // value overwrites the earlier entry, so only the last subnode given for it is reached by
        // setAvp().
        for (int i = 0; i < indexValues.length; i++) {
            map.put(indexValues[i], subNodes[i]);
        }

        return map;
    }

    //--------------------------------------------------------------------
    /**
     * Return the AVP code of the first subnode. All subnodes must have the
     * same AVP code.
     *
     * @return the AVP code.
     */
    //--------------------------------------------------------------------

    public int getAvpCode() {
        // Index 0 always exists because the constructor rejects an empty subnode array.
        return m_subNodes[0].getAvpCode();
    }

    //--------------------------------------------------------------------
    /**
     * Return the vendor ID of the first subnode. All subnodes must have the
     * same vendor ID.
     *
     * @return AVP vendor ID.
     */
    //--------------------------------------------------------------------

    public int getVendorId() {
        return m_subNodes[0].getVendorId();
    }

    //--------------------------------------------------------------------
    /**
     * Return the M flag setting of the first subnode. All subnodes must
     * have the same M flag setting.
     *
     * @return true if M flag is set, false otherwize.
     */
    //--------------------------------------------------------------------

    public boolean isMFlagSet() {
        return m_subNodes[0].isMFlagSet();
    }

    //--------------------------------------------------------------------
    /**
     * Return an empty AVP from the first subnode.
     *
     * @return empty AVP, or null if none exists.
     */
    //--------------------------------------------------------------------

    Avp emptyAvp() {
        return m_subNodes[0].emptyAvp();
    }

    //--------------------------------------------------------------------
    /**
     * Get an AVP that is supported by the model.
     *
     * @return AVP object or null.
     */
    //--------------------------------------------------------------------

    Avp getAvp() {
        // Subnodes are drained in array order: subnode 0 is asked until it returns null, then the
        // next one. Once all have returned null, every further call returns null until clear().
        while (m_getIndex < m_subNodes.length) {
            Avp avp = m_subNodes[m_getIndex].getAvp();
            if (avp != null) return avp;
            m_getIndex++;
        }

        return null;
    }

    //--------------------------------------------------------------------
    /**
     * Read the given AVP.
     *
     * @exception ParseException thrown to indicate an error in the attempt
     *     to read the AVP.
     */
    //--------------------------------------------------------------------

    void setAvp(Avp avp)
            throws ModelException {

        // Find the index AVP inside the grouped AVP.
        try {
            Object indexValue = null;
            // Only the first child AVP matching the index code and vendor ID is used; the method
            // returns after handling it, so later index AVPs in the same group are ignored.
            for (Iterator<?> i = avp.getDataAsGroup().iterator(); i.hasNext(); ) {
                Avp ia = (Avp)i.next();
                if (ia.getAvpCode() == m_indexAvpCode &&
                        ia.getVendorId() == m_indexVendorId) {
                    // Extract the index value (key) from the AVP.
                    indexValue = m_indexNode.extractValueFromAvp(ia);

                    // Find the associated node.
                    ModelNode node = m_subNodeMap.get(indexValue);
                    if (node == null) {      // Not found.
                        // An unknown index value is dropped without error when M-flag errors are
                        // ignored or the grouped AVP has the M bit clear; otherwise it is rejected
                        // with result code 5004.
                        if (m_ignoreMFlag || !avp.getMBit()) return;
                        AvpId avpId = new AvpId(avp);
                        throw new ParseExceptionWithFailedAvp(
                                avp, 5004,
                                "Received array AVP with M-flag set, but the index \"" + indexValue +
                                        "\" is not defined in the configuration file for [" + avpId + ']');
                    }
                    // The whole grouped AVP, not only the index AVP, goes to the selected subnode.
                    node.setAvp(avp);
                    m_count++;
                    return; // Success.
                }
            }
        } catch (AvpDataException ade) {
            // Failure to decode the group or the index value is reported as 5014 against the
            // received AVP.
            throw new ParseExceptionWithFailedAvp(
                    avp, 5014, ade);
        }
        // Index value not found.
        // Use m_indexNode.emptyAvp() instead of avp. Usually in multi-node arrays,
        // the index AVP is missing inside the whole grouped AVP.
        throw new ParseExceptionWithFailedAvp(
                m_indexNode.emptyAvp(), 5005,
                "Index AVP not found [" + m_indexNode.getKey() + ']');
    }

    //--------------------------------------------------------------------
    /**
     * Prefix the current key values in this object with a string.
     * Used to prevent key collision when the object is used in a Map.
     *
     * @param prefix the prefix to be added to the key.
     */
    //--------------------------------------------------------------------

    public void prefixKey(String prefix) {
        for (int i = 0; i < m_subNodes.length; i++)
            m_subNodes[i].prefixKey(prefix);
    }

    //--------------------------------------------------------------------
    /**
     * Fill the MapEntryArray with key->(map, value) map entries from the values
     * of this node.
     *
     * @param values the array where new entries are to be added.
     */
    //--------------------------------------------------------------------

    void fillMapEntryArray(MapEntryArray values)
            throws ModelException {
        for (int i = 0; i < m_subNodes.length; i++) {
            m_subNodes[i].fillMapEntryArray(values);
        }
    }

    //--------------------------------------------------------------------
    /**
     * Clear the internal data. Note that map entries (if any in m_subNodes)
     * are not cleared, so it is safe to call this method even when the data
     * is in use. However, "clear" forces the "array" structure of this object
     * to reset itself.
     */
    //--------------------------------------------------------------------

    void clear() {
        // Resetting m_getIndex lets the next getAvp() sequence start again from the first subnode.
        m_count = 0;
        m_getIndex = 0;

        for (int i = 0; i < m_subNodes.length; i++)
            m_subNodes[i].clear();
    }

    //--------------------------------------------------------------------
    /**
     * Return a string description of the object.
     */
    //--------------------------------------------------------------------

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("<Array id=").append(getId());
        sb.append(" getIndex=").append(m_getIndex);
        sb.append(" count=").append(m_count);
        sb.append(">\n");
        
        sb.append(ModelNode.indent(m_indexNode.toString()));

        for (int i = 0; i < m_subNodes.length; i++)
            sb.append(ModelNode.indent(m_subNodes[i].toString()));
        sb.append("</Array>");

        return sb.toString();
    }

}
