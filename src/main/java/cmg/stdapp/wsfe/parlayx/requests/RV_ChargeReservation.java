package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

/**
 * Request for charging a previously made reservation.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String<br>
 * - ParlayX_ReferenceCode: a String<br>
 * - ParlayX_Volume: a long
 *
 */
public class RV_ChargeReservation extends ParlayXRequest 
{

	public RV_ChargeReservation(String reservationID, long volume,
			String billingText, String referenceCode) 
	{
		super.setBillingText(billingText);
		
		super.addParameter("ParlayX_ReservationID", reservationID);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setOperation(ParlayXConstants.OPERATION_RV_CHARGE_RESERVATION);
	}

}
