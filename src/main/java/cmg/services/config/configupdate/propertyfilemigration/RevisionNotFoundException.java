/*
 * Checked exception thrown when the revision of a property file cannot be resolved; it carries
 * only a message.
 */
package cmg.services.config.configupdate.propertyfilemigration;

public class RevisionNotFoundException
    extends Exception {

    private static final long serialVersionUID = 3160446463294256015L;

    public RevisionNotFoundException(String msg) {
        super(msg);
    }
}
