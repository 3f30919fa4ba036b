/*
 * A simulated charging module that makes no external calls and returns configured results. init
 * copies settings from a string map into instance fields: delays, error intervals and codes, CDR
 * texts, prices, balances, subsequent-request parameters and an event key and value. check, charge
 * and refund each come in a plain and a map-taking overload, and rate and event complete the set.
 * Every operation may sleep first, then compares its own call counter with its error index. A
 * match returns the configured error code and raises the shared "Connection_Alarm"; otherwise the
 * result has status 0 and the extras, and the alarm is reset.
 */
package ericsson.services.mms.pips.modules.dummy;

import cmg.stdapp.rmicharging.GenericInterface;

import ericsson.services.mms.common.pips.exceptions.PipsException;
import ericsson.services.mms.common.pips.interfaces.PipsResult;
import ericsson.services.mms.common.pips.module.BaseModule;
import ericsson.services.mms.common.pips.module.ModuleException;
import ericsson.services.mms.common.pips.result.PipsResultImpl;
import ericsson.services.mms.common.pips.result.RateResultImpl;
import ericsson.services.mms.common.pips.util.Alarm;
import ericsson.services.mms.common.rate.RateException;
import ericsson.services.mms.common.rate.interfaces.RateResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;

/**
 * All settings and counters are instance fields shared by every caller of one instance, so the
 * error intervals count calls across all callers together.
 */
public class DummyModule extends BaseModule implements GenericInterface {

	//Time delays for different operations
	private long CHARGEDELAY = 0;
	/**
	 * Delays are milliseconds handed to Thread.sleep, and a value of zero or below skips the sleep
	 * entirely.
	 */
	private long CHECKDELAY = 0;
	private long EVENTDELAY = 0;
	/**
	 * Used only as the destination text in traffic log entries; nothing here opens a connection to
	 * it.
	 */
	private String DESTINATION_IP = "127.0.0.1";
	/**
	 * Returned by getName, which every log call here passes as its source, and used by both
	 * description methods.
	 */
	private static String MODULE_NAME = "Dummy Module";
	private static String MODULE_VERSION = "0.3";
	private long RATEDELAY = 0;
	private long REFUNDDELAY = 0;
	
	//Error index, the error index will make the instance return an error for every [errorindex] request
	private int chargeError = -1;
	/**
	 * The default -1 is never reached by a counter that starts at 1 and goes back to 0 after an
	 * error, so no errors are simulated unless one is configured.
	 */
	private int checkError = -1;
	/**
	 * Put as the status of a simulated error; if left at 0 it equals the success status, and only
	 * the description then marks the error.
	 */
	private int checkErrorCode = 0;
	private int chargeErrorCode = 0;
	private int refundErrorCode = 0;
	private int rateErrorCode = 0;
	private int rateError = -1;
	private int refundError = -1;

	//Counters
	private int chargeCounter = 1;
	/**
	 * Starts at 1 so that error index N fails the Nth call. With checkerror=3, calls 1 and 2
	 * succeed and call 3 fails, which sets the counter to 0. The increment then makes it 1, so
	 * call 6 fails next.
	 */
	private int checkCounter = 1;
	private int refundCounter = 1;
	private int rateCounter = 1;

	//CDRText Handling
	private boolean cdrFlagCheck = false;
	/**
	 * Each text is paired with a flag set only when its key is present, so a key given with an
	 * empty value still writes an empty CDR text into results.
	 */
	private String cdrTextCheck = "";
	private boolean cdrFlagCheckMap = false;
	private String cdrTextCheckMap = "";
	private boolean cdrFlagCharge = false;
	private String cdrTextCharge = "";
	private boolean cdrFlagChargeMap = false;
	private String cdrTextChargeMap = "";
	private boolean cdrFlagRefund = false;
	private String cdrTextRefund = "";
	private boolean cdrFlagRefundMap = false;
	private String cdrTextRefundMap = "";

