/*
 * Modal dialog owned by the given frame that shows the application name, the version string from
 * ValidationConstants.getCurrentPattern() and a close button.
 */
package afip.dit.osiris.f3101.view;

import afip.dit.osiris.f3101.utils.ValidationConstants;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialogo "Acerca de": nombre y version de la aplicacion.
 */
public class AppAboutBox extends JDialog {

	public AppAboutBox(JFrame parent) {
		super(parent, "Acerca de Depositario Fiel", true);
		JButton cerrar = new JButton("Cerrar");
		cerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Closing disposes the dialog rather than only hiding it.
				dispose();
			}
		});
		// The content pane's default BorderLayout puts the label in the center and the button
		// along the bottom.
		getContentPane().add(new JLabel("Depositario Fiel - Versi\u00f3n " + ValidationConstants.getCurrentPattern(), JLabel.CENTER), BorderLayout.CENTER);
		getContentPane().add(cerrar, BorderLayout.SOUTH);
	}
}
