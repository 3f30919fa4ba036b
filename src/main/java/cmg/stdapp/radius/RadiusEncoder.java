package cmg.stdapp.radius;

import cmg.protocols.radius.RadiusPacketAttr;
import cmg.protocols.radius.RadiusProtocol;
import cmg.protocols.radius.messages.AccessAccept;
import cmg.protocols.radius.messages.AccessChallenge;
import cmg.protocols.radius.messages.AccessReject;
import cmg.protocols.radius.messages.AccountingResponse;
import cmg.protocols.radius.messages.RadiusCodeRules;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.radius.model.ResponseModel;
import cmg.stdapp.radius.model.VendorAttribute;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 *Receives response results as a MapEvent, then <br>
 *maps the result to the radius packet and encodes them.
 */

public class RadiusEncoder{
	/** Definitions of the responses. */
    private Map<String, ResponseModel> definedResponsesMap;
	// Object used to identify the attributes that should be included in the packet.
	private RadiusCodeRules accountingResponse = new AccountingResponse();
	private RadiusCodeRules accessAccept = new AccessAccept();
	private RadiusCodeRules accessReject = new AccessReject();
    private RadiusCodeRules accessChallenge = new AccessChallenge();

    /** True if there are no vendor related attributes defined in the responses. */
	private boolean noVendorAttributes;

    /** Reference to the "logger" to be used by the Encoder, initialized in constructor. */
	private Logger myLogger;
	
	public RadiusEncoder(List<ResponseModel> responsesList, Logger myLogger){
		this.myLogger = myLogger;
        definedResponsesMap = new HashMap<String, ResponseModel>();
        noVendorAttributes = true;
        for(int i=0; i<responsesList.size();i++){
			ResponseModel rspType = responsesList.get(i);
			// Responses are keyed by name; a duplicate name replaces the earlier model.
			definedResponsesMap.put(rspType.getName(), rspType);
            // Either VSAs or AVPs in any response turns on vendor handling in encode.
            if(!(rspType.getVSAs()).isEmpty() || !(rspType.getAVPs()).isEmpty()){
                noVendorAttributes = false;
            }
        }
    }

	/**
	 * Gets the static object containing the attribute rules for the code value specified.
	 */
	private RadiusCodeRules getCodeRules(int code){
		// Returns null for any other code, and encode then adds no standard attributes.
		switch(code){
			case AccessAccept.CODE:
				return  accessAccept;
			case AccessReject.CODE:
				return accessReject;
			case AccessChallenge.CODE:
				return accessChallenge;
			case AccountingResponse.CODE:
				return accountingResponse;
		}
		return null;
	}

