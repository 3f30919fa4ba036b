package cmg.stdapp.gcap.client;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.gap.messages.GapMessage;
import cmg.protocols.gap.messages.MessageFactory;
import cmg.services.Services;
import cmg.stdapp.gcap.receiver.DataHandler;
import cmg.stdapp.gcap.receiver.DataHandlerFactory;
import cmg.stdapp.gcap.receiver.Receiver;
import cmg.util.timeouthandler.TimeStampFactory;
import cmg.util.timeouthandler.TimeWatcher;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class sets up pool of clients and handles request-response dispatching
 * 
 * 
 */
public class ClientPool 
{
    //Default settings
    private String theHostName="localhost";
    /**
     * These defaults apply only until the constructor overwrites them.
     */
    private int thePort=99;
    private int clients=1; //number of clients to create
    //Store connected clients
    private final List<GAPClient> activeClients = new LinkedList<GAPClient>();
    
    /**
     * Created in start; sendMessage and stop use it, so start must be called first.
     */
    private Receiver receiver; 
  
    /**
     * This is a shared cursor for round-robin selection and is reset when it runs out.
     */
    private Iterator<GAPClient> clientIterator;
    
    private TimeWatcher timeoutWatcher;
    
    private TimeStampFactory timeStampFactory;
    
    //Config parameters
    private int maxOutstandingResponses = 1;
    
    Logger myLogger;
    
  
    /*
     *Constructor for client pool  
     */
    public ClientPool(String theHostName, int thePort, int clients,int maxOutstandingResponses, long messageTimeout, Logger logger)
    {
        myLogger = logger;
        this.theHostName=theHostName;
        this.thePort = thePort;
        this.clients = clients;
        this.maxOutstandingResponses = maxOutstandingResponses;
        // The first argument, 100, is passed as it stands; messageTimeout comes from the profile.
        timeStampFactory = new TimeStampFactory(100,messageTimeout);
        timeoutWatcher = new TimeWatcher(myLogger);
    }
    
    /*
     * Starts all threads required by the activity
     */
    public void start(String name)
    {
       DataHandler dataHandler = DataHandlerFactory.createGAPHandler(myLogger);
        
       receiver = new Receiver("GCAP Demultiplexing receiver",dataHandler,myLogger);
       
       // The watchers and the receiver are started before any client connects, so the first
       // responses and timeouts are handled.
       timeoutWatcher.start();
       timeStampFactory.start();
        
       //Initiates the message factory with the logger
       MessageFactory.setLogger(myLogger);
       
       receiver.start();
       
       GAPClient client;

        // Each client is connected, its channel is registered with the receiver, the selector is
        // woken, and a connect message is sent, in that order.
        for(int i=0; i<clients;i++)
        {
            client = GAPClientFactory.createStandardClient(theHostName,thePort,myLogger);
                        
            client.setName(name+".GCAPClient_"+i);
            client.setMessageWatcher(timeoutWatcher);
            client.setTimeStampFactory(timeStampFactory);
            
            try{
                //connects before register as else the message tries to passthrought
                client.connect();

                //connect register
                receiver.registerChannel(client.channel(), client);
                //Wakes the selector so that the channel gets registered 
                receiver.getSelector().wakeup(); 

                //send connect message
                client.sendMessage(MessageFactory.createConnectMessage(client.getSessionId()));
            
            }
            catch(ClosedChannelException e)
            {
                Services.notify(client.getName(), NotificationId.getNotificationId("GCAP_CONN_ESTAB_ERROR")
                        , client.getHostname());
                myLogger.severe(client.getName() + " Could not connect to :" + client.getHostname() +':'+ client.getPort());
            }
            catch(IOException e)
            {
                Services.notify(client.getName(), NotificationId.getNotificationId("GCAP_CONN_ESTAB_ERROR")
                        , client.getHostname());
                myLogger.severe(client.getName() + " Could not connect to remote system: :" + client.getHostname() +':'+ client.getPort());
            }
            finally{
                //Add to pool of active clients
                activeClients.add(client);
            }
        }
        clientIterator = activeClients.iterator();
    }
    
   
    /*
     * Gets the next client in round robin order
     */
    private GAPClient getNextClient()
    {
        // This recursion happens at most once, because a fresh iterator on a non-empty list has a
        // next element.
        if(clientIterator.hasNext())
        {
            return clientIterator.next();
        }
        else if(activeClients.size() == 0)
        {    
            // With no clients this returns null, and sendMessage would then fail on the null
            // client.
            return null;
        }
        clientIterator = activeClients.iterator();
        return getNextClient();
    }
    
    
    