	//Subsequent request
	private ArrayList<String> dummyList = new ArrayList<String>();
	/**
	 * Becomes true as soon as init reads the first subsequentN key, and from then on every
	 * successful check, charge and refund gets the whole list.
	 */
	private boolean useArrayList = false;

	//Price handling
	private String checkPrice = "";
	/**
	 * Prices and balances are kept as the raw config strings and passed unparsed to the result
	 * setters.
	 */
	private boolean checkPriceFlag = false;
	private String checkMapPrice = "";
	private boolean checkMapPriceFlag = false;
	private String chargePrice = "";
	private boolean chargePriceFlag = false;
	private String chargeMapPrice = "";
	private boolean chargeMapPriceFlag = false;
	private String refundPrice = "";
	private boolean refundPriceFlag = false;
	private String refundMapPrice = "";
	private boolean refundMapPriceFlag = false;

	//Balance handling
	private String checkBalance = "";
	private boolean checkBalanceFlag = false;
	private String checkMapBalance = "";
	private boolean checkMapBalanceFlag = false;
	private String chargeBalance = "";
	private boolean chargeBalanceFlag = false;
	private String chargeMapBalance = "";
	private boolean chargeMapBalanceFlag = false;
	private String refundBalance = "";
	private boolean refundBalanceFlag = false;
	private String refundMapBalance = "";
	private boolean refundMapBalanceFlag = false;

	//Event
	private String eventResponseKey = null;
	/**
	 * event adds an entry only when both the key and this value are non-null.
	 */
	private String eventResponseValue = null;

