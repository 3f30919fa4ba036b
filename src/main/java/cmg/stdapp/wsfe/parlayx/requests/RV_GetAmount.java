package cmg.stdapp.wsfe.parlayx.requests;

import cmg.stdapp.wsfe.parlayx.ParlayXConstants;

import org.apache.axis.types.URI;
import org.csapi.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.csapi.www.schema.parlayx.payment.v2_0.Property;

/**
 * Request to get the amount of a volume..<br><br>
 * Parameters passed to this request: <br>
 * - ParlayX_Volume: a long<br>
 * - ParlayX_Rating_*: rating properties, when supplied<br>
 * - EndUserIdentifier when initiating user id OR 
 * - URI if the notification contained an URI.
 *
 */
public class RV_GetAmount extends ParlayXRequest 
{

	/**
	 * Get amount by initiating user.
	 * @param user_id
	 * @param volume
	 */
	public RV_GetAmount(EndUserIdentifier user_id, long volume) 
	{
		// This constructor adds no rating properties.
		super.setEndUserIdentifier(user_id);
		super.addParameter("ParlayX_Volume", volume);
		super.setOperation(ParlayXConstants.OPERATION_RV_GET_AMOUNT);
	}

	/**
	 * Get amount for EndUser referenced by URI.
	 * 
	 * @param uri
	 * @param volume
	 * @param props rating properties, may be null
	 */
	public RV_GetAmount(URI uri, long volume, Property[] props) 
	{
		super.setEndUserIdentifier(uri);
		super.addParameter("ParlayX_Volume", volume);
		
		// A null array adds no rating parameters; a name that repeats overwrites the earlier
		// value, and unknown names are skipped.
		if (null != props) {
			int i;
			for (i = 0; i < props.length; i++) {
				if("unit".equals(props[i].getName())) {
					super.addParameter("ParlayX_Rating_Unit", props[i].getValue());
				}
				if("operation".equals(props[i].getName())) {
					super.addParameter("ParlayX_Rating_Operation", props[i].getValue());
				}
				if("service".equals(props[i].getName())) {
					super.addParameter("ParlayX_Rating_Service", props[i].getValue());
				}
				if("contract".equals(props[i].getName())) {
					super.addParameter("ParlayX_Rating_Contract", props[i].getValue());
				}
			}
		}
		
		super.setOperation(ParlayXConstants.OPERATION_RV_GET_AMOUNT);
	}
	

}
