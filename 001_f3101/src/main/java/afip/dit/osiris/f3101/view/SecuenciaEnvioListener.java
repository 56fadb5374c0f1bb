package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

/**
 * Secuencia de envio: una nueva eleccion limpia el mensaje de error.
 */
final class SecuenciaEnvioListener extends MainViewListener {

	SecuenciaEnvioListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
	}
}
