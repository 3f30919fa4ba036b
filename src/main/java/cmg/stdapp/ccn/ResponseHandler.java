/*
 * Copies the fields of a charging answer (SCAPAca) onto a MapEvent as named parameters, adding
 * them to the same event instance it was given and returning that instance. createEvent reads each
 * optional field in its own try block, so a field that is absent or cannot be read does not stop
 * the fields after it. When FINER logging is on, the names of unreadable fields are gathered and
 * logged once at the end. Account-value groups are looked up by numeric code in the underlying
 * DiameterMessage; getUnitValue and getCurrencyFromList search their sub-AVP lists, and
 * getDedicatedAccountInfoDList gathers every dedicated-account group, whose ids, values and
 * currencies are joined with ";".
 */
package cmg.stdapp.ccn;

import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.api.base.DiameterMessage;
import com.ericsson.pps.diameter.api.scap.CostInformation;
import com.ericsson.pps.diameter.api.scap.SCAPAca;
import com.ericsson.pps.diameter.api.scap.SubscriptionId;
import com.ericsson.pps.diameter.api.scap.Unit;
import com.ericsson.pps.diameter.api.scap.UnitValue;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

//
// Class for handling of CCA response messages
//
public class ResponseHandler  {

	// Constants used to identify various AVP
	private static final int DEDICATED_ACCOUNT_INFORMATION	= 808;
	/**
	 * Matched against the sub-AVP codes inside each Dedicated-Account-Information group in
	 * createEvent, together with the after-call and account-id codes below.
	 */
	private static final int DEDICATED_ACCOUNT_VALUE_BEFORE_CALL = 804;
	/**
	 * Looked up directly in the DiameterMessage to find the grouped before-call account value.
	 */
	private static final int ACCOUNT_VALUE_BEFORE_CALL		= 801;
	private static final int ACCOUNT_VALUE_AFTER_CALL		= 802;
	private static final int DEDICATED_ACCOUNT_VALUE_AFTER_CALL = 805;
	private static final int DEDICATED_ACCOUNT_ID	= 803;
	/**
	 * Code that getCurrencyFromList searches for inside a grouped AVP; the first sub-AVP with this
	 * code wins.
	 */
	private static final int CURRENCY					= 544;
	/**
	 * Code that getUnitValue searches for inside a grouped AVP; the first sub-AVP with this code
	 * wins.
	 */
	private static final int UNIT_VALUE					= 612;
	private static final int RESULT_REASON_CODE				= 900;

	/**
	 * Appended after every missing field name, so the final log line ends with a trailing
	 * separator, e.g. "UserName | SessionID | ".
	 */
	private static final String DEBUGSEPARATOR = " | ";
	/**
	 * Exceptions whose text contains this marker are logged one by one instead of being listed as
	 * missing; getDedicatedAccountInfoDList builds messages that start with the same words.
	 */
	private static final String EXCEPTION_CAUGHT = "Exception caught";
	
	//
	// Variables
	//
	private Logger myLogger;
	

