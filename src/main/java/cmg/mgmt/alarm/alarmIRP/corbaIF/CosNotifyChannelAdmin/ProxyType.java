package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * The kind of a proxy: push or pull, and the event form it carries.
 */
public final class ProxyType
    implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * Holds one of the eight codes below. The class is final and its constructor protected, so
     * only code in this package can create instances beyond the shared constants.
     */
    private int __value;
    public static final int _PUSH_ANY = 0;
    public static final int _PULL_ANY = 1;
    public static final int _PUSH_STRUCTURED = 2;
    public static final int _PULL_STRUCTURED = 3;
    public static final int _PUSH_SEQUENCE = 4;
    public static final int _PULL_SEQUENCE = 5;
    public static final int _PUSH_TYPED = 6;
    public static final int _PULL_TYPED = 7;

    public static final ProxyType PUSH_ANY = new ProxyType(_PUSH_ANY);
    public static final ProxyType PULL_ANY = new ProxyType(_PULL_ANY);
    public static final ProxyType PUSH_STRUCTURED = new ProxyType(_PUSH_STRUCTURED);
    public static final ProxyType PULL_STRUCTURED = new ProxyType(_PULL_STRUCTURED);
    public static final ProxyType PUSH_SEQUENCE = new ProxyType(_PUSH_SEQUENCE);
    public static final ProxyType PULL_SEQUENCE = new ProxyType(_PULL_SEQUENCE);
    public static final ProxyType PUSH_TYPED = new ProxyType(_PUSH_TYPED);
    public static final ProxyType PULL_TYPED = new ProxyType(_PULL_TYPED);

    public int value()
    {
        return __value;
    }

    /**
     * Maps a wire code back to its shared constant. Any code outside 0 to 7 throws BAD_PARAM.
     */
    public static ProxyType from_int(int value)
    {
        switch (value) {
        case _PUSH_ANY:
            return PUSH_ANY;
        case _PULL_ANY:
            return PULL_ANY;
        case _PUSH_STRUCTURED:
            return PUSH_STRUCTURED;
        case _PULL_STRUCTURED:
            return PULL_STRUCTURED;
        case _PUSH_SEQUENCE:
            return PUSH_SEQUENCE;
        case _PULL_SEQUENCE:
            return PULL_SEQUENCE;
        case _PUSH_TYPED:
            return PUSH_TYPED;
        case _PULL_TYPED:
            return PULL_TYPED;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Returns the IDL member name. An instance holding an unknown code throws BAD_PARAM instead of
     * returning text.
     */
    public String toString()
    {
        switch (__value) {
        case _PUSH_ANY:
            return "PUSH_ANY";
        case _PULL_ANY:
            return "PULL_ANY";
        case _PUSH_STRUCTURED:
            return "PUSH_STRUCTURED";
        case _PULL_STRUCTURED:
            return "PULL_STRUCTURED";
        case _PUSH_SEQUENCE:
            return "PUSH_SEQUENCE";
        case _PULL_SEQUENCE:
            return "PULL_SEQUENCE";
        case _PUSH_TYPED:
            return "PUSH_TYPED";
        case _PULL_TYPED:
            return "PULL_TYPED";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected ProxyType(int value)
    {
        __value = value;
    }

    /**
     * Compares by code, so any instance with the same code equals the shared constant.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj instanceof ProxyType)
            return this.__value == ((ProxyType) obj).__value;
        return false;
    }

    /**
     * The hash is the code itself, which keeps it consistent with equals.
     */
    public int hashCode()
    {
        return __value;
    }
}
