/*
 * Holds the host, port, connection count, timeout and list position of one server, plus the
 * connections created for it. setClientList stamps each connection with this server's ID, which
 * ConnectionPool uses as the index into its server list.
 */
package cmg.stdapp.abm50;

import java.util.List;

/**
 * Class for containing ABM server properties and for holding the client connections.
 */
public class ServerInfo  {
    private String hostName;
    private int port;
    private int clients;
    private int timeout;
    private int serverInfoID;

    private List <AbmConnection> clientList;

    public ServerInfo(String hostName, int port, int clients, int timeout, int serverInfoID) {
        this.hostName = hostName;
        this.port = port;
        this.clients = clients;
        this.timeout = timeout;
        this.serverInfoID = serverInfoID;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public int getClientsAmount() {
        return clients;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getServerInfoID() {
        return serverInfoID;
    }

    /**
     * For example, host "abm", port 9000 and ID 2 give "abm:9000_ID#2".
     */
    public String getName() {
        return hostName+ ":" + port + "_ID#" + serverInfoID;
    }

    public void setClientList(List<AbmConnection> clientList) {
        this.clientList = clientList;
        for (AbmConnection abmConnection : clientList) {
            abmConnection.setOwnerListId(this.serverInfoID);
        }
    }

    public List<AbmConnection> getClientList() {

        // Null until setClientList has been called.
        return clientList;
    }

    /**
     * Returns null when no list is set or idx is past its end, so a pool of unequal servers can be
     * interleaved; with sizes 3 and 1, index 1 yields null for the second server.
     */
    public AbmConnection getClientAtIndex(int idx) {
        if(null != clientList) {
            if(clientList.size() > idx) {
                try {
                    return clientList.get(idx);
                } catch (IndexOutOfBoundsException e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