	/**
	 * Constructor takes a java.util.logging.Logger for the logging purposes
	 * 
	 * @param itsLogger the logger used by the application
	 * 
	 */
	public ResponseHandler(Logger itsLogger) 
	{
		// The logger's FINER level decides, on each createEvent call, whether missing fields are
		// tracked.
		myLogger = itsLogger;
	}

	
	/**
	 * Creates onoff CCA event from the passed ACA. The passed mapevent is
	 * assumed to contain the original request ccr.
	 *
	 * @param aca the passed aca
	 * @param event the passed event
	 * @return the MapEvent containing aca data
	 */
	public MapEvent createEvent(SCAPAca aca, MapEvent event)
	{
		
		// If we are logging on FINER, we keep track
		// of the fields that wasn't present in the ACA message
		boolean loggable = myLogger.isLoggable(Level.FINER);
		// Stays null when FINER is off, and every catch block tests it, so nothing is recorded or
		// logged for read failures in that case.
		StringBuilder missingFields = null;
		if(loggable)
			missingFields=new StringBuilder();

		// Set to a field's name just before its getter is called, so the catch block that follows
		// knows which field failed.
		String AVPstr = null;
		
		// Each field gets its own try so that an AvpDataException for one AVP only skips that AVP;
		// the rest of the event is still filled.
		try
		{

			// Optional AVP.
			AVPstr = "AccountingInterimInterval";
			// Zero and negative intervals are treated as absent and not added.
			if (aca.getAccountingInterimInterval() > 0)
				event.addParameter(AVPstr, aca.getAccountingInterimInterval()+"");
		}
		 catch (AvpDataException e)
		{
		   // The else binds to the inner if: a failure whose text contains EXCEPTION_CAUGHT is
		   // logged at FINER, while any other failure is recorded as a missing field.
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "AccountingMultiSessionID";
			// A null return means the AVP is absent, and no parameter is added.
			String accountingMultiSessionId = aca.getAccountingMultiSessionId();
			if (accountingMultiSessionId != null)
				event.addParameter(AVPstr, accountingMultiSessionId);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("AccountingSessionID Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "AccountingRadiusSessionID";
			String accountingRADIUSSessionId = aca.getAccountingRADIUSSessionId();
			if (accountingRADIUSSessionId != null)
				event.addParameter(AVPstr, accountingRADIUSSessionId);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "AccountingRecordNumber";
			// Only values of zero or more are added; a negative value is treated as absent.
			if (aca.getAccountingRecordNumber() > -1)
				event.addParameter(AVPstr, aca.getAccountingRecordNumber()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "AccountingRecordType";
			if (aca.getAccountingRecordType() > -1)
				event.addParameter(AVPstr, aca.getAccountingRecordType()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "AccountingSubSessionID";
			// Compared as a long; any negative result means the AVP is absent.
			if (aca.getAccountingSubSessionId() > -1L)
				event.addParameter(AVPstr, aca.getAccountingSubSessionId()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "OriginHostID";
			String originHostId = aca.getOriginHostId();
			if (originHostId != null)
				event.addParameter(AVPstr, originHostId);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("OriginalHostID Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "OriginRealm";
			String originRealm = aca.getOriginRealm();
			if (originRealm != null)
				event.addParameter(AVPstr, originRealm);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("OriginalRealm Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "OriginStateID";
			// Added whenever the getter returns without throwing, with no check on the value.
			event.addParameter(AVPstr, aca.getOriginStateId()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("OriginalStateID Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "ProxyInfoList";
			// The list itself is stored as the parameter value, not turned into a string.
			List proxyInfoList = aca.getProxyInfoList();
			if (proxyInfoList != null)
				event.addParameter(AVPstr, proxyInfoList);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}
		
		try
		{
			// Optional
			AVPstr = "SessionID";
			String sessionId = aca.getSessionId();
				if(sessionId != null) 
					event.addParameter(AVPstr, sessionId);
			
		}
		catch(AvpDataException e)
		{
			if (null != missingFields)
				if (e.toString().indexOf(EXCEPTION_CAUGHT) < 0)
					missingFields.append(AVPstr + DEBUGSEPARATOR);
				else
					myLogger.finer("Exception while getting sessionId:" + e);
		}	
		
		try
		{

			// Optional AVP.
			AVPstr = "SubscriptionID";
			// One SubscriptionId becomes two parameters, the type as a string and the data as
			// returned.
			SubscriptionId id =	aca.getSubscriptionId();
				if (id != null) {
					event.addParameter(
						"SubscriptionIDType",
						id.getType()+"");
					event.addParameter(
						"SubscriptionIDData",
						id.getData());
							}
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "UserName";
			String userName = aca.getUserName();
			if (userName != null)
				event.addParameter(AVPstr, userName);
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("UserName Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "CostInformation";
			CostInformation costInformation = aca.getCostInformation();
			// Cost and currency code are both turned into strings with +"".
			event.addParameter(AVPstr, costInformation.getCost()+"");
			event.addParameter("CostInformationCurrency", costInformation.getCurrencyCode()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "GrantedServiceUnit";
			// Only the first unit in the list is used; an empty or null list adds nothing.
			if (aca.getGrantedServiceUnitList() != null &&
					aca.getGrantedServiceUnitList().size() > 0)
			{

				// Get the first unit found.
				Unit unit = aca.getGrantedServiceUnitList().get(0);
				// The currency is added only when it is zero or more, while type and value are
				// always added for the first unit.
				if(unit.getCurrencyCode() > -1)
					event.addParameter("GrantedUnitCurrency", unit.getCurrencyCode()+"");
				event.addParameter("GrantedUnitType", unit.getUnitType()+"");
				event.addParameter("GrantedUnitValue", unit.getUnitValue()+"");
			}
		} 
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("getGrantedServiceUnitList Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "ReturnCode";
			// The result code is stored under the name "ReturnCode".
			int result = aca.getResultCode();
			event.addParameter("ReturnCode", result+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("Returncode Exception :"+e);
		}

		try
		{

			// Optional AVP..
			AVPstr = "UsedAmount";
			Avp usedAmountAvp = aca.getUsedAmountAvp();
			// The group is read by position: index 1 is stored as the code, and index 0 is itself
			// a group holding a whole part and an optional fractional part.
			List itsSubAvps = usedAmountAvp.getDataAsGroup();
			event.addParameter("UsedAmountCode", ((Avp)itsSubAvps.get(1)).getAsInt());
			try {
				List itsSubAvps1 = ((Avp)itsSubAvps.get(0)).getDataAsGroup();
				long unitPart = ((Avp)itsSubAvps1.get(0)).getAsLong();
				int fractionalPart = 0;
				// The whole part is stored first, so the parameter still has a value if reading
				// the fractional part fails.
				event.addParameter("UsedAmountValue", unitPart);
				// When the inner group has only one element, get(1) throws and the silent catch
				// below keeps the whole-number value.
				if (itsSubAvps1.get(1) != null) {
					fractionalPart = ((Avp)itsSubAvps1.get(1)).getAsInt();										
					// Replaces the earlier whole-number value with the combined UnitValue as a
					// double.
					event.addParameter("UsedAmountValue", (new UnitValue (unitPart, fractionalPart)).getAsDouble());
				}
	
				
			} catch (Exception e) {
			}
		} 
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("Used Amount AVP Exception :"+e);
		}

		try
		{

			// Optional AVP..
			AVPstr = "DeductedAmount";
			Avp deductedAmountAvp = aca.getDeductedAmountAvp();
			// Same positional layout as UsedAmount: index 1 is the code and index 0 holds the
			// whole and fractional parts.
			List itsSubAvps = deductedAmountAvp.getDataAsGroup();
			event.addParameter("DeductedAmountCode", ((Avp)itsSubAvps.get(1)).getAsInt());
			try {
				List itsSubAvps1 = ((Avp)itsSubAvps.get(0)).getDataAsGroup();
				long unitPart = ((Avp)itsSubAvps1.get(0)).getAsLong();
				int fractionalPart = 0;
				event.addParameter("DeductedAmountValue", unitPart);
				if (itsSubAvps1.get(1) != null) {
					fractionalPart = ((Avp)itsSubAvps1.get(1)).getAsInt();										
					// Overwrites the whole-number value stored just above with the combined
					// double.
					event.addParameter("DeductedAmountValue", (new UnitValue (unitPart, fractionalPart)).getAsDouble());
				}
	
				
			} catch (Exception e) {
			}
		} 
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer("Deducted Amount AVP Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "FinalUnitIndication";
			if (aca.getFinalUnitIndication() > -1)
				event.addParameter(AVPstr, aca.getFinalUnitIndication()+"");
		}
		 catch (AvpDataException e)
		{
		   if (null!=missingFields)
		   	 if (e.toString().indexOf(EXCEPTION_CAUGHT)<0)
				missingFields.append(AVPstr+DEBUGSEPARATOR);
	         else
	           myLogger.finer(AVPstr+" Exception :"+e);
		}

		try
		{

			// Optional AVP.
			AVPstr = "ResultReasonCode"; 
			// Non-negative codes only; any exception in this block is ignored and nothing is
			// recorded as missing.
			if (aca.getResultReasonCode() > -1){
				int result = aca.getResultReasonCode();
				event.addParameter("ResultReasonCode", result+"");
			}
		}
		 catch (Exception e)
		{
		}
		
		// Reused by the before-call and after-call blocks below; each block overwrites both values
		// before adding them.
		String currency = null;
		String unitValue = null;
		try
		{

			// Optional grouped AVP, read from the Diameter message.
			AVPstr = "AccountingValueBeforeCall";
			List accountingValuesBeforeCall = null;
			// The AVP is fetched from the raw message by code, and both the message and the AVP
			// are checked for null before the group is read.
			if(aca.getDiameterMessage() != null &&
				 aca.getDiameterMessage().getAvp(ACCOUNT_VALUE_BEFORE_CALL) != null)
			{
				Avp avpBeforeCall = aca.getDiameterMessage().getAvp(ACCOUNT_VALUE_BEFORE_CALL);
				accountingValuesBeforeCall = avpBeforeCall.getDataAsGroup();
				
				try{
					// The double is turned into a string, so a unit value of 12.5 becomes "12.5".
					unitValue = getUnitValue(accountingValuesBeforeCall) + "";
					event.addParameter("AccountValueBeforeCallValue", String.valueOf(unitValue));;
				}
				catch (Exception ex)
				{
					if (loggable)
						myLogger.finer("Unable to get the Accounting-Value-Before-Call-Unit-Value"+ex);
				}
				try{
					// The int currency code is turned into a string, e.g. 978 becomes "978".
					currency = getCurrencyFromList(accountingValuesBeforeCall) + "";
					event.addParameter("AccountValueBeforeCallCurrency", currency);
				}
				catch (Exception ex)
				{
					if (loggable)
					myLogger.finer("Unable to get the Accounting-Value-Before-Call-Currency: " + ex);
				}

			}
			else
			{
				// Logged at FINER whether or not loggable is set, because the logger filters by
				// level itself.
				myLogger.finer("Unable to find optional AVP group (" + ACCOUNT_VALUE_BEFORE_CALL + "). Ignoring.");
			}

		}
		catch (Exception e)
		{
			if (loggable)
				myLogger.finer("Unable to get AVP group (" + ACCOUNT_VALUE_BEFORE_CALL + "): " + e);
		}
		
		try
		{

			// Optional grouped AVP, read from the Diameter message.
			AVPstr = "AccountingValueAfterCall";
			List itsSubAvps = null;
			// Same steps as the before-call block, with the after-call code and parameter names.
			if(aca.getDiameterMessage() != null &&
				 aca.getDiameterMessage().getAvp(ACCOUNT_VALUE_AFTER_CALL) != null)
			{
				Avp avpAfterCall = aca.getDiameterMessage().getAvp(ACCOUNT_VALUE_AFTER_CALL);
				itsSubAvps = avpAfterCall.getDataAsGroup();
				
				try{
					unitValue = getUnitValue(itsSubAvps) + "";
					event.addParameter("AccountValueAfterCallValue", String.valueOf(unitValue));
				}
				catch (Exception ex)
				{
					if (loggable)
					myLogger.finer("Unable to get the Accounting-Value-After-Call-Unit-Value: " + ex);
				}
				try{
					currency = getCurrencyFromList(itsSubAvps) + "";
					event.addParameter("AccountValueAfterCallCurrency", currency);
				}
				catch (Exception ex)
				{
					if (loggable)
					myLogger.finer("Unable to get the Accounting-Value-After-Call-Currency: " + ex);
				}

			}

			else
			{
				myLogger.finer("Unable to find optional AVP group (" + ACCOUNT_VALUE_AFTER_CALL + "). Ignoring.");
			}

		}
		catch (Exception e)
		{
			if (loggable)
			myLogger.finer("Unable to get AVP group (" + ACCOUNT_VALUE_AFTER_CALL + "): " + e);
		}

		try
		{
			// Throws when the message is null or has no dedicated-account AVPs; the outer catch
			// then skips all dedicated-account parameters.
			List dedicatedAccountInfomationList = getDedicatedAccountInfoDList(aca.getDiameterMessage());
			String dedicatedAccountId = "";
			String dedicatedAccountValueBeforeCallUnitValue = "";
			String dedicatedAccountValueBeforeCallCurrency = "";
			String dedicatedAccountValueAfterCallUnitValue = "";
			String dedicatedAccountValueAfterCallCurrency = "";
			
			// The outer loop walks each Dedicated-Account-Information group, and the inner loop
			// checks every sub-AVP against the three codes separately.
			for(int count=0;count < dedicatedAccountInfomationList.size(); count++){
				List itsSubAvps = ((Avp)dedicatedAccountInfomationList.get(count)).getDataAsGroup();
				for(int subCount=0;subCount < itsSubAvps.size(); subCount++){
				Avp avp = (Avp)itsSubAvps.get(subCount);
				if (avp.getAvpCode()==DEDICATED_ACCOUNT_VALUE_BEFORE_CALL){
					try
					{
						List dedicatedAccountValueBeforeCalllist = avp.getDataAsGroup();
						try{
							// The first value is stored on its own and later ones are prefixed
							// with ";", so values from two groups give e.g. "10.0;25.5".
							if (dedicatedAccountValueBeforeCallUnitValue == ""){
								// An entry that cannot be read adds nothing, so the nth item in
								// one joined string need not match the nth item in another.
								dedicatedAccountValueBeforeCallUnitValue = dedicatedAccountValueBeforeCallUnitValue + getUnitValue(dedicatedAccountValueBeforeCalllist);
							}
							else{
								dedicatedAccountValueBeforeCallUnitValue = dedicatedAccountValueBeforeCallUnitValue + ";" +getUnitValue(dedicatedAccountValueBeforeCalllist);
							}
						}
						catch (Exception ex)
						{
							if (loggable)
								myLogger.finer("Unable to get the Dedicated-Account-Value-Before-Call-Unit-Value: "+ex);
						}
						try{
							// Currencies are joined the same way as unit values, e.g. "978;978"
							// for two groups.
							if (dedicatedAccountValueBeforeCallCurrency == ""){
								dedicatedAccountValueBeforeCallCurrency = dedicatedAccountValueBeforeCallCurrency + getCurrencyFromList(dedicatedAccountValueBeforeCalllist);
							}
							else{
								dedicatedAccountValueBeforeCallCurrency = dedicatedAccountValueBeforeCallCurrency + ";" + getCurrencyFromList(dedicatedAccountValueBeforeCalllist);
							}

						}
						catch (Exception ex)
						{
							if (loggable)
								myLogger.finer("Unable to get the  Dedicated-Account-Value-Before-Call--Currency: " + ex);
						}

					}
					catch (Exception e)
					{
						if (loggable)
							myLogger.finer("Unable to get AVP group (" + DEDICATED_ACCOUNT_VALUE_BEFORE_CALL + "): " + e);
					}
					
				}
				// Checked independently of the before-call test, so both codes are handled within
				// one pass over the sub-AVPs.
				if (avp.getAvpCode()==DEDICATED_ACCOUNT_VALUE_AFTER_CALL){
					try
					{
						List dedicatedAccountValueAfterCalllist = avp.getDataAsGroup();
						try{
							if (dedicatedAccountValueAfterCallUnitValue == ""){
								dedicatedAccountValueAfterCallUnitValue = dedicatedAccountValueAfterCallUnitValue + getUnitValue(dedicatedAccountValueAfterCalllist);
							}
							else{
								dedicatedAccountValueAfterCallUnitValue = dedicatedAccountValueAfterCallUnitValue + ";" +getUnitValue(dedicatedAccountValueAfterCalllist);
							}
						}
						catch (Exception ex)
						{
							if (loggable)
								myLogger.finer("Unable to get the Dedicated-Account-Value-After-Call-Unit-Value: "+ex);
						}
						try{
							if (dedicatedAccountValueAfterCallCurrency == ""){
								dedicatedAccountValueAfterCallCurrency = dedicatedAccountValueAfterCallCurrency + getCurrencyFromList(dedicatedAccountValueAfterCalllist);
							}
							else{
								dedicatedAccountValueAfterCallCurrency = dedicatedAccountValueAfterCallCurrency + ";" + getCurrencyFromList(dedicatedAccountValueAfterCalllist);
							}

						}
						catch (Exception ex)
						{
							if (loggable)
								myLogger.finer("Unable to get the  Dedicated-Account-Value-After-Call--Currency: " + ex);
						}

					}
					catch (Exception e)
					{
						if (loggable)
							myLogger.finer("Unable to get AVP group (" + DEDICATED_ACCOUNT_VALUE_AFTER_CALL + "): " + e);
					}
					
				}

				if (avp.getAvpCode()==DEDICATED_ACCOUNT_ID ){
					try{
						// The account id is read as an int and joined with ";", e.g. ids 1 and 5
						// give "1;5".
						int dedicatedAccountIdValue = avp.getAsInt();
						try{
							if (dedicatedAccountId == ""){
								dedicatedAccountId = dedicatedAccountId + dedicatedAccountIdValue;
							}
							else{
								dedicatedAccountId = dedicatedAccountId + ";" + dedicatedAccountIdValue;
							}	
						}
						catch (Exception ex)
						{
							if (loggable)
								myLogger.finer("Unable to get the  Dedicated-Account-Id: " + ex);
						}
					}
					catch (Exception e)
					{
						if (loggable)
							myLogger.finer("Unable to get the  Dedicated-Account-Id: " + e);
					}
					
				}
				}
				
			}


			if(dedicatedAccountId != null || dedicatedAccountId != ""){
	     		event.addParameter("DedicatedAccountID", dedicatedAccountId);
			}
			if(dedicatedAccountValueBeforeCallUnitValue != null || dedicatedAccountValueBeforeCallUnitValue != ""){
				event.addParameter("DedicatedAccountValueBeforeCallValue", dedicatedAccountValueBeforeCallUnitValue);
			}
			if(dedicatedAccountValueBeforeCallCurrency != null || dedicatedAccountValueBeforeCallCurrency != ""){
				event.addParameter("DedicatedAccountValueBeforeCallCurrency", dedicatedAccountValueBeforeCallCurrency);
			}
			if(dedicatedAccountValueAfterCallUnitValue != null || dedicatedAccountValueAfterCallUnitValue != ""){
				event.addParameter("DedicatedAccountValueAfterCallValue", dedicatedAccountValueAfterCallUnitValue);
			}
			if(dedicatedAccountValueAfterCallCurrency != null || dedicatedAccountValueAfterCallCurrency != ""){
				event.addParameter("DedicatedAccountValueAfterCallCurrency", dedicatedAccountValueAfterCallCurrency);
			}
	    }
		catch (Exception e){
			if (loggable)
			myLogger.finer("Unable to get the  Dedicated-Account-Information grouped AVP: " + e);
		}


		// Write the fields that wasn't present to a string, and print them.
		if(null!= missingFields && missingFields.length()>0)
			myLogger.finer("The following AVPs were not present in the ACA: " + missingFields.toString());

		// The event passed in is returned, now holding every field that could be read.
		return event;
	}


	/**
	 * Extract the currency value from the list of AVPs
	 * 
	 * @param list a list containing the grouped avps.
	 * @return An int containing the Currency-Code.
	 * @throws Exception, AvpDataException
	 * 
	 */
	private static int getCurrencyFromList(List <Avp> list) throws Exception, AvpDataException {
		
			// Linear search that stops at the first sub-AVP with the currency code; a list without
			// one throws, and the callers catch that.
			for (int i = 0; i < list.size(); i++) {
				Avp toCheck = list.get(i);
				if( toCheck.getAvpCode() == CURRENCY ) {
					return toCheck.getAsInt();
				}
			}
			
			throw new Exception("Unable to get the Currency from the Avps.");
	}

	
	/**
	 * Extract the unit-value from the list of AVPs
	 * 
	 * @param list a list containing the grouped avps.
	 * @return A double containing the UnitValue.
	 * @throws Exception, AvpDataException
	 * 
	 */
	private static double getUnitValue(List <Avp> list) throws Exception, AvpDataException {
		
			// Returns the first sub-AVP with the unit-value code, converted through UnitValue to a
			// double; it throws when no sub-AVP has that code.
			for (int i = 0; i < list.size(); i++) {
				Avp toCheck = list.get(i);
				if( toCheck.getAvpCode() == UNIT_VALUE ) {
					return new UnitValue (toCheck).getAsDouble();
				}
			}
			
			throw new Exception("Unable to get the Unit-Value from the Avps.");
	}
	
	// Copies every Dedicated-Account-Information AVP of the message into a new list
	public List <Avp> getDedicatedAccountInfoDList(DiameterMessage msg)  throws AvpDataException{
		Avp [] avpList;
		try {
			// A null message makes this call throw a NullPointerException, which is turned into
			// the same "not found" AvpDataException as a null result.
			avpList = msg.getAvps(DEDICATED_ACCOUNT_INFORMATION);
		}catch(NullPointerException npe)
		{
			throw new AvpDataException("No Dedicated-Account-Information Avps found");
		}catch(Exception ex){
			throw new AvpDataException("Exception caught while fetching Dedicated-Account-Information : "+ex);
		}
		if(avpList==null)
			throw new AvpDataException("No Dedicated-Account-Information Avps found");
		List <Avp> itsDAInfo = new LinkedList <Avp> ();
		for(int i=0;i<avpList.length;i++)
			itsDAInfo.add(new Avp(avpList[i]));
		return itsDAInfo;
	}


}
