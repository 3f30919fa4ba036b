package cmg.stdapp.gtp.gtpprime;

import cmg.protocols.gtpp.requests.GTPMessage;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * A wrapper class that holds a request and its response.
 * 
 * Also holds - InetAddress. packetAddress. - port number. packetPort
 * 
 */
public class GTPRequestMessage {

    private InetAddress packetAddress;

    private int packetPort;

    /**
     * Raw bytes of the received packet, set only by the packet constructor or the setter; they
     * stay null when the map constructor is used.
     */
    private byte[] requestData;

    private byte[] responseData;

    private GTPMessage request;

    private GTPMessage response;

    /**
     * Set only by the map constructor or setDataMap; it stays null for packet-built messages.
     */
    private Map<String, Object> dataMap;
    
    /**
     * Constructor is initialized with address and port of incoming request packet
     */
    public GTPRequestMessage(byte[] requestData, InetAddress packetAddress, int packetPort) {
        // The array is stored as given, not copied, so later changes by the caller show through.
        this.requestData = requestData;
        this.packetAddress = packetAddress;
        this.packetPort = packetPort;
    }

    /**
     * Constructor to receive request in Map form
     */
    public GTPRequestMessage(Map<String, Object> requestData) {
        this.dataMap = requestData;
    }

    /**
     * Default constructor
     */
    public GTPRequestMessage() {
    }

    /**
     * @return the packetAddress
     */
    public InetAddress getPacketAddress() {
        return packetAddress;
    }

    /**
     * @return the packetPort
     */
    public int getPacketPort() {
        return packetPort;
    }

    /**
     * @return the requestData
     */
    public byte[] getRequestData() {
        return requestData;
    }

    /**
     * @return the request
     */
    public GTPMessage getRequest() {
        return request;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(GTPMessage request) {
        this.request = request;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    /**
     * @return the responseData
     */
    public byte[] getResponseData() {
        return responseData;
    }

    /**
     * @param responseData the responseData to set
     */
    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public GTPMessage getResponse() {
        return response;
    }

    public void setResponse(GTPMessage response) {
        this.response = response;
    }

    /**
     * @param requestData the requestData to set
     */
    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }


    /**
     * <pre>
     * Return cdrLists from map for key 
     * </pre>
     * 
     * @param key
     * @return - List<byte[]> cdrList
     */
    @SuppressWarnings("unchecked")
    public List<byte[]> getEncodedCDRListFromMap(String key) {
        // Throws NullPointerException if no map was supplied. Returns null when the key is absent,
        // and fails with ClassCastException only when a caller reads an element that is not a byte
        // array.
        return (List<byte[]>) dataMap.get(key);
    }

}
