/*
 * Client-side RMI proxy for a remote node. Each operation packs its arguments into an Object array
 * and passes them, with a reflected Method and a long hash, to the RemoteRef held by RemoteStub,
 * then casts the reply to the declared return type. The static initializer resolves every Method
 * once, when the class loads, from the Node, SystemComponent or Hardware interface; it uses the
 * lazily filled Class fields and the class$ helper, so all instances share these lookups. Every
 * method except initialize and notifyUpdate rethrows runtime and remote exceptions unchanged and
 * wraps any other exception in UnexpectedException. setSystemSettings and terminate also rethrow
 * their one named checked exception unchanged.
 */
package cmg.services;

/**
 * Implements all three remote interfaces, so one stub object can be used wherever a Node,
 * SystemComponent or Hardware is expected.
 */
public final class NodeImpl_Stub extends java.rmi.server.RemoteStub implements cmg.services.Node, cmg.services.SystemComponent, cmg.services.Hardware {
  private static final long serialVersionUID = 2L;
  
  /**
   * One reflected interface method per remote operation, filled by the static initializer and
   * handed to ref.invoke to say which operation is meant. If the initializer fails, the class
   * cannot be initialized and no stub is created.
   */
  private static java.lang.reflect.Method $method_generateNotification_0;
  private static java.lang.reflect.Method $method_getHardwareStatistics_1;
  private static java.lang.reflect.Method $method_getHost_2;
  private static java.lang.reflect.Method $method_getHostAddress_3;
  private static java.lang.reflect.Method $method_getIdentifier_4;
  private static java.lang.reflect.Method $method_getName_5;
  private static java.lang.reflect.Method $method_getRunTimeProperties_6;
  private static java.lang.reflect.Method $method_getServerList_7;
  private static java.lang.reflect.Method $method_getSystemComponent_8;
  private static java.lang.reflect.Method $method_getSystemSettings_9;
  private static java.lang.reflect.Method $method_initialize_10;
  private static java.lang.reflect.Method $method_notifyUpdate_11;
  private static java.lang.reflect.Method $method_setSystemSettings_12;
  private static java.lang.reflect.Method $method_terminate_13;
  /**
   * Class objects cached on first need by the static initializer through class$. Each is looked up
   * at most once: String is resolved for the first String parameter of getHardwareStatistics and
   * then reused for the other three.
   */
  static java.lang.Class class$java$util$Map;
  static java.lang.Class class$java$util$Date;
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$cmg$services$Node;
  static java.lang.Class class$cmg$services$SystemComponent;
  static java.lang.Class class$cmg$services$Hardware;
  static java.lang.Class class$cmg$services$config$NodeConfiguration;
  
