// Stand-in for the SMPP client toolkit's CancelResponse (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface CancelResponse {
	void cancelResponse(Exception e, Message message);
}
