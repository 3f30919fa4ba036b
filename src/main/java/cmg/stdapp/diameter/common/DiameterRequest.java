/*
 * Wraps a Diameter library request so the processing engine can classify it and track its
 * sessions. The constructor resolves the signature right away. It maps by command code and, for
 * ACR, CCR and CIR, by the record or request type AVP, and as a side effect it sets the session
 * operation type. getSessionData and getSubSessionData later build session holders that copy that
 * operation type, so the signature has to be resolved before any holder exists. Holders are built
 * on first use and then reused.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.processing.SubSessionEnabledRequest;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationException;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.stdapp.diameter.frontend.DiameterActivity;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * A Diameter request that can be processed by the engine.
 * 
 */
public class DiameterRequest implements SubSessionEnabledRequest{

	private final ServiceInitiator ownerInitator;
	private final String mInitiatorActivityName;
	private final com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest myRequest;
	/**
	 * Set only by the signature mapping methods. It stays null for unmapped record or request
	 * types, and is passed as is into every session holder.
	 */
	private SessionOperationType sessionOperationType=null;
	private SignatureMetaData signature;
	private SessionDataHolder sessionDataHolder;
	/**
	 * One holder per extracted sub-session id, in the order the AVPs appear. It stays null while
	 * extraction finds no ids.
	 */
	private SessionDataHolder[] subSessionDataHolders;
	private final DiameterActivity.MessageHandler handler;
	private final DiameterVariant diameterVariant;
	/**
	 * Definition levels walked to find sub-session ids. While it is null, getSubSessionData
	 * returns an empty array.
	 */
	private DiameterActivity.SubsessionDefinition[] subsessionDefinition;
	
	public static final int STR_COMMAND_CODE=275;
	public static final int AAR_COMMAND_CODE=265;
	public static final int CIR_COMMAND_CODE=16777214;
	public static final int ACR_COMMAND_CODE=271;
	public static final int CCR_COMMAND_CODE=272;
	public static final int RAR_COMMAND_CODE=258;
	public static final int ASR_COMMAND_CODE=274;
	
	public static final String STR_COMMAND_NAME ="STR_COMMAND";
	public static final String AAR_COMMAND_NAME="AAR_COMMAND";
	public static final String CIR_COMMAND_NAME="CIR_COMMAND";
	public static final String ACR_COMMAND_NAME="ACR_COMMAND";
	public static final String CCR_COMMAND_NAME="CCR_COMMAND";
	public static final String RAR_COMMAND_NAME = "RAR_COMMAND";
	public static final String ASR_COMMAND_NAME = "ASR_COMMAND";
	private char separator='-';

	/**
	 * Leaves the handler null, so getHandler returns null for requests built this way.
	 */
	public DiameterRequest(com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest request, ServiceInitiator initiator, String activityName, DiameterVariant variant) {
		this(request, initiator, activityName, null, variant);
	}

	/**
	 * Takes the variant from the handler, so handler must not be null.
	 */
	public DiameterRequest(com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest request, ServiceInitiator initiator, String activityName, DiameterActivity.MessageHandler handler) {
		this(request, initiator, activityName, handler, handler.variant );
	} 
	 
	
	private DiameterRequest(com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest request, ServiceInitiator initiator, String activityName, DiameterActivity.MessageHandler handler, DiameterVariant variant) {
		this.handler = handler;
		ownerInitator=initiator;
		myRequest=request;
		// Resolved before any session holder can be built because the mapping also sets
		// sessionOperationType. The mapping does not read diameterVariant, which is assigned on
		// the next line.
		this.signature = getSignatureMetaData();
		this.diameterVariant = variant;
		mInitiatorActivityName = activityName;
	}

	
	public DiameterActivity.MessageHandler getHandler() {
		return handler;
	}
	
	@Override
	public Integer getIdentifier() {
		// Falls back to -1 when the command or its type AVP could not be mapped.
		SignatureMetaData signature=getSignatureMetaData();
		if (null != signature) {
			return signature.getIdentifier();
		}
		return -1;
	}

	@Override
	public ServiceInitiator getInitiator() 	{
		return this.ownerInitator;
	}

	@Override
	public Object getData() {
		return myRequest;
	}

