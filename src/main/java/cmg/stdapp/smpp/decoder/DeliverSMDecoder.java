/*
 * Maps SMPP deliver messages into MapEvent parameters, with one set of overloads for each of the
 * two message types MessageDecoder dispatches on. For each type, header, mandatory and optional
 * parameters are added by separate methods, which MessageDecoder.decode calls in that order. The
 * same parameter names are filled from different sources. Plain SMPP messages give getters whose
 * values are mostly turned into Strings. Generic messages give named attributes and MessageAddress
 * objects, with numbers kept as Integers, so readers of the event must allow for both value types.
 */
package cmg.stdapp.smpp.decoder;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smpp.smppFrontEnd.MessageAddress;

import ie.ncl.sms.dcs.DataCodingScheme;
import ie.ncl.sms.smpp.Message;

public class DeliverSMDecoder extends MessageDecoder {

	/**
	 * Only command_id is set from a plain SMPP message, as an Integer; this overload adds no
	 * sequence_number.
	 */
	protected void decodeHeaderParams(MapEvent me, Message m){
		me.addParameter ("command_id", Integer.valueOf( m.getCommandId()));
	}


	/**
	 * Address numbers are added as msisdn strings and every numeric field goes through
	 * String.valueOf, so a TON of 1 is stored as the String "1".
	 */
	protected void decodeMandatoryParams(MapEvent me, Message m){
			me.addParameter ("service_type", m.getService());
			me.addParameter ("source_addr", m.getFrom().getMsisdn());
			me.addParameter ("source_addr_ton", String.valueOf(m.getFrom().getTON()));
			me.addParameter ("source_addr_npi", String.valueOf(m.getFrom().getNPI()));
			me.addParameter ("dest_addr_ton", String.valueOf(m.getTo().getTON()));
			me.addParameter ("dest_addr_npi", String.valueOf(m.getTo().getNPI()));
			me.addParameter ("destination_addr", m.getTo().getMsisdn());
			me.addParameter ("esm_class", String.valueOf(m.getEsm()));
			me.addParameter ("protocol_id", String.valueOf(m.getPid()));
			me.addParameter ("priority_flag", String.valueOf(m.getPriority()));
			me.addParameter ("registered_delivery", String.valueOf(m.getRegisteredService()));
			me.addParameter ("data_encoding", String.valueOf(m.getDcs()));
			me.addParameter ("sm_length", String.valueOf(m.getDataLength()));
			me.addParameter ("MessageText", m.getText());                     
		
	}

	protected void decodeOptionalParams(MapEvent me,Message m){
		//TODO: Optional parameters
	}

	/**
	 * Attribute values are stored as whatever objects the message holds under these keys, with no
	 * conversion.
	 */
	protected void decodeHeaderParams(MapEvent me, ie.ncl.msg.Message m){
		me.addParameter ("command_id", m.getAttribute("sms.smpp.header.CommandId"));
		me.addParameter ("sequence_number", m.getAttribute("sms.smpp.header.SequenceNumber"));
	}


	/**
	 * Source and destination are wrapped in MessageAddress, and the wrapper objects themselves,
	 * not msisdn strings, become source_addr and destination_addr, while TON and NPI are boxed as
	 * Integers.
	 */
	protected void decodeMandatoryParams(MapEvent me, ie.ncl.msg.Message m){
		MessageAddress from = new MessageAddress(m.getSource());
		MessageAddress to = new MessageAddress(m.getDestination());
		me.addParameter ("service_type", m.getAttribute("sms.smpp.ServiceType"));
		me.addParameter ("source_addr", from);
		me.addParameter ("source_addr_ton", Integer.valueOf(from.getTON()));
		me.addParameter ("source_addr_npi", Integer.valueOf(from.getNPI()));
		me.addParameter ("dest_addr_ton", Integer.valueOf(to.getTON()));
		me.addParameter ("dest_addr_npi", Integer.valueOf(to.getNPI()));
		me.addParameter ("destination_addr", to);
		me.addParameter ("esm_class", m.getAttribute("sms.smpp.EsmClass"));
		me.addParameter ("sm_length", m.getAttribute("sms.smpp.SubmitLength"));
		me.addParameter ("MessageText", m.getBody());
		me.addParameter ("protocol_id",m.getAttribute("sms.ProtocolId"));
		// The attribute must hold a DataCodingScheme; if it is absent or of another type, this
		// line throws before data_encoding is added.
		me.addParameter ("data_encoding",Integer.valueOf(((DataCodingScheme)m.getAttribute("sms.DataCodingScheme")).getValue()));

	}

	protected void decodeOptionalParams(MapEvent me,ie.ncl.msg.Message m){
		//TODO: Optional parameters
	}
}
