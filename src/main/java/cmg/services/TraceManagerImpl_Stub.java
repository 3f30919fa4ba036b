/*
 * Forwards each call on the TraceManager interface over Java RMI to a remote object through the
 * RemoteRef given to the constructor. Each method boxes its arguments into an Object array,
 * passing null when there are none, and hands that array to RemoteRef.invoke together with a
 * cached reflective Method and a fixed long hash. The static initializer has to finish before any
 * call, because it fills the Method fields that invoke receives. Replies arrive as Object and are
 * cast or unboxed to the declared return type; void methods ignore them. Unchecked and declared
 * exceptions are rethrown unchanged, and any other checked exception is wrapped in
 * java.rmi.UnexpectedException.
 */
package cmg.services;

import cmg.services.trace.TraceCollection;
import cmg.services.tracer.common.FilterSettings;

import java.util.HashMap;
import java.util.Vector;

/**
 * Adds no instance fields, so the only per-instance state is the ref inherited from RemoteStub;
 * RemoteStub is serializable, which lets a stub be passed between JVMs as a remote reference.
 */
public final class TraceManagerImpl_Stub extends java.rmi.server.RemoteStub
  implements cmg.services.TraceManager
{
  /**
   * Pins the serialized form's version, so a stub written by one JVM can be read by another only
   * when both copies of this class declare the same value.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * Each Method field is the interface method that one stub method passes to RemoteRef.invoke; the
   * static initializer writes them once and nothing in this class changes them afterwards.
   */
  private static java.lang.reflect.Method copyTCMethod;
  private static java.lang.reflect.Method deleteAllTraceCollectionsMethod;
  private static java.lang.reflect.Method deleteFilterMethod;
  private static java.lang.reflect.Method deleteMasterTransIdsFromTCMethod;
  private static java.lang.reflect.Method deleteTraceCollectionMethod;
  private static java.lang.reflect.Method getActiveConfigNamesMethod;
  private static java.lang.reflect.Method getActiveFiltersMethod;
  private static java.lang.reflect.Method getActiveTraceCollectionsMethod;
  private static java.lang.reflect.Method getAllFiltersListMethod;
  private static java.lang.reflect.Method getAllTCMethod;
  private static java.lang.reflect.Method getConfigNameMethod;
  private static java.lang.reflect.Method getCountForTraceCollectionMethod;
  private static java.lang.reflect.Method getDataToExportMethod;
  private static java.lang.reflect.Method getDefaultCopyNameMethod;
  private static java.lang.reflect.Method getFilterSettingsMethod;
  private static java.lang.reflect.Method getFilteredMasterTransactionIdsMethod;
  private static java.lang.reflect.Method getMapMethod;
  private static java.lang.reflect.Method getMapInformationMethod;
  private static java.lang.reflect.Method getMasterTransactionIdsMethod;
  private static java.lang.reflect.Method getMaxOfAllMethod;
  private static java.lang.reflect.Method getTraceCollectionWithNameMethod;
  private static java.lang.reflect.Method getTransactionIdsMethod;
  private static java.lang.reflect.Method getUrlMethod;
  private static java.lang.reflect.Method importTCMethod;
  private static java.lang.reflect.Method internalGetMapInformationMethod;
  private static java.lang.reflect.Method isLicensePresentMethod;
  private static java.lang.reflect.Method isTCInDeleteListMethod;
  private static java.lang.reflect.Method reloadTreeMethod;
  private static java.lang.reflect.Method saveFilterMethod;
  private static java.lang.reflect.Method saveMasterTransIdsToTCMethod;
  private static java.lang.reflect.Method startOldActiveFiltersMethod;
  private static java.lang.reflect.Method startTraceMethod;
  private static java.lang.reflect.Method stopTraceMethod;
  /**
   * Holds the two-argument stopTrace overload; both this field and stopTraceMethod are found by
   * the name "stopTrace", so only the parameter list passed to getMethod tells them apart.
   */
  private static java.lang.reflect.Method stopTraceWithFlagMethod;
  private static java.lang.reflect.Method traceWithNameExistsMethod;
  private static java.lang.reflect.Method updateFilterMethod;
  /**
   * Class caches used only while the static initializer runs; each is filled through classForName
   * the first time a lookup needs it and reused after that, so each class name is loaded at most
   * once there.
   */
  static java.lang.Class traceManagerClass;
  static java.lang.Class stringClass;
  static java.lang.Class vectorClass;
  static java.lang.Class filterSettingsClass;
  
  // Resolve the remote interface methods once; their hashes identify the calls on the wire
  static
  {
    // getMethod matches public methods by name and exact parameter types on the TraceManager
    // interface, so a parameter list here that differs from the interface, int versus Integer for
    // example, makes getMethod throw NoSuchMethodException.
    try
    {
      // The form "cache != null ? cache : (cache = classForName(name))" loads a class on first use
      // and stores it; this first line fills traceManagerClass and stringClass, and the later
      // lines reuse both. Integer.TYPE stands for the primitive int parameter, not for
      // java.lang.Integer.
      copyTCMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("copyTC", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), java.lang.Integer.TYPE });
      // An empty Class array selects the overload with no parameters.
      deleteAllTraceCollectionsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("deleteAllTraceCollections", new java.lang.Class[0]);
      deleteFilterMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("deleteFilter", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      // This is the first lookup that needs java.util.Vector, so vectorClass is loaded here and
      // reused by the later lines that take a Vector.
      deleteMasterTransIdsFromTCMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("deleteMasterTransIdsFromTC", new java.lang.Class[] { vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      deleteTraceCollectionMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("deleteTraceCollection", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getActiveConfigNamesMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getActiveConfigNames", new java.lang.Class[0]);
      getActiveFiltersMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getActiveFilters", new java.lang.Class[0]);
      getActiveTraceCollectionsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getActiveTraceCollections", new java.lang.Class[0]);
      getAllFiltersListMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getAllFiltersList", new java.lang.Class[0]);
      getAllTCMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getAllTC", new java.lang.Class[0]);
      getConfigNameMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getConfigName", new java.lang.Class[] { java.lang.Integer.TYPE });
      getCountForTraceCollectionMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getCountForTraceCollection", new java.lang.Class[] { java.lang.Integer.TYPE });
      getDataToExportMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getDataToExport", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getDefaultCopyNameMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getDefaultCopyName", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getFilterSettingsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getFilterSettings", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getFilteredMasterTransactionIdsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getFilteredMasterTransactionIds", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getMapMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getMap", new java.lang.Class[] { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getMapInformationMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getMapInformation", new java.lang.Class[] { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getMasterTransactionIdsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getMasterTransactionIds", new java.lang.Class[] { java.lang.Integer.TYPE });
      getMaxOfAllMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getMaxOfAll", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getTraceCollectionWithNameMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getTraceCollectionWithName", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getTransactionIdsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getTransactionIds", new java.lang.Class[] { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      getUrlMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("getUrl", new java.lang.Class[0]);
      // The parameter order (String, String, int, int) has to match both the interface method and
      // the order in which importTC places its arguments in the Object array.
      importTCMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("importTC", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), java.lang.Integer.TYPE, java.lang.Integer.TYPE });
      internalGetMapInformationMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("internalGetMapInformation", new java.lang.Class[] { vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      isLicensePresentMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("isLicensePresent", new java.lang.Class[0]);
      isTCInDeleteListMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("isTCInDeleteList", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      reloadTreeMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("reloadTree", new java.lang.Class[0]);
      // The first lookup that needs FilterSettings fills filterSettingsClass; the updateFilter
      // lookup further down reuses it.
      saveFilterMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("saveFilter", new java.lang.Class[] { filterSettingsClass != null ? filterSettingsClass : (filterSettingsClass = classForName("cmg.services.tracer.common.FilterSettings")) });
      saveMasterTransIdsToTCMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("saveMasterTransIdsToTC", new java.lang.Class[] { vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      startOldActiveFiltersMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("startOldActiveFilters", new java.lang.Class[0]);
      startTraceMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("startTrace", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      stopTraceMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("stopTrace", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      // Boolean.TYPE selects the overload whose second parameter is a primitive boolean, which
      // keeps this lookup apart from the one-argument stopTrace lookup just above.
      stopTraceWithFlagMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("stopTrace", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), java.lang.Boolean.TYPE });
      traceWithNameExistsMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("traceWithNameExists", new java.lang.Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
      updateFilterMethod = (traceManagerClass != null ? traceManagerClass : (traceManagerClass = classForName("cmg.services.TraceManager"))).getMethod("updateFilter", new java.lang.Class[] { filterSettingsClass != null ? filterSettingsClass : (filterSettingsClass = classForName("cmg.services.tracer.common.FilterSettings")) });
    }
    catch (java.lang.NoSuchMethodException e)
    {
      // Throwing an Error here stops class initialization; the JVM then marks the class as
      // unusable, so later attempts to use this class fail with NoClassDefFoundError and never
      // reach invoke with a null Method.
      throw new java.lang.NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * RemoteStub stores remoteRef as the protected ref field, and every method below calls invoke on
   * it; a stub built with a null reference would throw NullPointerException on its first call.
   */
  public TraceManagerImpl_Stub(java.rmi.server.RemoteRef remoteRef)
  {
    super(remoteRef);
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * that it can be called inside the expressions of the static block, whose only catch is for
   * NoSuchMethodException; the message is kept, but the original exception is not attached as the
   * cause.
   */
  static java.lang.Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Sends name, newName and id, with id boxed as an Integer because the argument array holds only
   * objects; the remote boolean comes back as a Boolean and is unboxed here, and a reply of any
   * other type throws ClassCastException, which leaves through the RuntimeException clause.
   */
  public boolean copyTC(String name, String newName, int id) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, copyTCMethod, new Object[] { name, newName, new Integer(id) }, 
        -7908619876968658732L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      // Any checked exception not declared by copyTC is wrapped here; UnexpectedException is a
      // RemoteException, so callers still see only types that the signature allows.
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Passes null as the argument array because there are no parameters, and ignores the invoke
   * result because the method returns void.
   */
  public void deleteAllTraceCollections() throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      ref.invoke(this, deleteAllTraceCollectionsMethod, null, 6936704938931638295L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Wraps the single filter name in a one-element array and unboxes the Boolean reply; a null
   * reply would throw NullPointerException in booleanValue, which the RuntimeException clause
   * rethrows.
   */
  public boolean deleteFilter(String filterName) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, deleteFilterMethod, new Object[] { filterName }, 6506488968472238689L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The Vector is serialized into the call, so the server works on its own copy and changes it
   * makes are not seen in masterTransIds; an element that cannot be serialized makes marshalling
   * fail with a RemoteException subclass.
   */
  public boolean deleteMasterTransIdsFromTC(Vector masterTransIds, String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, deleteMasterTransIdsFromTCMethod, new Object[] { masterTransIds, name }, 
        -4412037255261725352L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Returning normally is the only sign of success, since the reply of a void method is discarded;
   * failures arrive only as one of the rethrown or wrapped exceptions.
   */
  public void deleteTraceCollection(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      ref.invoke(this, deleteTraceCollectionMethod, new Object[] { name }, 7717619042318707433L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The signature declares only RemoteException, so the final clause wraps any other checked
   * exception; a null reply passes the HashSet cast and is returned as null.
   */
  public java.util.HashSet getActiveConfigNames() throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, getActiveConfigNamesMethod, null, -210592834780651676L);
      return ((java.util.HashSet)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The HashMap is deserialized from the reply, so changing it on the client side has no effect on
   * the remote object.
   */
  public java.util.HashMap getActiveFilters() throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, getActiveFiltersMethod, null, -1638429203508350365L);
      return ((java.util.HashMap)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Follows the same pattern as getActiveConfigNames: no arguments, a HashSet cast, and only
   * RemoteException declared besides unchecked exceptions.
   */
  public java.util.HashSet getActiveTraceCollections() throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, getActiveTraceCollectionsMethod, null, -3271071078844523847L);
      return ((java.util.HashSet)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The reply is cast to the raw Vector type; the type of its elements is not checked here and
   * shows up only when the caller reads them.
   */
  public Vector getAllFiltersList() throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getAllFiltersListMethod, null, 910546014952262585L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Differs from getAllFiltersList only in the Method field and hash it sends; both return an
   * unchecked raw Vector.
   */
  public Vector getAllTC() throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getAllTCMethod, null, 6670393280010884505L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The primitive id is boxed with new Integer so it fits the Object array; the String reply is
   * cast, and null passes through unchanged.
   */
  public String getConfigName(int id) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getConfigNameMethod, new Object[] { new Integer(id) }, 
        -326775072174516227L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Unboxes an Integer reply with intValue; a null or non-Integer reply throws
   * NullPointerException or ClassCastException, both rethrown by the RuntimeException clause.
   */
  public int getCountForTraceCollection(int id) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getCountForTraceCollectionMethod, new Object[] { new Integer(id) }, 
        5829453074100782384L);
      return ((Integer)result).intValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Has no separate RemoteException clause because RemoteException extends IOException, so the
   * IOException clause rethrows it unchanged; the whole byte array travels in the single reply.
   */
  public byte[] getDataToExport(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.io.IOException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getDataToExportMethod, new Object[] { name }, 3506937993369115064L);
      return ((byte[])result);
    } catch (RuntimeException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.io.IOException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Sends one String and returns the String reply cast as is, null included.
   */
  public String getDefaultCopyName(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getDefaultCopyNameMethod, new Object[] { name }, -8536677456127406396L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The FilterSettings reply is deserialized on this side, so the caller gets a copy that is
   * separate from the settings held by the remote object.
   */
  public FilterSettings getFilterSettings(String filterName) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getFilterSettingsMethod, new Object[] { filterName }, 
        9197016258651663414L);
      return ((FilterSettings)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Sends both strings in parameter order; swapping them in the array would still match the
   * (String, String) signature, so the compiler would not catch the mistake.
   */
  public Vector getFilteredMasterTransactionIds(String name, String otherName) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getFilteredMasterTransactionIdsMethod, new Object[] { name, otherName }, 
        3048151650526412458L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The argument order in the array, a boxed id followed by name, has to match the (int, String)
   * order used to look up getMapMethod.
   */
  public HashMap getMap(int id, String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getMapMethod, new Object[] { new Integer(id), name }, 
        -4173798564742130524L);
      return ((HashMap)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Takes the same (int, String) arguments as getMap but uses its own Method field and hash, so
   * the two calls stay distinct on the remote side.
   */
  public Vector getMapInformation(int id, String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getMapInformationMethod, new Object[] { new Integer(id), name }, 
        3857692131608914640L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Boxes the id, sends it alone, and casts the reply to a raw Vector.
   */
  public Vector getMasterTransactionIds(int id) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getMasterTransactionIdsMethod, new Object[] { new Integer(id) }, 
        -5388084034061344548L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The int array is cast directly from the reply; a null reply is returned as null rather than as
   * an empty array.
   */
  public int[] getMaxOfAll(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getMaxOfAllMethod, new Object[] { name }, 4318216023121701359L);
      return ((int[])result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * A TraceCollection reply is deserialized into a local object; a reply of another type throws
   * ClassCastException from the cast.
   */
  public TraceCollection getTraceCollectionWithName(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getTraceCollectionWithNameMethod, new Object[] { name }, 
        62859134713660786L);
      return ((TraceCollection)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Sends the boxed id with name and returns the int array from the reply without checking its
   * length or contents.
   */
  public int[] getTransactionIds(int id, String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, getTransactionIdsMethod, new Object[] { new Integer(id), name }, 
        4269226173678900434L);
      return ((int[])result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Takes no arguments and declares only RemoteException, so a failure other than an unchecked or
   * remote one reaches the caller as UnexpectedException.
   */
  public String getUrl() throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, getUrlMethod, null, -3916922505016776705L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The two ints are boxed separately and placed after the two strings, following the parameter
   * order used for the importTC lookup.
   */
  public void importTC(String name, String otherName, int id, int otherId) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      ref.invoke(this, importTCMethod, new Object[] { name, otherName, 
        new Integer(id), new Integer(otherId) }, -2522082974807459793L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The list is serialized into the call along with the boxed id and name, so the Vector returned
   * is a separate object from list even if the server sends the same contents back.
   */
  public Vector internalGetMapInformation(Vector list, int id, String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, internalGetMapInformationMethod, new Object[] { list, new Integer(id), name }, 
        -1503923339302106871L);
      return ((Vector)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Unboxes the Boolean reply; the narrow throws clause means any checked failure other than a
   * remote one is wrapped.
   */
  public boolean isLicensePresent() throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, isLicensePresentMethod, null, 544300258787370684L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Sends one name and unboxes the Boolean reply; it declares no ConnectionException or
   * SQLException, so such exceptions, if thrown remotely, arrive wrapped in UnexpectedException.
   */
  public boolean isTCInDeleteList(String name) throws java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, isTCInDeleteListMethod, new Object[] { name }, 
        5307396611745187513L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Void and without arguments, so both the argument array and the reply are null and only
   * exceptions carry information back.
   */
  public void reloadTree() throws java.rmi.RemoteException {
    try {
      ref.invoke(this, reloadTreeMethod, null, 969667501225725160L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The settings object is serialized with the call, so changes the server makes to its copy are
   * not visible in settings here.
   */
  public boolean saveFilter(FilterSettings settings) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, saveFilterMethod, new Object[] { settings }, 
        -8547983012419145966L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The Vector travels by value together with the two strings, and the Boolean reply is unboxed.
   */
  public boolean saveMasterTransIdsToTC(Vector masterTransIds, String name, String otherName) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, saveMasterTransIdsToTCMethod, new Object[] { masterTransIds, name, otherName }, 
        5997444481441490380L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Rethrows ServiceNotAvailableException alongside the connection and SQL exceptions; any other
   * checked type is wrapped by the final clause.
   */
  public void startOldActiveFilters() throws ServiceNotAvailableException, cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      ref.invoke(this, startOldActiveFiltersMethod, null, -3484208416263385169L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (ServiceNotAvailableException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Declares the widest set of exceptions in this class; PermissionException and
   * ServiceNotAvailableException are rethrown as they are, and only checked types outside the list
   * get wrapped.
   */
  public String startTrace(String name, String otherName) throws PermissionException, ServiceNotAvailableException, cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, startTraceMethod, new Object[] { name, otherName }, 
        -5198652910717562063L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (PermissionException e) {
      throw e;
    } catch (ServiceNotAvailableException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * The one-argument overload; it uses stopTraceMethod, whose hash differs from that of the
   * two-argument form.
   */
  public String stopTrace(String name) throws ServiceNotAvailableException, java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, stopTraceMethod, new Object[] { name }, 
        -1610620980597357436L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (ServiceNotAvailableException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Boolean.TRUE or Boolean.FALSE stands for the primitive flag, matching the Boolean.TYPE
   * parameter used to look up stopTraceWithFlagMethod.
   */
  public String stopTrace(String name, boolean flag) throws ServiceNotAvailableException, java.rmi.RemoteException {
    try {
      Object result = ref.invoke(this, stopTraceWithFlagMethod, new Object[] { name, flag ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE }, 
        9165072270847859375L);
      return ((String)result);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (ServiceNotAvailableException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Sends the name and unboxes the Boolean reply; unchecked and declared exceptions pass through
   * in the same order as the other methods.
   */
  public boolean traceWithNameExists(String name) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      Object result = ref.invoke(this, traceWithNameExistsMethod, new Object[] { name }, 
        -1989699554157656018L);
      return ((Boolean)result).booleanValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
  
  /**
   * Void counterpart of saveFilter: the same FilterSettings argument is sent, but no reply value
   * is read, so only exceptions report a failure.
   */
  public void updateFilter(FilterSettings settings) throws cmg.services.tracer.common.exception.ConnectionException, java.rmi.RemoteException, java.sql.SQLException {
    try {
      ref.invoke(this, updateFilterMethod, new Object[] { settings }, 8255929210307879090L);
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (cmg.services.tracer.common.exception.ConnectionException e) {
      throw e;
    } catch (java.sql.SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
	}
}
