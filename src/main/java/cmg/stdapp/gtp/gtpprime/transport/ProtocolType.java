/*
 * Names the two transport protocols, each with a string name returned by getValue.
 */
package cmg.stdapp.gtp.gtpprime.transport;

public enum ProtocolType {
	TCP("TCP"), UDP("UDP");

	private String protocolTypeName;

	ProtocolType(String typeName) {
		protocolTypeName = typeName;
	}

	public String getValue() {
		return protocolTypeName;
	}
}
