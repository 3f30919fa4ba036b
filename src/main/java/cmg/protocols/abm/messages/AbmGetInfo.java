package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an ABM GetInfo operation.
 */
public class AbmGetInfo extends AbstractAbmMessage {
    /**
     * This type string is also used as the GET_INFO signature key in AbmMessageFactory.
     */
    public static final String MESSAGE_TYPE = "GET_INFO";
    public static final Integer COUNTER_ID = 2;
    public static final String COUNTER_NAME = "Get_Info";

    /**
     * Same parameter set as AbmCharge and AbmQuery, with TT, PA, TDT and CUR required.
     */
    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();

    static {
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
     * @param timestamp     the timestamp
     * @param fieldNames    the field names to consider
     * @throws IllegalArgumentException
     */
    public AbmGetInfo(MapEvent input, long timestamp,  List<String> fieldNames) throws IllegalArgumentException {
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
