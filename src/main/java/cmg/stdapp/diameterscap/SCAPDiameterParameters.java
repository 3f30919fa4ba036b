package cmg.stdapp.diameterscap;

/**
 * Names for MAP event parameters. Producers and consumers of the event must use exactly these
 * strings.
 */
public class SCAPDiameterParameters {

	// Parameter names for MAP event. 

	/** String for addressing accounting correlation id field of the ACR */
	public static final String ACCOUNTINGCORRELATIONID_STR = "AccountingCorrelationID";
	
	/** String for addressing abnormal termination reason field of the ACR */
	public static final String ABNORMALTERMINATIONREASON_STR = "AbnormalTerminationReason";

	/** String for addressing accounting interim interval field of the ACR */
	public static final String ACCOUNTINGINTERIMINTERVAL_STR = "AccountingInterimInterval";

	/** String for addressing accounting radius session id field of the ACR */
	public static final String ACCOUNTINGRADIUSSESSIONID_STR = "AccountingRadiusSessionID";

	/** String for addressing accounting multisession id field of the ACR */
	public static final String ACCOUNTINGMULTISESSIONID_STR = "AccountingMultiSessionID";

	/** String for addressing accounting record number field of the ACR */
	public static final String ACCOUNTINGRECORDNUMBER_STR = "AccountingRecordNumber";

	/** String for addressing accounting sub session id field of the ACR */
	public static final String ACCOUNTINGSUBSESSIONID_STR = "AccountingSubSessionID";

	/** String for addressing accounting record type field of the ACR */
	public static final String ACCOUNTINGRECORDTYPE_STR = "AccountingRecordType";

	/** String for addressing additional info field of the ACR */
	public static final String ADDITIONALINFO_STR = "AdditionalInfo";

	/** String for addressing destination realm field of the ACR */
	public static final String DESTINATIONREALM_STR = "DestinationRealm";

	/** String for addressing event timestamp field of the ACR */
	public static final String EVENTTIMESTAMP_STR = "EventTimeStamp";

	/** String for addressing original subscription id field of the ACR */
	public static final String ORIGINALSUBSCRIPTIONID_STR = "OriginalSubscriptionID";

	/** String for addressing original subscription id type field of the ACR */
	public static final String ORIGINALSUBSCRIPTIONID_TYPE_STR = "OriginalSubscriptionIDType";

	/** String for addressing origin hostid field of the ACR */
	public static final String ORIGINHOSTID_STR = "OriginHostID";

	/** String for addressing origin realm field of the ACR */
	public static final String ORIGINREALM_STR = "OriginRealm";

	/** String for addressing origin state id field of the ACR */
	public static final String ORIGINSTATEID_STR = "OriginStateID";
	
	/** String for addressing proxy info list field of the ACR */
	public static final String PROXYINFOLIST_STR = "ProxyInfoList";

	/** String for addressing requested action field of the ACR */
	public static final String REQUESTEDACTION_STR = "RequestedAction";
	
	/** String for addressing route record list field of the ACR */
	public static final String ROUTERECORDLIST_STR = "RouteRecordList";

	/** String for addressing session id field of the ACR */
	public static final String SESSIONID_STR = "SessionID";

	/** String for addressing subscription id type field of the ACR */
	public static final String SUBSCRIPTIONIDTYPE_STR = "SubscriptionIDType";
	
	/** String for addressing username field of the ACR */
	public static final String USERNAME_STR = "UserName";

	/** String for addressing accounting application id field of the ACR */
	public static final String ACCOUNTINGAPPLICATIONID_STR = "AccountingApplicationID";
	
	/** String for addressing authentication application id field of the ACR */
	public static final String AUTHENTICATIONAPPLICATIONID = "AuthenticationApplicationID";
	
	/** String for addressing vendor id field of the ACR */
	public static final String VENDORID = "VendorID";

	/** String for addressing used unit type field - AVPString */
	public static final String USEDUNITTYPE_STR = "UsedUnitType";

	/**
	 * Unit type value for money. It is an int code, not a parameter name.
	 */
	public static final int UNITTYPE_MONEY = 3;
	
	/** String for addressing used unit value field - AVPLong */
	public static final String USEDUNITVALUE_STR = "UsedUnitValue";

	/** String for addressing used currency code field - AVPString */
	public static final String USEDCURRENCYCODE_STR = "UsedCurrencyCode";
	
