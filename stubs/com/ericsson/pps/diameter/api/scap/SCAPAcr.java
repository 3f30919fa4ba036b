// Stand-in for the Diameter SCAP API's accounting request (ACR, command 271): made from a subscription id to be
// submitted to the server of its destination realm, or read from a received request.
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.api.base.NoRouteException;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SCAPAcr extends ScapMessage {
	private static final AtomicLong SESSIONS = new AtomicLong(System.currentTimeMillis());

	/** A new request for the subscriber, with a fresh Session-Id. */
	public SCAPAcr(String subscriptionData, int subscriptionType) {
		super(SCAPStack.newRequest());
		set(ScapAvps.avp(ScapAvps.SESSION, SCAPStack.ownHost() + ";" + SESSIONS.incrementAndGet()));
		setSubscriptionId(new SubscriptionId(subscriptionData, subscriptionType));
	}

	/** A received request. */
	SCAPAcr(DiameterMessage received) {
		super(received);
	}

	public void setDestinationRealm(String realm) {
		set(ScapAvps.avp(ScapAvps.DEST_REALM, realm));
	}

	public String getDestinationRealm() throws AvpDataException {
		return string(ScapAvps.DEST_REALM);
	}

	public SubscriptionId getOriginalSubscriptionId() throws AvpDataException {
		return ScapAvps.readSubscription(get(ScapAvps.ORIGINAL_SUBSCRIPTION_ID));
	}

	public void setOriginalSubscriptionId(SubscriptionId id) {
		set(ScapAvps.subscription(ScapAvps.ORIGINAL_SUBSCRIPTION_ID, id));
	}

	public void addRequestedServiceUnit(Unit unit) {
		raw().add(ScapAvps.unit(ScapAvps.REQUESTED_UNIT, unit));
	}

	public List<Unit> getRequestedServiceUnitList() throws AvpDataException {
		List<Unit> list = new ArrayList<Unit>();
		for (Avp a : all(ScapAvps.REQUESTED_UNIT))
			list.add(ScapAvps.readUnit(a));
		return list;
	}

	public void addUsedServiceUnit(Unit unit) {
		raw().add(ScapAvps.unit(ScapAvps.USED_UNIT, unit));
	}

	public List<Unit> getUsedServiceUnitList() throws AvpDataException {
		List<Unit> list = new ArrayList<Unit>();
		for (Avp a : all(ScapAvps.USED_UNIT))
			list.add(ScapAvps.readUnit(a));
		return list;
	}

	public void addServiceParameterInfo(ServiceParameterInfo info) {
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(ScapAvps.avp(ScapAvps.SERVICE_PARAMETER_TYPE, info.getType()));
		sub.add(ScapAvps.avp(ScapAvps.SERVICE_PARAMETER_VALUE, info.getValue()));
		raw().add(ScapAvps.group(ScapAvps.SERVICE_PARAMETER, sub));
	}

	public List<ServiceParameterInfo> getServiceParameterInfoList() throws AvpDataException {
		List<ServiceParameterInfo> list = new ArrayList<ServiceParameterInfo>();
		for (Avp a : all(ScapAvps.SERVICE_PARAMETER)) {
			List<Avp> sub = ScapAvps.sub(a);
			Avp t = ScapAvps.find(sub, ScapAvps.SERVICE_PARAMETER_TYPE);
			Avp v = ScapAvps.find(sub, ScapAvps.SERVICE_PARAMETER_VALUE);
			if (t != null && v != null)
				list.add(new ServiceParameterInfo(t.getAsInt(), v.getAsUTF8String()));
		}
		return list;
	}

	/** The event time in seconds since 1970 (sent as a Time AVP, seconds since 1900). */
	public void setEventTimeStamp(long seconds) {
		set(ScapAvps.avp(ScapAvps.EVENT_TIMESTAMP, (int) (seconds + ScapAvps.NTP_OFFSET)));
	}

	public Date getEventTimeStampAsDate() throws AvpDataException {
		long ntp = get(ScapAvps.EVENT_TIMESTAMP).getAsInt() & 0xffffffffL;
		return new Date((ntp - ScapAvps.NTP_OFFSET) * 1000L);
	}

	public void setAccountingCorrelationId(String id) {
		set(ScapAvps.avp(ScapAvps.CORRELATION, id));
	}

	public String getAccountingCorrelationId() throws AvpDataException {
		return string(ScapAvps.CORRELATION);
	}

	public void setAdditionalInfo(String info) {
		set(ScapAvps.avp(ScapAvps.ADDITIONAL_INFO, info));
	}

	/** The Additional-Info text, or null. */
	public Object getAdditionalInfo() {
		Avp a = message.getAvp(ScapAvps.ADDITIONAL_INFO);
		return a == null ? null : new String(a.getData(), java.nio.charset.StandardCharsets.UTF_8);
	}

	public void setRequestedAction(int action) {
		set(ScapAvps.avp(ScapAvps.REQUESTED_ACTION, action));
	}

	public int getRequestedAction() throws AvpDataException {
		return integer(ScapAvps.REQUESTED_ACTION);
	}

	public void setAbnormalTerminationReason(int reason) {
		set(ScapAvps.avp(ScapAvps.ABNORMAL_TERMINATION, reason));
	}

	public int getAbnormalTerminationReason() throws AvpDataException {
		return integer(ScapAvps.ABNORMAL_TERMINATION);
	}

	/**
	 * Sends the request to the server of its destination realm; the listener gets the ACA, or null when no answer
	 * came in the message time-out.
	 */
	public void submit(final SCAPAsynchronousAnswerListener listener) throws NoRouteException, IOException {
		SCAPStack.submit(this, listener);
	}

	@Override
	public String toString() {
		return "SCAPAcr " + message;
	}
}
