/*
 * Turns an incoming SCAP accounting request into a MapEvent. createEvent asks the injected
 * EventFactory for an empty event, walks the message's top-level AVPs, and adds a named parameter
 * for each recognised code. Most values come straight from the AVP, but subscription, unit,
 * service-parameter and timestamp data come from the SCAPAcr's parsed accessors. setEventFactory
 * must be called before createEvent, and unrecognised codes are skipped.
 */
package cmg.stdapp.diameterscap;

import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;
import com.ericsson.pps.diameter.api.scap.ServiceParameterInfo;
import com.ericsson.pps.diameter.api.scap.SubscriptionId;
import com.ericsson.pps.diameter.api.scap.Unit;

import java.util.List;
import java.util.logging.Logger;

class RequestHandler 
{
	

	/**
	 * Stays null until setEventFactory is called; in that state, createEvent throws
	 * NullPointerException before any AVP is read.
	 */
	private EventFactory eventFactory;
	
	private Logger myLogger;
	
	public RequestHandler(Logger myLogger)
	{
		this.myLogger = myLogger;
	}
	
	public void setEventFactory(EventFactory eventFactory)
	{
		this.eventFactory = eventFactory;
	}
	
	/**
	 * Synchronized on the handler, so concurrent callers sharing one instance build their events
	 * one at a time.
	 */
	public synchronized MapEvent createEvent(SCAPAcr acr)
	{
		
		MapEvent event = eventFactory.createEvent();
		
		List<Avp> avps = acr.getDiameterMessage().getAvps();		
		for (Avp avp : avps) 
		{
			// Each AVP is decoded inside its own try block. A malformed AVP is logged as a warning
			// and the loop moves on, and any parameters already added for that AVP remain.
			try
			{
				switch (avp.getAvpCode()) 
				{
				case 1:
					// User-Name 
					event.addParameter("UserName", avp.getAsUTF8String());
					break;
				case 44:
					// Accounting-Radius-Session-Id 
					event.addParameter("AccountingRadiusSessionID", avp.getAsUTF8String());
					break;
				case 50:
					// Accounting-Multi-Session-Id 
					event.addParameter("AccountingMultiSessionID", avp.getAsUTF8String());
					break;
				// First adds all three IDs as "0", so the event carries each key whenever this AVP
				// is present. It then adds members 266, 259 and 258 under the same names as
				// decimal strings, and ignores any other members.
				case 260:
					// VendorSpecificApplication-Id
					event.addParameter("VendorID", "0");
					event.addParameter("AccountingApplicationID", "0");
					event.addParameter("AuthenticationApplicationID", "0");
					Object[] avpList = avp.getDataAsGroup().toArray();
					for (int i = 0; i < avpList.length; i++) 
					{
						Avp groupAvpMember = (Avp)avpList[i];
						if (groupAvpMember.getAvpCode() == 266) 
						{
							// Vendor Id
							event.addParameter("VendorID", groupAvpMember.getAsInt()+"");	
						}
						else if(groupAvpMember.getAvpCode() == 259) 
						{
							// Accounting Application Id
							event.addParameter("AccountingApplicationID", groupAvpMember.getAsInt()+"");
						}
						else if(groupAvpMember.getAvpCode() == 258) 
						{
							// Authentication Application Id
							event.addParameter("AuthenticationApplicationID", groupAvpMember.getAsInt()+"");
						}						
					}
					break;
				case 263:
					// Session-Id 
					event.addParameter("SessionID", avp.getAsUTF8String());
					break;
				case 264:
					// Origin-Host 
					event.addParameter("OriginHostID", avp.getAsUTF8String());
					break;
				case 278:
					// Origin-State-Id 
					event.addParameter("OriginStateID", avp.getAsInt()+"");
					break;
				case 283:
					// Destination-Realm 
					event.addParameter("DestinationRealm", avp.getAsUTF8String());
					break;
				case 287:
					// Accounting-Sub-Session-Id 
					event.addParameter("AccountingSubSessionID", avp.getAsLong()+"");
					break;
				case 296:
					// Origin-Realm 
					event.addParameter("OriginRealm", avp.getAsUTF8String());
					break;
				case 480:
					// Accounting-Record-Type AVP
					event.addParameter("AccountingRecordType", avp.getAsInt()+"");
					break;
				case 482:
					// Accounting-Interim-Interval AVP
					event.addParameter("AccountingInterimInterval", avp.getAsInt()+"");
					break;
				case 485:
					// Accounting-Record-Number AVP
					event.addParameter("AccountingRecordNumber", avp.getAsInt()+"");
					break;
				case 553:
					// Subscription-Id AVP
					SubscriptionId subscriptionId = acr.getSubscriptionId();
					event.addParameter("SubscriptionIDData", subscriptionId.getData());
					event.addParameter("SubscriptionIDType", subscriptionId.getType()+"");
					break;
				case 559:
					// Original-Subscription-Id AVP
					SubscriptionId equivSubsId = acr.getOriginalSubscriptionId();
					event.addParameter("OriginalSubscriptionID", equivSubsId.getData());
					event.addParameter("OriginalSubscriptionIDType", equivSubsId.getType()+"");
					break;
				case 600:
					// Abnormal-Termination-Reason AVP
					event.addParameter("AbnormalTerminationReason", avp.getAsInt()+"");
					break;
				case 605:
					// Accounting-Correlation-Id AVP
					event.addParameter("AccountingCorrelationID", avp.getAsUTF8String());
					break;
				case 606:
					// Requested-Service-Unit AVP
					Unit requestedServiceUnit = acr.getRequestedServiceUnitList().get(0);
					event.addParameter("RequestedUnitType", requestedServiceUnit.getUnitType()+"");
					event.addParameter("RequestedUnitValue", requestedServiceUnit.getUnitValue()+"");
					event.addParameter("RequestedCurrencyCode", requestedServiceUnit.getCurrencyCode()+"");
					break;
				case 607:
					// Service-Parameter-Info AVP
					List serviceParameterInfoList = acr.getServiceParameterInfoList();
					for (int i = 0; i < serviceParameterInfoList.size(); i++) 
					{
						ServiceParameterInfo serviceParameterInfo = (ServiceParameterInfo) serviceParameterInfoList.get(i);
						event.addParameter("ServiceParameterInfo_" + serviceParameterInfo.getType(), serviceParameterInfo.getValue());
					}
					break;
				case 610:
					// Event-Time-Stamp AVP				
					event.addParameter("EventTimeStamp", acr.getEventTimeStampAsDate());						
					break;
				case 613:
					// Used-Service-Unit AVP					
					Unit usedServiceUnit = acr.getUsedServiceUnitList().get(0);
					event.addParameter("UsedUnitType", usedServiceUnit.getUnitType()+"");
					event.addParameter("UsedUnitValue", usedServiceUnit.getUnitValue()+"");
					event.addParameter("UsedCurrencyCode", usedServiceUnit.getCurrencyCode()+"");
					break;
				case 615:
					// Requested-Action AVP					
					event.addParameter("RequestedAction", avp.getAsInt()+"");
					break;
				}
			}
			catch(Exception e)
			{
				myLogger.warning(e.getMessage());
			}
		}
		// Added after the AVP loop and only when non-null, so events built from requests without
		// additional info lack this key.
		Object additionalInfo = acr.getAdditionalInfo();
		if (additionalInfo != null)
			event.addParameter("AdditionalInfo", additionalInfo);

		return event;

	}
	
	
	
}
