/*
 * Runs a pool of worker threads for one configured connection row. Each thread owns one Connection
 * and executes the Executors queued by execute(). The ExecutorWatcher thread pairs the next idle
 * ConnectionRunner with the next queued Executor and takes the Executor off expiry watch before
 * handing it over. The runner calls its Connection, then puts itself back on the idle queue. If an
 * Executor's expiry time passes while it is still queued, expires() drops it and reports failure
 * through its callback. The alarm flag is shared by all runners and is updated through the
 * synchronized handleAlarms after the startup test and after every call. The constructor validates
 * the row, builds the base URL, tests one connection, starts the runners and then starts the
 * watchers. stop() waits for the queue to empty, then shuts everything down.
 */
package cmg.stdapp.http.backend.connection;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.tlsresource.TlsSslFactory;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfileRB;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExpiryWatcher;
import cmg.util.expirywatcher.TimeStamp;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HttpConnectionPool sets up and manages a pool of Connections (used by the
 * Backend). It receives Executors from the activities to be executed in
 * accordance with the designated Connection Profile.
 * 
 */
public class HttpConnectionPool implements ExpiryListener
{
    /**
     * Executors accepted by execute() that no runner has taken yet. ExecutorWatcher takes from
     * this queue and expires() removes from it.
     */
    private final LinkedBlockingQueue<Executor> myWaitingExecutors;
    /**
     * Idle runners. A runner sits here only while it holds no Executor, and it re-adds itself
     * after each completed call.
     */
    private final LinkedBlockingQueue<ConnectionRunner> myWaitingThreads;
    /**
     * Runners currently holding an Executor, keyed by runner id 0..n-1. ConnectionRunner.execute
     * adds the entry and the run loop removes it after the call. stop() uses this map to reach
     * busy runners.
     */
    private final ConcurrentHashMap<Integer, ConnectionRunner> myExecutingThreads;
    private final ExecutorWatcher myExecutorWatcher;
    private final Logger myLogger;
    
    private final String myIdentifier;
    private final String myDestinationHost;
    private final String myServiceLocation;
    private final int myPort;
    private final Connection.UseHTTPSEnum myHTTPS;
    private final Connection.ConnectionEnum myFormat;
    /**
     * Validated to 1..255. This is also exactly the number of ConnectionRunners created.
     */
    private final int myNumberOfConnections;
    private boolean myUseStringTag;
    /**
     * This and the response timeout are validated to 1..60, and the FINER log labels both as
     * seconds.
     */
    private final int myConnectionTimeout;
    private final int myResponseTimeout;
    private final String myURIString;
    
    /**
     * Holds every queued Executor with its expiry time stamp and calls expires() on this pool when
     * one runs out.
     */
    private final ExpiryWatcher<Executor> myExpiryWatcher;
    /**
     * Seeded from the alarm manager at construction, then set by raiseAlarm and cleared by
     * ceaseAlarm.
     */
    private boolean alarmed = false;
    /**
     * Stays false until the first testConnection has run. It decides which text a raised alarm
     * carries.
     */
    private boolean initedAndTested = false;

