/*
 * Builds a PDF with iText that shows a form's data as a table, stores the form's values as hidden
 * read-only fields, and embeds each attachment with its MD5 checksum as the attachment
 * description. generar is the only entry point. It opens the temporary file, writes the hidden
 * fields, the visible table and the embedded files, closes the document, and renames the file to
 * the name the subclass supplies. The writer, document, fonts, form and temporary file are all
 * static fields set by initDocument and read by every helper, so one generation must finish before
 * another starts. Subclasses supply the file name and the two attribute maps.
 */
package afip.dit.osiris.f3101.services;

import afip.dit.osiris.f3101.rules.FormRules;
import afip.dit.osiris.f3101.utils.FileHasher;
import afip.dit.osiris.f3101.validator.Cuit;
import afip.osiris.services.logging.Logger;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/***
 *
 * Crea un archivo PDF con el formulario de DF y con el MD5 de los archivos digitales adjuntos para posteriormente
 * validar que los adjuntos hayan sido modificados o no.
 */

abstract class PdfFormFiller implements PdfGenerator {

	/**
	 * Full hierarchical field names; printHiddenAttributes turns each into the name of an
	 * invisible text field.
	 */
	private static String PDF_FORMULARIO_VERSION = "FORMULARIO[0].SUBFORMULARIO[0].FORMULARIO_VERSION[0]";
	private static String PDF_FORMULARIO = "FORMULARIO[0].SUBFORMULARIO[0].FORMULARIO[0]";
	private static String PDF_DESTINACION = "FORMULARIO[0].SUBFORMULARIO[0].DESTINACION[0]";
	private static String PDF_CUIT_IMPORTADOR_EXPORTADOR = "FORMULARIO[0].SUBFORMULARIO[0].CUIT_IMPORTADOR_EXPORTADOR[0]";
	private static String PDF_CUIT_DECLARANTE = "FORMULARIO[0].SUBFORMULARIO[0].CUIT_DESPACHANTE[0]";
	private static String PDF_CODIGO_SECUENCIA = "FORMULARIO[0].SUBFORMULARIO[0].COD_SECUENCIA[0]";
	private static String PDF_SECUENCIA_DESC = "FORMULARIO[0].SUBFORMULARIO[0].SECUENCIA[0]";
	private static String PDF_CODIGO_FAMILIA = "FORMULARIO[0].SUBFORMULARIO[0].COD_FAMILIA[0]";
	private static String PDF_LISTA_FAMILIA_ADJ_DESC = "FORMULARIO[0].SUBFORMULARIO[0].FAMILIA[0]";
	private static String PDF_CANTIDAD_ADJUNTOS = "FORMULARIO[0].SUBFORMULARIO[0].ADJUNTOS[0]";
	private static String PDF_TICKET_NUM_LEGAJO = "FORMULARIO[0].SUBFORMULARIO[0].TICKET_NUM_LEGAJO[0]";
	private static String PDF_CODIGO_TIPO_DOCUMENTACION = "FORMULARIO[0].SUBFORMULARIO[0].COD_TIPO_DOCUMENTACION[0]";
	private static String PDF_TIPO_DOCUMENTACION = "FORMULARIO[0].SUBFORMULARIO[0].TIPO_DOCUMENTACION[0]";
	private static String PDF_VERSION_EXE = "FORMULARIO[0].SUBFORMULARIO[0].VERSION_EXE[0]";
	private static String LEYENDA_FOOTER = "Declaro que el contenido de los documentos adjuntos fue "
			+ "visto por mi y se trata de los documentos que deseo remitir.";
	/**
	 * Image resources are looked up relative to the F3101PdfServiceImpl class, not this one.
	 */
	private static String IMAGE_FILE = "logoAFIP.jpg";
	private static String WARNING_FILE = "signo_advertencia.jpg";

