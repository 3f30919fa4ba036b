package cmg.protocols.abm.messages;

/**
 * Represents an ABM Event covers all messages: Query, Get_info, Charge,
 * Commit, Release, Reserve
 */
public interface AbmMessage {

    /**
     * get the abmId
     */
    String getId();

    /**
     * get the abmType
     */
    String getType();

    /**
     * get the abmMessage
     */
    String getMessage();

}
