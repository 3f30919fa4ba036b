/*
 * Runs a back-end activity that turns a WSDL tree held in a profile into client code, compiles it
 * with Ant, and serves each incoming transaction through a fixed pool of web service clients.
 * localInitialize must run first: it creates the generated folder, the shared class loader, the
 * client pool and the timeout timer that localProcess and localCleanup rely on. Each transaction
 * waits in an outstanding queue for a free client while a timer task races to remove it. Whichever
 * side removes it first decides whether a client calls the service or the transaction is resumed
 * as a timeout. localCleanup stops every client and deletes the generated files.
 */
package cmg.stdapp.webservices.backend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.stdapp.webservices.backend.profile.WebServiceBEGeneralProfile;
import cmg.stdapp.webservices.backend.profile.WebServicesBETreeProfile;
import cmg.stdapp.webservices.common.exceptions.FileCreationException;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.stdapp.webservices.common.generate.WSAntWrapper;
import cmg.stdapp.webservices.common.generate.WSFileStructureHelper;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * An activity that generates code from wsdl using Ant, then uses the generated code to
 * communicate with a web service.
 */
public class WebServiceBE extends AbstractAsynchronousActivity implements MapInput, MapOutput {
    
    // SIGNATURES
    private static final SignatureMetaData SIGNATURE = new BasicRequestSignature("WSBE Request", "Web Services B-E request.", 1, "WSBE_Request");

    // DATA
    private BlockingQueue<Transaction> myOutstandingRequests;
    /**
     * Idle clients; localProcess blocks on take() here until one is free, so the pool size caps
     * how many calls run at once.
     */
    private BlockingQueue<WebServiceClient> myAvailableClients;
    /**
     * Clients currently borrowed by localProcess, tracked so localCleanup can stop them as well as
     * the idle ones.
     */
    private BlockingQueue<WebServiceClient> myWorkingClients;
    /**
     * Created as a daemon timer so pending timeouts do not keep the JVM alive; it is cancelled in
     * localCleanup.
     */
    private Timer myRequestTimeoutDaemon;
    private int myNumberOfClients;
    /**
     * Delay in milliseconds passed to Timer.schedule for each request, counted from the moment
     * localProcess starts.
     */
    private int myRequestTimeout;
    private Logger myLogger;
    /**
     * Name of the generated folder; it stays empty until localInitialize sets it, and cleanup
     * deletes files only when it is non-empty.
     */
    private String workingDirectory = "";
    
