/*
 * Subscribes managers to alarm notifications by mapping attach and detach onto sequence push
 * proxies obtained from a CORBA notification ConsumerAdmin. attach_push checks the manager
 * reference and the first category, obtains a proxy, connects the manager's consumer to it and
 * returns the proxy id as a string. detach and get_subscription_status parse that string back to
 * look the same proxy up again, so the id is the only link between calls. Both the admin and the
 * logger are assigned only in init, which must therefore run first. The other attach styles,
 * subscription id listing, filter changes and category queries are refused with
 * OperationNotSupported.
 */
package cmg.mgmt.alarm.alarmIRP;

import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.AdminLimitExceeded;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxySupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPullSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SequenceProxyPushSupplierHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushConsumerHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.EventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypesSetHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionStateHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AlreadySubscribed;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.Attach;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ChangeSubscriptionFilter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.DetachException;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationCategories;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationIRPVersion;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionIds;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionStatus;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem._NotificationIRPOperationsPOA;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

public class NotificationIRPOperationsImpl extends _NotificationIRPOperationsPOA
{
	/**
	 * Calling init again replaces both the admin and the logger.
	 */
	public void init(ConsumerAdmin aConsumerAdmin)
	{
		myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
		myConsumerAdmin = aConsumerAdmin;
	}
	
	/**
	 * timeTick and filter are not read. Only the first category is compared with ALARM_VERSION, so
	 * an empty category array is accepted and later entries are unchecked. Example: {"1f1","x"}
	 * attaches, but {"x","1f1"} is rejected.
	 */
	public String attach_push(org.omg.CORBA.Object managerReference, int timeTick,
			String[] notificationCategories, String filter) throws Attach, ParameterNotSupported,
			InvalidParameter, AlreadySubscribed,
			AtLeastOneNotificationCategoryNotSupported
	{
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Alarm manager trying to attach using attach_push.");
		
		// narrow returns null for a nil reference and throws BAD_PARAM for an object of another
		// type, so this null check only covers a nil reference.
		SequencePushConsumer consumer = SequencePushConsumerHelper.narrow(managerReference);
		if (consumer == null)
		{
			myLogger.warning("Failed to attach manager due to invalid manager reference.");
			throw new InvalidParameter();
		}
		
		if (myLogger.isLoggable(Level.FINER))
		{
			myLogger.finer("Alarm manager supplied consumer: " + consumer._repository_id());
			myLogger.finer(consumer._ior_value().prettyPrint());
		}
		
		if (notificationCategories.length > 0)
		{
			if (notificationCategories[0].compareTo(ALARM_VERSION) != 0)
			{
				myLogger.warning("Failed to attach manager due to invalid Alarm IRP version.");
				throw new AtLeastOneNotificationCategoryNotSupported();
			}
		}
	    else
	    	if (myLogger.isLoggable(Level.FINER))
	    		myLogger.finer("No notification category set specified.");
			
		
		// The admin fills this with the new proxy's id, which becomes the returned subscription
		// id.
		IntHolder proxy_id = new IntHolder();
		try
		{
			// SEQUENCE_EVENT requests a proxy that pushes sequences of structured events, which
			// matches the consumer type the manager supplied.
			ProxySupplier proxySupplier = myConsumerAdmin.obtain_notification_push_supplier(ClientType.SEQUENCE_EVENT, proxy_id);
			SequenceProxyPushSupplier seqProxy = SequenceProxyPushSupplierHelper.narrow(proxySupplier);
			seqProxy.connect_sequence_push_consumer(consumer);
		}
		catch (AdminLimitExceeded ale)
		{
			myLogger.warning("Failed to attach manager due to failed to obtain notification push supplier.");
			throw new Attach("Failed to obtain notification push supplier.\n" + ale.getMessage());
		}
		catch (TypeError te)
		{
			myLogger.warning("Failed to attach manager due to invalid type.");
			throw new Attach("Could not connect a manager to the agent.\n" + te.getMessage());
        }
        catch (AlreadyConnected ac)
        {
            myLogger.warning("Failed to attach manager due to already connected.");
            throw new AlreadySubscribed(ac.getMessage());
        }
		catch (Exception e)
		{
			// Any other failure, including CORBA system exceptions from the admin or the proxy,
			// reaches the manager as Attach with the exception class and message. Java requires
			// the more specific catches above to stay before this one.
			String errMsg = String.format("Failed to attach manager due to unhandled exception %s from push supplier. %s", e.getClass().getName(), e.getMessage());
			myLogger.severe(errMsg);
			throw new Attach(errMsg);
		}
		
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Alarm manager attached, id = " + proxy_id.value);
		
		// The id is returned in decimal form, which detach and get_subscription_status parse back
		// with Integer.valueOf.
		return String.valueOf(proxy_id.value);
	}

