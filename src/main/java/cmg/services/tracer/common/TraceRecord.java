/*
 * Decides whether a master transaction passes a trace filter, and copies accepted ones into a
 * serializable log record with nested per-transaction, per-map-event and per-parameter entries.
 * getLoggingState checks a per-collection count, the request list, each transaction's time range,
 * the activity of its first trace entry and the per-activity parameter filters, which
 * isMapEventLoggable evaluates. Acceptance bumps the static filtering count, and getLogRecord
 * bumps a separate static collection count, fills the fields and stops the trace once the count
 * plus the existing transactions reaches the configured maximum. clearTraceColCount resets both
 * counts for one collection.
 */
package cmg.services.tracer.common;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.TraceEntry;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionState;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;
import cmg.services.tracer.common.exception.ConnectionException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class TraceRecord extends LogRecord implements Serializable
{
    private static final long serialVersionUID = -4683294066249057634L;

    public long masterTransactionID;
    public long masterTransactionLogTime;
    public long masterTransactionStart;
    public long masterTransactionEnd;
    public String masterTransactionSessionID;
    public String masterTransactionMasterID;
    public String masterTransactionState;
    public String masterTransactionDescription;
    public String masterTransactionRequest;
    public String masterTransactionInitiator;
    public int masterTransactionNo;
    public int serverId;

    /**
     * One entry per Transaction of the master transaction, in the order getTransactions returns
     * them.
     */
    public ArrayList<SingleTransactionRecord> singleTransaction;

	private static Hashtable<String,Integer> traceColCountFiltering = new Hashtable<String,Integer> ();				//record the count of logged transactions for a particular trace collection
	private static Hashtable<String,Integer> traceColCountCollection = new Hashtable<String,Integer> ();				//record the count of logged transactions for a particular trace collection
	/**
	 * Stays -1 until getLogRecord copies in the caller's id.
	 */
	public  int traceColId = -1;
	public String tracecollectionName;

	public void initialize(int rank, int base, int value)
	{
	}

	public TraceRecord()
	{
		// LogRecord stamps its creation time here, and getLogRecord reads that time back through
		// getMillis.
		super(Level.FINEST, "");
	}

    /*
     * getLoggingState: find if the master transaction satifies logging
     * condition according to filter configation.
     *
     */
    public static synchronized boolean getLoggingState(MasterTransaction transaction, FilterSettings filterInfo, String tracecollectionName, int existingNoOfTran, Logger logger)
    {
    	// Any exception thrown inside, such as an empty trace list reaching get(0), is logged and
    	// yields false.
    	try
    	{	
    		//stopTrace() if maxNumberOfTransactions=0
    		if(filterInfo.getMaxNumberOfTransactionsPerConfig() == 0)
    		{
    			// A maximum of zero stops the filter's trace at once and rejects every
    			// transaction.
    			Services.getTraceManager().stopTrace(filterInfo.getFilter_name());

                return false;
    		}
    		
    		//perform filtering at trace entry collection level

    		if (traceColCountFiltering != null && tracecollectionName != null 
    			&& traceColCountFiltering.get(tracecollectionName) != null 
    			&& (traceColCountFiltering.get(tracecollectionName).intValue() + existingNoOfTran >= 
    				filterInfo.getMaxNumberOfTransactionsPerConfig()))
    		{
    			// Rejects once the accepted count plus existingNoOfTran reaches the maximum: with
    			// max 10, 7 counted and 3 existing, 7+3=10 ≥ 10, so rejected. A collection not yet
    			// in the table passes this check.
    			return false;
    		}

    		// The request name must be in the request list, otherwise the transaction is rejected
    		// without looking at its transactions.
    		String reqName = transaction.getRequest().getSignatureMetaData().getName();

    		if( filterInfo.getRequestList()!= null && filterInfo.getRequestList().contains(reqName))
    		{
    			// The first transaction with a matching entry pair decides acceptance; the rest
    			// are not examined.
    			for(Transaction tran : transaction.getTransactions())
    			{
    				// only transactions whose total time lies within the configured range are examined
    				if(tran.getTotalTime() < filterInfo.getTimeLessThan()    				
    				&& tran.getTotalTime() >= filterInfo.getTimeGreaterThan())
    				{
    					
    					List<TraceEntry> trace = tran.getTrace();
                        //get the earliest activity name
                        String actName = trace.get(0).getOwner().getName().
                        substring(trace.get(0).getOwner().getName().indexOf("/") + 1);
                        // The two substring passes drop the first two slash-separated segments:
                        // "sys/cfg/act" becomes "cfg/act", then "act". A name without a slash
                        // stays whole, because indexOf returns -1 and substring(0) keeps the
                        // string.
                        actName = actName.substring(actName.indexOf("/") + 1);    
                        // Only transactions whose first trace entry's activity is in the
                        // activities list are examined further.
                        if(filterInfo.getActivitiesList()!=null && filterInfo.getActivitiesList().contains(actName))
                        {
                            // Each entry is paired with its predecessor: the previous owner is the
                            // source activity and the current owner is the destination.
                            for(int i = 1; i < trace.size(); i++)
                            {
                                TraceEntry trEntry = trace.get(i);
                                TraceEntry prevtrEntry = trace.get(i - 1);
                                String partnerActName = prevtrEntry.getOwner().getName();
                                partnerActName = partnerActName.substring(partnerActName.indexOf("/") + 1);
                                partnerActName = partnerActName.substring(partnerActName.indexOf("/") + 1);
    
                                String destActName = trEntry.getOwner().getName();
                                destActName = destActName.substring(destActName.indexOf("/") + 1);
                                destActName = destActName.substring(destActName.indexOf("/") + 1);
    
                                // Source filters are tried before destination filters, and either
                                // one accepting the event is enough.
                                if(  filterInfo.getSourceProcessingMap()!=null && filterInfo.getSourceProcessingMap().containsKey(partnerActName))
                                {
                                    //traceEntry iterate parameterList and check if they are logged or not.
                                    if(isMapEventLoggable(partnerActName, trEntry.getEvent(),filterInfo.getSourceProcessingMap().get(partnerActName), logger))
                                    {
    
                                        // Counting happens only on acceptance, so rejected
                                        // transactions never use up the limit.
                                        addTraceColRecord(traceColCountFiltering, tracecollectionName, filterInfo);    //increase count in Hashtable for each trace entry
                                        return true;
                                    }
                                }
                                if(filterInfo.getDestProcessingMap()!=null && filterInfo.getDestProcessingMap().containsKey(destActName))
                                {
                                    if(isMapEventLoggable(destActName,trEntry.getEvent(),filterInfo.getDestProcessingMap().get(destActName), logger))
                                    {
    
                                        addTraceColRecord(traceColCountFiltering, tracecollectionName, filterInfo);    //increase count in Hashtable for each trace entry
                                        return true;
                                    }
                                }
                            }
                        }
    				}
    			}
    			// No entry pair in any in-range transaction passed a source or destination filter.
    			return false;
    		}
    		else
                return false;
    	}
    	catch(Exception ex)
    	{
    		logger.warning("Transaction can not be verified for storing or not due "
                    + "to :" +    ex.getMessage()+
                    ". Exception is " + ex);
    		return false;
    	}		
    }

    /**
     * Accepts the event only if every keyed parameter filter passes; one failing key rejects the
     * whole event.
     */
    private static boolean isMapEventLoggable(String activityName, MapEvent trEntry, HashMap<String, FilterSettings.ParameterFilter> paramFilterMap, Logger logger)
    {
    	if(paramFilterMap.size() == 0) return true; // in case there is no filter is on paramter

        for(String key: paramFilterMap.keySet())
        {
        	// State 1 requires the key to be present and state 2 requires it to be absent; both
        	// continue and skip the value checks. State 3 requires an equal string form, and state
        	// 7 always rejects.
        	int state = paramFilterMap.get(key).getState();
        	switch(state)
        	{
        	case 1:
       			if(!trEntry.containsKey(key)) return false;
        		continue;
        	case 2:
       			if(trEntry.containsKey(key)) return false;
        		continue;
        	case 3:
	        	try
	        	{
	        		// Concatenating with "" turns a missing value into the text "null". An
	        		// exception here, for example from a null valueEquals, rejects the event.
	        		if(!paramFilterMap.get(key).getValueEquals().equals(""+trEntry.get(key))) return false;
	        	}
	        	catch(Exception ex)
	        	{
	        		return false;
	        	}
        		// break leaves only the switch, so state 3 goes on to the value checks below.
        		break;
        	case 7:
        		return false;
        	default:
        		break;
        	}
        	// value checks apply to the equality state and to every other state
        	try
        	{
        		Object entryObj = trEntry.get(key);
        		// A key with no value fails once the value checks run, so states other than 1, 2
        		// and 7 require the key to be present.
        		if(entryObj == null) return false;
        		if(paramFilterMap.get(key).getValueNotEquals()!=null && paramFilterMap.get(key).getValueNotEquals().contains("" + entryObj))
        		{
        			return false;
        		}
        		if(paramFilterMap.get(key).getValueGreaterThan()!=null)
        		{
        			if(paramFilterMap.get(key).compare(paramFilterMap.get(key).getValueGreaterThan(),entryObj))
        			{
        				return false;
        			}
        			// A value whose string form equals the greater-than bound is rejected even if
        			// compare returned false, so the bound itself never passes.
        			if(paramFilterMap.get(key).getValueGreaterThan().equals(""+entryObj)) return false;
        		}
        		if(paramFilterMap.get(key).getValueLessThan() != null)
        		{
        			// The less-than check calls compare in the same argument order but passes only
        			// when compare returns true, the opposite of the greater-than check.
        			if(!paramFilterMap.get(key).compare(paramFilterMap.get(key).getValueLessThan(),entryObj))
        			{
        				return false;
        			}

        		}
        	}
        	catch(Exception ex)
        	{
                logger.warning("Transaction can not be verified for storing or not due "
                        + "to :" +    ex.getMessage()+
                        ". Exception is " + ex);
        		// Failures while reading or comparing values reject the event after a warning.
        		return false;
        	}
        }
    	return true;
    }

    /**
     * Increments the count for the name in the given table, starting at 1 for a new name. A null
     * name leaves the table unchanged, and filterInfo is not read.
     */
    static public void addTraceColRecord(Hashtable<String,Integer> traceColTable, String tracecollectionName,FilterSettings filterInfo) throws RemoteException, ServiceNotAvailableException
    {
    	if(traceColTable == null) traceColTable = new Hashtable<String,Integer> ();

    	if(tracecollectionName != null)
    	{
    		//increase no of counts for the transaction
    		if(traceColTable.get(tracecollectionName) == null)
    		{
    			traceColTable.put(tracecollectionName, 1);
    		}
    		else
    		{
    			traceColTable.put(tracecollectionName, traceColTable.get(tracecollectionName).intValue() + 1);
    		}
    	}
    }

    /*
     * getLogRecord: fill this record from the master transaction and stop the
     * trace once the configured number of transactions is reached.
     *
     */
    public synchronized TraceRecord getLogRecord(MasterTransaction transaction, FilterSettings filterInfo, int traceColId,
    												String tracecollectionName,int[] rank,int existingNoOfTran, Logger logger)
    															throws RemoteException, ServiceNotAvailableException, SQLException, ConnectionException
    {
    	// Counting before the record is filled means the limit check at the end already includes
    	// this record.
    	addTraceColRecord(traceColCountCollection, tracecollectionName, filterInfo);
    	
    	this.traceColId = traceColId;
    	
        // rank is a caller-owned array of counters updated in place: index 1 numbers master
        // records, 3 transactions and 4 map events. Pre-increment makes the first record 1 when
        // rank[1] starts at 0.
        this.masterTransactionNo = ++rank[1];
        this.masterTransactionID = transaction.getId();

        this.masterTransactionLogTime = getMillis();

        this.masterTransactionStart = transaction.getStartTime();
        // The end time is this record's creation time, the same value as the log time, not a time
        // read from the transaction.
        this.masterTransactionEnd = getMillis();

        // A missing session gives " ". Single quotes are escaped with a backslash, so "O'Neil"
        // becomes "O\'Neil"; the same escaping is applied to the other text fields.
        this.masterTransactionSessionID = transaction.getRequest().getSessionData()!=null?transaction.getRequest().getSessionData().getID():" ";
        if(this.masterTransactionSessionID!=null)
        	this.masterTransactionSessionID = this.masterTransactionSessionID.replaceAll("'","\\\\'");

        this.masterTransactionDescription = transaction.getDescriptionText();
        if(this.masterTransactionDescription != null)
        	this.masterTransactionDescription = this.masterTransactionDescription.replaceAll("'","\\\\'");

        this.masterTransactionState = transaction.getState();
        this.masterTransactionInitiator = transaction.getRequest().getInitiator()!=null?transaction.getRequest().getInitiator().getIdentifier():" ";

        if (masterTransactionInitiator != null) {
            masterTransactionInitiator = masterTransactionInitiator.replaceAll("'", "\\\\'");
        }

        this.masterTransactionRequest = transaction.getRequest()!= null ? transaction.getRequest().getSignatureMetaData().getName() : " ";

        // The server id comes from the filter settings, not from the transaction.
        this.serverId = filterInfo.getServerId();

        List<Transaction> tranList = transaction.getTransactions();

        this.singleTransaction = new ArrayList<SingleTransactionRecord>(tranList.size());

        for(Transaction tran : tranList)
        {
            SingleTransactionRecord stran = new SingleTransactionRecord();

            stran.stateDeltaTime = tran.getStateDeltaTime();
            stran.totalTime = tran.getTotalTime();
            stran.seqNo = tran.getSeqNo();
            stran.state = String.valueOf(tran.getState());

            stran.description = tran.getDescriptionText();
            if(stran.description!=null)
                stran.description = stran.description.replaceAll("'","\\\\'");

            List<TraceEntry> trace = tran.getTrace();

            // With a null or empty trace, mapEventEntry stays null and originator and
            // transactionNumber keep their defaults.
            if(null!=trace && trace.size()>0)
            {
                // Defensive programming: errors while copying the trace are logged and the trace is skipped
                try {
                    stran.mapEventEntry = new ArrayList<MapEventEntry>();

                    // The originator is the system of the first trace entry's owner; that entry
                    // itself is not added as a map event.
                    stran.originator = trace.get(0).getOwner().getSystem().getName();
                    if(stran.originator!=null)
                        stran.originator = stran.originator.replaceAll("'","\\\\'");
                    stran.transactionNumber = ++rank[3];

                    for(int i = 1; i < trace.size(); i++)
                    {
                        TraceEntry trEntry = trace.get(i);

                        // The sender name comes from the entry's previous activity, whereas
                        // getLoggingState uses the previous entry's owner.
                        String partnerActName = trEntry.getPreviousActivity().getName();
                        partnerActName = partnerActName.substring(trace.get(i-1).getOwner().getName().indexOf("/") + 1);
                        partnerActName = partnerActName.substring(partnerActName.indexOf("/") + 1);

                        String destActName = trEntry.getOwner().getName();
                        destActName = destActName.substring(destActName.indexOf("/")+1);
                        destActName = destActName.substring(destActName.indexOf("/")+1);

                        boolean sourceContainsKey = true ;

                        // In full-transaction mode every entry is kept and the source map is not
                        // consulted; otherwise the entry must match the source map or the
                        // destination map.
                        if(!filterInfo.isFullTransaction() && !filterInfo.getSourceProcessingMap().containsKey(partnerActName))
                        {
                            sourceContainsKey = false;
                        }
                        if(sourceContainsKey || filterInfo.getDestProcessingMap().containsKey(destActName))
                        {
                            TraceEntry trace1 = trace.get(i);
                            MapEventEntry me = new MapEventEntry();
                            // seqNo is the entry's index in the trace, so numbering starts at 1.
                            me.seqNo = i;
                            me.timeStamp = trace1.getTimestamp();

                            MapEvent mapEvent = trace1.getEvent();


                            // Only entries in PROCESSING state with an event get parameters,
                            // sender, receiver and a map-event number. Other entries are still
                            // added with only seqNo and timeStamp, and eventNotNull stays false.
                            if(mapEvent!=null && trace1.getState()==TransactionState.PROCESSING){
                                me.eventNotNull = true;
                                me.parameters = new ArrayList<MapDetails>();
                                me.mapEventNo = ++rank[4];
                                me.sender = partnerActName;
                                me.receiver = destActName;

                                Map<String,Object> map = mapEvent.getParameterContainer();
                                me.paramCount = map.size();
                                me.configName = trace.get(i).getPreviousActivity().belongsTo();

                                if(me.sender!=null)
                                    me.sender = me.sender.replaceAll("'","\\\\'");
                                if(me.receiver!=null)
                                    me.receiver = me.receiver.replaceAll("'","\\\\'");

                                Iterator<String> itr = map.keySet().iterator();

                                while(itr.hasNext())
                                {
                                    MapDetails mapDetails = new MapDetails();
                                    mapDetails.mapKey = ""+itr.next();
                                    mapDetails.mapKey = mapDetails.mapKey.replaceAll("'","\\\\'");

                                    Object obj = map.get(mapDetails.mapKey);
                                    if(obj!=null)
                                    {
                                        // String values get their quotes escaped, other values use
                                        // their string form. Any class outside java.lang is
                                        // recorded as java.lang.String, so a java.util.Date is
                                        // stored as its toString text with that type.
                                        mapDetails.optype = obj.getClass().getName();

                                        if(mapDetails.optype.contains("java.lang.String"))
                                        {
                                            mapDetails.mapValue = obj.toString().replaceAll("'","\\\\'");
                                        }
                                        else
                                        {
                                            mapDetails.mapValue = ""+obj;
                                        }
                                        if(!mapDetails.optype.contains("java.lang"))
                                            mapDetails.optype = "java.lang.String";
                                    }
                                    else
                                    {
                                        // A null value is stored as "--" with type
                                        // java.lang.String.
                                        mapDetails.mapValue = "--";
                                        mapDetails.optype = "java.lang.String";
                                    }
                                    me.parameters.add(mapDetails);
                                }
                            }
                            stran.mapEventEntry.add(me);
                        }
                    }
                }
                catch(Exception ex)
                {
                	// After a failure the transaction record is still added, carrying any map
                	// events copied before the exception.
                	logger.log(Level.SEVERE, "The trace record cannot be saved due to reason:"+ ex.getMessage(),ex);
                }
            }
            this.singleTransaction.add(stran);
        }

        //no of elements in Hashtable reached flush condition
        if (traceColCountCollection != null && tracecollectionName != null 
        	&& traceColCountCollection.get(tracecollectionName) != null 
        	&& (traceColCountCollection.get(tracecollectionName).intValue() + existingNoOfTran >= 
        		filterInfo.getMaxNumberOfTransactionsPerConfig()))
		{
			// Example: max 5, 2 existing, and this third record brings the count to 3, so 3+2=5
			// stops the trace. The manager's status text is logged at FINER.
			String statusMsg = Services.getTraceManager().stopTrace(filterInfo.getFilter_name(), true);

    		logger.finer(statusMsg);
		}
        // Returns this same instance, now filled in, rather than a new record.
        return this;
    }

    /**
     * Removes the name from both count tables so that counting restarts from zero; an unknown or
     * null name changes nothing.
     */
    static public void clearTraceColCount(String tracecollectionName)
    {
    	if (traceColCountCollection != null && tracecollectionName != null && traceColCountCollection.get(tracecollectionName) != null)
		{
    		traceColCountCollection.remove(tracecollectionName);		//remove trace collection entry from hashtable
		}
    	if (traceColCountFiltering != null && tracecollectionName != null && traceColCountFiltering.get(tracecollectionName) != null)
		{
    		traceColCountFiltering.remove(tracecollectionName);		//remove trace collection entry from hashtable
		}
    }

    /**
     * These nested types are inner classes, so each instance holds a reference to its enclosing
     * TraceRecord, and serializing one also serializes that record.
     */
    public class SingleTransactionRecord implements Serializable
    {
        private static final long serialVersionUID = -5755094146143730603L;
        /**
         * Taken from rank[3] only when the transaction has a non-empty trace.
         */
        public int transactionNumber;
        public long stateDeltaTime;

        public long totalTime;
        public int seqNo;
        public String state;
        public String description;
        public String originator;
        public ArrayList<MapEventEntry> mapEventEntry;
    }

    /**
     * Describes one kept trace entry; the event fields are filled only when eventNotNull is true.
     */
    public class MapEventEntry implements Serializable
    {
        private static final long serialVersionUID = 4674474673298671771L;

        public int mapEventNo;
        public long timeStamp;
        public String sender;
        public String receiver;
        public ArrayList<MapDetails> parameters;

        public int seqNo;
        public int paramCount;
        public String configName;
        
        public boolean eventNotNull = false;
    }

    /**
     * One parameter of a map event: the escaped key, the value as text, and a type name limited to
     * java.lang classes.
     */
    public class MapDetails implements Serializable
    {
        private static final long serialVersionUID = -6948784161981904025L;
        public String mapKey;
        public String mapValue;
        public String optype;
    }
}
