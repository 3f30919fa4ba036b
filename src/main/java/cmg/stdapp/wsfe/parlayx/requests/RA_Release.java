package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

/**
 * This request releases the supplied Reservation ID.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String
 *
 */
public class RA_Release extends ParlayXRequest 
{
	public RA_Release(String reservationID) 
	{
		super.addParameter("ParlayX_ReservationID", reservationID);

		super.setOperation(ParlayXConstants.OPERATION_RA_RELEASE_RESERVATION);
	}
}
