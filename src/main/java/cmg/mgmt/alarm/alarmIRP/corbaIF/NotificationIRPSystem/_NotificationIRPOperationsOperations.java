package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHolder;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/**
 * Operations of the IDL interface NotificationIRPOperations, implemented by the servant and the
 * stub.
 */
public interface _NotificationIRPOperationsOperations {

    public String[] get_notification_IRP_version() throws GetNotificationIRPVersion;

    public String attach_push(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String filter) throws Attach, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported;

    /**
     * pushSupplier is an out parameter. The implementation sets its value, and the servant writes
     * it after the returned string.
     */
    public String attach_push_b(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String operationMode, SequenceProxyPushSupplierHolder pushSupplier) throws Attach, OperationNotSupported, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported;

    /**
     * pullSupplier is an out parameter, filled by the implementation and written after the
     * returned string.
     */
    public String attach_pull(org.omg.CORBA.Object consumerReference, int maximumBatchSize, String[] notificationCategories, String filter, SequenceProxyPullSupplierHolder pullSupplier) throws Attach, OperationNotSupported, ParameterNotSupported, InvalidParameter, AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported;

    public void detach(org.omg.CORBA.Object consumerRef, String subscriptionId) throws DetachException, InvalidParameter;

    /**
     * filter, state and numberOfQueuedNotifications are out parameters filled by the
     * implementation. The servant writes each one after the returned set.
     */
    public String[] get_subscription_status(String subscriptionId, StringHolder filter, SubscriptionStateHolder state, IntHolder numberOfQueuedNotifications) throws GetSubscriptionStatus, OperationNotSupported, InvalidParameter;

    public String[] get_subscription_ids(org.omg.CORBA.Object forConsumer) throws GetSubscriptionIds, OperationNotSupported, InvalidParameter;

    public void change_subscription_filter(String subscriptionId, String filter) throws ChangeSubscriptionFilter, OperationNotSupported, InvalidParameter;

    /**
     * Both holders are out parameters, and their values go into the reply after the returned
     * category set.
     */
    public String[] get_notification_categories(EventTypesSetHolder eventsSupported, ExtendedEventTypesSetHolder extendedEventsSupported) throws GetNotificationCategories, OperationNotSupported;
}
