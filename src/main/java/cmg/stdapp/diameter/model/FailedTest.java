/*
 * Records one failed condition check and renders it as text: subclasses write the leading label
 * and supply the required value, and toString appends the value seen, so model M, key command,
 * seen CCR and required ASR give M: command "CCR" != "ASR".
 */
package cmg.stdapp.diameter.model;

abstract class FailedTest
{
    protected String myModelName;
    protected String myValue;

    public FailedTest(String modelName, String value)
    {
        myModelName = modelName;
        myValue = value;
    }

    public String getModelName()
    {
        return myModelName;
    }

    public void setModelName(String modelName)
    {
        myModelName = modelName;
    }

    public String getValue()
    {
        return myValue;
    }

    public void setValue(String value)
    {
        myValue = value;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        appendToBuffer(sb);

        // Null means the key was absent from the message data, so it prints as NULL, unquoted.
        if (myValue != null)
        {
            sb.append(" \"").append(myValue).append('\"');
        }
        else
        {
            sb.append(" NULL");
        }

        sb.append(" != \"").append(getRequiredValue()).append('\"');

        return sb.toString();
    }

    protected abstract void appendToBuffer(StringBuilder sb);

    public abstract String getRequiredValue();
}
