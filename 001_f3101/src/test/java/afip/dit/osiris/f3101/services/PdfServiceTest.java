/*
 * Builds F3101 and F2241 forms with real attachments through the two PDF services, then reopens
 * each result with PdfReader to check the file name, the embedded attachments and selected form
 * fields. formulario fills the fields both tests share, and adjunto writes attachment files into
 * the temporary folder. adjuntosEmbebidos walks the embedded-file list, checking each stored
 * stream against the original file of the same name and collecting its description. The generated
 * PDF is kept in generado so that borrarGenerado can remove it after each test.
 */
package afip.dit.osiris.f3101.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import afip.dit.osiris.f3101.utils.FileHasher;
import afip.dit.osiris.f3101.view.DocumentCatalog;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfServiceTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Set only when generar returns, so a test that fails before that leaves it null and
	 * borrarGenerado skips the delete.
	 */
	private File generado;

	@After
	public void borrarGenerado() {
		if (generado != null) {
			generado.delete();
		}
	}

	/**
	 * Each file starts with a PDF header and then names itself, so every attachment has different
	 * bytes and a different MD5, and a swapped attachment would fail the byte comparison.
	 */
	private File adjunto(String nombre) throws IOException {
		File f = carpeta.newFile(nombre);
		FileOutputStream out = new FileOutputStream(f);
		out.write(("%PDF-1.4 contenido de " + nombre).getBytes("UTF-8"));
		out.close();
		return f;
	}

	/**
	 * Values shared by both tests, which override version and the procedure fields as needed; the
	 * destination is given in lower case so the F3101 name check shows it upper-cased.
	 */
	private static FormData formulario(String formNumber) {
		FormData form = new FormData();
		form.formNumber = formNumber;
		form.version = "200";
		form.appVersion = "20120521";
		form.declarantCuit = "20111111112";
		form.importerExporterCuit = "30-11111111-8";
		form.destination = "07001ic04213944r";
		form.deliveryTicket = "";
		form.documentFamilyCode = "02";
		form.documentFamilyName = "FACTURA COMERCIAL / FORMULARIO DE VALOR";
		form.sequenceCode = "2";
		form.sequence = "Final";
		form.channel = DocumentCatalog.categoryAutoarchivo;
		form.channelCode = "1";
		form.warning = "Los documentos adjuntos deben ser copia fiel de los originales.";
		return form;
	}

	/** Los adjuntos embebidos en el PDF: nombre -> descripcion (MD5), verificando su contenido. */
	private static Map adjuntosEmbebidos(File pdf, Map originales) throws IOException {
		PdfReader reader = new PdfReader(pdf.getPath());
		PdfDictionary names = reader.getCatalog().getAsDict(PdfName.NAMES);
		PdfArray embebidos = names.getAsDict(PdfName.EMBEDDEDFILES).getAsArray(PdfName.NAMES);
		Map md5s = new HashMap();
		// The EmbeddedFiles Names array alternates name and file specification, so starting at
		// index 1 and stepping by 2 visits only the specifications; with two attachments the
		// indices read are 1 and 3.
		for (int i = 1; i < embebidos.size(); i += 2) {
			PdfDictionary spec = embebidos.getAsDict(i);
			String nombre = spec.getAsString(PdfName.F).toUnicodeString();
			PRStream contenido = (PRStream) PdfReader.getPdfObject(spec.getAsDict(PdfName.EF).get(PdfName.F));
			// Looks up the original by the file name stored in the specification and requires the
			// embedded stream to match that file byte for byte.
			assertArrayEquals(Files.readAllBytes(((File) originales.get(nombre)).toPath()), PdfReader.getStreamBytes(contenido));
			// The description is collected as the attachment's MD5, which the callers compare with
			// the value FileHasher computes.
			md5s.put(nombre, spec.getAsString(PdfName.DESC).toUnicodeString());
		}
		reader.close();
		return md5s;
	}

	@Test
	public void f3101ConAdjuntosYSusMd5() throws Exception {
		FormData form = formulario("3101");
		form.reason = DocumentCatalog.originalLabel;
		form.reasonCode = DocumentCatalog.originalCode;
		form.procedureType = DocumentCatalog.f3101FullFileFiling;
		form.documentTypeCode = DocumentCatalog.codeFullFile;
		form.documentType = DocumentCatalog.fullFileLabel;
		Map originales = new HashMap();
		for (String nombre : new String[] { "factura.pdf", "conocimiento.pdf" }) {
			File f = adjunto(nombre);
			originales.put(nombre, f);
			form.attachments.add(f);
		}

		generado = new F3101PdfServiceImpl().generar(form);

		String md5 = new FileHasher().computeMd5(generado);
		// Worked name: destination 07001ic04213944r becomes 07001IC04213944R, family code 02
		// becomes F02, and then comes the MD5 of the generated PDF itself.
		assertEquals("F3101.07001IC04213944R.F02." + md5 + ".pdf", generado.getName());
		Map md5s = adjuntosEmbebidos(generado, originales);
		assertEquals(2, md5s.size());
		for (Object nombre : originales.keySet()) {
			assertEquals(new FileHasher().computeMd5((File) originales.get(nombre)), md5s.get(nombre));
		}
		PdfReader reader = new PdfReader(generado.getPath());
		// The reason field holds ORIGINAL for the original-reason choice, and the declarant CUIT
		// is copied exactly as given.
		assertEquals("ORIGINAL", reader.getAcroFields().getField(F3101PdfServiceImpl.PDF_MOTIVO));
		assertEquals("20111111112", reader.getAcroFields().getField("FORMULARIO[0].SUBFORMULARIO[0].CUIT_DESPACHANTE[0]"));
		// The raw content stream of page 1 is decoded as Cp1252 to find the attachment list
		// heading.
		assertTrue(new String(reader.getPageContent(1), "Cp1252").contains("LISTA DE ADJUNTOS"));
		reader.close();

		// un adjunto que ya no se puede leer: falla, sin entregar un formulario a medio armar
		((File) originales.get("factura.pdf")).delete();
		// fail throws AssertionError, which is an Error, so the catch below does not swallow it;
		// only an exception thrown by generar reaches the instanceof check.
		try {
			new F3101PdfServiceImpl().generar(form);
			fail("debio fallar sin el adjunto");
		} catch (Exception e) {
			assertTrue(e instanceof FileNotFoundException);
		}
		// Deletes formulario.tmp from the working directory; delete just returns false when no
		// such file exists.
		new File("formulario.tmp").delete();
	}

	@Test
	public void f2241RectificativaBComplementariaConSigea() throws Exception {
		FormData form = formulario("2241");
		form.version = "100";
		form.procedureType = DocumentCatalog.f2241RectificationBFull;
		form.procedureTypeCode = "2";
		form.documentTypeCode = DocumentCatalog.codeFullFileRectB;
		form.documentType = DocumentCatalog.fullFileRectBLabel;
		form.presentation = DocumentCatalog.complementaryLabel;
		form.presentationCode = DocumentCatalog.complementaryCode;
		form.sigeaPrefix = "123";
		form.sigeaNumber = "4567";
		form.sigeaSuffix = "2012";
		form.note = "Rectifica\nla factura";
		File f = adjunto("factura.pdf");
		form.attachments.add(f);
		Map originales = new HashMap();
		originales.put("factura.pdf", f);

		generado = new F2241PdfServiceImpl().generar(form);

		// For F2241 the name uses T plus procedureTypeCode 2 in place of the destination and
		// family.
		assertEquals("F2241.T2." + new FileHasher().computeMd5(generado) + ".pdf", generado.getName());
		assertEquals(new FileHasher().computeMd5(f), adjuntosEmbebidos(generado, originales).get("factura.pdf"));
		PdfReader reader = new PdfReader(generado.getPath());
		// Worked field: prefix 123 is padded to 10 digits, number 4567 to 15 digits, and the
		// 4-digit suffix is appended, giving 0000000123 then 000000000004567 then the suffix.
		assertEquals("00000001230000000000045672012", reader.getAcroFields().getField("FORMULARIO[0].SUBFORMULARIO[0].NUMERO_SIGEA[0]"));
		// The note is upper-cased and its line break becomes the [[BR]] marker.
		assertEquals("RECTIFICA[[BR]]LA FACTURA", reader.getAcroFields().getField("FORMULARIO[0].SUBFORMULARIO[0].TXT_NOTA[0]"));
		assertEquals("COMPLEMENTARIA", reader.getAcroFields().getField("FORMULARIO[0].SUBFORMULARIO[0].TIPO_PRESENTACION[0]"));
		reader.close();
	}
}
