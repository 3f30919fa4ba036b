/*
 * Converts generic CORBA object references into MappingFilter references and moves them through
 * streams and Any values. Every path ends in the private narrow. A reference that already
 * implements MappingFilter is returned as is, and any other reference has its delegate copied into
 * a new _MappingFilterStub. The bind overloads ask the com.inprise.vbroker ORB to locate a server
 * and narrow the result without a type check, and read does the same for references taken off a
 * stream. The interface TypeCode is built once, under a lock on TypeCode.class.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class MappingFilterHelper { 
	public static MappingFilter narrow (org.omg.CORBA.Object object)
	{
    return narrow (object,false) ;
  }

public static MappingFilter unchecked_narrow (org.omg.CORBA.Object object)
	{
    return narrow (object,true) ;
	}

	/**
	 * A null reference yields null. A true is_a argument skips the remote _is_a round trip. A
	 * false one checks the repository id first and throws BAD_PARAM on a mismatch.
	 */
	private static MappingFilter narrow (org.omg.CORBA.Object object,boolean is_a)
	{
		MappingFilter objRef = null;
		if (object == null)
			return null;
		if (object instanceof MappingFilter)
			return (MappingFilter) object;
		
		if (!is_a &&
	!object. _is_a (id ()) )
    throw new org.omg.CORBA.BAD_PARAM ();
	org.omg.CORBA.portable.ObjectImpl objectImpl = (org.omg.CORBA.portable.ObjectImpl) object;
  	// The stub shares the original reference's delegate, so calls go to the same remote object
  	// without another lookup.
  	_MappingFilterStub delegate = new _MappingFilterStub ();
  	delegate. _set_delegate (objectImpl. _get_delegate () ) ;
  	objRef = delegate;
		
		return objRef;
	}

  public static MappingFilter bind (
  org.omg.CORBA . ORB orb
  )
  {
    return bind (orb, (String)null, (String)null, (com . inprise . vbroker . CORBA . BindOptions)null);
  }

  public static MappingFilter bind (
  org.omg.CORBA . ORB orb
  , 
  String name
  )
  {
    return bind (orb, name, (String)null, (com . inprise . vbroker . CORBA . BindOptions)null);
  }

  public static MappingFilter bind (
  org.omg.CORBA . ORB orb
  , 
  String name
  , 
  String host
  , 
  com . inprise . vbroker . CORBA . BindOptions options
  )
  {
    // Only the com.inprise.vbroker ORB offers bind, so any other ORB gets BAD_PARAM.
    if (!(orb instanceof com . inprise . vbroker . CORBA . ORB))
      throw new org.omg.CORBA.BAD_PARAM ();
    return narrow ((( com . inprise . vbroker . CORBA . ORB)orb).bind (id (), name, host, options), true);
  }

  public static MappingFilter bind (
  org.omg.CORBA . ORB orb
  , 
  String name
  , 
  byte[] objectKey
  )
  {
    return bind (orb, name, objectKey, (String)null, (com . inprise . vbroker . CORBA . BindOptions)null);
  }

  public static MappingFilter bind (
  org.omg.CORBA . ORB orb
  , 
  String name
  , 
  byte[] objectKey
  , 
  String host
  , 
  com . inprise . vbroker . CORBA . BindOptions options
  )
  {
    if (!(orb instanceof com . inprise . vbroker . CORBA . ORB))
      throw new org.omg.CORBA.BAD_PARAM ();
    return narrow ((( com . inprise . vbroker . CORBA . ORB)orb).bind (name, objectKey, host, options), true);
  }


/**
 * These are instance counterparts of read and write that work on java.lang.Object. write_Object
 * rejects anything that is not a MappingFilter with BAD_PARAM.
 */
public java.lang.Object read_Object ( org.omg.CORBA.portable.InputStream _in )
 {
    return (java.lang.Object) 
	read ( _in ) ;
  }

public void write_Object ( org.omg.CORBA. portable. OutputStream _out , java.lang. Object _o )
{
    if ( _o instanceof MappingFilter )
      write ( _out , (MappingFilter )_o );
    else 
      throw new org. omg. CORBA.  BAD_PARAM();
  }

public String get_id (){ return id();} ;

public org.omg.CORBA.TypeCode get_type (){ return type() ;} ;

private static org.omg.CORBA . ORB _orb ()
  {
    return org. omg. CORBA. ORB .  init () ;
  } 

public static MappingFilter read (org.omg.CORBA.portable.InputStream in) { 
		return narrow (in.read_Object(_MappingFilterStub.class),true);
	} 

public static void write (org.omg.CORBA.portable.OutputStream out,MappingFilter obj) {
		// A null reference passes this check and goes to the stream. A non-null one must be an
		// ObjectImpl to be written.
		if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM ();
		out . write_Object ((org.omg.CORBA.portable.ObjectImpl)obj);
	}

public static void insert (org.omg.CORBA.Any any, MappingFilter obj) {
    any. insert_Object ((com.inprise.vbroker.CORBA.Object )obj,type ()) ;
	}

public static MappingFilter extract (org.omg.CORBA.Any any) {
		 // Extraction uses the checked narrow, so an object that does not report the MappingFilter
		 // id causes BAD_PARAM.
		 return narrow((org.omg.CORBA.Object) any.extract_Object ()) ;
  }

	private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;
    public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_type == null)
        {
          _type =  _orb () . create_interface_tc(id(), "MappingFilter");
        }
      }
    }
    return _type;
  }

  public static String id () { return "IDL:omg.org/CosNotifyFilter/MappingFilter:1.0"; }

}
