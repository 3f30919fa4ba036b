package cmg.stdapp.radius;

import cmg.protocols.radius.InvalidPacketException;
import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusPacketAttr;
import cmg.protocols.radius.RadiusProtocol;
import cmg.protocols.radius.messages.AccessRequest;
import cmg.protocols.radius.messages.AccountingRequest;
import cmg.protocols.radius.messages.RadiusCodeRules;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.radius.model.VendorAttribute;
import cmg.util.StringProcessing;

import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 *Receives decoded radius packet , then creates and returns MapEvent as result.
 *The validation of packet is also being taken care of here.
 *
 *The availability of vendor specific attributes attribute is supported.
 *
 **/

public class RadiusDecoder{

	/** Defines whether the request authenticator should be validated before the packet is decoded and forwarded for processing. */
	private boolean raValidation=true;
	/**
	 * Holds the event of the last decodePacket call, so one decoder must not decode two packets at
	 * the same time.
	 */
	private MapEvent event;
	/** Message Digest, for including to request validation */
	private MessageDigest md;
	private Map<String, VendorAttribute> vendorDefinedAttributes;
	private Map<String, VendorAttribute> standardDefinedAttributes;

	// Object used to identify the attributes that should be included in the packet.
	private RadiusCodeRules accountingRequest = new AccountingRequest();
	private RadiusCodeRules accessRequest = new AccessRequest();

	/**
	 * True until a vendor attribute is loaded; when true, every attribute with a non-zero vendor
	 * id is skipped.
	 */
	private boolean noVendorAttributes;

	/** Reference to the <b>EventFactory</b> specified in the constructor. */
	private EventFactory eventFactory;


    /** Reference to the "logger" to be used by this Decoder class, initialized in constructor. */
	private Logger myLogger;

	/**
	 * Leaves md, the attribute maps and eventFactory null, so decodePacket needs the other
	 * constructor.
	 */
	public RadiusDecoder(Logger myLogger){
		this.myLogger=myLogger;
	}

	public RadiusDecoder(boolean raValidation,MessageDigest md, List<VendorAttribute> vendorAttributes,
                         List<VendorAttribute> standardAttributes,
						 EventFactory eventFactory, Logger myLogger) {
		this.myLogger=myLogger;
        // Starts true and turns false on the first vendor attribute, so an empty list keeps vendor
        // handling off.
        noVendorAttributes= true;
		this.raValidation=raValidation;
		this.md=md;
		this.eventFactory = eventFactory;

		vendorDefinedAttributes = new HashMap<String, VendorAttribute>();
        for(int i=0; i<vendorAttributes.size();i++){
			VendorAttribute attr = vendorAttributes.get(i);
			// Key is "<vendorId>_<type>", for example vendor 9 type 1 gives "9_1"; a later entry
			// with the same pair replaces an earlier one.
			vendorDefinedAttributes.put(String.valueOf(attr.getVendorId()+"_"+attr.getType()),attr);

            // Sets that we have some vendor defined attributes.
            if(noVendorAttributes) noVendorAttributes = false;
        }

        standardDefinedAttributes = new HashMap<String, VendorAttribute>();
        for(int i=0; i<standardAttributes.size();i++){
			VendorAttribute attr = standardAttributes.get(i);
			// Key is the type alone, for example "26"; duplicates keep the last entry.
			standardDefinedAttributes.put(String.valueOf(attr.getType()),attr);
        }
	}

