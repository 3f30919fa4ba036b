package cmg.stdapp.diameter.frontend.routingTable;

/**
 * This exception shall be thrown whenever,
 * within the Routing Table, there is a row which does not conform to the following:<br>
 * <br>
 * a. should not be empty <br>
 * b. should not be missing some non-optional column<br>
 * c. one or more columns could not be parsed correctly<br>
 * <br>
 * For eg in above examples cannot create a Realm based Route or a Supported App out of such entries, <br>
 * so this exception is thrown <br>
 * 
 */
public class InvalidRow  extends Exception {

    /**
     * Checked exception; its message names the realm and is meant to be logged when a row is
     * skipped.
     */
    private static final long serialVersionUID = -4236180043467787846L;

    public InvalidRow(String message) {
        super(message);
    }

}
