// Stand-in for the SMPP client toolkit's ErrorListener (ie.ncl.msg): told when a connection is lost or
// made again (the message then says "successfully").
package ie.ncl.msg;

public interface ErrorListener {
	void connectionError(Connection connection, ConnectionException e);
}