	/**
	 * The manager reference is only checked to be a sequence push consumer, and the proxy is
	 * located by subscriptionId alone. A non-numeric id raises NumberFormatException inside the
	 * try, and the generic catch turns it into DetachException.
	 */
	public void detach(org.omg.CORBA.Object managerReference, String subscriptionId)
			throws DetachException, InvalidParameter
	{
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Alarm manager trying to detach, id = " + subscriptionId);
		
		SequencePushConsumer consumer = SequencePushConsumerHelper.narrow(managerReference);
		if (consumer == null)
		{
			myLogger.warning("Failed to detach manager due to invalid manager reference.");
			throw new InvalidParameter();
		}
		
		try
		{
			ProxySupplier proxySupplier = myConsumerAdmin.get_proxy_supplier(Integer.valueOf(subscriptionId).intValue());
			SequenceProxyPushSupplier seqProxy = SequenceProxyPushSupplierHelper.narrow(proxySupplier);
			seqProxy.disconnect_sequence_push_supplier();
	
		}
		catch (ProxyNotFound pnf)
		{
			myLogger.warning("Failed to detach, could not find a proxy for the specified manager.");
			throw new DetachException("Could not find a proxy for the specified manager.");
		}
		catch (Exception e)
		{
			String errMsg = String.format("Failed to detach manager due to unhandled exception %s from push supplier. %s", e.getClass().getName(), e.getMessage());
			myLogger.severe(errMsg);
			throw new DetachException(errMsg);
		}
		
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Alarm manager detached.");
	}

	public String[] get_notification_IRP_version()
			throws GetNotificationIRPVersion
	{
		String[] result = new String[1];
		result[0] = "1n1";
		return result;
		
	}

	/**
	 * Reports Active when the admin finds a proxy under the parsed id and Inactive on
	 * ProxyNotFound. A non-numeric id is the only case reported as InvalidParameter. Example: "7"
	 * with proxy 7 present gives Active and {"1f1"}, while "abc" throws InvalidParameter.
	 */
	public String[] get_subscription_status(String subscriptionId, StringHolder filterInEffect,
			SubscriptionStateHolder subscriptionState, IntHolder timeTick)
			throws GetSubscriptionStatus, OperationNotSupported, InvalidParameter
	{
		// This is set before the lookup, so every return carries an empty filter.
		filterInEffect.value ="";
		try
		{
			ProxySupplier proxySupplier = myConsumerAdmin.get_proxy_supplier(Integer.valueOf(subscriptionId).intValue());
			// narrow throws BAD_PARAM if the proxy is not a sequence push supplier, and the
			// generic catch reports that as GetSubscriptionStatus.
			SequenceProxyPushSupplier seqProxy = SequenceProxyPushSupplierHelper.narrow(proxySupplier);
			subscriptionState.value = SubscriptionState.Active;
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Notification subscription active.");
		}
		catch (NumberFormatException nf)
		{
			myLogger.warning("Alarm IRP Manager asked for status on " + subscriptionId + ". Failed due to invalid subscription ID, not a number.");
			throw new InvalidParameter("NumberFormatException", "subscription_id");
		}
		catch (ProxyNotFound pnf)
		{
			// A missing proxy is an expected outcome here: it marks the subscription Inactive and
			// falls through to the normal return.
			subscriptionState.value = SubscriptionState.Inactive;
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Notification subscription inactive.");
		}
		catch (Exception e)
		{
			String errMsg = String.format("Failed to get subscription status due to unhandled exception %s from push supplier. %s", e.getClass().getName(), e.getMessage());
			myLogger.severe(errMsg);
			throw new GetSubscriptionStatus(errMsg);
		}
		
		timeTick.value = 0;
		String[] result = new String[1];
		result[0] = ALARM_VERSION;
		return result;
	}

	public String[] get_subscription_ids(org.omg.CORBA.Object managerReference)
			throws GetSubscriptionIds, OperationNotSupported, InvalidParameter
	{
		myLogger.warning("Alarm manager trying to get subscription ids. Failed due to operation not supported.");
		throw new OperationNotSupported();
	}

	public void change_subscription_filter(String subscriptionId, String filter)
			throws ChangeSubscriptionFilter, OperationNotSupported,
			InvalidParameter
	{
		myLogger.warning("Alarm manager trying to change subscription filter. Failed due to operation not supported.");
		throw new OperationNotSupported();
	}

	public String[] get_notification_categories(EventTypesSetHolder eventTypes, ExtendedEventTypesSetHolder extendedEventTypes) throws GetNotificationCategories, OperationNotSupported
	{
		myLogger.warning("Alarm manager trying to get notification categories. Failed due to operation not supported.");
		throw new OperationNotSupported();
	}
	
	public String attach_push_b(org.omg.CORBA.Object managerReference, int timeTick,
			String[] notificationCategories, String filter, SequenceProxyPushSupplierHolder systemReference)
			throws Attach, OperationNotSupported, ParameterNotSupported,
			InvalidParameter, AlreadySubscribed,
			AtLeastOneNotificationCategoryNotSupported
	{
		// attach_push is the only attach style offered, and this method refuses before touching
		// the admin.
		myLogger.warning("Alarm manager trying to attach using attach_push_b. Failed due to operation not supported.");
		throw new OperationNotSupported();
	}

	public String attach_pull(org.omg.CORBA.Object managerReference, int timeTick,
			String[] notificationCategories, String filter, SequenceProxyPullSupplierHolder systemReference)
			throws Attach, OperationNotSupported, ParameterNotSupported,
			InvalidParameter, AlreadySubscribed,
			AtLeastOneNotificationCategoryNotSupported
	{
		myLogger.warning("Alarm manager trying to attach using attach_pull. Failed due to operation not supported.");
		throw new OperationNotSupported();
	}

	private ConsumerAdmin myConsumerAdmin;
	private Logger myLogger;
	private static final String LOGGER_NAMESPACE = "module.Alarm";
	/**
	 * Serves as the required first notification category in attach_push and as the single entry
	 * returned by get_subscription_status.
	 */
	private static final String ALARM_VERSION = "1f1";
}
