package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

/**
 * Servant base for NotificationIRPOperations: unmarshals each request, calls the operation and marshals its reply or
 * its user exception.
 */
public abstract class _NotificationIRPOperationsPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsOperations
{

    /**
     * Returned from _all_interfaces for every object id and POA.
     */
    private static String[] __ids = { "IDL:3gppsa5.org/NotificationIRPSystem/NotificationIRPOperations:1.0" };

    /**
     * Keyed by the operation name exactly as it arrives in the request. A name not listed here is
     * rejected before any argument is read.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        // Each entry is {dispatch group, method index}. The method index selects the case in the
        // static _invoke below.
        _methods.put("get_notification_IRP_version", new int[] { 0, 0 });
        _methods.put("attach_push", new int[] { 0, 1 });
        _methods.put("attach_push_b", new int[] { 0, 2 });
        _methods.put("attach_pull", new int[] { 0, 3 });
        _methods.put("detach", new int[] { 0, 4 });
        _methods.put("get_subscription_status", new int[] { 0, 5 });
        _methods.put("get_subscription_ids", new int[] { 0, 6 });
        _methods.put("change_subscription_filter", new int[] { 0, 7 });
        _methods.put("get_notification_categories", new int[] { 0, 8 });
    }

    /**
     * Goes through the helper's checked narrow, which confirms the reference's type against the
     * repository id.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperations _this()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsHelper.narrow(super._this_object());
    }


    public cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperations _this(org.omg.CORBA.ORB orb)
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsHelper.narrow(super._this_object(orb));
    }


    /**
     * Every call returns the same static array for any POA and object id. A caller that changes
     * its contents changes them for all servants.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa,
                                              byte[] objectId)
    {
        return __ids;
    }


    /**
     * An unknown operation name throws BAD_OPERATION with no reply written.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String opName,
                                                       org.omg.CORBA.portable.InputStream _input,
                                                       org.omg.CORBA.portable.ResponseHandler handler)
    {
        int[] info = (int[]) _methods.get(opName);
        if (info == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Every entry in _methods uses group 0, so the default branch is reached only if the table
        // gains a group with no case here.
        switch (info[0]) {
        case 0:
        {
            return _invoke(this, info[1], _input, handler);
        }
        default:
            // COMPLETED_NO tells the caller that the operation was not run.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


    /**
     * Static so that delegating servants can reuse the same unmarshal and dispatch code.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsOperations target,
                                                              int method,
                                                              org.omg.CORBA.portable.InputStream _input,
                                                              org.omg.CORBA.portable.ResponseHandler handler)
    {
        // Each case reads the in arguments in IDL order, calls the target, and creates the reply
        // only after the call returns. A user exception from the target therefore becomes an
        // exception reply with none of the normal reply written. Exceptions not caught below, such
        // as a MARSHAL raised while reading arguments, pass up to the ORB.
        switch (method) {
        case 0:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // The returned version set is the whole content of a normal reply.
            String[] __result = target.get_notification_IRP_version();
            _output = handler.createReply();
            cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.VersionNumberSetHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationIRPVersion _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationIRPVersionHelper.write(_output, _ex);
}
            return _output;
        }
        case 1:
        {
            org.omg.CORBA.portable.OutputStream _output;
// The catch clauses match what attach_push declares. OperationNotSupported is not among them,
// unlike the other attach calls.
try {
            // These reads must follow the caller's argument order: object reference, batch size as
            // a long, category sequence, then filter string.
            org.omg.CORBA.Object consumerReference = _input.read_Object();
            int maximumBatchSize = _input.read_long();
            String[] notificationCategories = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper.read(_input);
            String filter = _input.read_string();
            String __result = target.attach_push(consumerReference, maximumBatchSize, notificationCategories, filter);
            _output = handler.createReply();
            _output.write_string(__result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.Attach _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribed _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHelper.write(_output, _ex);
}
            return _output;
        }
        case 2:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            org.omg.CORBA.Object consumerReference = _input.read_Object();
            int maximumBatchSize = _input.read_long();
            String[] notificationCategories = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper.read(_input);
            String operationMode = _input.read_string();
            // The holder starts empty. The target fills it, and its value is written after the
            // returned string.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHolder pushSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHolder();
            String __result = target.attach_push_b(consumerReference, maximumBatchSize, notificationCategories, operationMode, pushSupplier);
            _output = handler.createReply();
            // Reply order is the returned subscription id, then the push supplier reference.
            _output.write_string(__result);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHelper.write(_output, pushSupplier.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.Attach _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribed _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHelper.write(_output, _ex);
}
            return _output;
        }
        case 3:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            org.omg.CORBA.Object consumerReference = _input.read_Object();
            int maximumBatchSize = _input.read_long();
            String[] notificationCategories = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper.read(_input);
            String filter = _input.read_string();
            // Created empty for the target to fill. Its value follows the returned string in the
            // reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHolder pullSupplier = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHolder();
            String __result = target.attach_pull(consumerReference, maximumBatchSize, notificationCategories, filter, pullSupplier);
            _output = handler.createReply();
            _output.write_string(__result);
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHelper.write(_output, pullSupplier.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.Attach _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AttachHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribed _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupportedHelper.write(_output, _ex);
}
            return _output;
        }
        case 4:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            org.omg.CORBA.Object consumerRef = _input.read_Object();
            String subscriptionId = _input.read_string();
            target.detach(consumerRef, subscriptionId);
            // detach returns nothing, so the normal reply has no body.
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.DetachException _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.DetachExceptionHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 5:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            String subscriptionId = _input.read_string();
            // The three out holders start empty and are filled by the target before the reply is
            // built.
            org.omg.CORBA.StringHolder filter = new org.omg.CORBA.StringHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHolder state = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHolder();
            org.omg.CORBA.IntHolder numberOfQueuedNotifications = new org.omg.CORBA.IntHolder();
            String[] __result = target.get_subscription_status(subscriptionId, filter, state, numberOfQueuedNotifications);
            _output = handler.createReply();
            // Reply order is the category set, the filter string, the state, then the queued count
            // as a long. A client must read in the same order.
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper.write(_output, __result);
            _output.write_string(filter.value);
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHelper.write(_output, state.value);
            _output.write_long(numberOfQueuedNotifications.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionStatus _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionStatusHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 6:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            org.omg.CORBA.Object forConsumer = _input.read_Object();
            String[] __result = target.get_subscription_ids(forConsumer);
            _output = handler.createReply();
            // A null id set from the target makes this write throw BAD_PARAM. That is not one of
            // the caught exceptions, so it reaches the ORB instead of becoming an exception reply.
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionIdSetHelper.write(_output, __result);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionIds _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionIdsHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 7:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            String subscriptionId = _input.read_string();
            String filter = _input.read_string();
            target.change_subscription_filter(subscriptionId, filter);
            // No out values, so the reply carries only the completion.
            _output = handler.createReply();
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilterHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameterHelper.write(_output, _ex);
}
            return _output;
        }
        case 8:
        {
            org.omg.CORBA.portable.OutputStream _output;
try {
            // Both holders start empty and are filled by the target.
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHolder eventsSupported = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHolder();
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHolder extendedEventsSupported = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHolder();
            String[] __result = target.get_notification_categories(eventsSupported, extendedEventsSupported);
            _output = handler.createReply();
            // Reply order is the category set, the event types set, then the extended event types
            // set as a sequence of string sequences.
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.NotificationCategorySetHelper.write(_output, __result);
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHelper.write(_output, eventsSupported.value);
            cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHelper.write(_output, extendedEventsSupported.value);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationCategories _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationCategoriesHelper.write(_output, _ex);
}
catch (cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported _ex) {
_output = handler.createExceptionReply();
cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupportedHelper.write(_output, _ex);
}
            return _output;
        }
        default:
            // Reached for a method index outside 0 to 8. The table holds only 0 to 8, so only a
            // direct caller of this static form can pass one.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }


}
