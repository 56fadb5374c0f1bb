/*
 * When the entry channel changes, replaces the procedure combo's model with the options
 * DocumentCatalog gives for that channel, then calls view.habilitarCampos().
 */
package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;

/**
 * Canal de ingreso: carga los tramites del canal elegido.
 */
final class CanalIngresoListener extends MainViewListener {

	CanalIngresoListener(MainView view) {
		super(view);
	}

	void accion(ActionEvent evt) {
		String canal = (String) view.canalDeIngresoCombo.getSelectedItem();
		view.tramiteSolicitadoCombo.setModel(new DefaultComboBoxModel(DocumentCatalog.subcategoryOptions(canal)));
		view.habilitarCampos();
	}
}
