package afip.dit.osiris.f3101.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Base de los listeners de MainView: la accion limpia el mensaje de error al
 * comenzar, y si algo falla su mensaje se muestra en errorLabel.
 */
abstract class MainViewListener implements ActionListener {
	final MainView view;

	MainViewListener(MainView view) {
		this.view = view;
	}

	public final void actionPerformed(ActionEvent evt) {
		view.errorLabel.setText(" ");
		try {
			accion(evt);
		} catch (Exception e) {
			view.errorLabel.setText(e.getMessage());
		}
	}

	abstract void accion(ActionEvent evt) throws Exception;
}
