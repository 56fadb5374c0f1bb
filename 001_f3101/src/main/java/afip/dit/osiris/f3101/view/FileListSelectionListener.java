package afip.dit.osiris.f3101.view;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * El archivo seleccionado sigue al elegido en la lista de adjuntos.
 */
final class FileListSelectionListener implements ListSelectionListener {
	private final MainView view;

	FileListSelectionListener(MainView view) {
		this.view = view;
	}

	public void valueChanged(ListSelectionEvent evt) {
		view.selectedFile = (File) view.jList1.getSelectedValue();
	}
}
