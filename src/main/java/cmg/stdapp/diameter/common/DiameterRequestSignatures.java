/*
 * Maps Diameter commands to shared signature constants that the engine uses to classify requests.
 * Three getSignature overloads make the same decision from different inputs: a bare command code
 * looked up in a map, a key-value event whose fields may be strings or numbers, and a library
 * request whose AVPs are read directly. ACR, CCR and CIR are refined into start, interim, stop or
 * event signatures using the same tables as DiameterRequest, but no session operation type is set.
 * The overloads differ in what they return when nothing matches.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DiameterRequestSignatures {
	private static final String DIAM_BASE_PROTOCOL_INFO = "[Command-Code=271], [Accounting-Record-Type[480]=";
	
	private static final String STR_PROTOCOL_INFO="[Command-Code=275] ";
	private static final String AAR_PROTOCOL_INFO="[Command-Code=265] ";
	private static final String RAR_PROTOCOL_INFO = "[Command-Code=258] ";
	private static final String ASR_PROTOCOL_INFO = "[Command-Code=274] ";
	private static final String ANY_PROTOCOL_INFO = "[Command-Code=?] ";

	/**
	 * The generic signature, also used as the fallback for unknown command codes and for events
	 * that map to nothing.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_DIAM_REQUEST=new BasicRequestSignature("Request","Request. [Command-Code=271]", 100, Integer.valueOf(0), "Request");
	public static final SignatureMetaData REQ_SIGNATURE_DIAM_START=new BasicRequestSignature("Diameter Request (Start)","Diameter request start request. [Command-Code=271], [Accounting-Record-Type[480]=2]", 100, Integer.valueOf(1), "Initial");
	public static final SignatureMetaData REQ_SIGNATURE_DIAM_INTERIM=new BasicRequestSignature("Diameter Request (Interim)","Diameter request interim request. [Command-Code=271], [Accounting-Record-Type[480]=3]", 0, Integer.valueOf(2), "Update");
	public static final SignatureMetaData REQ_SIGNATURE_DIAM_STOP=new BasicRequestSignature("Diameter Request (Stop)","Diameter request stop request. [Command-Code=271], [Accounting-Record-Type[480]=4]", 0, Integer.valueOf(3), "Termination");
	public static final SignatureMetaData REQ_SIGNATURE_DIAM_EVENT=new BasicRequestSignature("Diameter Request (Event)","Diameter request event request. [Command-Code=271], [Accounting-Record-Type[480]=1]", 100, Integer.valueOf(4), "Event");
	
	public static final SignatureMetaData REQ_SIGNATURE_STR=new BasicRequestSignature("STR","Session Termination Request. "+STR_PROTOCOL_INFO, 100, Integer.valueOf(9), "STR");
	public static final SignatureMetaData REQ_SIGNATURE_AAR=new BasicRequestSignature("AAR","AUTHORIZE AUTHENTICATE Request. "+AAR_PROTOCOL_INFO, 100, Integer.valueOf(10), "AAR");
	public static final SignatureMetaData REQ_SIGNATURE_RAR=new BasicRequestSignature("RAR", "Re-Authorize Request. "+RAR_PROTOCOL_INFO, 100, Integer.valueOf(15), "RAR");
	public static final SignatureMetaData REQ_SIGNATURE_ASR=new BasicRequestSignature("ASR", "Abort Session Request. "+ASR_PROTOCOL_INFO, 100, Integer.valueOf(16), "ASR");

	public static final SignatureMetaData REQ_SIGNATURE_ANY=new BasicRequestSignature("Any","Any Application Request. "+ANY_PROTOCOL_INFO, 100, Integer.valueOf(16), "Any");
		
	/**
	 * Keyed by command code, with key 0 holding the generic fallback. It is filled only in the
	 * static block below.
	 */
	private static final Map<Integer, SignatureMetaData> SIGNATURES= new HashMap<Integer, SignatureMetaData>();
	private static final String ACCOUNTING_RECORD_TYPE = "Accounting-Record-Type";
	private static final String DCC_RECORD_TYPE="CC-Request-Type";
	private static final String COMMAND_CODE = "Command-Code";
	
	static {
		SIGNATURES.put(Integer.valueOf(CommandCodes.RAR.getCode()), REQ_SIGNATURE_RAR);
		SIGNATURES.put(Integer.valueOf(CommandCodes.AAR.getCode()), REQ_SIGNATURE_AAR);
		
		SIGNATURES.put(Integer.valueOf(CommandCodes.ACR.getCode()),REQ_SIGNATURE_DIAM_REQUEST);
		SIGNATURES.put(Integer.valueOf(CommandCodes.CCR.getCode()),REQ_SIGNATURE_DIAM_REQUEST);
		SIGNATURES.put(Integer.valueOf(CommandCodes.ASR.getCode()),REQ_SIGNATURE_ASR);
		SIGNATURES.put(Integer.valueOf(CommandCodes.STR.getCode()),REQ_SIGNATURE_STR);
		SIGNATURES.put(Integer.valueOf(CommandCodes.CIR.getCode()), REQ_SIGNATURE_DIAM_REQUEST);
		SIGNATURES.put(Integer.valueOf(0),REQ_SIGNATURE_DIAM_REQUEST);//used for "generic" diameter message
	}
	
	/**
	 * Does not include REQ_SIGNATURE_ANY. listSupportedSignatures returns a fixed-size list view
	 * of this array.
	 */
	private static final SignatureMetaData[] supportedSignatures={REQ_SIGNATURE_RAR, 
		REQ_SIGNATURE_AAR,
		REQ_SIGNATURE_ASR,
		REQ_SIGNATURE_STR,
		REQ_SIGNATURE_DIAM_REQUEST,
		REQ_SIGNATURE_DIAM_START,
		REQ_SIGNATURE_DIAM_INTERIM,
		REQ_SIGNATURE_DIAM_STOP,
		REQ_SIGNATURE_DIAM_EVENT};
	public static Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(supportedSignatures);
	}

	/**
	 * Get the signature meta data for a diameter request.
	 * 
	 * 
	 */
	public static SignatureMetaData getSignature(Integer commandCode) {
		// A null or unmapped code falls back to the entry at key 0, so this returns non-null. ACR,
		// CCR and CIR all get the generic signature here, not a start, interim or stop one.
		SignatureMetaData rv=SIGNATURES.get(commandCode);
		if(null==rv)
		{
			rv = SIGNATURES.get(Integer.valueOf(0));
		}
		return rv;
	}
	
	/**
	 * Get the signature meta data for a diameter request.
	 * 
	 * @param event Corresponding MapEvent
	 * 
	 */
	public static SignatureMetaData getSignature(MapEvent event) {
		// Never returns null, because anything unmatched ends as REQ_SIGNATURE_DIAM_REQUEST.
		// Example: Command-Code "272" with CC-Request-Type 3 takes the CCR branch and yields the
		// stop signature. Command-Code 271 without an Accounting-Record-Type falls back to
		// CC-Request-Type.
		SignatureMetaData sign = null;
		int recType = -1;
		int commCode = getIntFromEvent(event, COMMAND_CODE);
		// A missing or non-numeric command code reads as -1 and is handled like an ACR, so an
		// event carrying only CC-Request-Type 1 maps to the start signature.
		if(commCode == -1 || commCode == CommandCodes.ACR.getCode())
		{
			recType = getIntFromEvent(event, ACCOUNTING_RECORD_TYPE);
			if (recType == -1) {
				sign = getCCRRequestSignatureMetaData(getIntFromEvent(event,DCC_RECORD_TYPE));
			} else {
				sign = getACRRequestSignatureMetaData(recType);
			}
		} else if (commCode == -1 || commCode == CommandCodes.CCR.getCode()) {
			int rt = getIntFromEvent(event,DCC_RECORD_TYPE);
			if (rt == -1) {
				sign = getACRRequestSignatureMetaData(getIntFromEvent(event,ACCOUNTING_RECORD_TYPE));
			} else {
				sign = getCCRRequestSignatureMetaData(rt);
			}
		} else if (commCode == CommandCodes.STR.getCode()) {
			sign = REQ_SIGNATURE_STR;
		} else if (commCode == CommandCodes.AAR.getCode()) {
			sign = REQ_SIGNATURE_AAR;
		} else if (commCode == CommandCodes.CIR.getCode()) {
			// A CIR without CC-Request-Type keeps sign null and so gets the generic signature.
			int reqtype = getIntFromEvent(event, DCC_RECORD_TYPE);
			if (reqtype != -1) {
				sign = getCIRRequestSignatureMetaData(reqtype);
			}
		}	else if (commCode == CommandCodes.RAR.getCode()) {
			sign = REQ_SIGNATURE_RAR;
		}	else if (commCode == CommandCodes.ASR.getCode()) {
			sign = REQ_SIGNATURE_ASR;
		}
		if(sign == null) {
			sign = REQ_SIGNATURE_DIAM_REQUEST;
		}
		return sign;
	}
	/**
	 * Returns -1 when the key is absent, holds another type, or holds a string that does not
	 * parse. Numbers are truncated by intValue, so 2.9 gives 2. A stored -1 cannot be told apart
	 * from a missing value.
	 */
	private static int getIntFromEvent(MapEvent event, String key) {
		int rtVal = -1;
		Object rt = event.get(key);
		if (rt != null) {
			if (rt instanceof String) {
				try {
					rtVal = Integer.parseInt((String)rt);
				} catch (NumberFormatException e) {}
			}
			else if (rt instanceof Number) {
				rtVal = ((Number)rt).intValue();
			}
		}
		return rtVal;
	}
		
	/**
	 * Record type 1 event, 2 start, 3 interim, 4 stop; any other value gives null.
	 */
	private static SignatureMetaData getACRRequestSignatureMetaData(int recType) {
		SignatureMetaData signature = null;
		switch(recType) {
			case 1:
				signature = REQ_SIGNATURE_DIAM_EVENT;
				break;
			case 2:
				signature = REQ_SIGNATURE_DIAM_START;
				break;
			case 3:
				signature = REQ_SIGNATURE_DIAM_INTERIM;
				break;
			case 4:
				signature = REQ_SIGNATURE_DIAM_STOP;
				break;
		}
		return signature;
	}
	
	/**
	 * Request type 1 start, 2 interim, 3 stop, 4 event. The CIR mapping below uses the same table.
	 */
	private static SignatureMetaData getCCRRequestSignatureMetaData(int requestType) {
		SignatureMetaData signature = null;
		switch (requestType) {
			case 1:
				signature = REQ_SIGNATURE_DIAM_START;
				break;
			case 2:
				signature = REQ_SIGNATURE_DIAM_INTERIM;
				break;
			case 3:
				signature = REQ_SIGNATURE_DIAM_STOP;
				break;
			case 4:
				signature = REQ_SIGNATURE_DIAM_EVENT;
				break;
		}
		return signature;
	}
	private static SignatureMetaData getCIRRequestSignatureMetaData(int requestType) {
		SignatureMetaData signature = null;
		switch (requestType) {
			case 1:
				signature = REQ_SIGNATURE_DIAM_START;
				break;
			case 2:
				signature = REQ_SIGNATURE_DIAM_INTERIM;
				break;
			case 3:
				signature = REQ_SIGNATURE_DIAM_STOP;
				break;
			case 4:
				signature = REQ_SIGNATURE_DIAM_EVENT;
				break;
		}
		return signature;
	}
	
	
	/**
	 * Get the signature meta data for a diameter request.
	 * 
	 * 
	 */
	public static SignatureMetaData getSignature(com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest request)
	{
		// Unlike the MapEvent overload, this returns null for an unknown command code, an unmapped
		// type value, or a missing or unreadable type AVP. ACR prefers AVP 480 then 416; CCR
		// prefers 416 then 480.
		SignatureMetaData signature=null;
		if(request.getCommandCode()==CommandCodes.ACR.getCode().intValue())
		{
			//in case of an base request, return the mappings (for its Accounting-Record-Type AVP!)
			try{
				Avp accountingRecordTypeAvp=request.getAvp(480);
				if (accountingRecordTypeAvp != null) {
					return getACRRequestSignatureMetaData(accountingRecordTypeAvp.getAsInt());
				} else {
					//maybe the request is a ACR that is wrapping a CCR?
					//No matter... the CC-Request-Type (416) should be used for mapping
					int rt=request.getAvp(416).getAsInt();
					return getCCRRequestSignatureMetaData(rt);
				}
			}
			catch(Exception ape){
				return null;
			}
		}
		else if(request.getCommandCode()==CommandCodes.CCR.getCode().intValue())
		{
			try{
				Avp ccrReqTypeAVP=request.getAvp(416);
				if (ccrReqTypeAVP != null) {
					//CCR within CCR, use Request-Type
					return getCCRRequestSignatureMetaData(ccrReqTypeAVP.getAsInt());
				} else {
					//CCR wrapped ACR
					int rt=request.getAvp(480).getAsInt();
					return getACRRequestSignatureMetaData(rt);
				}
			}
			catch(Exception ape){
				return null;
			}		
		}
		else if(request.getCommandCode()==CommandCodes.STR.getCode().intValue())
		{
			return REQ_SIGNATURE_STR;
		}
		else if(request.getCommandCode()==CommandCodes.AAR.getCode().intValue())
		{
			return REQ_SIGNATURE_AAR;
		}
		else if(request.getCommandCode()==CommandCodes.CIR.getCode().intValue())
		{
			//map by the CC-Request-Type AVP (416)
			try{
				Avp ccrReqTypeAVP=request.getAvp(416);
				// A missing AVP 416 throws on the null dereference and is caught.
				return getCIRRequestSignatureMetaData(ccrReqTypeAVP.getAsInt());
			}
			catch(Exception ape){
				return null;
			}
		}
		else if(request.getCommandCode()==CommandCodes.RAR.getCode().intValue())
		{
			return REQ_SIGNATURE_RAR;
		}		
		else if(request.getCommandCode()==CommandCodes.ASR.getCode().intValue())
		{
			return REQ_SIGNATURE_ASR;
		}
		return signature;
	}
	
}
