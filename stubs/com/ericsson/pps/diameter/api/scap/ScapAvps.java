// Stand-in part of the Diameter SCAP API: the AVP codes of the SCAP accounting messages (ACR/ACA, command 271)
// and the shared encoders of their grouped values.
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class ScapAvps {
	static final int COMMAND = 271;
	static final long APPLICATION = 3;

	static final int USER_NAME = 1, RADIUS_SESSION = 44, MULTI_SESSION = 50, VENDOR_SPECIFIC_APP = 260, VENDOR_ID = 266,
			AUTH_APP = 258, ACCT_APP = 259, SESSION = 263, ORIGIN_HOST = 264, RESULT = 268, ORIGIN_STATE = 278,
			DEST_REALM = 283, PROXY_INFO = 284, SUB_SESSION = 287, ORIGIN_REALM = 296, RECORD_TYPE = 480,
			INTERIM = 482, RECORD_NUMBER = 485, CURRENCY = 544, SUBSCRIPTION_ID = 553, SUBSCRIPTION_DATA = 554,
			SUBSCRIPTION_TYPE = 555, ORIGINAL_SUBSCRIPTION_ID = 559, ABNORMAL_TERMINATION = 600, GRANTED_UNIT = 602,
			COST_INFORMATION = 603, FINAL_UNIT = 604, CORRELATION = 605, REQUESTED_UNIT = 606, SERVICE_PARAMETER = 607,
			SERVICE_PARAMETER_TYPE = 608, SERVICE_PARAMETER_VALUE = 609, EVENT_TIMESTAMP = 610, UNIT_TYPE = 611,
			UNIT_VALUE = 612, USED_UNIT = 613, REQUESTED_ACTION = 615, EXPONENT = 616, VALUE_DIGITS = 617,
			ADDITIONAL_INFO = 618, USED_AMOUNT = 620, DEDUCTED_AMOUNT = 621, RESULT_REASON = 900;

	/** Seconds between the NTP epoch (1900) of Time AVPs and 1970. */
	static final long NTP_OFFSET = 2208988800L;

	private ScapAvps() {
	}

	static Avp avp(int code, int value) {
		Avp a = new Avp(code);
		a.setData(value);
		return a;
	}

	static Avp avp(int code, long value) {
		Avp a = new Avp(code);
		a.setData(value);
		return a;
	}

	static Avp avp(int code, String value) {
		Avp a = new Avp(code);
		a.setData(value);
		return a;
	}

	static Avp group(int code, List<Avp> sub) {
		Avp a = new Avp(code);
		a.setData(sub);
		return a;
	}

	/** Unit-Value: Value-Digits and Exponent, value = digits * 10^exponent. */
	static Avp unitValue(double value) {
		BigDecimal d = BigDecimal.valueOf(value).stripTrailingZeros();
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(avp(VALUE_DIGITS, d.unscaledValue().longValue()));
		sub.add(avp(EXPONENT, -d.scale()));
		return group(UNIT_VALUE, sub);
	}

	/** A money amount: Unit-Value then Currency. */
	static Avp amount(int code, double value, int currency) {
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(unitValue(value));
		sub.add(avp(CURRENCY, currency));
		return group(code, sub);
	}

	static Avp unit(int code, Unit unit) {
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(avp(UNIT_TYPE, unit.getUnitType()));
		sub.add(unitValue(unit.getUnitValue()));
		if (unit.getCurrencyCode() >= 0)
			sub.add(avp(CURRENCY, unit.getCurrencyCode()));
		return group(code, sub);
	}

	@SuppressWarnings("unchecked")
	static List<Avp> sub(Avp group) throws AvpDataException {
		return group.getDataAsGroup();
	}

	static Avp find(List<Avp> list, int code) {
		for (Avp a : list)
			if (a.getAvpCode() == code)
				return a;
		return null;
	}

	static Unit readUnit(Avp group) throws AvpDataException {
		List<Avp> sub = sub(group);
		Avp type = find(sub, UNIT_TYPE);
		Avp value = find(sub, UNIT_VALUE);
		Avp currency = find(sub, CURRENCY);
		if (type == null || value == null)
			throw new AvpDataException("Unit AVP " + group.getAvpCode() + " without type or value");
		double v = new UnitValue(value).getAsDouble();
		return currency == null ? new Unit(type.getAsInt(), v) : new Unit(type.getAsInt(), v, currency.getAsInt());
	}

	static SubscriptionId readSubscription(Avp group) throws AvpDataException {
		List<Avp> sub = sub(group);
		Avp data = find(sub, SUBSCRIPTION_DATA);
		Avp type = find(sub, SUBSCRIPTION_TYPE);
		if (data == null || type == null)
			throw new AvpDataException("Subscription id without data or type");
		return new SubscriptionId(data.getAsUTF8String(), type.getAsInt());
	}

	static Avp subscription(int code, SubscriptionId id) {
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(avp(SUBSCRIPTION_TYPE, id.getType()));
		sub.add(avp(SUBSCRIPTION_DATA, id.getData()));
		return group(code, sub);
	}
}