    /**
     * Class Constructor
     * 
     * @param identifier
     *            the unique name of the connection
     * @param destinationHost
     *            the host name or IP address of the CCS
     * @param serviceLocation
     *            the specific service location of CCS
     * @param port
     *            the destination port on CCS
     * @param https
     *            indicates if http or https is to be used
     * @param numberOfConnections
     *            the number of concurrent connections supported
     * @throws InterruptedException
     * @throws ActivitySetupException
     * @throws HttpConnectionRowException if the data does not meet the criteria
     */
    HttpConnectionPool(Logger myLogger, String identifier, String destinationHost,
            String serviceLocation, int port, 
            Connection.UseHTTPSEnum https, Connection.ConnectionEnum format, int numberOfConnections,
            int connectionTimeout, int responseTimeout, boolean useStringTag)
            throws InterruptedException, ActivitySetupException, HttpConnectionRowException 
    {
        this.myWaitingExecutors = new LinkedBlockingQueue<Executor>();
        this.myWaitingThreads = new LinkedBlockingQueue<ConnectionRunner>();
        this.myExecutingThreads = new ConcurrentHashMap<Integer, ConnectionRunner>();
        this.myLogger = myLogger;

        // The ranges are checked before any other field is set or thread started, so a bad row
        // fails cheaply. Only the first failing value is reported, e.g. a bad port hides a bad
        // timeout.
        int errorCode = correctValues(port, numberOfConnections, connectionTimeout, responseTimeout);
        if (HttpConnectionRowException.NO_ERROR != errorCode)
            throw new HttpConnectionRowException("Row contains illegal values.", identifier,  errorCode);
        
        this.myIdentifier = identifier;
        this.myDestinationHost = destinationHost;
        
        String myServiceLoc = serviceLocation;
        // Forces a leading slash, e.g. "svc/api" becomes "/svc/api". An empty location stays
        // empty. A null location throws NullPointerException at startsWith.
        if (!"".equals(myServiceLoc) && !myServiceLoc.startsWith("/"))
        {
            myServiceLoc = "/" + myServiceLoc;
        }
        this.myServiceLocation = myServiceLoc;
        this.myPort = port;
        this.myHTTPS = https;
        this.myFormat = format;
        this.myNumberOfConnections = numberOfConnections;
        this.myConnectionTimeout = connectionTimeout;
        this.myResponseTimeout = responseTimeout;
        this.myUseStringTag = useStringTag;

        try {
            // useSSL throws HTTPS_ERROR without a connection id, so the id is attached here before
            // the exception is rethrown.
            this.myURIString = createConnectionURL();
        }
        catch (HttpConnectionRowException hcre) {
            hcre.setConnectionId(identifier);
            throw hcre;
        }
        
        // Reads the alarm state before the test connection runs, so a successful test can cease an
        // alarm already active for this identifier.
        parseActiveAlarms();
        
        // the ConnectionRunners
        createConnectionThreads();

        // The watchers start only after the runners are queued. ExecutorWatcher blocks until both
        // an idle runner and an Executor are available.
        this.myExecutorWatcher = new ExecutorWatcher();
        this.myExecutorWatcher.start();
        this.myExpiryWatcher = new ExpiryWatcher<Executor>();
        // Appends the identifier to the thread name so the expiry threads of different pools can
        // be told apart.
        this.myExpiryWatcher.setName(this.myExpiryWatcher.getName() + ": " + identifier);
        this.myExpiryWatcher.addListener(this);
        this.myExpiryWatcher.start();
    }
    
    /**
     * Returns the code of the first out-of-range value, checked in the order port, connections,
     * connection timeout, response timeout. Bounds are inclusive, e.g. port 0 gives PORT_ERROR and
     * port 65535 passes.
     */
    private int correctValues(int port, int numberOfConnections, int connectionTimeout, int responseTimeout)
    {
        if (port < 1 || port > 65535)
            return HttpConnectionRowException.PORT_ERROR;
        else if (numberOfConnections < 1 || numberOfConnections > 255)
            return HttpConnectionRowException.NUMBER_OF_CONNECTION_ERROR;
        else if (connectionTimeout < 1 || connectionTimeout > 60)
            return HttpConnectionRowException.CONNECTION_TIMEOUT_ERROR;
        else if (responseTimeout < 1 || responseTimeout > 60)
            return HttpConnectionRowException.RESPONSE_TIMEOUT_ERROR;
        else 
            return HttpConnectionRowException.NO_ERROR;
    }
    
