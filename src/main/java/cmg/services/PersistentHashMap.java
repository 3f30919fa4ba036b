/*
 * Keeps a map from resource id to owning client name and mirrors it in one section of an INI file.
 * The constructor reads that section, and each successful lock or unlock rewrites the file from
 * the map. lockResource and unlockResource are synchronized, while the read methods consult the
 * same map directly.
 */
package cmg.services;

import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PersistentHashMap {

    /**
     * Maps resource id to client name; a key is present only while some client holds that
     * resource.
     */
    private Map<String, String> sharedResourceLocks = new HashMap<String, String>();

    private final String myFilename;

    private final String subject;

    public PersistentHashMap(final String myFilename, final String subject) {
        this.myFilename = myFilename;
        this.subject = subject;
        load();
    }

    protected final void load() {
        final IniFile ini = new IniFile(myFilename);
        final String[][] assignments = ini.getAssignments(subject);
        // assignments[0] holds the keys and assignments[1] the values at the same index. A key
        // already in the map is skipped, so if the section repeats a key, the first value read
        // wins.
        for (int i = 0; i < assignments[0].length; i++) {
            final String key = assignments[0][i];
            final String value = assignments[1][i];
            if (!sharedResourceLocks.containsKey(key)) {
                sharedResourceLocks.put(key, value);
            }
        }
    }

    public synchronized boolean lockResource(final String client, final String resourceId) {
        final String existingOwner = sharedResourceLocks.get(resourceId);
        // Re-locking by the current owner succeeds and rewrites the file. With r held by A,
        // lockResource(A, r) returns true and lockResource(B, r) returns false.
        if (existingOwner == null || existingOwner.equals(client)) {
            sharedResourceLocks.put(resourceId, client);
            persistResourceLocks();
            return true;
        }
        return false;
    }

    public synchronized boolean unlockResource(final String client, final String resourceId) {
        final String existingOwner = sharedResourceLocks.get(resourceId);
        // Only the recorded owner can release a lock; a null client never matches, because
        // equals(null) is false.
        if (existingOwner != null && existingOwner.equals(client)) {
            sharedResourceLocks.remove(resourceId);
            persistResourceLocks();
            return true;
        }
        return false;
    }

    protected final void persistResourceLocks() {

        final File src = new File(myFilename);
        final File tmp = new File(myFilename + ".tmp");
        // The existing file is renamed to a .tmp name before a new IniFile is opened on the
        // original name, so the section is written from the map's current entries. The .tmp file
        // is deleted after the save.
        src.renameTo(tmp);

        final IniFile ini = new IniFile(myFilename);
        for (Map.Entry<String, String> entry : sharedResourceLocks.entrySet()) {
            ini.setValue(subject, entry.getKey(), entry.getValue());
        }
        try {
            ini.saveFile();
        } catch (IOException e) {
            // A failed save is only printed, so the change stays in the map and the caller still
            // gets true.
            e.printStackTrace();
        }

        tmp.delete();

    }

    public Set<String> getLockedResourcedIds() {
        // Read-only view backed by the map, so it reflects later locks and unlocks.
        return Collections.unmodifiableSet(sharedResourceLocks.keySet());
    }

    public boolean isLockedBy(final String client, final String resourceId) {
        final String existingOwner = sharedResourceLocks.get(resourceId);
        if (existingOwner != null && existingOwner.equals(client)) {
            return true;
        }
        return false;
    }

    public String getLockOwner(final String resourceId) {
        return sharedResourceLocks.get(resourceId);
    }
}
