package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Boton ver: abre el archivo adjunto seleccionado.
 */
final class ViewButtonListener extends MainViewListener {

	ViewButtonListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.viewButtonActionPerformed(evt);
	}
}
