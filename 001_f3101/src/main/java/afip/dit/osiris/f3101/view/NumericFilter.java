package afip.dit.osiris.f3101.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Almacen de datos para campos alfanumericos (destinacion, codigo de documento).
 * Solo toma letras y numeros, hasta la longitud maxima.
 */
public final class NumericFilter extends PlainDocument {
	private int maxLength;

	public NumericFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	public final void insertString(int offset, String str, AttributeSet attribute) throws BadLocationException {
		// descartar lo que no sea letra o numero y lo que exceda la longitud maxima
		String alfanumerico = str.replaceAll("[^\\p{L}\\p{N}]", "");
		int lugar = Math.max(0, this.maxLength - getLength());
		super.insertString(offset, alfanumerico.substring(0, Math.min(lugar, alfanumerico.length())), attribute);
	}
}
