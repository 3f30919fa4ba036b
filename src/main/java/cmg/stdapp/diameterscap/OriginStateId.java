/*
 * Keeps a persistent Origin-State-Id counter in a one-line text file. updateOriginState reads the
 * stored number and advances it, then hands it to writeOriginState. writeOriginState overwrites
 * the file and returns the value written, so each call both bumps and persists the counter. Read
 * or write failures are logged as severe and yield 0 instead of an exception.
 */
package cmg.stdapp.diameterscap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OriginStateId
{
	private String origingStateFile = "";
	public int originID = 0;
	private Logger myLogger;

	public OriginStateId(String origingStateFile, Logger myLogger)
	{
		this.myLogger = myLogger;
		this.origingStateFile = origingStateFile;
	}

	public int updateOriginState()
	{
		BufferedReader originStateReader = null;
		FileReader fileReader = null;
		// Stays 0 when the file is missing or its first line is absent or not an integer, so in
		// those cases the counter restarts at 0.
		int originState = 0;
		try
		{
			File originStateFileObject = new File(origingStateFile);
			if (originStateFileObject.exists())
			{
				fileReader = new FileReader(originStateFileObject);
				originStateReader = new BufferedReader(fileReader);
				String originStateString = originStateReader.readLine();
				originState = Integer.parseInt(originStateString);
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer(" Origin-State-Id for Own Node = [" + originState + "], File for persisting this information is located at [" + origingStateFile + "].");
				// Wraps instead of overflowing: a stored 41 becomes 42, while Integer.MAX_VALUE
				// becomes 0.
				if (originState == Integer.MAX_VALUE)
				{
					originState = 0;
				}
				else
				{
					originState++;
				}
			}
		}
		catch (Exception e)
		{
			myLogger.severe("Problem while reading the Origin-State-Id counter from file " + origingStateFile
					+ ". " + e.getMessage());
		}
		finally
		{
			if( fileReader != null )
			{
				try { fileReader.close(); } catch (Exception e) {}
			}			
		}
		// Runs even after a read failure, so the file is always rewritten with the value reached.
		return writeOriginState(originState);
	}

	private int writeOriginState(int originState)
	{
		BufferedWriter originStateWriter = null;
		FileWriter dummy = null;
		try
		{
			dummy = new FileWriter(origingStateFile);
			originStateWriter = new BufferedWriter(dummy);
			originStateWriter.write(String.valueOf(originState));
			originStateWriter.newLine();
			originStateWriter.flush();
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Successfully wrote the Origin-State-Id=" + originState + " counter to file " + origingStateFile + ".");
		}
		catch (Exception e)
		{
			myLogger.severe("Problem while writing the Origin-State-Id counter to file " + origingStateFile + ". " + e.getMessage());
			// A failed write reports 0 to the caller instead of the intended value.
			originState = 0;
		}
		finally
		{
			if( dummy != null )
			{
				try { dummy.close(); } catch (Exception e) {}
			}			
		}
		return originState;
	}

}