    /*
     * Sends a message via one of the clients in the pool.
     * 
     * This function returns fals if there are no clients available, as the message
     * is removed from the queue duering the invokation not processing it would make 
     * the transaction stay pending, and not responding. It is a possibility to returni
     * an err message though. This function will only hande requests wich are possible to
     * send. 
     * 
     * The responsability of over load control is assigned to the activity.
     */
    public boolean sendMessage(GapMessage message) throws UndeliveredMessageException
    {
        GAPClient client;
        // At most 'clients' attempts are made, so each client is tried about once per call.
        for(int i=0;i<clients;i++)//Prevent endless loop if all clients used
        {
            client = getNextClient();
            // A client may take a request while its pending count is at or below the limit. With a
            // limit of 1, a client with 1 pending still receives one more.
            if(client.getPendingRequests()<=maxOutstandingResponses)
            {
                
                try{
                    if(client.sendMessage(message))
                        return true;
                }
                catch(IOException e)
                {                   
                    // Tries to reconnect if possible else throw exception
                    
                    try {
                        // The client is told about the read error before reconnecting, then it is
                        // re-registered and sent a connect message, the same order as in start.
                        client.channelReadingError(e);              
                        
                        client.connect();
                        
                        //connect register
                        receiver.registerChannel(client.channel(), client);
                        //Wakes the selector so that the channel gets registered 
                        receiver.getSelector().wakeup(); 
                        
                        //send connect message
                        client.sendMessage(MessageFactory.createConnectMessage(client.getSessionId()));

                        if(client.sendMessage(message))
                            return true;
                        
                    } catch (ClosedChannelException e1) {
                        throw new UndeliveredMessageException("GCAP# Could not connect to remote system: :" + client.getHostname() +':'+ client.getPort());
                    }
                       
                    catch (IOException e1) {
                        throw new UndeliveredMessageException("GCAP# Could not connect to remote system: :" + client.getHostname() +':'+ client.getPort());
                    }
                }
            }
        }
        
        // Returning false means every client was busy or refused the message, and the caller keeps
        // the request for a later retry.
        return false;
    }//sendMessage
    
    
    /**
     * This function makes sure to transfer responses resived by active clients to the caller.
     * The caller remains anonymus
     * @return
     */
    public Collection<GapMessage> getResponses(){
        
        GAPClient client;
        
        //Uses the overridden class method to minimize the number of allocations in the main stream thread
        ArrayList<GapMessage> l = new ArrayList<GapMessage>();

        
        // Responses from all clients are gathered into the single list passed in.
        for(int i=0;i<activeClients.size();i++)
        {
            client = activeClients.get(i);
            client.getResponseMessages(l);
        }

        return l; //might be zero if nothing received 
    }
    
    /*
     * Brute force termination  
     */
    public void stop()
    {
        //disconect when stoping client pool
        for(int i = 0;i<activeClients.size();i++)
        {
            activeClients.get(i).disconnect();
        }
        //stops receiver thread 
        receiver.stopRunning();
        try {
            // Waits up to 2 s for the receiver thread to end, then interrupts it whether or not it
            // has stopped.
            receiver.join(2000);
            receiver.interrupt();
        } catch (InterruptedException e) {
            
            if(myLogger.isLoggable(Level.FINER))
                myLogger.finer("Force stopped GCAP client pool.");
        }
    }//stop
}//ClientPool