	@Override
	public SignatureMetaData getSignatureMetaData() {
		// Only the ACR, CCR and CIR branches store their result in signature. The STR, AAR, RAR
		// and ASR branches return a shared constant without storing it, so they are mapped again,
		// and set sessionOperationType again, on each call. A mapping that yields null also leaves
		// signature null, so it is tried again next time.
		if(null==signature)
		{
			
			if(myRequest.getCommandCode()==ACR_COMMAND_CODE)
			{
				//in case of an base request, return the mappings (for its Accounting-Record-Type AVP!)
				try{
					// When AVP 480 is present it decides. Otherwise AVP 416 is read, and if that
					// is absent too, the null dereference is caught and null is returned. Example:
					// an ACR carrying 480 = 2 maps to the start signature with operation BEGIN.
					Avp accountingRecordTypeAvp=this.myRequest.getAvp(480);
					if (accountingRecordTypeAvp != null) {
						signature = getACRRequestSignatureMetaData(accountingRecordTypeAvp.getAsInt());
						return signature;
					} else {
						//maybe the request is a ACR that is wrapping a CCR?
						//No matter... the CC-Request-Type (416) should be used for mapping
						int rt=this.myRequest.getAvp(416).getAsInt();
						signature=getCCRRequestSignatureMetaData(rt);
						return signature;
					}
				}
				catch(Exception ape){
					return null;
				}
			}
			else if(myRequest.getCommandCode()==CCR_COMMAND_CODE)
			{
				try{
					// Reverses the ACR preference: AVP 416 first, then 480.
					Avp ccrReqTypeAVP=this.myRequest.getAvp(416);
					if (ccrReqTypeAVP != null) {
						//CCR within CCR, use Request-Type
						signature = getCCRRequestSignatureMetaData(ccrReqTypeAVP.getAsInt());
						return signature;
					} else {
						//CCR wrapped ACR
						int rt=this.myRequest.getAvp(480).getAsInt();
						signature = getACRRequestSignatureMetaData(rt);
						return signature;
					}
				}
				catch(Exception ape){
					return null;
				}
			}
			else if(myRequest.getCommandCode()==STR_COMMAND_CODE)
			{
				sessionOperationType=SessionOperationType.END;
				return DiameterRequestSignatures.REQ_SIGNATURE_STR;
			}
			else if(myRequest.getCommandCode()==AAR_COMMAND_CODE)
			{
				sessionOperationType=SessionOperationType.BEGIN_OR_CONTINUE;
				return DiameterRequestSignatures.REQ_SIGNATURE_AAR;
			}
			else if(myRequest.getCommandCode()==CIR_COMMAND_CODE)
			{
				//map by the CC-Request-Type AVP (416)
				try{
					// A missing AVP 416 throws on the null dereference, which yields null.
					signature = getCIRRequestSignatureMetaData(	this.myRequest.getAvp(416).getAsInt());
					return signature;
				}
				catch(Exception ape){
					return null;
				}
			}
			else if(myRequest.getCommandCode()==RAR_COMMAND_CODE)
			{
				sessionOperationType=SessionOperationType.EVENT;
				return DiameterRequestSignatures.REQ_SIGNATURE_RAR;
			}
			else if(myRequest.getCommandCode()==ASR_COMMAND_CODE)
			{
				sessionOperationType=SessionOperationType.EVENT;
				return DiameterRequestSignatures.REQ_SIGNATURE_ASR;
			}
		}
		return(signature);
	}

	/**
	 * Accounting-Record-Type: 1 event, 2 start, 3 interim, 4 stop. Any other value returns null
	 * and leaves sessionOperationType unchanged.
	 */
	private SignatureMetaData getACRRequestSignatureMetaData(int recType) {

		switch (recType) {
		case 1:
			sessionOperationType=SessionOperationType.EVENT;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_EVENT;
		case 2:
			sessionOperationType=SessionOperationType.BEGIN;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_START;
		case 3:
			sessionOperationType=SessionOperationType.CONTINUE;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_INTERIM;
		case 4:
			sessionOperationType=SessionOperationType.END;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_STOP;
			
		default:
			return null;
		} 
	}
	
	/**
	 * The numbering differs from the accounting table: 1 start, 2 interim, 3 stop, 4 event. For
	 * example, value 4 gives EVENT here but END in the ACR mapping.
	 */
	private SignatureMetaData getCCRRequestSignatureMetaData(int requestType) {

		switch (requestType) {
		
		case 1:
			sessionOperationType=SessionOperationType.BEGIN;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_START;
		case 2:
			sessionOperationType=SessionOperationType.CONTINUE;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_INTERIM;
		case 3:
			sessionOperationType=SessionOperationType.END;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_STOP;
		case 4:
			sessionOperationType=SessionOperationType.EVENT;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_EVENT;
		default:
			return null;
		}
	}
	private SignatureMetaData getCIRRequestSignatureMetaData(int requestType) {

		switch (requestType) {
		
		case 1:
			sessionOperationType=SessionOperationType.BEGIN;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_START;
		case 2:
			sessionOperationType=SessionOperationType.CONTINUE;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_INTERIM;
		case 3:
			sessionOperationType=SessionOperationType.END;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_STOP;
		case 4:
			sessionOperationType=SessionOperationType.EVENT;
			return DiameterRequestSignatures.REQ_SIGNATURE_DIAM_EVENT;
		default:
			return null;
		}
	}
	
	private String getRequestSessionID()
	{
		// Returns null when AVP 263 is absent or its value cannot be decoded, and the holder is
		// then created with a null id.
		Avp sessionIDAVP = this.myRequest.getAvp(263);
		if(null != sessionIDAVP)
		{
		UTF8String UTF8_SESSION_ID= new UTF8String(sessionIDAVP);
		try {
			return UTF8_SESSION_ID.getValue();
		} catch (AvpDataException e) {
			return null;
			}
		}
		
		return null;
	}

