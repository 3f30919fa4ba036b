/*
 * Checked exception carrying only a message, thrown when validation fails or a copied matrix row
 * has a null.
 */
package cmg.services.config.runtimeprofile;

public class RuntimeProfileModifierException extends Exception {

    public RuntimeProfileModifierException(String message) {
        super(message);
    }
}
