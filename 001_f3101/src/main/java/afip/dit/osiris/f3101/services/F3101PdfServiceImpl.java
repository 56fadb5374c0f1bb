/*
 * Fills the F3101 PDF from the inherited form data: visible labelled rows, two hidden field values
 * and the output file name. Unlike the F2241 filler, it applies no FormRules checks. The reason,
 * declarant CUIT, document type, family, attachment count and sequence rows are always added, and
 * the importer/exporter CUIT, destination and ticket rows are dropped when empty.
 */
package afip.dit.osiris.f3101.services;

import afip.dit.osiris.f3101.utils.FileHasher;
import afip.dit.osiris.f3101.validator.Cuit;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenta la informacion completa del desarrollado del F3101
 */

public class F3101PdfServiceImpl extends PdfFormFiller {
	/**
	 * Field paths in the template's first subform that receive the reason and its code.
	 */
	protected static String PDF_MOTIVO = "FORMULARIO[0].SUBFORMULARIO[0].MOTIVO[0]";
	protected static String PDF_CODIGO_MOTIVO = "FORMULARIO[0].SUBFORMULARIO[0].COD_MOTIVO[0]";

	@Override
	protected Map getAttributeMap() {
		Map map = new LinkedHashMap();
		map.put("MOTIVO: ", form.reason);
		map.put("CUIT DEL DECLARANTE: ", Cuit.normalizeCuit(form.declarantCuit));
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
		map.put("FAMILIA DE DOCUMENTOS: ", form.documentFamilyName);
		map.put("CANTIDAD DE ADJUNTOS: ", Integer.toString(form.attachments.size()));
		map.put("SECUENCIA DE ENVIO: ", form.sequence);
		return map;
	}
	
    @Override
    protected Map getHiddenAttributeMap() {
    	Map newHashMap = new HashMap();
    	// reason is uppercased, so it must be non-null. reasonCode is stored unchanged.
    	newHashMap.put(PDF_MOTIVO,form.reason.toUpperCase());
        newHashMap.put(PDF_CODIGO_MOTIVO,form.reasonCode);
        return newHashMap;
    }

	@Override
	protected String getPDFName() {
		// For example, formNumber 3101, destination abc and documentFamilyCode 12 give
		// F3101.ABC.F12.<md5>.pdf. destination must be non-null.
		return "F" + form.formNumber + "." +
				form.destination.toUpperCase()+ ".F" + form.documentFamilyCode + "." +
				new FileHasher().computeMd5(new File(pdf.getAbsolutePath())) + ".pdf";
	}

}
