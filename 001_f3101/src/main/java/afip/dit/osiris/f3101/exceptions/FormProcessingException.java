/*
 * Checked exception that carries only a message, for failures while a form is being processed.
 */
package afip.dit.osiris.f3101.exceptions;

public final class FormProcessingException extends Exception {
    public FormProcessingException(String message) {
        super(message);
    }
}
