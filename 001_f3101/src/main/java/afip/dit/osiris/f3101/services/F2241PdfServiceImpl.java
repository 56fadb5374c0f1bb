/*
 * Fills the F2241 PDF from the inherited form data. It builds one map of labelled rows for
 * display, one map of values keyed by PDF field paths, and the output file name. Which visible
 * rows appear depends on FormRules checks on the channel and procedure type, and on whether some
 * optional strings are empty. The SIGEA number is shown with hyphens in the visible rows but
 * rebuilt as a fixed-width digit string for the hidden field.
 */
package afip.dit.osiris.f3101.services;

import afip.dit.osiris.f3101.rules.FormRules;
import afip.dit.osiris.f3101.utils.FileHasher;
import afip.dit.osiris.f3101.validator.Cuit;
import afip.dit.osiris.f3101.view.DocumentCatalog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Presenta la informacion completa del desarrollado del F2241
 */

public class F2241PdfServiceImpl extends PdfFormFiller {
	/**
	 * Paths of the PDF form fields that receive the hidden values. Each path names one field in
	 * the template's first subform.
	 */
	private static String PDF_COD_CANAL = "FORMULARIO[0].SUBFORMULARIO[0].COD_CANAL[0]";
	private static String PDF_CANAL_DE_INGRESO = "FORMULARIO[0].SUBFORMULARIO[0].CANAL_DE_INGRESO[0]";
	private static String PDF_COD_TIPO_TRAMITE = "FORMULARIO[0].SUBFORMULARIO[0].COD_TIPO_TRAMITE[0]";
	private static String PDF_TIPO_TRAMITE = "FORMULARIO[0].SUBFORMULARIO[0].TIPO_TRAMITE[0]";
	private static String PDF_COD_TIPO_PRESENTACION = "FORMULARIO[0].SUBFORMULARIO[0].COD_TIPO_PRESENTACION[0]";
	private static String PDF_TIPO_PRESENTACION = "FORMULARIO[0].SUBFORMULARIO[0].TIPO_PRESENTACION[0]";
	private static String PDF_NUMERO_SIGEA = "FORMULARIO[0].SUBFORMULARIO[0].NUMERO_SIGEA[0]"; 
	private static String PDF_NOTA = "FORMULARIO[0].SUBFORMULARIO[0].TXT_NOTA[0]";
	private static String PDF_COD_DOCUMENTO = "FORMULARIO[0].SUBFORMULARIO[0].COD_DOCUMENTO[0]";

	@Override
	protected Map getAttributeMap() {
		// LinkedHashMap keeps insertion order, so the order of the put calls is the row order in
		// the output.
		Map map = new LinkedHashMap();
		map.put("CANAL DE INGRESO:", form.channel);
		map.put("TRAMITE SOLICITADO:", form.procedureType);
		map.put("CUIT DEL DECLARANTE / PSAD: ", form.declarantCuit); 
		// importerExporterCuit, destination and deliveryTicket must be non-null, because isEmpty
		// is called on them. An empty string leaves the row out.
		if (!form.importerExporterCuit.isEmpty()) {
			map.put("CUIT IMPORTADOR / EXPORTADOR: ", Cuit.normalizeCuit(form.importerExporterCuit));
		}
		if (!form.destination.isEmpty()) {
			map.put("DESTINACION: ",form.destination.toUpperCase()); 
		}
		map.put("TIPO DOCUMENTACION: ",form.documentTypeCode + " - " + form.documentType);
		if (!form.deliveryTicket.isEmpty()) {
			map.put("NRO. DE TICKET DE ENTREGA ADICIONAL: ", form.deliveryTicket);
		}
		if (FormRules.allowsDocumentFamily(form.channel,form.procedureType)) {
			map.put("FAMILIA DE DOCUMENTOS: ", form.documentFamilyName);
		}
		if (FormRules.allowsAttachments(form.channel,form.procedureType)) {
			map.put("CANTIDAD DE ADJUNTOS: ", Integer.toString(form.attachments.size()));
		}
		if (FormRules.bothPresent(form.channel,form.sequence)) {
			map.put("SECUENCIA DE ENVIO: ", form.sequence);
		}
		if (FormRules.allowsPresentationChoice(form.channel,form.procedureType)) {
			map.put("PRESENTACION: ", form.presentation);
		}
		// Complementary presentations also show the SIGEA number as prefix-number-suffix. For
		// example, prefix 12, number 345 and suffix 7 give 12-345-7.
		boolean isComplementary = form.presentation!=null&&form.presentation.equals(DocumentCatalog.complementaryLabel)?true:false;
		if (isComplementary) {
			map.put("NUMERO DE ACTUACION SIGEA: ", form.sigeaPrefix + "-" + form.sigeaNumber + "-" + form.sigeaSuffix);
		}
		if (FormRules.allowsDocumentType(form.procedureType)) {
			map.put("CODIGO DOCUMENTO: ", form.documentCode);
		}
		if (FormRules.allowsNote(form.procedureType)) {
			// The NOTA label gets an empty value, and the note text goes on its own row under the
			// empty key, which this map uses only once.
			map.put("NOTA", "");
			map.put("", form.note);
		}
		return map;
	}

