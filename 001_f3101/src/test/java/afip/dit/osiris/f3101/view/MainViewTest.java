/*
 * Drives the main window through its own listeners on the Swing event thread: it selects combo
 * items, clicks buttons by component name and reads which fields are enabled and what errorLabel
 * shows. A single MainView is started once for the whole class, so the tests share its state. The
 * generation test replaces formDTO before use because another test leaves 30 placeholder
 * attachments in it. That test also runs its click with invokeLater and answers the modal alert
 * and the save chooser from the test thread, since a modal dialog blocks the click until it
 * closes.
 */
package afip.dit.osiris.f3101.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import afip.dit.osiris.f3101.services.FormData;
import afip.dit.osiris.f3101.utils.ValidationConstants;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * La ventana principal tal como la arma App, usada a traves de sus listeners.
 */
public class MainViewTest {

	/**
	 * Shared by every test; it is set on the event thread once the application has started.
	 */
	private static MainView view;

	@BeforeClass
	public static void arrancar() throws Exception {
		Application.launch(App.class, new String[0]);
		// Reads the main view on the event thread, after launch has started the application.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				view = (MainView) App.getApplication().getMainView();
			}
		});
	}

	private static void enSwing(Runnable accion) throws Exception {
		SwingUtilities.invokeAndWait(accion);
	}

	/**
	 * Depth-first search by component name that returns the first match or null; callers cast or
	 * dereference the result directly, so a misspelled name fails with an exception.
	 */
	private static Component componente(Container contenedor, String nombre) {
		for (Component c : contenedor.getComponents()) {
			if (nombre.equals(c.getName())) {
				return c;
			}
			if (c instanceof Container) {
				Component encontrado = componente((Container) c, nombre);
				if (encontrado != null) {
					return encontrado;
				}
			}
		}
		return null;
	}

	private static boolean habilitado(String nombre) {
		return componente(view.getComponent(), nombre).isEnabled();
	}

	/**
	 * doClick runs the button's listeners synchronously on the calling thread, so their effects
	 * are visible on the next line.
	 */
	private static void pulsar(String nombre) {
		((AbstractButton) componente(view.getComponent(), nombre)).doClick();
	}

	private static Object[] items(JComboBox combo) {
		Object[] items = new Object[combo.getItemCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = combo.getItemAt(i);
		}
		return items;
	}

	/** El contenido del dialogo modal que se muestre, esperandolo. */
	private static Component dialogo() throws InterruptedException {
		// Polls for about ten seconds, 100 tries of 100 ms, for any showing JDialog and returns
		// the first child of its content pane, which the callers cast to the JOptionPane or
		// JFileChooser they expect.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog) {
					return ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no se mostro el dialogo");
	}

	/**
	 * The channel is set first because choosing it reloads the procedure combo, and the second
	 * item is then picked from that reloaded list.
	 */
	private static void elegir(String canal, String tramite) {
		view.canalDeIngresoCombo.setSelectedItem(canal);
		view.tramiteSolicitadoCombo.setSelectedItem(tramite);
	}

	@Test
	public void canalYTramiteCarganLosCombosYHabilitanLosCampos() throws Exception {
		enSwing(new Runnable() {
			public void run() {
				// Choosing a channel enables the procedure combo and fills it with exactly that
				// channel's subcategoryOptions.
				view.canalDeIngresoCombo.setSelectedItem(DocumentCatalog.categoryAutoarchivo);
				assertTrue(view.tramiteSolicitadoCombo.isEnabled());
				assertTrue(Arrays.equals(DocumentCatalog.subcategoryOptions(DocumentCatalog.categoryAutoarchivo), items(view.tramiteSolicitadoCombo)));

				// The additional-documents filing loads five families and includes the partial
				// sequence; it enables the F3101 fields, while the document type, the note and the
				// complementary presentation stay off.
				view.tramiteSolicitadoCombo.setSelectedItem(DocumentCatalog.f3101AdditionalDocsFiling);
				assertEquals(5, view.familiaCB.getItemCount());
				assertTrue(Arrays.asList(items(view.secuenciaEnvioCB)).contains(DocumentCatalog.partialPart));
				assertTrue(Arrays.asList(items(view.tipoDocumentoCB)).contains("FACTURA COMERCIAL"));
				assertTrue(view.familiaCB.isEnabled() && view.secuenciaEnvioCB.isEnabled() && habilitado("ticketTF") && habilitado("plusButton"));
				assertFalse(view.tipoDocumentoCB.isEnabled() || habilitado("notaTextArea") || view.presentacionCompRadioButton.isEnabled());

				// The WSE PSAD post-clearance filing swaps the enabled set: document type and note
				// on, ticket off, and the new document code stays off until promptDocumentCode is
				// chosen.
				elegir(DocumentCatalog.categoryWsePsad, DocumentCatalog.f2241PostClearanceFilings);
				assertTrue(view.tipoDocumentoCB.isEnabled() && habilitado("notaTextArea"));
				assertFalse(view.nuevoDocTF.isEnabled() || habilitado("ticketTF"));
				view.tipoDocumentoCB.setSelectedItem(DocumentCatalog.promptDocumentCode);
				assertTrue(view.nuevoDocTF.isEnabled());

				elegir(DocumentCatalog.categoryAutoarchivo, DocumentCatalog.f2241RectificationBPartial);
				// Clicking complementary selects it, and its listener clears primary and enables
				// the SIGEA fields; clicking primary undoes both.
				view.presentacionCompRadioButton.doClick();
				assertTrue(view.presentacionCompRadioButton.isSelected() && habilitado("numeroActSIGEATextField") && habilitado("areaSIGEA"));
				view.presentacionPrimariaRadioButton.doClick();
				assertFalse(view.presentacionCompRadioButton.isSelected() || habilitado("numeroActSIGEATextField"));
				assertTrue(view.presentacionPrimariaRadioButton.isSelected());
			}
		});
	}

	@Test
	public void generarMuestraElCampoQueFalta() throws Exception {
		enSwing(new Runnable() {
			public void run() {
				// With an empty procedure, the procedure is the first missing item reported; once
				// a procedure is chosen, the declarant CUIT is reported next.
				elegir(DocumentCatalog.categoryOthers, "");
				pulsar("generarBT");
				assertEquals("Falta Seleccionar Tr\u00e1mite Solicitado", view.errorLabel.getText());

				elegir(DocumentCatalog.categoryOthers, DocumentCatalog.f2241MiscRequests);
				pulsar("generarBT");
				assertEquals("Falta Ingresar CUIT del Declarante / PSAD", view.errorLabel.getText());
			}
		});
	}

	@Test
	public void adjuntoRechazadoMuestraSuMensajeYUnaNuevaEleccionLoLimpia() throws Exception {
		enSwing(new Runnable() {
			public void run() {
				elegir(DocumentCatalog.categoryAutoarchivo, DocumentCatalog.f3101FullFileFiling);
				// Thirty placeholder files reach the limit, so plus is rejected and the base
				// listener writes the exception message to errorLabel.
				for (int i = 0; i < 30; i++) {
					view.formDTO.attachments.add(new File("adjunto" + i + ".pdf"));
				}
				pulsar("plusButton");
				assertEquals("No se pueden adjuntar m\u00e1s de 30 archivos", view.errorLabel.getText());

				// Every listener action begins by resetting errorLabel to a single space, so even
				// FamiliaListener, whose action is empty, clears the message.
				view.familiaCB.setSelectedIndex(1);
				assertEquals(" ", view.errorLabel.getText());
			}
		});
	}

	@Test
	public void generarGuardaElPdfDondeLoUbicaElDialogoAunqueSeaOtraUnidad() throws Exception {
		ValidationConstants.setCurrentPattern("2012.5.21");
		final File adjunto = File.createTempFile("factura", ".pdf");
		FileOutputStream out = new FileOutputStream(adjunto);
		out.write("%PDF-1.4 factura".getBytes("UTF-8"));
		out.close();
		// /dev/shm es otro sistema de archivos que la carpeta de trabajo: alli no alcanza con renombrar
		final File destino = new File("/dev/shm/F3101.prueba.pdf");
		enSwing(new Runnable() {
			public void run() {
				// A fresh FormData drops the attachments that other tests left behind.
				view.setFormDTO(new FormData());
				elegir(DocumentCatalog.categoryAutoarchivo, DocumentCatalog.f3101FullFileFiling);
				((JTextField) componente(view.getComponent(), "cuitDeclaranteTF")).setText("20111111112");
				((JTextField) componente(view.getComponent(), "cuitImpExpTF")).setText("30111111118");
				((JTextField) componente(view.getComponent(), "destinacionTF")).setText("07001IC04213944R");
				view.familiaCB.setSelectedIndex(1);
				view.secuenciaEnvioCB.setSelectedItem("Final");
				view.formDTO.attachments.add(adjunto);
			}
		});
		// Queued rather than run with invokeAndWait: the click opens modal dialogs and blocks
		// until they close, and this thread is the one that answers them.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pulsar("generarBT");
			}
		});
		final JOptionPane alerta = (JOptionPane) dialogo();
		enSwing(new Runnable() {
			public void run() {
				// Choosing Continuar closes the alert without cancelling, which lets
				// GenerarListener go on to generate.
				alerta.setValue("Continuar");
			}
		});
		final JFileChooser guardar = (JFileChooser) dialogo();
		// Read before the selection is changed, because the chooser opens with the proposed file
		// name.
		final File generado = guardar.getSelectedFile();
		enSwing(new Runnable() {
			public void run() {
				guardar.setSelectedFile(destino);
				guardar.approveSelection();
			}
		});
		enSwing(new Runnable() {
			public void run() {
				// espera a que termine la accion de Generar
			}
		});
		// The proposed name follows the F3101 destination pattern, nothing remains at that path,
		// the chosen destination exists, and the attachment list was emptied after saving.
		assertTrue(generado.getName().startsWith("F3101.07001IC04213944R.F"));
		assertFalse(generado.exists());
		assertTrue(destino.delete());
		assertEquals(0, view.formDTO.attachments.size());
		adjunto.delete();
	}
}
