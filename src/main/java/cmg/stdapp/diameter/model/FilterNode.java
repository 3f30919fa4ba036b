/*
 * Wraps at most one other ModelNode and forwards AVP code, vendor id, M flag, AVP access, key
 * prefixing, map filling, clearing and deletion to it. Until a node is set, the getters return 0,
 * false or null, the void operations do nothing and setAvp throws, so a filter can be built first
 * and bound later through setNode.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

class FilterNode
    extends ModelNode
{
    private ModelNode m_node;

    public FilterNode(ModelNode node)
    {
        m_node = node;
    }

    public FilterNode(
        String name,
        ModelNode node)
    {
        super(name);
        m_node = node;
    }

    public ModelNode node()
    {
        return m_node;
    }

    protected boolean isNodeSet()
    {
        return m_node != null;
    }

    /**
     * The wrapped node can be bound only once: setting the same instance again does nothing, a
     * different one throws IllegalStateException, and null leaves the filter unbound.
     */
    public void setNode(ModelNode node)
    throws ModelException
    {
        if (m_node != null)
        {
            if (node == m_node)
            {
                return;
            }
            else
            {
                throw new IllegalStateException(
                    "Changing node not allowed {" + node + '}');
            }
        }
        m_node = node;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // The wrapped node is cloned too, so a copy never shares it with the original; an unbound
        // filter clones unbound.
        FilterNode clonedNode = (FilterNode)super.clone();

        if (m_node != null)
        {
            clonedNode.m_node = (ModelNode)m_node.clone();
        }

        return clonedNode;
    }

    @Override
    public int getAvpCode()
    {
        if (m_node == null)
        {
            return 0;
        }
        return m_node.getAvpCode();
    }

    @Override
    public int getVendorId()
    {
        if (m_node == null)
        {
            return 0;
        }
        return m_node.getVendorId();
    }

    @Override
    public boolean isMFlagSet()
    {
        if (m_node == null)
        {
            return false;
        }
        return m_node.isMFlagSet();
    }

    @Override
    Avp emptyAvp()
    {
        if (m_node == null)
        {
            return null;
        }
        return m_node.emptyAvp();
    }

    @Override
    Avp getAvp()
    {
        if (m_node == null)
        {
            return null;
        }
        return m_node.getAvp();
    }

    @Override
    void setAvp(Avp avp)
    throws ModelException
    {
        if (m_node == null)
        {
            throw new IllegalStateException("Node is null");
        }
        m_node.setAvp(avp);
    }

    @Override
    public void prefixKey(String prefix)
    {
        // The prefix goes on this node's own key and then on the wrapped node's, so both carry it.
        super.prefixKey(prefix);

        if (m_node != null)
        {
            m_node.prefixKey(prefix);
        }
    }

    @Override
    void fillMapEntryArray(MapEntryArray messageData)
    throws ModelException
    {
        if (m_node != null)
        {
            m_node.fillMapEntryArray(messageData);
        }
    }

    @Override
    void clear()
    {
        if (m_node != null)
        {
            m_node.clear();
        }

    }

    @Override
    void delete()
    {
        if (m_node != null)
        {
            m_node.delete();
        }
    }
}
