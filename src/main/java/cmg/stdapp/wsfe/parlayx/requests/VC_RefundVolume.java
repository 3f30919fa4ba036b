package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Request for refundig volume.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_Volume: a long<br>
 * - ParlayX_ReferenceCode: a String<br>
 * - EndUserIdentifier when initiating user id OR 
 * - URI if the notification contained an URI.
 *
 */
public class VC_RefundVolume extends ParlayXRequest 
{

	/**
	 * Refund for initiating user.
	 * 
	 * @param user_id
	 * @param volume
	 * @param billingText
	 * @param referenceCode
	 */
	public VC_RefundVolume(EndUserIdentifier user_id, long volume, String billingText, String referenceCode) 
	{
		super.setEndUserIdentifier(user_id);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setBillingText(billingText);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);
		super.setOperation(ParlayXConstants.OPERATION_VC_REFUND_VOLUME);
	}

	/**
	 * Refund for EndUser referenced by URI.
	 * 
	 * @param uri
	 * @param volume
	 * @param billingText
	 * @param referenceCode
	 */
	public VC_RefundVolume(URI uri, long volume, String billingText, String referenceCode) 
	{
		super.setEndUserIdentifier(uri);
		super.addParameter("ParlayX_Volume", volume);
		
		super.setBillingText(billingText);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);
		super.setOperation(ParlayXConstants.OPERATION_VC_REFUND_VOLUME);
	}	

}
