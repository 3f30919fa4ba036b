package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

/**
 * Request for releasing a reservation.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_ReservationID: a String
 *
 */
public class RV_ReleaseReservation extends ParlayXRequest 
{

	public RV_ReleaseReservation(String reservationID) 
	{
		super.addParameter("ParlayX_ReservationID", reservationID);
		
		super.setOperation(ParlayXConstants.OPERATION_RV_RELEASE_RESERVATION);
	}

}
