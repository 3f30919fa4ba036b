/*
 * Passes GTP' requests from a UDP or TCP receiver to the gateway and turns batches of CDR records
 * into data record transfer requests. process hands each request map to a new worker in
 * threadGroup while fewer than maxThreadCount run. Beyond that it parks the map on queue up to
 * maxBufferSize entries, and beyond that it writes the records to file and raises an alarm. One
 * watcher thread drains queue back through process. cleanUp shuts down in order: sentinel, watcher
 * join, wait for workers, then receiver shutdown.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.SequenceNumberGenerator;
import cmg.stdapp.gtp.gtpprime.transport.ConnectException;
import cmg.stdapp.gtp.gtpprime.transport.DestinationKey;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;
import cmg.stdapp.gtp.gtpprime.transport.TCPConnectionManager;
import cmg.stdapp.gtp.gtpprime.transport.TCPModeException;
import cmg.stdapp.gtp.gtpprime.transport.TCPReceiverException;
import cmg.stdapp.gtp.gtpprime.transport.TransportDataReceiver;
import cmg.stdapp.gtp.gtpprime.transport.UDPConnectionManager;
import cmg.stdapp.gtp.gtpprime.transport.UDPConnectionManagerException;
import cmg.util.distribution.worker.ConcurrentQueueDataHandler;
import cmg.util.distribution.worker.FileWorker;
import cmg.util.distribution.worker.QueueingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GTPPRequestHandler implements TransportDataReceiver,ConcurrentQueueDataHandler
{
    /**
     * Property names read once in the constructor; the defaults apply when a property is unset.
     */
    private static final String MAX_THREAD_COUNT = "gtpp_request_max_threads";
    private static final int DEFAULT_MAX_THREAD_COUNT = 1000;

    private static final String MAX_BUFFER_SIZE = "gtpp_request_max_buffer";
    private static final int DEFAULT_MAX_BUFFER_SIZE = 20000;

    private int maxThreadCount;
    private int maxBufferSize;

    /**
     * Created without a capacity, so offer only fails at Integer.MAX_VALUE entries; the practical
     * limit is maxBufferSize, checked in process.
     */
    private LinkedBlockingQueue<Map<String, Object>> queue = new LinkedBlockingQueue<Map<String, Object>>();
  
    private GTPPGateway gateway;

    private GTPPRequestHandlerProperty property;
    private UDPConnectionManager udpConnectionManager;
    private Logger myLogger;
    private TCPConnectionManager tcpConnectionManager;
    /**
     * Holds every ThreadInitiator; its activeCount drives both the spawn limit in process and the
     * drain wait in cleanUp.
     */
    private ThreadGroup threadGroup;


    /**
     * Cleared by cleanUp; the watcher loop runs while this is set or the queue still has entries.
     */
    private boolean doProcessing=true;
    /**
     * A map containing this key is the sentinel cleanUp queues; take blocks, so the sentinel is
     * what wakes the watcher to exit.
     */
    private String CLEAN_UP_SIGNAL = "CLEAN_UP";
    
    private Thread bufferWatcherThread;
    /**
     * Takes entries in FIFO order and feeds them back through process; while all workers are busy,
     * process puts the entry back on the queue, so it cycles until a slot frees.
     */
    private Runnable bufferWatcher = new Runnable()
    {
        public void run()
        {
            while ((doProcessing || !queue.isEmpty()) && !Thread.interrupted())
            {
                try
                {
                    Map<String,Object> data= queue.take();
                    
                    if (! data.containsKey(CLEAN_UP_SIGNAL))
                    {
                        process(data);
                    }
                    else
                    {
                        myLogger.log(Level.FINER,Thread.currentThread().getName()+" signalled to stop. Hence thread exiting.");
                        break;
                    }
                }
                catch (InterruptedException e)
                {
                    // keep waiting while processing is enabled
                }
                catch (QueueingException e)
                {
                    // Comes from writeToFile inside process; the loop goes on with the next entry.
                    myLogger.log(Level.SEVERE,"Error Enqueing data for disk writing. "+e.getMessage(),e);
                }


            }
        }
    };


    /**
     * Receiver setup errors are rewrapped with the same message; the watcher starts only after the
     * receiver exists, so a failed constructor leaves no thread running.
     */
    public GTPPRequestHandler(GTPPGateway gateway,
            GTPPRequestHandlerProperty property,
            Logger myLogger) throws GTPPRequestHandlerInitializationException
    {
        this.gateway = gateway;
        this.property = property;
        this.myLogger = myLogger;
        initializeSystemProperties();
        this.threadGroup= new ThreadGroup("GTPPRequestHandler");

        if (this.property.getTransportProtocol().equals(ProtocolType.UDP))
        {
            try
            {
                this.udpConnectionManager = new UDPConnectionManager(this,
                        2,
                        this.property.getRecieverPort(),
                        2096,
                        this.property.getSocketTimeout(),
                        10000, this.myLogger);
            }
            catch (UDPConnectionManagerException e)
            {
                GTPPRequestHandlerInitializationException ex = new GTPPRequestHandlerInitializationException(
                        e.getMessage());
                
                throw ex;

            }
        }
        else
        {
            try
            {
                this.tcpConnectionManager = new TCPConnectionManager(this,this.property.getRecieverPort(),1,this.myLogger);

            }
            catch (TCPModeException e)
            {
                GTPPRequestHandlerInitializationException ex = new GTPPRequestHandlerInitializationException(
                        e.getMessage());
                throw ex;
            }
            catch (TCPReceiverException e)
            {
                GTPPRequestHandlerInitializationException ex = new GTPPRequestHandlerInitializationException(
                        e.getMessage());
                throw ex;
            }

        }
        
        this.bufferWatcherThread =new Thread (this.bufferWatcher);
        this.bufferWatcherThread.start();
    }

    /**
     * A non-numeric value makes Integer.parseInt throw NumberFormatException out of the
     * constructor; no range check applies, so a thread limit of 0 sends every batch to the queue
     * or file.
     */
    private void initializeSystemProperties()
    {
        String prop = System.getProperty(MAX_THREAD_COUNT);
        
        if (prop==null)
        {
            this.maxThreadCount = DEFAULT_MAX_THREAD_COUNT;
        }
        else
        {
            this.maxThreadCount = Integer.parseInt(prop);
        }
        
        prop = System.getProperty(MAX_BUFFER_SIZE);
        
        if (prop==null)
        {
            this.maxBufferSize= DEFAULT_MAX_BUFFER_SIZE;
        }
        else
        {
            this.maxBufferSize = Integer.parseInt(prop);
        }
    }
    
    /**
     * Processes the message synchronously and sends a non-empty reply to the packet's source
     * address and port; a null or empty reply, such as for an unregistered CGF, sends nothing.
     * Send failures are only logged, and during clean-up the message is dropped unprocessed.
     */
    public void messageRecieved(GTPRequestMessage message)
    {
        if (!this.gateway.isCleanUpInProgress())
        {
            byte[] response = this.gateway.processRequest(message);

            try
            {
                if (response != null && response.length != 0)
                {
                    
                    this.udpConnectionManager.sendResponseMessage(new DestinationKey(message
                            .getPacketAddress().getHostAddress(), message.getPacketPort()),
                            response);
                    
                }
            }
            catch (UDPConnectionManagerException e)
            {
                this.myLogger.log(Level.SEVERE, "Got Udp exception while sending response tp CGF:"+ message
                        .getPacketAddress().getHostAddress() + ":" + message.getPacketPort(),e);
            }
            catch (ConnectException e)
            {
                this.myLogger.log(Level.SEVERE, "Got Udp exception while sending response tp CGF:"+ message
                        .getPacketAddress().getHostAddress() + ":" + message.getPacketPort(),e);
                
            }
        }
        
    }
    
    /**
     * Returns the gateway's reply bytes instead of sending them; during clean-up it returns an
     * empty array without processing.
     */
    public byte[] processRequest(GTPRequestMessage message)
    {
        if (!this.gateway.isCleanUpInProgress())
        {
            return this.gateway.processRequest(message);
        }
        else
        {
            //dont send response if activity is shutting down.
            return new byte[0];
        }
    }

    public void handleException(ProtocolType protocol, String exceptionMessage)
    {
    }

    /**
     * The sentinel is offered before doProcessing is cleared so a watcher blocked in take wakes
     * up; entries queued ahead of it are taken first, going to file if the gateway already reports
     * clean-up. After the watcher exits it spins until no worker is active, then stops whichever
     * receiver was created.
     */
    public void cleanUp()
    {      
      Map<String,Object> cleanUpMap = new HashMap<String,Object>();
      cleanUpMap.put(CLEAN_UP_SIGNAL,CLEAN_UP_SIGNAL);
      queue.offer(cleanUpMap);
      
      // stop processing
      this.doProcessing=false;
    
      try
      { 
          this.myLogger.log(Level.FINER,"DRTR Records pending in Buffer = "+queue.size()+". Clean up will proceed only when after the buffer is completly drained.");
          this.bufferWatcherThread.join();
      }
      catch (InterruptedException e1)
      {
          this.myLogger.severe("GTP Request Handler Clean up: Thread interrupted");
      }
      
      this.myLogger.log(Level.FINER,"Waiting for gtpp processing threads to complete the task. Active threads remaining Count:"
                     +this.threadGroup.activeCount());
      while (this.threadGroup.activeCount() != 0) ;
      this.myLogger.log(Level.FINER,"All pending gtpp processing threads complete successbully. Active threads remaining Count:"
                     +this.threadGroup.activeCount());
        if (this.udpConnectionManager != null)
        {
            try
            {
                this.udpConnectionManager.abortReciever();
            }
            catch (UDPConnectionManagerException e)
            {
                this.myLogger.log(Level.SEVERE, "Not able to stop the GTPP Request Reciever",e);
            }
        }
        else if (this.tcpConnectionManager != null)
        {
            try
            {
                this.tcpConnectionManager.cleanUp();
            }
            catch (TCPReceiverException e)
            {
                this.myLogger.log(Level.SEVERE, "Not able to stop the GTPP Request Reciever.",e);
            }
        }
    }

    /**
     * The unchecked cast means a non-GTPPRecord element fails with ClassCastException in the loop.
     * Example: three records give a three-element cdrData list plus the first record's private IE
     * value and identifier; an empty batch gives an empty list and null for both.
     */
    @SuppressWarnings("unchecked")
    public void processData(List<Object> objects, int subdir) throws QueueingException
    {
        List<byte[]> cdrData=new ArrayList<byte[]>();
        byte[] gtppPrivateIEValue = null;
        byte[] gtppPrivateIEIdentifier = null;
        boolean flag= false;
        
        for (GTPPRecord data: (List<GTPPRecord>)(List<?>)objects)
        {
            cdrData.add(data.getEncodedCDR());
            // private extension values are taken from the first record
            if (!flag)
            {
                gtppPrivateIEValue=data.getGtppPrivateIEValue();
                gtppPrivateIEIdentifier=data.getGTPPPrivateIEIdentifier();
                flag=true;
            }
            
        }
        
        if (!gateway.isCleanUpInProgress())
        {
            createMapAndProcess(cdrData,gtppPrivateIEValue,gtppPrivateIEIdentifier);
        }
        else
        {
            writeToFile(cdrData,"Reason:Activity is shutting down.");
        }
    }
    
    /**
     * Hands a copy of the CDRs to the gateway's FileWorker under subdirectory 0, then raises an
     * alarm with the activity, reason and working directory; a QueueingException from the worker
     * skips the alarm.
     */
    private void writeToFile(List<byte[]> buffer,String reason) throws QueueingException
    {
        // raise alarm for the drtr handling code.
        
        List<Object> copy = new ArrayList<Object>();
        
        copy.addAll(buffer);
                
       FileWorker worker= this.gateway.getFileWorker();
       
       worker.processData(copy,0);
       
       this.gateway.getGTPBackendAlarmHandler().raiseAlarmForCDRWritingToFile(this.gateway.getActivityName(),reason+" Path:"+worker.getWorkingDirectory());
       
    }
    
    /**
     * Version byte and message type are stored as decimal strings (version byte 46 becomes "46"),
     * with a fresh sequence number from the shared generator. The identifier is stored even when
     * null; the value key only when non-null.
     */
    private void createMapAndProcess(List<byte[]> cdrData,byte[] gtppPrivateIEValue,byte[] gtppPrivateIEIdentifier)  throws QueueingException
    {
        Map<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("GTPHeaderFirstByte", Byte.toString(this.gateway.getHighestSupportedVersion()));
        requestBody.put("GTPHeaderMessageType", Integer.toString(240));
        requestBody.put("GTPHeaderSequenceNumber", Integer.toString(SequenceNumberGenerator.getInstance().getSequenceNumber()));
        requestBody.put("GTPPacketTransferPayloadRecord", cdrData);
        requestBody.put("GTPPPrivateIEIdentifier", gtppPrivateIEIdentifier);
        if (gtppPrivateIEValue != null)
            requestBody.put("GTPPrivateIEValue", gtppPrivateIEValue);
        
        process(requestBody);
    }
    
    
    /**
     * With the defaults, a new worker spawns while activeCount is at most 999; once 1000 are
     * active, maps are queued until the queue holds 20000, after which batches go to file. The
     * queue size is checked only once the thread limit is hit.
     */
    @SuppressWarnings("unchecked")
    private void process(Map<String, Object> requestMessageBody) throws QueueingException
    {
        if (!gateway.isCleanUpInProgress())
        {
            if (threadGroup.activeCount() < maxThreadCount)
            {
                ThreadInitiator threadInitiator = new ThreadInitiator(threadGroup,requestMessageBody);
                threadInitiator.start();
            }
            else if (queue.size() >= maxBufferSize)
            {
                writeToFile((List<byte[]>)requestMessageBody.get("GTPPacketTransferPayloadRecord"),
                        "DRTR Buffer reached its upper limit.");
                this.myLogger.log(Level.FINER, "DRTR Buffer size has reached its upper limit. Hence, persisting CDRs to file.");
            }
            else 
            {
                this.myLogger.log(Level.FINER, "Maximum Thread count reached. Unable to spawn new thread. Adding data to queue for processing in future.");
                queue.offer(requestMessageBody);
            }
        }
        else 
        {
            writeToFile((List<byte[]>)requestMessageBody.get("GTPPacketTransferPayloadRecord"),
                    "Reason:Activity is shutting down.");
            
        }
    }
    
    /**
     * Created in threadGroup so cleanUp can wait for it; each instance handles exactly one request
     * map.
     */
    class ThreadInitiator extends Thread
    {       
        private Map<String, Object> requestMessage;

        public ThreadInitiator(ThreadGroup tGp,Map<String, Object> requestMessageBody)
        {
            super(tGp,"GTPP Request Processor");
            this.requestMessage = requestMessageBody;
            
        }
        

        public void run()
        {
            // data record transfer request (message type 240)
            GTPPRequestHandler.this.gateway.processRequest(requestMessage,(byte) -16);
        }
    }

}
