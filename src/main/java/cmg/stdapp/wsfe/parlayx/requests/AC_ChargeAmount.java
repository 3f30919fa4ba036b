package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import java.math.BigDecimal;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Request for charging (with amount) ParlayX operation.<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_Amount: a BigDecimal<br>
 * - ParlayX_ReferenceCode: a String<br>
 * - EndUserIdentifier when initiating user id OR 
 * - URI if the notification contained an URI.
 *
 */
public class AC_ChargeAmount extends ParlayXRequest 
{

	/**
	 * Amount charging with user id.
	 * 
	 * @param user_id
	 * @param amount
	 * @param billingText
	 * @param referenceCode
	 */
	public AC_ChargeAmount(EndUserIdentifier user_id, BigDecimal amount, String billingText, String referenceCode) 
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(user_id);
		super.addParameter("ParlayX_Amount", amount);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);
		
		// The operation code selects the action taken for this request.
		super.setOperation(ParlayXConstants.OPERATION_AC_CHARGE_AMOUNT);
	}

	/**
	 * Amount charging with URI.
	 * 
	 * @param uri
	 * @param amount
	 * @param billingText
	 * @param referenceCode
	 */
	public AC_ChargeAmount(URI uri, BigDecimal amount, String billingText, String referenceCode) 
	{
		super.setBillingText(billingText);
		super.setEndUserIdentifier(uri);
		super.addParameter("ParlayX_Amount", amount);
		super.addParameter("ParlayX_ReferenceCode", referenceCode);
		
		super.setOperation(ParlayXConstants.OPERATION_AC_CHARGE_AMOUNT);
	}

}