    /**
     * Hands the transaction to a free client unless its timeout has already fired. The timer is
     * armed first, then the transaction is queued as outstanding. Once a client is taken, remove()
     * acts as the claim: it returns true for at most one of this method and
     * RequestTimeoutTask.timeout, so a transaction is either called or timed out, not both. On
     * normal return and on ConnectException the client goes back to the available queue.
     */
    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        myRequestTimeoutDaemon.schedule(new RequestTimeoutTask(transaction), myRequestTimeout);
        WebServiceClient client = null;
        try {
            myOutstandingRequests.add(transaction);
            // Blocks until a client is free; the time spent waiting here counts toward the request
            // timeout.
            client = myAvailableClients.take();
            myWorkingClients.add(client);
            // If the timer already removed the transaction, the client is returned unused and the
            // method still reports SUCCESS.
            if (myOutstandingRequests.remove(transaction)) {
                client.call(transaction);
            }
            myAvailableClients.add(client);
            myWorkingClients.remove(client);
        } catch (IllegalStateException e) {
            myLogger.log(Level.SEVERE, "Failed to add transaction to transaction queue in " + getName());
            return ProcessingResults.DISCARD;
        } catch (InterruptedException e) {
            myLogger.log(Level.SEVERE, "Interrupted when trying to get a client " + getName());
            return ProcessingResults.DISCARD;
        } catch (ConnectException e) {
            myLogger.log(Level.SEVERE, e.getMessage() + " Activity is: " + getName());
            if (client != null) {
                myAvailableClients.add(client);
                myWorkingClients.remove(client);
            }
            return ProcessingResults.DISCARD;
        }
        return ProcessingResults.SUCCESS;
    }

    /**
     * Every transaction gets the one request signature, whatever it contains.
     */
    @Override
    public SignatureMetaData getSignature(Transaction transaction) {
        return SIGNATURE;
    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        return Arrays.asList(SIGNATURE);
    }

    /**
     * Cancels the timer so no further timeouts fire, then drains both queues, working clients
     * first, and stops each client's threads.
     */
    @Override
    protected void localCleanup() {
        myRequestTimeoutDaemon.cancel();
        WebServiceClient c;
        while (!myWorkingClients.isEmpty()) {
            try {
                c = myWorkingClients.take();
                c.stopThreads();                
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (!myAvailableClients.isEmpty()) {
            try {
                c = myAvailableClients.take();
                c.stopThreads();                
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        myAvailableClients.clear();
        
        // Runs only if localInitialize got far enough to name the generated folder.
        if (!workingDirectory.isEmpty()) {
            WebServicesBETreeProfile treeProfile = getSystem().getProfile(WebServicesBETreeProfile.class);
            try {
                WSAntWrapper.cleanTemporaryFiles(treeProfile.getSystem().getUniqueId(), workingDirectory, workingDirectory);
            } catch (WSGeneratorException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads timeout, pool size and reconnect time from the general profile, then generates and
     * compiles the client code before creating the pool. Each listed failure is logged with its
     * cause and rethrown as ActivitySetupException, so the activity does not start.
     */
    @Override
    protected void localInitialize() throws ActivitySetupException {

        myLogger = getLogger();
        myRequestTimeoutDaemon = new Timer(getSystem().getUniqueId()+"-RequestTimer", true);
        myAvailableClients = new LinkedBlockingQueue<WebServiceClient>();
        myWorkingClients = new LinkedBlockingQueue<WebServiceClient>();
        myOutstandingRequests = new LinkedBlockingQueue<Transaction>(); 
        myRequestTimeout = ((WebServiceBEGeneralProfile) getProfile()).requestTimeout.getIntValue();
        myNumberOfClients = ((WebServiceBEGeneralProfile) getProfile()).numberOfClients.getIntValue();
        final int reconnectTime = ((WebServiceBEGeneralProfile) getProfile()).reconnectTime.getIntValue();
        try {
            workingDirectory = WSFileStructureHelper.getGeneratedFolderName();
            // Create files from wsdl
            WebServicesBETreeProfile treeProfile = 
                                                    getSystem().getProfile(WebServicesBETreeProfile.class);
            // Writes the client file structure from the profile's tree text into the working
            // directory and returns the folder that Ant then compiles.
            String outputFolder = WSFileStructureHelper.createClientFileStructureFromXml(treeProfile.tree.getValueAsText(), 
                                     "removeMe", workingDirectory);
            // run ant on the generated files
            WSAntWrapper.compileWebService(treeProfile.getSystem().getUniqueId(), outputFolder);
            // The compiled classes are loaded from the build subfolder of that output folder.
            URL cpToJars = new File(outputFolder + "/build/").toURI().toURL();
            // Create reusable class loader for the compiled classes
            URLClassLoader cl = new URLClassLoader(new URL[] {cpToJars});
            WebServiceClient client;
            // Creates numberOfClients clients, all sharing the same class loader; with a value of
            // zero the pool is empty and localProcess would block in take().
            for (int i = 0; i < myNumberOfClients; i++) {
                client =  new WebServiceClient(this, reconnectTime, cl, myLogger);
                myAvailableClients.add(client);
            }
        } catch (JAXBException e) {
            myLogger.log(Level.SEVERE, "Activity " + getName() + " unable to start because it couldn't create files from wsdl for reason: " + e.getMessage());
            throw new ActivitySetupException(e);
        } catch (SAXException e) {
            myLogger.log(Level.SEVERE, "Activity " + getName() + " unable to read xsd schema file of wsdl for reason: " + e.getMessage());
            throw new ActivitySetupException(e);
        } catch (IOException e) {
            myLogger.log(Level.SEVERE, "Activity " + getName() + " unable to create files from wsdl for reason: " + e.getMessage());
            throw new ActivitySetupException(e);
        } catch (FileCreationException e) {
            myLogger.log(Level.SEVERE, "Activity " + getName() + " unable to create files or directories for wsdl content for reason: " + e.getMessage());
            throw new ActivitySetupException(e);
        } catch (WSGeneratorException e) {
            myLogger.log(Level.SEVERE, "Activity " + getName() + " was unable to run ant to compile webservices files for reason: " + e.getMessage());
            throw new ActivitySetupException(e);
        }
    }
    
    /**
     * Resumes a transaction once the web service response has been set on it.
     * 
     * @param transaction The transaction holding the response event.
     */
     
    public void handleResponse(Transaction transaction) {
        resumeTransaction(transaction);
    }

    /**
     * Describes this activity, its profiles and its license to the framework.
     */
    @ActivityInfo(
            name = "Web Services B-E",
            category = "PROXY", 
            activity = "cmg.stdapp.webservices.backend.WebServiceBE", 
            settings = "cmg.services.config.BackEndConnectionRule", 
            profiles = { "cmg.stdapp.webservices.backend.profile.WebServicesBETreeProfile",
                         "cmg.stdapp.webservices.backend.profile.WebServiceBEGeneralProfile", 
                         "cmg.stdapp.webservices.common.profile.WebServicesFEConsoleProfile", 
                         "cmg.util.editor.NoteBookProfile" }, 
            displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/71", name = ""))
    public void getInfo() {
    }
    
    /**
     * Fires once the request timeout has elapsed. If the transaction is still waiting for a
     * client, it counts a TIMEOUT against the request signature and resumes the transaction
     * without a service call.
     */
    private class RequestTimeoutTask extends TimerTask {
        private Transaction myTransaction;
        
        public RequestTimeoutTask(Transaction t) {
            myTransaction = t;
        }
    
        public void run() {
            // contains() is only a quick pre-check; the remove() in timeout() is what settles the
            // race with localProcess.
            if (myOutstandingRequests.contains(myTransaction)) {
                timeout();
            }
        }
        
        private void timeout() {
            // A false result means localProcess claimed the transaction in the meantime, so
            // neither the counter nor the resume may happen here.
            if (!myOutstandingRequests.remove(myTransaction)) {
                return;
            }
            incCounter(getSignature(myTransaction), RequestTypes.TIMEOUT);
            resumeTransaction(myTransaction);
        }
    }



}
