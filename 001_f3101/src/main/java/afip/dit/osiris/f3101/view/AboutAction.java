package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Accion "Acerca de ...": muestra el dialogo AppAboutBox.
 */
final class AboutAction extends AbstractAction {
	private final MainView view;

	AboutAction(MainView view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent evt) {
		view.showAboutBox();
	}
}
