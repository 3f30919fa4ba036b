// Stand-in for the SMPP client toolkit's ConnectionError (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface ConnectionError {
	void connectionError(Exception e);
}
