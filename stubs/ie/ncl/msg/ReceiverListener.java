// Stand-in for the SMPP client toolkit's ReceiverListener (ie.ncl.msg): told of each received message.
package ie.ncl.msg;

public interface ReceiverListener {
	boolean received(Receiver receiver, Exception e, Message message);
}
