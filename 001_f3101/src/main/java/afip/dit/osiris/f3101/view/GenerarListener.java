package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Boton Generar: valida los datos y, confirmada la alerta, genera el formulario.
 */
final class GenerarListener extends MainViewListener {

	GenerarListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		view.validarDatos();
		if (view.isWriteProtectionDisabled() && !view.isCancelWarning()) {
			view.generarArchivo(evt);
		}
	}
}
