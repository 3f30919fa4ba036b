/*
 * Client-side proxy for the Registry and SystemComponent remote interfaces: each public method
 * forwards its call through the RemoteRef supplied to the constructor and returns the result that
 * comes back. The static initializer resolves every interface Method once, when the class loads,
 * using the synthetic Class fields as a lazy cache filled through class$. Each call passes the
 * resolved Method, its arguments packed into an Object array, and a fixed long to
 * RemoteRef.invoke, then casts the returned Object to the declared return type. All methods but
 * notifyUpdate filter failures the same way: runtime, remote and declared checked exceptions are
 * rethrown as they are, and any other exception is wrapped in UnexpectedException. The only
 * per-instance state is the inherited ref; the Method fields are static and shared by every
 * instance.
 */
package cmg.services;

import cmg.authorisation.LicenseException;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.services.config.NodeConfiguration;
import cmg.services.event.EventManager;
import cmg.services.model.Model;
import cmg.services.performance.Performance;
import cmg.services.performancemonitor.PerformanceMonitorManager;
import cmg.services.tracer.common.exception.ConnectionException;

import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;

/**
 * Implements both interfaces, so a single instance can be handed to code that expects either a
 * Registry or a SystemComponent, with every call going through the same remote reference.
 */
public final class RegistryImpl_Stub extends RemoteStub implements Registry, SystemComponent {
  /**
   * Instances are serialized whenever this proxy is passed or returned as a remote reference, so
   * this value must match on both ends for deserialization to succeed.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Each of these fields stays null until the static initializer assigns it. The numeric suffix
   * only orders the fields alphabetically by method name, so the six register overloads take 32 to
   * 37. Every public method reads exactly one of these fields and passes it to invoke to name the
   * remote operation.
   */
  private static Method $method_generateNotification_0 = null;
  private static Method $method_getAlarmManager_1 = null;
  private static Method $method_getClass_2 = null;
  private static Method $method_getConfigManager_3 = null;
  private static Method $method_getEventManager_4 = null;
  private static Method $method_getGroupedLicenseMap_5 = null;
  private static Method $method_getIdentifier_6 = null;
  private static Method $method_getIndividualLicenseMap_7 = null;
  private static Method $method_getLicenceKeyItem_8 = null;
  private static Method $method_getLicenseServerName_9 = null;
  private static Method $method_getModel_10 = null;
  private static Method $method_getMonitoringThroughputCounters_11 = null;
  private static Method $method_getName_12 = null;
  private static Method $method_getNode_13 = null;
  private static Method $method_getNodeAddress_14 = null;
  private static Method $method_getNodeNames_15 = null;
  private static Method $method_getNodes_16 = null;
  private static Method $method_getPerformanceMonitorManager_17 = null;
  private static Method $method_getPerformanceTool_18 = null;
  private static Method $method_getProperty_19 = null;
  private static Method $method_getRunTimeProperties_20 = null;
  private static Method $method_getSystemComponent_21 = null;
  private static Method $method_getSystemSettings_22 = null;
  private static Method $method_getThroughPutCounterFormula_23 = null;
  private static Method $method_getTraceManager_24 = null;
  private static Method $method_getUserManager_25 = null;
  private static Method $method_getVersion_26 = null;
  private static Method $method_hasValidNodeLicense_27 = null;
  private static Method $method_isManagerStarted_28 = null;
  private static Method $method_isTimeInSync_29 = null;
  private static Method $method_notifyUpdate_30 = null;
  private static Method $method_refreshLicenses_31 = null;
  private static Method $method_register_32 = null;
  private static Method $method_register_33 = null;
  private static Method $method_register_34 = null;
  private static Method $method_register_35 = null;
  private static Method $method_register_36 = null;
  private static Method $method_register_37 = null;
  private static Method $method_setSystemSettings_38 = null;
  private static Method $method_terminate_39 = null;
  private static Method $method_updateCounterValues_40 = null;

