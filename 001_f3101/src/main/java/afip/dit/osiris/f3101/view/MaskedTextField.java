package afip.dit.osiris.f3101.view;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Campo de texto sobre el documento dado, que filtra lo que se ingresa.
 */
public class MaskedTextField extends JTextField {

	public MaskedTextField(Document document) {
		super(document, null, 0);
	}
}
