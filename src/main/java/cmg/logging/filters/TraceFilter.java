/*
 * Lets a log record through only while the filter is not stopped and TraceRecord.getLoggingState
 * accepts the record's master transaction. That check uses the current filter settings together
 * with the trace collection name, count and logger given at construction, and set swaps the
 * settings for records filtered afterwards.
 */
package cmg.logging.filters;

import cmg.logging.records.TransactionRecord;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.TraceRecord;

import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class TraceFilter implements java.util.logging.Filter {
	
	private FilterSettings filter = null;
	private boolean stopped;
	private String traceCollectionName;
	private Logger myLogger;
	private int count;
	
	public TraceFilter(FilterSettings filter, String traceCollectionName, int count, Logger myLogger) {
		this.filter = filter;
		this.traceCollectionName = traceCollectionName;
		this.myLogger = myLogger;		
		this.count = count;
	}
	
	@Override
	public boolean isLoggable(LogRecord record) {
		return filter(record); 
	}
	
	public void set(FilterSettings filter) {
		this.filter = filter;
	}
	
	public boolean isStopped() {
		return stopped;
	}
		
	private boolean filter(LogRecord record) {
		if (!stopped) {			
			// Records must be TransactionRecord instances; any other record makes the cast throw
			// ClassCastException out of isLoggable.
			return TraceRecord.getLoggingState(((TransactionRecord)record).getMTransaction(), filter, traceCollectionName, count, myLogger);
		}
		return false;
	}

}
