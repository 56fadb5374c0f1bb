/*
 * Keeps the two presentation radio buttons mutually exclusive by clearing the complementary one,
 * then calls view.habilitarCampos().
 */
package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Presentacion primaria: excluye a la complementaria.
 */
final class PresentacionPrimariaListener extends MainViewListener {

	PresentacionPrimariaListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.presentacionCompRadioButton.setSelected(false);
		view.habilitarCampos();
	}
}
