/*
 * Sends transaction records to the JMS queue TRACE.RECORDS as serialized TraceRecord objects built
 * from each record's MasterTransaction. Setup must happen before the first publish: setMyLogger
 * and setFilter supply the logger and filter that publish and setIds read, setBrokerUrl opens the
 * ActiveMQ connection, session and producer, and setActiveTC or setTraceCollectionName supplies
 * the collection name, without which publish rejects records. stopCollection clears that
 * collection's count and closes the session and connection.
 */
package cmg.logging.handlers;

import cmg.logging.records.TransactionRecord;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.TraceRecord;
import cmg.services.tracer.common.exception.ConnectionException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TraceDatabaseHandler extends Handler {
	private volatile String traceColName = null;
	private volatile int traceColId;
	private volatile Session session;
	private volatile MessageProducer producer ;
	private volatile FilterSettings filter;
	private volatile Logger myLogger;
	private Connection connection;
	/**
	 * Static, so the first successful publish loads it once and every instance shares it; it is
	 * passed to TraceRecord.getLogRecord with each record.
	 */
	private static int ids[];
	private volatile int count;
	private static final String TRACECOLLECTIONINSERTRECORD = "T";
	//This is to store the url of the broker
	private String connectionUrl = null;
	//The Temp Variables
	static int tempstartcount=0;
	static int tempstopcount=0;
	

	/**
	 * Empty: only stopCollection closes the JMS connection.
	 */
	public void close() throws SecurityException {		
	}

	public void flush() {		
	}
	
	public void setActiveTC(String traceColName, int traceColId, int count){
		this.traceColName = traceColName;
		this.traceColId = traceColId;
		this.count = count;
	}
	
	/**
	 * Keeps the URL so that publish can reconnect after a JMSException. Connects with a null user
	 * and password, starts the connection, and opens a non-transacted, auto-acknowledge session
	 * whose producer sends to the queue TRACE.RECORDS.
	 */
	public void setBrokerUrl(String brokerUrl) throws JMSException{
		
		connectionUrl = brokerUrl;		
		ActiveMQConnectionFactory connectionFactory =new ActiveMQConnectionFactory( null,null,brokerUrl);
		connection = connectionFactory.createConnection();
        connection.start();
        this.session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        //This is the Queue that it will send messeges
        Destination destination = session.createQueue("TRACE.RECORDS");
        producer = session.createProducer(destination);
	}
	
	/**
	 * The name argument is used only to clear its count in TraceRecord.
	 */
	public void stopCollection(String traceColName){
		try{
			TraceRecord.clearTraceColCount(traceColName);
			session.close();
			connection.close();
		}catch (JMSException e) {
			this.myLogger.severe("The trace handler could not be closed properly. Reason:" + e.getMessage());
		}
	}
	
	public void setFilter(FilterSettings filter) {
		this.filter = filter;
	}
	
	public void setMyLogger(Logger myLogger) {
		this.myLogger = myLogger;
	}
	
	public void publish(LogRecord record) {
		try{
		// The first publish loads ids. If that fails, the trace for the filter's name is stopped,
		// any error from stopping is ignored, and the record is dropped; ids stays null, so the
		// next publish tries again.
		if (ids== null)
			setIds();
		} catch (Exception e) {

			try {	
				Services.getTraceManager().stopTrace(filter.getFilter_name());	
				
			} catch (Exception e1) {
				
			}
			return;
		}
				
		if (traceColName != null){
			// Because of the cast, every record given to this handler must be a TransactionRecord;
			// any other LogRecord raises ClassCastException.
			MasterTransaction mTransaction = ((TransactionRecord)record).getMTransaction();
			
			
		
			TraceRecord traceRecord = new TraceRecord() ;
			try {
				// getLogRecord returns the record to send and replaces the empty instance; if
				// sending then throws JMSException, the branch below resends this built record.
				traceRecord =traceRecord.getLogRecord(mTransaction,filter, traceColId, traceColName, ids, count, myLogger);			
				producer.send(session.createObjectMessage(traceRecord));
				
			} catch (RemoteException e) {
				myLogger.log(Level.SEVERE, "Trace Collection could not be saved due to reason:" + e.getMessage());
			} catch (ServiceNotAvailableException e) {
				myLogger.log(Level.SEVERE, "Trace Collection could not be saved due to reason:" + e.getMessage());
			} catch (SQLException e) {
				myLogger.log(Level.SEVERE, "Trace Collection could not be saved due to reason:" + e.getMessage());
			} catch (ConnectionException e) {
				myLogger.log(Level.SEVERE, "Trace Collection could not be saved due to reason:" + e.getMessage());
			} catch (JMSException e) {
				myLogger.log(Level.SEVERE, "Trace Collection could not be saved due to reason:" + e.getMessage());
				try {
					// Rebuilds the connection, session and producer from the stored URL and tries
					// the send once more; if that also fails, the stack trace is printed and the
					// record is lost.
					setBrokerUrl(connectionUrl);										
					producer.send(session.createObjectMessage(traceRecord));
					
				} catch (JMSException e1) {					
					e1.printStackTrace();
				}
			}			
		}else{
			// myLogger must already be set by setMyLogger, because this branch and the error
			// branches call it directly.
			myLogger.severe("Trace Collection could not be saved due to reason: Trace Collection Name not set.");
		}
	}
	
	public void setIds() throws Exception{
			// The key is the letter T followed by the filter's server id, so setFilter must be
			// called first; for server id 4 the key is T4.
			ids = Services.getTraceManager().getMaxOfAll(TRACECOLLECTIONINSERTRECORD+filter.getServerId());
	}
	
	

	public void setTraceCollectionName(String traceColName) {
		this.traceColName = traceColName;
	}
}
