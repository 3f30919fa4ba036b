/*
 * Decides whether a Diameter message matches this parser. It tests event-map conditions against a
 * header map first, then AVP conditions against the message's AVPs. In front-end mode it also
 * records occurrence rules for selected AVP codes. The constructor fills the occurrence map and
 * set once, from nodes held by the MessageParser base. isConditionTrue then runs per message and
 * shares a caller-owned map of already extracted AVP values, so later checks can skip the linear
 * search. In front-end mode the matching condition is stored with setAvpCondition and read back
 * with getAvpCondition.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

class AvpParser
extends MessageParser
{
    /**
     * Never null after construction: a null argument is replaced by a shared empty array, so the
     * loops in isConditionTrue and toString need no null check.
     */
    private final AvpCondition[] m_avpConditions;
    private final EventMapCondition[] m_eventMapConditions;
    
    /**
     * Shared by all instances, since a zero-length array has no content that could change.
     */
    private static final AvpCondition[] EMPTY_AVPCONDITION_ARRAY = new AvpCondition[] { };
    private static final EventMapCondition[] EMPTY_EVENTMAPCONDITION_ARRAY = new EventMapCondition[] { };
    
    /**
     * Occurrence value per AVP code, keyed by the code as a decimal string, e.g. code 264 becomes
     * "264"; a later node with the same code overwrites the earlier value.
     */
    private Map<String, String> m_occurrenceMap = new HashMap<String, String>();
    /**
     * Last condition that matched in front-end mode; keeps its previous value when isConditionTrue
     * returns false or runs outside front-end mode.
     */
    private AvpCondition avpCondition;
    /**
     * AVP codes whose occurrence value is exactly "1" or "1+"; codes with any other value, such as
     * "0+", appear only in the occurrence map.
     */
    private Set<Integer> m_occurrenceSet = new HashSet<Integer>();
    private boolean m_isFrontEnd = false;

    public AvpParser(
        final String name,
        final ModelNode[] modelNodes,
        final AvpCondition[] avpConditions,
        final boolean isNumericParsingShort,
        final Set<AvpId> blackListedAvpIds,
        final Logger logger,
        final boolean isFrontEnd)
    throws ModelException
    {
        // Passes null event-map conditions, so only AVP conditions are tested.
        this(
            name, modelNodes, avpConditions, null, isNumericParsingShort,
            blackListedAvpIds, logger, isFrontEnd);
    }
    
    /**
     * Marker for an AVP found without a value; it is compared with == below, so it is told apart
     * by identity rather than by its text.
     */
    private static final String NULLSTRING = "null";

    
    public AvpParser(
        final String name,
        final ModelNode[] modelNodes,
        final AvpCondition[] avpConditions,
        final EventMapCondition[] eventMapConditions,
        final boolean isNumericParsingShort,
        final Set<AvpId> blackListedAvpIds,
        final Logger logger,
        final boolean isFrontEnd)
    throws ModelException
    {
        super(
            name,
            modelNodes,
            isNumericParsingShort,
            blackListedAvpIds,
            logger,
            isFrontEnd);
        m_avpConditions = (avpConditions != null) ? avpConditions : EMPTY_AVPCONDITION_ARRAY;
        m_eventMapConditions = (eventMapConditions != null) ? eventMapConditions : EMPTY_EVENTMAPCONDITION_ARRAY;
        m_isFrontEnd = isFrontEnd;
        // In front-end mode blackListedAvpIds must be non-null, because contains is called on it.
        if(isFrontEnd)
        {
            for(int i=0;i<m_mapEntryArray.getSize();i++)
            {
                ModelNode modelNode = (ModelNode)m_mapEntryArray.getMapNode(i);
                // Built with vendor id 0, so only blacklist entries under that vendor id match
                // here.
                AvpId avpId = new AvpId(modelNode.getAvpCode(), 0);
            
                if(blackListedAvpIds.contains(avpId) && modelNode.isOccurrenceSet())
                    addOccurence(modelNode);
            }
        
            // Each top-level node adds its own occurrence rule; a default node without one adds
            // the rule of the node it wraps, if that rule is set.
            for(int i=0;i<m_nodes.length; i++)
            {
                if(m_nodes[i].isOccurrenceSet())
                {
                    addOccurence(m_nodes[i]);
                }
                else if(m_nodes[i] instanceof AvpDefaultNode)
                {
                    ModelNode node = ((AvpDefaultNode)m_nodes[i]).node();
                    if(node != null && node.isOccurrenceSet())
                        addOccurence(node);
                }
            }
        }
    }
    
    /**
     * Called only from the front-end branch of the constructor, so both occurrence collections
     * stay empty otherwise.
     */
    private void addOccurence(ModelNode modelNode)
    {
        String occurrencevalue = modelNode.getOccurrenceValue();
        m_occurrenceMap.put(String.valueOf(modelNode.getAvpCode()), occurrencevalue);
        if("1".equals(occurrencevalue) || "1+".equals(occurrencevalue) )
            m_occurrenceSet.add(modelNode.getAvpCode());
    }
    
    public List<Integer> getOccurrenceList()
    {
        // Returns a fresh copy on each call, in the HashSet's iteration order, so callers can
        // change it without affecting the parser.
        return new LinkedList<Integer>(m_occurrenceSet);
    }
        
    public Map<String, String> getOccurrenceMap()
    {
        // Returns the live map, not a copy; changes made by the caller are seen by this parser.
        return m_occurrenceMap;
    }
        
    /**
     * Returns true only when every event-map condition holds and the AVP conditions pass. The
     * first failure appends one FailedTest, when failedTests is non-null, and returns false at
     * once. In front-end mode the first AVP condition that is found and matches returns true
     * without testing the rest. headerAvpId is read and written as a cache keyed by AVP id.
     */
    public boolean isConditionTrue(
        final List<Avp> diameterMessage,
        final Map<String, Object> headerMap,
        final Map<AvpId, String> headerAvpId,
        final List<FailedTest> failedTests)
    throws ModelException
    {
        // Event map conditions must be checked before Avp conditions
        for(int i = 0; i < m_eventMapConditions.length; i++)
        {
            // A null header map is accepted only when there are no event-map conditions, because
            // this check sits inside the loop.
            if(headerMap == null)
            {
                throw new IllegalParsingArgumentException(
                    "Cannot check condition. EventMap is not passed. [" +
                    m_eventMapConditions[i].getKey() + ']');
            }
            Object obj = headerMap.get(m_eventMapConditions[i].getKey());
            
            if(obj == null)
            {
                if(failedTests != null)
                    failedTests.add(m_eventMapConditions[i].newFailedTest(getName(), null));
                return false;
            }
            
            // Compared by string form, e.g. an Integer 5 in the header map matches a required
            // value "5".
            if(!obj.toString().equals(m_eventMapConditions[i].getRequiredValue()))
            {
                if(failedTests != null)
                    failedTests.add(m_eventMapConditions[i].newFailedTest(getName(), obj.toString()));
                return false;
            }
            
        }
        
        // Here the Avp conditions are checked against the plain diameter message.
        
        for(int i = 0; i < m_avpConditions.length; i++)
        {
            final AvpId avpId = m_avpConditions[i].getAvpId();
            // A value cached by an earlier condition or call avoids rescanning the message.
            String obj = headerAvpId.get(avpId);
            
            if(obj != null)
            {
                // A cached marker means the AVP was seen before without a value, so it fails as a
                // missing value.
                if(obj == NULLSTRING)
                {
                    if(failedTests != null)
                        failedTests.add(m_avpConditions[i].newFailedTest(getName(), null));
                    return false;
                }
                if(!m_avpConditions[i].getRequiredValue().equals(obj))
                {
                    if(failedTests != null)
                        failedTests.add(m_avpConditions[i].newFailedTest(getName(), obj));
                    return false;
                }
                // Example: conditions A then B, with A cached and matching: front-end mode returns
                // true and never checks B; otherwise the loop goes on to B.
                if(m_isFrontEnd)
                {
                    AvpCondition avpCond = (m_avpConditions.length != 0) ? m_avpConditions[i] : null;
                    setAvpCondition(avpCond);
                    return true;// once match is found we can return from the method.
                }
            }
            else
            {
                // Bruteforce search for the avp id
                boolean found = false;
                // Linear scan; only the first AVP with the matching id is tested, because the
                // break below ends the scan after it.
                for(final Avp avp: diameterMessage)
                {
                    final AvpId testedAvpId = new AvpId(avp);
                    if(testedAvpId.equals(avpId))
                    {
                        found = true;
                        
                        String keyValue = null;
                        try
                        {
                            final Object tmp =
                                m_avpConditions[i].getKey().extractValueFromAvp(avp);
                            // A null extracted value is stored as the marker, so the cache can
                            // tell "present without value" from "not yet looked up".
                            keyValue = (tmp != null) ? tmp.toString() : NULLSTRING;
                        }
                        catch(final AvpDataException e)
                        {
                            // An extraction failure aborts matching with an exception carrying the
                            // AVP, instead of returning false.
                            throw new ParseExceptionWithFailedAvp(
                                avp,
                                5014,
                                m_avpConditions[i].getName() + testedAvpId.toString() + ": Condition Key AVP cannot be retrieved",
                                e);
                        }
                        
                        // Populate the Map with new Avp codes and Values as and when found.
                        headerAvpId.put(avpId, keyValue);

                        // The marker is cached before this check, so a later lookup finds the
                        // missing value without extracting it again.
                        if(keyValue == NULLSTRING)
                        {
                            if(failedTests != null)
                                failedTests.add(m_avpConditions[i].newFailedTest(getName(), null));
                            return false;
                        }
                        
                        if(!m_avpConditions[i].getRequiredValue().equals(keyValue))
                        {
                            if(failedTests != null)
                                failedTests.add(m_avpConditions[i].newFailedTest(getName(), keyValue));
                            return false;
                        }
                        
                        if(m_isFrontEnd)
                        {
                            AvpCondition avpCond = (m_avpConditions.length != 0) ? m_avpConditions[i] : null;
                            setAvpCondition(avpCond);
                            return true;// once match is found we can return from the method.
                        }
                        
                        break;
                    }
                }
                // An AVP absent from the message fails the condition and is not cached, so the
                // next call scans again.
                if(!found)
                {
                    if(failedTests != null)
                        failedTests.add(m_avpConditions[i].newFailedTest(getName(), null));
                    return false;
                }
            }
        }
        // Also reached when there are no AVP conditions; then the event-map conditions alone
        // decide.
        return true;
    }
    
    public AvpCondition[] getAvpConditions()
    {
        return m_avpConditions;
    }
    
    public void setAvpCondition(AvpCondition avpCondtion)
    {
        this.avpCondition = avpCondtion;
    }
    
    public AvpCondition getAvpCondition()
    {
        return this.avpCondition;
    }
    
    public String toString()
    {
        final StringBuilder stringBuilder = new StringBuilder();
        
        stringBuilder
            .append("<AvpParser avpConditionsCount=\"")
            .append(m_avpConditions.length)
            .append("\" eventMapConditionCount=\"")
            .append(m_eventMapConditions.length)
            .append("\" ")
            .append(attributesToString())
            .append(">" + '\n');
            
        for(int i = 0; i < m_avpConditions.length; i++)
        {
            stringBuilder.append(ModelNode.indent(m_avpConditions[i].toString()));
        }

        for(int i = 0; i < m_eventMapConditions.length; i++)
        {
            stringBuilder.append(ModelNode.indent(m_eventMapConditions[i].toString()));
        }
        
        stringBuilder
            .append(ModelNode.indent(subElementToString()))
            .append("</AvpParser>");
        
        return stringBuilder.toString();
    }
}
