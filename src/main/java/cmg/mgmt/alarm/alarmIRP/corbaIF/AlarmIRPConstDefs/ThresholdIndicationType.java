package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

/**
 * Direction in which a threshold was crossed.
 */
public final class ThresholdIndicationType
    implements org.omg.CORBA.portable.IDLEntity
{

    private int __value;
    public static final int _Up = 0;
    public static final int _Down = 1;

    public static final ThresholdIndicationType Up = new ThresholdIndicationType(_Up);
    public static final ThresholdIndicationType Down = new ThresholdIndicationType(_Down);

    public int value()
    {
        return __value;
    }

    /**
     * Known values map to the shared Up and Down instances; any other int throws BAD_PARAM, so an
     * unknown wire value fails when read.
     */
    public static ThresholdIndicationType from_int(int value)
    {
        switch (value) {
        case _Up:
            return Up;
        case _Down:
            return Down;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        switch (__value) {
        case _Up:
            return "Up";
        case _Down:
            return "Down";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected ThresholdIndicationType(int value)
    {
        __value = value;
    }

    /**
     * Compares by value, since the protected constructor allows instances other than Up and Down;
     * hashCode matches equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj instanceof ThresholdIndicationType)
            return this.__value == ((ThresholdIndicationType) obj).__value;
        return false;
    }

    public int hashCode()
    {
        return __value;
    }
}
