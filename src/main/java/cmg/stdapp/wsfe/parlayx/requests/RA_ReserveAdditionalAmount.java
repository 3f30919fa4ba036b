package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import java.math.BigDecimal;

/**
 * Provides a request for reserving an additional amount.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String<br>
 * - ParlayX_Amount: a BigDecimal
 *
 */
public class RA_ReserveAdditionalAmount extends ParlayXRequest
{

	public RA_ReserveAdditionalAmount(String reservationID, BigDecimal amount, String billingText)
	{
		super.setBillingText(billingText);
		super.addParameter("ParlayX_ReservationID", reservationID);
		super.addParameter("ParlayX_Amount", amount);

		super.setOperation(ParlayXConstants.OPERATION_RA_RESERVE_ADDITIONAL_AMOUNT);
	}
}
