package afip.dit.osiris.f3101.view;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Aplicacion Swing de Depositario Fiel: muestra la ventana principal (MainView).
 */
public class App extends SingleFrameApplication {

	protected void startup() {
		show(new MainView(this));
	}

	public static App getApplication() {
		return Application.getInstance(App.class);
	}

	public static void main(String[] args) {
		launch(App.class, args);
	}
}
