/*
 * Background task that, every ten seconds while its logger accepts FINER, appends one
 * semicolon-separated line of Parlay session counters and JVM memory figures to a monthly
 * statistics file. The constructor resolves the storage directory from the cmg.path.var system
 * property or falls back to a relative "parlay" directory; run loops until stopRun clears
 * shouldRun. Each pass goes through collectStat, which on a month change opens that month's file
 * as the RandomAccessFile kept in raFile, and then writeParlayStats, which seeks to the file's end
 * and writes the line, preceded by a header on the instance's first write.
 */
package cmg.stdapp.parlay.cs;

import cmg.protocols.parlay.cs.IpChargingManagerImpl;
import cmg.protocols.parlay.cs.POADeactivator;
import cmg.protocols.parlay.cs.SessionWatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActiveSessionsWatcher implements Runnable {

    private SessionWatcher watcher;
    private String pathToLogFile = "";
    private boolean shouldRun = true;
    /**
     * The header line is written only on the first write of each instance, whether or not the file
     * already holds rows.
     */
    private boolean firstTime = true;
    private String toWrite = "";
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss");
    /**
     * Write position; it is set to the file length before each write so that lines are appended.
     */
    private long offset = 0;
    /**
     * Starts outside Calendar.MONTH's 0-11 range, so the first collectStat call always sees a
     * month change and opens a file.
     */
    private int lastMonth = -19;
    private Calendar myCalendar = Calendar.getInstance();
    private File parlayStatFile;
    private RandomAccessFile raFile;
    private Logger myLogger;

    public ActiveSessionsWatcher(SessionWatcher aSessionWatcher, Logger aLogger) {
        myLogger = aLogger;
        watcher = aSessionWatcher;
        pathToLogFile = System.getProperty("cmg.path.var");
        File dir;
        // Without cmg.path.var the directory is relative to the working directory, matching the
        // relative path getParlayStatFileName builds in the same case.
        if (null == pathToLogFile || pathToLogFile.length() <= 0) {
            dir = new File("parlay");
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("'cmg.path.var' is not set. Storing parlay info in " + dir.getAbsolutePath());
            }
        } else {
            dir = new File(pathToLogFile + File.separator + "parlay");
        }
        try {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Creating directory: " + dir.getAbsolutePath());
            }
            // mkdirs returns false when the directory already exists as well as when it cannot be
            // made.
            if (dir.mkdirs()) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Parlay stat directory successfully created.");
                }
            } else if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Note: parlay stat not created it already exists.");
            }
        } catch (Exception e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Could not create 'parlay' directory at " + dir.getAbsolutePath());
            }
        }
    }

    /**
     * Only clears the flag; run notices it after its current sleep and collection finish, so
     * stopping can take about ten seconds.
     */
    public void stopRun() {
        shouldRun = false;
    }

    /**
     * Maps Calendar month constants to the lowercase tags used in file names, such as SEPTEMBER to
     * "sept" and JUNE to "june"; any other value gives an empty string.
     */
    private String getMonth(int aMonth) {

        switch (aMonth) {
            case Calendar.JANUARY: {
                return "jan";
            }

            case Calendar.FEBRUARY: {
                return "feb";
            }

            case Calendar.MARCH: {
                return "mar";
            }

            case Calendar.APRIL: {
                return "apr";
            }

            case Calendar.MAY: {
                return "may";
            }

            case Calendar.JUNE: {
                return "june";
            }

            case Calendar.JULY: {
                return "july";
            }
            case Calendar.AUGUST: {
                return "aug";
            }

            case Calendar.SEPTEMBER: {
                return "sept";
            }

            case Calendar.OCTOBER: {
                return "oct";
            }

            case Calendar.NOVEMBER: {
                return "nov";
            }

            case Calendar.DECEMBER: {
                return "dec";
            }

            default: {
                return "";
            }
        }
    }

    private String getParlayStatFileName() {
        Calendar aCal = Calendar.getInstance();
        aCal.setTime(new Date());
        int aMonth = aCal.get(Calendar.MONTH);
        int aYear = aCal.get(Calendar.YEAR);
        String aFile;
        if (null != pathToLogFile && pathToLogFile.length() > 0) {
            // For example, with cmg.path.var set to /opt/cmg during September on a system using /
            // as separator, the name is /opt/cmg/parlay/parlay_stats_sept_ followed by the
            // four-digit year and ".dat".
            aFile = pathToLogFile + File.separator + "parlay" + File.separator + "parlay_stats_" + getMonth(aMonth) + "_" + aYear + ".dat";
        } else {
            aFile = "parlay" + File.separator + "parlay_stats_" + getMonth(aMonth) + "_" + aYear + ".dat";
        }
        return aFile;
    }

    /**
     * Opens in read-write mode, which creates the file if it is absent; any failure returns null,
     * which collectStat reports and then skips writing.
     */
    private RandomAccessFile getRandomAccessFile(File aFile) {
        try {
            return new RandomAccessFile(aFile, "rw");
        } catch (Exception e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Could not make new randomaccessfile: " + e);
            }
            return null;
        }
    }

    private File getParlayStatFile() {
        offset = 0;
        String name = getParlayStatFileName();
        File aFile = new File(name);
        // When the month's file had to be created, the previous handle is closed here before
        // collectStat replaces raFile with a new one.
        if (!aFile.exists()) {
            try {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Creating file: " + aFile.getAbsolutePath());
                }
                aFile.createNewFile();
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Failed to create heartbeat file at " + aFile.getAbsolutePath() + e);
                }
            }
            if (raFile != null) {
                offset = 0;
                try {
                    raFile.close();
                } catch (IOException ex) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Could not close previous heartbeatfile... ignoring.");
                    }
                }
            }
        }
        return aFile;
    }

    private static String getMemory() {
        return String.valueOf(Runtime.getRuntime().totalMemory());
    }

    private static String getFreeMemory() {
        return String.valueOf(Runtime.getRuntime().freeMemory());
    }

    private void writeParlayStats(RandomAccessFile raFile) {
        toWrite = "";
        try {
            // If the length cannot be read, offset keeps its earlier value.
            offset = raFile.length();
        } catch (Exception e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("ParlayStat... failed to get last offset in heartbeat file.");
            }
        }
        // The header names ten columns; the date pattern yyyy-MM-dd;HH:mm:ss supplies both Date
        // and Time, and each row ends with a trailing semicolon.
        if (firstTime) {
            try {
                toWrite = "Date;Time;Created sessions;Poa released;Poa Deac failed;ActiveSessions;Timeouts Reserve;Timeouts Session;Free Memory;Total memory\n"
                        + formatter.format(new Date()) + ";" + IpChargingManagerImpl.getNumberOfCreatedParlaySessions() + ";" + POADeactivator.getPOAReleasedSessions() + ";" + POADeactivator.getFailedPoaDeactivations() + ";"
                        + watcher.getWatcherSize() + ";" + watcher.getNumberOfReservationTimeouts() + ";" + watcher.getNumberOfSessionTimeouts() + ";" + getFreeMemory() + ";" + getMemory() + ";\n";
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("PArlayStat...Failed to format date.." + toWrite);
                }
            }
            firstTime = false;

        } else {
            try {
                toWrite = formatter.format(new Date()) + ";" + IpChargingManagerImpl.getNumberOfCreatedParlaySessions() + ";" + POADeactivator.getPOAReleasedSessions() + ";" + POADeactivator.getFailedPoaDeactivations() + ";"
                        + watcher.getWatcherSize() + ";" + watcher.getNumberOfReservationTimeouts() + ";" + watcher.getNumberOfSessionTimeouts() + ";" + getFreeMemory() + ";" + getMemory() + ";\n";
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("ParlayStat...Failed to format date.." + toWrite);
                }
            }
        }

        try {
            raFile.seek(offset);
            // writeBytes writes only the low eight bits of each char, which covers the ASCII
            // digits and header text built above.
            raFile.writeBytes(toWrite);
        } catch (MalformedURLException mue) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Can not " + mue);
            }
        } catch (IOException ioe) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Can not write " + ioe);
            }
        } catch (Exception e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Failed to write parlay stats: " + e);
            }
        }
    }

    private void collectStat() {
        myCalendar.setTime(new Date());
        // The month is compared without the year, so the file is reopened only when the month
        // number differs from the previous pass.
        if (myCalendar.get(Calendar.MONTH) != lastMonth) {
            parlayStatFile = getParlayStatFile();
            raFile = getRandomAccessFile(parlayStatFile);
            lastMonth = myCalendar.get(Calendar.MONTH);
        }
        // With a null raFile nothing is written, and because the file is reopened only on a month
        // change, writes stay skipped until then.
        if (raFile == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Failed to get heartbeatfile: " + parlayStatFile.getAbsolutePath());
            }
        } else {
            try {
                writeParlayStats(raFile);
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Failed to log heartbeat : " + e);
                }
            }
        }
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's <code>run</code> method to be called in that separately executing thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may take any action whatsoever.
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        while (shouldRun) {
            try {
                // Fixed ten-second interval; an interruption is logged and the loop goes straight
                // on to collect.
                Thread.sleep((long) (10000));
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("ActiveSessionsWatcher: Sleep interrupted. Exception: " + e);
                }
            }
            try {
                // Statistics are gathered only while the logger accepts FINER, so at coarser
                // levels the thread just sleeps and loops.
                if (myLogger.isLoggable(Level.FINER)) {
                    collectStat();
                }
            } catch (Exception e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Failed to getSize from SessionWatcher. Exception" + e);
                }
            }
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Parlay stat finished.");
        }
    }
}
