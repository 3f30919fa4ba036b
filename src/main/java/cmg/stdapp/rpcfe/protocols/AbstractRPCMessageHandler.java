package cmg.stdapp.rpcfe.protocols;

import cmg.stdapp.rpcfe.remotetea.msgnode;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * This class is designed to be extended by all specific protocol message handler. It contains common utility methods
 */
public abstract class AbstractRPCMessageHandler implements RPCMessageHandler {
    
	/**
	 * Reference to the logger
	 */
	protected Logger myLogger;
	
	/**
     * Set of supported operations
     */
    protected final HashSet<String> supportedOperations = new HashSet<String>();
    
    /**
     * Constructor performing some generic initialization
     * @param myLogger a reference to the logger object
     */
    public AbstractRPCMessageHandler(Logger myLogger) {
		// Subclasses fill supportedOperations in their own constructors after this call.
		this.myLogger = myLogger;
	}
    
    /**
     * Returns the live set, not a copy, so callers can change what this handler claims.
     */
    public final Set<String> getSupportedOperations() {
        return this.supportedOperations;
    }
    
	/**
	 * Returns an array of linked message nodes, one node per given element of values array
	 * @param values array of string values
	 * @return array of linked message nodes, one node per given element of values array
	 */
	protected msgnode[] getLinkedMsgNodes(String[] values) {
        // Empty input gives an empty array, so callers that index [0] need at least one value.
        final int len = values.length;
        final msgnode[] nodes = new msgnode[len];
        msgnode cpos, old = null;

        // Create all nodes separately.
        for (int i = 0; i < len; ++i) {
            cpos = new msgnode();
            cpos.msg_item.value = values[i];
            nodes[i] = cpos;
        }

        // Now link them together.
        for (int i = 0; i < len - 1; ++i) {
            // The last node's next is left as created, which getParameters treats as the end of
            // the list.
            nodes[i].next.value = nodes[i + 1];
        }

        // Thats all.
        return nodes;
    }
	
	/**
	 * Returns a flag that indicates if the given String is of the form KEY_NAME=KEY_VALUE
	 * @param keyValuePair String containing a key-value pair
	 * @return a flag that indicates if the given String is of the form KEY_NAME=KEY_VALUE
	 */
	protected boolean isValidKeyValuePair(String keyValuePair) {
		// Accepts any string with a key of at least one character before the first "=", e.g. "a="
		// passes, "=a" and "ab" fail.
		if(keyValuePair == null) {
			return false;
		}
		if(keyValuePair.length() < 2) {
			return false;
		}
		int idx = keyValuePair.indexOf(RPCMessageHandler.EQUAL);
		if(idx < 1) {
			return false;
		}
		return true;
	}
}
