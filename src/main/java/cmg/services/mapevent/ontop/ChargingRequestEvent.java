/*
 * Contract for a charging request carried as a map event, with string attributes for subscriber,
 * transaction, units, location, currency and action. setRequestId takes no argument and returns a
 * long, so the implementation produces the id instead of the caller.
 */
package cmg.services.mapevent.ontop;

public interface ChargingRequestEvent extends CommonConstants {

	public abstract void setSubscriberId(String subscriberId);
	public abstract void setTransactionId(String transactionId);
	public abstract void setUnits(String units);
	public abstract void setSubscriberLocation(String subscriberLocation);
	public abstract void setCurrency(String currency);
	
	public abstract String getSubscriberId();
	public abstract String getTransactionId();
	public abstract String getSubscriberLocation();
	public abstract String getCurrency();
	public abstract String getAction();
	public abstract String getUnits();
	public abstract long getRequestId();
	
	public abstract void setAction(String action);
	public abstract long setRequestId();
}
