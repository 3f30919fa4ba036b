/*
 * Checked exception carrying the server's reply message when an FTP command or transfer fails.
 */
package cmg.protocols.ftp;

public class FtpException extends Exception
{

    public FtpException(String message)
    {
        super(message);
    }

    public FtpException()
    {
    }

	private static final long serialVersionUID = 3294762910532523713L;

}