    /**
     * Sets alarmed when an active alarm with id 13300 has a source address whose text after the
     * first '.' equals "Connection Id: " plus this identifier. That is the same source text
     * raiseAlarm sends. For example, "x.Connection Id: pool1" matches pool "pool1". If the address
     * has no '.', indexOf returns -1 and the whole address is compared. If the alarm manager
     * cannot be reached, the error is only logged and alarmed stays false.
     */
    private void parseActiveAlarms()
    {
        try
        {
            for (Alarm alarm : Services.getAlarmManager().getActiveAlarmList())
            {
                if (alarm.getAlarmId() == 13300 &&
                    alarm.isActive())
                {
                    String tmpStr = alarm.getSourceAddress();
                    tmpStr = tmpStr.substring(tmpStr.indexOf('.') + 1);
                    if (alarm.getAlarmId() == 13300 &&
                            tmpStr.equals("Connection Id: " + this.getIdentifier()))
                    {
                        this.alarmed = true;
                    }
                }
            }
        }
        catch (RemoteException re)
        {
            myLogger.log(Level.WARNING, "Problem to get the alarm manager.", re);
        }
        catch (ServiceNotAvailableException snae)
        {
            myLogger.log(Level.WARNING, "Problem to get the alarm manager.", snae);
        }
    }

    /**
     * Class Constructor
     * 
     * @param objects
     *            the row of information
     * @throws InterruptedException
     * @throws ActivitySetupException
     * @throws NumberFormatException
     */
    public HttpConnectionPool(Logger logger, Object[] objects) throws 
        InterruptedException, ActivitySetupException, NumberFormatException, HttpConnectionRowException
    {
        // Reads each cell by the ordinal of HttpColumnNames, so the row must follow that enum's
        // order. Integer.parseInt throws NumberFormatException and valueOf throws
        // IllegalArgumentException before the main constructor runs. Boolean.parseBoolean gives
        // false for anything other than "true", ignoring case.
        this(logger, 
            objects[HttpConnectionPoolProfileRB.HttpColumnNames.Identifier.ordinal()].toString(),
            objects[HttpConnectionPoolProfileRB.HttpColumnNames.DestinationHost.ordinal()].toString(), 
            objects[HttpConnectionPoolProfileRB.HttpColumnNames.ServiceLocation.ordinal()].toString(),
            Integer.parseInt(objects[HttpConnectionPoolProfileRB.HttpColumnNames.Port.ordinal()].toString()), 
            Connection.UseHTTPSEnum.valueOf(objects[HttpConnectionPoolProfileRB.HttpColumnNames.HTTPS.ordinal()].toString()),
            Connection.ConnectionEnum.lookup(objects[HttpConnectionPoolProfileRB.HttpColumnNames.Format.ordinal()].toString()), 
            Integer.parseInt(objects[HttpConnectionPoolProfileRB.HttpColumnNames.NumberOfConnections.ordinal()].toString()),
            Integer.parseInt(objects[HttpConnectionPoolProfileRB.HttpColumnNames.ConnectionTimeout.ordinal()].toString()),
            Integer.parseInt(objects[HttpConnectionPoolProfileRB.HttpColumnNames.ResponseTimeout.ordinal()].toString()),
            Boolean.parseBoolean(objects[HttpConnectionPoolProfileRB.HttpColumnNames.SpecifyStringTag.ordinal()].toString())
        );
    }

    /**
     * Returns myIdentifier
     * 
     * @return myIdentifier
     */
    public String getIdentifier()
    {
        return myIdentifier;
    }
    
    /**
     * Returns myDestinationHost
     *
     * @return myDestinationHost
     */
    public String getDestinationHost()
    {
        return myDestinationHost;
    }
    
    /**
     * Returns myServiceLocation
     * 
     * @return myServiceLocation
     */
    public String getServiceLocation()
    {
        return myServiceLocation;
    }
    
    /**
     * Returns myPort
     * 
     * @return myPort
     */
    public int getPort()
    {
        return myPort;
    }
    
    /**
     * Returns myHTTPS
     * 
     * @return myHTTPS
     */
    public Connection.UseHTTPSEnum getHTTPS()
    {
        return myHTTPS;
    }
    
    public Connection.ConnectionEnum getFormat()
    {
        return myFormat;
    }

    /**
     * Returns myNumberOfConnections
     * 
     * @return myNumberOfConnections
     */
    public int getNumberOfConnections()
    {
        return myNumberOfConnections;
    }

