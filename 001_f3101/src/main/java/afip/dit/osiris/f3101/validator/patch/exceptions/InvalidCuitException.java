/*
 * Checked exception that carries only the message supplied by its caller.
 */
package afip.dit.osiris.f3101.validator.patch.exceptions;

public final class InvalidCuitException extends Exception {
    public InvalidCuitException(String message) {
        super(message);
    }
}
