/*
 * Common state for a transfer between one local file and one remote name, built on Ftp's start
 * sequence. restart() reruns start() with restart set, but only when isRestartable() is true,
 * which this class always answers false.
 */
package cmg.protocols.ftp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

abstract public class FileHandler
    extends Ftp
{

    public File localFile;
    public String remoteName;
    public boolean restart;
    public RandomAccessFile ra;
    public long nrBytes;

    public FileHandler(Client ftpClient, File localFile, String remoteName, String command)
    {
        super(ftpClient, command);
        restart = false;
        this.localFile = localFile;
        this.remoteName = remoteName;
    }

    public boolean isRestartable()
    {
        return false;
    }

    public void restart()
        throws IOException, FtpException
    {
        if(isRestartable())
        {
            restart = true;
            start();
        }
    }
}
