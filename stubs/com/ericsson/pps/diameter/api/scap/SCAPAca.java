// Stand-in for the Diameter SCAP API's accounting answer (ACA): made for a received ACR (Session-Id, record type and
// number and Origin-State-Id copied from it) with a Result-Code
// (-1: none yet), or read from the answer to a submitted ACR.
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.ApplicationId;
import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;

import java.util.ArrayList;
import java.util.List;

public class SCAPAca extends ScapMessage {

	public SCAPAca(SCAPAcr acr, int resultCode) {
		super(answerTo(acr));
		if (resultCode != -1)
			setResultCode(resultCode);
	}

	/** A received answer. */
	SCAPAca(DiameterMessage received) {
		super(received);
	}

	private static DiameterMessage answerTo(SCAPAcr acr) {
		DiameterMessage req = acr.getDiameterMessage().getMessage();
		DiameterMessage m = new DiameterMessage(req.getCommandCode(), req.getApplicationId(), false);
		m.setProxiableBit(req.isProxiable());
		m.setHopId(req.getHopId());
		m.setEndId(req.getEndId());
		m.setPeerInfo(req.getPeerInfo());
		for (int code : new int[] { ScapAvps.SESSION, ScapAvps.RECORD_TYPE, ScapAvps.RECORD_NUMBER, ScapAvps.ORIGIN_STATE }) {
			com.ericsson.pps.diameter.rfcapi.base.avp.Avp a = req.getAvp(code);
			if (a != null)
				m.add(new Avp(a));
		}
		return m;
	}

	/** The Result-Code, -1 when none is set. */
	public int getResultCode() throws AvpDataException {
		return integerOr(ScapAvps.RESULT, -1);
	}

	public void setResultCode(int code) {
		set(ScapAvps.avp(ScapAvps.RESULT, code));
		raw().setErrorBit(code >= 3000 && code < 4000);
	}

	public int getResultReasonCode() throws AvpDataException {
		return integerOr(ScapAvps.RESULT_REASON, -1);
	}

	public void setResultReasonCode(int code) {
		set(ScapAvps.avp(ScapAvps.RESULT_REASON, code));
	}

	public List<Unit> getGrantedServiceUnitList() throws AvpDataException {
		List<Unit> list = new ArrayList<Unit>();
		for (Avp a : all(ScapAvps.GRANTED_UNIT))
			list.add(ScapAvps.readUnit(a));
		return list;
	}

	public void setGrantedServiceUnitList(List<?> units) {
		raw().remove(new Avp(ScapAvps.GRANTED_UNIT));
		for (Object u : units)
			raw().add(ScapAvps.unit(ScapAvps.GRANTED_UNIT, (Unit) u));
	}

	public CostInformation getCostInformation() throws AvpDataException {
		List<Avp> sub = ScapAvps.sub(get(ScapAvps.COST_INFORMATION));
		Avp v = ScapAvps.find(sub, ScapAvps.UNIT_VALUE);
		Avp c = ScapAvps.find(sub, ScapAvps.CURRENCY);
		if (v == null || c == null)
			throw new AvpDataException("Cost-Information without value or currency");
		return new CostInformation(new UnitValue(v).getAsDouble(), c.getAsInt());
	}

	public void setCostInformation(CostInformation cost) {
		set(ScapAvps.amount(ScapAvps.COST_INFORMATION, cost.getCost(), cost.getCurrencyCode()));
	}

	public Avp getUsedAmountAvp() throws AvpDataException {
		return get(ScapAvps.USED_AMOUNT);
	}

	public void setUsedAmount(double value, int currency) {
		set(ScapAvps.amount(ScapAvps.USED_AMOUNT, value, currency));
	}

	public Avp getDeductedAmountAvp() throws AvpDataException {
		return get(ScapAvps.DEDUCTED_AMOUNT);
	}

	public void setDeductedAmount(double value, int currency) {
		set(ScapAvps.amount(ScapAvps.DEDUCTED_AMOUNT, value, currency));
	}

	public int getFinalUnitIndication() throws AvpDataException {
		return integerOr(ScapAvps.FINAL_UNIT, -1);
	}

	public void setFinalUnitIndication(int value) {
		set(ScapAvps.avp(ScapAvps.FINAL_UNIT, value));
	}

	/** The Proxy-Info AVPs, or null when there are none. */
	public List<Avp> getProxyInfoList() throws AvpDataException {
		List<Avp> l = all(ScapAvps.PROXY_INFO);
		return l.isEmpty() ? null : l;
	}

	public void setVendorSpecificApplicationId(ApplicationId id) {
		List<Avp> sub = new ArrayList<Avp>();
		sub.add(ScapAvps.avp(ScapAvps.VENDOR_ID, (int) id.getVendorId()));
		if (id.getAuthApplId() != 0)
			sub.add(ScapAvps.avp(ScapAvps.AUTH_APP, (int) id.getAuthApplId()));
		if (id.getAcctApplId() != 0)
			sub.add(ScapAvps.avp(ScapAvps.ACCT_APP, (int) id.getAcctApplId()));
		set(ScapAvps.group(ScapAvps.VENDOR_SPECIFIC_APP, sub));
	}

	@Override
	public String toString() {
		return "SCAPAca " + message;
	}
}
