/*
 * Validates 11-digit CUIT strings in three stages: length and numeric parse, two-digit prefix
 * class, and a weighted mod-11 check digit. Helpers strip the NN-NNNNNNNN-N formatting, test the
 * format against the ValidationConstants patterns, and pull the number out of certificate text.
 * validateCuit accepts prefixes 20, 23, 24 and 27, or 30, 33 and 34. The private persona variants
 * each require one of these two groups. Failures surface as FormValidationException, and
 * validateFormat throws it without declaring it. main is a self-check that prints "Ouch" lines on
 * mismatches.
 */
package afip.dit.osiris.f3101.validator;

import afip.dit.osiris.f3101.exceptions.FormValidationException;
import afip.dit.osiris.f3101.utils.ValidationConstants;
import afip.osiris.services.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cuit {
	/**
	 * Matching is case-insensitive and uses find. Group 1 is the letter T, L or P, and group 2 is
	 * the 11 digits, so "SERIALNUMBER=CUIT 30123456789" yields "30123456789".
	 */
	private static Pattern serialNumberPattern = Pattern.compile(
			"SERIALNUMBER=CUI(T|L|P) (\\d{11})", Pattern.CASE_INSENSITIVE);

	/**
	 * The weights are 5,4,3,2,7,6,5,4,3,2 on the first ten digits plus 1 on the last, and the
	 * number is valid when the total is divisible by 11. For 20111111112: 10+0+3+2+7+6+5+4+3+2+2 =
	 * 44, and 44 % 11 = 0.
	 */
	private static void verifyCheckDigit(String numero)
			throws FormValidationException {
		try {
			char[] digits = numero.toCharArray();
			int checksum = 5 * (digits[0] - '0') + 4 * (digits[1] - '0') + 3
					* (digits[2] - '0') + 2 * (digits[3] - '0') + 7
					* (digits[4] - '0') + 6 * (digits[5] - '0') + 5
					* (digits[6] - '0') + 4 * (digits[7] - '0') + 3
					* (digits[8] - '0') + 2 * (digits[9] - '0')
					+ 1 * (digits[10] - '0');
			checksum = checksum % 11;
			if (0 != checksum) {
				throw new FormValidationException("CUIT [" + numero
						+ "] tiene el digito verificador invalido");
			}
		} catch (FormValidationException e) {
			// Rethrown as is, so the generic catch below does not replace the check-digit message.
			// That catch covers input shorter than 11 characters.
			throw e;
		} catch (Exception e) {
			throw new FormValidationException("CUIT [" + numero
					+ "] tiene error en el calculo del digito verificador");
		}
	}

	/**
	 * Expects exactly the 13-character formatted form. It keeps indices 0-1, 3-10 and 12, so
	 * "20-11111111-2" becomes "20111111112". Shorter input throws StringIndexOutOfBoundsException.
	 */
	private static String stripCuitFormatting(String cuit) {
		return cuit.substring(0, 2) + cuit.substring(3, 11)
				+ cuit.substring(12, 13);
	}
	
	public static String normalizeCuit(String cuit)
	{
		String rv = cuit;
		
		// Null and empty both become "". A dash at index 0, or no dash at all, leaves the value
		// untouched, and nothing here validates it.
		if(null == rv ? true : rv.equals("")) return "";

		if(cuit.indexOf('-') > 0)
		{
			rv = stripCuitFormatting(cuit);
		}
		
		return rv;
	}
	
	private static void validateDigits(String cuit) throws FormValidationException {
		if (cuit.length() != 11) {
			throw new FormValidationException("CUIT [" + cuit
					+ "] no tiene 11 digitos");
		}
		try {
			// The length is checked first. Any 11-digit value fits in a long (at most
			// 99999999999).
			new Long(cuit);
		} catch (NumberFormatException e) {
			throw new FormValidationException("CUIT [" + cuit
					+ "] no tiene 11 digitos numericos");
		}
	}

	/**
	 * The order matters. validateDigits runs first so that the prefix parse and the check-digit
	 * indexing see 11 numeric characters.
	 */
	public static void validateCuit(String cuit) throws FormValidationException {
		validateDigits(cuit);
		validatePrefix(cuit);
		verifyCheckDigit(cuit);
	}

	private static void validatePersonaFisica(String cuit)
			throws FormValidationException {
		validateDigits(cuit);
		validatePrefixPersonaFisica(cuit);
		verifyCheckDigit(cuit);
	}

	private static void validatePersonaJuridica(String cuit)
			throws FormValidationException {
		validateDigits(cuit);
		validatePrefixSociedad(cuit);
		verifyCheckDigit(cuit);
	}

	private static void validatePrefix(String cuit)
			throws FormValidationException {
		if (!isPersonaFisica(cuit) && !isPersonaJuridica(cuit)) {
			throw new FormValidationException("CUIT [" + cuit
					+ "] tiene un prefijo invalido");
		}
	}

	private static void validatePrefixPersonaFisica(String cuit)
			throws FormValidationException {
		if (!isPersonaFisica(cuit)) {
			throw new FormValidationException("CUIT [" + cuit
					+ "] no tiene un prefijo correspondiente a una persona fisica");
		}
	}

	private static void validatePrefixSociedad(String cuit)
			throws FormValidationException {
		if (!isPersonaJuridica(cuit)) {
			throw new FormValidationException("CUIT [" + cuit
					+ "] no tiene un prefijo correspondiente a una sociedad");
		}
	}

	private static boolean isPersonaFisica(String numeroCuit) {
		if (null == numeroCuit || numeroCuit.equals("0")) {
			return false;
		}
		// Parses the first two characters. Callers run validateDigits first so this parse cannot
		// fail on letters or short input.
		switch (new Integer(numeroCuit.substring(0, 2))) {
		case 20:
		case 23:
		case 24:
		case 27:
			return true;
		default:
			return false;
		}
	}

	private static boolean isPersonaJuridica(String numeroCuit) {
		if (null == numeroCuit || numeroCuit.equals("0")) {
			return false;
		}
		switch (new Integer(numeroCuit.substring(0, 2))) {
		case 30:
		case 33:
		case 34:
			return true;
		default:
			return false;
		}
	}

	private static String extractFromSerialNumber(String textoCertificado) {
		return extractGroup(serialNumberPattern, 2, textoCertificado);
	}

	private static String extractGroup(Pattern p, int nGroup,
			String textoCertificado) {
		Matcher m = p.matcher(textoCertificado);
		// find takes the first match anywhere in the text and returns null when there is none.
		if (!m.find()) {
			return null;
		}
		return m.group(nGroup);
	}

	/**
	 * Accepts the dashed form first and otherwise the plain 11 digits. Failures are logged under
	 * FormValidator.class.
	 */
	public static void validateFormat(String cuit) {
		Pattern pattern = Pattern.compile(ValidationConstants.getFormattedCuitPattern());
		Matcher matcher = pattern.matcher(cuit);

		if (!matcher.matches()) {
			pattern = Pattern.compile(ValidationConstants.getCuitPattern());
			matcher = pattern.matcher(cuit);
			if (!matcher.matches()) {
				String msg = "CUIT [" + cuit + "] con Formato Erroneo";
				Logger.debug(FormValidator.class, msg);
				throw Cuit.<RuntimeException>sneakyThrow(new FormValidationException(msg));
			}
		}
	}

	public static void main(String[] args) throws FormValidationException {
		String numeroCuit = "20111111112";
		// validar formato
		Cuit.validateDigits(numeroCuit);
		// Builds the dashed form from the plain number, the reverse of stripCuitFormatting.
		String salida = numeroCuit.substring(0, 2);
		salida += "-";
		salida += numeroCuit.substring(2, 10);
		salida += "-";
		salida += numeroCuit.substring(10, 11);
		if (!salida.equals("20-11111111-2")) {
			System.out.println("EFO: Ouch formatearCuit");
		}
		// verificar digito verificador
		verifyCheckDigit("30111111118");
		verifyCheckDigit("20050818811");
		verifyCheckDigit("30050818817");
		verifyCheckDigit("20111111112");
		
		salida = stripCuitFormatting("20-11111111-2");
		
		if(!salida.equals("20111111112"))
			System.out.println("EFO: Ouch quitarFormatoCuit");
			
		// validar todo
		Cuit.validateCuit("30111111118");
		Cuit.validateCuit("20050818811");
		Cuit.validateCuit("30050818817");
		Cuit.validateCuit("20111111112");
		validatePersonaFisica("20050818811");
		validatePersonaFisica("20111111112");
		validatePersonaJuridica("30111111118");
		validatePersonaJuridica("30050818817");
		validatePrefix("30111111118");
		validatePrefix("20050818811");
		validatePrefix("30050818817");
		validatePrefix("20111111112");
		validatePrefixPersonaFisica("20050818811");
		validatePrefixPersonaFisica("20111111112");
		validatePrefixSociedad("30111111118");
		validatePrefixSociedad("30050818817");
		// validar rutinas privadas
		if (isPersonaFisica("30111111118") || !isPersonaFisica("20050818811")
				|| isPersonaFisica("30050818817") || !isPersonaFisica("20111111112")) {
			System.out.println("EFO: Ouch isCuitPersonaFisica");
		}
		if (!isPersonaJuridica("30111111118") || isPersonaJuridica("20050818811")
				|| !isPersonaJuridica("30050818817") || isPersonaJuridica("20111111112")) {
			System.out.println("EFO: Ouch isCuitPersonaJuridica");
		}
		// validar extraccion del numero de cuit
		if (!"30123456789".equals(extractFromSerialNumber("mas texto SERIALNUMBER=CUIT 30123456789 otro texto"))
				|| !"30123456789".equals(extractFromSerialNumber("mas texto SERIALNUMBER=CUIP 30123456789 otro texto")))
			System.out.println("EFO: Ouch extractFromSerialNumber");
		// The misspelled key must not match, so null is expected here.
		String salidaExtraccion = extractFromSerialNumber("mas texto SERIALNUMBE=CUIT 30123456789 otro texto");
		if (null != salidaExtraccion)
			System.out.println("EFO: Ouch extractFromSerialNumber");
		salidaExtraccion = extractGroup(serialNumberPattern, 2,
				"mas texto SERIALNUMBER=CUIT 30123456789 otro texto");
		if (!"30123456789".equals(salidaExtraccion))
			System.out.println("EFO: Ouch extract");

		System.out.println("EFO: Ok so far...");
	}

	// lanza la excepcion chequeada sin declararla en la firma
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked exception propagates unchanged.
		throw (T) thrown;
	}
}
