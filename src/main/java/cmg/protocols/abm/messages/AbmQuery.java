package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an ABM Query operation.
 */
public class AbmQuery extends AbstractAbmMessage {
    public static final String MESSAGE_TYPE = "QUERY";
    public static final Integer COUNTER_ID = 3;
    public static final String COUNTER_NAME = "Query";

    /**
     * Same parameter set as AbmCharge and AbmGetInfo, with TT, PA, TDT and CUR required.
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
     * @param input         The MapEvent that triggered the signature
     * @param timestamp     The timestamp
     * @param fields        The field names to consider
     * @throws IllegalArgumentException
     */
    public AbmQuery(MapEvent input, long timestamp, List<String> fields) throws IllegalArgumentException {
        super(input, timestamp, fields);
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
