/*
 * Serves the remote file operations by resolving each incoming path string to a local java.io.File
 * and delegating to the matching File method, returning its result unchanged. All path resolution
 * goes through one overridable method, so the mapping from a remote path to a local file lives in
 * a single place.
 */
package cmg.services.remotefs;

import cmg.services.security.SecureRemoteObject;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

public class FileServerImpl extends SecureRemoteObject implements FileServer {

    /**
     * Fixed at construction and only handed back by getPort.
     */
    private final int port;

    @Override
    public int getPort() throws RemoteException {
        return port;
    }

    public FileServerImpl(final int port) {
        this.port = port;
    }

    public boolean canRead(final String path) {
        return localFile(path).canRead();
    }

    public boolean canWrite(final String path) {
        return localFile(path).canWrite();
    }

    public boolean createNewFile(final String path) throws IOException {
        return localFile(path).createNewFile();
    }

    public boolean delete(final String path) {
        return localFile(path).delete();
    }

    public void deleteOnExit(final String path) {
        localFile(path).deleteOnExit();
    }

    public boolean exists(final String path) {
        return localFile(path).exists();
    }

    public boolean isDirectory(final String path) {
        return localFile(path).isDirectory();
    }

    public boolean isFile(final String path) {
        return localFile(path).isFile();
    }

    public boolean isHidden(final String path) {
        return localFile(path).isHidden();
    }

    public long lastModified(final String path) {
        return localFile(path).lastModified();
    }

    public long length(final String path) {
        return localFile(path).length();
    }

    /**
     * Turns the bare child names from File.list into full paths by prefixing the requested path
     * and a slash, e.g. "/data" with children a and b gives "/data/a" and "/data/b". A null from
     * File.list, as for a non-directory, is passed back as null.
     */
    private String[] listFiles(final String path) {
        String[] fl = localFile(path).list();
        if (fl == null) {
            return null;
        }
        String[] fullpaths = new String[fl.length];
        for (int i = 0; i < fl.length; i++) {
            fullpaths[i] = path + "/" + fl[i];
        }
        return fullpaths;
    }

    public String[] list(final String path) {
        return listFiles(path);
    }

    public boolean mkdir(final String path) {
        return localFile(path).mkdir();
    }

    public boolean mkdirs(final String path) {
        return localFile(path).mkdirs();
    }

    public boolean renameTo(final String path, final String dest) {
        // Both the source and the destination are resolved on the server side.
        return localFile(path).renameTo(localFile(dest));
    }

    public boolean setLastModified(final String path, final long lastmodified) {
        return localFile(path).setLastModified(lastmodified);
    }

    public boolean setReadOnly(final String path) {
        return localFile(path).setReadOnly();
    }

    /**
     * Builds a new File per call with no prefix, so a relative path resolves against the server
     * process's working directory.
     */
    protected File localFile(final String path) {
        return new File(path);
    }
}
