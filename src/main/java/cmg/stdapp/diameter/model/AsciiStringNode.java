package cmg.stdapp.diameter.model;

//------------------------------------------------------------------------
/**
 * String node for ASCII strings.
 *
 * AsciiStringNode extends UTF8StringNode.
 */
//------------------------------------------------------------------------

abstract class AsciiStringNode extends UTF8StringNode {

    //--------------------------------------------------------------------
    /**
     * Construct an AsciiStringNode with the given parameters.
     *
     * @param defaultValue default value.
     * @param avpCode   AVP code.
     * @param vendorId  AVP vendor ID.
     * @param mflag     AVP M flag.
     */
    //--------------------------------------------------------------------

    public AsciiStringNode(String defaultValue, int avpCode, int vendorId,
            boolean mflag) {
        // All value handling is inherited from UTF8StringNode; this class adds no check that the
        // string is ASCII.
        super(defaultValue, avpCode, vendorId, mflag);
    }

}
