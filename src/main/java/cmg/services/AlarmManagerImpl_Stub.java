/*
 * Client-side proxy that implements AlarmManager by forwarding each interface method through the
 * RemoteRef passed to its constructor. When the class loads, a static initializer looks up the
 * Method object for each of the twelve interface methods once. The Class objects it needs are
 * cached lazily in the class$ fields through the class$ helper. Each method packs its arguments
 * into an Object array, boxing any boolean, and calls ref.invoke with its cached Method and a
 * fixed long. It casts the result to the declared return type and rethrows runtime, remote and
 * declared checked exceptions unchanged. Any other checked exception is wrapped in
 * UnexpectedException.
 */
package cmg.services;

/**
 * Stub class for "AlarmManagerImpl"
 * It is responsible for declaring exceptions thrown as well as methods to be used by clients
 */
public final class AlarmManagerImpl_Stub
    extends java.rmi.server.RemoteStub
    implements AlarmManager {
    /**
     * Fixed serialization version for this class, so instances serialized by one copy of the class
     * deserialize under another copy that carries the same value.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Cached Method handles, one per remote method, assigned only in the static initializer and
     * passed as the second argument of every ref.invoke call below.
     */
    private static java.lang.reflect.Method $method_getActiveAlarmList_0;
    private static java.lang.reflect.Method $method_getAlarmConfig_1;
    private static java.lang.reflect.Method $method_getAlarmConfiguration_2;
    private static java.lang.reflect.Method $method_getAlarmIdList_3;
    private static java.lang.reflect.Method $method_getAlarmLog_4;
    private static java.lang.reflect.Method $method_getCustomNotificationList_5;
    private static java.lang.reflect.Method $method_getNotificationsList_6;
    private static java.lang.reflect.Method $method_loadCustomNotificationFile_7;
    private static java.lang.reflect.Method $method_notifyUpdate_8;
    private static java.lang.reflect.Method $method_putCustomNotificationFile_9;
    private static java.lang.reflect.Method $method_removeAlarm_10;
    private static java.lang.reflect.Method $method_setAlarmConfig_11;
    /**
     * Lazily filled Class caches, null until the first lookup; each ternary in the static
     * initializer reuses the cached value or stores the class$ result, so every name is resolved
     * through Class.forName at most once.
     */
    static java.lang.Class class$cmg$services$AlarmManager;
    static java.lang.Class class$java$lang$Integer;
    static java.lang.Class class$cmg$mgmt$alarm$AlarmProfile;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$cmg$mgmt$alarm$AlarmConfigHolder;

    static {
        // Each getMethod lookup must give the exact parameter types declared on AlarmManager. If
        // any name or signature does not match, NoSuchMethodException is turned into an Error
        // below and the whole class fails to initialize.
        try {
            $method_getActiveAlarmList_0 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                                              .getMethod("getActiveAlarmList", new java.lang.Class[] {});
            // The parameter is the boxed java.lang.Integer class, not Integer.TYPE, because the
            // method takes an Integer; looking it up with the primitive int type would not find
            // it.
            $method_getAlarmConfig_1 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                    .getMethod("getAlarmConfig", new java.lang.Class[] {(class$java$lang$Integer != null
                                    ? class$java$lang$Integer
                                    : (class$java$lang$Integer = class$("java.lang.Integer")))});
            $method_getAlarmConfiguration_2 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                                                  .getMethod("getAlarmConfiguration", new java.lang.Class[] {});
            $method_getAlarmIdList_3 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                                           .getMethod("getAlarmIdList", new java.lang.Class[] {});
            $method_getAlarmLog_4 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager"))).getMethod("getAlarmLog",
                        new java.lang.Class[] {});
            // Boolean.TYPE is the primitive boolean class, matching the boolean parameter; the
            // boxed Boolean class would not match.
            $method_getCustomNotificationList_5 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                    .getMethod("getCustomNotificationList", new java.lang.Class[] {Boolean.TYPE});
            $method_getNotificationsList_6 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                                                 .getMethod("getNotificationsList", new java.lang.Class[] {});
            $method_loadCustomNotificationFile_7 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager =
                            class$("cmg.services.AlarmManager"))).getMethod("loadCustomNotificationFile",
                            new java.lang.Class[] {Boolean.TYPE});
            $method_notifyUpdate_8 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                    .getMethod("notifyUpdate", new java.lang.Class[] {(class$cmg$mgmt$alarm$AlarmProfile != null
                                    ? class$cmg$mgmt$alarm$AlarmProfile
                                    : (class$cmg$mgmt$alarm$AlarmProfile =
                                        class$("cmg.mgmt.alarm.AlarmProfile")))});
            // Parameter types are listed in declaration order, String then boolean; swapping them
            // would make the lookup fail.
            $method_putCustomNotificationFile_9 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                    .getMethod("putCustomNotificationFile",
                    new java.lang.Class[] {(class$java$lang$String != null
                                    ? class$java$lang$String
                                    : (class$java$lang$String = class$("java.lang.String"))), Boolean.TYPE});
            $method_removeAlarm_10 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                                         .getMethod("removeAlarm", new java.lang.Class[] {(class$java$lang$Integer != null
                                        ? class$java$lang$Integer
                                        : (class$java$lang$Integer = class$("java.lang.Integer")))});
            $method_setAlarmConfig_11 = (class$cmg$services$AlarmManager != null
                    ? class$cmg$services$AlarmManager
                    : (class$cmg$services$AlarmManager = class$("cmg.services.AlarmManager")))
                    .getMethod("setAlarmConfig",
                    new java.lang.Class[] {(class$cmg$mgmt$alarm$AlarmConfigHolder != null
                                    ? class$cmg$mgmt$alarm$AlarmConfigHolder
                                    : (class$cmg$mgmt$alarm$AlarmConfigHolder =
                                        class$("cmg.mgmt.alarm.AlarmConfigHolder")))});
        } catch (java.lang.NoSuchMethodException e) {
            // Because NoSuchMethodError is itself an Error, it escapes the static initializer
            // unwrapped; the class is then marked unusable, and later attempts to use it raise
            // NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public AlarmManagerImpl_Stub(java.rmi.server.RemoteRef ref) {
        // The reference is kept by the RemoteStub superclass in its inherited ref field, which
        // every method below uses to perform the call.
        super(ref);
    }

    // methods from remote interfaces
    // implementation of getActiveAlarmList()
    public java.util.List getActiveAlarmList() throws ServiceNotAvailableException, java.rmi.RemoteException {
        try {
            // No-argument methods pass null instead of an empty array. The long is the operation
            // identifier that RemoteRef.invoke takes for this particular method; each method below
            // has its own distinct constant.
            Object $result = ref.invoke(this, $method_getActiveAlarmList_0, null, 7281419198082020012L);
            // If the remote side returns an object of another type, this cast throws
            // ClassCastException, which the RuntimeException handler rethrows as is.
            return ((java.util.List) $result);
        } catch (java.lang.RuntimeException e) {
            // RuntimeException is caught first so that unchecked exceptions are not wrapped by the
            // catch-all handler at the end.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ServiceNotAvailableException e) {
            // ServiceNotAvailableException is declared only by this method, so only this method
            // passes it through unchanged.
            throw e;
        } catch (java.lang.Exception e) {
            // Any checked exception not declared by this method is wrapped in UnexpectedException,
            // a RemoteException subclass, so callers only ever see the declared types. For
            // example, an AlarmConfigurationException reaching here would arrive wrapped.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getAlarmConfig(Integer)
    public cmg.mgmt.alarm.AlarmConfigHolder getAlarmConfig(java.lang.Integer $param_Integer_1) throws java.rmi.RemoteException {
        try {
            // The Integer argument is placed in the array as is, without unboxing.
            Object $result = ref.invoke(this, $method_getAlarmConfig_1, new java.lang.Object[] {$param_Integer_1}, -3353516047276520649L);
            return ((cmg.mgmt.alarm.AlarmConfigHolder) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getAlarmConfiguration()
    public cmg.services.AlarmConfiguration getAlarmConfiguration() throws java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getAlarmConfiguration_2, null, 6632001274586921400L);
            return ((cmg.services.AlarmConfiguration) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getAlarmIdList()
    public java.util.SortedSet getAlarmIdList() throws java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getAlarmIdList_3, null, 2576520091501670514L);
            return ((java.util.SortedSet) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getAlarmLog()
    public java.util.List getAlarmLog() throws java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getAlarmLog_4, null, -3383894127520875892L);
            return ((java.util.List) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getCustomNotificationList(boolean)
    public java.util.List getCustomNotificationList(boolean $param_boolean_1) throws java.rmi.RemoteException, org.xml.sax.SAXException {
        try {
            Object $result =
                ref.invoke(this, $method_getCustomNotificationList_5, new java.lang.Object[] {($param_boolean_1
                        ? java.lang.Boolean.TRUE
                        : java.lang.Boolean.FALSE)}, -5674577948336666814L);
            return ((java.util.List) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (org.xml.sax.SAXException e) {
            // SAXException is part of this method's declared throws clause, so it is rethrown
            // directly rather than wrapped.
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getNotificationsList()
    public cmg.mgmt.notification.NotificationInfo[] getNotificationsList() throws java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getNotificationsList_6, null, 4817250606974371298L);
            // The result is cast as a whole array; element types are not checked individually
            // here.
            return ((cmg.mgmt.notification.NotificationInfo[]) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of loadCustomNotificationFile(boolean)
    public java.lang.String loadCustomNotificationFile(boolean $param_boolean_1) throws java.rmi.RemoteException {
        try {
            Object $result =
                ref.invoke(this, $method_loadCustomNotificationFile_7, new java.lang.Object[] {($param_boolean_1
                        ? java.lang.Boolean.TRUE
                        : java.lang.Boolean.FALSE)}, -7523025219397456935L);
            return ((java.lang.String) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of notifyUpdate(AlarmProfile)
    public void notifyUpdate(cmg.mgmt.alarm.AlarmProfile $param_AlarmProfile_1) throws java.rmi.RemoteException {
        try {
            // For void methods, the value returned by invoke is discarded.
            ref.invoke(this, $method_notifyUpdate_8, new java.lang.Object[] {$param_AlarmProfile_1}, 6554834937422999141L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of putCustomNotificationFile(String, boolean)
    public void putCustomNotificationFile(java.lang.String $param_String_1, boolean $param_boolean_2) throws java.rmi.RemoteException {
        try {
            // Arguments go in declaration order, and the boolean is boxed the same way as in the
            // single-flag methods.
            ref.invoke(this, $method_putCustomNotificationFile_9, new java.lang.Object[] {$param_String_1, ($param_boolean_2
                        ? java.lang.Boolean.TRUE
                        : java.lang.Boolean.FALSE)
                    },
                    3028116036877453544L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of removeAlarm(Integer)
    public void removeAlarm(java.lang.Integer $param_Integer_1) throws cmg.mgmt.alarm.AlarmConfigurationException,
        java.rmi.RemoteException {
        try {
            // An Integer alarm id is sent; AlarmConfigurationException raised remotely is passed
            // through below because this method declares it.
            ref.invoke(this, $method_removeAlarm_10, new java.lang.Object[] {$param_Integer_1}, 769594816089236552L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (cmg.mgmt.alarm.AlarmConfigurationException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of setAlarmConfig(AlarmConfigHolder)
    public void setAlarmConfig(cmg.mgmt.alarm.AlarmConfigHolder $param_AlarmConfigHolder_1) throws cmg.mgmt.alarm
        .AlarmConfigurationException,
        java.rmi.RemoteException {
        try {
            // Same pattern as removeAlarm: the holder is sent as the only argument, and
            // AlarmConfigurationException is passed through unchanged.
            ref.invoke(this, $method_setAlarmConfig_11, new java.lang.Object[] {$param_AlarmConfigHolder_1}, -3967871802549674422L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (cmg.mgmt.alarm.AlarmConfigurationException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // class lookup helper
    static java.lang.Class class$(java.lang.String $className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError so the helper can be
        // called inside the static initializer's expressions. Only the message is kept; the
        // original exception is not attached as the cause.
        try {
            return java.lang.Class.forName($className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
