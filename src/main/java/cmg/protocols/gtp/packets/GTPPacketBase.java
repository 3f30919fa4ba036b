/*
 * Holds the shared machinery for the packet types: each subclass supplies a request list and a
 * response list of attributes. This class slices raw bytes into elements by those lists, validates
 * the elements and reassembles bytes from them. Incoming bytes go through prepareInstance, while a
 * MapEvent can build the incoming elements and bytes directly. Outgoing bytes go through
 * getOutputData, and two name maps locate elements by attribute name.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.services.mapevent.MapEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GTPPacketBase {
	private final List<GTPAttribute> requestModel;
	private final List<GTPAttribute> responseModel;
	protected List<GTPElement> incomingRequest;
	protected List<GTPElement> outgoingRequest;
	/**
	 * These map an attribute name to its index in incomingRequest or outgoingRequest. They are
	 * rebuilt only by the two generate methods and getInstance(MapEvent), not by the list setters.
	 */
	protected final Map<String, Integer> incomingNameMapping = new HashMap<String, Integer>();
	protected final Map<String, Integer> outgoingNameMapping = new HashMap<String, Integer>();
	protected byte input[];
	protected byte output[];

	protected void validateIncoming() throws GTPValidationException {
		for(GTPElement element : this.incomingRequest){
			element.getAttribute().validate(element);
		}
	}
	
	/**
	 * Stops at the first element that fails. The rethrown exception keeps the message and, for a
	 * mandatory element, carries the error attribute "Mandatory IE Incorrect".
	 */
	public void validateOutgoing() throws GTPValidationException {
		for(GTPElement element : this.outgoingRequest){
			try{
				element.getAttribute().validate(element);
			}catch(GTPValidationException e){
				GTPValidationException newException = new GTPValidationException(e.getMessage());
				if(element.isMandatory()){
					newException.setErrorAttribute("Mandatory IE Incorrect");	
				}
				throw newException;
			}
		}
	}
	
	/**
	 * The model getters are overridden methods called during construction. They return filled
	 * lists because subclasses fill their static fields when the class is initialised, before any
	 * constructor runs.
	 */
	public GTPPacketBase(){
		this.requestModel = this.getRequestAttributeModel();
		this.responseModel = this.getResponseAttributeModel();
		this.incomingRequest = new ArrayList<GTPElement>();
		this.outgoingRequest = new ArrayList<GTPElement>();
	}
	
	protected GTPPacketBase(byte[] input) throws GTPValidationException {
		this();
		this.input = input;
	}
	
	public List<GTPAttribute> getRequestModel() {
		return this.requestModel;
	}

	public List<GTPAttribute> getResponseModel() {
		return this.responseModel;
	}

	public List<GTPElement> getIncomingRequest() {
		return this.incomingRequest;
	}

	public void setIncomingRequest(List<GTPElement> incomingRequest) {
		this.incomingRequest = incomingRequest;
	}
	public List<GTPElement> getOutgoingRequest() {
		return this.outgoingRequest;
	}

	public void setOutgoingRequest(List<GTPElement> OutgoingRequest) {
		this.outgoingRequest = OutgoingRequest;
	}
	
	/**
	 * Sizes the buffer from the sum of getSize, then writes each element's getBytes in list order.
	 */
	private void generateOutput() {
		int outputSize = 0;
		for(GTPElement gtpElement : this.outgoingRequest){
			outputSize+=gtpElement.getSize();
		}
		ByteBuffer b = ByteBuffer.allocate(outputSize);
		for(GTPElement gtpElement : this.outgoingRequest){
			b.put(gtpElement.getBytes());
		}
		this.output = b.array();
	}

	public byte[] getInputData() {
		return this.input;
	}
	
	/**
	 * The bytes are split first, then validated, and only then re-encoded. A validation failure
	 * therefore leaves output holding the raw bytes that prepareOutput stored.
	 */
	public byte[] getOutputData(byte[] output) throws GTPValidationException {
		this.prepareOutput(output);
		this.validateOutgoing();
		this.generateOutput();
		return this.output;
	}
	
	public void prepareOutput(byte[] output) throws GTPValidationException {
		this.generateOutGoingRequestList(output, this.getOutgoingRequest());
		this.output = output;
	}
	
	
	/**
	 * Splits the raw input into one element per request attribute, in model order.
	 */
	public void generateIncomingRequestList(byte[] input, List<GTPElement> incomingRequest) {
		incomingRequest.clear();
		this.incomingNameMapping.clear();
		// pointerFrom advances by each attribute's maximum length while pointerTo stays 0, so
		// every field is a fixed-width slice. For example, lengths 1, 1, 2 and 4 read from offsets
		// 0, 1, 2 and 4, consuming 8 bytes.
		int pointerFrom = 0;
		int pointerTo = 0;
		int count = 0;
		for(GTPAttribute attribute : this.requestModel){
			byte byteValue[] = new byte[attribute.getMaxLength()];
			GTPUtil.moveBytestoArray(input, byteValue, pointerFrom, pointerTo, byteValue.length);
			pointerFrom+=byteValue.length;
			incomingRequest.add(new GTPElement(attribute, byteValue,true));
			// If two attributes share a name, the later index wins in the map.
			this.incomingNameMapping.put(attribute.getName(), count++);
		}
	}
	
	public void generateOutGoingRequestList(byte[] output, List<GTPElement> outgoingRequest) {
		outgoingRequest.clear();
		this.outgoingNameMapping.clear();
		int pointerFrom = 0;
		int pointerTo = 0;
		int count = 0;
		for(GTPAttribute attribute : this.responseModel){
			byte byteValue[] = new byte[attribute.getMaxLength()];
			GTPUtil.moveBytestoArray(output, byteValue, pointerFrom, pointerTo, byteValue.length);
			pointerFrom+=byteValue.length;
			outgoingRequest.add(new GTPElement(attribute, byteValue, true));
			this.outgoingNameMapping.put(attribute.getName(), count++);
		}
	}
	
	/**
	 * Returns null when the name is not in the map, for example for an attribute skipped by
	 * getInstance(MapEvent).
	 */
	public GTPElement getIncomingElementbyName(String name){
		Integer position = this.incomingNameMapping.get(name);
		if(position!=null){
			return this.getIncomingRequest().get(position);
		}
		return null;
	}
	
	public GTPElement getOutgoingElementbyName(String name){
		Integer position = this.outgoingNameMapping.get(name);
		if(position!=null){
			return this.getOutgoingRequest().get(position);
		}
		return null;
	}
	
	public abstract GTPPacketBase getInstance(byte[] input) throws GTPValidationException;
	public abstract List<GTPAttribute> getRequestAttributeModel();
	public abstract List<GTPAttribute> getResponseAttributeModel();
	
	/**
	 * Builds the incoming side from an event instead of bytes. Attributes whose element
	 * construction throws are skipped, and count advances only for added elements, so map indices
	 * match list positions. input becomes the concatenated bytes of the kept elements, and no
	 * validation is run.
	 */
	public GTPPacketBase getInstance(MapEvent e) throws GTPValidationException {
		this.incomingRequest.clear();
		this.incomingNameMapping.clear();
		int count = 0;
		int size =0;
		for(GTPAttribute attribute : this.requestModel){
			GTPElement element = null;
			try{
				element = attribute.constructElement(e);
			}catch(GTPValidationException s){
				continue;
			}
			size+=element.getSize();
			this.incomingRequest.add(element);
			this.incomingNameMapping.put(attribute.getName(), count++);
		}
		ByteBuffer b = ByteBuffer.allocate(size);
		for(GTPElement gtpElement : this.incomingRequest){
			b.put(gtpElement.getBytes());
		}
		this.input = b.array();
		return this;
	}
	public byte[] getOutput() {
		return this.output;
	}
	
	protected void prepareInstance(byte[] input) throws GTPValidationException {
		this.input = input;
		this.generateIncomingRequestList(input, this.getIncomingRequest());
		this.validateIncoming();
	}
	
	public void setInput(byte[] input) {
		this.input = input;
	}
	
	public void setOutput(byte[] output) {
		this.output = output;
	}

}