	/**
	 * Encode value in <b>event</b> to a RadisPacket into	
	 * <b>pair</b>.
	 *
	 * @param event the MapEvent containing the response message.
	 * @param pair the RRPair containing the response packet to be encoded.
	 */
	public void encode(MapEvent event, RRPair pair){
		// The response code is the one decodePacket chose, or one changed later.
		int code = pair.getResponsePacket().getCode();
		RadiusCodeRules rules = getCodeRules(code);

		if(rules!=null){
			short[] ruleList = rules.getAttributeRules();

			// Adds the deployed standard attributes allowed by the rules to the response.
			for(int mAttr=1; mAttr<89; mAttr++){
				if(RadiusProtocol.standardAttributes[mAttr]!=null ){
					// Rule 1 allows several attributes, rule 2 zero or one, rule 3 exactly one.
					if(ruleList[mAttr]==2
						||ruleList[mAttr]==3
						||ruleList[mAttr]==1){
						// Note that it si not strictly necessary to assign the parameterValue.
						Object parameterValue = null;
                		String paramName = RadiusProtocol.standardAttributes[mAttr].getName();

						Integer numberOfParameters =  1;
						// Only rule 1 sends repeats; it reads the _count the decoder wrote,
						// defaulting to 1.
						if(ruleList[mAttr]==1){
							try{
								// A _count that isn't an Integer throws ClassCastException, and
								// the catch leaves the default of 1 in place.
								numberOfParameters =(Integer)event.getParameter(paramName+ "_count");
							}catch(Exception e){}
							if(numberOfParameters == null){
								numberOfParameters = 1;
							}
						}
                        else if(myLogger.isLoggable(Level.FINE)){
							StringBuilder builder = new StringBuilder();
							int toBeDropped = 0;
							try{
								// Unboxing a missing _count throws, and the catch leaves 0, so
								// nothing is listed.
								toBeDropped =(Integer)event.getParameter(paramName+ "_count");
							}catch(Exception e){}
							if(toBeDropped > 1){
								builder.append("There are ").append(toBeDropped).append(" parameters for attribute ");
								builder.append(paramName).append(" but the specification specifies ");
								builder.append((ruleList[mAttr]==2)
										? "zero or one attributes":"exactly one attribute").append("of this type.\nDropping:\n");
								for(int i=1;i<toBeDropped;i++){
									builder.append(paramName).append('.').append(i).append("=");
									builder.append(event.getParameter(paramName+'.'+i)).append("\n");
								}
							}
                            myLogger.fine(builder.toString());
						}
						// We assume that there are no vendor specific attributes here.
						for(int number =0;number<numberOfParameters.intValue();number++){
							if(number==0){
								parameterValue = event.getParameter(paramName);
							} else{
								// Repeats use the decoder's "Name.N" naming, so decoded events can
								// be echoed back.
								parameterValue = event.getParameter(paramName + '.'+ number);
							}
							if (parameterValue!=null){
								try {
									pair.getResponsePacket().addAttribute(
											RadiusProtocol.createRadiusAttribute(mAttr, parameterValue));
								} catch (IOException e) {
									myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(mAttr,paramName));
								}
								catch(NumberFormatException e){
									myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(mAttr,paramName)+
										" The parameter '"+paramName+"' in MapEvent is not numeric. Typecast failed. Parameter ignored.");
								}
							}
							else if(ruleList[mAttr]==3){
								myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(mAttr,paramName)+
										" The parameter '"+paramName+"' in MapEvent is missing but required. ");
							}
						}
					}
				}
			}
		}
		else{
			myLogger.severe("The Radius operation rules definition is missing for: "+code+
                    ". None of the standard attributes will be included in the response.");
		}
		if(!noVendorAttributes){
			// Handling the Vendor attributes.
			Object selector = event.getParameter("Response-Selector");
			if(selector!=null){
				ResponseModel responseModel = definedResponsesMap.get(String.valueOf(selector));
				if(responseModel!=null){
					// First handles the Vendor Specific Attributes.
					appendVSAsFromModel(event,pair,responseModel);

					// Then the Attribute Value Pairs.
					appendAVPsFromModel(event,pair,responseModel);
				}
				else{
					StringBuilder builder = new StringBuilder("The ");
					builder.append("Response-Selector"); builder.append(" have an invalid value \'");
					builder.append(selector).append("'. Expected value(s) :");
                    for(String selectorValue : definedResponsesMap.keySet()){
						builder.append(selectorValue).append(" | ");
					}
					builder.append('.');
					myLogger.severe(builder.toString());
				}
			}else{
				myLogger.severe(LogmessageBuilder.getParameterMissingMessage("Response-Selector"));
			}
		}
	}

	/**
	 * Appends all Vendor Specific Attributes defined in the <b>responseModel</b> into the <b>pair</b>.
	 *
	 * @param event the MapEvent that will serve as the input to the process of creating the response packet.
	 * @param responseModel contains the specification of the attributes expected in the response packet.
	 * @param pair the RRPair containing the packet where the ression specific VSAs should be added.
	 */
	private void appendVSAsFromModel(MapEvent event, RRPair pair, ResponseModel responseModel){
        Collection<VendorAttribute>  vl = (responseModel.getVSAs()).values();
        for(VendorAttribute va : vl ){
			// Data type 0 denotes a grouped attribute.
			if (va.getDataType()==VendorAttribute.GROUPED){
				// A group whose children all fail is never added to the packet.
				RadiusPacketAttr rpa = new RadiusPacketAttr(va.getVendorId(),va.getType(),"");
                boolean success = appendAttributes(event, rpa, va.getAttributes().values());
                if (success){
					try {
						pair.getResponsePacket().addAttribute(rpa);
					} catch (IOException e) {
						myLogger.severe(LogmessageBuilder.getCouldNotCreateVendorAttributeMessage(
						va.getType(),va.getName()));
					}
				}
			}
			else{
				Integer numberOfParameters =  1;
                try{
					 // Same "_count" and "Name.N" convention as standard attributes.
					 numberOfParameters =(Integer)event.getParameter(va.getName()+ "_count");
					}catch(Exception e){}
				if(numberOfParameters == null){
                    numberOfParameters = 1;
                }

				// Note that it si not strictly necessary to assign the parameterValue.
				Object parameterValue = null;
				for(int number =0;number<numberOfParameters.intValue();number++){
					if(number==0){
						parameterValue = event.getParameter(va.getName());
					} else{
						parameterValue = event.getParameter(va.getName() + '.'+ number);
					}
					if (parameterValue!=null){
						try {
							pair.getResponsePacket().addAttribute(readAttributeValue(va,parameterValue));
						}catch (IOException e) {
						myLogger.severe(LogmessageBuilder.getCouldNotCreateVendorAttributeMessage(
								va.getType(),va.getName()));
						}
						catch(NumberFormatException e){
							myLogger.severe(LogmessageBuilder.getCouldNotCreateVendorAttributeMessage(
								va.getType(),va.getName()) +
									" The parameter '"+ va.getName()+"' in MapEvent is not numeric. Typecast failed. Parameter ignored.");
						}
					}
					else if(va.isMandatory()){
						myLogger.severe("The vendor specific attribute "+va.getType() +" (" + va.getName()+") is missing in the MapEvent. "+
										"Selected response="+ responseModel.getName()+'.');
					}
				}
			}
		 
        }

	}
	/**
	 * Appends all Attribute Value Pair attributes defined in the <b>responseModel</b> into the <b>pair</b>.
	 *
	 * @param event the MapEvent that will serve as the input to the process of creating the response packet.
	 * @param responseModel contains the specification of the attributes expected in the response packet.
	 * @param pair the RRPair containing the packet where the ression specific AVPs should be added.
	 */
	private void appendAVPsFromModel(MapEvent event, RRPair pair, ResponseModel responseModel){
        Collection<VendorAttribute>  vl = responseModel.getAVPs().values();
        for(VendorAttribute va : vl ){
			// AVPs take one value only; repeats are ignored.
			Object parameterValue = event.getParameter(va.getName());
			if (parameterValue!=null){
				try {
					pair.getResponsePacket().addAttribute(readAttributeValue(va,parameterValue));
				} catch (IOException e) {
					myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(
							va.getType(),va.getName()));
				}
				catch(NumberFormatException e){
					myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(
							va.getType(),va.getName())+
								" The parameter '"+ va.getName()+"' in MapEvent is not numeric. Typecast failed. Parameter ignored.");
				}
			}
			else if(va.isMandatory()){
				myLogger.severe("The vendor specific attribute "+va.getType() + " ("+ va.getName()+") is missing in the MapEvent. "+
								"Selected response="+ responseModel.getName()+'.');
			}
        }
	}


	/**
     * Reads the value of the VendorAttribute specified from the value object and returns the read value
	 * as a RadiusPacketAttr object.
     *
     * @param attribute contains the value and meta data of the attribute to be read.
	 * @param value the object containing the value of the attribute.
     * @exception NumberFormatException if the conversion to numeric value fails.
     */
	private static RadiusPacketAttr readAttributeValue(VendorAttribute attribute, Object value){
		RadiusPacketAttr createdAttribute;
        switch (attribute.getDataType()){
                case VendorAttribute.INTEGER:
				case VendorAttribute.LONG:
                    if(value instanceof Number){
						createdAttribute = new RadiusPacketAttr(attribute.getVendorId(), attribute.getType(), ((Number) value).intValue());
					}else{
						// Non-numeric text throws NumberFormatException, which callers catch and
						// log.
						createdAttribute = new RadiusPacketAttr(attribute.getVendorId(), attribute.getType(), Integer.parseInt(String.valueOf(value)));
					}
                    break;
                case VendorAttribute.ADDRESS32:
                    if(value instanceof Number){
						createdAttribute = new RadiusPacketAttr(attribute.getVendorId(),
								attribute.getType(), ((Number) value).intValue());
					} else{
						String addressAsString = String.valueOf(value);
						// We assume that the string is in the format
						//"<decimal>.<decimal>.<decimal>.<decimal>"
						StringTokenizer st = new StringTokenizer(addressAsString, ".");

						// Fixed four bytes: more than four parts throw
						// ArrayIndexOutOfBoundsException, fewer leave zero bytes at the end.
						byte[] address = new byte[4];
						int currentIndex = 0;
						while(st.hasMoreTokens()){
							// Since the values are decimal, they can be translated straight into bytes
							// without any etra steps.
							byte part = (byte)Integer.parseInt(st.nextToken());
							address[currentIndex++] = part;
						}
						createdAttribute = new RadiusPacketAttr(attribute.getVendorId(),
                                attribute.getType(), address);
					}
                    break;
                default:
					createdAttribute = new RadiusPacketAttr(attribute.getVendorId(),
                            attribute.getType(), String.valueOf(value));
                    break;
          }
		  return createdAttribute;
	}


	/**
	 * Appends all attributes defined in the <b>attributes</b> collection into the <b>packet</b>.
	 *
	 * @param event the MapEvent that will serve as the input to the process of creating the response packet.
	 * @param packet the RadiusPacketAttr to which the attributes defined in attributes are added.
	 * @param attributes the collection of <em>VendorAttribute</em> objects containing the attributes definitions.
	 * @return <em>true</em> if an attribute was found and included. Otherwise <em>false</em>.
	 */
	private boolean appendAttributes(MapEvent event, RadiusPacketAttr packet, Collection<VendorAttribute> attributes)  {
		boolean containsMandatoryAttribute = false;
        Iterator<VendorAttribute> iterator = attributes.iterator();
        while (iterator.hasNext()) {
            VendorAttribute attribute = iterator.next();
            if (attribute.getDataType()==VendorAttribute.GROUPED){
				RadiusPacketAttr rpa = new RadiusPacketAttr(attribute.getVendorId(),attribute.getType(),"");
				// The nested result only sets the flag, so earlier elements are not forgotten.
				boolean nestedAdded = appendAttributes(event, rpa, attribute.getAttributes().values());
				if (nestedAdded){
					// A nested group is added only if its own children added something.
					containsMandatoryAttribute = true;
					packet.addGroupedAttr(rpa);
				}
			}
			else{
				Object value = event.getParameter(attribute.getName());
				if(value!=null){
					try{
						packet.addGroupedAttr(readAttributeValue(attribute, value));
					}catch(NumberFormatException e){
						myLogger.severe(LogmessageBuilder.getCouldNotCreateAttributeMessage(
								attribute.getType(),attribute.getName())+
									" The parameter '"+ attribute.getName()+"' in MapEvent is not numeric. Typecast failed. Parameter ignored.");
					}
					// Set even when conversion failed and nothing was added.
					containsMandatoryAttribute = true;
				}
				else if(attribute.isMandatory()){
					myLogger.severe("The vendor specific attribute "+attribute.getType() + " ("+ attribute.getName()+")"+
                                  " is missing in the MapEvent. Response selector="+event.getParameter("Response-Selector")+'.');
				}
			}
        }
		return containsMandatoryAttribute;
	}

}
