/*
 * Declares the RMI contract a client uses to query and change files on the host running the
 * server, one java.io.File-style operation per method, each keyed by a path string that the
 * implementation resolves. Every method can fail with RemoteException when the call cannot reach
 * the server, and createNewFile also passes through IOException from the file system.
 */
package cmg.services.remotefs;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface FileServer extends Remote {

    /**
     * Reports the port number the server object was built with.
     */
    public int getPort() throws RemoteException;

    public boolean canRead(String path) throws RemoteException;

    public boolean canWrite(String path) throws RemoteException;

    public boolean createNewFile(String path) throws IOException,
            RemoteException;

    public boolean delete(String path) throws RemoteException;

    public void deleteOnExit(String path) throws RemoteException;

    public boolean exists(String path) throws RemoteException;

    public boolean isDirectory(String path) throws RemoteException;

    public boolean isFile(String path) throws RemoteException;

    public boolean isHidden(String path) throws RemoteException;

    public long lastModified(String path) throws RemoteException;

    public long length(String path) throws RemoteException;

    public String[] list(String path) throws RemoteException;

    public boolean mkdir(String path) throws RemoteException;

    public boolean mkdirs(String path) throws RemoteException;

    public boolean renameTo(String path, String dest) throws RemoteException;

    public boolean setLastModified(String path, long lastmodified)
            throws RemoteException;

    public boolean setReadOnly(String path) throws RemoteException;

}
