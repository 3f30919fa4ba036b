// Stand-in for the SMPP client toolkit's BindResponse (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface BindResponse {
	void bindResponse(Exception e, Binding binding);
}
