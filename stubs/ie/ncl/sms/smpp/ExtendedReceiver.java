// Stand-in for the SMPP client toolkit's ExtendedReceiver (ie.ncl.sms.smpp): callback of an Smpp link.
package ie.ncl.sms.smpp;

public interface ExtendedReceiver {
	boolean receive(Exception e, Message message, MessageSettings settings);
}
