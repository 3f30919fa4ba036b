// Stand-in for the SMPP client toolkit's ReplaceResponse (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface ReplaceResponse {
	void replaceResponse(Exception e, Message message);
}
