/*
 * Checks the static rules of FormValidator on boundary values, with one accepted and one rejected
 * input per rule. rechaza asserts that the rejection message contains a given fragment. The
 * file-based checks use files that archivo writes into a TemporaryFolder, and the duplicity case
 * shows that validation leaves the form's attachment list untouched.
 */
package afip.dit.osiris.f3101.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import afip.dit.osiris.f3101.services.FormData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormValidatorTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/** Una validacion que puede fallar. */
	private interface Validacion {
		void validar() throws Exception;
	}

	/**
	 * Passes only when validar throws an Exception whose message contains mensaje, and that
	 * message doubles as the failure text; the AssertionError from fail is an Error, so the catch
	 * does not absorb it.
	 */
	private static void rechaza(String mensaje, Validacion validacion) {
		try {
			validacion.validar();
			fail("debio rechazar: " + mensaje);
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains(mensaje));
		}
	}

	private File archivo(String nombre, String contenido) throws IOException {
		File f = carpeta.newFile(nombre);
		FileOutputStream out = new FileOutputStream(f);
		out.write(contenido.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void cuit() throws Exception {
		// A CUIT is accepted both as 11 bare digits and in dashed form; the rejections change, in
		// turn, the length, the leading pair and the last digit.
		FormValidator.validateCuit("20111111112");
		FormValidator.validateCuit("30-11111111-8");
		rechaza("con Formato Erroneo", () -> FormValidator.validateCuit("2011111111"));
		rechaza("tiene un prefijo invalido", () -> FormValidator.validateCuit("40111111118"));
		rechaza("tiene el digito verificador invalido", () -> FormValidator.validateCuit("20111111113"));
	}

	@Test
	public void destinacion() throws Exception {
		// Rejected inputs: a changed final letter, one character short, and a letter where a digit
		// is expected.
		FormValidator.validateDestinacion("07001IC04213944R");
		rechaza("Destinaci\u00f3n Incorrecta", () -> FormValidator.validateDestinacion("07001IC04213944A"));
		rechaza("Incorrecta", () -> FormValidator.validateDestinacion("07001IC0421394R"));
		rechaza("Incorrecta", () -> FormValidator.validateDestinacion("0a001IC04213944R"));
	}

	@Test
	public void ticketDeEntregaAdicional() throws Exception {
		// 24 digits pass and 23 fail on format; a different leading four digits is rejected with
		// those digits quoted in brackets, and a changed last digit fails the check digit.
		FormValidator.validateTicketEntregaAdicional("201200000000000000012342");
		rechaza("Error de Formato", () -> FormValidator.validateTicketEntregaAdicional("20120000000000000001234"));
		rechaza("[2009]", () -> FormValidator.validateTicketEntregaAdicional("200900000000000000012347"));
		rechaza("Error en D\u00edgito Verificador", () -> FormValidator.validateTicketEntregaAdicional("201200000000000000012343"));
	}

	@Test
	public void actuacionSigeaNotaYCodigo() throws Exception {
		// Upper limits of the SIGEA parts: the area takes 10 digits, the number 15 and the suffix
		// 4; one more digit, or any non-digit, is rejected.
		FormValidator.validateActuacionArea("1234567890");
		FormValidator.validateActuacionNumero("123456789012345");
		FormValidator.validateActuacionAnio("2012");
		rechaza("Error de Formato", () -> FormValidator.validateActuacionArea("12a"));
		rechaza("10 d", () -> FormValidator.validateActuacionArea("12345678901"));
		rechaza("15 d", () -> FormValidator.validateActuacionNumero("1234567890123456"));
		rechaza("Error de Formato", () -> FormValidator.validateActuacionAnio("20-2"));
		rechaza("4 d", () -> FormValidator.validateActuacionAnio("20120"));

		StringBuilder nota = new StringBuilder();
		// Builds a 500-character note so the limit itself passes and 501 fails; its first 50 and
		// 51 characters probe the document code limit.
		while (nota.length() < 500) {
			nota.append('x');
		}
		FormValidator.validateNota(nota.toString());
		rechaza("500 caracteres", () -> FormValidator.validateNota(nota + "x"));
		FormValidator.validateCodigoDocumento(nota.substring(0, 50));
		rechaza("50 caracteres", () -> FormValidator.validateCodigoDocumento(nota.substring(0, 51)));
	}

	@Test
	public void adjuntos() throws Exception {
		// The count passed is the number of files already attached: 29 still allows another one,
		// 30 does not.
		FormValidator.validateAttachmentCount(29);
		rechaza("30 archivos", () -> FormValidator.validateAttachmentCount(30));

		// 300 * 1024 = 307200 bytes is accepted, one byte more is not.
		FormValidator.validateFileSize(300 * 1024);
		rechaza("[300 KB]", () -> FormValidator.validateFileSize(300 * 1024 + 1));

		// The extension check ignores case, and a name that is only pdf, with no dot, is refused.
		FormValidator.validateAttachmentExtension(new File("factura.PDF"));
		rechaza("no es del tipo esperado", () -> FormValidator.validateAttachmentExtension(new File("factura.txt")));
		rechaza("no es del tipo esperado", () -> FormValidator.validateAttachmentExtension(new File("pdf")));

		FormData formData = new FormData();
		formData.attachments.add(archivo("factura.pdf", "factura"));
		FormValidator.validateAttachmentDuplicity(archivo("remito.pdf", "remito"), formData);
		// A name that differs only in case, in another folder, still counts as a duplicate.
		File mismoNombre = new File(carpeta.newFolder("otra"), "FACTURA.pdf");
		assertTrue(mismoNombre.createNewFile());
		rechaza("mismo nombre [FACTURA.pdf]", () -> FormValidator.validateAttachmentDuplicity(mismoNombre, formData));
		// The same bytes under another name are refused as well, and the message quotes the name
		// already attached.
		File mismoContenido = archivo("copia.pdf", "factura");
		rechaza("con distinto nombre [factura.pdf]", () -> FormValidator.validateAttachmentDuplicity(mismoContenido, formData));
		// None of the checks added the candidate, so the list still holds only factura.pdf.
		assertEquals(1, formData.attachments.size());
	}
}
