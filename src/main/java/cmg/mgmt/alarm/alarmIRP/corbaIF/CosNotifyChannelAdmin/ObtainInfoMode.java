package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Whether obtain_offered_types / obtain_subscription_types return the current types now and whether later changes are reported.
 */
public final class ObtainInfoMode
    implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * The constructor is protected, so the four constants below are the only instances created
     * here. equals and hashCode compare only this int.
     */
    private int __value;
    public static final int _ALL_NOW_UPDATES_OFF = 0;
    public static final int _ALL_NOW_UPDATES_ON = 1;
    public static final int _NONE_NOW_UPDATES_OFF = 2;
    public static final int _NONE_NOW_UPDATES_ON = 3;

    public static final ObtainInfoMode ALL_NOW_UPDATES_OFF = new ObtainInfoMode(_ALL_NOW_UPDATES_OFF);
    public static final ObtainInfoMode ALL_NOW_UPDATES_ON = new ObtainInfoMode(_ALL_NOW_UPDATES_ON);
    public static final ObtainInfoMode NONE_NOW_UPDATES_OFF = new ObtainInfoMode(_NONE_NOW_UPDATES_OFF);
    public static final ObtainInfoMode NONE_NOW_UPDATES_ON = new ObtainInfoMode(_NONE_NOW_UPDATES_ON);

    public int value()
    {
        return __value;
    }

    /**
     * Maps an int read from a stream back to the shared constant. Any value outside 0 to 3 throws
     * BAD_PARAM.
     */
    public static ObtainInfoMode from_int(int value)
    {
        switch (value) {
        case _ALL_NOW_UPDATES_OFF:
            return ALL_NOW_UPDATES_OFF;
        case _ALL_NOW_UPDATES_ON:
            return ALL_NOW_UPDATES_ON;
        case _NONE_NOW_UPDATES_OFF:
            return NONE_NOW_UPDATES_OFF;
        case _NONE_NOW_UPDATES_ON:
            return NONE_NOW_UPDATES_ON;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        // Throws BAD_PARAM for a value outside 0 to 3, which only a subclass instance could hold.
        switch (__value) {
        case _ALL_NOW_UPDATES_OFF:
            return "ALL_NOW_UPDATES_OFF";
        case _ALL_NOW_UPDATES_ON:
            return "ALL_NOW_UPDATES_ON";
        case _NONE_NOW_UPDATES_OFF:
            return "NONE_NOW_UPDATES_OFF";
        case _NONE_NOW_UPDATES_ON:
            return "NONE_NOW_UPDATES_ON";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected ObtainInfoMode(int value)
    {
        __value = value;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj instanceof ObtainInfoMode)
            return this.__value == ((ObtainInfoMode) obj).__value;
        return false;
    }

    /**
     * Consistent with equals: instances with the same value hash alike.
     */
    public int hashCode()
    {
        return __value;
    }
}
