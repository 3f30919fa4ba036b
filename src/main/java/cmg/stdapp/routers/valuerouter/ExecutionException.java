/*
 * Checked exception type offering a no-argument and a message-only constructor.
 */
package cmg.stdapp.routers.valuerouter;

public class ExecutionException extends Exception {
    private static final long serialVersionUID = 8778751122091089622L;

    public ExecutionException() {
    }

    public ExecutionException(String message) {
      super(message);
    }

}
