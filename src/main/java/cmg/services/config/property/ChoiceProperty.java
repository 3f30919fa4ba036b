package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.util.propertyvalidation.Validator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Property where the user can choose one or more values from a list of known values.
 */
public class ChoiceProperty extends Property
{
	private static final long serialVersionUID = 2825625939671655029L;
    /** values that can be chosen from */
    private final List<String> knownValues;
    /** whether this is a multi choice property or not */
    private final boolean isMulti;
	public static final String CHOICE_SEPARATOR = ",";

    public ChoiceProperty(Profile context, String value, String choices, boolean multi, Validator... validators)
    {
        // Starts with an empty list, because knownValues is not yet set when the superclass runs.
        super(CHOICE, Collections.<String>emptyList(), context);
        knownValues = createListOfKnownValues(choices);
        isMulti = multi;
        // Must follow the knownValues assignment, since setValue filters against that list.
        setChoiceValue(value);
        addValidators(validators);
    }

    /**
     * creates a list with known values from a string
     * 
     * @param choices
     *            the string which contains the list.
     * @return a list of known strings / values to be chosen from.
     */
	private List<String> createListOfKnownValues(String choices)
	{
		Vector<String> localKnownValues = new Vector<String>();
		// A null choices string gives an empty list, so every value is later discarded.
		if (null != choices)
		{
			parseValueStringToList(choices, localKnownValues);
		}
		return localKnownValues;
	}

    /** get the value */
    public String[] getValue()
    {
        return ((List<String>) _value).toArray(new String[0]);
    }

    public String[] getChoiceValues()
    {
        return knownValues.toArray(new String[0]);
    }

    public String[] getChoiceValue()
    {
        return getValue();
    }

    /** set the value */
    public void setValue(String choice)
    {
        List<String> newChoices = new Vector<String>();
        if (null != choice)
        {
            // "*" selects every known value, even for a single-choice property, which check() then
            // rejects if there is more than one known value.
            if (choice.equals("*"))
                newChoices.addAll(knownValues);
            else
                parseValueStringToList(choice, newChoices);
        }
        // Unknown entries are silently dropped rather than reported.
        _value = cleanFromIllegalValues(newChoices);
    }

	private void parseValueStringToList(String choice, List<String> newChoices)
	{
		// "a, b" gives ["a", "b"] after trimming; an empty string gives [""], which is then
		// removed unless "" is a known value.
		String[] values = choice.split(CHOICE_SEPARATOR);
		for (String value : values)
		{
			newChoices.add(value.trim());
		}
	}

    /**
     * cleans the proposed new values from illegal values
     * 
     * @param proposedNewChoices
     *            the list of values that might contain illegal values
     * @return the list of proposed values cleaned from illegal values.
     */
	private List<String> cleanFromIllegalValues(List<String> proposedNewChoices)
	{
		for (Iterator iterator = proposedNewChoices.iterator(); iterator.hasNext();)
		{
			String value = (String) iterator.next();
			if (!knownValues.contains(value))
			{
				iterator.remove();
			}
		}
		return proposedNewChoices;
	}

    /** set the value */
    public void setChoiceValue(String choice)
    {
        setValue(choice);
    }

    /** overriden */
    public boolean isMultiChoice()
    {
        return isMulti;
    }

    protected String getValueAsString(Object value)
	{
		String string = getString((List<String>) value);
		if (isMulti)
		{
			// When a multi-choice selection equals all known values in the same order, it is
			// stored as "*".
			if (string.equals(getString(knownValues)))
			{
				return "*";
			}
		}
		return string;
	}

	private String getString(List<String> list)
	{
		if (null == list)
		{
			return "";
		}

		StringBuilder s = new StringBuilder();
		for (String aName : list)
		{
			appendValue(s, aName);
		}
		return s.toString();
	}

	private void appendValue(StringBuilder s, String value)
	{
		if (s.length() > 0)
		{
			// Entries are joined with ", ", which setValue splits on "," and trims back.
			s.append(", ");
		}
		s.append(value);
	}

    /** this one overrrides the one in property */
    public void setValueAsString(String value)
    {
        setValue(value);
    }

    public void check() throws SetPropertyValueException
    {
        if (!knownValues.containsAll((List) _value))
            throw new SetPropertyValueException("Illegal values in choice property " + getLongName());
        // A single-choice property may hold zero values or one value.
        if (!isMulti && ((List) _value).size() > 1)
            throw new SetPropertyValueException("More than one value in single choice property " + getLongName());
    }
}
