/*
 * Builds the SCAP accounting answer for a request from the parameters of a processed MapEvent.
 * createResponse starts from an answer tied to the request, then copies fields from event
 * parameters. Many parameter names match those RequestHandler writes; others carry result,
 * granted-unit, cost and amount data. Each field is set inside its own try block, so a missing or
 * unparsable parameter only leaves that field unset and is logged at FINER. The granted-unit list
 * is instance state shared by every call.
 */
package cmg.stdapp.diameterscap;

import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.api.base.ApplicationId;
import com.ericsson.pps.diameter.api.scap.CostInformation;
import com.ericsson.pps.diameter.api.scap.SCAPAca;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;
import com.ericsson.pps.diameter.api.scap.SubscriptionId;
import com.ericsson.pps.diameter.api.scap.Unit;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResponseHandler 
{

	/**
	 * Reused across calls: each granted-unit step clears this list and adds one unit, and the same
	 * list object is passed to every answer this instance builds.
	 */
	private List<Unit> grantedUnitList =  new Vector<Unit>();
	
	private Logger myLogger;
	
	public ResponseHandler(Logger myLogger)
	{
		this.myLogger = myLogger;
	}
	
	/**
	 * Creates a ACA Message relevant to received Request
	 * @param acr
	 * @param mapEvent
	 */
	
	public SCAPAca createResponse(SCAPAcr acr, MapEvent mapEvent)
	{
		SCAPAca aca = new SCAPAca(acr, -1);
		
		// GrantedUnitValue and GrantedUnitCurrency must accompany GrantedUnitType; for example,
		// "1", "30" and "978" give Unit(1, 30.0, 978). If any part is missing or not numeric, no
		// granted units are set, although the list has already been cleared.
		if(mapEvent.getParameter("GrantedUnitType") != null)
		{
			try
			{
				grantedUnitList.clear();
				Unit unit = new Unit(Integer.parseInt(mapEvent.getParameter("GrantedUnitType").toString()), Double.parseDouble(mapEvent.getParameter("GrantedUnitValue").toString()), Integer.parseInt(mapEvent.getParameter("GrantedUnitCurrency").toString()) );
				grantedUnitList.add(unit);
				aca.setGrantedServiceUnitList(grantedUnitList);
			}
			catch(Exception e)
			{
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Grantedunitlist Exception: "+ e.getMessage());
			}
		}
		
		// ReturnCode, SessionID, AccountingRecordType and AccountingRecordNumber are set without a
		// presence check. If one is missing, toString throws NullPointerException, and the catch
		// only logs it.
		try
		{		
			aca.setResultCode(Integer.parseInt(mapEvent.getParameter("ReturnCode").toString()));
		} //Result Code
		catch (Exception e){
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("No ReturnCode found in the returning Map Event to SCAP Diameter, thus ReturnCode set to 5002(UNKNOWN SESSION) as default");
		}
		
		try
		{
			aca.setSessionId(mapEvent.getParameter("SessionID").toString());
		}
		catch (Exception e){
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("SessionID Exception :" + e);
		}
		
		// All three application IDs must be present and numeric. RequestHandler adds all three,
		// each starting at "0", whenever the request carried code 260.
		if(mapEvent.getParameter("VendorID") != null)
		{
			try
			{
				
				aca.setVendorSpecificApplicationId(new ApplicationId((Integer.parseInt(mapEvent.getParameter("VendorID").toString())), (Integer.parseInt(mapEvent.getParameter("AccountingApplicationID").toString())), (Integer.parseInt(mapEvent.getParameter("AuthenticationApplicationID").toString()))));		
				
			}
			catch (Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Vendorspecific Exception :" + e);
			}
		}
		
		try
		{
			// A missing OriginRealm is logged as a warning; if SessionID is also missing, building
			// that warning throws, and the catch below handles it.
			if (mapEvent.getParameter("OriginRealm")!=null)
				aca.setOriginRealm(mapEvent.getParameter("OriginRealm").toString());
			else
				myLogger.warning("[Session Id=" + mapEvent.getParameter("SessionID").toString()+ "] "
						+ "OriginRealm" + " not found in mapevent.");
				
		}
		catch (Exception e){
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("OriginRealm Exception :" + e);
		}
		
		try
		{
			aca.setAccountingRecordType(Integer.parseInt(mapEvent.getParameter("AccountingRecordType").toString()));
		}
		catch (Exception e){
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("AccountRecordType Exception :" + e);
		}
		
		
		try
		{
			aca.setAccountingRecordNumber(Integer.parseInt(mapEvent.getParameter("AccountingRecordNumber").toString()));
		}
		catch (Exception e){
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("AccountingRecordNumber Exception :" + e);
		}
		
		if(mapEvent.getParameter("UserName") != null)
		{
			try
			{
				aca.setUserName(mapEvent.getParameter("UserName").toString());
			}			
			catch (Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("UserName Exception :" + e);
			}		
		}
		
		if(mapEvent.getParameter("AccountingRadiusSessionID") != null)
		{
			try
			{
				aca.setAccountingRADIUSSessionId(mapEvent.getParameter("AccountingRadiusSessionID").toString());
			}			
			catch (Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("AccountingRadiusSessionID Exception :" + e);
			}
		}
		
		if(mapEvent.getParameter("AccountingInterimInterval") != null)
		{
			try
			{
				aca.setAccountingInterimInterval(Integer.parseInt(mapEvent.getParameter("AccountingInterimInterval").toString()));
			}
			catch (Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("AccountingInterrimInterval Exception :" + e);
			}
		}
		
		// SubscriptionIDType must be an integer string, which is how RequestHandler writes it from
		// the request's Subscription-Id.
		if(mapEvent.getParameter("SubscriptionIDData") != null)
		{
			try
			{
				aca.setSubscriptionId(new SubscriptionId(mapEvent.getParameter("SubscriptionIDData").toString(), (Integer.parseInt(mapEvent.getParameter("SubscriptionIDType").toString())) ));
			}
			catch(Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Subscrition Exception :" + e);
			}
		}
		
		// CostInformation holds the amount and CostInformationCurrency holds the currency code;
		// both must parse, or no cost is set.
		if(mapEvent.getParameter("CostInformation") != null)
		{
			try
			{ 
				aca.setCostInformation(new CostInformation(Double.parseDouble(mapEvent.getParameter("CostInformation").toString()), Integer.parseInt(mapEvent.getParameter("CostInformationCurrency").toString())));
			}
			catch(Exception e){
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("CostInformation Exception :" + e);
			}
		}
		
		if(mapEvent.getParameter("DeductedAmountValue") != null)
		{
			// On failure, this block and the three after it print the stack trace in addition to
			// the FINER log.
			try
			{
				aca.setDeductedAmount(Double.parseDouble(mapEvent.getParameter("DeductedAmountValue").toString()), Integer.parseInt(mapEvent.getParameter("DeductedAmountCode").toString()));
			}
			catch(Exception e){
				e.printStackTrace();
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("DeductedAmountValue Exception :" + e);
			}
		}
		
		if(mapEvent.getParameter("UsedAmountValue") != null)
		{
			try
			{
				aca.setUsedAmount(Double.parseDouble(mapEvent.getParameter("UsedAmountValue").toString()), Integer.parseInt(mapEvent.getParameter("UsedAmountCode").toString()));
			}
			catch(Exception e){
				e.printStackTrace();
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("UsedAmountValue Exception :" + e);
			}
		}
		
		if(mapEvent.getParameter("FinalUnitIndication") != null)
		{
			try
			{
				aca.setFinalUnitIndication(Integer.parseInt(mapEvent.getParameter("FinalUnitIndication").toString()));
			}
			catch(Exception e){
				e.printStackTrace();
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("FinalUnitIndication Exception :" + e);
			}
		}
		
		if(mapEvent.getParameter("ResultReasonCode") != null)
		{
			try
			{
				aca.setResultReasonCode(Integer.parseInt(mapEvent.getParameter("ResultReasonCode").toString()));
			}
			catch(Exception e){
				e.printStackTrace();
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("ResultReasonCode Exception :" + e);
			}
		}
		
							
		// Returned even when every field failed, so the caller always gets an answer object.
		return aca;
		
	}
}
