package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import java.math.BigDecimal;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Provides a request for reserving an amount.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_Amount: a BigDecimal<br>
 * - EndUserIdentifier when initiating user id OR 
 * - URI if the notification contained an URI.
 *
 */
public class RA_ReserveAmount extends ParlayXRequest
{

	/**
	 * Reserve with End user identifier set.
	 * 
	 * @param user_id
	 * @param amount
	 * @param billingText
	 */
	public RA_ReserveAmount(EndUserIdentifier user_id, BigDecimal amount, String billingText)
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(user_id);
		super.addParameter("ParlayX_Amount", amount);
		
		super.setOperation(ParlayXConstants.OPERATION_RA_RESERVE_AMOUNT);
	}

	/**
	 * Reserve with End URI used as ID.
	 * 
	 * @param uri
	 * @param amount
	 * @param billingText
	 */
	public RA_ReserveAmount(URI uri, BigDecimal amount, String billingText)
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(uri);
		super.addParameter("ParlayX_Amount", amount);
		
		super.setOperation(ParlayXConstants.OPERATION_RA_RESERVE_AMOUNT);
	}			
}
