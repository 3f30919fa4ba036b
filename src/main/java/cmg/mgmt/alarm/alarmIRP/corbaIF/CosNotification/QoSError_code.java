package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Why a QoS or admin property was refused. The ordinal travels on the wire, so the order must match the IDL declaration.
 */
public final class QoSError_code
    implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * Holds the wire value, from 0 to 6, which equals the matching _ constant.
     */
    private int __value;
    public static final int _UNSUPPORTED_PROPERTY = 0;
    public static final int _UNAVAILABLE_PROPERTY = 1;
    public static final int _UNSUPPORTED_VALUE = 2;
    public static final int _UNAVAILABLE_VALUE = 3;
    public static final int _BAD_PROPERTY = 4;
    public static final int _BAD_TYPE = 5;
    public static final int _BAD_VALUE = 6;

    /**
     * One shared instance per code. from_int returns these instances rather than new ones.
     */
    public static final QoSError_code UNSUPPORTED_PROPERTY = new QoSError_code(_UNSUPPORTED_PROPERTY);
    public static final QoSError_code UNAVAILABLE_PROPERTY = new QoSError_code(_UNAVAILABLE_PROPERTY);
    public static final QoSError_code UNSUPPORTED_VALUE = new QoSError_code(_UNSUPPORTED_VALUE);
    public static final QoSError_code UNAVAILABLE_VALUE = new QoSError_code(_UNAVAILABLE_VALUE);
    public static final QoSError_code BAD_PROPERTY = new QoSError_code(_BAD_PROPERTY);
    public static final QoSError_code BAD_TYPE = new QoSError_code(_BAD_TYPE);
    public static final QoSError_code BAD_VALUE = new QoSError_code(_BAD_VALUE);

    public int value()
    {
        return __value;
    }

    /**
     * Maps a wire value back to its shared instance. Any value outside 0 to 6 throws BAD_PARAM, so
     * an unknown code fails the read.
     */
    public static QoSError_code from_int(int value)
    {
        switch (value) {
        case _UNSUPPORTED_PROPERTY:
            return UNSUPPORTED_PROPERTY;
        case _UNAVAILABLE_PROPERTY:
            return UNAVAILABLE_PROPERTY;
        case _UNSUPPORTED_VALUE:
            return UNSUPPORTED_VALUE;
        case _UNAVAILABLE_VALUE:
            return UNAVAILABLE_VALUE;
        case _BAD_PROPERTY:
            return BAD_PROPERTY;
        case _BAD_TYPE:
            return BAD_TYPE;
        case _BAD_VALUE:
            return BAD_VALUE;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Throws BAD_PARAM for a value outside 0 to 6. Such a value can only come from the protected
     * constructor.
     */
    public String toString()
    {
        switch (__value) {
        case _UNSUPPORTED_PROPERTY:
            return "UNSUPPORTED_PROPERTY";
        case _UNAVAILABLE_PROPERTY:
            return "UNAVAILABLE_PROPERTY";
        case _UNSUPPORTED_VALUE:
            return "UNSUPPORTED_VALUE";
        case _UNAVAILABLE_VALUE:
            return "UNAVAILABLE_VALUE";
        case _BAD_PROPERTY:
            return "BAD_PROPERTY";
        case _BAD_TYPE:
            return "BAD_TYPE";
        case _BAD_VALUE:
            return "BAD_VALUE";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Protected, so that callers use the shared constants. equals compares the int value, so
     * another instance with the same value still equals the constant.
     */
    protected QoSError_code(int value)
    {
        __value = value;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj instanceof QoSError_code)
            return this.__value == ((QoSError_code) obj).__value;
        return false;
    }

    /**
     * Consistent with equals, because equal codes have equal int values.
     */
    public int hashCode()
    {
        return __value;
    }
}
