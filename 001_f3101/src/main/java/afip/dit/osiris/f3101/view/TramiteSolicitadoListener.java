/*
 * When the procedure changes, rebuilds three dependent combo models from DocumentCatalog using the
 * current channel and procedure, then calls view.habilitarCampos(); if a step throws, the later
 * models stay as they were and errorLabel shows the message.
 */
package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;

/**
 * Tramite solicitado: carga familias de documentos, secuencias de envio y tipos de documentacion.
 */
final class TramiteSolicitadoListener extends MainViewListener {

	TramiteSolicitadoListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		String canal = (String) view.canalDeIngresoCombo.getSelectedItem();
		String tramite = (String) view.tramiteSolicitadoCombo.getSelectedItem();
		view.familiaCB.setModel(new DefaultComboBoxModel(DocumentCatalog.documentCodeOptions(tramite)));
		view.secuenciaEnvioCB.setModel(new DefaultComboBoxModel(DocumentCatalog.partOptions(canal, tramite)));
		view.tipoDocumentoCB.setModel(new DefaultComboBoxModel(DocumentCatalog.documentTypeOptions()));
		view.habilitarCampos();
	}
}
