/*
 * Checked exception carrying a text description of an RPC operation that cannot be handled.
 */
package cmg.stdapp.rpcfe;

public class UnsupportedRPCOperationException extends Exception {

    private static final long serialVersionUID = -7920786220718809748L;

    public UnsupportedRPCOperationException(String issue) {
        super(issue);
    }
}
