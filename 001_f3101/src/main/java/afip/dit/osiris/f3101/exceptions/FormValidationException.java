/*
 * Checked exception that carries only a message, for form data that does not pass validation.
 */
package afip.dit.osiris.f3101.exceptions;

public final class FormValidationException extends Exception {
    public FormValidationException(String message) {
        super(message);
    }
}
