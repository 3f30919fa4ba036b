package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

/**
 * Outcome of an IRP operation on a list of items: all, none or some of them done.
 */
public final class Signal
    implements org.omg.CORBA.portable.IDLEntity
{

    private int __value;
    /**
     * These wire values are what from_int accepts: 0, 1 and 2.
     */
    public static final int _OK = 0;
    public static final int _Failure = 1;
    public static final int _PartialFailure = 2;

    public static final Signal OK = new Signal(_OK);
    public static final Signal Failure = new Signal(_Failure);
    public static final Signal PartialFailure = new Signal(_PartialFailure);

    public int value()
    {
        return __value;
    }

    /**
     * Maps a wire value to its shared constant. Anything outside 0 to 2 throws BAD_PARAM; for
     * example, from_int(3) throws.
     */
    public static Signal from_int(int value)
    {
        switch (value) {
        case _OK:
            return OK;
        case _Failure:
            return Failure;
        case _PartialFailure:
            return PartialFailure;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Throws BAD_PARAM for a value outside 0 to 2, which only a subclass built through the
     * protected constructor can hold.
     */
    public String toString()
    {
        switch (__value) {
        case _OK:
            return "OK";
        case _Failure:
            return "Failure";
        case _PartialFailure:
            return "PartialFailure";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected Signal(int value)
    {
        __value = value;
    }

    /**
     * Compares by value, so a subclass instance equals the constant with the same value.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj instanceof Signal)
            return this.__value == ((Signal) obj).__value;
        return false;
    }

    /**
     * Returning the value keeps hashCode consistent with equals.
     */
    public int hashCode()
    {
        return __value;
    }
}
