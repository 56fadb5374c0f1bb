package afip.dit.osiris.f3101.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Almacen de datos para componentes de campo numérico.
 * Controla que solo se ingresen números.
 */
public final class DigitsOnlyDocument extends PlainDocument {
	private int maxLength;
	/**
	 * Construye el documento con longitud máxima.
	 * 
	 * @param maxLength longitud máxima del contenido
	 */
	public DigitsOnlyDocument(int maxLength) {
		this.maxLength = maxLength;
	}
	
    public final void insertString(int offset, String str, AttributeSet attribute) throws BadLocationException {
    	// Once the document holds maxLength characters every insert is dropped. Otherwise
    	// non-digits are discarded and the rest is cut to the room left, e.g. max 5, length 3,
    	// pasting "a1b234" inserts "12".
    	if(getLength() < this.maxLength) {
	    	char [] ch = str.toCharArray();
	    	char [] digits = new char[ch.length];
	    	int k = 0;
	    	// iterar sobre los caracteres a insertar
	    	for(int j=0; j<digits.length; j++) {
	    		// tomar los caracteres que sean números y descartar el resto
	    		if (Character.isDigit(ch[j])) {
	    			digits[k++] = ch[j];
	    		}
	    	}
	    	// insertar el string
	        super.insertString(offset, new String(digits, 0, Math.min(k, this.maxLength - getLength())), attribute);
    	}
    }
}
