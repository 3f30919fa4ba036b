/*
 * Presents files held by a remote file server as java.io.File objects, so code written against
 * File can browse and change them. Each instance normalises its path once at construction and
 * keeps that form in its own field. Every query and mutation sends that path to a server that is
 * looked up lazily through the services config manager and cached per instance. The root path is
 * answered locally for most calls, and a RemoteException becomes the method's failure value
 * (false, 0, an empty array or nothing) instead of being thrown.
 */
package cmg.services.remotefs;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RemoteFile extends File {

    private static final long serialVersionUID = 6897621745256112010L;
    /**
     * Normalised form of the constructor argument; all overrides read this instead of the path
     * that File keeps from super.
     */
    private String path;

    public RemoteFile(File parent, String child) {
        // Joins the parent's absolute path and the child with a slash; normalisation then folds a
        // doubled slash or any dot segments.
        this(parent.getAbsolutePath() + SEPARATOR + child);
    }

    public RemoteFile(String pathname) {
        super(pathname);
        path = canonicalPath(pathname);
    }

    private FileServer fileServer = null;

    /**
     * Wraps an unavailable service as RemoteException so callers need only one catch; a failed
     * lookup leaves the field null and is retried on the next call.
     */
    private FileServer getFileServer() throws RemoteException {
        if (fileServer == null) {
            try {
                fileServer = Services.getConfigManager().getFileServer();
            } catch (ServiceNotAvailableException e) {
                throw new RemoteException("File server not available", e);
            }
        }
        return fileServer;
    }

    public boolean canRead() {
        try {
            // Root is treated as an existing, readable, non-writable directory without a server
            // call, and the mutating methods refuse it with false.
            if (isRoot()) {
                return true;
            }
            return getFileServer().canRead(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean canWrite() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().canWrite(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean createNewFile() throws IOException {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().createNewFile(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean delete() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().delete(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public void deleteOnExit() {
        try {
            if (isRoot()) {
                return;
            }
            getFileServer().deleteOnExit(path);
        } catch (RemoteException re) {
        }
    }

    /**
     * Equality is by normalised path only, so a plain File is never equal; hashCode derives from
     * the same string.
     */
    public boolean equals(Object obj) {
        if (obj instanceof RemoteFile) {
            return ((RemoteFile) obj).getPath().equals(path);
        }
        return false;
    }

    public boolean exists() {
        try {
            if (isRoot()) {
                return true;
            }
            return getFileServer().exists(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public File getAbsoluteFile() {
        // The normalised path is returned as absolute, although a single relative segment such as
        // "a" keeps no leading slash.
        return this;
    }

    public String getAbsolutePath() {
        return path;
    }

    public File getCanonicalFile() {
        return new RemoteFile(path);
    }

    public String getCanonicalPath() {
        return path;
    }

    public String getName() {
        if (isRoot()) {
            return SEPARATOR;
        }
        // Returns the last segment, e.g. "/a/b" gives "b"; a single relative segment such as "a"
        // has no slash and gives an empty string.
        int idx = path.lastIndexOf(SEPARATOR);
        if (idx < 0) {
            return "";
        }
        return path.substring(idx + 1);
    }

    public String getParent() {
        File f = getParentFile();
        if (null != f) {
            return f.getPath();
        }
        return null;
    }

    public File getParentFile() {
        if (isRoot()) {
            return null;
        }
        // Appending ".." lets normalisation drop the last segment: "/a/b" becomes "/a/b/.." and
        // then "/a", while "/a" becomes the root.
        return new RemoteFile(path + SEPARATOR + "..");
    }

    public String getPath() {
        return path;
    }

    public boolean isAbsolute() {
        // True only when the normalised path starts with a slash, which holds for every path of
        // two or more segments.
        return (path.indexOf(SEPARATOR) == 0);
    }

    public boolean isDirectory() {
        try {
            if (isRoot()) {
                return true;
            }
            return getFileServer().isDirectory(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean isFile() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().isFile(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean isHidden() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().isHidden(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public long lastModified() {
        try {
            // Unlike most methods, root is not special-cased here, so its timestamp comes from the
            // server; 0 stands for failure.
            return getFileServer().lastModified(path);
        } catch (RemoteException re) {
            return 0;
        }
    }

    public long length() {
        try {
            if (isRoot()) {
                return 0;
            }
            return getFileServer().length(path);
        } catch (RemoteException re) {
            return 0;
        }
    }

    public String[] list() {
        try {
            // Entries are full paths from the server, not bare names; a failed call gives an empty
            // array, while a null from the server is returned as null.
            return getFileServer().list(path);
        } catch (RemoteException re) {
            return new String[0];
        }
    }

    public String[] list(FilenameFilter filter) {
        String s[] = list();
        if (filter == null || s == null) {
            return s;
        }
        List v = new ArrayList();
        for (int i = 0; i < s.length; i++) {
            // The filter gets this file as the directory and only the last segment of each entry,
            // while the kept strings stay full paths.
            if (filter.accept(this, new RemoteFile(s[i]).getName())) {
                v.add(s[i]);
            }
        }
        String r[] = new String[v.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = (String) v.get(i);
        }
        return r;
    }

    public File[] listFiles() {
        String[] s = list();
        if (s == null) {
            return null;
        }
        File[] ff = new RemoteFile[s.length];
        for (int i = 0; i < s.length; i++) {
            ff[i] = new RemoteFile(s[i]);
        }
        return ff;
    }

    public File[] listFiles(FileFilter fileFilter) {
        String[] s = list();
        if (s == null) {
            return null;
        }
        List v = new ArrayList();
        for (int i = 0; i < s.length; i++) {
            // Each entry is wrapped as a RemoteFile so the filter can query it remotely; accepted
            // paths are wrapped again for the result.
            if (fileFilter.accept(new RemoteFile(s[i]))) {
                v.add(s[i]);
            }
        }
        File r[] = new RemoteFile[v.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = new RemoteFile((String) v.get(i));
        }
        return r;
    }

    public File[] listFiles(FilenameFilter filenameFilter) {
        String s[] = list(filenameFilter);
        if (s == null) {
            return null;
        }

        File[] ff = new RemoteFile[s.length];
        for (int i = 0; i < s.length; i++) {
            ff[i] = new RemoteFile(s[i]);
        }
        return ff;
    }

    public boolean mkdir() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().mkdir(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean mkdirs() {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().mkdirs(path);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean renameTo(File dest) {
        try {
            if (isRoot()) {
                return false;
            }
            // The destination is sent as its absolute path, which for a RemoteFile is its
            // normalised path and for a plain File is resolved against this JVM's working
            // directory.
            return getFileServer().renameTo(path, dest.getAbsolutePath());
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean setLastModified(long l) {
        try {
            if (isRoot()) {
                return false;
            }
            return getFileServer().setLastModified(path, l);
        } catch (RemoteException re) {
            return false;
        }
    }

    public static final String ROOT = "/";

    public boolean isRoot() {
        // Because path is normalised, any spelling that reduces to no segments, such as "", "/./"
        // or "/x/..", counts as root.
        return path.equals(ROOT);
    }

    public static final String SEPARATOR = "/";

    static final String PATHDELIMS = "/\\";

    /**
     * Splits on slashes only, skips "." segments, drops the previous segment for ".." and ignores
     * ".." at the top, e.g. "/folder/./x/../y" gives "/folder/y" and "/../a" gives "/a". No
     * segments left yields the root. A single segment keeps a leading slash only if the input had
     * one, while two or more segments always get one, so "a/b" becomes "/a/b".
     */
    String canonicalPath(String pathname) {

        StringTokenizer st = new StringTokenizer(pathname, SEPARATOR, false);
        List pathsegs = new ArrayList();

        /*
         * "/folder/./folder2" is the same as "/folder/folder2",
         * "/folder/folder2/../" means "/folder", and so on
         */
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            if (s.equals("") || s.equals(".")) {
                continue;
            } else if (s.equals("..")) {
                if (pathsegs.size() > 0) {
                    pathsegs.remove(pathsegs.size() - 1);
                }
            } else {
                pathsegs.add(s);
            }
        }

        if (pathsegs.size() == 0) {
            return ROOT;
        }
        StringBuilder sb = new StringBuilder();
        if (pathsegs.size() == 1) {
            if (pathname.startsWith(SEPARATOR)) {
                sb.append(SEPARATOR);
            }
            sb.append((String) pathsegs.get(0));
        } else {
            for (int i = 0; i < pathsegs.size(); i++) {
                sb.append(SEPARATOR);
                sb.append((String) pathsegs.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Locking is not supported; all four lock methods always report false.
     */
    public boolean isLockedByExclusive() {
        return false;
    }

    public boolean isLockedByShared() {
        return false;
    }

    public boolean lockByExclusive() {
        return false;
    }

    public boolean lockByShared() {
        return false;
    }

    public int hashCode() {
        return path.hashCode() ^ 1234321;
    }
}
