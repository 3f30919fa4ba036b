package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

/**
 * A time in 100 ns units since 15 October 1582 (time), its inaccuracy (inacclo, inacchi) and the time zone displacement in minutes (tdf).
 */
public final class UtcT implements org.omg.CORBA.portable.IDLEntity
{
    public long time;
    public int inacclo;
    public short inacchi;
    /**
     * In minutes, so a zone one hour east of UTC would hold 60; being a short, no range is
     * enforced here.
     */
    public short tdf;

    public UtcT()
    {
    }

    /**
     * All four values are stored unchecked, including a negative time or inaccuracy.
     */
    public UtcT(long time, int inacclo, short inacchi, short tdf)
    {
        this.time = time;
        this.inacclo = inacclo;
        this.inacchi = inacchi;
        this.tdf = tdf;
    }

    public String toString()
    {
        StringBuffer __str = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT {\n");
        __str.append("time=").append(time);
        __str.append(",\ninacclo=").append(inacclo);
        __str.append(",\ninacchi=").append(inacchi);
        __str.append(",\ntdf=").append(tdf);
        __str.append("\n}");
        return __str.toString();
    }

    /**
     * Every field takes part, so the same instant with a different tdf or inaccuracy is not equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof UtcT))
            return false;
        UtcT that = (UtcT) o;
        return this.time == that.time &&
            this.inacclo == that.inacclo &&
            this.inacchi == that.inacchi &&
            this.tdf == that.tdf;
    }
}