	/**
	 * @see cmg.runtime.engine.processing.ServiceRequest#getSessionData()
	 */
	@Override
	public SessionDataHolder getSessionData() {
		// Built once and reused, so a later change of sessionOperationType does not reach this
		// holder.
		if (null == sessionDataHolder) {
			sessionDataHolder = createSessionDataHolder(getRequestSessionID());
		}
		return sessionDataHolder;
	}
	
	private SessionDataHolder createSessionDataHolder(String sessionid) {
		// The record number comes from the AVP whose code the variant names. It stays -1 if that
		// AVP is missing, cannot be read as an int, or the variant is null.
		int rn = -1;
		try {
			int avpCode = diameterVariant.getRecordNumberCode();
			rn = this.myRequest.getAvp(avpCode).getAsInt();
		} catch (Exception e) {
			//Ignore
		}
		// Main and sub-session holders all get the same operation type, record number, command
		// code, end-to-end id and origin host; only the id differs.
		SessionDataHolder sessiondata = new SessionDataHolder(sessionid,
				sessionOperationType, rn);

		sessiondata.setCommand(this.myRequest.getCommandCode());
		sessiondata.setEndToEndId(myRequest.getDiameterMessage().getEndId());
		try {
			// A missing or unreadable Origin-Host AVP (264) gives an empty string rather than
			// null.
			Avp originHostAvp = this.myRequest.getAvp(264);
			sessiondata.setOriginHost(originHostAvp.getAsUTF8String());
		} catch (Exception e) {
			//Ignore fall back to empty string
			sessiondata.setOriginHost("");
		}
		return sessiondata;
	}
	
	/**
	 * @see cmg.runtime.engine.processing.SubSessionEnabledRequest#getSubSessionData()
	 */
	@Override
	public SessionDataHolder[] getSubSessionData() throws SessionOperationException {
		// An empty result is not cached, so extraction runs again on the next call.
		if (subsessionDefinition == null) {
			return new SessionDataHolder[0];
		}
		if (subSessionDataHolders == null) {
			Vector<String> idVector = new Vector<String>();
			extractSubSessionIDs(this.myRequest.getAvps(), subsessionDefinition, idVector, 0);
			if (idVector.size() == 0) {
				return new SessionDataHolder[0]; 
			}
			subSessionDataHolders = new SessionDataHolder[idVector.size()];
			for (int i = 0; i < idVector.size(); i++) {
				SessionDataHolder sessiondata = createSessionDataHolder(idVector.get(i));
				subSessionDataHolders[i] = sessiondata;
			}
		}
		return subSessionDataHolders;
		
	}
	
	/**
	 * Recursively walks nested AVPs, one definition level per depth starting at the top-level
	 * list, and appends ids to idVector in AVP order; duplicates are kept. Example: with
	 * definitions [code A type 7, code B type 0], each top-level A AVP is opened as a group and
	 * the string of every B AVP inside is added. Any failure, including an unsupported type, ends
	 * up wrapped in a SessionOperationException that carries the cause's message.
	 */
	private void extractSubSessionIDs(List<Avp> avpList, DiameterActivity.SubsessionDefinition[] subsessionDef, Vector<String> idVector, int index) throws SessionOperationException {
		Integer ssid_avp_code = subsessionDef[index].getSubSessionAVP();
		int dataType = subsessionDef[index].getSubSessionAVPDataType();
		try {
			Iterator<Avp> it = avpList.iterator();
			while (it.hasNext()) {
				Avp a = it.next();
				if (a.getAvpCode() == ssid_avp_code.intValue()) {
					// At an inner level, matching AVPs of type 7 are opened as groups and matching
					// AVPs of any other type are skipped.
					if (index < (subsessionDef.length -1)) {
						// data type 7 is a grouped AVP: descend to the next definition level
						if (subsessionDef[index].getSubSessionAVPDataType() == 7) {
							extractSubSessionIDs(a.getDataAsGroup(), subsessionDef, idVector, index+1);
						}
						else {
							continue;
						}
					}
					else {
						// At the last level, types 0 and 10 are read as UTF-8 strings, type 3
						// through getAsUint and type 4 through getAsUlong, each rendered in
						// decimal.
						switch (dataType) {
							case 0:
								idVector.add(a.getAsUTF8String());
								break;
							case 10:
								idVector.add(a.getAsUTF8String());
								break;
							case 3:
								idVector.add(Long.toString(a.getAsUint()));
								break;
							case 4:
								idVector.add(a.getAsUlong().toString());
								break;
							default:
								throw new SessionOperationException("Unsupported sub session-id data type: " + dataType);
						}
					}
				}			
			}
		}
		catch (Exception e) {
			throw new SessionOperationException("Failed to extract sub-session ids.\nAvp with code '" + ssid_avp_code + "' is not grouped.\n" + e.getMessage());
		}
	}
	
	/**
	 * Call this before the first getSubSessionData call, because holders that are already cached
	 * are not rebuilt when the definitions change.
	 */
	public void setSubSessionDefinitions(DiameterActivity.SubsessionDefinition[] ssdList) {
		subsessionDefinition = ssdList;
	}

	@Override
	public char getSeparatorChar() {
		return separator;
	}

	  @Override
		public void setSeparatorChar(char separator) {
		  this.separator = separator;
		}
	@Override
	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}
}
