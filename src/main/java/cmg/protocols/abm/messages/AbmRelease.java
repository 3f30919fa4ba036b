/*
 * Describes the ABM release message through type and counter constants and an ordered static
 * parameter list that getOperationParameters hands to the shared AbstractAbmMessage base.
 * AbmMessageFactory builds it for ABM_TT value 13 and registers its counter id and name as the
 * statistics signature under key 13.
 */
package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

public class AbmRelease extends AbstractAbmMessage {
    public static final String MESSAGE_TYPE = "CHARGE";
    public static final Integer COUNTER_ID = 2;
    public static final String COUNTER_NAME = "Release";
    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();

    static {
        // Matches AbmCommit's list except that no RT entry comes before RATING; RATING and the
        // appended RN, RT and SI are created with true as the second argument.
        operationParameters.add(new Parameter("TT", true));
        operationParameters.add(new Parameter("PA", true));
        operationParameters.add(new Parameter("TDT", true));
        operationParameters.add(new Parameter("TTID1", false));
        operationParameters.add(new Parameter("TTID2", false));
        operationParameters.add(new Parameter("CUR", true));
        operationParameters.add(new Parameter("BT1", false));
        operationParameters.add(new Parameter("BT2", false));
        operationParameters.add(new Parameter("UN", false));
        operationParameters.add(new Parameter("UT", false));
        operationParameters.add(new Parameter("DA", false));
        operationParameters.add(new Parameter("TA", false));
        operationParameters.add(new Parameter("RATING", true));
        operationParameters.add(new Parameter("BNO", false));
        operationParameters.add(new Parameter("RN", true));
        operationParameters.add(new Parameter("RT", true));
        operationParameters.add(new Parameter("SI", true));
    }

    /**
     * Creates a specific signature
     *
     * @param input         The MapEvent that triggered the signature
     * @param timestamp     The timestamp
     * @param fieldNames    The field names to consider
     * @throws IllegalArgumentException
     */
    public AbmRelease(MapEvent input, long timestamp, List<String> fieldNames) throws IllegalArgumentException {
        super(input, timestamp, fieldNames);
    }

    /**
     * Return the ABM message type
     */
    public String getType() {
        return MESSAGE_TYPE;
    }

    /**
     * @return the parameters used by the Message
     */
    protected List<Parameter> getOperationParameters() {
        // Returns the shared static list itself, so every instance sees the same entries in
        // declaration order.
        return operationParameters;
    }
}
