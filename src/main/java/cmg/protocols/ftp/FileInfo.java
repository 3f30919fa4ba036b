/*
 * Describes one remote file or directory, either parsed from a Unix-style listing line or built
 * from a slash-separated name and a directory flag. Ordering, equality and hash code depend only
 * on the timestamp, so two different files with the same modification time compare as equal.
 */
package cmg.protocols.ftp;

import java.util.Calendar;

public class FileInfo
    implements Comparable<FileInfo>
{

    private static final String SEPARATOR = "/";
    private String path;
    private String filename;
    private long timestamp;
    private boolean isDirectory;

    public FileInfo(String fileInfo)
    {
        parse(fileInfo);
    }

    public FileInfo(String fileInfo, String path)
    {
        this.path = path;
        parse(fileInfo);
    }

    /**
     * "a/b/c.txt" gives path "a/b" and name "c.txt"; a name without a slash leaves path null. The
     * timestamp is fixed at 0.
     */
    public FileInfo(String filename, boolean isDirectory)
    {
        int idx = filename.lastIndexOf("/");
        if(idx > -1)
        {
            path = filename.substring(0, idx);
            this.filename = filename.substring(idx + 1);
        } else
        {
            this.filename = filename;
        }
        timestamp = 0L;
        this.isDirectory = isDirectory;
    }

    public int compareTo(FileInfo o)
    {
        if(timestamp < o.getTimestamp())
            return -1;
        return timestamp <= o.getTimestamp() ? 0 : 1;
    }

    public boolean equals(Object other)
    {
        return null != other && other instanceof FileInfo && 0 == compareTo((FileInfo)other);
    }

    public int hashCode()
    {
        return (int)(timestamp ^ timestamp >>> 32);
    }

    public String getFullPath()
    {
        if(path != null)
            return path + "/" + filename;
        else
            return filename;
    }

    public String getName()
    {
        return filename;
    }

    public String getPath()
    {
        return path;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public boolean isDirectory()
    {
        return isDirectory;
    }

    public boolean isFile()
    {
        return !isDirectory();
    }

    public boolean isHidden()
    {
        // Throws for an empty filename, since charAt(0) needs at least one character.
        return filename.charAt(0) == '.';
    }

    private void parse(String fileInfo)
    {
        // The limit of 9 keeps a filename with spaces whole: for "drwxr-xr-x 2 u g 4096 Mar 5
        // 12:30 my dir" words[8] is "my dir", words[5..7] are "Mar", "5", "12:30", and the leading
        // 'd' marks a directory.
        String words[] = fileInfo.split("\\s+", 9);
        filename = words[8];
        timestamp = parseTimestamp(words[5], words[6], words[7]);
        isDirectory = words[0].charAt(0) == 'd';
    }

    private long parseTimestamp(String month, String day, String yearOrTime)
    {
        String months[] = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", 
            "Nov", "Dec"
        };
        Calendar calendar = Calendar.getInstance();
        // Field 1 is Calendar.YEAR; this current year is used when the listing shows a time
        // instead of a year.
        int year = calendar.get(1);
        calendar.clear();
        int month_int = 0;
        int day_int = Integer.parseInt(day);
        int hour = 0;
        int minute = 0;
        for(int i = 0; i < months.length; i++)
        {
            // Month names must match the English abbreviation exactly; with no match the month
            // stays January (0).
            if(month.equals(months[i]))
                month_int = i;
            if(yearOrTime.indexOf(':') < 0)
                year = Integer.parseInt(yearOrTime);
            else
            {
                // A time such as "12:30" is read from fixed positions, so it must be two-digit
                // hours and minutes.
                hour = Integer.parseInt(yearOrTime.substring(0, 2));
                minute = Integer.parseInt(yearOrTime.substring(3, 5));
            }
            calendar.set(year, month_int, day_int, hour, minute);
        }

        return calendar.getTimeInMillis();
    }
}
