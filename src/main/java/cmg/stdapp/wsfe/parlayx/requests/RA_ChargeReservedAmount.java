package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import java.math.BigDecimal;

/**
 * Provides a request for charging a reservation.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String<br>
 * - ParlayX_Amount: a BigDecimal<br>
 * - ParlayX_ReferenceCode: a String
 *
 */
public class RA_ChargeReservedAmount extends ParlayXRequest 
{

	public RA_ChargeReservedAmount(String reservationID, BigDecimal amount,
			String billingText, String referenceCode) 
	{
		super.setBillingText(billingText);
		super.addParameter("ParlayX_ReservationID", reservationID);
		super.addParameter("ParlayX_Amount", amount);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);

		super.setOperation(ParlayXConstants.OPERATION_RA_CHARGE_RESERVATION);
	}
}
