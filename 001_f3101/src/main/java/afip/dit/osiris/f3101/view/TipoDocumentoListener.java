package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Tipo de documentacion: el codigo de documento se habilita solo al elegir ingresarlo.
 */
final class TipoDocumentoListener extends MainViewListener {

	TipoDocumentoListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.habilitarCampos();
	}
}
