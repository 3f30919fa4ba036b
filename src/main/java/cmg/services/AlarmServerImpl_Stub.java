/*
 * Client-side RMI proxy for one remote object that serves the AlarmServer, Node, SystemComponent
 * and Hardware interfaces. Each interface method puts its arguments into an Object array, boxing
 * primitives, and passes them to the RemoteRef given at construction. With them go a cached
 * reflective Method and a fixed 64-bit method hash, and the RemoteRef carries the call to the
 * server and returns its result or exception. The static initializer resolves every Method once
 * when the class loads, so every call depends on that step having succeeded. Results are cast to
 * the declared return type, and exceptions are either rethrown or wrapped by one shared catch
 * pattern.
 */
package cmg.services;

import cmg.mgmt.alarm.Alarm;
import cmg.services.config.NodeConfiguration;
import cmg.services.performance.PerformanceDataException;
import cmg.services.tracer.common.exception.ConnectionException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Because it implements all four remote interfaces, a client can cast the same proxy to any of
 * them, and every call goes out through the inherited ref field.
 */
public final class AlarmServerImpl_Stub
    extends RemoteStub
    implements AlarmServer, Node, SystemComponent, Hardware {

    /**
     * Stubs are serialized when passed between VMs, so both sides must load a class with this same
     * value or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles filled in once by the static block; each is passed to RemoteRef.invoke to
     * name the remote method being called.
     */
    private static Method acknowledgeAlarmMethod;
    private static Method ceaseAlarmMethod;
    private static Method generateNotificationMethod;
    private static Method getActiveAlarmListMethod;
    private static Method getHardwareStatisticsMethod;
    private static Method getHostMethod;
    private static Method getHostAddressMethod;
    private static Method getIdentifierMethod;
    private static Method getNameMethod;
    private static Method getRunTimePropertiesMethod;
    private static Method getServerListMethod;
    private static Method getSystemComponentMethod;
    private static Method getSystemSettingsMethod;
    private static Method initializeMethod;
    private static Method notifyUpdateMethod;
    private static Method setSystemSettingsMethod;
    private static Method startMethod;
    private static Method stopMethod;
    private static Method terminateMethod;
    /**
     * Class caches filled on first use: each conditional in the static block loads the class only
     * while its field is still null and reuses it afterwards, so each name is looked up at most
     * once.
     */
    static Class alarmServerClass;
    static Class stringClass;
    static Class alarmClass;
    static Class systemComponentClass;
    static Class mapClass;
    static Class hardwareClass;
    static Class dateClass;
    static Class nodeClass;
    static Class nodeConfigurationClass;
    
    static {
	// If any lookup fails, the class cannot initialize at all: NoSuchMethodException becomes
	// NoSuchMethodError, and a missing class becomes NoClassDefFoundError via classForName.
	try {
        // Parameter type arrays must match the interface signatures exactly, for example int.class
        // rather than Integer for the first argument here, or getMethod throws
        // NoSuchMethodException.
        acknowledgeAlarmMethod = (alarmServerClass == null? (alarmServerClass = classForName("cmg.services.AlarmServer")):alarmServerClass).getMethod("acknowledgeAlarm", new Class[] {int.class, (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass)});
        ceaseAlarmMethod = (alarmServerClass == null? (alarmServerClass = classForName("cmg.services.AlarmServer")):alarmServerClass).getMethod("ceaseAlarm", new Class[] {(alarmClass == null? (alarmClass = classForName("cmg.mgmt.alarm.Alarm")):alarmClass), (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass)});
        generateNotificationMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("generateNotification", new Class[] {(mapClass == null? (mapClass = classForName("java.util.Map")):mapClass)});
        getActiveAlarmListMethod = (alarmServerClass == null? (alarmServerClass = classForName("cmg.services.AlarmServer")):alarmServerClass).getMethod("getActiveAlarmList", new Class[] {});
        // Seven parameter types in declaration order: two Dates, three Strings, a primitive
        // boolean, then one more String.
        getHardwareStatisticsMethod = (hardwareClass == null? (hardwareClass = classForName("cmg.services.Hardware")):hardwareClass).getMethod("getHardwareStatistics", new Class[] {(dateClass == null? (dateClass = classForName("java.util.Date")):dateClass), (dateClass == null? (dateClass = classForName("java.util.Date")):dateClass), (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass), (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass), (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass), boolean.class, (stringClass == null? (stringClass = classForName("java.lang.String")):stringClass)});
        getHostMethod = (nodeClass == null? (nodeClass = classForName("cmg.services.Node")):nodeClass).getMethod("getHost", new Class[] {});
        getHostAddressMethod = (nodeClass == null? (nodeClass = classForName("cmg.services.Node")):nodeClass).getMethod("getHostAddress", new Class[] {});
        getIdentifierMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("getIdentifier", new Class[] {});
        getNameMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("getName", new Class[] {});
        getRunTimePropertiesMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("getRunTimeProperties", new Class[] {});
        getServerListMethod = (hardwareClass == null? (hardwareClass = classForName("cmg.services.Hardware")):hardwareClass).getMethod("getServerList", new Class[] {});
        getSystemComponentMethod = (nodeClass == null? (nodeClass = classForName("cmg.services.Node")):nodeClass).getMethod("getSystemComponent", new Class[] {});
        getSystemSettingsMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("getSystemSettings", new Class[] {});
        initializeMethod = (nodeClass == null? (nodeClass = classForName("cmg.services.Node")):nodeClass).getMethod("initialize", new Class[] {});
        notifyUpdateMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("notifyUpdate", new Class[] {});
        setSystemSettingsMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("setSystemSettings", new Class[] {(nodeConfigurationClass == null? (nodeConfigurationClass = classForName("cmg.services.config.NodeConfiguration")):nodeConfigurationClass)});
        startMethod = (alarmServerClass == null? (alarmServerClass = classForName("cmg.services.AlarmServer")):alarmServerClass).getMethod("start", new Class[] {});
        stopMethod = (alarmServerClass == null? (alarmServerClass = classForName("cmg.services.AlarmServer")):alarmServerClass).getMethod("stop", new Class[] {boolean.class});
        terminateMethod = (systemComponentClass == null? (systemComponentClass = classForName("cmg.services.SystemComponent")):systemComponentClass).getMethod("terminate", new Class[] {boolean.class});
    } catch (NoSuchMethodException nosuchmethodexception) {
        // A static initializer cannot throw a checked exception, so an Error is used; after it,
        // the JVM reports NoClassDefFoundError on every later use of this class.
        throw new NoSuchMethodError("stub class initialization failed");
    }
    }
    
    /**
     * RemoteStub keeps the reference in the inherited ref field, which every method below uses to
     * reach the server.
     */
    public AlarmServerImpl_Stub(RemoteRef ref) {
        super(ref);
    }
    
    public void acknowledgeAlarm(int i, String s) throws RemoteException {
        try {
            // The int is boxed because invoke takes Object[]. The long is the method hash the
            // server uses to pick acknowledgeAlarm, so it must match the hash the server computes
            // for this signature.
            ref.invoke(this, acknowledgeAlarmMethod, new Object[] {new Integer(i), s}, -697425433917783309L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public void ceaseAlarm(Alarm alarm, String s) throws RemoteException {
        try {
            // Both arguments are marshalled, so Alarm must be serializable or remote for the call
            // to succeed.
            ref.invoke(this, ceaseAlarmMethod, new Object[] {alarm, s}, 1416727824712402631L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the static block's expressions can
     * call it without handling a checked exception; a missing interface class therefore stops the
     * stub from loading.
     */
    static Class classForName(String s) { try { return Class.forName(s); } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); } };
    
    public void generateNotification(Map map) throws RemoteException {
        try {
            // The map is serialized and sent, so changes the server makes to its own copy are not
            // seen by the caller.
            ref.invoke(this, generateNotificationMethod, new Object[] {map}, -786163103223433664L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public List getActiveAlarmList() throws RemoteException {
        try {
            // A no-argument method passes null instead of an empty array. The cast runs inside the
            // try, so a result of the wrong type surfaces as ClassCastException through the
            // RuntimeException clause.
            Object obj = ref.invoke(this, getActiveAlarmListMethod, null, 7281419198082020012L);
            return (List) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public long[][] getHardwareStatistics(Date date, Date date1, String s, String s1, String s2, boolean flag, String s3) throws PerformanceDataException, RemoteException {
        try {
            // The boolean is boxed to the shared Boolean constants: flag=true sends Boolean.TRUE
            // as the sixth element, matching boolean.class in the cached Method.
            Object obj = ref.invoke(this, getHardwareStatisticsMethod, new Object[] {date, date1, s, s1, s2, (flag ? Boolean.TRUE : Boolean.FALSE), s3}, -4791592886090827683L);
            // The array arrives as a deserialized copy; writing to it does not affect the server.
            return (long[][]) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public String getHost() throws RemoteException {
        try {
            // A null returned by the server passes through the cast and reaches the caller as
            // null.
            Object obj = ref.invoke(this, getHostMethod, null, 6303500972804249791L);
            return (String) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public String getHostAddress() throws RemoteException {
        try {
            // Same shape as getHost; only the Method and the hash differ, and the hash alone tells
            // the server which method to run, so each stub method needs its own.
            Object obj = ref.invoke(this, getHostAddressMethod, null, -7817755302055589917L);
            return (String) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public String getIdentifier() throws RemoteException {
        try {
            Object obj = ref.invoke(this, getIdentifierMethod, null, -8978735495292764410L);
            return (String) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public String getName() throws RemoteException {
        try {
            Object obj = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
            return (String) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public Properties getRunTimeProperties() throws RemoteException {
        try {
            // Properties come back as a serialized copy, so editing them does not change the
            // server's runtime properties.
            Object obj = ref.invoke(this, getRunTimePropertiesMethod, null, 1626100162510528660L);
            return (Properties) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public List getServerList() throws PerformanceDataException, RemoteException {
        try {
            // Declared on Hardware; the returned List is a deserialized copy.
            Object obj = ref.invoke(this, getServerListMethod, null, 7696191017631557174L);
            return (List) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public SystemComponent getSystemComponent() throws RemoteException {
        try {
            // If the server returns a remote object, RMI delivers a stub for it, and the cast then
            // needs that stub to implement SystemComponent; a serializable object arrives as a
            // copy instead.
            Object obj = ref.invoke(this, getSystemComponentMethod, null, 3661431902066068438L);
            return (SystemComponent) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public NodeConfiguration getSystemSettings() throws RemoteException {
        try {
            // The configuration is returned by value; to change the server's settings, the
            // modified object has to be sent back with setSystemSettings.
            Object obj = ref.invoke(this, getSystemSettingsMethod, null, 5887930936637299609L);
            return (NodeConfiguration) obj;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public void initialize() throws RemoteException, ServiceNotAvailableException, Exception {
        // The method declares Exception, so no wrapping is needed: whatever invoke throws,
        // server-side checked exceptions included, reaches the caller unchanged.
        ref.invoke(this, initializeMethod, null, -2436598305033942517L);
    }
    
    public void notifyUpdate() throws Exception {
        // Like initialize, every exception passes straight through, and the result of invoke is
        // ignored because the method is void.
        ref.invoke(this, notifyUpdateMethod, null, -2164108772101106261L);
    }
    
    public void setSystemSettings(NodeConfiguration nodeconfiguration) throws ConnectionException, RemoteException {
        try {
            ref.invoke(this, setSystemSettingsMethod, new Object[] {nodeconfiguration}, -5145567583145067708L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            // ConnectionException is declared by setSystemSettings and so is rethrown as itself;
            // this clause has to come before the Exception clause, which would otherwise wrap it.
            throw remoteException;
        } catch (ConnectionException connectionException) {
            throw connectionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public void start() throws PermissionException, RemoteException {
        try {
            // A PermissionException raised on the server passes through unwrapped, like runtime
            // and remote exceptions.
            ref.invoke(this, startMethod, null, -8025343665958530775L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (PermissionException permissionexception) {
            throw permissionexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public void stop(boolean flag) throws PermissionException, RemoteException {
        try {
            // flag=false sends Boolean.FALSE, which the server unboxes into stop(boolean).
            ref.invoke(this, stopMethod, new Object[] { (flag ? Boolean.TRUE : Boolean.FALSE) }, -442959396088045460L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (PermissionException permissionexception) {
            throw permissionexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
    
    public void terminate(boolean flag) throws PermissionException, RemoteException {
        try {
            // Same shape as stop, but the Method comes from SystemComponent and the hash differs,
            // so the two calls cannot be swapped.
            ref.invoke(this, terminateMethod, new Object[] { (flag ? Boolean.TRUE : Boolean.FALSE) }, -4566978888329464033L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (PermissionException permissionexception) {
            throw permissionexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
