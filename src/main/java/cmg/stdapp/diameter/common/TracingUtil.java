/*
 * Turns Diameter messages and connection events into readable log text: indented AVP trees with
 * hex dumps of byte values, disconnection reasons, header flag bit strings and bracketed ID tags.
 * The printAVPCodes entry points feed each top-level AVP into the recursive printAVP, which writes
 * into one caller-owned StringBuilder. The many makeIdStr overloads reduce their request, answer
 * or transaction inputs to the four-argument form, which fills "?" for anything missing. No state
 * is shared except the constant hex digit table.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.stdapp.diameter.model.DiameterUtil;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Set of utility methods used for logging.
public final class TracingUtil {

    /**
     * Indexed by a 4-bit nibble (0..15), so hex output is always uppercase.
     */
    private static final char[] HEXDIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Only static members, so instances are never needed.
     */
    private TracingUtil() {
    }

    /**
     * Same as the four-argument form with no codes skipped.
     */
    private static StringBuilder printAVP(Avp src, int level, StringBuilder buff) {
        return printAVP(src, level, Collections.<Integer>emptySet(), buff);
    }

    /**
     * Writes one AVP per line: two spaces per nesting level, the code, ".vendorId" only when the
     * vendor ID is positive, then a tab and the value. For example, level 1, code 1, vendor 10415
     * gives "  1.10415\t<value>". A skipped code takes the grouped branch, so it prints its code
     * but no value, and any failure reading it as a group is ignored.
     */
    private static StringBuilder printAVP(Avp src, int level, Set<Integer> avpCodesToSkip, StringBuilder buffer)
    {
        try {
            for (int i = 0; i < level; i++) {
                buffer.append("  ");
            }
            buffer.append(src.getAvpCode());
            if (src.getVendorId() > 0)
                buffer.append('.').append(src.getVendorId());

            // Type 7 is a grouped AVP; its members are printed one level deeper
            if (src.getType() != 7 &&
                    !avpCodesToSkip.contains(src.getAvpCode()))
            {
                // Any decoding failure here jumps to the outer catch, which leaves the code on the
                // line and appends the cannot-be-decoded marker.
                Object value = DiameterUtil.createParser(src).getValue(src);
                // Byte arrays print as "0x" plus hex, other array types append nothing, and a null
                // value goes to the else branch and prints as "null".
                if (value != null && value.getClass().isArray())
                {
                    if (value.getClass().getComponentType().isPrimitive()
                            && value.getClass().getComponentType() == byte.class)
                    {
                        buffer.append("\t0x").append(bytesToHex((byte[]) value));
                    }
                }
                else
                {
                    buffer.append('\t').append(value);
                }
            }
            else
            {
                // Ends the header line so each child starts on its own indented line.
                buffer.append('\n');
                try
                {
                    // The raw List cast reinterprets the element type so the members can be
                    // iterated as Avp.
                    List<Avp> groupElements = (List<Avp>) (List) src.getDataAsGroup();
                    for (Avp groupedAvp : groupElements)
                    {
                        // Children share the same buffer and skip set, and each adds its own
                        // trailing newline. The group's finally newline therefore leaves a blank
                        // line after the last child.
                        printAVP(groupedAvp, level + 1, avpCodesToSkip, buffer);
                    }
                }
                catch (Exception e)
                {
                }
            }
        } catch (Exception e) {
            buffer.append(" <AVP Code cannot be decoded>");
        } finally {
            // Runs on success and on failure, so every AVP, even one that cannot be decoded, ends
            // its line.
            buffer.append('\n');
        }
        return buffer;
    }

    /**
     * Emits two characters per byte, high nibble first; for example {0x0A, (byte)0xFF} gives
     * "0AFF", and an empty array gives "".
     */
    public static final String bytesToHex(byte[] byteArray) {
        final char[] chars = new char[byteArray.length << 1];
        int j = 0;
        for (int i = 0; i < byteArray.length; i++) {
            int low, high;
            // The 0xF0 mask drops sign extension: (byte)0xFF is -1 as an int, but -1 & 0xF0 is
            // 0xF0, which shifts to 15.
            high = (byteArray[i] & 0xF0) >>> 4;
            chars[j++] = HEXDIGITS[high];
            low = byteArray[i] & 0x0F;
            chars[j++] = HEXDIGITS[low];
        }
        return new String(chars, 0, j);
    }

    /**
     * Boxes byte, char, int, long, float and double arrays element by element. Other primitive
     * component types (short, boolean) leave the result null. The argument must be an array, since
     * getComponentType is null for non-array classes.
     */
    public static Object[] primitiveArrayToObject(Object value) {
        Object[] result = null;
        if (value.getClass().getComponentType().isPrimitive()) {
            if (value.getClass().getComponentType() == byte.class) {
                byte[] valueArray = (byte[]) value;
                Byte[] resultArray = new Byte[valueArray.length];
                int i = 0;
                for (byte v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;
            } else if (value.getClass().getComponentType() == char.class) {
                char[] valueArray = (char[]) value;
                Character[] resultArray = new Character[valueArray.length];
                int i = 0;
                for (char v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;

            } else if (value.getClass().getComponentType() == int.class) {
                int[] valueArray = (int[]) value;
                Integer[] resultArray = new Integer[valueArray.length];
                int i = 0;
                for (int v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;
            } else if (value.getClass().getComponentType() == long.class) {
                long[] valueArray = (long[]) value;
                Long[] resultArray = new Long[valueArray.length];
                int i = 0;
                for (long v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;
            } else if (value.getClass().getComponentType() == float.class) {
                float[] valueArray = (float[]) value;
                Float[] resultArray = new Float[valueArray.length];
                int i = 0;
                for (float v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;
            } else if (value.getClass().getComponentType() == double.class) {
                double[] valueArray = (double[]) value;
                Double[] resultArray = new Double[valueArray.length];
                int i = 0;
                for (double v : valueArray)
                    resultArray[i++] = v;
                result = resultArray;
            }
        } else {
            // Reference-type arrays are returned as the same array, cast rather than copied.
            result = (Object[]) value;
        }
        return result;
    }

    /**
     * Output starts with a "Command-Code: N" line and, when present, a "Result-Code: N" line,
     * followed by the AVP tree.
     */
    public static String printAVPCodes(DiameterMessage msg) {

        StringBuilder buff = new StringBuilder("Command-Code: ")
                .append(msg.getCommandCode()).append('\n');

        if (msg.getResultCodeAvp() != null) {
            try {
                buff.append("Result-Code: ")
                        .append(msg.getResultCodeAvp().getAsInt());
            }
            catch (AvpDataException e) { e.printStackTrace(); }
            // Appended even when the Result-Code value cannot be read, so that line ends after
            // just the label.
            buff.append('\n');
        }

        printAVPCodes(buff, msg.getAvps());

        return buff.toString();
    }

    public static String printAVPCodes(StringBuilder builder, List<Avp> src)
    {
        return printAVPCodes(builder, src, Collections.<Integer>emptySet());
    }

    /**
     * Prints each top-level AVP at level 0, then one blank line. Any exception stops the loop, and
     * whatever is already built is returned. The result includes text the caller placed in the
     * builder beforehand, such as the command-code header.
     */
    public static String printAVPCodes(StringBuilder builder, List<Avp> src, Set<Integer> avpCodesToSkip)
    {
        try {
            for (Avp a : src)
            {
                printAVP(a, 0, avpCodesToSkip, builder);
            }
            builder.append('\n');
        }
        catch (Exception e)
        {
        }
        return builder.toString();
    }

    /**
     * Case 0 means a DPR was sent and case 1 that one was received, and both append the cause
     * text; for example (1, 1) gives "DPR request received with reason Busy".
     */
    public static String getDisconnectionReason(int origHow, int reason) {
        switch (origHow) {
            case -1:
                return "No Connection available";
            case 0:
                return "DPR request sent with reason " + getDprCause(reason);
            case 1:
                return "DPR request received with reason " + getDprCause(reason);
            case 2:
                return "Not possible to connect to peer. If the remote peer is running, check hostname/IP, port and transport.";
            default:
                return "Reason: Unknown";
        }
    }

    private static String getDprCause(int reason) {
        switch (reason) {
            case 0:
                return "Rebooting";
            case 1:
                return "Busy";
            case 2:
                return "Do not want to talk to you.";
            default:
                return "Unknown";
        }
    }

    public static String makeIdStr(DiameterAnswer diameterAnswer, Transaction trans) {
        return makeIdStr((diameterAnswer != null) ? diameterAnswer.getDiameterMessage() : null, trans);
    }

    /**
     * For a Transaction, TID is its fully qualified ID, GID its global ID and TT its master
     * transaction's state.
     */
    public static String makeIdStr(DiameterMessage dm, Transaction trans) {
        return makeIdStr(dm,
                ((trans != null) ? String.valueOf(trans.getFQId()) : null),
                ((trans != null) ? Long.valueOf(trans.getGlobalId()) : null),
                ((trans != null) ? trans.getMaster().getState() : null));
    }

    /**
     * Produces "[SID:.. TID:.. GID:.. TT:.. CC:.. AID:.. HID:.. EID:..] " with a trailing space so
     * callers can append a message directly. If the Session-Id cannot be decoded, the exception is
     * caught after "[SID:" was appended, and only that fragment is returned.
     */
    public static String makeIdStr(DiameterMessage dm, String tid, Long gid, String currentState) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("[SID:").append(getSessionID(dm)).
                    append(" TID:").append((tid == null) ? "?" : tid).
                    append(" GID:").append((gid == null) ? "?" : gid).
                    append(" TT:").append((currentState == null) ? "?" : currentState).
                    append(" CC:").append((dm == null) ? "?" : dm.getCommandCode()).
                    append(" AID:").append((dm == null) ? "?" : dm.getApplicationId()).
                    append(" HID:").append((dm == null) ? "?" : dm.getHopId()).
                    append(" EID:").append((dm == null) ? "?" : dm.getEndId()).
                    append("] ");
        } catch (Exception e) {}
        return builder.toString();
    }

    /**
     * Decoding errors propagate to makeIdStr's catch; a null message or an absent Session-Id gives
     * "?".
     */
    private static String getSessionID(DiameterMessage dm) throws AvpDataException {
        if (dm != null) {
            // 263 is the Session-Id AVP
            Avp avp = dm.getAvp(263);
            if (null != avp)
                return avp.getAsUTF8String();
        }
        return "?";
    }

    /**
     * Message fields are filled only when the request payload is a DiameterRequest; otherwise
     * every message field is "?".
     */
    public static String makeIdStr(Request request, MasterTransaction headTrans) {
        DiameterMessage request_dm = null;
        if (null != request)
        {
            Object requestData = request.getData();
            if ((null != requestData) && requestData instanceof DiameterRequest)
            {
                DiameterRequest diameterRequest = (DiameterRequest) requestData;
                request_dm = diameterRequest.getDiameterMessage();
            }
        }
        return makeIdStr(request_dm, headTrans);
    }

    /**
     * For a MasterTransaction, TID is getId() rather than the fully qualified ID used for
     * Transaction.
     */
    public static String makeIdStr(DiameterMessage dm, MasterTransaction headTrans) {
        return makeIdStr(dm,
                ((headTrans != null) ? String.valueOf(headTrans.getId()) : null),
                ((headTrans != null) ? Long.valueOf(headTrans.getGlobalId()) : null),
                ((headTrans != null) ? headTrans.getState() : null));
    }

    public static String makeIdStr(DiameterRequest req, Transaction trans)
    {
        return makeIdStr((null != req) ? req.getDiameterMessage() : null, trans);
    }

    public static String makeIdStr(DiameterRequest req, MasterTransaction trans)
    {
        return makeIdStr((null != req) ? req.getDiameterMessage() : null, trans);
    }

    public static String makeIdStr(DiameterAnswer diameterAnswer, MasterTransaction trans)
    {
        DiameterMessage request_dm = (diameterAnswer != null) ? diameterAnswer.getDiameterMessage() : null;
        return makeIdStr(request_dm, trans);
    }

    /**
     * Message fields come from the master's request when it is a DiameterRequest, while the IDs
     * still come from the given transaction.
     */
    public static String makeIdStr(Transaction trans) {
        MasterTransaction headTrans = (trans != null) ? trans.getMaster() : null;
        Request request = (headTrans != null) ? headTrans.getRequest() : null;
        DiameterRequest dr = null;
        if (null != request && (request instanceof DiameterRequest))
        {
            dr = (DiameterRequest) request;
        }
        return makeIdStr(dr, trans);
    }

    public static String makeIdStr(Request request, Transaction trans) {
        DiameterRequest dr = null;
        if (null != request && (request instanceof DiameterRequest))
        {
            dr = (DiameterRequest) request;
        }
        return makeIdStr(dr, trans);
    }

    /**
     * Eight characters in header bit order: R, P, E, T, then four reserved zero bits; for example,
     * a proxiable, non-retransmitted request without error gives "11000000".
     */
    public static String getHeaderFlagsString(DiameterMessage dmMsg) {
        StringBuilder builder = new StringBuilder();

        builder.append(dmMsg.isRequest() ? "1" : "0");
        builder.append(dmMsg.isProxiable() ? "1" : "0");
        builder.append(dmMsg.hasError() ? "1" : "0");
        builder.append(dmMsg.isRetransmitted() ? "10000" : "00000");

        return builder.toString();
    }

    /**
     * Copies the codes into a HashSet, so duplicate codes collapse and lookups during printing are
     * constant time.
     */
    public static String printAVPCodes(StringBuilder builder, List<Avp> src, Integer[] avpCodesToSkip)
    {
        Set<Integer> avpCodes = new HashSet<Integer>();
        avpCodes.addAll(Arrays.asList(avpCodesToSkip));
        return printAVPCodes(builder, src, avpCodes);
    }
}
