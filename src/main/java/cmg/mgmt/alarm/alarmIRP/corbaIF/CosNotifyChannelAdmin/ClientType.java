/*
 * Models an IDL enumeration of three values as a class that wraps an int. Each value has one
 * shared instance plus a matching int constant that can be used in switch statements. from_int
 * maps a wire integer back to the shared instance, and toString gives the value's name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ClientType
    implements org.omg.CORBA.portable.IDLEntity
{

    private int __value;
    public static final int _ANY_EVENT = 0;
    public static final int _STRUCTURED_EVENT = 1;
    public static final int _SEQUENCE_EVENT = 2;

    public static final ClientType ANY_EVENT   = new ClientType( 0 );
    public static final ClientType STRUCTURED_EVENT   = new ClientType( 1 );
    public static final ClientType SEQUENCE_EVENT   = new ClientType( 2 );

    public int value ()
    {
        return __value;
    }

    /**
     * Example: from_int(1) returns the STRUCTURED_EVENT instance itself, so its result can be
     * compared with ==. Any input outside 0 to 2, such as 3, throws BAD_PARAM.
     */
    public static ClientType from_int( int value )
    {
        switch ( value ) {
        case 0:
            return ANY_EVENT;
        case 1:
            return STRUCTURED_EVENT;
        case 2:
            return SEQUENCE_EVENT;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString()
    {
        switch ( __value ) {
        case 0:
            return "ANY_EVENT";
        case 1:
            return "STRUCTURED_EVENT";
        case 2:
            return "SEQUENCE_EVENT";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * The class is final, so this protected constructor is reachable only from the same package.
     * An instance built with a value outside 0 to 2 throws BAD_PARAM from toString.
     */
    protected ClientType( int value )
    {
        __value = value;
    }

  public boolean equals(Object obj) {
      if (this == obj)
            return true;

      if (obj == null)
            return false;
 
      if (obj instanceof ClientType) {
         // Equality depends only on the wrapped int, so an instance built directly with 1 equals
         // STRUCTURED_EVENT.
         return (this.__value == ((ClientType)obj).__value);
      } else {
         return false;
       }
   }
 
}
