/*
 * Writes each record as one comma-separated line holding the event time in milliseconds, the
 * source class, the source method, the message and a node name, with a trailing comma before the
 * newline.
 */
package cmg.logging.formatters;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class PerformanceMonitorFormatter extends Formatter {

	public PerformanceMonitorFormatter() {
		super();
	}

	@Override
    public String format(LogRecord record) {
		Object[] parms = record.getParameters();
		String nodeName = "";
		if(null!=parms) {
			// The node name is the first record parameter, which must be a String; a record with
			// no parameters gets an empty node name.
			nodeName = (String)parms[0];
		}
		
        return new StringBuilder()
            .append(record.getMillis())
            .append(",")
            .append(record.getSourceClassName())
            .append(",")
            .append(record.getSourceMethodName())
            .append(",")
            .append(record.getMessage())
            .append(",")
            .append(nodeName)
            .append(",")
            .append("\n")
            .toString();
    }
}
