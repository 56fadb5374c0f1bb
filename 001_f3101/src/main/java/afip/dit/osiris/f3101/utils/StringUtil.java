package afip.dit.osiris.f3101.utils;

public class StringUtil {

	/**
	 * Encuentra la COPIA del String dado truncado en la primera ocurrencia del
	 * caràcter dado.<br>
	 * El String dado no es modificado
	 * 
	 * @param s
	 *            el string a truncar
	 * @param c
	 *            el caracter a cortar
	 * @return el prefijo del String dado hasta (sin incluir) la primera
	 *         ocurrencia del caràcter dado. Si no se encuentra el caàcter dado
	 *         se devuelve el string completo
	 */
	private static String truncateBefore(String s, char c) {
		String out = s;
		int index;
		if ((index = out.indexOf(c)) != -1) {
			out = out.substring(0, index);
		}
		return out;
	}

	/**
	 * Encuentra la COPIA del String dado truncado en la primera ocurrencia del
	 * caràcter dado.<br>
	 * El String dado no es modificado
	 * 
	 * @param s
	 *            el string a truncar
	 * @param c
	 *            el caracter a cortar
	 * @return el prefijo del String dado hasta (incluido) la primera
	 *         ocurrencia del caracter dado. Si no se encuentra el caracter
	 *         dado se devuelve el string completo
	 */
	private static String truncateAfter(String s, char c) {
		String out = s;
		int index;
		if ((index = out.indexOf(c)) != -1) {
			// The pre-increment keeps the matched character: "hola", 'o' finds index 1, and
			// substring(0, 2) gives "ho".
			out = out.substring(0, ++index);
		}
		return out;
	}

	/**
	 * Modifica el String dado para que tenga la longitud especificada,
	 * completando al final con '0'. Siempre devuelve una COPIA del String dado
	 * 
	 * @param s
	 *            el String dado
	 * @param length
	 *            el tamaño deseado
	 * @param filler
	 *            no se usa; siempre se completa con '0'
	 * @return una COPIA del String dado con la longitud deseada conteniendo al
	 *         final '0' si es necesario.<br>
	 */
	private static String padOrTruncateRight(String s, int length, char filler) {
		// A null s throws NullPointerException, and a negative length throws
		// NegativeArraySizeException. Examples: "1", 2 gives "10" and "123", 2 gives "12".
		int sl = s.length();
		char[] outchars = new char[length];

		char[] tmpchars = new char[sl];
		s.getChars(0, sl, tmpchars, 0);

		if (length < sl) {
			System.arraycopy(tmpchars, 0, outchars, 0, length);
		}

		if (length >= sl) {
			System.arraycopy(tmpchars, 0, outchars, 0, sl);
		}

		if (sl < length) {
			for (int i = sl; i < length; ++i) {
				outchars[i] = '0';
			}
		}

		return new String(outchars);
	}

	/**
	 * Igual que padOrTruncateRight, pero completa con '0' al principio.
	 */
	private static String padOrTruncateLeft(String s, int length, char filler) {
		int sl = s.length();
		char[] outchars = new char[length];

		char[] tmpchars = new char[sl];
		s.getChars(0, sl, tmpchars, 0);

		// Truncation keeps the leftmost characters, as in the right-padding variant: "123", 2
		// gives "12".
		if (length < sl) {
			System.arraycopy(tmpchars, 0, outchars, 0, length);
		}

		if (length >= sl) {
			// Shorter input is right-aligned, and the leading gap becomes '0': "1", 3 gives "001".
			System.arraycopy(tmpchars, 0, outchars, length - sl, sl);
		}

		if (sl < length) {
			for (int i = 0; i < length - sl; ++i) {
				outchars[i] = '0';
			}
		}

		return new String(outchars);
	}

	/**
	 * Indica si el String dado es nulo o vacio.
	 */
	public static boolean vacio(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Self-check that prints a single boolean; it does not throw on failure.
	 */
	public static void main(String[] args) {
		boolean todoOK = ((truncateBefore("hola", 'o').equals("h")) &&

		(truncateAfter("hola", 'o').equals("ho")) &&

		(truncateBefore("hola", 'h').equals("")) &&

		(truncateAfter("hola", 'h').equals("h")) &&

		(truncateBefore("hola", 'z').equals("hola")) &&

		(truncateAfter("hola", 'z').equals("hola")) &&
		
		(padOrTruncateRight("1", 2, '0').equals("10")) &&
		
		(padOrTruncateRight("10", 2, '0').equals("10")) &&
		
		(padOrTruncateLeft("1", 2, '0').equals("01")) &&
		
		(padOrTruncateLeft("10", 2, '0').equals("10")));

		System.out.println("Stringutil testr result: " + todoOK);

	}

}