	/** String for addressing requested currency code field - AVPString */
	public static final String REQCURRENCYCODE_STR = "RequestedCurrencyCode";
	
	/** String for addressing requested unit type field - AVPString */
	public static final String REQUNITTYPE_STR = "RequestedUnitType";

	/** String for addressing requested unit value field - AVPLong */
	public static final String REQUNITVALUE_STR = "RequestedUnitValue";

	/** String for addressing requested subscription data field value- AVPString */
	public static final String SUBSCRIPTIONIDDATA_STR = "SubscriptionIDData";
	
	/** String for addressing granted unit type field - AVPString */
	public static final String GRANTEDUNITTYPE_STR = "GrantedUnitType";

	/** String for addressing granted unit value field - AVPLong */
	public static final String GRANTEDUNITVALUE_STR = "GrantedUnitValue";

	/** String for addressing granted unit currency field - SCAPUnitCurrency containing AVPLong (Value) and AVPString (CurrencyCode) */
	public static final String GRANTEDUNITCURRENCY_STR = "GrantedUnitCurrency";
	
	/** String for addressing the return code stored in the answer event*/
	public static final String RETURNCODE = "ReturnCode";
	
	// Parameter names for MAP event. 

	/** String for addressing cost information field of the ECUR */
	public static final String COST_STR = "CostInformation";

	/** String for addressing cost information currency field of the ECUR */
	public static final String COSTCURRENCY_STR = "CostInformationCurrency";
	
	/** String for addressing account value before callvalue field of the ECUR */
	public static final String ACCOUNTVALUEBEFORECALLVALUE_STR = "AccountValueBeforeCallValue";

	/** String for addressing account value before callvalue currency field of the ECUR */
	public static final String ACCOUNTVALUEBEFORECALLCURRENCY_STR = "AccountValueBeforeCallCurrency";

	/** String for addressing account value after call value field of the ECUR */
	public static final String ACCOUNTVALUEAFTERCALLVALUE_STR = "AccountValueAfterCallValue";

	/** String for addressing account value after call value currency field of the ECUR */
	public static final String ACCOUNTVALUEAFTERCALLCURRENCY_STR = "AccountValueAfterCallCurrency";

	/** String for addressing dedicated account value before call value field of the ECUR */
	public static final String DEDICATEDACCOUNTVALUEBEFORECALLVALUE_STR = "DedicatedAccountValueBeforeCallValue";

	/** String for addressing dedicated account value before call value currency field of the ECUR */
	public static final String DEDICATEDACCOUNTVALUEBEFORECALLCURRENCY_STR = "DedicatedAccountValueBeforeCallCurrency";

	/** String for addressing dedicated account value after call value field of the ECUR */
	public static final String DEDICATEDACCOUNTVALUEAFTERCALLVALUE_STR = "DedicatedAccountValueAfterCallValue";

	/** String for addressing dedicated account value after call value currency field of the ECUR */
	public static final String DEDICATEDACCOUNTVALUEAFTERCALLCURRENCY_STR = "DedicatedAccountValueAfterCallCurrency";

	/** String for addressing dedicated account id field of the ECUR */
	public static final String DEDICATEDACCOUNTID_STR = "DedicatedAccountID";
	
	
	/** String for addressing deducted amount field of the ECUA and ECUR */
	public static final String DEDUCTED_AMOUNT_AVP_STR = "DeductedAmount";
	
	
	/** String for addressing deducted amount value field of the ECUA and ECUR */
	public static final String DEDUCTED_AMOUNT_VALUE = "DeductedAmountValue";
	
	/** String for addressing deducted amount currency field of the ECUA and ECUR */
	public static final String DEDUCTED_AMOUNT_CODE = "DeductedAmountCode";
	
	/** String for addressing used amount field of the ECUA and ECUR */
	public static final String USED_AMOUNT_AVP_STR = "UsedAmount";
	
	/** String for addressing used amount value field of the ECUA and ECUR */
	public static final String USED_AMOUNT_VALUE = "UsedAmountValue";
	
	/** String for addressing used amount currency field of the ECUA and ECUR */
	public static final String USED_AMOUNT_CODE = "UsedAmountCode";
	
	/** String for addressing final unit indication field of the ECUA and ECUR */
	public static final String FINAL_UNIT_INDICATION = "FinalUnitIndication";
	
	/** String for addressing result reason code field of the ECUA and ECUR */
	public static final String RESULT_REASON_CODE = "ResultReasonCode";
	
}
