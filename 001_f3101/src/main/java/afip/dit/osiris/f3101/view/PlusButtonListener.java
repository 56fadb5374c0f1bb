/*
 * Forwards the plus-button press to the view, and the base listener shows any exception's message
 * in errorLabel.
 */
package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Boton +: agrega un archivo adjunto.
 */
final class PlusButtonListener extends MainViewListener {

	PlusButtonListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.plusButtonActionPerformed(evt);
	}
}
