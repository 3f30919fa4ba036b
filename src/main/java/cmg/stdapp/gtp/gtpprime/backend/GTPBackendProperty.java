/*
 * Reads the general and CDR-handling profiles once, in the constructor, and stores them as plain
 * fields. Values given in seconds (echo interval, TCP retry time, request timeout, memory time
 * slice) are multiplied by 1000 to get milliseconds. Echo settings are read only when the
 * transport is UDP and echo is enabled; otherwise they stay 0. The CGF node list is built after
 * the transport is known, because TCP rows carry a connection count. The three factory getters
 * then copy subsets of these fields into manager, gateway and request-handler property objects.
 */
package cmg.stdapp.gtp.gtpprime.backend;

import cmg.stdapp.gtp.gtpprime.backend.cgf.CGFProperty;
import cmg.stdapp.gtp.gtpprime.backend.cgf.GTPPCGFManagerProperty;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPGatewayProperty;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPRequestHandlerProperty;
import cmg.stdapp.gtp.gtpprime.backend.profiles.GTPCDRHandlingProfile;
import cmg.stdapp.gtp.gtpprime.backend.profiles.GTPGeneralProfile;
import cmg.stdapp.gtp.gtpprime.transport.DestinationKey;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;

import java.util.ArrayList;

public class GTPBackendProperty {

	private int versionChosen;

	private boolean isEchoEnabled;

	private int echoInterval;

	private ProtocolType transportProtocol;

	private int receiverPort;

	private int n3Requests;

	private int resendFactor;

	private int t3Time;

	private int socketTimeout;

	private boolean isNodeAliveEnabled;

	private int dataTransferRetries;

	private Object[][] connectionPoolMatrix;

	private final GTPGeneralProfile gtpGeneralProfile;

	private final GTPCDRHandlingProfile gtpCDRHandlingProfile;

	private ArrayList<CGFProperty> cgfNodes;

	private int tcpRetryTime;

	private final String activityName;
	
	private int blockSize;
	
	private int timeSliceInterval;

	private boolean isDuplicateRequestSupported;

	/**
	 * initialize must run last here because it reads the two profile fields assigned just above.
	 */
	public GTPBackendProperty(GTPGeneralProfile gtpGeneralProfile,
			GTPCDRHandlingProfile gtpCDRHandlingProfile, String activityName) {
		this.gtpGeneralProfile = gtpGeneralProfile;
		this.gtpCDRHandlingProfile = gtpCDRHandlingProfile;
		this.activityName = activityName;
		initialize();
	}

	public int getVersionChosen() {
		return versionChosen;
	}

	public boolean isEchoEnabled() {
		return isEchoEnabled;
	}

	public int getEchoInterval() {
		return echoInterval;
	}

	public ProtocolType getTransportProtocol() {
		return transportProtocol;
	}

	public int getReceiverPort() {
		return receiverPort;
	}

	public int getN3Requests() {
		return n3Requests;
	}

	public int getResendFactor() {
		return resendFactor;
	}

	public int getTcpRetryTime() {
		return tcpRetryTime;
	}

	public int getT3Time() {
		return t3Time;
	}

	public boolean isNodeAliveEnabled() {
		return isNodeAliveEnabled;
	}

	public Object[][] getConnectionPoolMatrix() {
		return connectionPoolMatrix;
	}

	public ArrayList<CGFProperty> getCgfNodes() {
		return cgfNodes;
	}

	public String getActivityName() {
		return activityName;
	}
	
	public int getDataTransferRetries() {
		return dataTransferRetries;
	}