  /**
   * Cached Class objects for the interfaces and parameter types used in the lookups below. Each
   * starts null and is filled the first time a lookup needs it, so a type named in many lookups,
   * such as Registry or VM, is loaded through Class.forName only once.
   */
  static Class class$cmg$services$SystemComponent; /* synthetic field */
  static Class class$java$util$Map; /* synthetic field */
  static Class class$cmg$services$Registry; /* synthetic field */
  static Class class$java$lang$String; /* synthetic field */
  static Class class$java$util$Calendar; /* synthetic field */
  static Class class$cmg$services$AlarmManager; /* synthetic field */
  static Class class$cmg$services$VM; /* synthetic field */
  static Class class$cmg$services$ConfigManager; /* synthetic field */
  static Class class$cmg$services$Node; /* synthetic field */
  static Class class$cmg$services$TraceManager; /* synthetic field */
  static Class class$cmg$services$UserManager; /* synthetic field */
  static Class class$cmg$services$event$EventManager; /* synthetic field */
  static Class class$cmg$services$config$NodeConfiguration; /* synthetic field */


  static {
    // One try covers all lookups, so a single missing method aborts the whole initialization
    // instead of leaving some Method fields null.
    try {
      // Each lookup follows one pattern: use the cached Class if the field is set, otherwise load
      // it through class$ and store it, then call getMethod with the exact parameter types.
      // generateNotification is resolved on SystemComponent with a single Map parameter.
      RegistryImpl_Stub.$method_generateNotification_0 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("generateNotification", (class$java$util$Map != null ? class$java$util$Map : (class$java$util$Map = RegistryImpl_Stub.class$("java.util.Map"))));
      // A no-argument lookup: getMethod is called with the name alone, which matches only the
      // overload that takes no parameters.
      RegistryImpl_Stub.$method_getAlarmManager_1 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getAlarmManager");
      // Passing String as the parameter type selects the interface method getClass(String), which
      // returns bytes, and not the inherited no-argument Object.getClass().
      RegistryImpl_Stub.$method_getClass_2 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getClass", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_getConfigManager_3 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getConfigManager");
      RegistryImpl_Stub.$method_getEventManager_4 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getEventManager");
      RegistryImpl_Stub.$method_getGroupedLicenseMap_5 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getGroupedLicenseMap");
      // Resolved on SystemComponent rather than Registry, like getName, getRunTimeProperties,
      // getSystemSettings, notifyUpdate, setSystemSettings and terminate.
      RegistryImpl_Stub.$method_getIdentifier_6 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("getIdentifier");
      RegistryImpl_Stub.$method_getIndividualLicenseMap_7 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getIndividualLicenseMap");
      RegistryImpl_Stub.$method_getLicenceKeyItem_8 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getLicenceKeyItem", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_getLicenseServerName_9 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getLicenseServerName");
      RegistryImpl_Stub.$method_getModel_10 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getModel");
      RegistryImpl_Stub.$method_getMonitoringThroughputCounters_11 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getMonitoringThroughputCounters");
      // getName comes from SystemComponent, so the Method object records that interface as its
      // declaring class.
      RegistryImpl_Stub.$method_getName_12 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("getName");
      RegistryImpl_Stub.$method_getNode_13 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getNode", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_getNodeAddress_14 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getNodeAddress", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_getNodeNames_15 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getNodeNames");
      RegistryImpl_Stub.$method_getNodes_16 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getNodes");
      RegistryImpl_Stub.$method_getPerformanceMonitorManager_17 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getPerformanceMonitorManager");
      RegistryImpl_Stub.$method_getPerformanceTool_18 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getPerformanceTool");
      // getProperty takes a String key, so the String Class cached by earlier lookups is reused
      // here without another Class.forName call.
      RegistryImpl_Stub.$method_getProperty_19 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getProperty", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_getRunTimeProperties_20 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("getRunTimeProperties");
      RegistryImpl_Stub.$method_getSystemComponent_21 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getSystemComponent");
      RegistryImpl_Stub.$method_getSystemSettings_22 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("getSystemSettings");
      RegistryImpl_Stub.$method_getThroughPutCounterFormula_23 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getThroughPutCounterFormula");
      RegistryImpl_Stub.$method_getTraceManager_24 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getTraceManager");
      RegistryImpl_Stub.$method_getUserManager_25 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getUserManager");
      RegistryImpl_Stub.$method_getVersion_26 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("getVersion");
      RegistryImpl_Stub.$method_hasValidNodeLicense_27 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("hasValidNodeLicense", (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = RegistryImpl_Stub.class$("java.lang.String"))));
      RegistryImpl_Stub.$method_isManagerStarted_28 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("isManagerStarted");
      // isTimeInSync takes a Calendar; this is the first use of the Calendar cache field, which
      // the three-argument register lookup then reuses.
      RegistryImpl_Stub.$method_isTimeInSync_29 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("isTimeInSync", (class$java$util$Calendar != null ? class$java$util$Calendar : (class$java$util$Calendar = RegistryImpl_Stub.class$("java.util.Calendar"))));
      RegistryImpl_Stub.$method_notifyUpdate_30 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("notifyUpdate");
      RegistryImpl_Stub.$method_refreshLicenses_31 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("refreshLicenses");
      // The six register overloads share a name, so each one is told apart only by its parameter
      // types; giving each its own Method field lets every overload be sent as a distinct remote
      // operation.
      RegistryImpl_Stub.$method_register_32 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$AlarmManager != null ? class$cmg$services$AlarmManager : (class$cmg$services$AlarmManager = RegistryImpl_Stub.class$("cmg.services.AlarmManager"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))));
      RegistryImpl_Stub.$method_register_33 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$ConfigManager != null ? class$cmg$services$ConfigManager : (class$cmg$services$ConfigManager = RegistryImpl_Stub.class$("cmg.services.ConfigManager"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))));
      // The only register overload with three parameters: Node, VM and Calendar, in that order,
      // and the stub method must pass its arguments in the same order.
      RegistryImpl_Stub.$method_register_34 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$Node != null ? class$cmg$services$Node : (class$cmg$services$Node = RegistryImpl_Stub.class$("cmg.services.Node"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))), (class$java$util$Calendar != null ? class$java$util$Calendar : (class$java$util$Calendar = RegistryImpl_Stub.class$("java.util.Calendar"))));
      RegistryImpl_Stub.$method_register_35 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$TraceManager != null ? class$cmg$services$TraceManager : (class$cmg$services$TraceManager = RegistryImpl_Stub.class$("cmg.services.TraceManager"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))));
      RegistryImpl_Stub.$method_register_36 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$UserManager != null ? class$cmg$services$UserManager : (class$cmg$services$UserManager = RegistryImpl_Stub.class$("cmg.services.UserManager"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))));
      RegistryImpl_Stub.$method_register_37 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("register", (class$cmg$services$event$EventManager != null ? class$cmg$services$event$EventManager : (class$cmg$services$event$EventManager = RegistryImpl_Stub.class$("cmg.services.event.EventManager"))), (class$cmg$services$VM != null ? class$cmg$services$VM : (class$cmg$services$VM = RegistryImpl_Stub.class$("cmg.services.VM"))));
      // setSystemSettings takes a NodeConfiguration from the config subpackage, which has its own
      // cache field apart from the cmg.services types.
      RegistryImpl_Stub.$method_setSystemSettings_38 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("setSystemSettings", (class$cmg$services$config$NodeConfiguration != null ? class$cmg$services$config$NodeConfiguration : (class$cmg$services$config$NodeConfiguration = RegistryImpl_Stub.class$("cmg.services.config.NodeConfiguration"))));
      // Boolean.TYPE is the Class of primitive boolean, so this matches terminate(boolean) and
      // would not match a method that takes a Boolean object.
      RegistryImpl_Stub.$method_terminate_39 = (class$cmg$services$SystemComponent != null ? class$cmg$services$SystemComponent : (class$cmg$services$SystemComponent = RegistryImpl_Stub.class$("cmg.services.SystemComponent"))).getMethod("terminate", Boolean.TYPE);
      // Last lookup; once it succeeds, all 41 Method fields declared above are non-null.
      RegistryImpl_Stub.$method_updateCounterValues_40 = (class$cmg$services$Registry != null ? class$cmg$services$Registry : (class$cmg$services$Registry = RegistryImpl_Stub.class$("cmg.services.Registry"))).getMethod("updateCounterValues");
    } catch (final NoSuchMethodException exception) {
      // NoSuchMethodError is an Error, so it leaves the static initializer unchanged and the class
      // fails to initialize; later attempts to use it then fail with NoClassDefFoundError instead
      // of running with null Method fields.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }


  //--------------------------------------------------------------------------------------------
  public RegistryImpl_Stub(final RemoteRef ref) {
    // Hands the reference to RemoteStub, which stores it in the inherited ref field that every
    // method below reads to make its call.
    super(ref);
  }


  //--------------------------------------------------------------------------------------------
  /* synthetic method */
  static Class class$(final String className) {
    // Helper used only by the static initializer to turn a class name into a Class object.
    Class found;
    try {
      // Loads the class by its fully qualified name, for example "cmg.services.Registry", through
      // Class.forName.
      found = Class.forName(className);
    } catch (final ClassNotFoundException exception) {
      // Turns the checked ClassNotFoundException into an Error, because the static initializer
      // catches only NoSuchMethodException; like the lookup failure, a missing class then aborts
      // class initialization.
      throw new NoClassDefFoundError(exception.getMessage());
    }
    return found;
  }


  //--------------------------------------------------------------------------------------------
  // The last argument of each invoke is the RMI hash identifying the remote method.
  public void generateNotification(final Map map) throws RemoteException {
    try {
      // The Map is placed in a one-element array because invoke takes all arguments as an Object
      // array in parameter order; a void method ignores the returned Object.
      this.ref.invoke(this, RegistryImpl_Stub.$method_generateNotification_0,
        new Object[] { map }, -786163103223433664L);
    } catch (final RuntimeException exception) {
      // RuntimeException is caught first and rethrown as it is, so unchecked failures raised on
      // either side reach the caller without being wrapped.
      throw exception;
    } catch (final RemoteException exception2) {
      // RemoteException is checked and a subclass of Exception, so it needs its own clause ahead
      // of the general one; without it every network failure would be wrapped in
      // UnexpectedException.
      throw exception2;
    } catch (final Exception exception3) {
      // Only checked exceptions this method does not declare reach this clause; wrapping them in
      // UnexpectedException, itself a RemoteException, keeps the method within its throws clause.
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public AlarmManager getAlarmManager() throws RemoteException {
    AlarmManager alarmManager;
    try {
      // No arguments are passed, so the argument array is null. If the returned object is not an
      // AlarmManager, the ClassCastException is raised inside the try and leaves through the
      // RuntimeException clause.
      alarmManager = (AlarmManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getAlarmManager_1, null, -691541358406663440L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    // A null from the remote side passes the cast unchanged, so callers can receive null here.
    return alarmManager;
  }


  //--------------------------------------------------------------------------------------------
  public byte[] getClass(final String className) throws ClassNotFoundException, RemoteException {
    byte[] instance;
    try {
      // The String is sent as the only argument, and the result is cast to a byte array; a null
      // result is returned as null.
      instance = (byte[]) this.ref.invoke(this, RegistryImpl_Stub.$method_getClass_2, new Object[] { className }, 1955132267290750135L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final ClassNotFoundException exception3) {
      // ClassNotFoundException is declared by this method, so it gets its own clause ahead of the
      // general one and reaches the caller unwrapped.
      throw exception3;
    } catch (final Exception exception4) {
      throw new UnexpectedException("undeclared checked exception", exception4);
    }
    return instance;
  }


  //--------------------------------------------------------------------------------------------
  public ConfigManager getConfigManager() throws RemoteException {
    ConfigManager configManager;
    try {
      // Same shape as getAlarmManager: no argument array, with the result cast to ConfigManager
      // inside the try so a bad cast is rethrown as a RuntimeException.
      configManager = (ConfigManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getConfigManager_3, null, -1255747115923577515L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return configManager;
  }


  //--------------------------------------------------------------------------------------------
  public EventManager getEventManager() throws RemoteException {
    EventManager eventManager;
    try {
      // The result is cast to the EventManager type from the event subpackage, the type imported
      // at the top.
      eventManager = (EventManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getEventManager_4, null, 2993964514813199342L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return eventManager;
  }


  //--------------------------------------------------------------------------------------------
  public Map getGroupedLicenseMap() throws RemoteException {
    Map instance;
    try {
      // Returned as a raw Map, so nothing checks its key or value types; callers must cast the
      // entries themselves.
      instance = (Map) this.ref.invoke(this, RegistryImpl_Stub.$method_getGroupedLicenseMap_5, null, 1692660174761850201L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return instance;
  }


  //--------------------------------------------------------------------------------------------
  public String getIdentifier() throws RemoteException {
    String identifier;
    try {
      // SystemComponent operation with no arguments; the returned Object is cast to String and may
      // be null.
      identifier = (String) this.ref.invoke(this, RegistryImpl_Stub.$method_getIdentifier_6, null, -8978735495292764410L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return identifier;
  }


  //--------------------------------------------------------------------------------------------
  public Map getIndividualLicenseMap() throws RemoteException {
    Map instance;
    try {
      // Like getGroupedLicenseMap, this returns a raw Map with no check on entry types; the two
      // calls use different Method objects and numbers, so they reach different remote operations.
      instance = (Map) this.ref.invoke(this, RegistryImpl_Stub.$method_getIndividualLicenseMap_7, null, -4774771203433436673L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return instance;
  }


  //--------------------------------------------------------------------------------------------
  public LicenseKeyValue getLicenceKeyItem(final String key) throws RemoteException {
    LicenseKeyValue licenseKeyValue;
    try {
      // The key is sent as the only argument; the result is cast to LicenseKeyValue from the
      // authorisation license package.
      licenseKeyValue = (LicenseKeyValue) this.ref.invoke(this, RegistryImpl_Stub.$method_getLicenceKeyItem_8, new Object[] { key }, -4665118515004319822L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return licenseKeyValue;
  }


  //--------------------------------------------------------------------------------------------
  public String getLicenseServerName() throws UnknownHostException, RemoteException {
    String licenseServerName;
    try {
      // No arguments; the result is cast to String.
      licenseServerName = (String) this.ref.invoke(this, RegistryImpl_Stub.$method_getLicenseServerName_9, null, -2591124894487284972L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final UnknownHostException exception3) {
      // UnknownHostException is an IOException but not a RemoteException, so the RemoteException
      // clause does not catch it; this clause lets it through unwrapped, as the method declares
      // it.
      throw exception3;
    } catch (final Exception exception4) {
      throw new UnexpectedException("undeclared checked exception", exception4);
    }
    return licenseServerName;
  }


  //--------------------------------------------------------------------------------------------
  public Model getModel() throws RemoteException {
    Model model;
    try {
      // The result is cast to Model; as with every cast in this class, a failure is a
      // ClassCastException caught and rethrown by the first clause.
      model = (Model) this.ref.invoke(this, RegistryImpl_Stub.$method_getModel_10, null, -5709592070175520482L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return model;
  }


  //--------------------------------------------------------------------------------------------
  public Map getMonitoringThroughputCounters() throws RemoteException {
    Map<String, Float> instance;
    try {
      // The cast to Map of String to Float is unchecked, so the JVM tests only that the result is
      // a Map; an entry of another type would fail only when a caller reads it as a Float.
      instance = (Map<String, Float>) this.ref.invoke(this, RegistryImpl_Stub.$method_getMonitoringThroughputCounters_11, null, -6900602330232534543L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return instance;
  }


  //--------------------------------------------------------------------------------------------
  public String getName() throws RemoteException {
    String name;
    try {
      // SystemComponent operation with no arguments; the returned Object is cast to String.
      name = (String) this.ref.invoke(this, RegistryImpl_Stub.$method_getName_12, null, 6317137956467216454L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return name;
  }


  //--------------------------------------------------------------------------------------------
  public Node getNode(final String nodeName) throws RemoteException {
    Node node;
    try {
      // The node name is sent as the only argument and the result is cast to Node; the stub does
      // not test the name for null or empty before sending it.
      node = (Node) this.ref.invoke(this, RegistryImpl_Stub.$method_getNode_13, new Object[] { nodeName }, -4379476165618889501L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return node;
  }


  //--------------------------------------------------------------------------------------------
  public String getNodeAddress(final String nodeName) throws RemoteException {
    String nodeAddress;
    try {
      // Uses a different Method and number from getNode, although it also takes the node name as
      // its only argument.
      nodeAddress = (String) this.ref.invoke(this, RegistryImpl_Stub.$method_getNodeAddress_14, new Object[] { nodeName }, -7125289092485650847L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return nodeAddress;
  }


  //--------------------------------------------------------------------------------------------
  public String[] getNodeNames() throws RemoteException {
    String[] nodeNames;
    try {
      // The result must be a String array, otherwise the cast fails with a ClassCastException that
      // the first clause rethrows; an empty or null array is returned as received.
      nodeNames = (String[]) this.ref.invoke(this, RegistryImpl_Stub.$method_getNodeNames_15, null, -8587287475213614304L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return nodeNames;
  }


  //--------------------------------------------------------------------------------------------
  public Node[] getNodes() throws RemoteException {
    Node[] nodes;
    try {
      // The result is cast to a Node array; the length of that array is set by the remote side.
      nodes = (Node[]) this.ref.invoke(this, RegistryImpl_Stub.$method_getNodes_16, null, 2512611887939231741L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return nodes;
  }


  //--------------------------------------------------------------------------------------------
  public PerformanceMonitorManager getPerformanceMonitorManager() throws RemoteException {
    PerformanceMonitorManager performanceMonitorManager;
    try {
      // The result is cast to PerformanceMonitorManager from the performancemonitor subpackage.
      performanceMonitorManager = (PerformanceMonitorManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getPerformanceMonitorManager_17, null, 5331978059445813707L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return performanceMonitorManager;
  }


  //--------------------------------------------------------------------------------------------
  public Performance getPerformanceTool() throws RemoteException {
    Performance performance;
    try {
      // The method name and the result type differ here: getPerformanceTool returns a Performance
      // object, and the cast uses that type.
      performance = (Performance) this.ref.invoke(this, RegistryImpl_Stub.$method_getPerformanceTool_18, null, 8730284568772837872L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return performance;
  }


  //--------------------------------------------------------------------------------------------
  public Object getProperty(final String key) throws RemoteException {
    Object property;
    try {
      // The one getter with no cast: the Object from invoke is returned unchanged, so its type
      // depends on the key and the caller must check it.
      property = this.ref.invoke(this, RegistryImpl_Stub.$method_getProperty_19, new Object[] { key }, 712322043793611882L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return property;
  }


  //--------------------------------------------------------------------------------------------
  public Properties getRunTimeProperties() throws RemoteException {
    Properties runTimeProperties;
    try {
      // SystemComponent operation with no arguments; the result is cast to Properties.
      runTimeProperties = (Properties) this.ref.invoke(this, RegistryImpl_Stub.$method_getRunTimeProperties_20, null, 1626100162510528660L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return runTimeProperties;
  }


  //--------------------------------------------------------------------------------------------
  public SystemComponent getSystemComponent() throws RemoteException {
    SystemComponent systemComponent;
    try {
      // The result is cast to SystemComponent, the same interface this class implements, so
      // callers receive another remote or local component.
      systemComponent = (SystemComponent) this.ref.invoke(this, RegistryImpl_Stub.$method_getSystemComponent_21, null, 3661431902066068438L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return systemComponent;
  }


  //--------------------------------------------------------------------------------------------
  public NodeConfiguration getSystemSettings() throws RemoteException {
    NodeConfiguration systemSettings;
    try {
      // SystemComponent operation with no arguments; the result is cast to NodeConfiguration, the
      // type setSystemSettings accepts.
      systemSettings = (NodeConfiguration) this.ref.invoke(this, RegistryImpl_Stub.$method_getSystemSettings_22, null, 5887930936637299609L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return systemSettings;
  }


  //--------------------------------------------------------------------------------------------
  public Map getThroughPutCounterFormula() throws RemoteException {
    Map<String, String> instance;
    try {
      // Like getMonitoringThroughputCounters, the generic cast checks only that the result is a
      // Map; the String value type is not checked until an entry is read.
      instance = (Map<String, String>) this.ref.invoke(this, RegistryImpl_Stub.$method_getThroughPutCounterFormula_23, null, 4370458160258503325L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return instance;
  }


  //--------------------------------------------------------------------------------------------
  public TraceManager getTraceManager() throws RemoteException {
    TraceManager traceManager;
    try {
      // The result is cast to TraceManager, one of the types also accepted by a register overload
      // below.
      traceManager = (TraceManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getTraceManager_24, null, -5941482586834207416L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return traceManager;
  }


  //--------------------------------------------------------------------------------------------
  public UserManager getUserManager() throws RemoteException {
    UserManager userManager;
    try {
      // The result is cast to UserManager, one of the types also accepted by a register overload
      // below.
      userManager = (UserManager) this.ref.invoke(this, RegistryImpl_Stub.$method_getUserManager_25, null, -1925025211238815916L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return userManager;
  }


  //--------------------------------------------------------------------------------------------
  public String getVersion() throws RemoteException {
    String version;
    try {
      // No arguments; the result is cast to String and returned as received.
      version = (String) this.ref.invoke(this, RegistryImpl_Stub.$method_getVersion_26, null, -8081107751519807347L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return version;
  }


  //--------------------------------------------------------------------------------------------
  public boolean hasValidNodeLicense(final String nodeName) throws RemoteException {
    boolean result;
    try {
      // invoke returns a boxed Boolean for this boolean operation, so it is cast and unboxed; a
      // null result would be unboxed into a NullPointerException, which the first clause rethrows.
      result = (Boolean) this.ref.invoke(this, RegistryImpl_Stub.$method_hasValidNodeLicense_27, new Object[] { nodeName }, 8450933873923281937L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    // Holds the unboxed value from the try, returned only when the call succeeded.
    return result;
  }


  //--------------------------------------------------------------------------------------------
  public boolean isManagerStarted() throws RemoteException {
    boolean result;
    try {
      // Same unboxing as hasValidNodeLicense, with a null argument array because the operation
      // takes none.
      result = (Boolean) this.ref.invoke(this, RegistryImpl_Stub.$method_isManagerStarted_28, null, -2349412442626655326L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return result;
  }


  //--------------------------------------------------------------------------------------------
  public boolean isTimeInSync(final Calendar calendar) throws RemoteException {
    boolean result;
    try {
      // The Calendar is sent as the only argument, serialized with its time and zone, and the
      // boxed Boolean result is unboxed as above.
      result = (Boolean) this.ref.invoke(this, RegistryImpl_Stub.$method_isTimeInSync_29, new Object[] { calendar }, 4343363368421965491L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
    return result;
  }


  //--------------------------------------------------------------------------------------------
  public void notifyUpdate() throws Exception {
    // No try block: the method declares Exception, so anything invoke throws, checked or
    // unchecked, reaches the caller unchanged instead of being wrapped in UnexpectedException.
    this.ref.invoke(this, RegistryImpl_Stub.$method_notifyUpdate_30, null, -2164108772101106261L);
  }


  //--------------------------------------------------------------------------------------------
  public void refreshLicenses() throws LicenseException, RemoteException {
    try {
      // The return value of invoke is ignored because the operation is void; a failure can only
      // show up as an exception.
      this.ref.invoke(this, RegistryImpl_Stub.$method_refreshLicenses_31, null, 8404290469047736759L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final LicenseException exception3) {
      // LicenseException is declared by this method and sits ahead of the general clause, so it
      // reaches the caller unwrapped.
      throw exception3;
    } catch (final Exception exception4) {
      throw new UnexpectedException("undeclared checked exception", exception4);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final AlarmManager alarmManager, final VM vm) throws IllegalStateException, RemoteException {
    try {
      // Both arguments are sent in parameter order, manager then VM; the declared
      // IllegalStateException is unchecked and leaves through the RuntimeException clause.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_32, new Object[] { alarmManager, vm }, 2744520321807958995L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final ConfigManager configManager, final VM vm) throws IllegalStateException, RemoteException {
    try {
      // Same shape as the AlarmManager overload, but with its own Method and number, so the remote
      // side runs the ConfigManager registration.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_33, new Object[] { configManager, vm }, -9098809954941796722L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final Node node, final VM vm, final Calendar calendar) throws IllegalStateException, RemoteException {
    try {
      // The array order must match the Node, VM, Calendar parameter order used when this Method
      // was looked up, because invoke marshals the arguments by position.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_34, new Object[] {
        node,
        vm,
        calendar
      }, 3908688044705033504L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final TraceManager traceManager, final VM vm) throws IllegalStateException, RemoteException {
    try {
      // Same shape as the other two-argument overloads, with the Method resolved for TraceManager
      // and VM.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_35, new Object[] { traceManager, vm }, 5312672399210199113L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final UserManager userManager, final VM vm) throws IllegalStateException, RemoteException {
    try {
      // Same shape as the other two-argument overloads, with the Method resolved for UserManager
      // and VM.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_36, new Object[] { userManager, vm }, 6506953253492510336L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void register(final EventManager eventManager, final VM vm) throws IllegalStateException, RemoteException {
    try {
      // Uses the EventManager type from the event subpackage, matching the class loaded for this
      // Method in the static initializer.
      this.ref.invoke(this, RegistryImpl_Stub.$method_register_37, new Object[] { eventManager, vm }, 8126394041417738455L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void setSystemSettings(final NodeConfiguration nodeConfiguration) throws ConnectionException, RemoteException {
    try {
      // The configuration is sent as the only argument; a void operation, so only exceptions
      // report a failure.
      this.ref.invoke(this, RegistryImpl_Stub.$method_setSystemSettings_38, new Object[] { nodeConfiguration }, -5145567583145067708L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final ConnectionException exception3) {
      // ConnectionException is declared by this method, so it is rethrown as it is instead of
      // being wrapped.
      throw exception3;
    } catch (final Exception exception4) {
      throw new UnexpectedException("undeclared checked exception", exception4);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void terminate(final boolean flag) throws PermissionException, RemoteException {
    try {
      // Copies the inherited reference and the static Method into locals; the call below uses
      // these copies, which refer to the same objects as in the other methods.
      final RemoteRef ref = this.ref;
      final Method terminateMethod = $method_terminate_39;

      Boolean booleanVal;
      // The primitive flag is boxed into one of the two shared Boolean constants because invoke
      // takes an Object array; the remote side reads it back as the primitive boolean parameter.
      if (flag) {
          booleanVal = Boolean.TRUE;
      } else {
          booleanVal = Boolean.FALSE;
      }
      // The single boxed value is sent as the only argument; the return value is ignored because
      // terminate is void.
      ref.invoke(this, terminateMethod, new Object[]{booleanVal}, -4566978888329464033L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final PermissionException exception3) {
      // PermissionException is declared by this method, so it reaches the caller unwrapped through
      // this clause.
      throw exception3;
    } catch (final Exception exception4) {
      throw new UnexpectedException("undeclared checked exception", exception4);
    }
  }


  //--------------------------------------------------------------------------------------------
  public void updateCounterValues() throws RemoteException {
    try {
        // Reads the same inherited ref and static Method field as the qualified calls in the other
        // methods, and passes a null argument array because the operation takes none.
        ref.invoke(this, $method_updateCounterValues_40, null, 4633711912529106071L);
    } catch (final RuntimeException exception) {
      throw exception;
    } catch (final RemoteException exception2) {
      throw exception2;
    } catch (final Exception exception3) {
      throw new UnexpectedException("undeclared checked exception", exception3);
    }
  }
}