    /**
     * Returns myConnectionTimeout
     * 
     * @return myConnectionTimeout
     */
    public int getConnectionTimeout()
    {
        return myConnectionTimeout;
    }
    
    /**
     * Returns myResponseTimeout
     * 
     * @return myResponseTimeout
     */
    public int getResponseTimeout()
    {
        return myResponseTimeout;
    }
    
    /**
     * Destroy all threads and queues, as well as the Executor queues.
     */
    public void stop()
    {
        // Polls every 500 ms until ExecutorWatcher or expires() has emptied the waiting queue.
        // Interrupts during the sleep are swallowed, so the wait continues regardless.
        while (null != this.myWaitingExecutors.peek())
        {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException ie)
            {
            }
        }
        this.myExecutorWatcher.stopRunning();
        // Setting the flag alone would leave ExecutorWatcher blocked in take(). The interrupt
        // wakes it, and its catch block then stops the runner it is holding.
        this.myExecutorWatcher.interrupt();
        this.myExpiryWatcher.terminate();
        
        // Passing true only ceases an alarm that is currently raised. It never raises one.
        handleAlarms(true);
        
        // Busy runners get the stop flag and an interrupt. Each leaves its loop and closes its
        // Connection once run() rechecks the flag.
        Enumeration<ConnectionRunner> crList = this.myExecutingThreads.elements();
        while (crList.hasMoreElements())
        {
            crList.nextElement().stopRunning();
        }
        // Drains the idle runners and stops each one.
        ConnectionRunner cr = myWaitingThreads.poll();
        while (null != cr)
        {
            cr.stopRunning();
            cr = myWaitingThreads.poll();
        }
    }

    private String createConnectionURL() throws HttpConnectionRowException
    {
        if (myHTTPS.equals(Connection.UseHTTPSEnum.HTTPS))
        {
            useSSL();
        }
        
        URI uri = null;
        String retVal = "";
        
        try {
            uri = new URI(myHTTPS.name().toLowerCase(), null, myDestinationHost, myPort, null, null, null);
            retVal = uri.toString();
        }
        catch (Exception e) {
            // build the URL by hand instead
            StringBuffer sb = new StringBuffer();
            sb.append(myHTTPS.name().toLowerCase());
            sb.append("://").append(myDestinationHost).append(':').append(myPort);
            retVal = sb.toString();
        }
        
        return retVal;
    }
    
    /**
     * Creates a specific number of ConnectionRunners, each with a correctly 
     * configured Connection.
     * 
     * @throws InterruptedException
     * @throws ActivitySetupException
     */
    private void createConnectionThreads() throws InterruptedException,
            ActivitySetupException
    {
        // Stops and joins any runners already queued, waiting myResponseTimeout + 1000 ms each.
        // During construction the queue is still empty, so this branch is skipped. An interrupt
        // during the join reports failure to that runner's callback and is rethrown.
        if (this.myWaitingThreads.size() != 0)
        {
            ConnectionRunner cr = this.myWaitingThreads.poll();
            while (null != cr)
            {
                cr.stopRunning();
                try
                {
                    cr.join(myResponseTimeout + 1000);
                }
                catch (InterruptedException ie)
                {
                    Executor ex = cr.getExecutor();
                    Map<String, String> data = null;
                    
                    data = new HashMap<String, String>();
                    data.put("HttpResultMessage", 
                            "Failed to stop a connection thread in HttpConnectionPool");
                    ex.getCallback().handleFailedCallback(data, ex.getTransactionId());
                    myLogger.log(Level.SEVERE, "Failed to stop a connection thread in HttpConnectionPool", ie);
                    
                    throw ie;
                }
                cr = this.myWaitingThreads.poll();
            }
        }
        
        // A separate connection is tested first to set the alarm state. A failed test raises an
        // alarm but does not abort construction.
        Connection testConnection = createConnection();
        testConnection(testConnection);
        
        // Each runner is started before it is queued. It blocks on its own executor queue until
        // ExecutorWatcher hands it work.
        for (int i = 0; i < this.myNumberOfConnections; ++i)
        {
            ConnectionRunner cr = new ConnectionRunner(i, createConnection());
            cr.start();
            this.myWaitingThreads.add(cr);
        }
        
        // Builds the summary only when FINER is loggable, so no string work is done otherwise.
        if (this.myLogger.isLoggable(Level.FINER))
        {
            StringBuilder sb = new StringBuilder();
        
            sb.append("HttpConnectionPool (").append(myURIString)
                .append(this.myServiceLocation).append(") created : ");
            sb.append(myNumberOfConnections).append(" connections.");
            sb.append(" Connection timeout: ").append(myConnectionTimeout).append(" seconds.");
            sb.append(" Response timeout: ").append(myResponseTimeout).append(" seconds");
            this.myLogger.finer(sb.toString());
        }
    }
    
    /**
     * Throws HTTPS_ERROR when the shared TlsSslFactory reports that it is not initialized.
     */
    private void useSSL() throws HttpConnectionRowException 
    {
        //
        // verify settings
        //  throw exception if problems
        if (!isTLSSettingsOk())
        {
            throw new HttpConnectionRowException("The row uses HTTPS, but the TLS settings contain errors.", HttpConnectionRowException.HTTPS_ERROR);
        }
    }

    private boolean isTLSSettingsOk() 
    {
        return TlsSslFactory.getInstance().isInitialized();
    }
    
    /**
     * Creates a Connection in accordance with the profile configuration
     * 
     * @return a Connection object created in accordance with the profile
     *         information
     * @throws ActivitySetupException
     */
    @SuppressWarnings("unchecked")
    private Connection createConnection() throws ActivitySetupException
    {
        // Instantiates the class given by the format through its (Logger, url, serviceLocation,
        // host, int responseTimeout, boolean useStringTag) constructor. A class without that
        // constructor raises NoSuchMethodException, which the last handler wraps. An
        // ActivitySetupException thrown inside the constructor is rethrown unwrapped, and any
        // other constructor failure is wrapped.
        Connection c = null;
        try
        {
            // constructor signature expected of every Connection implementation
            Class[] param = new Class[6];
            param[0] = Logger.class;
            param[1] = java.lang.String.class;
            param[2] = java.lang.String.class;
            param[3] = java.lang.String.class;
            param[4] = Integer.TYPE;
            param[5] = Boolean.TYPE;
            c = myFormat.getConnectionClass().getConstructor(param).newInstance(
                new Object[]
                {
                    myLogger, myURIString, myServiceLocation, myDestinationHost, myResponseTimeout, myUseStringTag
                });
        }
        catch (RuntimeException ae)
        {
            myLogger.log(Level.SEVERE, "Failed to create a new Connection: " + ae.getMessage(), ae);
            throw new ActivitySetupException(ae);
        }
        catch (InvocationTargetException ite)
        {
            Throwable t = ite.getTargetException();
            
            if (t instanceof ActivitySetupException)
            {
                myLogger.log(Level.SEVERE, "Failed to create a new Connection: " + t.getMessage(), ite);
                throw (ActivitySetupException)t;
            }
            
            throw new ActivitySetupException(t);
        }
        catch (Exception e)
        {
            myLogger.log(Level.SEVERE, "Failed to create a new Connection: " + e.getMessage(), e);
            throw new ActivitySetupException(e);
        }
        
        return c;
    }

    /**
     * Enters each received Executor into a waiting queue and starts timer for
     * expiration
     * 
     * @param executor
     */
    public void execute(Executor executor)
    {
        // The expiry time is the current milliseconds plus the Executor's timeout, e.g. timeout
        // 5000 at time t expires at t+5000. The Executor is registered with the watcher before it
        // is queued, so it is watched from the moment a runner could see it.
        executor.setExpiryTime(new TimeStamp(executor.getTimeout()
                        + System.currentTimeMillis(), executor.getTransactionId()));
        this.myExpiryWatcher.add(executor);
        // The queue is created without a capacity bound, so offer returns false only if that
        // default capacity is reached.
        boolean put = this.myWaitingExecutors.offer(executor);
        
        if (myLogger.isLoggable(Level.FINER))
        {
            if (put)
            {
                myLogger.finer("Put an Executor in the queue. TransactionId = " + executor.getTransactionId());
            }
            else
            {
                myLogger.finer("Failed to put an Executor in the queue. TransactionId = " + executor.getTransactionId());
            }
        }
    }
    
    /**
     * Called when a queued Executor has expired. Removes it from the waiting
     * queue and calls back to the activity using the failed callback method provided. 
     */
    @Override
    public void expires(Expirable expirable)
    {
        // Runs on the expiry watcher thread. If ExecutorWatcher has already taken this Executor,
        // the remove finds nothing, but the failed callback below still runs.
        Executor executor = (Executor) expirable;

        synchronized (this.myWaitingExecutors)
        {
            this.myWaitingExecutors.remove(executor);

            Map<String, String> data = new HashMap<String, String>();
            // Failure is reported as result code "1", with the transaction id and timeout in the
            // message.
            data.put("HttpResultCode", String.valueOf(1));
            data.put("HttpResultMessage", "Failure: Executor expired. Transaction ID: " + 
                    executor.getTransactionId() + " Connection timeout: " + executor.getTimeout());

            executor.getCallback().handleFailedCallback(data, executor.getTransactionId());
        }

        myLogger.warning(String.format("Transaction: %s expired (HttpConnectionPool::expire()).",
                        executor.getTransactionId()));
    }
    
    public boolean isAlarmed()
    {
        return this.alarmed;
    }
    
    private void ceaseAlarm()
    {
        // The source "Connection Id: <identifier>" is the text parseActiveAlarms matches against
        // an alarm's source address.
        Services.notify("Connection Id: " + myIdentifier, 
                NotificationId.HTTP_BACK_CONN_CEASE, "");
        
        this.alarmed = false;
    }
    
    private void raiseAlarm(String errorText)
    {
        // Raising always sends a new notification, even if an alarm is already raised.
        Services.notify("Connection Id: " + myIdentifier,
                NotificationId.HTTP_BACK_CONN_ERROR,
                errorText);
        
        this.alarmed = true;
    }
    
    /**
     * Synchronized because runners call it concurrently after each call. Success while alarmed
     * ceases the alarm, and success otherwise does nothing. A failure always raises, using the
     * basic-test text before the first testConnection has completed and the write/read text after
     * it.
     */
    private synchronized void handleAlarms(boolean noProblem)
    {
    	if(noProblem && isAlarmed())
    		ceaseAlarm();
        else if(!noProblem) {
        		String msg = "Connection failed basic test. Verify server status and Connection Pool setting.";
        		if( initedAndTested)
        			msg =  "Failed to write, and/or read information.";
        		raiseAlarm(msg);
        }
    }
    
    
    /**
     * The flag is set only after the alarm is handled, so a failure of the first test gets the
     * basic-test message.
     */
    public void testConnection(Connection connection) {
    	handleAlarms((connection.testConnection()));
    	initedAndTested = true;
    }

    /**
     * Thread owning one Connection. It takes the Executors handed to it and
     * calls its Connection with them. When done, it inserts itself back in
     * the waiting queue, making it available to process the next Executor.
     */
    private class ConnectionRunner extends Thread
    {
        /**
         * Key in myExecutingThreads and suffix of the thread name.
         */
        private Integer myId;
        private Executor myExecutor;
        /**
         * Set by stopRunning from another thread and checked on each pass of the loop.
         */
        private boolean stopped;
        private Connection myConnection;
        /**
         * Receives one Executor at a time from ExecutorWatcher via execute().
         */
        private LinkedBlockingQueue<Executor> myExecutorQueue;
        
        public ConnectionRunner(Integer id, Connection conn)
        {
            super("Connection Id: " +
                  HttpConnectionPool.this.myIdentifier + " #" + id);
            this.myExecutor = null;
            this.myId = id;
            this.stopped = false;
            this.myConnection = conn;
            this.myExecutorQueue = new LinkedBlockingQueue<Executor>();
        }

        public void run()
        {
            while (!this.stopped)
            {
                boolean interrupted = false;
                try
                {
                    // Blocks until work arrives. The interrupt from stopRunning breaks out here.
                    myExecutor = myExecutorQueue.take();
                }
                catch (InterruptedException ie)
                {
                    interrupted = true;
                }

                // myExecutor still holds the previous Executor after an interrupted take, so the
                // interrupted flag is what prevents it from being called again.
                if (this.myExecutor != null && !interrupted)
                {

                    if (myLogger.getLevel() == Level.FINER)
                    {
                        myLogger.finer("call myConnection:: ConnectionRunner #" + myId);
                    }
                    
                    // initiate execution
                    boolean successful = this.myConnection.call(myExecutor);
                    
                    // out of the map
                    HttpConnectionPool.this.myExecutingThreads.remove(myId);
                    
                    // Every call result feeds the shared alarm state: a failure raises an alarm,
                    // and a success ceases a raised one.
                    handleAlarms(successful);
                }

                // make available to queue and return to waiting loop
                if (!interrupted && !this.stopped)
                {
                    // Returns to the idle queue only after a take that was not interrupted and
                    // only while not stopping.
                    try
                    {
                        HttpConnectionPool.this.myWaitingThreads.put(this);
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }
            }
            
            // runner has been stopped, so close connection
            myConnection.close();
        }
        
        public void execute(Executor executor)
        {
            // The busy entry is added before the Executor is queued, so it already exists when the
            // run loop removes it after the call.
            HttpConnectionPool.this.myExecutingThreads.put(this.myId, this);
            this.myExecutorQueue.add(executor);
        }

        /**
         * Allows the CPool to destroy the threads when the CPool is destroyed
         */
        public void stopRunning()
        {
            if (HttpConnectionPool.this.myLogger.isLoggable(Level.FINER))
            {
                HttpConnectionPool.this.myLogger.finer("Stopping a Connection Runner with stopRunning()");
            }

            // The flag is set before the interrupt, so the woken loop sees it and exits.
            this.stopped = true;
            this.interrupt();
        }

        public Executor getExecutor()
        {
            // Returns the last Executor taken, or null before the first.
            return this.myExecutor;
        }
    }

    /**
     * Thread which takes an available ConnectionRunner from the waiting
     * queue and hands it the next waiting Executor.
     */
    private class ExecutorWatcher extends Thread
    {
        private boolean stopped;

        private ExecutorWatcher()
        {
            super("ExecutorWatcher: " + HttpConnectionPool.this.myIdentifier);
            this.stopped = false;
        }

        public void run()
        {
            // Declared outside the loop so the catch block can see which of the two takes was
            // interrupted.
            ConnectionRunner cr = null;
            Executor ex = null;
            while (!this.stopped)
            {
                try
                {
                    // A runner is claimed first and then held while waiting for an Executor.
                    cr = HttpConnectionPool.this.myWaitingThreads.take();
                    ex = HttpConnectionPool.this.myWaitingExecutors.take();

                    // Leaving the expiry watch before handover means expires() does not fire for
                    // an Executor that is already executing.
                    HttpConnectionPool.this.myExpiryWatcher.remove(ex);
                    cr.execute(ex);
                    ex = null;
                }
                catch (InterruptedException ie)
                {
                	// When cr is set and ex is null, the runner in cr is put back on the idle
                	// queue, or stopped if the watcher is stopping. When both are set, the
                	// handover completes.
                	if (cr != null && ex == null){
                		if (!this.stopped)
                			HttpConnectionPool.this.myWaitingThreads.add(cr);
                		else
                			cr.stopRunning();
                	}
                	else if (cr != null && ex != null)
                	{
                		HttpConnectionPool.this.myExpiryWatcher.remove(ex);
                		cr.execute(ex);
                    	ex = null;
                	}
                }
            }
        }

        public void stopRunning()
        {
            // Only sets the flag. stop() interrupts this thread separately to wake it from take().
            this.stopped = true;	
        }

    }
}
