package cmg.stdapp.gtp.gtpprime.backend.cgf;

import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;

import java.util.ArrayList;

/**
 * This class represents the properties required by GTP'
 * CGF Manager
 */
public class GTPPCGFManagerProperty {

	/** Version defined by user */
	private int version;
	/** Flag to turn on/off Echo on the activity level */
	private boolean isEchoEnabled;
	/** Flag to turn on/off NodeAlive on the activity level */
	private boolean isNodeAliveEnabled;
	/** Interval between 2 Echo Request */
	private long echoInterval;
	/** Port defined by user for receiving message */
	private int receiverPort;
	/** Resend factor */
	private int resendFactor;
	/** Maximum number of retry if no response received for a message */
	private int n3Requests;
	/** Time interval between retries */
	private int t3Time;
	/** List of CGFs for the activity */
	private ArrayList<CGFProperty> cgfNodes;
	/** Protocol to be used for transport */
	private ProtocolType transportProtocol;
	/** Time interval after which connection will be timed out */
	private int socketTimeout;
	/** Time interval after which connection will be tried again */
	private int tcpRetryTime;

	/**
	 * Prefix of the alarm source text, so alarms from different activities stay apart.
	 */
	private final String activityName;

	/**
	 * @param activityName
	 * @param version
	 * @param isEchoEnabled
	 * @param isNodeAliveEnabled
	 * @param echoInterval
	 * @param receiverPort
	 * @param resendFactor
	 * @param n3Requests
	 * @param t3Time
	 * @param cgfNodes
	 * @param transportProtocol
	 * @param socketTimeout
	 * @param tcpRetryTime
	 */
	public GTPPCGFManagerProperty(String activityName, int version,
			boolean isEchoEnabled, boolean isNodeAliveEnabled,
			long echoInterval, int receiverPort, int resendFactor,
			int n3Requests, int t3Time, ArrayList<CGFProperty> cgfNodes,
			ProtocolType transportProtocol, int socketTimeout, int tcpRetryTime) {
		super();

		this.activityName = activityName;
		this.version = version;
		this.isEchoEnabled = isEchoEnabled;
		this.isNodeAliveEnabled = isNodeAliveEnabled;
		this.echoInterval = echoInterval;
		this.receiverPort = receiverPort;
		this.resendFactor = resendFactor;
		this.n3Requests = n3Requests;
		this.t3Time = t3Time;
		this.cgfNodes = cgfNodes;
		this.transportProtocol = transportProtocol;
		this.socketTimeout = socketTimeout;
		this.tcpRetryTime = tcpRetryTime;
	}

	public int getVersion() {
		return version;
	}

	public boolean isEchoEnabled() {
		return isEchoEnabled;
	}

	public long getEchoInterval() {
		return echoInterval;
	}

	public int getReceiverPort() {
		return receiverPort;
	}

	public int getResendFactor() {
		return resendFactor;
	}

	public int getN3Requests() {
		return n3Requests;
	}

	public int getT3Time() {
		return t3Time;
	}

	public ArrayList<CGFProperty> getCgfNodes() {
		return cgfNodes;
	}

	public ProtocolType getTransportProtocol() {
		return transportProtocol;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public int getTcpRetryTime() {
		return tcpRetryTime;
	}

	public boolean isNodeAliveEnabled() {
		return isNodeAliveEnabled;
	}

	public String getActivityName() {
		return this.activityName;
	}

	/**
	 * Method return Highest Supported GTPP for the activity
	 * 
	 * @return Highest Version
	 */
	public byte getHighestSupportedVersion() {
		// Any version other than 1 or 2 falls back to this default.
		byte returnVal = (byte) Integer.parseInt("15");
		switch (version) {
		case 1: {
			returnVal = (byte) Integer.parseInt("46");
			break;
		}
		case 2: {
			returnVal = (byte) Integer.parseInt("78");
			break;
		}
		}
		return returnVal;
	}

}
