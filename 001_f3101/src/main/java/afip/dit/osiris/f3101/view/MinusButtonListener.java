package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Boton -: quita el archivo adjunto seleccionado.
 */
final class MinusButtonListener extends MainViewListener {

	MinusButtonListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.minusButtonActionPerformed(evt);
	}
}
