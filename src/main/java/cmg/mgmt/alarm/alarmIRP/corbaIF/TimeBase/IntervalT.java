package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

/**
 * A time interval between two TimeT values.
 */
public final class IntervalT implements org.omg.CORBA.portable.IDLEntity
{
    public long lower_bound;
    public long upper_bound;

    public IntervalT()
    {
    }

    /**
     * The bounds are stored as given, so a lower_bound above upper_bound is accepted here and
     * nowhere checked.
     */
    public IntervalT(long lower_bound, long upper_bound)
    {
        this.lower_bound = lower_bound;
        this.upper_bound = upper_bound;
    }

    public String toString()
    {
        StringBuffer __str = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT {\n");
        __str.append("lower_bound=").append(lower_bound);
        __str.append(",\nupper_bound=").append(upper_bound);
        __str.append("\n}");
        return __str.toString();
    }

    /**
     * Two intervals are equal only when both bounds match exactly; the order of the bounds is not
     * normalised first.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof IntervalT))
            return false;
        IntervalT that = (IntervalT) o;
        return this.lower_bound == that.lower_bound &&
            this.upper_bound == that.upper_bound;
    }
}
