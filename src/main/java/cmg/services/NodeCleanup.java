/*
 * Terminates the system component of a named node on its own thread: run looks the node up through
 * Services, asks it for its SystemComponent and calls terminate(false). Set the node name with
 * setNodeName before starting the thread, because run uses it for the lookup and in every log
 * line. Every exception is caught and logged at FINER, so none escapes run.
 */
package cmg.services;

import java.util.logging.Logger;

/**
 * Thread that terminates the system component of the named node when run.
 * 
 * 
 */
public class NodeCleanup extends Thread {

    private String nodeName = "";

    private Logger myLogger;

    /**
     * The id becomes the thread's name.
     */
    public NodeCleanup(String id, Logger logger) {
        super(id);
        myLogger = logger;
    }

    /**
     * Runs this operation.
     */
    @Override
    public void run() {

        myLogger.finer("Starting NodeCleanup on Node: " + nodeName);

        try {

            Node node = Services.getNode(nodeName);
            SystemComponent sysComp = node.getSystemComponent();
            sysComp.terminate(false);

        } catch (PermissionException e) {
            myLogger.finer("PermissionException when trying to run NodeCleanup on Node: " + nodeName + ". Message = "
                    + e.getMessage());
        } catch (ServiceNotAvailableException snae) {
            myLogger.finer("The Manager is not available or the node " + nodeName + " is already terminated.");
        } catch (NullPointerException npe) {
            myLogger.finer("The Manager is not available or the node " + nodeName + " is already terminated.");
        } catch (Exception e) {
            myLogger.finer("Exception when trying to run NodeCleanup on Node: " + nodeName + ". " + e.getClass()
                    + ". Message = " + e.getMessage());
        }

        myLogger.finer("Finished NodeCleanup on Node: " + nodeName);
    }

    public void setNodeName(String nodeNm) {
        this.nodeName = nodeNm;
    }
}
