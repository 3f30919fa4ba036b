package cmg.stdapp.wsfe.parlayx.requests;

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

		super.setOperation(3);
	}
}