    @Override
    protected Map getHiddenAttributeMap() {
    	// Row order does not matter here, since each value is keyed by its field path.
    	Map newHashMap = new HashMap();
    	// channelCode, channel, procedureTypeCode and procedureType must be non-null. The values
    	// after them are stored as null when absent.
    	newHashMap.put(PDF_COD_CANAL,form.channelCode.toUpperCase());
    	newHashMap.put(PDF_CANAL_DE_INGRESO,form.channel.toUpperCase());
    	newHashMap.put(PDF_COD_TIPO_TRAMITE,form.procedureTypeCode.toUpperCase());
    	newHashMap.put(PDF_TIPO_TRAMITE,form.procedureType.toUpperCase());
    	newHashMap.put(PDF_COD_TIPO_PRESENTACION,form.presentationCode==null?null:form.presentationCode.toUpperCase());
    	newHashMap.put(PDF_TIPO_PRESENTACION,form.presentation==null?null:form.presentation.toUpperCase());
    	// This value only decides whether a SIGEA number exists. When sigeaNumber is set, it is
    	// replaced by the padded form below.
    	String sigeaNumber = form.sigeaNumber == null?null:(form.sigeaPrefix + form.sigeaNumber + form.sigeaSuffix).toUpperCase();
    	if (sigeaNumber!=null) {
    		// Zero-pads the prefix to 10 digits, the number to 15 and the suffix to 4, which gives
    		// 29 in all. For example, prefix 12, number 345 and suffix 7 give 0000000012 +
    		// 000000000000345 + 0007. Locale.US gives ASCII digits. A non-numeric part throws
    		// NumberFormatException.
    		sigeaNumber = new DecimalFormat("0000000000", new DecimalFormatSymbols(Locale.US)).format(new Long(form.sigeaPrefix)) +
    		              new DecimalFormat("000000000000000", new DecimalFormatSymbols(Locale.US)).format(new Long(form.sigeaNumber)) +
    		              new DecimalFormat("0000", new DecimalFormatSymbols(Locale.US)).format(new Long(form.sigeaSuffix));
    		sigeaNumber = sigeaNumber.toUpperCase();
    	}
    	newHashMap.put(PDF_NUMERO_SIGEA,sigeaNumber);
    	newHashMap.put(PDF_NOTA,form.note==null?null:form.note.toUpperCase().replace("\n", "[[BR]]"));
    	newHashMap.put(PDF_COD_DOCUMENTO,form.documentCode==null?null:form.documentCode.toUpperCase());
    	return newHashMap;
   }

	@Override
	protected String getPDFName() {
		// The name is built from the form number, the procedure type code and the MD5 of the
		// current pdf file. For example, formNumber 2241 and procedureTypeCode 03 give
		// F2241.T03.<md5>.pdf.
		return "F" + form.formNumber + "." + "T" + form.procedureTypeCode + "." +
				new FileHasher().computeMd5(new File(pdf.getAbsolutePath())) + ".pdf";
	}

}