	/**
	 * Step order matters: transportProtocol must be set before populateCGFNodes, which reads it to
	 * decide whether to parse the connection-count column. A non-numeric profile value makes
	 * parseInt or valueOf throw NumberFormatException out of the constructor.
	 */
	private void initialize() {
		versionChosen = Integer
				.parseInt(gtpGeneralProfile.gtpVersion
						.getValueAsString());

		String valueAsString = gtpGeneralProfile.transportProtocol
				.getValueAsString();

		tcpRetryTime = Integer
				.valueOf(gtpGeneralProfile.tcpConnectionRetryTime
						.getValueAsString());
		
		timeSliceInterval = (int) gtpCDRHandlingProfile.maxTimeInMemory.getIntValue();
		// For example, a maxTimeInMemory of 5 becomes a 5000 ms slice.
		timeSliceInterval = timeSliceInterval * 1000; // in milli seconds ..
		
		blockSize = (int) gtpCDRHandlingProfile.maxCDRsInMemory.getIntValue();
		
		
		// For example, a retry time of 3 becomes 3000 ms.
		tcpRetryTime = tcpRetryTime * 1000;
		isNodeAliveEnabled = (Boolean) gtpGeneralProfile.nodeAlive
				.getBooleanValue();

		receiverPort = gtpGeneralProfile.listenerPort
				.getIntValue();

		socketTimeout = (int) gtpGeneralProfile.requestTimeout.getIntValue();

		isDuplicateRequestSupported = (Boolean) gtpGeneralProfile.dataTransferDuplicateSupport.getBooleanValue();
		
		// For example, a request timeout of 30 becomes 30000 ms.
		socketTimeout = socketTimeout * 1000; // socket time out is set in
		// milliseconds.

		dataTransferRetries = (int) gtpGeneralProfile.dataTransferRetry.getIntValue();

		// The comparison is exact and case-sensitive, so any other text, including "udp", selects
		// TCP.
		if (valueAsString.equals("UDP")) {
			transportProtocol = ProtocolType.UDP;

			isEchoEnabled = (Boolean) gtpGeneralProfile.echo.getBooleanValue();
			if (isEchoEnabled) {
				echoInterval = (int) gtpGeneralProfile.echoInterval
						.getIntValue();

				// For example, 60 becomes 60000 ms. The n3, t3 and resend-factor values below are
				// stored as configured, without scaling.
				echoInterval = echoInterval * 1000; // echo Interval is in
				// seconds
				n3Requests = Integer
						.parseInt(gtpGeneralProfile.n3Requests
								.getValueAsString());

				t3Time = Integer.parseInt(gtpGeneralProfile.t3Response
						.getValueAsString());

				resendFactor = Integer
						.parseInt(gtpGeneralProfile.resendTimeFactor
								.getValueAsString());
			}
		} else {
			transportProtocol = ProtocolType.TCP;
		}

		/*
		 * connection pool
		 */

		connectionPoolMatrix = gtpCDRHandlingProfile.cgfList
				.getMatrixValue();
		// Both this field and the matrix used inside populateCGFNodes come from their own calls to
		// getMatrixValue.
		cgfNodes = populateCGFNodes();
	}

	/**
	 * Builds one CGFProperty per matrix row whose row, id, IP and port cells are all non-null, and
	 * skips other rows. The cells are parsed as strings. For example, a TCP row with id "1", port
	 * "3386" and a fourth cell "2" gives a node with id 1 and 2 connections. Under UDP the fourth
	 * cell is not read and the count is 0. The method also assigns the cgfNodes field as well as
	 * returning it.
	 */
	private ArrayList<CGFProperty> populateCGFNodes() {
		Object[][] matrixValue = gtpCDRHandlingProfile.cgfList
				.getMatrixValue();
		cgfNodes = new ArrayList<CGFProperty>();
		for (int i = 0; i < matrixValue.length; i++) {
			if (matrixValue[i] != null && matrixValue[i][0] != null && matrixValue[i][1] != null 
					&& matrixValue[i][2] != null) {

				// The casts assume the matrix cells hold Strings; any other type throws
				// ClassCastException.
				int cgfId = Integer.valueOf((String) matrixValue[i][0]);
				String ipAddress = (String) matrixValue[i][1];
				int port = Integer.valueOf((String) matrixValue[i][2]);
				int noOfConnection = 0;
				if (transportProtocol.equals(ProtocolType.TCP))
					noOfConnection = Integer.valueOf((String) matrixValue[i][3]);
				DestinationKey destinationKey = new DestinationKey(ipAddress,
						port);
				CGFProperty cgfNode = new CGFProperty(cgfId, destinationKey,
						noOfConnection);
				cgfNodes.add(cgfNode);

			}
		}
		return cgfNodes;
	}

	/**
	 * Builds a new object on each call from the current field values and hands over the cgfNodes
	 * list itself.
	 */
	public GTPPCGFManagerProperty getGTPPCGFManagerProperty() {
		return new GTPPCGFManagerProperty(activityName, versionChosen,
				isEchoEnabled, isNodeAliveEnabled, echoInterval, receiverPort,
				resendFactor, n3Requests, t3Time, cgfNodes, transportProtocol,
				socketTimeout, tcpRetryTime);
	}

	/**
	 * Here the node-alive flag comes before the echo flag, the reverse of their order in the
	 * manager property constructor.
	 */
	public GTPPGatewayProperty getGTPPGatewayProperty() {
		return new GTPPGatewayProperty(activityName, versionChosen, 
				isNodeAliveEnabled,isEchoEnabled, dataTransferRetries, transportProtocol, isDuplicateRequestSupported);
	}

	public GTPPRequestHandlerProperty getGTPPRequestHandlerProperty() {
		return new GTPPRequestHandlerProperty(activityName, transportProtocol,
				receiverPort, versionChosen, socketTimeout);
	}
	
	
	public int getBlockSize() {
		return blockSize;
	}

	
	/**
	 * Replaces the value taken from maxCDRsInMemory; no scaling is applied.
	 */
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	
	public int getTimeSliceInterval() {
		return timeSliceInterval;
	}

	
	/**
	 * The argument is stored as given, so it must already be in milliseconds; the profile value
	 * was multiplied by 1000.
	 */
	public void setTimeSliceInterval(int timeSliceInterval) {
		this.timeSliceInterval = timeSliceInterval;
	}
}
