package cmg.stdapp.diameter.model;

/**
 * Class for AVPs with Opaque data type.<br>
 * Raw byte[] binary data is mapped to and from map entries as a hexadecimal String, while String data is mapped
 * as is.
 * 
 * <p>
 * Package internal (package mate) class.
 * </p>
 * 
 */
class OpaqueNode extends OctetStringNode {

	/**
	 * Constructor of {@link OpaqueNode} to use with the fixed {@link SimpleDiameterNode} constructor, where
	 * the two parameters mapKey and AvpCode are given as parameters.
	 * 
	 * 
	 * @param mapKey the AVP name/key to be used in the Map.
	 * 
	 * @param avpCode the AVP code , to check the MFlag.
	 * 
	 * @param mFlag optional or mandatory AVP's.
	 */
	public OpaqueNode(final String mapKey, final int avpCode, final boolean mFlag) {
		// This class adds nothing to OctetStringNode, so values map the same way: bytes as
		// uppercase hex, other values as they are.
		super(mapKey, avpCode, mFlag);
	}

	/**
	 * Constructor of {@link OpaqueNode} to use with the fixed {@link SimpleDiameterNode} constructor, where
	 * the two parameters mapKey and AvpCode are given as parameters.
	 * 
	 * 
	 * @param mapKey the AVP name/key to be used in the Map.
	 * 
	 * @param avpCode the AVP code , to check the MFlag.
	 * 
	 * @param vendorId AVP vendor ID
	 * 
	 * @param mFlag optional or mandatory AVP's.
	 */
	public OpaqueNode(final String mapKey, final int avpCode, final int vendorId, final boolean mFlag) {
		super(mapKey, avpCode, vendorId, mFlag);
	}

}
