/*
 * Keeps request results by key for a limited hold time, in memory and in files, so they can be
 * reloaded by a later instance. Data lives in three segments: segment0 takes every put into its
 * map and appends it to its file, and segment1 holds the previous period for lookups. segment2 is
 * the spare, whose file is deleted. One timer task rotates the segments every hold time and
 * another flushes segment0's stream; a Timer runs its tasks on one thread, so the two never
 * overlap. On construction, load reads any existing files, drops stale entries and orders the
 * segments by start time.
 */
package cmg.stdapp.airnable.protocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicCache {
    private static final SimpleDateFormat SHORTFORMAT    = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Written at the start of every segment file and checked on load, followed by format version
     * 1.
     */
    private static final int              MAGIC_NUMBER   = 2130793932;

    /**
     * Guards the segment references, their maps and writes to segment0's stream.
     */
    private final Object m_lock;

    private       Segment  m_segment0;
    private       Segment               m_segment1;
    private       Segment               m_segment2;

    private final TimerTask             m_flushTask;
    private final TimerTask             m_replaceTask;

    /**
     * Set by a failing timer task and thrown by the next put; nothing resets it, so every later
     * put throws it too.
     */
    private       IOException           m_IOException;

    /**
     * Milliseconds; both the rotation period and the age after which a segment1 entry is no longer
     * returned.
     */
    private final long                  m_holdTime;
    /**
     * True after a put until the flush task has flushed segment0's stream.
     */
    private       boolean               m_dirty;

    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable  {
        stop();
        super.finalize();
    }

    /**
     * Cancels both timer tasks, then flushes and closes segment0's stream; the files stay on disk
     * for a later instance to load.
     */
    public void stop() {
        if(m_flushTask    != null) {
            m_flushTask.cancel();
        }
        
        if(m_replaceTask  != null) {
            m_replaceTask.cancel();
        }
        
        closeSegment(m_segment0);
    }

    public DynamicCache(Timer timer,
                 File directory, String prefix,
                 long holdTime,  long flushInterval) throws IOException  {
        if(timer == null) {
            throw new NullPointerException("timer is null");
        }
        if(directory == null) {
            throw new NullPointerException("directory is null");
        }
        // A null prefix defaults to "cache", giving files cache0, cache1 and cache2.
        if(prefix == null) {
            prefix = "cache";
        }
        if(holdTime < 500){
            throw new IllegalArgumentException("holdTime < 500 ms");
        }
        if(flushInterval < 50){
            throw new IllegalArgumentException("flushInterval < 50 ms");
        }
        
        if(directory.exists()) {
            if(!directory.isDirectory()) {
                throw new IllegalArgumentException("Bad directory: " + directory.getPath());
            }
        } else if(!directory.mkdirs()) {
            throw new FileNotFoundException("Cannot create directory: " + directory.getPath());
        }

        m_holdTime = holdTime;

        m_lock     = new Object();

        m_dirty = false;

        // Entries inserted at or before now minus holdTime are dropped while loading. The files
        // are passed in the order 0, 2, 1. load sorts the segments by start time, so this order
        // matters only when start times are equal.
        load(System.currentTimeMillis() - holdTime,
             new File(directory, prefix + 0),
             new File(directory, prefix + 2),
             new File(directory, prefix + 1));

        m_replaceTask = new TimerTask() {
            public void run() {
                try {
                    replace();
                } catch(IOException e) {
                    m_IOException = e;
                }
            }
        };

        m_flushTask = new TimerTask() {
            public void run() {
                try {
                    flush();
                } catch(IOException e) {
                    m_IOException = e;
                }
            }
        };

        // The first rotation is due when segment0 closes. A segment started at t=0 with holdTime
        // 20000 closes at t=20000, so construction at t=5000 gives a delay of 15000 ms, and an
        // overdue segment rotates at once. Fixed-rate scheduling then keeps one rotation per
        // holdTime.
        long delay = m_segment0.closeTime - System.currentTimeMillis();
        if(delay < 0) {
            delay = 0;
        }

        timer.scheduleAtFixedRate(m_replaceTask, delay, m_holdTime);
        timer.schedule(m_flushTask, flushInterval, flushInterval);
    }

    /**
     * @param key
     * @return Value
     */
    public Value get(String key) {
        if(key == null) {
            throw new NullPointerException("key is null");
        }

        synchronized(m_lock) {
            // segment0 entries are returned without an age check. A segment1 entry is returned
            // only while insertTime plus holdTime is not before now: with holdTime 20000 and an
            // insert at t=1000, a lookup at t=21000 still finds it and one at t=21001 gets null.
            Value value = m_segment0.map.get(key);
            if(value == null) {
                value = m_segment1.map.get(key);
                if(value == null ||
                   value.getInsertTime() + m_holdTime < System.currentTimeMillis())
                {
                    return null;
                }
            }
            return value;
        }
    }

    /**
     * @param key
     * @param value
     * @throws IOException
     */
    public void put(String key, Value value) throws IOException {
        if(key == null || value == null) {
            throw new NullPointerException();
        }
        if(m_IOException != null) {
            throw m_IOException;
        }
        
        value.setInsertTime(System.currentTimeMillis());
        
        synchronized(m_lock) {
            m_segment0.map.put(key, value);
            
            // Appends a record in the format loadSegment reads back: the key as modified UTF-8,
            // then the 17 bytes Value.write emits. It stays in the stream's buffer until the flush
            // task runs.
            m_segment0.stream.writeUTF(key);
            value.write(m_segment0.stream);
            m_dirty = true;
        }
    }

    /**
     * @return int
     */
    public int size() {
        synchronized(m_lock) {
            // Also counts segment1 entries past their hold time, and counts a key twice when both
            // segments hold it.
            return m_segment0.map.size() + m_segment1.map.size();
        }
    }

    /**
     * @return boolean
     */
    public boolean isEmpty() {
        synchronized(m_lock) {
            return m_segment0.map.isEmpty() &&
                   m_segment1.map.isEmpty();
        }
    }

    private void flush() throws IOException {
        synchronized(m_lock) {
            // The stream is null after stop has closed segment0.
            if(m_dirty && m_segment0.stream != null) {
                m_segment0.stream.flush();
                m_dirty = false;
            }
        }
    }

    /**
     * The branches leave segment0 with the latest start time and segment1 with the next. With
     * start times file0 100, file1 300, file2 200, the first branch gives 300, 200, 100. With 300,
     * 100, 200, neither branch applies and the swap below gives 300, 200, 100. Missing, unreadable
     * or stale files have start time 0 and so sort last.
     */
    private void load(long time, File file0, File file1, File file2) throws IOException {
        m_segment0 = loadSegment(time, file0);
        m_segment1 = loadSegment(time, file1);
        m_segment2 = loadSegment(time, file2);

        if(m_segment1.initTime > m_segment2.initTime &&
           m_segment1.initTime > m_segment0.initTime)
        {
            Segment segment = m_segment1;
            m_segment1 = m_segment2;
            m_segment2 = m_segment0;
            m_segment0 = segment;
        } else if(m_segment2.initTime > m_segment0.initTime &&
                  m_segment2.initTime > m_segment1.initTime)
        {
            Segment segment = m_segment2;
            m_segment2 = m_segment1;
            m_segment1 = m_segment0;
            m_segment0 = segment;
        }

        if(m_segment2.initTime > m_segment1.initTime) {
            Segment segment = m_segment2;
            m_segment2 = m_segment1;
            m_segment1 = segment;
        }

        // The oldest segment is emptied and its file deleted; it becomes the spare for the next
        // rotation.
        clearSegment(m_segment2);

        // A stale or missing previous segment still needs an empty map so get can query it.
        if(m_segment1.map == null) {
            m_segment1.map = newMap();
        }

        // If segment0 is still within its hold time, writing continues by appending to its file.
        // If it started earlier but closes after the cutoff, a rotation makes it the previous
        // segment. With no usable file, a fresh segment0 is started.
        if(m_segment0.initTime > time) {
            m_segment0.stream = newOutputFileStream(m_segment0.file, true);
        } else if(m_segment0.initTime > 0){
            replace();
        } else {
            initSegment(m_segment0);
        }
    }

    /**
     * Returns a segment whose initTime stays 0 and map stays null when the file is missing, has a
     * bad header, or closed before time. Any IOException, including end of file, ends reading and
     * keeps the entries read so far.
     */
    private Segment loadSegment(long time, File file) {
        if(file == null) {
            throw new NullPointerException("file is null");
        }
        
        DataInputStream stream = null;
        Segment segment = new Segment();
        segment.file = file;
        
        try {
            stream = newInputFileStream(file);
            if(stream.readInt() != MAGIC_NUMBER) {
                throw new IOException(file.getName() + ": Bad magic number");
            }

            int version = stream.readInt();
            if(version != 1) {
                throw new IOException(file.getName() + ": Bad version: " + version);
            }

            long initTime = stream.readLong();
            long closeTime= stream.readLong();
            long holdTime = closeTime - initTime;

            if(time <= closeTime) {
                segment.initTime  = initTime;
                segment.holdTime  = holdTime;
                segment.closeTime = closeTime;
                segment.map       = newMap();
            
                // Only entries inserted after time are kept; a fresh Value is allocated only after
                // one is stored, so skipped entries reuse the same object.
                Value value = new Value();
                String key;
                
                // reads entries until the end of the file ends the loop with an exception
                while(true) {
                    key = stream.readUTF();
                    value.read(stream);
                    if(value.getInsertTime() > time) {
                        segment.map.put(key, value);
                        value = new Value();
                    }
                }
            }
        } catch(IOException e) {
        } finally {
            try {
                if(stream != null) {
                    stream.close();
                }
            } catch(IOException e) {
            }
        }
        return segment;
    }

    /**
     * Truncates the file and writes a 24-byte header: magic number, version, start time and close
     * time. The header is flushed at once so it reaches the file even if no entry follows.
     */
    private void initSegment(Segment segment) throws IOException {
        segment.map        = newMap();
        segment.stream     = newOutputFileStream(segment.file, false);
        segment.initTime   = System.currentTimeMillis();
        segment.holdTime   = m_holdTime;
        segment.closeTime  = segment.initTime + segment.holdTime;

        segment.stream.writeInt (MAGIC_NUMBER);
        segment.stream.writeInt (1);
        segment.stream.writeLong(segment.initTime);
        segment.stream.writeLong(segment.closeTime);
        segment.stream.flush();
    }
    private void clearSegment(Segment segment) throws IOException {
        if(segment.map != null) {
            segment.map.clear();
            segment.map = null;
        }

        if(segment.file.exists()) {
            segment.file.delete();
            if(segment.file.exists()) {
                throw new IOException("Failed to delete file: " + segment.file.getName());
            }
        }
    }
    /**
     * Flush and close errors are ignored; the null stream afterwards keeps flush from touching it.
     */
    private void closeSegment(Segment segment) {
        if(segment.stream != null) {
                try { segment.stream.flush();
                      segment.stream.close();
                } catch(IOException e) {}
                segment.stream = null;
        }
    }

    /**
     * The spare is prepared outside the lock, then the three references rotate under it: spare to
     * current, current to previous, previous to spare. The old current's stream is then closed,
     * and the old previous, now the spare, is cleared along with its file.
     */
    private void replace() throws IOException {
        initSegment(m_segment2);
        synchronized(m_lock) {
            Segment tmp = m_segment2;
            m_segment2  = m_segment1;
            m_segment1  = m_segment0;
            m_segment0  = tmp;
        }
        closeSegment(m_segment1);
        clearSegment(m_segment2);
    }

    private static Map<String, Value> newMap() {
        return new HashMap<String, Value>(10);
    }

    private static DataOutputStream newOutputFileStream(File file, boolean append) throws IOException {
        return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, append)));
    }

    private static DataInputStream newInputFileStream(File file) throws IOException {
       return new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }

    /**
     * One cached result record; read and write use the same field order, 17 bytes in all, which
     * the segment files depend on.
     */
    public static final class Value {
        private long m_insertTime;
        private int  m_resultCode;
        private int  m_requestId;
        private byte m_requestSubId;
        
        public Value() {
        }

        /**
         * Takes the result code before the request id; the insert time stays 0 until put sets it.
         */
        public Value(int resultCode, int requetsId, byte requestSubId) {
            m_requestId       = requetsId;
            m_resultCode      = resultCode;
            m_requestSubId    = requestSubId;
        }

        public long getInsertTime()              {
            return m_insertTime;
        }

        public void setInsertTime(long value)    {
            m_insertTime = value;
        }

        /**
         * @return int
         */
        public int getResultCode()               {
            return m_resultCode;
        }

        public void setResultCode(int value)     {
            m_resultCode = value;
        }

        public int getRequestId()                {
            return m_requestId;
        }

        public void setRequestId(int value)      {
            m_requestId = value;
        }
        
        public byte getRequestSubId() {
            return m_requestSubId;
        }
        
        public void setRequestSubId(byte value) {
            m_requestSubId = value;
        }
        
        /**
         * @param stream
         * @throws IOException
         */
        public void read(DataInputStream stream) throws IOException {
            m_insertTime   = stream.readLong();
            m_resultCode   = stream.readInt();
            m_requestId    = stream.readInt();
            m_requestSubId = stream.readByte();
        }

        public void write(DataOutputStream stream) throws IOException {
            stream.writeLong(m_insertTime);
            stream.writeInt (m_resultCode);
            stream.writeInt (m_requestId);
            stream.writeByte(m_requestSubId);
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append("<Value")
               .append(" insert=\"").append(SHORTFORMAT.format(new Date(m_insertTime))).append("\"")
               .append(" resultCode=\"").append(m_resultCode).append("\"")
               .append(" requestId=\"").append(m_requestId).append("\"")
               .append(" requestSubId=\"").append(m_requestSubId).append("\"")
               .append("/>");
            return buf.toString();
        }
    }

    /**
     * One segment file with its in-memory map and the stream appending to it, which is null when
     * closed or never opened; closeTime is initTime plus holdTime.
     */
    private static class Segment {
        Map<String, Value> map;
        DataOutputStream stream;
        File     file;
        long     initTime;
        long     holdTime;
        long     closeTime;

        public String toString() {
            StringBuilder buf = new StringBuilder(50);
            buf.append("<Segment")
               .append(" file=").append(file.getName())
               .append(" streamOpen=").append(stream != null);
            if(initTime > 0) {
                buf.append(" init=").append(SHORTFORMAT.format(new Date(initTime)));
            }
            if(holdTime > 0) {
                buf.append(" hold=").append(holdTime);
            }
            if(closeTime > 0) {
                buf.append(" close=").append(SHORTFORMAT.format(new Date(closeTime)));
            }
            if(map != null) {
                buf.append(">\n\t")
                   .append(map)
                   .append("\n</Segment>");
            } else {
                buf.append("/>");
            }
            return buf.toString();
        }
    }
}
