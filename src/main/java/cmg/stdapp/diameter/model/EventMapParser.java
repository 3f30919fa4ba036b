package cmg.stdapp.diameter.model;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Class parsing DiameterModelEvents (that contain GroupedAvpMapEvents) into
 * regular MapEvents (using JAVA Objects instead of GroupedAvpMapEvents and Avps)
 * with the aid of the DiameterData structures stored as MessageDataEntry.
 *
 * <p>See also {@link ModelNode.ModelNodeParser}
 */
class EventMapParser
    extends MessageParser
{
    private static final EventMapCondition[] EMPTY_EVENTMAPCONDITION_ARRAY =
        new EventMapCondition[0];

    private final EventMapCondition[] m_conditions;

    /**
     * Creates a new EventMapParser.
     *
     * @param messageName
     *          The name of messages this parser handles
     * @param subElements
     *          The parser/data elements to use for decoding a GroupedAvpMapEvent
     * @param conditions
     *          If not null, the conditions to test, see {@link #isConditionTrue}
     * @param appEventLogger
     *          The logger in which to log major events
     * @param debugAttributeFlag
     *          Whether to log debug-level events for this object only
     * @throws ModelException - subElement has errors
     */
    public EventMapParser(
        String messageName,
        ModelNode[] subElements,
        EventMapCondition[] conditions,
        Logger appEventLogger,
        boolean debugAttributeFlag)
    throws ModelException
    {
        super(messageName, subElements, appEventLogger, debugAttributeFlag);
        // A null conditions argument becomes a shared empty array, so isConditionTrue returns true
        // and toString prints a count of 0.
        m_conditions = conditions != null
                       ? conditions
                       : EMPTY_EVENTMAPCONDITION_ARRAY;
    }

    /**
     * Evaluates this parser's conditions.
     *
     * <p>Conditions are checked in the order they appear in the DiameterModelEvent
     * mapping XML-file.
     * The responsibility of verifying the integrity of the xml-file (that
     * all conditions needed are present and that any keys have corresponding
     * mapped values) lies with the user writing these files.
     * If a condition contains a key that is not mapped in, the
     * evaluation of this condition fails (returns false).
     *
     * @param messageData
     *          The message data mapped in earlier in a propertly created
     *          MessageDataEntry
     * @param failedTests
     *          If not null and the condition tests fail, every failed
     *          test appended to this list
     * @return
     *          True if all conditions are true, else false
     */
    public boolean isConditionTrue(Map<String, Object> messageData,
                                   List<FailedTest> failedTests)
    {
        // Evaluation stops at the first failing condition, so failedTests gets at most one entry
        // per call.
        for (int i = 0; i < m_conditions.length; i++)
        {
            // The map is not checked for null, so a null messageData throws here unless there are
            // no conditions.
            Object o = messageData.get(m_conditions[i].getKey());

            // A key that is absent or mapped to null fails and is reported with a null value,
            // which prints as NULL.
            if (o == null)
            {
                if (failedTests != null)
                {
                    failedTests.add(m_conditions[i]
                                    .newFailedTest(getName(), null));
                }
                return false;
            }

            // Comparison is on the string form, so an Integer 3 matches the required value "3" but
            // a Float 3.0 does not.
            if (!o.toString().equals(m_conditions[i].getRequiredValue()))
            {
                if (failedTests != null)
                {
                    failedTests.add(m_conditions[i]
                        .newFailedTest(getName(), o.toString()));
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the internal array itself, so changes made by a caller affect later evaluations.
     */
    public EventMapCondition[] getEventMapConditions()
    {
        return m_conditions;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("<EventMapParser eventMapConditionCount=\"").
           append(m_conditions.length).append("\"");
        sb.append(attributesToString());
        sb.append(">\n");
        for (int i = 0; i < m_conditions.length; i++)
        {
            sb.append(ModelNode.indent(m_conditions[i].toString()));
        }
        sb.append(ModelNode.indent(subElementToString()));
        sb.append("</EventMapParser>");
        return sb.toString();
    }
}
