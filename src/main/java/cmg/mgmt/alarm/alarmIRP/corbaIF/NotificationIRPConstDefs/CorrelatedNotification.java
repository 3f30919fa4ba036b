/*
 * Value type pairing a source string with an array of integer notification ids, carried over CORBA
 * as an IDL struct. Equality compares the source by value and the id arrays element by element,
 * and hashCode uses the same fields, so equal instances hash alike. toString and equals each keep
 * a table keyed by the current thread, so that reaching the same object again within one call ends
 * instead of recursing.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

import java.util.Arrays;
import java.util.Hashtable;

public final class CorrelatedNotification implements org.omg.CORBA.portable.IDLEntity {
    public String source;
    public int[] notifIDSet;

    public CorrelatedNotification() {
        // The no-arg form leaves notifIDSet null until the field is set.
        source = "";
    }

    /**
     * Both references are stored as given and the array is not copied, so later changes the caller
     * makes to it show through here.
     */
    public CorrelatedNotification(String _source, int[] _notifIDSet) {
        source = _source;
        notifIDSet = _notifIDSet;
    }

    // per-thread guards against recursion in toString and equals
    private transient Hashtable _printMap = null;
    private transient Hashtable _cmpMap = null;

    public String toString() {
        StringBuffer _Strb = new StringBuffer(
                "struct cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.CorrelatedNotification {");
        boolean istNeu = false;
        Thread t = Thread.currentThread();

        // Double-checked creation of the table. The thread that creates it skips the lookup,
        // because no print can be in progress on a table that did not exist.
        if (_printMap == null) {
            synchronized (this) {
                if (_printMap == null) {
                    istNeu = true;
                    _printMap = new Hashtable();
                }
            }
        }
        if (!istNeu) {
            // A thread that is already printing this object appends a short "...}" marker instead
            // of recursing.
            if (_printMap.get(t) != null) {
                _Strb.append("...}");
                return (_Strb.toString());
            }
        }
        // Marks this thread as printing. The entry is removed after the fields are appended, so a
        // later call prints in full again.
        _printMap.put(t, this);

        _Strb.append("\n");

        _Strb.append("java.lang.String source=");
        _Strb.append(source != null ? ("\"" + source + "\"") : null);
        _Strb.append(",");
        _Strb.append("\n");

        _Strb.append("int[] notifIDSet=");
        _Strb.append("{");
        // A null array prints as {null} and an empty one as {}; ids 3 and 7 print as {3,7}.
        if (notifIDSet == null) {
            _Strb.append(notifIDSet);
        } else {
            for (int i0 = 0; i0 < notifIDSet.length; ++i0) {
                _Strb.append(notifIDSet[i0]);
                if (i0 < (notifIDSet.length - 1)) {
                    _Strb.append(",");
                }
            }
        }
        _Strb.append("}");
        _Strb.append("\n");

        _printMap.remove(t);

        _Strb.append("}");

        return (_Strb.toString());
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        Thread t = Thread.currentThread();
        Object saved;
        if (_cmpMap == null) {
            synchronized (this) {
                if (_cmpMap == null) {
                    _cmpMap = new Hashtable();
                    saved = null;
                } else {
                    saved = _cmpMap.get(t);
                }
            }
        } else {
            saved = _cmpMap.get(t);
        }
        // While this thread is already comparing this object, the pair counts as equal only if it
        // is the same object again, which breaks a cycle instead of recursing.
        if (saved != null) {
            return (o == saved);
        }

        boolean condition;
        if (o instanceof CorrelatedNotification) {
            _cmpMap.put(t, o);
            CorrelatedNotification tmp = (CorrelatedNotification) o;

            // The sources match when both are null or both hold equal strings.
            condition = source == tmp.source || (source != null && tmp.source != null && source.equals(tmp.source));
            if (condition) {
                // Two null notifIDSet arrays are equal; a null and a non-null array are not.
                condition = notifIDSet == tmp.notifIDSet || (notifIDSet != null && tmp.notifIDSet != null && notifIDSet.length == tmp.notifIDSet.length);
                // The lengths are already known to be equal here, so indexing tmp.notifIDSet stays
                // in range; the loop stops at the first id that differs.
                for (int i0 = 0; condition && notifIDSet != null && i0 < notifIDSet.length; i0++) {
                    condition = notifIDSet[i0] == tmp.notifIDSet[i0];
                }
            }
            _cmpMap.remove(t);
        } else
            condition = false;
        return condition;
    }

    public int hashCode() {
        // Arrays.hashCode returns 0 for a null array, so a null source with a null array hashes to
        // 0*31+0 = 0; source "a" with ids {1} gives "a".hashCode()*31 + 32.
        return (source != null ? source.hashCode() : 0) * 31 + Arrays.hashCode(notifIDSet);
    }

}
