/*
 * Process-wide registry mapping connector names to peers, used by ConnectorPeerImpl and
 * AssociationChecker through the single enum constant. Peers register themselves here and other
 * peers find them through lookup. The concurrent map lets timer threads and activity threads use
 * it without extra locking.
 */
package cmg.stdapp.connector;

import cmg.logging.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public enum ConnectorFinder {

    INSTANCE;

    private final ConcurrentMap<String, ConnectorPeer> receivers = new ConcurrentHashMap<String, ConnectorPeer>();

    private final Logger logger = LoggerFactory.createLogger("module.Services.Connector Finder");

    public void bind(String name, ConnectorPeer peer) throws NamingException {
        // putIfAbsent is atomic: when two threads bind one name, exactly one succeeds, and the
        // other gets NameAlreadyBoundException while the first entry is kept.
        ConnectorPeer p = this.receivers.putIfAbsent(name, peer);
        if (null==p) {
            this.logger.finer("Bound connector "+name+" with "+peer.getConnectorID());
        }
        else {
            this.logger.warning("Failed to bind connector, "+name+" already bound with "+p.getConnectorID());
            throw new NameAlreadyBoundException(name);
        }
    }

    public void rebind(String name, ConnectorPeer peer) throws NamingException {
        // Overwrites any existing entry without complaint.
        this.receivers.put(name, peer);
        this.logger.finer("Rebound connector "+name+" with "+peer.getConnectorID());
    }

    public void unbind(String name) throws NamingException {
        ConnectorPeer p = this.receivers.remove(name);
        if (null!=p) {
            this.logger.finer("Unbound connector "+name+" from "+p.getConnectorID());
        }
        else {
            this.logger.warning("Failed to unbind connector  "+name+", not bound");
            throw new NameNotFoundException(name);
        }
    }

    public ConnectorPeer lookup(String name) throws NamingException {
        // Returns null for an unknown name instead of throwing, so callers must test for null.
        return this.receivers.get(name);
    }

}