	/**
	 * Point sizes passed to new Font for the title (15), warning (10), legend (9) and attribute
	 * rows (8).
	 */
	private static int fontSize08 = 8;
	private static int fontSize09 = 9;
	private static int fontSize10 = 10;
	private static int fontSize15 = 15;
	/**
	 * Shared state assigned by initDocument and used by all the static helpers below.
	 */
	private static BaseFont baseFont;
	private static BaseFont baseFontBold;
	private static PdfContentByte contentByte;
	private static PdfWriter writer;
	private static Document document;

	/**
	 * Protected so subclasses can read the current form and temporary file while building their
	 * maps.
	 */
	protected static FormData form;
	protected static File pdf;
	
	@Override
	public File generar(FormData formData) {
		File f;
		try {
			initDocument(formData);
			printHiddenAttributes(getHiddenAttributeMap());
			print(getAttributeMap());
			adjuntarArchivos();
		} catch (DocumentException e) {
			Logger.error(F3101PdfServiceImpl.class, e);
			throw sneakyThrow(e);
		} catch (IOException e) {
			Logger.error(F3101PdfServiceImpl.class, e);
			throw sneakyThrow(e);
		} finally {
			endDocument();
		}
		Logger.debug(F3101PdfServiceImpl.class, "Tamano final archivo temporal: " + pdf.length());
		
		//copiar temporal renombrandolo
		f = new File(getPDFName());
		// renameTo reports failure by returning false, not by throwing, so the failure is turned
		// into an exception here.
		if (!pdf.renameTo(f)) {
			throw sneakyThrow(new Exception("El archivo [" + pdf.getName() + "] no se pudo renombrar como ["  + f.getName() + "]"));
		}
		return f;
	}
	
	protected abstract String getPDFName();
	/**
	 * Keys and values must be Strings. An empty key makes a full-width row that shows only the
	 * value.
	 */
	protected abstract Map getAttributeMap();
	/**
	 * Must return a mutable map, because addCommonHiddenAttributes adds entries to it.
	 */
	protected abstract Map getHiddenAttributeMap();
	
	/**
	 * The MD5 is computed once for the log line and again for the attachment description.
	 */
	private static void adjuntarArchivos() throws IOException {
		for (File f : form.attachments) {
			Logger.debug(F3101PdfServiceImpl.class, "Adjuntando archivo[ "
					+ f.getName() + "] con MD5 ["
					+ new FileHasher().computeMd5(f) + "]");

			PdfFileSpecification pfs = PdfFileSpecification.fileEmbedded(
					writer, null, //path absoluto del archivo original
					f.getName(), //nombre del archivo, como aparece en la lista de adjuntos del pdf
					getBytesFromFile(f), //array de bytes (contenido del archivo)
					-1); //set compression to -1 so iText can choose the best
			
			writer.addFileAttachment(
					new FileHasher().computeMd5(f), //descripcion
					pfs);
		}
	}

	/**
	 * Reads the whole file into one array, sized from file.length() cast to int, so the file must
	 * be under 2 GiB.
	 */
	private static byte[] getBytesFromFile(File file) throws IOException {
		try (InputStream is = new FileInputStream(file)) {
			// Get the size of the file
			long length = file.length();

			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so the loop runs until the array is full or
			// read returns -1. For example, a 10-byte file may be read as 6 bytes and then 4.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length
							- offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "
						+ file.getName());
			}