  /**
   * Loads a class by its fully qualified name and turns ClassNotFoundException into
   * NoClassDefFoundError, so the static initializer need not handle a checked exception. The error
   * keeps only the message text, not the cause.
   */
  static java.lang.Class class$(final java.lang.String string) {
    try {
      return java.lang.Class.forName(string);
    } catch (java.lang.ClassNotFoundException classnotfoundexception) {
      throw new java.lang.NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
  
  /**
   * The map is the only argument, and the method returns nothing, so the result of ref.invoke is
   * discarded.
   */
  public void generateNotification(final java.util.Map $_param_java_util_Map_1)
    throws java.rmi.RemoteException
  {
    try {
      // The long constant is the method hash RemoteRef.invoke takes to represent this operation,
      // paired here with $method_generateNotification_0.
      ref.invoke(this, $method_generateNotification_0,
		 new java.lang.Object[] {
		     $_param_java_util_Map_1
		 },-786163103223433664L);
    } catch (final RuntimeException $__e) {
      // RuntimeException and RemoteException are caught before the general Exception clause, which
      // would otherwise wrap them.
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      // Any other exception is outside this method's throws clause. It is wrapped in
      // UnexpectedException, itself a RemoteException, with the original kept as the cause.
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  /**
   * The seven arguments go into the array in declared order, matching the parameter types the
   * static initializer used to resolve $method_getHardwareStatistics_1.
   */
  public long[][] getHardwareStatistics
    (final java.util.Date $_param_java_util_Date_1,
     final java.util.Date $_param_java_util_Date_2,
     final java.lang.String $_param_java_lang_String_3,
     final java.lang.String $_param_java_lang_String_4,
     final java.lang.String $_param_java_lang_String_5,
     final boolean $_param_boolean_6, final java.lang.String $_param_java_lang_String_7)
    throws cmg.services.performance.PerformanceDataException, java.rmi.RemoteException
  {
    try {
      // The primitive boolean is boxed to the shared Boolean.TRUE or Boolean.FALSE, because the
      // argument array holds only objects.
      java.lang.Object object = ref.invoke(this, $method_getHardwareStatistics_1,
					   new java.lang.Object[] {
					       $_param_java_util_Date_1, $_param_java_util_Date_2,
					       $_param_java_lang_String_3, $_param_java_lang_String_4,
					       $_param_java_lang_String_5,
					       $_param_boolean_6 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE,
					       $_param_java_lang_String_7
					   },-4791592886090827683L);
      // A reply of another type throws ClassCastException, which the RuntimeException clause
      // passes on unchanged. A null reply is returned as null.
      return (long [][]) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public java.lang.String getHost() throws java.rmi.RemoteException {
    try {
      // Methods without parameters pass null rather than an empty array as the argument list.
      java.lang.Object object = ref.invoke(this, $method_getHost_2, null, 6303500972804249791L);
      return (java.lang.String) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  /**
   * Follows the same pattern as getHost, with its own Method and hash.
   */
  public java.lang.String getHostAddress()
    throws java.rmi.RemoteException
  {
    try {
      java.lang.Object object = ref.invoke(this, $method_getHostAddress_3, null, -7817755302055589917L);
      return (java.lang.String) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public java.lang.String getIdentifier()
    throws java.rmi.RemoteException
  {
    try {
      java.lang.Object object = ref.invoke(this, $method_getIdentifier_4, null, -8978735495292764410L);
      return (java.lang.String) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public java.lang.String getName() throws java.rmi.RemoteException {
    try {
      java.lang.Object object = ref.invoke(this, $method_getName_5, null, 6317137956467216454L);
      return (java.lang.String) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public java.util.Properties getRunTimeProperties()
    throws java.rmi.RemoteException
  {
    try {
      // The reply is cast to Properties; nothing else is done to it here.
      java.lang.Object object = ref.invoke(this, $method_getRunTimeProperties_6, null, 1626100162510528660L);
      return (java.util.Properties) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  /**
   * Returns the reply as a raw List, with no check on its element type.
   */
  public java.util.List getServerList()
    throws cmg.services.performance.PerformanceDataException, java.rmi.RemoteException
  {
    try {
      java.lang.Object object = ref.invoke(this, $method_getServerList_7, null, 7696191017631557174L);
      return (java.util.List) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public cmg.services.SystemComponent getSystemComponent()
    throws java.rmi.RemoteException
  {
    try {
      // The cast accepts any object implementing SystemComponent, including a stub such as this
      // one.
      java.lang.Object object = ref.invoke(this, $method_getSystemComponent_8, null, 3661431902066068438L);
      return (cmg.services.SystemComponent) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public cmg.services.config.NodeConfiguration getSystemSettings()
    throws java.rmi.RemoteException
  {
    try {
      // Returns the NodeConfiguration the remote side sends; setSystemSettings sends one the other
      // way.
      java.lang.Object object = ref.invoke(this, $method_getSystemSettings_9, null, 5887930936637299609L);
      return (cmg.services.config.NodeConfiguration) object;
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public void initialize() throws cmg.services.ServiceNotAvailableException, java.lang.Exception, java.rmi.RemoteException
  {
    // Has no exception translation: whatever ref.invoke throws propagates unchanged, which the
    // throws clause allows because it lists Exception.
    ref.invoke(this, $method_initialize_10, null, -2436598305033942517L);
  }

  public void notifyUpdate() throws java.lang.Exception {
    // Like initialize, lets every exception from ref.invoke through; Exception in its throws
    // clause also covers RemoteException.
    ref.invoke(this, $method_notifyUpdate_11, null, -2164108772101106261L);
  }

  public void setSystemSettings
    (final cmg.services.config.NodeConfiguration $_param_NodeConfiguration_1)
    throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException
  {
    try {
      ref.invoke(this, $method_setSystemSettings_12,
		 new java.lang.Object[] {
		     $_param_NodeConfiguration_1
		 },-5145567583145067708L);
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final cmg.services.tracer.common.exception.ConnectionException $__e) {
      // ConnectionException gets its own clause, so this declared failure reaches the caller as
      // itself rather than wrapped in UnexpectedException.
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  public void terminate(final boolean $_param_boolean_1)
    throws cmg.services.PermissionException, java.rmi.RemoteException
  {
    try {
      // The shutdown flag is boxed the same way as in getHardwareStatistics.
      ref.invoke(this, $method_terminate_13,
		 new java.lang.Object[] {
		     $_param_boolean_1 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE
		 },-4566978888329464033L);
    } catch (final RuntimeException $__e) {
      throw $__e;
    } catch (final java.rmi.RemoteException $__e) {
      throw $__e;
    } catch (final cmg.services.PermissionException $__e) {
      // PermissionException, the declared failure, reaches the caller unwrapped.
      throw $__e;
    } catch (final java.lang.Exception $__e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception",
					     $__e);
    }
  }

  // Constructors
  public NodeImpl_Stub(java.rmi.server.RemoteRef ref) {
    // RemoteStub keeps the RemoteRef as the ref field that every operation above calls invoke on.
    super(ref);
  }

  // Static initializer to specify the class'es public operations
  static {
    // Each lookup names the interface that declares the method and gives its exact parameter
    // types. Boolean.TYPE stands for primitive boolean, which Class.forName cannot resolve by
    // name.
    try {
      $method_generateNotification_0
	  = ((class$cmg$services$SystemComponent != null)
	      ? class$cmg$services$SystemComponent
	      : (class$cmg$services$SystemComponent
		 = class$("cmg.services.SystemComponent"))).getMethod
      ("generateNotification",
       new java.lang.Class[] {
	   (class$java$util$Map != null
	    ? class$java$util$Map : (class$java$util$Map
				     = class$("java.util.Map")))
       });
      // Date is resolved for the first parameter and the cached field serves the second; String is
      // handled the same way for its four parameters.
      $method_getHardwareStatistics_1
	  = ((class$cmg$services$Hardware != null
		 ? class$cmg$services$Hardware
		 : (class$cmg$services$Hardware
		    = class$("cmg.services.Hardware")))
	     .getMethod
	     ("getHardwareStatistics",
	      new java.lang.Class[] {
		  (class$java$util$Date != null
		   ? class$java$util$Date : (class$java$util$Date
					     = class$("java.util.Date"))),
		  (class$java$util$Date != null
		   ? class$java$util$Date : (class$java$util$Date
					     = class$("java.util.Date"))),
		  (class$java$lang$String != null
		   ? class$java$lang$String : (class$java$lang$String
					       = class$("java.lang.String"))),
		  (class$java$lang$String != null
		   ? class$java$lang$String : (class$java$lang$String
					       = class$("java.lang.String"))),
		  (class$java$lang$String != null
		   ? class$java$lang$String : (class$java$lang$String
					       = class$("java.lang.String"))),
		  java.lang.Boolean.TYPE,
		  (class$java$lang$String != null
		   ? class$java$lang$String : (class$java$lang$String
					       = class$("java.lang.String")))
	      }));
      // getHost, getHostAddress, getSystemComponent and initialize are looked up on Node,
      // getHardwareStatistics and getServerList on Hardware, and the other eight on
      // SystemComponent.
      $method_getHost_2
	  = ((class$cmg$services$Node != null
		 ? class$cmg$services$Node : (class$cmg$services$Node
					      = class$("cmg.services.Node")))
	     .getMethod("getHost", new java.lang.Class[0]));
      $method_getHostAddress_3
	  = ((class$cmg$services$Node != null
		 ? class$cmg$services$Node : (class$cmg$services$Node
					      = class$("cmg.services.Node")))
	     .getMethod("getHostAddress", new java.lang.Class[0]));
      $method_getIdentifier_4
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("getIdentifier", new java.lang.Class[0]));
      $method_getName_5
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("getName", new java.lang.Class[0]));
      $method_getRunTimeProperties_6
	  = (class$cmg$services$SystemComponent != null
	     ? class$cmg$services$SystemComponent
	     : (class$cmg$services$SystemComponent
		= class$("cmg.services.SystemComponent"))).getMethod("getRunTimeProperties",
								     new java.lang.Class[0]);
      $method_getServerList_7
	  = ((class$cmg$services$Hardware != null
		 ? class$cmg$services$Hardware
		 : (class$cmg$services$Hardware
		    = class$("cmg.services.Hardware")))
	     .getMethod("getServerList", new java.lang.Class[0]));
      $method_getSystemComponent_8
	  = ((class$cmg$services$Node != null
		 ? class$cmg$services$Node : (class$cmg$services$Node
					      = class$("cmg.services.Node")))
	     .getMethod("getSystemComponent", new java.lang.Class[0]));
      $method_getSystemSettings_9
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("getSystemSettings", new java.lang.Class[0]));
      $method_initialize_10
	  = ((class$cmg$services$Node != null
		 ? class$cmg$services$Node : (class$cmg$services$Node
					      = class$("cmg.services.Node")))
	     .getMethod("initialize", new java.lang.Class[0]));
      $method_notifyUpdate_11
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("notifyUpdate", new java.lang.Class[0]));
      $method_setSystemSettings_12
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("setSystemSettings",
			new java.lang.Class[] {
			    (class$cmg$services$config$NodeConfiguration
			     != null
			     ? class$cmg$services$config$NodeConfiguration
			     : (class$cmg$services$config$NodeConfiguration
				= class$("cmg.services.config.NodeConfiguration")))
			}));
      $method_terminate_13
	  = (((class$cmg$services$SystemComponent
		      != null)
		 ? class$cmg$services$SystemComponent
		 : (class$cmg$services$SystemComponent
		    = class$("cmg.services.SystemComponent")))
	     .getMethod("terminate",
			new java.lang.Class[] {
			    java.lang.Boolean.TYPE
			}));
    } catch (java.lang.NoSuchMethodException e) {
      // A method that is missing, or whose parameter types differ, makes class initialization
      // fail, so no stub of this class can be made.
      throw new java.lang.NoSuchMethodError("stub class initialization failed");
    }
  }
}
