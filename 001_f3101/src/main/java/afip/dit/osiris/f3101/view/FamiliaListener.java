package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Familia de documentos: una nueva eleccion limpia el mensaje de error.
 */
final class FamiliaListener extends MainViewListener {

	FamiliaListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
	}
}