			// the input stream closes when the bytes return
			return bytes;
		}
	}

	/**
	 * The common attributes go in last and replace any subclass entry with the same key. Each
	 * entry becomes one hidden field.
	 */
	private static void printHiddenAttributes(Map map) throws DocumentException, IOException {
		addCommonHiddenAttributes(map);
		for (Object key : map.keySet()) {
			final String name = (String) key;
			final String value = (String) map.get(name);
			printTextFieldVoid(name, value);
		}
	}

	/**
	 * Rows go in the order header, optional warning, legend, body, file list. iText takes the
	 * footer rows from the end of the header rows, so the header repeats at the top of each page
	 * and the legend, plus the warning when there is one, repeats at the bottom. That is why the
	 * legend is added before the body.
	 */
	private static void print(Map map) throws DocumentException, IOException {
	
		// creacion de la tabla principal
		PdfPTable globalTable = new PdfPTable(1);
		globalTable.setTotalWidth(500);
		globalTable.setLockedWidth(true);
		globalTable.setSpacingBefore(0);
		globalTable.setSpacingAfter(0);
		//encabezado
		globalTable.addCell(getTableHeader());
		if (form.warning != null) {
			globalTable.addCell(getWarningTable());
		}
		//footer
		globalTable.addCell(getTableFooter());

		if (form.warning != null) {
			globalTable.setHeaderRows(3);
			globalTable.setFooterRows(2);
		} else {
			globalTable.setHeaderRows(2);
			globalTable.setFooterRows(1);
		}
		
		//se agrega el cuerpo
		globalTable.addCell(getAttributesTable(map));

		// Obtiene ademas una informacion especial (lista de adjuntos y sus checksums) cuando corresponde
		Map fileMap = getFileMap();
		if (fileMap != null) {
			globalTable.addCell(getTableFileAttachs(fileMap));
		}

		//extiende la ultima fila hasta el final de la pagina
		globalTable.setExtendLastRow(true);

		//imprimir tabla principal (agregar al pdf)
		document.add(globalTable);
	}

	/**
	 * Builds a two-column row, 150 and 350 points wide, with the logo on the left and the form
	 * number and version on the right.
	 */
	private static PdfPTable getTableHeader() throws DocumentException, IOException {

		Paragraph p;
		PdfPCell cell;

		float[] cellsize = { 150, 350 };
		PdfPTable table = new PdfPTable(cellsize);
		table.setTotalWidth(500);
		table.setLockedWidth(true);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// agregamos titulo
		p = new Paragraph("DEPOSITARIO FIEL - DIGITALIZACION\nF." + form.formNumber
					+ " V." + form.version, new Font(baseFont, fontSize15));
		p.setAlignment(Element.ALIGN_RIGHT);

		cell = new PdfPCell(p);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(Rectangle.NO_BORDER);

		// agregamos logo AFIP
		Image img = null;
		BufferedImage buffImage = null;
		// If the resource is absent, getResource yields null and ImageIO.read throws
		// IllegalArgumentException.
		buffImage = ImageIO.read(F3101PdfServiceImpl.class
				.getResource(IMAGE_FILE));
		img = Image.getInstance(contentByte, buffImage, 0);
		img.setXYRatio(10);
		// scaleToFit keeps the aspect ratio within a 230×130 box.
		img.scaleToFit(230, 130);
		PdfPCell imgCell = new PdfPCell(img);
		imgCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		imgCell.setVerticalAlignment(Element.ALIGN_CENTER);
		imgCell.setFixedHeight(33);

		// agregamos logo AFIP y celda con titulo
		table.addCell(img);
		table.addCell(cell);
		return table;
	}

	/**
	 * The LinkedHashMap keeps the heading row first, followed by the files in attachment order.
	 */
	private static PdfPTable getTableFileAttachs(Map fileMap) {
		Map dataFiles = new LinkedHashMap();
		dataFiles.put("LISTA DE ADJUNTOS:", "Checksum MD5 para Comprobacion de Integridad");
		dataFiles.putAll(fileMap);
		return getAttributesTable(dataFiles);
	}

	private static PdfPTable getTableFooter() {

		Paragraph p;
		PdfPCell cell;

		float[] cellsize = { 500f };
		PdfPTable table = new PdfPTable(cellsize);
		table.setTotalWidth(500);
		table.setLockedWidth(true);

		// agregamos parrafo con descripcion
		p = new Paragraph(LEYENDA_FOOTER, new Font(baseFont,
				fontSize09));
		p.setAlignment(Element.ALIGN_JUSTIFIED);

		cell = new PdfPCell(p);
		cell.setFixedHeight(20);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);
		return table;
	}

	/**
	 * Wraps a one-column table of rows, one per map entry in iteration order, inside a 500-point
	 * table.
	 */
	private static PdfPTable getAttributesTable(Map map) {
		PdfPTable tableMain = new PdfPTable(1);
		tableMain.setTotalWidth(500);
		tableMain.setLockedWidth(true);
		tableMain.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// agregamos table con atributos en columnas izquierda (descripcion) y
		// derecha (datos)
		final PdfPTable table = new PdfPTable(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		for (Object key : map.keySet()) {
			String strKey = (String) key;
			if (strKey.isEmpty()) {
				table.addCell(getCanGrowTextCell(baseFont,
						(String) map.get(strKey)));
			} else {
				table.addCell(getTwoCellTable(getTextCell(baseFontBold, strKey),
						getTextCell(baseFont, (String) map.get(strKey))));
			}
		}

		// agregamos table con atributos
		tableMain.addCell(table);

		return tableMain;
	}

	/**
	 * Splits the 500-point width evenly, with the label on the left and the value on the right.
	 */
	private static PdfPTable getTwoCellTable(PdfPCell cell1,
			PdfPCell cell2) {
		PdfPTable table;

		float[] cellsize = { 250f, 250f };
		table = new PdfPTable(cellsize);

		table.setTotalWidth(500);
		table.setLockedWidth(true);

		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// agregamos table con atributos en columnas izquierda (descripcion) y
		// derecha (datos)
		table.addCell(cell1);
		table.addCell(cell2);

		return table;
	}

	/**
	 * The fixed 11-point height fits one line at size 8. Use getCanGrowTextCell for text that may
	 * wrap.
	 */
	private static PdfPCell getTextCell(BaseFont font, String text) {
		Paragraph p;
		PdfPCell cell;

		p = new Paragraph(text, new Font(font, fontSize08));
		p.setAlignment(Element.ALIGN_RIGHT);

		cell = new PdfPCell(p);
		cell.setFixedHeight(11);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingLeft(5);
		cell.setPaddingRight(5);
		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

		return cell;
	}

	/**
	 * Same as getTextCell, but with no fixed height, so the row grows with the text.
	 */
	private static PdfPCell getCanGrowTextCell(BaseFont font,
			String text) {
		Paragraph p;
		PdfPCell cell;

		p = new Paragraph(text, new Font(font, fontSize08));
		p.setAlignment(Element.ALIGN_RIGHT);

		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingLeft(5);
		cell.setPaddingRight(5);
		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);

		return cell;
	}

	/**
	 * The 1:13 column ratio gives the icon about 500/14 ≈ 36 points and the message the rest.
	 */
	private static PdfPTable getWarningTable() throws DocumentException, IOException {
		PdfPTable table;

		PdfPTable tableMain = new PdfPTable(1);
		tableMain.setTotalWidth(500);
		tableMain.setLockedWidth(true);
		tableMain.setSpacingBefore(0);
		tableMain.setSpacingAfter(0);
		tableMain.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// agregamos table
		float[] cellsize = { 1f, 13f };
		table = new PdfPTable(cellsize);

		table.setTotalWidth(500);
		table.setLockedWidth(true);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// The warning text wraps freely because cell2 has no fixed height.
		Paragraph p = new Paragraph(form.warning, new Font(baseFont, fontSize10));
		p.setAlignment(Element.ALIGN_JUSTIFIED);

		PdfPCell cell2 = new PdfPCell(p);
		cell2.setBorder(Rectangle.NO_BORDER);

		Image img = null;
		BufferedImage buffImage = null;
		buffImage = ImageIO.read(F3101PdfServiceImpl.class
				.getResource(WARNING_FILE));
		img = Image.getInstance(contentByte, buffImage, 0);
		img.scaleToFit(15, 15);

		PdfPCell cell = new PdfPCell(img);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setFixedHeight(33);
		table.addCell(cell);

		table.addCell(cell2);
		tableMain.addCell(table);

		return tableMain;
	}

	/**
	 * A zero-size rectangle makes the field invisible on the page while its value is still stored
	 * in the PDF form, and read-only stops it from being edited.
	 */
	private static void printTextFieldVoid(String nombre, String valor) throws DocumentException, IOException {
		TextField field = new TextField(writer, new Rectangle(0, 0), nombre);
		field.setOptions(TextField.READ_ONLY);
		field.setText(valor);
		writer.addAnnotation(field.getTextField());
	}
	
	/**
	 * Every form field read here must be non-null, since isEmpty, toUpperCase and concatenation
	 * are called on them. For example, three attachments are stored as "3".
	 */
	private static void addCommonHiddenAttributes(Map map) {
		map.put(PDF_DESTINACION, form.destination.isEmpty() ? "" : form.destination.toUpperCase());
		map.put(PDF_CUIT_IMPORTADOR_EXPORTADOR, form.importerExporterCuit.isEmpty() ? "" : Cuit.normalizeCuit(form.importerExporterCuit));
		map.put(PDF_CUIT_DECLARANTE, Cuit.normalizeCuit(form.declarantCuit));
		map.put(PDF_SECUENCIA_DESC, form.sequence);
		map.put(PDF_LISTA_FAMILIA_ADJ_DESC, form.documentFamilyCode + " - " + form.documentFamilyName);
		map.put(PDF_CANTIDAD_ADJUNTOS, Integer.toString(form.attachments.size()));
		map.put(PDF_FORMULARIO, form.formNumber);
		map.put(PDF_FORMULARIO_VERSION, form.version);
		map.put(PDF_CODIGO_FAMILIA, form.documentFamilyCode);
		map.put(PDF_CODIGO_SECUENCIA, form.sequenceCode);
		map.put(PDF_CODIGO_TIPO_DOCUMENTACION, form.documentTypeCode);
		map.put(PDF_TIPO_DOCUMENTACION, form.documentType);
		map.put(PDF_VERSION_EXE, form.appVersion);
		// el numero de ticket o legajo solo se agrega cuando viene informado
		if (!form.deliveryTicket.isEmpty()) {
			map.put(PDF_TICKET_NUM_LEGAJO, form.deliveryTicket);
		}
	}
	
    /**
     * Uses a fixed name in the working directory, so any earlier file of that name is overwritten.
     * The first length logged is 0 if the file did not exist. The writer must be bound before
     * open, and the direct content is taken from the writer.
     */
    private void initDocument(FormData formData) throws DocumentException, IOException {
		form = formData;
		pdf = new File("formulario.tmp");
		Logger.debug(F3101PdfServiceImpl.class, " Tamano inicial archivo temporal: " +pdf.length());
		document = new Document();
		writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
		document.open();
		// The final false means Helvetica is not embedded in the PDF.
		baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
		baseFontBold = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
		contentByte = writer.getDirectContent();
	}
    
    /**
     * Closing the document also flushes and closes the writer and the underlying file stream.
     */
    private void endDocument() {
    	document.close();
	}

    /**
     * Returns null when FormRules forbids attachments for this channel and procedure type, and
     * print then omits the list.
     */
    private static Map getFileMap() {
        Map map = null;
		if (FormRules.allowsAttachments(form.channel, form.procedureType)) {
			map = new LinkedHashMap();
			int fileNumber = 0;
			for (File f : form.attachments) {
				// Names longer than 50 characters keep their first 49 and get "...". A
				// 60-character name becomes 52 characters. The 1-based number prefix keeps
				// repeated file names as separate keys.
				if (f.getName().length() > 50) {
					map.put(++fileNumber + " - " + f.getName().substring(0, 49) + "...", new FileHasher().computeMd5(f));
				} else {
					map.put(++fileNumber + " - " + f.getName(), new FileHasher().computeMd5(f));
				}
			}
        }
		return map;
	}

	// lanza una excepcion verificada sin tener que declararla
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
