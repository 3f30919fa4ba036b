/*
 * Template for turning an SMPP message into MapEvent parameters: each decode overload runs the
 * header, mandatory and optional steps in that fixed order on the same event. A subclass must
 * implement all six abstract steps, three for plain SMPP messages and three for generic messages.
 */
package cmg.stdapp.smpp.decoder;

import cmg.services.mapevent.MapEvent;

import ie.ncl.sms.smpp.Message;

public abstract class MessageDecoder{

	public void decode(MapEvent me, Message m){
		decodeHeaderParams(me,m);
		decodeMandatoryParams(me,m);
		decodeOptionalParams(me,m);
	}

	protected abstract void decodeHeaderParams(	MapEvent me,
								Message m);

	protected abstract void decodeMandatoryParams(MapEvent me,
								Message m);

	protected abstract void decodeOptionalParams(	MapEvent me,
								Message m);

    public void decode(MapEvent me, ie.ncl.msg.Message m){
		decodeHeaderParams(me,m);
		decodeMandatoryParams(me,m);
		decodeOptionalParams(me,m);
	}

	protected abstract void decodeHeaderParams(	MapEvent me,
								ie.ncl.msg.Message m);

	protected abstract void decodeMandatoryParams(MapEvent me,
								ie.ncl.msg.Message m);

	protected abstract void decodeOptionalParams(	MapEvent me,
								ie.ncl.msg.Message m);
}
