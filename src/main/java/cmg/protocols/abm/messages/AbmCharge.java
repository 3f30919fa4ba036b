package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an ABM CHARGE message.
 */
public class AbmCharge extends AbstractAbmMessage {
    public static final String MESSAGE_TYPE = "CHARGE";
    public static final Integer COUNTER_ID = 0;
    public static final String COUNTER_NAME = "Charge";
    /**
     * Shared by every instance; the order in which parameters are added is the order the base
     * class gets them.
     */
    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();

    static {
        // The boolean marks whether the parameter is required; here TT, PA, TDT and CUR are.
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
        operationParameters.add(new Parameter("RT", false));
        operationParameters.add(new Parameter("RATING", false));
        operationParameters.add(new Parameter("BNO", false));
    }

    /**
     * Creates a specific signature
     *
     * @param input         map event containing the ABM parameters
     * @param timestamp the timestamp
     * @param fieldNames    the field names to consider
     * @throws IllegalArgumentException
     */
    public AbmCharge(MapEvent input, long timestamp, List<String> fieldNames) throws IllegalArgumentException {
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
        return operationParameters;
    }
}
