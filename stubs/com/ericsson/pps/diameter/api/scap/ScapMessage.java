// Stand-in part of the Diameter SCAP API: what ACR and ACA share, a Diameter message whose AVPs are read and set
// by code (a set replaces the AVP; a missing AVP reads as AvpDataException).
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.api.base.DiameterMessage;

import java.util.ArrayList;
import java.util.List;

abstract class ScapMessage {
	protected final DiameterMessage message;

	ScapMessage(com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage m) {
		message = new DiameterMessage(m);
	}

	public DiameterMessage getDiameterMessage() {
		return message;
	}

	protected com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage raw() {
		return message.getMessage();
	}

	protected void set(Avp avp) {
		com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage m = raw();
		for (int i = 0; i < m.getAvps().size(); i++)
			if (m.getAvps().get(i).getAvpCode() == avp.getAvpCode()) {
				m.getAvps().set(i, avp);
				for (int j = m.getAvps().size() - 1; j > i; j--)
					if (m.getAvps().get(j).getAvpCode() == avp.getAvpCode())
						m.getAvps().remove(j);
				return;
			}
		m.add(avp);
	}

	protected Avp get(int code) throws AvpDataException {
		Avp a = message.getAvp(code);
		if (a == null)
			throw new AvpDataException("AVP " + code + " is missing");
		return a;
	}

	protected List<Avp> all(int code) {
		List<Avp> list = new ArrayList<Avp>();
		for (Avp a : message.getAvps())
			if (a.getAvpCode() == code)
				list.add(a);
		return list;
	}

	protected String string(int code) throws AvpDataException {
		return get(code).getAsUTF8String();
	}

	protected int integer(int code) throws AvpDataException {
		return get(code).getAsInt();
	}

	protected int integerOr(int code, int dflt) throws AvpDataException {
		Avp a = message.getAvp(code);
		return a == null ? dflt : a.getAsInt();
	}

	public String getSessionId() throws AvpDataException {
		return string(ScapAvps.SESSION);
	}

	public void setSessionId(String id) {
		set(ScapAvps.avp(ScapAvps.SESSION, id));
	}

	public String getOriginHostId() throws AvpDataException {
		return string(ScapAvps.ORIGIN_HOST);
	}

	public void setOriginHostId(String host) {
		set(ScapAvps.avp(ScapAvps.ORIGIN_HOST, host));
	}

	public String getOriginRealm() throws AvpDataException {
		return string(ScapAvps.ORIGIN_REALM);
	}

	public void setOriginRealm(String realm) {
		set(ScapAvps.avp(ScapAvps.ORIGIN_REALM, realm));
	}

	public int getOriginStateId() throws AvpDataException {
		return integer(ScapAvps.ORIGIN_STATE);
	}

	public void setOriginStateId(String id) {
		set(ScapAvps.avp(ScapAvps.ORIGIN_STATE, (int) Long.parseLong(id.trim())));
	}

	public void setOriginStateId(int id) {
		set(ScapAvps.avp(ScapAvps.ORIGIN_STATE, id));
	}

	public int getAccountingRecordType() throws AvpDataException {
		return integerOr(ScapAvps.RECORD_TYPE, -1);
	}

	public void setAccountingRecordType(int type) {
		set(ScapAvps.avp(ScapAvps.RECORD_TYPE, type));
	}

	public int getAccountingRecordNumber() throws AvpDataException {
		return integerOr(ScapAvps.RECORD_NUMBER, -1);
	}

	public void setAccountingRecordNumber(int number) {
		set(ScapAvps.avp(ScapAvps.RECORD_NUMBER, number));
	}

	public int getAccountingInterimInterval() throws AvpDataException {
		return integerOr(ScapAvps.INTERIM, -1);
	}

	public void setAccountingInterimInterval(int seconds) {
		set(ScapAvps.avp(ScapAvps.INTERIM, seconds));
	}

	public String getUserName() throws AvpDataException {
		return string(ScapAvps.USER_NAME);
	}

	public void setUserName(String name) {
		set(ScapAvps.avp(ScapAvps.USER_NAME, name));
	}

	public SubscriptionId getSubscriptionId() throws AvpDataException {
		return ScapAvps.readSubscription(get(ScapAvps.SUBSCRIPTION_ID));
	}

	public void setSubscriptionId(SubscriptionId id) {
		set(ScapAvps.subscription(ScapAvps.SUBSCRIPTION_ID, id));
	}

	public String getAccountingRADIUSSessionId() throws AvpDataException {
		return string(ScapAvps.RADIUS_SESSION);
	}

	public void setAccountingRADIUSSessionId(String id) {
		set(ScapAvps.avp(ScapAvps.RADIUS_SESSION, id));
	}

	public String getAccountingMultiSessionId() throws AvpDataException {
		return string(ScapAvps.MULTI_SESSION);
	}

	public long getAccountingSubSessionId() throws AvpDataException {
		Avp a = message.getAvp(ScapAvps.SUB_SESSION);
		return a == null ? -1L : a.getAsLong();
	}
}