	/**
	 * Decodes the RadiusPacket sent in the RRPair and returns the results as a MapEvent.
     *  Set the response Packet.
	 * @param pair the RRPair containing the request packet to be decoded.
	 * @return the result of the decoding as a MapEvent, or null if the packet could not be decoded.
	 */
	public MapEvent decodePacket(RRPair pair){
		// The host lookup sits inside a try so that a failed address lookup only ends up in the
		// log.
		if(myLogger.isLoggable(Level.FINER)){
            try{
                myLogger.finer("Decodes packet from "+pair.getHost().getHostAddress()+':'+pair.getPort());
            }catch(Exception e){
                myLogger.finer(e.getMessage());
            }
        }
		RadiusCodeRules rules ;
        // Accounting-Request (4) is answered with Accounting-Response (5).
        if(pair.getRequestPacket().getCode()==RadiusPacket.CODE_ACCOUNTING_REQUEST){
            // The response reuses the request id, authenticator and secret so it can be matched to
            // the request.
            pair.setResponsePacket(new RadiusPacket(RadiusPacket.CODE_ACCOUNTING_RESPONSE,
                    pair.getRequestPacket().getId(),
                    pair.getRequestPacket().getAuthenticator(),
                    pair.getRequestPacket().getSecret(), md));
			rules = accountingRequest;
        }
        // Access-Request (1) gets an Access-Reject (3) response by default.
        else if(pair.getRequestPacket().getCode()==RadiusPacket.CODE_ACCESS_REQUEST){
            // The reject is a default; the encoder then writes into whatever response code is set
            // here.
            pair.setResponsePacket(new RadiusPacket(RadiusPacket.CODE_ACCESS_REJECT,
                    pair.getRequestPacket().getId(),
                    pair.getRequestPacket().getAuthenticator(),
                    pair.getRequestPacket().getSecret(), md));
			rules = accessRequest;
		}
		else{
            // Any other code is logged and dropped with no response packet set.
            myLogger.severe(LogmessageBuilder.getSenderMessage(pair)+
                    "Code "+pair.getRequestPacket().getCode()+" is not supported.");
            return null;
        }
		// Validation runs after the response is set, so a rejected packet still has one.
		if(validateHeader(pair)) {
			// Creates a new MapEvent for this request
			event = eventFactory.createEvent();

			if(decodeAttributes(pair,rules)){
                // Only Access-Requests expose their authenticator, because validateHeader does not
                // check it for them.
                if(pair.getRequestPacket().getCode()==RadiusPacket.CODE_ACCESS_REQUEST){
					event.addParameter("Request-Authenticator",StringProcessing.convertBytesToString(pair.getRequestPacket().getAuthenticator()));
                }
				event.addParameter("Client-Address",pair.getHost().getHostAddress());
				event.addParameter("Client-Port",Integer.valueOf(pair.getPort()));
				event.addParameter("Header-Request-Code",Integer.valueOf(pair.getRequestPacket().getCode()));
				event.addParameter("Header-Request-Id",Integer.valueOf(pair.getRequestPacket().getId()));
				return event;
			}
		}
        return null;
    }


	/**
	 * Validates the header of the Radius packet in the pair specified. Note that this method does not validate 
	 * the attributes of the radius packet.
	 * @param pair the RRPair containing the requestPacket to be validated.
	 * @return boolean true if the radius packet passed the header validation,  otherwise false.
	 */
	public boolean validateHeader(RRPair pair){
		// The request authenticator is only validated for non-Access-Request packets.
        if(raValidation ) {
            // An Access-Request carries a random authenticator that can't be recomputed, so only
            // other codes are checked.
            if(pair.getRequestPacket().getCode()!=RadiusPacket.CODE_ACCESS_REQUEST){
                if(myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(LogmessageBuilder.getSenderMessage(pair) +
                            " Validating request authenticator. ");
                }
				if(!pair.getRequestPacket().validateRequestAuthenticator(md)){
                    myLogger.severe(LogmessageBuilder.getSenderMessage(pair) +
                            "The request authenticator does not match the calculated request authenticator. Packet is discarded.");
                    return false;
                }
            }
        }
        return true;
	}




