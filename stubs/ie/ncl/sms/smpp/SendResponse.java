// Stand-in for the SMPP client toolkit's SendResponse (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface SendResponse {
	void sendResponse(Exception e, Message message);
}
