/*
 * Log record that carries no message and is always at level ALL.
 */
package cmg.logging.records;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public class NullLogRecord extends LogRecord 
{
    private static final long serialVersionUID = 4933796086276407194L;

	 public NullLogRecord() {
		 super(Level.ALL, null);
	 }
	 
	 public NullLogRecord(Level l, String s) {
		 // The arguments l and s are ignored here.
		 super(Level.ALL, null);
	 }
}