    /** decodeAttributes decodes the attributes of this packet and adds their values to the event.
	 * @param pair the RRPair containing the packet that contains the attributes to be handled.
     *  @return boolean true if the packet is valid.
     */
    private boolean decodeAttributes(RRPair pair, RadiusCodeRules rules){
		// Attributes are read lazily; a malformed packet fails here before any parameter is added.
		Enumeration enumeration;
        try{
            enumeration=pair.getRequestPacket().getAttributes();
        }catch(InvalidPacketException e){
			myLogger.severe(LogmessageBuilder.getSenderMessage(pair)+"Could not read the attributes from the packet.");
            return false;
        }

        int attributeType;
		Map<String, ShortCounter> attributeCount;
		// Per-packet counts by parameter name: the first value is stored as "Name", later ones as
		// "Name.1", "Name.2" and so on.
		attributeCount = new HashMap<String, ShortCounter>();
        Map<String, ShortCounter> vendorAttributeCount = new HashMap<String, ShortCounter>();

        while(enumeration.hasMoreElements()){
            RadiusPacketAttr attribute = (RadiusPacketAttr)enumeration.nextElement();
            // A null entry rejects the whole packet, even though earlier parameters are already in
            // the event.
            if(attribute==null){
                return false;
            }
            attributeType=attribute.getType();
            // We can assume that it is a standard attribute (no VSA or VA)
			if(0 == attribute.getVendorId()){
				try{
                    // A type outside the table throws, and the catch below logs it and skips the
                    // attribute.
                    if(null != RadiusProtocol.standardAttributes[attributeType]){

						ShortCounter counter = attributeCount.get(RadiusProtocol.standardAttributes[attributeType].getName());
						if(counter==null){
							// Adding a value to this assumes that there will be more of this type.
							attributeCount.put(RadiusProtocol.standardAttributes[attributeType].getName(), new ShortCounter((short) 1));
                            event.addParameter(RadiusProtocol.standardAttributes[attributeType].getName(),
                                    RadiusProtocol.standardAttributes[attributeType].readValue(attribute) );
						}
						else{
							event.addParameter(RadiusProtocol.standardAttributes[attributeType].getName()+'.'+counter.next(),
										RadiusProtocol.standardAttributes[attributeType].readValue(attribute));
						}
                    }
					// Some attributes are not installed as standard attributes. The Vendor Attribute declaraation allows
					// an operator to add a new standard attribute and specify how this attribute should be parsed and
					// named.
                    else{
						// Operator definitions are looked up only when the built-in table has no
						// entry for the type.
						VendorAttribute vendorAttr = standardDefinedAttributes.get(String.valueOf(attributeType));
						if(vendorAttr!=null){
							String pName = vendorAttr.getName();
							ShortCounter counter = attributeCount.get(pName);
							if(counter==null){
								// Adding a value to this assumes that there will be more of this type.
								event.addParameter(pName,readValue(attribute,attributeType,vendorAttr.getDataType()));
								attributeCount.put(pName, new ShortCounter((short) 1));
							}
							else{
								event.addParameter(pName+'.'+counter.next(),
										readValue(attribute,attributeType,vendorAttr.getDataType()));
							}

						}else{
							if(myLogger.isLoggable(Level.FINER)){
								myLogger.finer(LogmessageBuilder.getSenderMessage(pair)+
										"Radius standard attribute type="+attributeType+" is not supported or defined.");
							}
						}

                    }
                }catch(Exception e){
					// A failed read skips only this attribute; decoding goes on with the rest.
					myLogger.info(LogmessageBuilder.getSenderMessage(pair)+"The attribute type="+
                            attributeType +" could not be read. Attribute ignored.");
                }
            }
            else{
                // Only handled if the vendorAttribute collection is not empty.
                if(!noVendorAttributes){
					// Vendor counts are kept apart from standard counts, so equal names don't
					// share a sequence.
					handleVendorAttribute(attribute,pair, vendorDefinedAttributes,vendorAttributeCount);
                }
            }
        }

		// Stores how many values each event parameter have, if there are more than one.
		for(Map.Entry<String, ShortCounter> entry : attributeCount.entrySet()){
			// currentSequence is 1 plus the number of extra values, so three values give
			// Name_count=3.
			if((entry.getValue()).currentSequence>1){
				event.addParameter(entry.getKey()+"_count",Integer.valueOf((entry.getValue()).currentSequence));
			}
		}

        return true;
    }

