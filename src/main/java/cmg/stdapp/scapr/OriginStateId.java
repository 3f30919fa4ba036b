/*
 * Keeps a persistent Origin-State-Id counter. The constructor reads the last value from a file,
 * increments it, writes it back, and wraps the written value in a vendor RADIUS attribute. The
 * value therefore changes with each construction, such as each restart, as long as the file can be
 * read and written.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.RadiusPacketAttr;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OriginStateId {

		public RadiusPacketAttr attribute;
		private String origingStateFile = "";
		private Logger myLogger;

		public OriginStateId(String origingStateFile, Logger logger) {
			this.origingStateFile = origingStateFile;
			this.myLogger = logger;
			attribute = new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID,
											SCAPRadiusAttrTypes.ORIGIN_STATE_ID,
											updateOriginState());
		}

		private int updateOriginState() {
			// Stays 0 when the file does not exist, so the first run writes 0.
			int counter = 0;
			BufferedReader reader = null;
			try {
				File sFile = new File(this.origingStateFile);
				if (sFile.exists()) {
					reader = new BufferedReader(new FileReader(sFile));
					// Only the first line is parsed. For an empty file, readLine returns null and
					// parseInt throws; the catch below logs this and counter stays 0.
					counter = Integer.parseInt(reader.readLine());
					if (this.myLogger.isLoggable(Level.FINER)) {
						this.myLogger.finer("Successfully read the Origin-State-Id=" + counter + " counter from file " + this.origingStateFile + ".");
					}
					// Wraps to 0 instead of overflowing to a negative value.
					if (counter == Integer.MAX_VALUE) {
						counter = 0;
					}
					else {
						counter++;
					}
				}
			}
			catch (Exception e) {
				this.myLogger.severe("Problem while reading the Origin-State-Id counter from file " + this.origingStateFile + ". " + e.getMessage());
			}
			finally {
				try {if (reader != null) reader.close();} catch (IOException e) {}
			}
			// The write runs even after a read failure, so an unreadable file is overwritten with
			// the current counter.
			return this.writeOriginState(counter);
		}

		private int writeOriginState(int counter) {
			// Returned when writing fails, so the attribute then carries 0 even if the file held a
			// valid value.
			int returnVal = 0;
			BufferedWriter writer = null;
			try {
				// FileWriter truncates the file, so only the new value remains.
				writer = new BufferedWriter(new FileWriter(this.origingStateFile));
				writer.write(String.valueOf(counter));
				writer.newLine();
				writer.flush();
				returnVal = counter;
				if (this.myLogger.isLoggable(Level.FINER)) {
					this.myLogger.finer("Successfully wrote the Origin-State-Id=" + counter + " counter to file " + this.origingStateFile + ".");
				}
			}
			catch (Exception e) {
				this.myLogger.severe("Problem while writing the Origin-State-Id counter to file " + this.origingStateFile + ". " + e.getMessage());
			}
			finally {
				try {
					if (writer != null)
						writer.close();
				}
				catch (Exception e) {
				}
			}
			return returnVal;
		}
}
