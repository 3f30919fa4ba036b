package cmg.logging.formatters;

import cmg.util.StackTraceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class ModuleLogFormatter extends Formatter{

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	@Override
	public String format(LogRecord record) {
		 final StringBuilder sb = new StringBuilder();
	        Date date = new Date(record.getMillis());
	        sb.delete(0, sb.length());
	        sb.append("------------------------------------------\n");
	        sb.append("Time: ");
	        sb.append(dateFormat.format(date));
	        sb.append(", Level: ");
	        sb.append(record.getLevel());
	        sb.append(", Logger: ");
	        sb.append(record.getLoggerName());
	        sb.append('\n');
	        if(record.getSourceClassName()!=null) {
	            // A known class with no method name is followed by the word null, since string
	            // concatenation renders a null reference that way.
	            sb.append(record.getSourceClassName()+" "+record.getSourceMethodName()+'\n');
	            
	        }
	        sb.append(" - ");
	        sb.append(record.getMessage());
	        sb.append('\n');
	        final Throwable tx = record.getThrown();
	        if(null!=tx) {
	        	sb.append(StackTraceUtil.getStackTrace(tx));
	        }
	        
	        return sb.toString();
	}
	
}
