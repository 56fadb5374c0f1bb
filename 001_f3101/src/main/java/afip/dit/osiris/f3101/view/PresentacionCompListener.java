package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Presentacion complementaria: excluye a la primaria y habilita el numero de actuacion SIGEA.
 */
final class PresentacionCompListener extends MainViewListener {

	PresentacionCompListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.presentacionPrimariaRadioButton.setSelected(false);
		view.habilitarCampos();
	}
}
