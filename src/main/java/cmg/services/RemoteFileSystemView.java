package cmg.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for remote files. This is used as a lookup in the
 * registry like so:
 * 
 * <pre>
 * 
 *  RemoteFileSystemView rfile = (RemoteFileSystemView)Naming.lookup(&quot;//&lt;server&gt;:&lt;port&gt;/RemoteFileSystemView&quot;); 
 *  OutputStream os = new BufferedOutputStream(new FileOutputStream(&quot;C:\\test.csv&quot;));
 *  byte[] data = rfile.getFileContent(&quot;D:\\test.csv&quot;);
 *  os.write(data); 
 *  os.close();
 * </pre>
 * 
 * 
 */
public interface RemoteFileSystemView extends Remote {
	/**
	 * Get the port on which the remote view is using, that is,
	 * in which the <code>RMI Registry</code> for this remote view are bound to.
	 * <p>
	 * Note that by default this RemoteFileSystemView implementation (see {@link RemoteFileSystemViewImpl}
	 * uses to well known port 2027.
	 * <br><br>
	 * By calling this method remote you may find out what exact port
	 * This RemoteFileSystemView is using.
	 * 
	 * @return The port on which this remote view is bound to.
	 * @throws RemoteException if the remote invocation fails
	 */
	public int getPort() throws RemoteException;

	/**
	 * Get the byte array form of the file contents on the server side.
	 * 
	 * @param The fully qualified name of the file.
	 * @return The data as a byte array.
	 * @throws RemoteException if the remote invocation fails
	 */
	public byte[] getFileContent(String name) throws RemoteException;

	/**
	 * Store the given data into the servers file system.
	 * @param The byte array data to store.
	 * @param The name of the file, or better the path
	 *         where the file should be located.
	 * @throws RemoteException if the remote invocation fails
	 */
	public void storeFile(byte[] data, String filename) throws RemoteException;
}
