/*
 * Describes the SCAP Diameter adapter by an id and four request signatures, one each for
 * accounting start, stop, interim and event. getSupportedTypes and
 * SCAPDiameterActivity.listSupportedSignatures both expose these constants.
 */
package cmg.stdapp.diameterscap;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.SignatureMetaData;

public class SCAPDiameterAdapterInfo implements AdapterInfo {

    public static final String ID = "SCAP Diameter";
    /**
     * Left open after the "=" so each signature appends its own record type and closing bracket,
     * e.g. start yields "...[Accounting-Record-Type[480]=2]".
     */
    private static final String DIAM_BASE_PROTOCOL_INFO = "[Command-Code=271], [Accounting-Record-Type[480]=";
    /**
     * Arguments are name, description, a number that is 100 for start and event and 0 for stop and
     * interim, an Integer from 1 to 4, and a label.
     */
    public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_START = new BasicRequestSignature(
	    "Accounting Start", "Accounting start request. " + DIAM_BASE_PROTOCOL_INFO + "2]", 100, Integer.valueOf(1), "Initial");
    public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_STOP = new BasicRequestSignature(
  	    "Accounting Stop", "Accounting stop request. " + DIAM_BASE_PROTOCOL_INFO + "4]", 0, Integer.valueOf(2), "Termination");
    public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_INTERIM = new BasicRequestSignature(
  	    "Accounting Interim", "Accounting interim request. " + DIAM_BASE_PROTOCOL_INFO + "3]", 0, Integer.valueOf(3), "Update");
    public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_EVENT = new BasicRequestSignature(
  	    "Accounting Event", "Accounting event request. " + DIAM_BASE_PROTOCOL_INFO + "1]", 100, Integer.valueOf(4), "Event");

    private static final SignatureMetaData[] supportedRequests = { REQ_SIGNATURE_ACCOUNTING_START, REQ_SIGNATURE_ACCOUNTING_STOP,
    REQ_SIGNATURE_ACCOUNTING_INTERIM, REQ_SIGNATURE_ACCOUNTING_EVENT };

    /**
     * Returns the static array itself, so every caller shares the same instance.
     */
    public SignatureMetaData[] getSupportedTypes() {
	return supportedRequests;
    }

    public String getId() {
	return ID;
    }

}
