package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Request for reserving an amount of volume.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_Volume: a long<br>
 * - EndUserIdentifier when initiating user id OR 
 * - URI if the notification contained an URI.
 *
 */
public class RV_ReserveVolume extends ParlayXRequest 
{

	/**
	 * Reserve with initiating user as EndUserIdentifier.
	 * 
	 * @param user_id
	 * @param volume
	 * @param billingText
	 */
	public RV_ReserveVolume(EndUserIdentifier user_id, long volume, String billingText)
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(user_id);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setOperation(ParlayXConstants.OPERATION_RV_RESERVE_VOLUME);
	}

	/**
	 * Reserve with URI as ID.
	 * 
	 * @param uri
	 * @param volume
	 * @param billingText
	 */
	public RV_ReserveVolume(URI uri, long volume, String billingText)
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(uri);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setOperation(ParlayXConstants.OPERATION_RV_RESERVE_VOLUME);
	}			
}