	/**
	 * Returns the content of the attribute as an object. This object can be either an string, int or an IP-address.
	 */
	private static Object readValue(RadiusPacketAttr attribute, int attributeType, int dataType){
		Object parameterValue;
        switch (dataType){
			case VendorAttribute.INTEGER:
			case VendorAttribute.LONG:
				// Types 1 and 2 are both read as int here, unlike the vendor path, which reads
				// type 2 as long.
				parameterValue = new Integer( attribute.getIntValue());
				break;
			case VendorAttribute.ADDRESS32:
				// IP address
				parameterValue = attribute.getIpAddressAsString();
				break;
			default:
				parameterValue = attribute.getStringValue();
				break;
		}
		return parameterValue;
	}

   /**
     * Parses the value of the Vendor-Specific attribute specified and adds the value to the event.
    * @param pair the RRPair containing the packet that contains the attribute to be handled.
    * @param definedAttributes <em>Map<String, VendorAttribute></em> containing the definitions available.
     */
    private void handleVendorAttribute(RadiusPacketAttr attribute, RRPair pair,
               Map<String, VendorAttribute> definedAttributes,
               Map<String, ShortCounter> attributeCount){

		String attributeType = String.valueOf(attribute.getType());
		int vendorId = attribute.getVendorId();
        // Used to initialize attribute value to either an Integer, Long or String.
		Object parameterValue = null;
		VendorAttribute definedAttribute;

        if(vendorId==0){
            // Only happens on recursion into a group, where sub-attributes have vendor id 0 and
            // are keyed by type alone.
            definedAttribute=definedAttributes.get(attributeType);
        }
        else{
            definedAttribute=definedAttributes.get(vendorId+"_"+attributeType);
        }
        if(definedAttribute!=null){
			int dataType = definedAttribute.getDataType();
			// Data type 0 denotes a grouped attribute; its sub attributes are handled one by one.
			if(dataType==  VendorAttribute.GROUPED){
				Map<String, VendorAttribute> subAttributesWithinGroup = definedAttribute.getAttributes();

				Enumeration subAttributes = attribute.getSubAttributeIterator();
				while(subAttributes.hasMoreElements()){
					this.handleVendorAttribute((RadiusPacketAttr)subAttributes.nextElement(),pair,
							subAttributesWithinGroup,attributeCount);
				}
			}
			else{
                switch (dataType){
                    case VendorAttribute.INTEGER:
						parameterValue = new Integer( attribute.getIntValue());
                        break;
                    case VendorAttribute.LONG:
						parameterValue= new Long( attribute.getLongValue());
                        break;
                    case VendorAttribute.STRING:
						parameterValue = attribute.getStringValue();
                        break;
					case VendorAttribute.ADDRESS32:
						parameterValue = attribute.getIpAddressAsString();
						break;
					default:
						// Unknown data types leave out the attribute.
						myLogger.info("Vendor attribute with type "+attributeType+" have an unknown datatype declaration '"+dataType+'\'');
						return;
				}
				String parameterName = definedAttribute.getName();
				// Checks if there is a count value to handle.
				ShortCounter counter = attributeCount.get(parameterName);
				if(counter==null){
					// Adding a value to this assumes that there will be more of this type.
					event.addParameter(parameterName,parameterValue);
					attributeCount.put(parameterName, new ShortCounter((short) 1));
				}
				else{
					event.addParameter(parameterName+'.'+counter.next(),parameterValue);
					// _count is rewritten on every repeat, so it ends up as the total; a single
					// value gets no _count.
					event.addParameter(parameterName+"_count",Integer.valueOf(counter.currentSequence));
				}
            }
        }
        else{
			// Also reached for unknown top-level vendor attributes, not just grouped ones.
			myLogger.info("Vendor attribute with type="+attributeType+" is not expected in grouped attribute.");
            return;
        }
    }


	class ShortCounter{
		private short currentSequence;
		ShortCounter(short value){
			currentSequence =value;
		}
		public short next(){
		// Post-increment: returns the current value and then increases it, so the first call after
		// 1 gives suffix 1.
		return currentSequence++;
		}
	}

}
