package cmg.stdapp.gtp.gtpprime.transport;

/**
 * This interface specifies the callback methods to be implemented by consumer of a TCP connection.<BR />
 * It is used by the entity listening for incoming TCP connections. It provides callback methods that are invoked by 
 * <i>TcpListener</i> (a class that abstracts the TCP listening functionality of the platform)  
 * 
 **/

public interface ConnectionConsumer
{
	/**
	 * <B>accepted</B> is the callback invoked by the class (handling the completion of TCP connection establishement process) 
	 * once the {@link TcpConnection} object is available.<BR />
	 * Using this callback, the consumer class can perform any processing required to be done for or using this connection.
	 * 
	 * @param newlyAcceptesSocket {@link TcpConnection} object concerened with a TCP connection 
	 */
	public void accepted(TcpConnection newlyAcceptesSocket);
	/**
	 * <B>notifyClose</B> is the callback invoked by the class (invoking the corresponding close method).<BR />
	 * Using this callback, the consumer class can perform any processing required to be done before a socket closure .
	 */
	public void notifyClose();
}
