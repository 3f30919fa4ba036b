package cmg.services.compiler.java;

import cmg.services.SchedulableTask;

import java.io.File;

/**
 * Cleanup task for class files.
 * 
 */
public class ClassesCleanupTask extends SchedulableTask {

    private final File directory;
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    private static final long TIMEINTERVAL = 1000 * 60 * 60 * 24;
    private final long maxTime;
    private long execTime;

    /**
     * ClassesCleanupTask constructor to set directory and max time to store any
     * file before to delete.
     * 
     * @param diretory directory to store classes for delete.
     * @param maxTime time in millisecond for clean up.
     */
    public ClassesCleanupTask(File diretory, long maxTime) {
        this.directory = diretory;
        this.maxTime = maxTime;
        // Starting at construction time makes the first run due immediately.
        execTime = System.currentTimeMillis();
    }

    /**
     * Executes the task to delete old files.
     */
    @Override
    public void execute() {
        File[] files = directory.listFiles();
        long currentTime = System.currentTimeMillis();
        // listFiles returns null when the directory is missing or unreadable, so the run is
        // skipped then.
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getAbsolutePath().endsWith(".class")) {
                    deleteFileIfOld(file, currentTime);
                }
            }
        }
        // The next run is measured from when this run finishes, not from when it was planned.
        execTime = System.currentTimeMillis() + TIMEINTERVAL;
    }

    /**
     * Remove the old files.
     * 
     * @param file file to delete if old.
     * @param currentTime current time.
     */
    private void deleteFileIfOld(File file, long currentTime) {
        // A file is old once its age reaches maxTime; for example, with maxTime 3,600,000 a file
        // last changed one hour ago is deleted. The result of delete is ignored.
        if (file.lastModified() + maxTime <= currentTime) {
            file.delete();
        }
    }

    @Override
    public long getNextPlannedExecTime() {
        return execTime;
    }

}
