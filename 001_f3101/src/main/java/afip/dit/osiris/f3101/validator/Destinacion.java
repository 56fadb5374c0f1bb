/*
 * Validates a 16-character destinacion in two steps. First, positions 0-1, 2-4 and 9-14 must parse
 * as integers. Then the character at position 15 must equal a check letter computed from the
 * character codes of positions 0-14. Every failure is a FormProcessingException. main runs sample
 * values and prints OK or Fail for each.
 */
package afip.dit.osiris.f3101.validator;

import afip.dit.osiris.f3101.exceptions.FormProcessingException;
import afip.osiris.services.logging.Logger;

public class Destinacion {
	private static void validateNumberField(String destinacion,
			String nombre_campo, String campo) throws FormProcessingException {
		try {
			// Integer parsing decides validity. Any exception becomes a logged
			// FormProcessingException naming the field.
			new Integer(campo);
		} catch (Exception e) {
			String msg = "destinacion [" + destinacion + "] con " + nombre_campo
					+ " [" + campo + "] invalido";
			Logger.debug(Destinacion.class, msg);
			throw new FormProcessingException(msg);
		}
	}

	public static void validateDestinacion(String destinacion)
			throws FormProcessingException {
		if (null == destinacion) {
			throw new FormProcessingException(
					"destinacion debe tener 16 digitos");
		}
		// Null and length are checked first so the substrings and digits[15] below stay in range.
		if (destinacion.length() != 16) {
			throw new FormProcessingException(
					"destinacion debe tener 16 digitos");
		}

		// validar campos
		validateNumberField(destinacion, "nro de a\u00f1o",destinacion.substring(0, 2));
		validateNumberField(destinacion, "nro de aduana", destinacion.substring(2, 5));
		validateNumberField(destinacion, "nro de registro", destinacion.substring(9,15));

		// verificar digito verificador de destinacion
		boolean changeMane = false;
		// Uppercasing makes lowercase input sum the same as uppercase input. When "MANE" sits at
		// index 5 it is summed as "MANI", which is 4 higher, and the result is later bumped by
		// one.
		String destinacionUpper = destinacion.toUpperCase();
		int manePosition = destinacionUpper.indexOf("MANE");
		if (manePosition == 5) {
			changeMane = true;
			destinacionUpper = destinacionUpper.replace("MANE", "MANI");
		}
		char[] digits = destinacionUpper.toCharArray();
		int checksum = 0;
		// Sums the character codes, not digit values. For "07001EC01150724" the sum is 788.
		for (int index = 0; index < 15; index++) {
			checksum += digits[index];
		}

		int resto = checksum % 23;
		// 788 % 23 = 6, and 65 + 6 = 71, which is 'G', so "07001ec01150724g" passes. Without the
		// MANE bump the result lies in 65..87.
		checksum = 65 + resto;
		if (changeMane) {
			checksum++;
		}

		// Remaps the letters I, O and Q to X, Y and Z.
		switch (checksum) {
		case 73: // si es I tiene que ser X
			checksum = 88;
			break;
		case 79: // si es O tiene que ser Y
			checksum = 89;
			break;
		case 81: // si es Q tiene que ser Z
			checksum = 90;
			break;
		case 91: // si es (90 + 1) el siguiente de la Z tiene que ser A
			checksum = 65;
			break;
		}
		// Compares against the uppercased copy, so a lowercase check letter is accepted.
		if(checksum != digits[15])
		{
			final StringBuilder strBldr = new StringBuilder();
			strBldr.append("destinacion [").append(destinacion).append("] ");
			strBldr.append("con digito verificador [").append(digits[15]).append("] invalido");
			throw new FormProcessingException(strBldr.toString());
		}
	}

	/**
	 * The last four samples are expected to fail, so for them an exception prints "OK".
	 */
	public static void main(String[] args) {
		String destinacion;
		destinacion = "07001ec01150724g";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001ic04213944r";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001ic04215531l";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001ic04215779c";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001ic04215801l";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001ic04215804y";
		try {
			validateDestinacion(destinacion);
			System.out.println("OK");
		} catch (Exception e) {
			System.out.println("Fail [" + e + "]");
		}
		//
		destinacion = "07001MANE215804y";
		try {
			validateDestinacion(destinacion);
			System.out.println("Fail");
		} catch (Exception e) {
			System.out.println("OK [" + e + "]");
		}
		//
		destinacion = "0a001MANE215804y";
		try {
			validateDestinacion(destinacion);
			System.out.println("Fail");
		} catch (Exception e) {
			System.out.println("OK [" + e + "]");
		}
		destinacion = "07b01MANE215804y";
		try {
			validateDestinacion(destinacion);
			System.out.println("Fail");
		} catch (Exception e) {
			System.out.println("OK [" + e + "]");
		}
		destinacion = "07001MANEc15804y";
		try {
			validateDestinacion(destinacion);
			System.out.println("Fail");
		} catch (Exception e) {
			System.out.println("OK [" + e + "]");
		}
	}
}
