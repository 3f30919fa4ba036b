package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

/**
 * Request for reserving an additional amount of volume.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String<br>
 * - ParlayX_Volume: a long
 *
 */
public class RV_ReserveAdditionalVolume extends ParlayXRequest 
{

	public RV_ReserveAdditionalVolume(String reservationID, long volume, String billingText) 
	{
		super.setBillingText(billingText);
		
		super.addParameter("ParlayX_ReservationID", reservationID);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setOperation(ParlayXConstants.OPERATION_RV_RESERVE_ADDITIONAL_VOLUME);
	}

}