	/**
	 * Init
	 */
	@Override
	public void init(Map<String, String> configMap) throws ModuleException {
		// Registers the alarm pair before the config is read, so "Connection_Alarm" is also set up
		// when the map is null.
		myAlarmKeeper.assignAlarmPair(new Alarm(((short) 272),"DummyModule unable to communicate with exernal systems"), new Alarm(((short) 273),"DummyModule restored communication with external system"), "Connection_Alarm");
		if (configMap != null) {
			try {
				// A missing key leaves the field null, and event then skips adding the response.
				eventResponseKey = configMap.get("eventkey");
			} catch (Exception e) {
				logThisEvent(getName(), "init", "'eventkey' not specified.", 30000);
			}
			try {
				eventResponseValue = configMap.get("eventvalue");
			} catch (Exception e) {
				logThisEvent(getName(), "init", "'eventvaluekey' not specified.", 30000);
			}
			try {
				// Long.parseLong throws NumberFormatException on null or non-numeric text, so an
				// absent or bad value keeps the default of 0 and only logs.
				CHECKDELAY = Long.parseLong(configMap.get("checkdelay"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'checkdelay'.", 30000);
			}//end catch
			try {
				CHARGEDELAY = Long.parseLong(configMap.get("chargedelay"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'chargeDelay'.", 30000);
			}//end catch
			try {
				REFUNDDELAY = Long.parseLong(configMap.get("refunddelay"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'refunddelay'.", 30000);
			}//end catch
			try {
				RATEDELAY = Long.parseLong(configMap.get("ratedelay"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'ratedelay'.", 30000);
			}//end catch
			try {
				EVENTDELAY = Long.parseLong(configMap.get("eventdelay"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'eventdelay'.", 30000);
			}//end catch
			try {
				// Integer.parseInt behaves the same way here, so a missing or bad error index
				// keeps -1 and errors stay disabled for charge.
				chargeError = Integer.parseInt(configMap.get("chargeerror"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'charge error'.", 30000);
			}//end catch
			try {
				checkError = Integer.parseInt(configMap.get("checkerror"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'check Error'.", 30000);
			}//end catch
			try {
				refundError = Integer.parseInt(configMap.get("refunderror"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'refund error'.", 30000);
			}//end catch
			try {
				rateError = Integer.parseInt(configMap.get("rateerror"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'rateError'.", 30000);
			}//end catch
			try {
				// A missing error code keeps 0, so a simulated check error would then carry status
				// 0.
				checkErrorCode = Integer.parseInt(configMap.get("checkerrorcode"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'checkerrorcode'.", 30000);
			}//end catch
			try {
				chargeErrorCode = Integer.parseInt(configMap.get("chargeerrorcode"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'chargeerrorcode'.", 30000);
			}//end catch
			try {
				refundErrorCode = Integer.parseInt(configMap.get("refunderrorcode"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'refunderrorcode'.", 30000);
			}//end catch
			try {
				rateErrorCode = Integer.parseInt(configMap.get("rateerrorcode"));
			} catch (Exception e) {
				logThisEvent(getName(), "init", "Using default value for 'rateerrorcode'.", 30000);
			}//end catch
			//Check the CDR texts here
			if (configMap.get("cdrtextcheck") != null){
				// Only the key's presence matters; the stored text is written to results
				// unchanged.
				cdrTextCheck = configMap.get("cdrtextcheck");
				cdrFlagCheck = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextcheck specified, not used.", 30000);
			}
			if (configMap.get("cdrtextcheckmap") != null) {
				cdrTextCheckMap = configMap.get("cdrtextcheckmap");
				cdrFlagCheckMap = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextcheckmap specified, not used.", 30000);
			}
			if (configMap.get("cdrtextcharge") != null) {
				cdrTextCharge = configMap.get("cdrtextcharge");
				cdrFlagCharge = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextcharge specified, not used.", 30000);
			}
			if (configMap.get("cdrtextchargemap") != null) {
				cdrTextChargeMap = configMap.get("cdrtextchargemap");
				cdrFlagChargeMap = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextchargemap specified, not used.", 30000);
			}
			if (configMap.get("cdrtextrefund") != null) {
				cdrTextRefund = configMap.get("cdrtextrefund");
				cdrFlagRefund = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextrefund specified, not used.", 30000);

			}
			if (configMap.get("cdrtextrefundmap") != null) {
				cdrTextRefundMap = configMap.get("cdrtextrefundmap");
				cdrFlagRefundMap = true;
			} else {
				logThisEvent(getName(), "init", "No cdrtextrefundmap specified, not used.", 30000);
			}
			// The "map" variants of each setting are read separately and used only by the
			// overloads that take an extended parameter map.
			if (configMap.get("checkprice") != null){
				checkPrice = configMap.get("checkprice");
				checkPriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No checkprice specified, not used.", 30000);
			}
			if (configMap.get("checkmapprice") != null){
				checkMapPrice = configMap.get("checkmapprice");
				checkMapPriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No checkmapprice specified, not used.", 30000);
			}
			if (configMap.get("chargeprice") != null){
				chargePrice = configMap.get("chargeprice");
				chargePriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No chargeprice specified, not used.", 30000);
			}
			if (configMap.get("chargemapprice") != null){
				chargeMapPrice = configMap.get("chargemapprice");
				chargeMapPriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No chargemapprice specified, not used.", 30000);
			}
			if (configMap.get("refundprice") != null){
				refundPrice = configMap.get("refundprice");
				refundPriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No refundprice specified, not used.", 30000);
			}
			if (configMap.get("refundmapprice") != null){
				refundMapPrice = configMap.get("refundmapprice");
				refundMapPriceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No refundmapprice specified, not used.", 30000);
			}
			if (configMap.get("checkbalance") != null){
				checkBalance = configMap.get("checkbalance");
				checkBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No checkbalance specified, not used.", 30000);
			}
			if (configMap.get("checkmapbalance") != null){
				checkMapBalance = configMap.get("checkmapbalance");
				checkMapBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No checkmapbalance specified, not used.", 30000);
			}
			if (configMap.get("chargebalance") != null){
				chargeBalance = configMap.get("chargebalance");
				chargeBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No chargebalance specified, not used.", 30000);
			}
			if (configMap.get("chargemapbalance") != null){
				chargeMapBalance = configMap.get("chargemapbalance");
				chargeMapBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No chargemapbalance specified, not used.", 30000);
			}
			if (configMap.get("refundbalance") != null){
				refundBalance = configMap.get("refundbalance");
				refundBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No refundbalance specified, not used.", 30000);
			}
			if (configMap.get("refundmapbalance") != null){
				refundMapBalance = configMap.get("refundmapbalance");
				refundMapBalanceFlag = true;
			} else {
				logThisEvent(getName(), "init", "No refundmapbalance specified, not used.", 30000);
			}
			// Reads subsequent1, subsequent2 and so on, at most up to subsequent49, and stops at
			// the first missing index by setting i to 50. If subsequent1, subsequent2 and
			// subsequent4 are set, only the first two load, because the missing subsequent3 ends
			// the loop.
			for (int i=1 ; i<50 ; i++ ) {
				String key = configMap.get("subsequent" + i);
				if (key != null) {
					dummyList.add(key);
					useArrayList = true;
				} else {
					i = 50;
				}
			} if( !useArrayList ){
				logThisEvent(getName(), "init", "'arraylist' set to false, will not be used.",30000);
			}
		} else {
			// With no map every field keeps its default: no delay, no errors, no extras and no
			// event response.
			logThisEvent(getName(), "init", "Config map = null", 30000);

		}//end else
	}//end init

		/**
		 * Check method using no extended parameter list
		 */
		@Override
		public PipsResult check(String msisdn, String machineId, String transactionId, String units) throws PipsException {

			// The sleep comes before the result is built, so the configured latency applies to
			// simulated errors and to successes alike.
			if(CHECKDELAY > 0){
				delay(CHECKDELAY);
			}//end if checkdelay > 0

			PipsResultImpl result = new PipsResultImpl();

			// An error result gets only a status and description, with no price, balance, CDR text
			// or subsequent parameters.
			if(checkCounter == checkError){
				result.setStatus(checkErrorCode);
				result.setDescription("Created error for simulation purpouses");
				// The counter is set to 0 rather than 1 because the increment below runs on both
				// branches and brings it back to 1.
				checkCounter = 0;
				myAlarmKeeper.triggerAlarm("Connection_Alarm");
			} else {
				result.setStatus(0);
				result.setDescription("OK response from Dummymodule.");
				// Each success clears the alarm, so one good call of any operation resets an alarm
				// raised by an error in another.
				myAlarmKeeper.resetAlarm("Connection_Alarm");
				//Price
				if(checkPriceFlag){
					result.setPrice(checkPrice);
				}
				//Ballance
				if(checkBalanceFlag){
					result.setBalance(checkBalance);
				}
				//CDRText
				if(cdrFlagCheck){
					result.setCDRText(cdrTextCheck);
				}
				//AddSubsequentRequest
				if(useArrayList){
					// Adds the same configured list to every successful result, in the order the
					// subsequentN keys were numbered.
					addSubsequentRequestParameter(dummyList,result);
				}
			}
			checkCounter = checkCounter +1;

			// The traffic message is only built when FINER logging is on, which avoids the string
			// concatenation on every call.
			if (logger.getMyLogger().isLoggable(Level.FINER)) {
				logThisTraffic(
					getName(),
					"check",
					DESTINATION_IP,					
					"MSISDN:" + msisdn + ", MachineID:" + machineId
					+ ", TransactionID:" + transactionId + ", Units: " + units
					+ ", returned :" + result.getDescription(),
					20000);
			}//end if loggable

			return result;
		}

	/**
	 * Check method using extended parameter list
	 */
	@Override
	public PipsResult check(String msisdn, String machineId, String transactionId, String units, Map extendedParamList) throws PipsException {

		// This overload shares checkCounter and checkError with the four-argument check, so calls
		// to both count toward the same error index. The map is only written to the log, never
		// read.
		if(CHECKDELAY > 0){
			delay(CHECKDELAY);
		}

		PipsResultImpl result = new PipsResultImpl();

		if(checkCounter == checkError){
			result.setStatus(checkErrorCode);
			result.setDescription("Created error for simulation purpouses");
			checkCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
			myAlarmKeeper.resetAlarm("Connection_Alarm");
			//Price
			if(checkMapPriceFlag){
				result.setPrice(checkMapPrice);
			}
			//Ballance
			if(checkMapBalanceFlag){
				result.setBalance(checkMapBalance);
			}
			//CDRText
			if(cdrFlagCheckMap){
				result.setCDRText(cdrTextCheckMap);
			}
			//AddSubsequentRequest
			if(useArrayList){
				addSubsequentRequestParameter(dummyList,result);
			}
		}
		checkCounter = checkCounter +1;

		if(logger.getMyLogger().isLoggable(Level.FINER)){
			logThisTraffic(
					getName(),
					"check",
					DESTINATION_IP,
					"MSISDN:" + msisdn + ", MachineID:" + machineId
							+ ", TransactionID:" + transactionId + ", Units: " + units
							+ ", extendedParamList: " + extendedParamList + ", returned :"
							+ result.getDescription(), 20000
			);
		}

		return result;
	}

	/**
	 * Charge method using no extended parameter list
	 */
	@Override
	public PipsResult charge(String msisdn, String machineId, String transactionId, String units) throws PipsException {
		
		if(CHARGEDELAY > 0){
			delay(CHARGEDELAY);
		}//end if chargedelay > 0
		PipsResultImpl result = new PipsResultImpl();
		// charge keeps its own counter, apart from check's, so the two operations can fail on
		// different intervals.
		if(chargeCounter == chargeError){
			result.setStatus(chargeErrorCode);
			result.setDescription("Created error for simulation purpouses");
			// Set to 0 so that the increment after the branch makes it 1 and restarts the
			// interval.
			chargeCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
				myAlarmKeeper.resetAlarm("Connection_Alarm");
			//Price
			if(chargePriceFlag){
				result.setPrice(chargePrice);
			}
			//Ballance
			if(chargeBalanceFlag){
				result.setBalance(chargeBalance);
			}
			//CDRText
			if(cdrFlagCharge){
				result.setCDRText(cdrTextCharge);
			}
			//AddSubsequentRequest
			if(useArrayList){
				addSubsequentRequestParameter(dummyList,result);
			}
		}
		chargeCounter = chargeCounter +1;
		
		if (logger.getMyLogger().isLoggable(Level.FINER)) {
			logThisTraffic(
				getName(),
				"charge",
				DESTINATION_IP,					
				"MSISDN:" + msisdn 
				+ ", MachineID:" + machineId		
				+ ", TransactionID:" + transactionId 
				+ ", Units: " + units
				+ ", returned :" + result.getDescription(),
				20000
			);
		}		
		return result;
	}//end charge

	/**
	 * Charge method using extended parameter list
	 */
	@Override
	public PipsResult charge(String msisdn, String machineId, String transactionId, String units, Map extendedParamList) throws PipsException {

		if(CHARGEDELAY > 0){
			delay(CHARGEDELAY);
		}//end if chargedelay > 0
		PipsResultImpl result = new PipsResultImpl();
		// Shares chargeCounter with the four-argument charge, so mixing the overloads still fails
		// every chargeerror-th charge overall.
		if(chargeCounter == chargeError){
			result.setStatus(chargeErrorCode);
			result.setDescription("Created error for simulation purpouses");
			chargeCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
			myAlarmKeeper.resetAlarm("Connection_Alarm");
			//Price
			if(chargeMapPriceFlag){
				result.setPrice(chargeMapPrice);
			}
			//Ballance
			if(chargeMapBalanceFlag){
				result.setBalance(chargeMapBalance);
			}
			//CDRText
			if(cdrFlagChargeMap){
				result.setCDRText(cdrTextChargeMap);
			}
			//AddSubsequentRequest
			if(useArrayList){
				addSubsequentRequestParameter(dummyList,result);
			}
		}
		chargeCounter = chargeCounter +1;

		if (logger.getMyLogger().isLoggable(Level.FINER)) {
			logThisTraffic(
					getName(),
					"charge",
					DESTINATION_IP,
					"MSISDN:" + msisdn
							+ ", MachineID:" + machineId
							+ ", TransactionID:" + transactionId
							+ ", Units: " + units
							+ ", extendedParamList: " + extendedParamList + ", returned :"
							+ result.getDescription(),
					20000
			);
		}
		return result;
	}//end charge

	/**
	 * Refund method using no extended parameter list
	 */
	@Override
	public PipsResult refund(String msisdn, String machineId, String transactionId, String units) throws PipsException {
		
		if(REFUNDDELAY > 0){
			delay(REFUNDDELAY);
		}
		PipsResultImpl result = new PipsResultImpl();

		// refund uses the same counting scheme as check and charge: refunderror=2 fails calls 2,
		// 4, 6 and so on.
		if(refundCounter == refundError){
			result.setStatus(refundErrorCode);
			result.setDescription("Created error for simulation purpouses");
			refundCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
			myAlarmKeeper.resetAlarm("Connection_Alarm");
			//Price
			if(refundPriceFlag){
				result.setPrice(refundPrice);
			}
			//Ballance
			if(refundBalanceFlag){
				result.setBalance(refundBalance);
			}
			//CDRText
			if(cdrFlagRefund){
				result.setCDRText(cdrTextRefund);
			}
			//AddSubsequentRequest
			if(useArrayList){
				addSubsequentRequestParameter(dummyList,result);
			}
		}
		refundCounter = refundCounter + 1;

		// Unlike check, charge and rate, refund calls logThisTraffic with no FINER check, so the
		// message is built on every call.
		logThisTraffic(
			getName(),
			"refund",
			DESTINATION_IP,					
			"MSISDN:" + msisdn 
			+ ", MachineID:" + machineId		
			+ ", TransactionID:" + transactionId 
			+ ", Units: " + units
			+ ", returned :" + result.getDescription(),
			20000);
		return result;
	}//end refund

	/**
	 * Refund method using extended parameter list
	 */
	@Override
	public PipsResult refund(String msisdn, String machineId, String transactionId, String units, Map extendedParamList) throws PipsException {

		if(REFUNDDELAY > 0){
			delay(REFUNDDELAY);
		}
		PipsResultImpl result = new PipsResultImpl();

		// Shares refundCounter and refundError with the four-argument refund.
		if(refundCounter == refundError){
			result.setStatus(refundErrorCode);
			result.setDescription("Created error for simulation purpouses");
			refundCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
			myAlarmKeeper.resetAlarm("Connection_Alarm");
			//Price
			if(refundMapPriceFlag){
				result.setPrice(refundMapPrice);
			}
			//Ballance
			if(refundMapBalanceFlag){
				result.setBalance(refundMapBalance);
			}
			//CDRText
			if(cdrFlagRefundMap){
				result.setCDRText(cdrTextRefundMap);
			}
			//AddSubsequentRequest
			if(useArrayList){
				addSubsequentRequestParameter(dummyList,result);
			}
		}
		refundCounter = refundCounter + 1;
		// Logged without a level check, like the other refund overload, and this message also
		// includes the map's string form.
		logThisTraffic(
				getName(),
				"refund",
				DESTINATION_IP,
				"MSISDN:" + msisdn
						+ ", MachineID:" + machineId
						+ ", TransactionID:" + transactionId
						+ ", Units: " + units
						+ ", extendedParamList: " + extendedParamList + ", returned :"
						+ result.getDescription(),
				20000);
		return result;
	}//end refund


	/**
	 * Rate operation
	 */
	@Override
	public RateResult rate(Map extendedParamList) throws RateException {

		if(RATEDELAY > 0){
			delay(RATEDELAY);
		}
		RateResultImpl result = new RateResultImpl();

		// rate has its own counter and error settings, and its result carries only a status and
		// description, never price, balance, CDR text or subsequent parameters.
		if(rateCounter == rateError){
			result.setStatus(rateErrorCode);
			result.setDescription("Created error for simulation purpouses");
			rateCounter = 0;
			myAlarmKeeper.triggerAlarm("Connection_Alarm");
		} else {
			result.setStatus(0);
			result.setDescription("OK response from Dummymodule.");
			myAlarmKeeper.resetAlarm("Connection_Alarm");
		}//else
		rateCounter = rateCounter + 1;

		// The map is not used at all here, and the log records only the returned description.
		if(logger.getMyLogger().isLoggable(Level.FINER)){
			logThisTraffic(
				getName(),
				"rate",
				DESTINATION_IP,					
				"returned :" + result.getDescription(),
				20000
			);			
		}//end if	

		return result;
	}//end rate

	/**
	* Adds the configured SubsequentRequestParameters to the PipsResult
	*/
	private void addSubsequentRequestParameter(ArrayList<String> SRparameters, PipsResultImpl result){
		// Copies each entry one at a time, so the result receives its own additions in list order
		// and never gets the list object itself.
		for (int i=0 ; i<SRparameters.size() ; i++ ) {
			result.addSubsequentRequestParameter(SRparameters.get(i));
		}
	}//end addSubsequentRequestParameter

	/**
	* Inherited from Generic interface, for more information please consult the
	* Generic Interface documentation
	*/
	@Override
	public String getDescription() {
		StringBuilder desc = new StringBuilder();
		// COMPONENT_NAME is not declared in this class. The result reads that name, then "/Dummy
		// Module/0.3 : ", and the trailing " : " is part of the returned text.
		desc.append(COMPONENT_NAME);
		desc.append("/");
		desc.append(MODULE_NAME);
		desc.append("/");
		desc.append(MODULE_VERSION);
		desc.append(" : ");
		return desc.toString();
	}//end getDescription

	/**
	* Inherited from Generic interface, for more information please consult the
	* Generic Interface documentation
	*/
	@Override
	public String getShortDescription() {
		// Gives "Dummy Module/0.3 : ", which is the same as getDescription without the leading
		// component name.
		StringBuilder desc = new StringBuilder();
		desc.append(MODULE_NAME);
		desc.append("/");
		desc.append(MODULE_VERSION);
		desc.append(" : ");
		return desc.toString();
	}//end getShortDescription

	/**
	* Inherited from Generic interface, for more information please consult the
	* Generic Interface documentation
	*/
	@Override
	public String getName() {
		return MODULE_NAME;
	}//end getName

	/**
	* Inherited from Generic interface, for more information please consult the
	* Generic Interface documentation
	*/
	@Override
	public String getVersion() {
		return MODULE_VERSION;
	}//end getVersion

	/**
	* Inherited from Generic interface, for more information please consult the
	* Generic Interface documentation
	*/
	@Override
	public boolean shutdown() {
		// There are no connections or threads to release, so this always reports success.
		return true;	
	}//end shutdown


		/**
		 *	Adds the configured event response key and value to the given map
		 *	@param extendedParamList The map to add the response to
		 *  @return The same map
		 */
	@Override
	public Map event(Map extendedParamList) throws Exception {
		// Applies the configured delay before the map is touched, as the other operations do.
		if(EVENTDELAY > 0){
			delay(EVENTDELAY);
		}
		if(eventResponseKey != null && eventResponseValue != null){
			// The caller's own map is changed and then returned. A null map with both values
			// configured throws NullPointerException here, and an existing entry under the key is
			// overwritten.
			extendedParamList.put(eventResponseKey, eventResponseValue);
		} else {
			logThisEvent(getName(),"event", "'eventkey' or 'eventvalue' not valid. No response added",30000);
		}
		return extendedParamList;
	}

	/**
	* Supporting thread to sleep for a while
	* Only use for generating simulation scenarios!
	* @param milliseconds The no of millisecond to sleep
	*/
	private static final void delay(long milliseconds) {
		try {
			// An interrupt ends the sleep early and the catch swallows it, so the calling
			// operation continues as normal. The interrupt flag that Thread.sleep clears when it
			// throws is not set again.
			java.lang.Thread.sleep(milliseconds);
		}	catch (java.lang.InterruptedException e) {
			//we are going down or just got interrupted
		}//end catch
	}//delay

}//DummyModule
