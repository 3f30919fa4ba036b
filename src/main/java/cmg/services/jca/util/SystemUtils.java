/*
 * Finds a machine identifier by asking the operating system, and caches it in a static field for
 * later calls. On HP systems it runs "uname -i" and turns the decimal output into lowercase hex.
 * On Solaris it runs "hostid", and on Windows it returns the local host name. Text on the
 * command's error stream, or an exception along the way, ends in SystemUtilException.
 */
package cmg.services.jca.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * <p> Title: SystemUtils.java</p>
 *
 */
public class SystemUtils
{
    
    /**
     * Cached result. It stays null until a non-Windows lookup succeeds, and is read and written
     * only inside the synchronized getHostId.
     */
    private static String mshostId = null;

    /**
     * This method determins the host id of the physical machine based on the
     * operating system upon the machine is running
     * @return non-null String containing the Host ID of the machine
     * @throws SystemUtilException if the host id can't be determined
     */
    public static synchronized String getHostId ()
        throws SystemUtilException
    {
        // Class-level synchronization makes this check and the later store atomic, so concurrent
        // first callers run the command once.
        if (null != mshostId)
            return mshostId;

        String command;
        BufferedReader stdInput = null;
        BufferedReader stdError = null;

        try
        {
            String OS = System.getProperty ("os.name").toUpperCase ();

            // The Windows branch returns the host name at once without storing it, so each Windows
            // call looks it up again.
            if (OS.indexOf ("HP") != -1)
                command = "uname -i";
            else if (OS.indexOf ("SOLARIS") != -1 || OS.indexOf ("SUN") != -1)
                command = "hostid";
            else if (OS.indexOf ("WINDOWS") != -1 || OS.indexOf ("Windows") != -1)
                return InetAddress.getLocalHost ().getHostName ();
            else
                command = "";

            Process p = Runtime.getRuntime ().exec (command);

            p.waitFor ();

            stdError = new BufferedReader (new InputStreamReader (p.getErrorStream ()));

            String s = "";
            String err = "";

            while ((s = stdError.readLine ()) != null)
            {
                err += s + "\n";
            }

            // Any non-blank error output counts as failure. The exception is thrown inside the
            // try, so the general catch below rethrows it with this message embedded.
            if (!err.trim ().equals (""))
                throw new SystemUtilException ("Could not determine the hostid of the machine");
            else
            {
                stdInput = new BufferedReader (new InputStreamReader (p.getInputStream ()));

                // read the output from the command
                s = "";

                String tempString;

                while ((tempString = stdInput.readLine ()) != null)
                {
                    s += tempString;
                }

                if (OS.indexOf ("HP") != -1)
                {
                    // The output is read as a decimal number, so "123456789" becomes "75bcd15".
                    // Non-numeric output throws NumberFormatException, which the general catch
                    // reports.
                    long number = Long.parseLong (s);
                    s = Long.toHexString (number).toLowerCase ();
                }

                mshostId = s;
            }
        }
        catch (IOException ioex)
        {
            throw new SystemUtilException ("I/O Exception occurred. Reason : " + ioex.getMessage ());
        }
        catch (InterruptedException iex)
        {
            throw new SystemUtilException ("Interrupted from system utils. Reason: " + iex.getMessage ());
        }
        catch (Exception e)
        {
            throw new SystemUtilException ("Unexpected error occurred from system utils. Reason: " + e.getMessage ());
        }
        finally
        {
            if (null != stdError)
                try
                {
                    stdError.close ();
                }
                catch (IOException e)
                {
                }

            if (null != stdInput)
                try
                {
                    stdInput.close ();
                }
                catch (IOException e)
                {
                }
        }

        return mshostId;
    }
}
